/*
 * Handles a pick in the tab screen's circle dialog. It stores the circle's provider id as the
 * shared selected operator code and loads billers for that id. It then decides from their types
 * whether the screen is in add-biller or pay mode, rebuilds the input fields with flag 1, shows
 * the circle name and closes the dialog. When no biller is found, mode and fields are left as they
 * were.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortalio.android.TabActivity;
import com.dortalio.util.DatabaseHelper;

class TabCircleItemClickListener2 implements AdapterView.OnItemClickListener {
	final DatabaseHelper database;
	final EditText amountInput;
	final TextView circleView;
	final Dialog dialog;
	final OperatorListFragment fragment;

	TabCircleItemClickListener2(OperatorListFragment fragment,
			DatabaseHelper database, EditText amountInput, TextView circleView,
			Dialog dialog) {
		this.fragment = fragment;
		this.database = database;
		this.amountInput = amountInput;
		this.circleView = circleView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OperatorListFragment.selectedOperatorCode = fragment.circles.get(
				position).getServiceProviderId();

		fragment.billers = database.getServiceProviders2(fragment.circles.get(
				position).getServiceProviderId());

		Log.d("Dortalio", "After Circle "
				+ OperatorListFragment.selectedOperatorCode);

		if (fragment.billers.size() > 0) {

			String array[] = null;
			String[] helpArray = null;
			String[] values_array = null;

			// Each pass overwrites the arrays and may flip the mode, so the last biller decides
			// the fields and the last one with an actual type decides the mode.
			for (int i = 0; i < fragment.billers.size(); i++) {
				array = fragment.billers.get(i).getAuthenticatorName()
						.split("\\$");
				helpArray = fragment.billers.get(i).getHelpText()
						.split("\\$");
				values_array = fragment.billers.get(i).getRef1Regex()
						.split("AND");

				String type = fragment.billers.get(i).getBillDeskBillerTypes();
				Log.d("Dortalio", "biller type " + type);

				String circleFlag = fragment.billers.get(i).getActualBillerType();

				// An empty actual type, or the text "null", leaves the mode untouched.
				if (circleFlag.equalsIgnoreCase("")
						|| circleFlag.equalsIgnoreCase("null")) {
				} else {
					// The actual type can override the listed type: BILLER listed with BOTH actual
					// ends in pay mode, while any other listed type with BILLER actual ends in
					// add-biller mode.
					if (type.equalsIgnoreCase("BILLER")) {
						OperatorListFragment.billerSelected = true;
						amountInput.setVisibility(View.GONE);
						TabActivity.payNowText.setText("Proceed to Add Biller");

						if (circleFlag.equalsIgnoreCase("BOTH")) {
							OperatorListFragment.billerSelected = false;
							amountInput.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}
					} else {
						OperatorListFragment.billerSelected = false;
						amountInput.setVisibility(View.VISIBLE);
						TabActivity.payNowText.setText("Proceed to Pay");

						if (circleFlag.equalsIgnoreCase("BILLER")) {
							OperatorListFragment.billerSelected = true;
							amountInput.setVisibility(View.GONE);
							TabActivity.payNowText
									.setText("Proceed to Add Biller");
						}
					}
				}
			}

			fragment.dynamicLayout.removeAllViews();
			fragment.populateFields(array.length, array, helpArray,
					values_array, 1);
		}

		circleView.setText(fragment.circles.get(position).getCircle() + "");

		dialog.dismiss();
	}

}
