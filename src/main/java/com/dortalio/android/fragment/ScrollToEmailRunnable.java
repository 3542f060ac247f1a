/*
 * Runs on the UI thread after being posted and smooth-scrolls the form's scroll view to the email
 * field's position within its parent.
 */
package com.dortalio.android.fragment;

class ScrollToEmailRunnable implements Runnable {
	final AmountTextWatcher owner;

	ScrollToEmailRunnable(AmountTextWatcher amountTextWatcher) {
		owner = amountTextWatcher;
	}

	@Override
	public void run() {
		owner.fragment.scrollView
				.smoothScrollTo(
						(int) owner.fragment.emailField.getX(),
						(int) owner.fragment.emailField.getY());
	}
}
