package com.dortalio.android;

import android.view.View;

/**
 * Opens the add-money dialog of the wallet screen.
 */
class ShowDialogClickListener implements View.OnClickListener {
	final WalletFundScreen screen;

	ShowDialogClickListener(WalletFundScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.addFundDialog.show();
	}
}
