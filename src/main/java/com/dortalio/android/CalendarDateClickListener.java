/*
 * Turns a tapped calendar cell into a yyyy-MM-dd string and sets it as the calendar screen's OK
 * result, taking the year and month from the screen's calendar.
 */
package com.dortalio.android;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CalendarDateClickListener implements AdapterView.OnItemClickListener {
	
	final CalendarView calendarView;
	
	CalendarDateClickListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView dateText = (TextView) view.findViewById(R.id.date);
		// Cells with empty date text are ignored, so no result is set for them.
		if ( dateText instanceof TextView && !dateText.getText().equals(""))
		{
			//Save the selected date as the result.
			Intent intent = new Intent();
			String day = dateText.getText().toString();
			// Single-digit days are zero-padded, so a cell reading 7 gives a result ending in -07.
			if ( day.length()==1)
			{
				day = "0" + day;
			}
			
			String selectedDate = DateFormat.format("yyyy-MM", calendarView.calendar) + "-" + day;
			intent.putExtra( "date", selectedDate );
			calendarView.setResult(Activity.RESULT_OK, intent );
		}
	}
}
