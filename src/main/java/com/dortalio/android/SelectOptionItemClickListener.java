/*
 * Applies a pick from SelectReminder's shared choice dialog. Flags are tested in the order
 * dataLoaded, dialogShown, reminderSaved, hasChanges. The chosen day option goes to the first,
 * second or third reminder text, or the chosen time slot goes to the time text.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.AdapterView;

class SelectOptionItemClickListener implements AdapterView.OnItemClickListener {

	final SelectReminder activity;

	SelectOptionItemClickListener(
			SelectReminder activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.dataLoaded) {
			activity.remind1Text.setText(activity.dayOptions.get(position));
		} else if (activity.dialogShown) {
			activity.remind2Text.setText(activity.dayOptions.get(position));
		} else if (activity.reminderSaved) {
			activity.remind3Text.setText(activity.dayOptions.get(position));
		} else if (activity.hasChanges) {
			activity.setTimeText.setText(activity.timeSlots.get(position));
			// Positions 0 to 3 give ids "1" to "4"; a later position updates the text but keeps
			// the old id.
			if (position == 0) {
				activity.selectedTimeSlotId = "1";
			} else if (position == 1) {
				activity.selectedTimeSlotId = "2";
			} else if (position == 2) {
				activity.selectedTimeSlotId = "3";
			} else if (position == 3) {
				activity.selectedTimeSlotId = "4";
			}
		}
		activity.customDialog.dismiss();
	}
}
