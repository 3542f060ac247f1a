/*
 * Handles a pick in the category filter dialog: it closes the dialog, shows the picked category in
 * the activity's label, and runs a CategoriesTask for it, with All sent as a single space.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.AdapterView;

class FilterDialogItemClickListener implements AdapterView.OnItemClickListener {
	final OffersActivity activity;

	FilterDialogItemClickListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		activity.customDialog.dismiss();
		// With an empty categories list the tap only closes the dialog.
		if (activity.categories.size() != 0) {
			String category = activity.categories.get(pos);
			activity.selectedOfferText.setText("" + category);
			if (category.equalsIgnoreCase("All")) {
				activity.userIdArgs[0] = " ";
			} else {
				activity.userIdArgs[0] = category;
			}
			if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
				activity.new CategoriesTask().execute(activity.userIdArgs);
			}
		}
	}
}
