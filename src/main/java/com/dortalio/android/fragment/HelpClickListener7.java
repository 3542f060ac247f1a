/*
 * Shows one dynamic field's help text in the fragment's alert dialog when that field's help icon
 * is tapped.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpClickListener7 implements View.OnClickListener
{
	final RechargeFragment6 fragment;
	final String helpText;
	
	HelpClickListener7( RechargeFragment6 fragment,  String helpText )
	{
		super();
		this.fragment = fragment;
		this.helpText = helpText;
	}

	@Override
	public void onClick(View v) {
		fragment.showHelp(helpText); 
	}
}
