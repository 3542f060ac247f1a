/*
 * Posted by AmountTextWatcher2 to smooth-scroll BillPaymentFragment's scroll view to the email
 * field's x and y within its parent, cut to whole pixels.
 */
package com.dortalio.android.fragment;

class ScrollToViewRunnable implements Runnable
{
	
	@Override
	public void run() 
	{
		watcher.fragment.scrollView.smoothScrollTo((int)watcher.fragment.emailField.getX(), (int)watcher.fragment.emailField.getY());
	}
	ScrollToViewRunnable(AmountTextWatcher2 watcher){
		this.watcher = watcher;
	}
	AmountTextWatcher2 watcher;
}
