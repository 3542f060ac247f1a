/*
 * Closes the dialog it was given when the view is tapped; the ReceiptActivity reference is stored
 * but not read here.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;

class ReceiptDialogDismissListener implements View.OnClickListener {

	final ReceiptActivity activity;
	final Dialog dialog;

	ReceiptDialogDismissListener(ReceiptActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
