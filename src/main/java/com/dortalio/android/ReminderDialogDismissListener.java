/*
 * Closes the dialog and finishes the reminder screen on any button press, because the button index
 * is ignored.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class ReminderDialogDismissListener implements DialogInterface.OnClickListener {

    final CreateReminderActivity activity;

    ReminderDialogDismissListener(CreateReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
