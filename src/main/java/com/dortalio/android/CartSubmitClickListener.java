/*
 * Dismisses the cart's login dialog and starts LoginTask, but only when the network is available.
 */
package com.dortalio.android;

import android.provider.Settings;
import android.view.View;

class CartSubmitClickListener implements View.OnClickListener {
	
	final CartActionEventActivity activity;
	
	CartSubmitClickListener(CartActionEventActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loginDialog.dismiss();
		if(AppUtils.isNetworkAvailableWithToast(activity.activityContext)) {
			// The order is fixed: device ANDROID_ID, entered mobile number, entered password, then
			// an empty fourth value.
			String[] params = {Settings.Secure.getString(activity.activityContext.getContentResolver(), Settings.Secure.ANDROID_ID), activity.mobileField.getText().toString(), activity.passwordField.getText().toString(), ""};
			activity.new LoginTask().execute(params);
		}
	}
	

}
