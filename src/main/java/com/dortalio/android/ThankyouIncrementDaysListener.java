/*
 * Plus button of ThankyouActivity's reminder-days picker, the mirror of the minus ladder: 1, 3, 5,
 * 7, 10, 15, 30. Both buttons are re-enabled first, and at 30 or more this button is disabled with
 * no change.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.ImageView;

class ThankyouIncrementDaysListener implements android.view.View.OnClickListener
{
    final ThankyouActivity activity;
    final ImageView decreaseButton;
    final ImageView increaseButton;

    ThankyouIncrementDaysListener(ThankyouActivity mthankyouactivity, ImageView imageview, ImageView imageview1)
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
        if (activity.reminderDays >= 30)
        {
            increaseButton.setClickable(false);
        } else
        {
            // Every step adds 2 and then closes the gaps: 7 gives 9, bumped to 10; 10 gives 12,
            // bumped to 15; 15 gives 17, bumped to 30.
            activity.reminderDays = activity.reminderDays + 2;
            if (activity.reminderDays == 9)
            {
                activity.reminderDays = activity.reminderDays + 1;
            } else
            if (activity.reminderDays == 12)
            {
                activity.reminderDays = activity.reminderDays + 3;
            } else
            if (activity.reminderDays == 17)
            {
                activity.reminderDays = activity.reminderDays + 13;
            }
            activity.noText.setText((new StringBuilder()).append(activity.reminderDays).append(activity.reminderDays != 1 ? " Days" : " Day").toString());
        }
    }
}
