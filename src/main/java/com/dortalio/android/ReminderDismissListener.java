/*
 * Dialog button handler that dismisses the dialog and then finishes the one-time reminder
 * activity, whichever button was pressed.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class ReminderDismissListener implements DialogInterface.OnClickListener {
	final OneTimeReminder activity;

	ReminderDismissListener(OneTimeReminder a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		activity.finish();
	}
}
