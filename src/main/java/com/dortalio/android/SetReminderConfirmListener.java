/*
 * On confirmation, dismisses the dialog. If SetReminderActivity's validateReminder passes, it
 * turns the activity's selection flags and inputs into thirteen string parameters for a
 * SaveReminderTask. Unselected options become "0", or "N" for push.
 */
package com.dortalio.android;

import android.content.DialogInterface;

import java.util.Map;

class SetReminderConfirmListener implements DialogInterface.OnClickListener {

	final SetReminderActivity activity;

	SetReminderConfirmListener(
			SetReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.validateReminder()) {
			String fOnline = activity.onlineBillSelected ? "1" : "0";
			String fTenDays = activity.tenDaysSelected ? activity.tenDaysValue
					: "0";
			String fSevenDays = activity.sevenDaysSelected ? activity.sevenDaysValue
					: "0";
			String fThreeDays = activity.threeDaysSelected ? activity.threeDaysValue
					: "0";

			String fEmail = "0";
			String fDefaultEmail = "0";
			// The secondary email is sent only when mail is on, an email was entered and
			// disabledFlag is set; the default email flag follows enabledFlag. Mobile below
			// follows the same rule with the second flags.
			if (activity.mailSelected) {
				fDefaultEmail = activity.enabledFlag ? "1" : "0";
				if (activity.lastEmailInput.equals("")) {
					fEmail = "0";
				} else {
					fEmail = activity.disabledFlag ? activity.lastEmailInput
							: "0";
				}
			}
			String fMobile = "0";
			String fDefaultMobile = "0";
			if (activity.smsSelected) {
				fDefaultMobile = activity.secondEnabledFlag ? "1" : "0";
				if (activity.lastMobileInput.equals("")) {
					fMobile = "0";
				} else {
					fMobile = activity.secondDisabledFlag ? activity.lastMobileInput
							: "0";
				}
			}

			String fPush = activity.pushSelected ? "Y" : "N";

			// The first true flag wins in the order nineToOne, oneToFour, fourToSeven,
			// sevenToEleven, giving "1" to "4"; none gives "".
			String fTimeSlot = activity.nineToOneSelected ? "1"
					: activity.oneToFourSelected ? "2" : (activity.fourToSevenSelected ? "3"
							: (activity.sevenToElevenSelected ? "4" : ""));
			String fBiller = activity.billerSpinner.getSelectedItem().toString().trim();
			String billerId = "";
			// Keeps the value of the last entry whose key equals the trimmed spinner text, so
			// billerId stays empty when no name matches.
			for (Map.Entry<String, String> stringStringEntry : activity.billerNames.entrySet()) {
				billerId = stringStringEntry.getKey() != null && stringStringEntry
						.getKey().equals(fBiller) ? stringStringEntry.getValue()
						: billerId;
			}
			// Order: biller, user, mobile, email, default email, default mobile, online, slot,
			// ten, seven and three day values, a fixed "1", push.
			String[] paramsArray = new String[] { billerId,
					AppUtils.getUserId(activity.context), fMobile, fEmail,
					fDefaultEmail, fDefaultMobile,
					fOnline, fTimeSlot.toString(), fTenDays,
					fSevenDays, fThreeDays, "1", fPush };

			activity.new SaveReminderTask().execute(paramsArray);
		}
	}

}
