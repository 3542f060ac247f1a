/*
 * Handles a pick in the add-biller circle dialog. It stores the chosen circle's provider id as the
 * shared selected operator code and loads billers for that id. It then rebuilds the input fields
 * from them with flag 2, shows the circle name and closes the dialog. Fields are rebuilt only when
 * at least one biller is found; otherwise the old fields stay.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortalio.util.DatabaseHelper;

class AddBillerCircleItemClickListener implements
		AdapterView.OnItemClickListener {
	final OperatorListFragment fragment;

	final DatabaseHelper database;
	final Dialog dialog;

	final TextView circleView;

	AddBillerCircleItemClickListener(OperatorListFragment fragment,
			DatabaseHelper database, TextView circleView, Dialog dialog) {
		this.fragment = fragment;
		this.database = database;

		this.circleView = circleView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String[] values_array = null;
		OperatorListFragment.selectedOperatorCode = fragment.circles.get(
				position).getServiceProviderId();

		fragment.billers = database.getServiceProviders2(fragment.circles.get(
				position).getServiceProviderId());

		Log.d("Dortalio", "After Circle "
				+ OperatorListFragment.selectedOperatorCode);

		if (fragment.billers.size() > 0) {

			String[] helpArray = null;
			String array[] = null;
			// Each pass overwrites the three arrays, so only the last biller's hints, help texts
			// and regex parts reach populateFields; hints "A$B" give two fields.
			for (int i = 0; i < fragment.billers.size(); i++) {
				array = fragment.billers.get(i).getAuthenticatorName()
						.split("\\$");
				helpArray = fragment.billers.get(i).getHelpText()
						.split("\\$");
				values_array = fragment.billers.get(i).getRef1Regex()
						.split("AND");

				Log.d("Dortalio", "Regex Values " + values_array);
			}

			fragment.dynamicLayout.removeAllViews();
			fragment.populateFields(array.length, array, helpArray,
					values_array, 2);
		}

		circleView.setText(fragment.circles.get(position).getCircle() + "");

		dialog.dismiss();
	}

}
