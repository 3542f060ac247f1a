/*
 * When a dialog button is pressed, this dismisses the dialog and finishes the update activity.
 * appLocked is read, but both branches call finish, so the result is the same either way.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    UpdateDialogClickListener(final UpdateActivity activity) {
        super();
        this.activity = activity;
    }

    final UpdateActivity activity;

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        if (this.activity.appLocked) {
            this.activity.finish();
        } else {
            this.activity.finish();
        }
    }

}
