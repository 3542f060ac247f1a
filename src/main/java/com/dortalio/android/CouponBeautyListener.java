package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class CouponBeautyListener implements View.OnClickListener {

	final CouponGridViewActivity activity;

	CouponBeautyListener(CouponGridViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		try {

			// The category goes into the shared filter array before the task starts, so
			// CategoryOffersTask receives it as its first parameter.
			activity.categoryFilter[0] = "Beauty & Health";

			//When user selects the category.
			if(AppUtils.isNetworkAvailableWithToast(activity.context)) { 
				activity.new CategoryOffersTask().execute(activity.categoryFilter);
			}

			// Tabs switch even when offline. beautyTab is hidden and beautyUnderLabel shown, and
			// tvTab is made visible again along with the other tabs.
			activity.foodUnderLabel.setVisibility(View.GONE);
			activity.foodTab.setVisibility(View.VISIBLE);  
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
			activity.beautyTab.setVisibility(View.GONE);
			activity.beautyUnderLabel.setVisibility(View.VISIBLE);

		} 
		catch(Exception e) {
			// Any exception while switching tabs ends in this toast, and the tabs may be left half
			// updated.
			Toast.makeText(activity.context, "Unable to fetch offers at the moment", Toast.LENGTH_SHORT).show();
		}		

	}
}
