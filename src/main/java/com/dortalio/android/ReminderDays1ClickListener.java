/*
 * Item click handler for the first day-picker dialog of SetReminderActivity, the one that drives
 * the tenDays label, value, tick and flag. A real choice shows "<value> Days", stores the value,
 * shows a tick and marks the slot selected; "None" only hides the tick and clears the flag.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import com.dortalio.model.DayOption;

class ReminderDays1ClickListener implements AdapterView.OnItemClickListener
{
    final SetReminderActivity activity;
    final Dialog dialog;

    ReminderDays1ClickListener(SetReminderActivity msetreminderactivity, Dialog dialog1)
    {
        super();
        activity = msetreminderactivity;
        dialog = dialog1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        DayOption day = activity.dayOptions.get(position);
        // "None" is matched ignoring case; on that branch tenDaysLabel and tenDaysValue keep
        // whatever they held before.
        if (!day.getValue().equalsIgnoreCase("None"))
        {
            activity.tenDaysLabel.setText((new StringBuilder()).append(day.getValue()).append(" Days").toString());
            activity.tenDaysValue = day.getValue();
            activity.tenDaysTick.setImageResource(R.drawable.right_tick_icon);
            activity.tenDaysTick.setVisibility(View.VISIBLE);
            activity.tenDaysSelected = true;
            dialog.dismiss();
        } else
        {
            activity.tenDaysTick.setVisibility(View.INVISIBLE);
            dialog.dismiss();
            activity.tenDaysSelected = false;
        }
    }
}
