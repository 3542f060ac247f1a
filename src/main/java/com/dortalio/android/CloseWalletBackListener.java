/*
 * Click handler that calls finish on the close-wallet screen it was built with.
 */
package com.dortalio.android;

import android.view.View;

class CloseWalletBackListener implements View.OnClickListener {

	final CloseWalletScreen screen;
	
	CloseWalletBackListener(CloseWalletScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.finish();
	}
}
