/*
 * Turns a date picked in a DatePickerDialog into year/month/day text, with month and day
 * zero-padded, and writes it to the add-biller activity's date field.
 */
package com.dortalio.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AddBillerDateSetListener implements DatePickerDialog.OnDateSetListener {
	final AddBillerActivity activity;

	AddBillerDateSetListener(AddBillerActivity a) {
		activity = a;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		String years = String.valueOf(year);
		// Picker months are zero-based, so March arrives as 2 and is written as 03.
		String months = String.valueOf(month + 1);
		String days = String.valueOf(day);

		if (months.length() == 1) {
			months = "0" + months;
		}
		if (days.length() == 1) {
			days = "0" + days;
		}
		String date = years + "/" + months + "/" + days;
		activity.dateField.setText(date);
	}
}
