/*
 * Handles a tap on the Appliances offers tab. The category text goes into slot 0 of the activity's
 * userIdArgs, which a new CategoriesTask receives when the network check passes. Every tab is then
 * shown as plain text except Appliances, whose underlined view is shown instead.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class ApplianceCategoryClickListener implements View.OnClickListener {
	final OffersActivity activity;

	ApplianceCategoryClickListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {

		try {
			activity.userIdArgs[0] = "Appliances";

			if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
				activity.new CategoriesTask().execute(activity.userIdArgs);
			}

			// The tab highlight is switched even when the network check fails and no task starts.
			activity.txtFoodUnder.setVisibility(View.GONE);
			activity.txtFood.setVisibility(View.VISIBLE);

			activity.txtAll.setVisibility(View.VISIBLE);
			activity.txtAllUnder.setVisibility(View.GONE);

			activity.txtTv.setVisibility(View.VISIBLE);
			activity.txtTvUnder.setVisibility(View.GONE);

			activity.txtGift.setVisibility(View.VISIBLE);
			activity.txtGiftUnder.setVisibility(View.GONE);

			activity.txtEntertainment.setVisibility(View.VISIBLE);
			activity.txtEntertainmentUnder.setVisibility(View.GONE);

			activity.txtFashion.setVisibility(View.VISIBLE);
			activity.txtFashionUnder.setVisibility(View.GONE);

			activity.txtAppliances.setVisibility(View.GONE);
			activity.txtAppliancesUnder.setVisibility(View.VISIBLE);

			activity.txtBeauty.setVisibility(View.VISIBLE);
			activity.txtBeautyUnder.setVisibility(View.GONE);
		} catch (Exception e) {
			// Any exception from starting the task or from the view updates ends only in this
			// short toast.
			Toast.makeText(activity.context,
					"Unable to fetch offers at the moment", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
