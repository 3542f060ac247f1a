/*
 * Switches the coupon grid to "Food & Dining". It stores that value in the shared filter array,
 * runs CategoryOffersTask with the array when a network is available, and shows the food
 * under-label in place of the food tab while restoring the tabs of the other seven categories.
 * Exceptions from starting the task or from the view updates are caught and shown as a short
 * toast.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class FoodDiningCategoryClickListener implements View.OnClickListener {

    final CouponGridViewActivity activity;

    FoodDiningCategoryClickListener(CouponGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.categoryFilter[0] = "Food & Dining";
            if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
                // execute is called with the activity's own array, so the task reads the value set
                // just above.
                activity.new CategoryOffersTask().execute(activity.categoryFilter);
            }

            // Here the food pair comes first and is the inverted one; each remaining pair shows
            // its tab and hides its label.
            activity.foodUnderLabel.setVisibility(View.VISIBLE);
            activity.foodTab.setVisibility(View.GONE);
            activity.allTab.setVisibility(View.VISIBLE);
            activity.allUnderLabel.setVisibility(View.GONE);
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
