/*
 * Copies the date picked in a date dialog into the bill cabinet activity's year, month and day,
 * then calls setDefaultDate. The month stays zero-based, so March arrives as 2.
 */
package com.dortalio.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BillCabinetDateSetListener implements DatePickerDialog.OnDateSetListener {

	final BillCabinetActivity activity;

	BillCabinetDateSetListener(final BillCabinetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(final DatePicker view, final int year1,
			final int monthOfYear, final int dayOfMonth) {
		activity.year = year1;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		activity.setDefaultDate();
	}
}
