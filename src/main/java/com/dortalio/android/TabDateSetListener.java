/*
 * Date-picker callback for TabActivity that writes the picked date as dd/MM/yyyy into the etDOB
 * field of the pager page now showing.
 */
package com.dortalio.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

class TabDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final TabActivity activity;

    TabDateSetListener(TabActivity modelActivity)
    {
        super();
        activity = modelActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // Any failure here, such as no fragment under that tag, no view yet or no etDOB in it,
        // lands in the empty catch and the date is dropped.
        try
        {
            String yy = String.valueOf(year);
            // DatePicker months are zero-based, hence the +1; day and month are then zero-padded
            // to two digits, so month 0 and day 7 give "07/01/<year>".
            String mm = String.valueOf(monthOfYear + 1);
            String dd = String.valueOf(dayOfMonth);
            if (mm.length() == 1)
            {
                mm = (new StringBuilder()).append("0").append(mm).toString();
            }
            if (dd.length() == 1)
            {
                dd = (new StringBuilder()).append("0").append(dd).toString();
            }
            String dateString = (new StringBuilder()).append(dd).append("/").append(mm).append("/").append(yy).toString();
            android.support.v4.app.Fragment page = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
            EditText mEtDob = (EditText)page.getView().findViewById(R.id.etDOB);
            mEtDob.setText(dateString);
            return;
        }
        catch (Exception e) { return; }
    }
}
