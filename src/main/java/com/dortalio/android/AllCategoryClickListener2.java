/*
 * Handles a tap on the All offers tab. It puts the category value into the first slot of the
 * activity's shared userIdArgs array and starts a CategoriesTask on that array if the network
 * check passes. It then shows the underlined variant of All and the plain text of every other tab.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class AllCategoryClickListener2 implements View.OnClickListener {
	final OffersActivity activity;

	AllCategoryClickListener2(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {

		try {
			// A single space means no category filter, the same value FilterApplyClickListener and
			// the filter dialog send for All.
			activity.userIdArgs[0] = " ";

			if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
				activity.new CategoriesTask().execute(activity.userIdArgs);
			}

			activity.txtFoodUnder.setVisibility(View.GONE);
			activity.txtFood.setVisibility(View.VISIBLE);

			activity.txtAll.setVisibility(View.GONE);
			activity.txtAllUnder.setVisibility(View.VISIBLE);

			activity.txtTv.setVisibility(View.VISIBLE);
			activity.txtTvUnder.setVisibility(View.GONE);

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
			Toast.makeText(activity.context,
					"Unable to fetch offers at the moment", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
