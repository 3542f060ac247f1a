/*
 * Turns a tap on a row of RechargeReminder's transaction list into a reminder prompt.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.AdapterView;

class RechargeReminderItemClickListener implements AdapterView.OnItemClickListener {

	final RechargeReminder reminder;

	RechargeReminderItemClickListener(RechargeReminder reminder) {
		this.reminder = reminder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Only rows whose status equals "Success", ignoring case, open the dialog. The position
		// indexes transactions directly.
		if (reminder.transactions.size() > 0
				&& reminder.transactions.get(position).getStatus()
						.equalsIgnoreCase("Success")) {
			// Amount, biller id and name, account details, user and transaction id are copied into
			// the reminder before showReminderDialog runs, so the dialog works on this row's data.
			reminder.billAmount = reminder.transactions.get(position).getAmount();
			reminder.billerId = reminder.transactions.get(position).getBillerId();
			reminder.billerName = reminder.transactions.get(position).getServiceProviderName();
			reminder.mobileNo = reminder.transactions.get(position).getAccDetails();
			reminder.userId = reminder.transactions.get(position).getUserId();
			reminder.transactionId = reminder.transactions
					.get(position).getTransactionId();
			reminder.showReminderDialog();
		}
	}
}
