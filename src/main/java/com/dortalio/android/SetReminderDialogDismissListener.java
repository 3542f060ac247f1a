/*
 * Closes the dialog it was given when the view is tapped; the SetReminderActivity reference is
 * stored but not read.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;

class SetReminderDialogDismissListener implements View.OnClickListener {

	final SetReminderActivity activity;
	final Dialog dialog;

	SetReminderDialogDismissListener(
			SetReminderActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
