/*
 * Click listener that shows the circle dialog it was given; MobileBillFragment attaches it to the
 * circle label on the add-biller screen.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class PlanDialogOpener   implements View.OnClickListener
{
	Dialog dialog;
	final MobileBillFragment fragment;

	PlanDialogOpener(MobileBillFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
