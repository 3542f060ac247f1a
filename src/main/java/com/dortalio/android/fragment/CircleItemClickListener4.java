/*
 * Handles a pick in the circle dialog's list. It stores the chosen circle's provider id as the
 * fragment's static circle code and reloads the provider rows for that code. It then rebuilds the
 * dynamic field rows from them, shows the circle name on the label and closes the dialog.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.util.DatabaseHelper;

class CircleItemClickListener4 implements AdapterView.OnItemClickListener
{
	final RechargeFragment6 fragment;
	final DatabaseHelper db;
	final Dialog dialog;

	CircleItemClickListener4( final RechargeFragment6 fragment, final DatabaseHelper db, final Dialog dailog)
	{
		this.fragment = fragment;
		this.db = db;
		this.dialog = dailog;
	}

	@Override
	public void onItemClick(AdapterView< ?> parent, View view, int position, long id) {
		RechargeFragment6.circleCode = fragment.circles.get(position).getServiceProviderId();
		fragment.serviceFields = this.db.getServiceProviders2(fragment.circles.get(position).getServiceProviderId());
		Log.d("PayApp", "After Circle " + RechargeFragment6.circleCode);
		if ( fragment.serviceFields.size() > 0 ) {
			String[] fieldValues = null;
			String[] helpTextValues = null;
			String[] regexValues = null;
			// Each pass overwrites the three arrays, so only the last provider row feeds the
			// rebuild.
			for ( int i = 0 ; i < fragment.serviceFields.size() ; i++ ) {
				fieldValues = fragment.serviceFields.get(i).getAuthenticatorName().split("\\$");
				helpTextValues = fragment.serviceFields.get(i).getHelpText().split("\\$");
				regexValues = fragment.serviceFields.get(i).getRef1Regex().split("AND");
				Log.d("PayApp", "Regex Values " + regexValues);
			}
			fragment.dynamicLayout.removeAllViews();
			// The row count is the number of "$"-separated names, e.g. "A$B$C" gives three rows.
			RechargeFragment6.buildFieldsFor(fragment, fieldValues.length, fieldValues, helpTextValues, regexValues);
		}
		fragment.circleLabel.setText(fragment.circles.get(position).getCircle() + "");
		dialog.dismiss();
	}
}
