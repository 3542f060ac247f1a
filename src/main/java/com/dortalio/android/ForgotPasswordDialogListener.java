/*
 * Dismisses the dialog and finishes the forgot-password screen for any button, because the button
 * index is not checked.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class ForgotPasswordDialogListener implements DialogInterface.OnClickListener {

    final ForgotPasswordActivity activity;

    ForgotPasswordDialogListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
