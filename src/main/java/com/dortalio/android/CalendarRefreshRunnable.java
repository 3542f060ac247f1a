/*
 * Resets the calendar screen by clearing its selected dates and handing the adapter the due-bill
 * logos. It then notifies the adapter so the grid redraws.
 */
package com.dortalio.android;

import android.annotation.SuppressLint;

class CalendarRefreshRunnable implements Runnable {
	
	final CalendarView calendarView;
	
	CalendarRefreshRunnable(CalendarView calendarView) {
		this.calendarView = calendarView;
	}
	
	@SuppressLint("UseSparseArrays")
	@Override
	public void run() {
		
		calendarView.selectedDates.clear();
		calendarView.adapter.setEvents(calendarView.dueBillLogos);
		calendarView.adapter.notifyDataSetChanged();
	}

}
