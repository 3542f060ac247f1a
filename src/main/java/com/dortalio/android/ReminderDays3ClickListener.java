/*
 * Item click handler for the third day-picker dialog of SetReminderActivity, the one that drives
 * the threeDays label, value, tick and flag. A real choice shows "<value> Days", stores the value,
 * shows a tick and marks the slot selected; "None" only hides the tick and clears the flag.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import com.dortalio.model.DayOption;

class ReminderDays3ClickListener implements AdapterView.OnItemClickListener
{
    final SetReminderActivity activity;
    final Dialog dialog;

    ReminderDays3ClickListener(SetReminderActivity msetreminderactivity, Dialog dialog1)
    {
        super();
        activity = msetreminderactivity;
        dialog = dialog1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        DayOption day = activity.dayOptions.get(position);
        // "None" is matched ignoring case; on that branch threeDaysLabel and threeDaysValue keep
        // whatever they held before.
        if (!day.getValue().equalsIgnoreCase("None"))
        {
            activity.threeDaysLabel.setText((new StringBuilder()).append(day.getValue()).append(" Days").toString());
            activity.threeDaysValue = day.getValue();
            activity.threeDaysTick.setImageResource(R.drawable.right_tick_icon);
            activity.threeDaysTick.setVisibility(View.VISIBLE);
            activity.threeDaysSelected = true;
            dialog.dismiss();
        } else
        {
            activity.threeDaysTick.setVisibility(View.INVISIBLE);
            dialog.dismiss();
            activity.threeDaysSelected = false;
        }
    }
}
