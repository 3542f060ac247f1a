/*
 * Click listener for a row's help icon; it passes the help text captured at construction to
 * MobileBillFragment.showHelp.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpClickListener8 implements View.OnClickListener
{
	String helpText;
	final MobileBillFragment fragment;
	
	HelpClickListener8(MobileBillFragment fragment, String help)
	{
		this.fragment =  fragment;
		helpText = help;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showHelp(helpText);
	}
}
