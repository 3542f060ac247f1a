/*
 * Saves the extra contacts from SetReminderActivity's dialog. After validateContacts passes, each
 * entry meeting its length rule becomes the last input and secondary contact and is shown in its
 * add more label.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;

class SetReminderDateSaveListener implements View.OnClickListener {

	final SetReminderActivity activity;
	final Dialog dialog;

	SetReminderDateSaveListener(
			SetReminderActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateContacts()) {
			// A trimmed mobile of exactly 10 characters, or an email over 4, is taken, each on its
			// own.
			if (activity.mobileInput.getText().toString().trim().length() == 10) {
				activity.lastMobileInput = activity.mobileInput.getText()
						.toString().trim();
				activity.addMoreMobileText.setVisibility(View.VISIBLE);
				activity.addMoreMobileText.setText(activity.lastMobileInput);
				activity.secondaryMobile = activity.lastMobileInput;
			}
			if (activity.emailInput.getText().toString().trim().length() > 4) {
				activity.lastEmailInput = activity.emailInput.getText().toString()
						.trim();
				activity.addMoreMailText.setVisibility(View.VISIBLE);
				activity.addMoreMailText.setText(activity.lastEmailInput);
				activity.secondaryEmail = activity.lastEmailInput;
			}
			// On failed validation the dialog stays open.
			dialog.dismiss();
		}
	}
}
