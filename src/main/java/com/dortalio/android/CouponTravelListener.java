package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class CouponTravelListener implements View.OnClickListener {

	final CouponGridViewActivity activity;

	CouponTravelListener(CouponGridViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		try {

			// The category goes into the shared filter array before the task starts, so
			// CategoryOffersTask receives it as its first parameter.
			activity.categoryFilter[0] = "Travel";

			//When user selects the category.
			if(AppUtils.isNetworkAvailableWithToast(activity.context)) { 
				activity.new CategoryOffersTask().execute(activity.categoryFilter);
			}

			// Tabs switch even when offline. tvTab is hidden and tvUnderLabel shown, while
			// every other tab is shown without its underline.
			activity.foodUnderLabel.setVisibility(View.GONE);
			activity.foodTab.setVisibility(View.VISIBLE);  
			activity.allTab.setVisibility(View.VISIBLE);
			activity.allUnderLabel.setVisibility(View.GONE);
			activity.tvTab.setVisibility(View.GONE);
			activity.tvUnderLabel.setVisibility(View.VISIBLE);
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
			// Any exception while switching tabs ends in this toast, and the tabs may be left half
			// updated.
			Toast.makeText(activity.context, "Unable to fetch offers at the moment", Toast.LENGTH_SHORT).show();
		}

	}
}
