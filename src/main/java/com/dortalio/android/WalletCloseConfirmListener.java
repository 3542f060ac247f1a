/*
 * Dialog button listener whose only action is to dismiss the dialog it was pressed in.
 */
package com.dortalio.android;

import android.content.DialogInterface;

/**
 * OK of the "fund added" dialog.
 */
class WalletCloseConfirmListener implements DialogInterface.OnClickListener {
	final WalletFundScreen screen;

	WalletCloseConfirmListener(WalletFundScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
