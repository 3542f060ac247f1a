/*
 * Submits RechActivity's login dialog. With a network available, it requires a non-empty login id
 * and password, then closes the dialog and starts a LoginTask.
 */
package com.dortalio.android;

import android.view.View;

class RechSubmitClickListener implements View.OnClickListener {

	final RechActivity activity;

	RechSubmitClickListener(
			RechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
			String deviceId = android.provider.Settings.Secure.getString(
					activity.context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			// Parameters are the device's ANDROID_ID, login id, password and an empty fourth
			// value. They are built before the checks but used only after both pass.
			String[] params = new String[] { deviceId,
					activity.loginIdEdit.getText().toString(),
					activity.passwordEdit.getText().toString(), "" };
			// The login id is checked first, so with both fields empty only it shows an error.
			if (activity.loginIdEdit.getText().toString().length() < 1) {
				activity.loginIdEdit.setError("You forgot this");
				activity.loginIdEdit.requestFocus();
			} else if (activity.passwordEdit.getText().toString().length() < 1) {
				activity.passwordEdit.setError("You forgot this");
				activity.passwordEdit.requestFocus();
			} else {
				activity.loginDialog.dismiss();
				activity.new LoginTask().execute(params);
			}
		}
	}
}
