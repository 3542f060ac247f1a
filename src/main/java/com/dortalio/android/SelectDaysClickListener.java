/*
 * Opens SelectReminder's shared choice dialog for the time slot. hasChanges is the only flag set
 * true, so SelectOptionItemClickListener writes the pick to the time text. The list gets a new
 * CircleAdapter over timeSlots.
 */
package com.dortalio.android;

import android.view.View;

import com.dortalio.adapter.CircleAdapter;

class SelectDaysClickListener implements View.OnClickListener {

	final SelectReminder activity;

	SelectDaysClickListener(
			SelectReminder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hasChanges = true;
		activity.dataLoaded = false;
		activity.dialogShown = false;
		activity.reminderSaved = false;
		activity.reminderRecord = new CircleAdapter(
				activity.activity, R.layout.simple_row_circle,
				activity.timeSlots);
		activity.customDialogList
				.setAdapter(activity.reminderRecord);
		activity.customDialog.show();
	}

}
