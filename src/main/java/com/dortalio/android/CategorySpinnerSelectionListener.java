/*
 * Records the spinner position the user picks in the activity's unusedCount field, which
 * FilterApplyClickListener reads back to reselect that item; an empty selection changes nothing.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.AdapterView;

class CategorySpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final OffersActivity activity;

	CategorySpinnerSelectionListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long id) {
		activity.unusedCount = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
