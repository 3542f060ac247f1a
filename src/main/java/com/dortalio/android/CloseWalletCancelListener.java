/*
 * Dialog click handler for the close-wallet screen whose click performs no action of its own.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class CloseWalletCancelListener implements DialogInterface.OnClickListener {
	
	final CloseWalletScreen screen;
	
	CloseWalletCancelListener(CloseWalletScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Do nothing.
	}

}
