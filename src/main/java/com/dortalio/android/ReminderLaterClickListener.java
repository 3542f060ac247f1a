package com.dortalio.android;

import android.app.Dialog;
import android.view.View;

class ReminderLaterClickListener implements View.OnClickListener {

	final Dialog dialog;
	final RechargeReminder reminder;

	ReminderLaterClickListener(RechargeReminder reminder, Dialog d) {
		this.reminder = reminder;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		String days = "Remind me in " + reminder.reminderDays
				+ (reminder.reminderDays == 1 ? " Day" : " Days");
		// The dialog is dismissed before SetReminderTask starts. The task receives two empty strings.
		dialog.dismiss();
		reminder.new SetReminderTask().execute(new String[]{"", ""});
	}

}
