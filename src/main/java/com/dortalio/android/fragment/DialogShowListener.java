/*
 * Click listener that shows the dialog it was built with, for RechargeFragment2.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class DialogShowListener implements View.OnClickListener 
{
	final RechargeFragment2 fragment;
	final Dialog dialog;

	 DialogShowListener(RechargeFragment2 onCheckedChanged, Dialog dialog) 
    {
		fragment = onCheckedChanged;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) 
	{
		dialog.show();
	}
}
