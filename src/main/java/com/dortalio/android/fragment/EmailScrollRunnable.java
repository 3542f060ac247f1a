/*
 * Smooth-scrolls GiftCardFragment's scroll view to the email field. The x and y come from the
 * field's position within its parent, cut to whole pixels.
 */
package com.dortalio.android.fragment;

class EmailScrollRunnable implements Runnable
{
	
	@Override
	public void run() 
	{
		watcher.fragment.scrollView.smoothScrollTo((int)watcher.fragment.emailField.getX(), (int)watcher.fragment.emailField.getY());
	}
	EmailScrollRunnable(AmountTextWatcher3 watcher){
		this.watcher = watcher;
	}
	AmountTextWatcher3 watcher;
}
