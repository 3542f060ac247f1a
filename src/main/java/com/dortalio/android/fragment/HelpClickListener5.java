/*
 * Binds one field's help text to its help icon, so a click opens RechargeFragment4.showHelp with
 * that text.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpClickListener5 implements View.OnClickListener {

	
	 final RechargeFragment4 fragment;
	 final String helpText;
	 HelpClickListener5(RechargeFragment4 fragment,String helpText) {
	    this.fragment = fragment;
	    this.helpText= helpText;
	  }
	  @Override
	public void onClick(View v) {
		fragment.showHelp(helpText);

	}

}
