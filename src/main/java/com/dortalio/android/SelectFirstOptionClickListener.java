/*
 * Opens SelectReminder's shared choice dialog for the first reminder. dataLoaded is the only flag
 * set true, so SelectOptionItemClickListener writes the pick to remind1Text. The list gets a new
 * CircleAdapter over dayOptions.
 */
package com.dortalio.android;

import android.view.View;

import com.dortalio.adapter.CircleAdapter;

class SelectFirstOptionClickListener implements View.OnClickListener {

	final SelectReminder activity;

	SelectFirstOptionClickListener(
			SelectReminder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hasChanges = false;
		activity.dataLoaded = true;
		activity.dialogShown = false;
		activity.reminderSaved = false;
		activity.reminderRecord = new CircleAdapter(
				activity.activity, R.layout.simple_row_circle,
				activity.dayOptions);
		activity.customDialogList
				.setAdapter(activity.reminderRecord);
		activity.customDialog.show();
	}
}
