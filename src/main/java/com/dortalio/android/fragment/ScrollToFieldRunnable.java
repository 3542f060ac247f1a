/*
 * Runnable that smoothly scrolls the scroll view, reached through the given AmountWatcher's
 * fragment, to the email field's x and y position within its parent.
 */
package com.dortalio.android.fragment;

class ScrollToFieldRunnable implements Runnable 
{
	final AmountWatcher holder;

	 ScrollToFieldRunnable(AmountWatcher onTextChanged) 
    {
		holder = onTextChanged;
	}

	@Override
	public void run() 
	{
		holder.fragment2.scrollView.smoothScrollTo
    	(
    			(int)holder.fragment2.emailField.getX() ,
    			(int)holder.fragment2.emailField.getY()
    	);
	}
}
