/*
 * Click listener that hands RechargeFragment2.showHelpText the help text fixed when the listener
 * was created.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpClickListener2 implements View.OnClickListener {
	
	final RechargeFragment2 fragment;
	final String helpText;
	
	HelpClickListener2(RechargeFragment2 mFrag,String help)
	{
		fragment = mFrag;
		helpText = help;
	}
	
	@Override
	public void onClick(View view) {
		
		fragment.showHelpText(helpText);
	}
	
}
