/*
 * Applies the category chosen in the spinner: it reselects the stored position, turns the selected
 * item text into the filter value, with All becoming a single space, and starts a CategoriesTask
 * when the network check passes.
 */
package com.dortalio.android;

import android.view.View;

class FilterApplyClickListener implements View.OnClickListener {
	final OffersActivity activity;

	FilterApplyClickListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.categorySpinner.setSelection(activity.unusedCount);

		if (activity.categorySpinner.getSelectedItem().toString()
				.equalsIgnoreCase("All")) {
			activity.userIdArgs[0] = " ";
		} else {
			activity.userIdArgs[0] = activity.categorySpinner.getSelectedItem()
					.toString();
		}
		if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
			activity.new CategoriesTask().execute(activity.userIdArgs);
		}
	}
}
