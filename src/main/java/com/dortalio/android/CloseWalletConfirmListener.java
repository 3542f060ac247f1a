/*
 * Dismisses the close-wallet OTP dialog, then starts CloseWalletTask with an empty parameter
 * array.
 */
package com.dortalio.android;

import android.view.View;

class CloseWalletConfirmListener implements View.OnClickListener {

	final CloseWalletScreen screen;
	
	CloseWalletConfirmListener(CloseWalletScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.otpDialog.dismiss();
		screen.new CloseWalletTask().execute(new String[0]);
	}

}
