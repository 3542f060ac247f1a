/*
 * Applies the category picked in the spinner. It restores the index stored by
 * CategorySpinnerSelectListener, turns it into the shared filter value and reloads offers when a
 * network is available.
 */
package com.dortalio.android;

import android.view.View;

class CategoryFilterClickListener implements View.OnClickListener {

    final CouponGridViewActivity activity;

    CategoryFilterClickListener(CouponGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reapplying the saved selectedIndex makes the spinner and the stored index agree before
        // the label is read.
        activity.categorySpinner.setSelection(activity.selectedIndex);
        // A case-insensitive "All" maps to the single-space filter used for no category.
        if(activity.categorySpinner.getSelectedItem().toString().equalsIgnoreCase("All")) {
            activity.categoryFilter[0] = " ";
        }
        else {
            activity.categoryFilter[0] = activity.categorySpinner.getSelectedItem().toString();
        }

        if(AppUtils.isNetworkAvailableWithToast(activity.context)) {
            activity.new CategoryOffersTask().execute(activity.categoryFilter);
        }
    }
}
