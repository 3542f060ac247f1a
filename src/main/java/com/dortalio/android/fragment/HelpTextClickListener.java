/*
 * Click listener for one help icon; it passes the text bound at creation to the fragment's
 * showHelpText dialog.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpTextClickListener implements View.OnClickListener {
	final BillerListFragment2 fragment;
	final String helpText;

	HelpTextClickListener(BillerListFragment2 billerlistfragment2, String ht)
	{
		this.fragment = billerlistfragment2;
		this.helpText = ht;
	}

	@Override
	public void onClick(View v)
	{
		fragment.showHelpText(helpText);
	}
}
