/*
 * Handles a tap on a notification row: the row's Booking record is removed from the local database
 * and then used to choose the next screen. Its fields carry notification data under booking names:
 * check-in date holds the type code, guest email the service id, guest phone the amount, payment
 * status the number and remarks the ref4 value.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.model.Booking;
import com.dortalio.util.DatabaseHelper;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	final NotifyActivity activity;

	NotifyItemClickListener(NotifyActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Booking roombooking = activity.notifications.get(pos);

		DatabaseHelper db = new DatabaseHelper(activity.context);

		// The notification is deleted before dispatch, so it is gone even when no screen opens, as
		// for an unlisted service id.
		db.deleteNotification(roombooking.getBookingId());

		if (roombooking.getCheckInDate().equals("RECH")) {

			Intent rechargei = new Intent(activity, RechActivity.class);
			rechargei.putExtra("source", "trans");
			String serviceidr = roombooking.getGuestEmail();
			// The operator text is looked up from the total-amount field together with the service
			// id.
			String operator = db.getProviderDescription(
					roombooking.getTotalAmount(), serviceidr);
			rechargei.putExtra("amount", roombooking.getGuestPhone());
			rechargei.putExtra("ref4", roombooking.getRemarks());
			rechargei.putExtra("operator", operator);
			rechargei.putExtra("number", roombooking.getPaymentStatus());

			// An empty service id skips the switch, so no screen opens.
			if (serviceidr.length() > 0) {

				// Only ids 100, 101 and 200 open the recharge screen, all with inner tab 1 and
				// outer tabs 1, 2 and 3; other numbers open nothing, and text that is not a whole
				// number makes parseInt throw NumberFormatException.
				switch (Integer.parseInt(serviceidr)) {
				case 100:
					rechargei.putExtra("serviceid", serviceidr);
					rechargei.putExtra("intabno", 1);
					rechargei.putExtra("outtabno", 1);
					activity.startActivity(rechargei);
					break;
				case 101:
					rechargei.putExtra("serviceid", serviceidr);
					rechargei.putExtra("intabno", 1);
					rechargei.putExtra("outtabno", 2);
					activity.startActivity(rechargei);
					break;

				case 200:
					rechargei.putExtra("serviceid", serviceidr);
					rechargei.putExtra("intabno", 1);
					rechargei.putExtra("outtabno", 3);
					activity.startActivity(rechargei);
					break;
				}
			}
		} else if (roombooking.getCheckInDate().equals("DUBL")) {

			// DUBL opens the due-bills screen with no extras; ONET opens the one-time reminder,
			// and any other code leaves only the deletion done.
			Intent duei = new Intent(activity, DueBillsActivity.class);
			activity.startActivity(duei);
		} else if (roombooking.getCheckInDate().equals("ONET")) {
			activity.startActivity(new Intent(activity, OneTimeReminder.class));
		}
	}
}
