/*
 * Copies the date picked in a date dialog into the bill detail activity's year, month and day,
 * then calls setDefaultDate. The month stays zero-based, so March arrives as 2.
 */
package com.dortalio.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BillCabinetDetailDateSetListener implements
		DatePickerDialog.OnDateSetListener {

	final BillCabinetDetailActivity activity;

	BillCabinetDetailDateSetListener(final BillCabinetDetailActivity activity) {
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
