/*
 * Smoothly scrolls RegisterActivity's scroll view to the password field's X and Y, read when the
 * runnable runs.
 */
package com.dortalio.android;

class RegisterSecondFieldScroller implements Runnable {

	final RegisterSecondFieldWatcher watcher;

	RegisterSecondFieldScroller(RegisterSecondFieldWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		watcher.activity.scrollView.smoothScrollTo(
				(int) (watcher.activity.passwordField.getX()),
				(int) (watcher.activity.passwordField.getY()));
	}

}
