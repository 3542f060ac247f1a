/*
 * Handles a tap on the Travel offers tab. It writes Travel into slot 0 of the activity's shared
 * userIdArgs, runs a CategoriesTask on the array when the network check passes, and moves the tab
 * highlight so that only the Travel tab shows its underlined view.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class TravelCategoryClickListener implements View.OnClickListener {
	final OffersActivity activity;

	TravelCategoryClickListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {

		try {
			activity.userIdArgs[0] = "Travel";

			if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
				activity.new CategoriesTask().execute(activity.userIdArgs);
			}

			activity.txtFoodUnder.setVisibility(View.GONE);
			activity.txtFood.setVisibility(View.VISIBLE);
			activity.txtAll.setVisibility(View.VISIBLE);
			activity.txtAllUnder.setVisibility(View.GONE);
			// The Travel tab is drawn by the txtTv pair, so its underlined view is the one shown
			// here.
			activity.txtTv.setVisibility(View.GONE);
			activity.txtTvUnder.setVisibility(View.VISIBLE);
			activity.txtGift.setVisibility(View.VISIBLE);
			activity.txtGiftUnder.setVisibility(View.GONE);
			activity.txtEntertainment.setVisibility(View.VISIBLE);
			activity.txtEntertainmentUnder.setVisibility(View.GONE);
			activity.txtFashion.setVisibility(View.VISIBLE);
			activity.txtFashionUnder.setVisibility(View.GONE);
			activity.txtAppliances.setVisibility(View.VISIBLE);
			activity.txtAppliancesUnder.setVisibility(View.GONE);
			activity.txtBeauty.setVisibility(View.VISIBLE);
			activity.txtBeautyUnder.setVisibility(View.GONE);
		} catch (Exception e) {
			// Any exception from starting the task or from the view changes is reported only as
			// this toast.
			Toast.makeText(activity.context,
					"Unable to fetch offers at the moment", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
