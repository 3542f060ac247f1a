/*
 * Call button on the failed-transaction screen that dials a fixed number with an ACTION_CALL
 * intent, asking for the CALL_PHONE permission first on newer releases.
 */
package com.dortalio.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TransactionFailCallListener implements android.view.View.OnClickListener
{
    final TransactionDetaiFailActivity activity;

    TransactionFailCallListener(TransactionDetaiFailActivity mtransactiondetaifailactivity)
    {
        super();
        activity = mtransactiondetaifailactivity;
    }

    @Override
    public void onClick(View v)
    {
        // From Marshmallow on, the call starts only if CALL_PHONE is already granted.
        // Otherwise the permission is requested with code 100, and the user must tap again to
        // call.
        if (AppUtils.isMarshmallowOrAbove())
        {
            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so any other result means the
            // call cannot start yet.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0)
            {
                // Both branches send the same request with code 100, so the rationale check does
                // not change what happens; the activity's permission result callback receives that
                // code.
                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CALL_PHONE"))
                {
                    android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] {
                        "android.permission.CALL_PHONE"
                    }, 100);
                } else
                {
                    android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] {
                        "android.permission.CALL_PHONE"
                    }, 100);
                }
            } else
            {
                Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:+915550100000"));
                activity.startActivity(intent);
            }
        } else
        {
            // Below Marshmallow, permissions are granted at install, so the call starts at once.
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:+915550100000"));
            activity.startActivity(intent);
        }
    }
}
