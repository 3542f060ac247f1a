/*
 * Click listener that shows the circle-picker dialog it was given; MobileBillFragment attaches it
 * to the circle label on the pay screen.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class CircleDialogOpener4 implements View.OnClickListener
{
	Dialog dialog;
	final MobileBillFragment fragment; 

	CircleDialogOpener4(MobileBillFragment fragment, Dialog dialog)
	{
		this.fragment =  fragment;
		this.dialog  = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
