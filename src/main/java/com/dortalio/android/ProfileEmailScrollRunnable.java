/*
 * Smoothly scrolls the profile scroll view to changePasswordView's getX()/getY() position, with
 * both values truncated to int.
 */
package com.dortalio.android;

class ProfileEmailScrollRunnable implements Runnable {
	final ProfileEmailTextWatcher parent;
	
	ProfileEmailScrollRunnable(ProfileEmailTextWatcher parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.activity.scrollView.smoothScrollTo(
				(int) parent.activity.changePasswordView.getX(), (int) parent.activity.changePasswordView.getY());
	}
}
