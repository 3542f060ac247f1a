/*
 * Minus button of ThankyouActivity's reminder-days picker, which steps reminderDays down a fixed
 * ladder: 30, 15, 10, 7, 5, 3, 1. Both buttons are re-enabled on each tap, and the label shows
 * "Day" only for 1.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.ImageView;

class ThankyouDecrementDaysListener implements android.view.View.OnClickListener
{
    final ThankyouActivity activity;
    final ImageView decreaseButton;
    final ImageView increaseButton;

    ThankyouDecrementDaysListener(ThankyouActivity mthankyouactivity, ImageView imageview, ImageView imageview1)
    {
        super();
        activity = mthankyouactivity;
        decreaseButton = imageview;
        increaseButton = imageview1;
    }

    @Override
    public void onClick(View v)
    {
        decreaseButton.setClickable(true);
        increaseButton.setClickable(true);
        // At 1 or below the value stays and this button is disabled; reaching 1 leaves the button
        // clickable until the next tap, which disables it.
        if (activity.reminderDays <= 1)
        {
            decreaseButton.setClickable(false);
        } else
        {
            // Values off the named rungs lose 2: 7 gives 5, then 3, then 1.
            if (activity.reminderDays == 30)
            {
                activity.reminderDays = activity.reminderDays - 15;
            } else
            if (activity.reminderDays == 15)
            {
                activity.reminderDays = activity.reminderDays - 5;
            } else
            if (activity.reminderDays == 10)
            {
                activity.reminderDays = activity.reminderDays - 3;
            } else
            {
                activity.reminderDays = activity.reminderDays - 2;
            }
            activity.noText.setText((new StringBuilder()).append(activity.reminderDays).append(activity.reminderDays != 1 ? " Days" : " Day").toString());
        }
    }
}
