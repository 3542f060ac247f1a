/*
 * Writes the date chosen in the picker into the reminder date field as day/month/year, with a
 * two-digit day and month.
 */
package com.dortalio.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ReminderDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CreateReminderActivity activity;

    ReminderDateSetListener(CreateReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        String year1 = String.valueOf(selectedYear);
        // DatePicker months start at 0, so 1 is added; month index 2 becomes "3", which is padded
        // below to "03".
        String month1 = String.valueOf(selectedMonth+1);
        String day1 = String.valueOf(selectedDay);
        if(month1.length() == 1) {
            month1 = "0" + month1;
        }
        // A one-digit day such as 5 becomes "05"; the year is never padded.
        if(day1.length() == 1) {
            day1 = "0" + day1;
        }

        String date = day1 + "/" + month1 + "/" + year1;
        activity.reminderDateField.setText(date);
    }
}
