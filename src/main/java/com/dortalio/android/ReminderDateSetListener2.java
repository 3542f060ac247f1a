/*
 * Formats a date picked for a one-time reminder as day/month/year, with day and month zero-padded,
 * and puts it in the activity's whenInput field.
 */
package com.dortalio.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ReminderDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final OneTimeReminder activity;

	ReminderDateSetListener2(OneTimeReminder a) {
		activity = a;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		String years = String.valueOf(year);
		String months = String.valueOf(month + 1);
		String days = String.valueOf(day);

		if (months.length() == 1) {
			months = "0" + months;
		}
		if (days.length() == 1) {
			days = "0" + days;
		}

		// Day 5 of month index 2 gives 05/03 followed by the year, in reverse order from the
		// add-biller picker.
		String date = days + "/" + months + "/" + years;
		activity.whenInput.setText(date);
	}
}
