/*
 * Click handler that shows the close-wallet screen's account-type selection dialog.
 */
package com.dortalio.android;

import android.view.View;

class CloseWalletShowDialogListener implements View.OnClickListener {
	
	final CloseWalletScreen screen;
	
	CloseWalletShowDialogListener(CloseWalletScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.accountTypeDialog.show();
	}

}
