/*
 * Handles a pick in the circle dialog by storing the chosen entry's id as the shared circle code,
 * reloading that circle's biller entries, rebuilding the dynamic rows and showing the circle name.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.util.DatabaseHelper;

class CircleItemClickListener implements AdapterView.OnItemClickListener {
	final RechargeFragment fragment;
	final DatabaseHelper dbHelper;
	final Dialog dialog;

	CircleItemClickListener(RechargeFragment rechargeFragment,
			DatabaseHelper dbHelper2, Dialog dialog) {
		fragment = rechargeFragment;
		dbHelper = dbHelper2;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RechargeFragment.circleCode = fragment.circleList.get(position)
				.getServiceProviderId();
		fragment.serviceFields = dbHelper
				.getServiceProviders2(fragment.circleList.get(position)
						.getServiceProviderId());
		Log.d("BillPayApp", "After Circle " + RechargeFragment.circleCode);
		String labels[] = null, helps[] = null, regexes[] = null;
		if (fragment.serviceFields.size() > 0) {
			// Each pass overwrites the arrays, so only the last biller entry's labels, help texts
			// and patterns reach buildFields; with no entries the old rows stay.
			for (int i = 0; i < fragment.serviceFields.size(); i++) {
				labels = fragment.serviceFields.get(i)
						.getAuthenticatorName().split("\\$");
				helps = fragment.serviceFields.get(i)
						.getHelpText().split("\\$");
				regexes = fragment.serviceFields.get(i).getRef1Regex()
						.split("AND");
				Log.d("BillPayApp", "Regex Values " + regexes);
			}
			fragment.dynamicLayout.removeAllViews();
			// The row count is the number of $-separated labels, so A$B gives two rows.
			fragment.buildFields(labels.length, labels, helps, regexes);
		}
		fragment.circlesText.setText(fragment.circleList.get(position)
				.getCircle() + "");
		dialog.dismiss();
	}
}
