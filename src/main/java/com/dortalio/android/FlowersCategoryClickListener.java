/*
 * Handles a tap on the Flowers, Gifts & Jewellery offers tab. The category text goes into slot 0
 * of the activity's userIdArgs, a CategoriesTask runs on the array when the network check passes,
 * and the tab highlight moves to this tab.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class FlowersCategoryClickListener implements View.OnClickListener {
	final OffersActivity activity;

	FlowersCategoryClickListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {

		try {
			// Commas, spaces and the ampersand are part of the value and are sent unchanged.
			activity.userIdArgs[0] = "Flowers, Gifts & Jewellery";

			if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
				activity.new CategoriesTask().execute(activity.userIdArgs);
			}

			activity.txtFoodUnder.setVisibility(View.GONE);
			activity.txtFood.setVisibility(View.VISIBLE);
			activity.txtAll.setVisibility(View.VISIBLE);
			activity.txtAllUnder.setVisibility(View.GONE);
			activity.txtTv.setVisibility(View.VISIBLE);
			activity.txtTvUnder.setVisibility(View.GONE);
			// This tab is drawn by the txtGift pair, so its underlined view is the one shown here.
			activity.txtGift.setVisibility(View.GONE);
			activity.txtGiftUnder.setVisibility(View.VISIBLE);
			activity.txtEntertainment.setVisibility(View.VISIBLE);
			activity.txtEntertainmentUnder.setVisibility(View.GONE);
			activity.txtFashion.setVisibility(View.VISIBLE);
			activity.txtFashionUnder.setVisibility(View.GONE);
			activity.txtAppliances.setVisibility(View.VISIBLE);
			activity.txtAppliancesUnder.setVisibility(View.GONE);
			activity.txtBeauty.setVisibility(View.VISIBLE);
			activity.txtBeautyUnder.setVisibility(View.GONE);
		} catch (Exception e) {
			Toast.makeText(activity.context,
					"Unable to fetch offers at the moment", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
