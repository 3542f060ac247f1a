package com.dortalio.android;

import android.content.DialogInterface;

/**
 * Confirms biller removal, starting RemoveBillerTask only when the network is available.
 */
class BillerDetailsConfirmListener implements DialogInterface.OnClickListener {
	
	final BillerDetailsActivity activity;
	
	BillerDetailsConfirmListener(BillerDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(AppUtils.isNetworkAvailableWithToast(activity.context)) {
			// Order is biller id, account id, nick name, then a null fourth slot; RemoveBillerTask
			// reads them by position.
			String[] params = {activity.billerId.toString(), activity.billerAcId.toString(), activity.nickName.toString(), null};
			activity.new RemoveBillerTask().execute(params);
		}
		
	}

}
