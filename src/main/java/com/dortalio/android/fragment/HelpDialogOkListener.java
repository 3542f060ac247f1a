/*
 * Handles the OK button of a BillPaymentFragment help dialog. Its handler does nothing beyond the
 * button press itself.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class HelpDialogOkListener implements DialogInterface.OnClickListener
{
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		
	}
	HelpDialogOkListener(BillPaymentFragment fragment){
		this.fragment = fragment;
	}
	BillPaymentFragment fragment;
}
