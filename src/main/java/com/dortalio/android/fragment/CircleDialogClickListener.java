/*
 * Opens the circle-selection dialog when the circle label is tapped; the stored fragment reference
 * is not used by the click itself.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class CircleDialogClickListener implements View.OnClickListener
{
	final RechargeFragment6 fragment;
	final Dialog dialog;

	CircleDialogClickListener( final RechargeFragment6 fragment, final Dialog dialog1)
	{
		this.fragment = fragment;
		this.dialog = dialog1;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
