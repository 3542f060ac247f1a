/*
 * Dismisses the screen's ledger details dialog when its OK is tapped; nothing else changes.
 */
package com.dortalio.android;

import android.view.View;

/**
 * OK of the ledger details dialog.
 */
class CancelDialogClickListener implements View.OnClickListener {
	final WalletFundScreen screen;

	CancelDialogClickListener(WalletFundScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.ledgerDialog.dismiss();
	}
}
