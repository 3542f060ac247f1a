/*
 * On a touch, sets the bill detail activity's year, month and day to today's date, then asks the
 * activity to show dialog 1. Calendar.MONTH is zero-based, so in March month becomes 2.
 */
package com.dortalio.android;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

class BillCabinetDetailDateTouchListener implements View.OnTouchListener {

	final BillCabinetDetailActivity activity;

	BillCabinetDetailDateTouchListener(final BillCabinetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		final Calendar cal = Calendar.getInstance();
		try {
			activity.year = cal.get(Calendar.YEAR);
			activity.month = cal.get(Calendar.MONTH);
			activity.day = cal.get(Calendar.DAY_OF_MONTH);

		} catch (final Exception e) {
			e.printStackTrace();
		}
		activity.showDialog(1);
		// Returning true consumes the event, so the view's own touch handling does not run; no
		// action filtering is done, so these steps repeat for each MotionEvent delivered.
		return true;
	}

}
