/*
 * Closes the dialog whose button was pressed and does nothing else; the SetReminderActivity
 * reference is stored but not read.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class SetReminderCancelDialogListener implements DialogInterface.OnClickListener {

	final SetReminderActivity activity;

	SetReminderCancelDialogListener(
			SetReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
