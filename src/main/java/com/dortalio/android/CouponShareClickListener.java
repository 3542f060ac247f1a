/*
 * Reacts to picking a coupon. It closes the coupon dialog, copies the coupon title and a Base64
 * snapshot of its image into the activity, and, when a network is available, starts
 * CouponSelectTask. The title and image string set here are what CouponSaveDialogListener later
 * writes to preferences.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.ImageView;
import com.dortalio.model.Service;

class CouponShareClickListener implements View.OnClickListener {

    final CouponGridViewActivity activity;
    final Service coupon;
    final ImageView imageView;

    CouponShareClickListener(CouponGridViewActivity activity, Service coupon, ImageView imageView) {
        this.activity = activity;
        this.coupon = coupon;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        activity.couponDialog.dismiss();
        activity.extraText = coupon.getTitle();
        // Enabling the drawing cache lets getDrawingCache supply a bitmap of the image view as
        // drawn, which is then encoded.
        imageView.setDrawingCacheEnabled(true);
        activity.bitmap = imageView.getDrawingCache();
        activity.extraCode = AppUtils.encodeBitmapToBase64(activity.bitmap);
        if(AppUtils.isNetworkAvailableWithToast(activity.context)) {
            // Passed in this order: user id, offer id, payment id, transaction id.
            String paramArray[] = {
                    activity.userId, coupon.getOfferId().toString().trim(),
                    activity.paymentId.toString().trim(),
                    activity.transactionId.toString().trim()};
            // Of the four strings, the last three are trimmed before sending; userId is passed as
            // is.
            activity.new CouponSelectTask().execute(paramArray);
        }
    }
}
