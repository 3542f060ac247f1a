package com.dortalio.android;

import android.content.DialogInterface;

/**
 * Confirms biller removal, starting DeleteBillerTask only when the network is available.
 */
class BillerDetailsConfirmListener implements DialogInterface.OnClickListener {
	
	final BillerDetailsActivity activity;
	
	BillerDetailsConfirmListener(BillerDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(AppUtils.isNetworkAvailableWithToast(activity.context)) {
			// Order is user id, user biller id, account id; DeleteBillerTask reads them by position.
			String[] params = {AppUtils.getUserId(activity.context), activity.billerDetails.getUserBillerId(), activity.billerAcId.toString()};
			activity.new DeleteBillerTask().execute(params);
		}
		
	}

}
