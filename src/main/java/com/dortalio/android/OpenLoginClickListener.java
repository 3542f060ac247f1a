package com.dortalio.android;

import android.content.Intent;
import android.view.View;

/**
 * Guest: opens the login; result 1 comes back with the user's details.
 */
class OpenLoginClickListener implements View.OnClickListener {
	final WalletMobVerification activity;

	OpenLoginClickListener(WalletMobVerification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
