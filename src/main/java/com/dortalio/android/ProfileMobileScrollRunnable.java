/*
 * Smoothly scrolls the profile scroll view to pincodeEdit's getX()/getY() position, with both
 * values truncated to int.
 */
package com.dortalio.android;

class ProfileMobileScrollRunnable implements Runnable {
	final ProfileMobileTextWatcher parent;
	
	ProfileMobileScrollRunnable(ProfileMobileTextWatcher parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.activity.scrollView.smoothScrollTo(
			(int) parent.activity.pincodeEdit.getX(), 
			(int) parent.activity.pincodeEdit.getY());
	}
}
