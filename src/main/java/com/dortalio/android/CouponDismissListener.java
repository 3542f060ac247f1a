/*
 * Click handler that dismisses the coupon grid screen's coupon dialog.
 */
package com.dortalio.android;

import android.view.View;

class CouponDismissListener implements View.OnClickListener {
	
	final CouponGridViewActivity activity;
	
	CouponDismissListener(CouponGridViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.couponDialog.dismiss();
	}
}
