package com.dortalio.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile to edit the e-mail and mobile number; a saved profile comes back with result
 * 2, which refreshes the two texts.
 */
class OpenProfileClickListener2 implements View.OnClickListener {
	final WalletMobVerification activity;

	OpenProfileClickListener2(WalletMobVerification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ProfileActivity.class);
		intent.putExtra("fromWallet", true);
		activity.startActivityForResult(intent, 2);
	}
}
