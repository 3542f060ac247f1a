/*
 * Handles a tap on the "All" tab of the coupon grid. It clears the shared category filter, reloads
 * offers through CategoryOffersTask when a network is available, and switches the tab strip so All
 * shows its under-label while the other seven tabs show their plain view. Any exception in these
 * steps ends in a short "Unable to fetch offers" toast.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class AllCategoryClickListener implements View.OnClickListener {

    final CouponGridViewActivity activity;

    AllCategoryClickListener(CouponGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A single space, not an empty string, is the filter value for no category;
            // CategoryFilterClickListener writes the same value when its spinner shows "All".
            activity.categoryFilter[0] = " ";
            if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
                // The activity's categoryFilter array itself is passed as the task's varargs
                // parameter, so a later tap that changes index 0 writes into the same array.
                activity.new CategoryOffersTask().execute(activity.categoryFilter);
            }
            // The tab swap runs even when no task was started because the network check failed.
            activity.foodUnderLabel.setVisibility(View.GONE);
            activity.foodTab.setVisibility(View.VISIBLE);
            activity.allTab.setVisibility(View.GONE);
            activity.allUnderLabel.setVisibility(View.VISIBLE);
            activity.tvTab.setVisibility(View.VISIBLE);
            activity.tvUnderLabel.setVisibility(View.GONE);
            activity.giftTab.setVisibility(View.VISIBLE);
            activity.giftUnderLabel.setVisibility(View.GONE);
            activity.entTab.setVisibility(View.VISIBLE);
            activity.entUnderLabel.setVisibility(View.GONE);
            activity.fashionTab.setVisibility(View.VISIBLE);
            activity.fashionUnderLabel.setVisibility(View.GONE);
            activity.appliancesTab.setVisibility(View.VISIBLE);
            activity.appliancesUnderLabel.setVisibility(View.GONE);
            activity.beautyTab.setVisibility(View.VISIBLE);
            activity.beautyUnderLabel.setVisibility(View.GONE);
        }
        catch(Exception e) {
            Toast.makeText(activity.context, "Unable to fetch offers at the moment", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
