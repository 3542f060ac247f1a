/*
 * Dialog button listener whose handler is empty; the click runs nothing beyond the dialog's own
 * button handling.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	
	final RechargeFragment2 fragment;
	
	NoOpDialogClickListener (RechargeFragment2 mFrag)
	{
		fragment = mFrag;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) 
	{
	}
}
