/*
 * Lowers RechargeReminder's reminder day count by one step per tap and writes it to the day label,
 * using "Day" for 1 and "Days" otherwise. Both buttons are made clickable first. A count already
 * at 1 or below instead disables the decrease button and leaves the label alone.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReminderDecreaseClickListener implements View.OnClickListener {

	final ImageView decreaseButton;
	final ImageView increaseButton;
	final TextView dayLabel;
	final RechargeReminder reminder;

	ReminderDecreaseClickListener(RechargeReminder reminder, ImageView decreaseView, ImageView increaseView, TextView labelView) {
		this.reminder = reminder;
		decreaseButton = decreaseView;
		increaseButton = increaseView;
		dayLabel = labelView;
	}

	@Override
	public void onClick(View v) {
		decreaseButton.setClickable(true);
		increaseButton.setClickable(true);
		// Going from 3 to 1 keeps the button clickable; the next tap sees 1 and disables it.
		if (reminder.reminderDays <= 1) {
			decreaseButton.setClickable(false);
		} else {
			// Steps down through 30, 15, 10, 7, 5, 3, 1
			if (reminder.reminderDays == 30) {
				reminder.reminderDays = reminder.reminderDays - 15;
			} else if (reminder.reminderDays == 15) {
				reminder.reminderDays = reminder.reminderDays - 5;
			} else if (reminder.reminderDays == 10) {
				reminder.reminderDays = reminder.reminderDays - 3;
			} else {
				reminder.reminderDays = reminder.reminderDays - 2;
			}
			dayLabel.setText("" + reminder.reminderDays
					+ (reminder.reminderDays == 1 ? " Day" : " Days"));
		}
	}
}
