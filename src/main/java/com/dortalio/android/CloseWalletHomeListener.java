/*
 * Sends the user to HomeActivity with isSuccess set to "success". The NEW_TASK and CLEAR_TOP flags
 * close activities above an existing HomeActivity; afterwards it finishes the close-wallet
 * screen's activity.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.content.Intent;

class CloseWalletHomeListener implements DialogInterface.OnClickListener {
	
	final CloseWalletScreen screen;
	
	CloseWalletHomeListener(CloseWalletScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Intent intent = new Intent(screen.activity, HomeActivity.class);
		intent.putExtra("isSuccess", "success");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		screen.activity.startActivity(intent);
		screen.activity.finish();
	}

}
