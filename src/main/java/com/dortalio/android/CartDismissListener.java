/*
 * Dialog click handler for the cart screen that only dismisses the dialog and leaves cart state
 * unchanged.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class CartDismissListener implements DialogInterface.OnClickListener {
	
	final CartActionEventActivity activity;
	
	CartDismissListener(CartActionEventActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
