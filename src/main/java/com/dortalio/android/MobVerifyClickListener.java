package com.dortalio.android;

import android.view.View;

/**
 * Sends the wallet verification request (1149) for the logged-in user.
 */
class MobVerifyClickListener implements View.OnClickListener {
	final WalletMobVerification activity;

	MobVerifyClickListener(WalletMobVerification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
			activity.new VerifyUserTask().execute();
		}
	}
}
