/*
 * Handles a tap on the plan operator field of the add-biller screen. Once validateService passes,
 * it opens the main sliding menu with a fragment chosen by the selected service and sets a biller
 * code for that service. It then looks up a service provider id from the operator text and that
 * code. Membership of that id in the lists given at construction decides which extra fields
 * appear.
 */
package com.dortalio.android;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dortalio.android.fragment.BillerFragment;
import com.dortalio.android.fragment.BillerListFragment;
import com.dortalio.android.fragment.BillerListFragment2;
import com.dortalio.android.fragment.MobileBillFragment;
import com.dortalio.android.fragment.OperatorListFragment;
import com.dortalio.android.fragment.OperatorListFragment2;
import com.dortalio.android.fragment.RechargeFragment4;

import java.util.List;

class BillerTypeClickListener implements View.OnClickListener {

	final AddBillerActivity activity;

	/**
	 * Raw lists of service provider ids; contains compares each element with previousSpId using
	 * equals, so the element types have to match.
	 */
	final List firstList;

	final List secondList;

	final List thirdList;

	BillerTypeClickListener(final AddBillerActivity activity,
			final List firstList, final List secondList, final List thirdList) {
		this.activity = activity;
		this.firstList = firstList;
		this.secondList = secondList;
		this.thirdList = thirdList;
	}

	@Override
	public void onClick(final View v) {
		// The error and arrow are reset even when validation then fails.
		activity.planOperatorField.setError(null);
		activity.planOperatorField.setCompoundDrawablesWithIntrinsicBounds(
				null, null, activity.arrowDrawable, null);

		if (activity.validateService()) {
			activity.menuFrame.toggle();
			// setMenu runs before the replace calls, which target R.id.menu_frame. commit
			// schedules the fragment swap rather than running it at once.
			activity.menuFrame.setMenu(R.layout.menu_frame);
			// The first four names match case-sensitively and the last three ignore case, so "gas"
			// picks the Gas branch while "mobile" matches nothing. With no match, selectedBiller
			// keeps its earlier value and the menu content is left unchanged.
			if (activity.selectedService.equals("Mobile")) {
				activity.selectedBiller = "202";
				final Fragment f = Fragment.instantiate(activity.context,
						MobileBillFragment.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, f).commit();
			} else if (activity.selectedService.equals("LandLine")) {
				activity.selectedBiller = "106";
				final Fragment f = Fragment.instantiate(activity.context,
						OperatorListFragment.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, f).commit();
			} else if (activity.selectedService.equals("Data Card")) {
				activity.selectedBiller = "201";
				final Fragment f = Fragment.instantiate(activity.context,
						BillerListFragment.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, f).commit();
			} else if (activity.selectedService.equals("Other Billers")) {
				activity.selectedBiller = "500";
				final Fragment f = Fragment.instantiate(activity.context,
						OperatorListFragment2.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, f).commit();
			} else if (activity.selectedService.equalsIgnoreCase("Gas")) {
				activity.selectedBiller = "105";
				final Fragment f = Fragment.instantiate(activity.context,
						RechargeFragment4.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, f).commit();
			} else if (activity.selectedService.equalsIgnoreCase("Electricity")) {
				activity.selectedBiller = "103";
				final Fragment f = Fragment.instantiate(activity.context,
						BillerFragment.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, f).commit();
			} else if (activity.selectedService.equalsIgnoreCase("Insurance")) {
				activity.selectedBiller = "104";
				final Fragment f = Fragment.instantiate(activity.context,
						BillerListFragment2.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, f).commit();
			}

			final com.dortalio.util.DatabaseHelper myDbHelper4 = new com.dortalio.util.DatabaseHelper(
					activity.context);
			// The lookup uses the operator text present at tap time, before anything is chosen in
			// the newly shown fragment.
			activity.previousSpId = myDbHelper4.getServiceProviderId(
					activity.planOperatorField.getText().toString(),
					activity.selectedBiller);

			// These checks only make fields visible; AddBillerTextWatcher hides billFrequencyField
			// again when the service changes.
			if (firstList.contains(activity.previousSpId)) {
				activity.billFrequencyField.setVisibility(View.VISIBLE);
			}

			if (secondList.contains(activity.previousSpId)) {
				activity.billDobField.setVisibility(View.VISIBLE);
			}

			if (thirdList.contains(activity.previousSpId)) {
			}

		}

	}
}
