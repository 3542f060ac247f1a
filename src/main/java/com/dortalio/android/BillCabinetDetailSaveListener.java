/*
 * Saves edits from the bill detail dialog. It reads three inputs into the activity, validates
 * them, copies them into the bill and stores it. It then sets a fresh image adapter on the pager
 * and closes the dialog.
 */
package com.dortalio.android;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

class BillCabinetDetailSaveListener implements View.OnClickListener {

	final BillCabinetDetailActivity activity;

	final Dialog dialog;

	BillCabinetDetailSaveListener(final BillCabinetDetailActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// billDate receives the number input and billNumber receives the date input. With the
		// setters below, the number text still reaches setNumber and the date text reaches
		// setDate.
		activity.billDate = activity.numberInput.getText().toString();
		activity.billNumber = activity.dateInput.getText().toString();
		activity.pageTitle = activity.billerInput.getText().toString();

		// When validation fails, nothing is saved and the dialog stays open.
		if (activity.validateInput()) {
			activity.bill.setBillerName(activity.pageTitle);
			activity.bill.setDate(activity.billNumber);
			activity.bill.setPhotoPath(activity.photoAbsolutePath);
			activity.bill.setNumber(activity.billDate);
			final com.dortalio.util.DatabaseHelper myDbHelper = new com.dortalio.util.DatabaseHelper(
					activity.context);
			final com.dortalio.util.DatabaseHelper myDbHelper1 = new com.dortalio.util.DatabaseHelper(
					activity.context);
			myDbHelper1.saveBillCabinetItem(activity.bill);
			final Activity context1 = new Activity();
			final Activity activity1 = (Activity) activity.context;
			// A new ImagePagerAdapter makes the pager rebuild its pages. The cast throws
			// ClassCastException if activity.context is not an Activity.
			activity.pager = (ViewPager) activity.findViewById(R.id.pager);
			final BillCabinetDetailActivity.ImagePagerAdapter adapter2 = activity.new ImagePagerAdapter(activity1);
			activity.pager.setAdapter(adapter2);
			dialog.dismiss();
		}

	}

}
