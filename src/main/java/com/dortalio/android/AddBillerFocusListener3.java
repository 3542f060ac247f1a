/*
 * Lets the service menu slide only while the service field has focus, and hides the soft keyboard
 * when focus arrives; losing focus turns sliding off again.
 */
package com.dortalio.android;

import android.view.View;

class AddBillerFocusListener3 implements View.OnFocusChangeListener {

	final AddBillerActivity activity;

	AddBillerFocusListener3(final AddBillerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			AppUtils.hideKeyboard(activity);
			activity.serviceMenu.setSlidingEnabled(true);
		} else {
			activity.serviceMenu.setSlidingEnabled(false);
		}

	}

}
