/*
 * Saves a new bill cabinet entry from the store dialog, then dismisses the dialog and reloads the
 * bill list. When validation fails, nothing happens.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.view.View;

class BillCabinetSaveListener implements View.OnClickListener {

	final BillCabinetActivity activity;

	final Dialog dialog;

	BillCabinetSaveListener(final BillCabinetActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// billerName receives the number input, accountNumber the date input, and billDate the
		// biller input. The setters below pair them back, so each text still reaches its matching
		// bill field.
		activity.billerName = activity.numberInput.getText().toString();
		activity.accountNumber = activity.dateInput.getText().toString();
		activity.billDate = activity.billerInput.getText().toString();
		if (activity.validateInput()) {
			activity.bill.setBillerName(activity.billDate);
			activity.bill.setDate(activity.accountNumber);
			activity.bill.setPhotoPath(activity.photoAbsolutePath);
			activity.bill.setNumber(activity.billerName);
			final com.dortalio.util.DatabaseHelper myDbHelper = new com.dortalio.util.DatabaseHelper(
					activity.context);
			myDbHelper.saveBillCabinetItem(activity.bill);
			dialog.dismiss();

			// If no bills have been loaded yet, the adapter clear is skipped; otherwise the
			// adapter is emptied and set to notify on change before loadBills runs.
			if (activity.loadedBills.size() == 0) {
				activity.loadBills();
			} else {
				activity.billAdapter.clear();
				activity.billAdapter.setNotifyOnChange(true);
				activity.loadBills();
			}
		}

	}

}
