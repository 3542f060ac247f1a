/*
 * Dialog click handler that asks the close-wallet screen to request an OTP through its requestOtp
 * method.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class CloseWalletDialogListener implements DialogInterface.OnClickListener {
	
	final CloseWalletScreen screen;
	
	CloseWalletDialogListener(CloseWalletScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		screen.requestOtp();
	}

}
