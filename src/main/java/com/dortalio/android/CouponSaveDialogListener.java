/*
 * Stores the chosen coupon in default shared preferences when the dialog button is pressed, then
 * closes the coupon screen. The title and the Base64 image string come from the fields that
 * CouponShareClickListener fills.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class CouponSaveDialogListener implements DialogInterface.OnClickListener {

    final CouponGridViewActivity activity;

    CouponSaveDialogListener(CouponGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("couponTitle", activity.extraText);
        editor.putString("couponImageString", activity.extraCode);
        editor.putString("couponCode", activity.couponCode);
        editor.putString("redeemURL", activity.couponUrl);
        // commit writes synchronously, so all four values are stored before finish runs.
        editor.commit();
        activity.finish();
    }
}
