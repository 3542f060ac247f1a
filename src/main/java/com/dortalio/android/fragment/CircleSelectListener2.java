/*
 * Opens the circle selection dialog that was given at construction whenever the circle view is
 * clicked.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class CircleSelectListener2 implements View.OnClickListener
{
	
	@Override
	public void onClick(View v) 
	{
		dialog.show();
	}
	CircleSelectListener2(BillPaymentFragment fragment, Dialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	BillPaymentFragment fragment;
	Dialog dialog;
}
