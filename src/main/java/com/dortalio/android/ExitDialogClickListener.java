/*
 * Dialog button handler that closes the dialog, then finishes the SetReminderActivity it was
 * given, so any button wired to it leaves that screen.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener
{
    final SetReminderActivity activity;

    ExitDialogClickListener(SetReminderActivity msetreminderactivity)
    {
        super();
        activity = msetreminderactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
