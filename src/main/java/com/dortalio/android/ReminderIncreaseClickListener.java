/*
 * Raises RechargeReminder's reminder day count by one step per tap and writes it to the day label,
 * using "Day" for 1 and "Days" otherwise. Both buttons are made clickable first. A count at 30 or
 * above instead disables the increase button.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReminderIncreaseClickListener implements View.OnClickListener {

	final ImageView decreaseButton;
	final ImageView increaseButton;
	final TextView dayLabel;
	final RechargeReminder reminder;

	ReminderIncreaseClickListener(RechargeReminder rechargeReminder, ImageView decreaseView, ImageView increaseView, TextView labelView) {
		reminder = rechargeReminder;
		decreaseButton = decreaseView;
		increaseButton = increaseView;
		dayLabel = labelView;
	}

	@Override
	public void onClick(View v) {
		decreaseButton.setClickable(true);
		increaseButton.setClickable(true);
		if (reminder.reminderDays >= 30) {
			increaseButton.setClickable(false);
		} else {
			// Steps up through 1, 3, 5, 7, 10, 15, 30
			reminder.reminderDays = reminder.reminderDays + 2;
			// After the +2, 7 becomes 9 and then 10, 10 becomes 12 and then 15, and 15 becomes 17
			// and then 30. From 1, 3 and 5 the +2 alone is the step.
			if (reminder.reminderDays == 9) {
				reminder.reminderDays = reminder.reminderDays + 1;
			} else if (reminder.reminderDays == 12) {
				reminder.reminderDays = reminder.reminderDays + 3;
			} else if (reminder.reminderDays == 17) {
				reminder.reminderDays = reminder.reminderDays + 13;
			}
			dayLabel.setText("" + reminder.reminderDays
					+ (reminder.reminderDays == 1 ? " Day" : " Days"));
		}
	}

}
