/*
 * Closes the add-biller screen from a dialog button: whichever button is pressed, the dialog is
 * dismissed and the activity finishes with result code 1.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.content.Intent;

class AddBillerDialogListener implements DialogInterface.OnClickListener {

    final AddBillerActivity activity;

    AddBillerDialogListener(AddBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent returnIntent = new Intent();
        // The empty intent carries no extras, so the caller receives only result code 1.
        activity.setResult(1, returnIntent);
        activity.finish();
    }
}
