/*
 * Handles a click on a help icon by passing the string captured at construction to
 * BillPaymentFragment.showHelp, so each icon shows its own text.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpIconListener implements View.OnClickListener
{
	
	@Override
	public void onClick(View v)
	{
		fragment.showHelp(value);
		
	}
	HelpIconListener(BillPaymentFragment fragment, String value){
		this.fragment = fragment;
		this.value = value;
	}
	BillPaymentFragment fragment;
	String value;
}
