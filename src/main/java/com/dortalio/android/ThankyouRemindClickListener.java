/*
 * Confirm button of the reminder dialog: it builds the message from reminderDays, shows it, closes
 * the dialog and starts a ReminderTask with two empty string arguments.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;

class ThankyouRemindClickListener implements android.view.View.OnClickListener
{
    final ThankyouActivity activity;
    final Dialog dialog;

    ThankyouRemindClickListener(ThankyouActivity mthankyouactivity, Dialog dialog1)
    {
        super();
        activity = mthankyouactivity;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v)
    {
        // With reminderDays 1 this gives "Remind me in 1 Day"; 10 gives "Remind me in 10 Days".
        activity.reminderMessage = (new StringBuilder()).append("Remind me in ").append(activity.reminderDays).append(activity.reminderDays != 1 ? " Days" : " Day").toString();
        activity.reminderText.setText(activity.reminderMessage);
        dialog.dismiss();
        (activity.new ReminderTask()).execute(new String[] {
            "", ""
        });
    }
}
