/*
 * Saves SelectReminder's three reminders. The click is rejected when every toggle is off, when
 * hasValidReminder fails, or when two reminder texts match ignoring case. Otherwise, if a network
 * is available, it starts a SaveReminderTask.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class SetReminderSaveClickListener implements View.OnClickListener {

	final SelectReminder activity;

	SetReminderSaveClickListener(
			SelectReminder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.remind1Toggle.isChecked()
				&& !activity.remind2Toggle.isChecked()
				&& !activity.remind3Toggle.isChecked()) {
			Toast.makeText(activity.context,
					"All reminders are currently disabled",
					Toast.LENGTH_SHORT).show();
		} else if (activity.hasValidReminder()) {
			// All three texts are compared pairwise, including those whose toggle is off.
			if (!activity.remind1Text.getText().toString()
					.equalsIgnoreCase(activity.remind2Text.getText().toString())
					&& !activity.remind1Text.getText().toString()
							.equalsIgnoreCase(activity.remind3Text.getText().toString())
					&& !activity.remind2Text.getText().toString()
							.equalsIgnoreCase(activity.remind3Text.getText().toString())) {
				if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
					// Non-digits are stripped, so a label such as "7 Days" sends "7". A reminder
					// whose toggle is off sends "0" instead.
					String r1Days = activity.remind1Text.getText().toString()
							.replaceAll("[^0-9]", "");
					String r2Days = activity.remind2Text.getText().toString()
							.replaceAll("[^0-9]", "");
					String r3Days = activity.remind3Text.getText().toString()
							.replaceAll("[^0-9]", "");
					r1Days = activity.remind1Toggle.isChecked() ? r1Days : "0";
					r2Days = activity.remind2Toggle.isChecked() ? r2Days : "0";
					r3Days = activity.remind3Toggle.isChecked() ? r3Days : "0";
					String userId = AppUtils.getUserId(activity.context);
					// Parameters are user id, time slot id, the three day counts and an empty last
					// value.
					String[] params = new String[] { userId,
							"" + activity.selectedTimeSlotId, "" + r1Days,
							"" + r2Days, "" + r3Days, "" };
					activity.new SaveReminderTask().execute(params);
				}
			} else {
				AppUtils.showAlert(activity.activity,
						"Oops, same value entered!", "Error", false);
			}
		} else {
			Toast.makeText(activity.context,
					"Please select days for reminders", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
