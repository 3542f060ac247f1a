/*
 * Retry button handler bound to a TransactionDetails screen and one of its dialogs; every tap
 * builds a fresh ReminderTask, an inner-class instance tied to that screen, instead of reusing
 * one.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;

class TransactionRetryListener implements android.view.View.OnClickListener
{
    final TransactionDetails details;
    final Dialog dialog;

    TransactionRetryListener(TransactionDetails mtransactiondetails, Dialog dialog1)
    {
        super();
        details = mtransactiondetails;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog closes before ReminderTask runs again with two empty string arguments.
        dialog.dismiss();
        (details.new ReminderTask()).execute(new String[] {
            "", ""
        });
    }
}
