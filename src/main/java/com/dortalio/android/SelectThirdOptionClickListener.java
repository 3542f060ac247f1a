/*
 * Opens SelectReminder's shared choice dialog for the third reminder. reminderSaved is the only
 * flag set true, so SelectOptionItemClickListener writes the pick to remind3Text. The list gets a
 * new CircleAdapter over dayOptions.
 */
package com.dortalio.android;

import android.view.View;

import com.dortalio.adapter.CircleAdapter;

class SelectThirdOptionClickListener implements View.OnClickListener {

	final SelectReminder activity;

	SelectThirdOptionClickListener(
			SelectReminder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hasChanges = false;
		activity.dataLoaded = false;
		activity.dialogShown = false;
		activity.reminderSaved = true;
		activity.reminderRecord = new CircleAdapter(
				activity.activity, R.layout.simple_row_circle,
				activity.dayOptions);
		activity.customDialogList
				.setAdapter(activity.reminderRecord);
		activity.customDialog.show();
	}
}
