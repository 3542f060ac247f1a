/*
 * Smoothly scrolls RegisterActivity's scroll view to the pincode field's X and Y, read when the
 * runnable runs.
 */
package com.dortalio.android;

class RegisterFirstFieldScroller implements Runnable {

	final RegisterFirstFieldWatcher watcher;

	RegisterFirstFieldScroller(RegisterFirstFieldWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		watcher.activity.scrollView.smoothScrollTo(
				(int) (watcher.activity.pincodeField.getX()),
				(int) (watcher.activity.pincodeField.getY()));
	}

}
