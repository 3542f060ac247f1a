package com.dortalio.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the screen that withdraws the wallet balance to a bank account and closes the wallet.
 */
class CloseWalletClickListener implements View.OnClickListener {
	final WalletFundScreen screen;

	CloseWalletClickListener(WalletFundScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.startActivity(new Intent(screen.activity, CloseWalletScreen.class));
	}
}
