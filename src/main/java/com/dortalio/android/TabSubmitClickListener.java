/*
 * Submit button of TabActivity's login dialog. It copies the visible mobile and password fields
 * into loginId and clientIp and reads the device's ANDROID_ID. It then either registers (when
 * isRegistered is "No") or logs in, each through an inner task of the activity.
 */
package com.dortalio.android;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

class TabSubmitClickListener implements android.view.View.OnClickListener
{
    final TabActivity activity;

    TabSubmitClickListener(TabActivity modelActivity)
    {
        super();
        activity = modelActivity;
    }

    @Override
    public void onClick(View v)
    {
        // 0 is View.VISIBLE; a hidden field leaves the earlier value in place.
        if (activity.mobileEdit.getVisibility() == 0)
        {
            activity.loginId = activity.mobileEdit.getText().toString();
        }
        if (activity.passwordEdit.getVisibility() == 0)
        {
            activity.clientIp = activity.passwordEdit.getText().toString();
        }
        Log.d("Dortalio", (new StringBuilder()).append("values ").append(activity.loginId).toString());
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        if (activity.isRegistered.equalsIgnoreCase("No"))
        {
            String args[] = {
                deviceId, activity.email.toString(), activity.loginId, activity.email.toString(), "0", activity.clientIp
            };
            // Without network, or with a number AppUtils rejects, nothing happens and the dialog
            // stays open with no message.
            if (AppUtils.isNetworkAvailable(activity.context) && AppUtils.isValidMobileNumber(activity.loginId))
            {
                activity.loginDialog.dismiss();
                activity.mobileEdit.setText("");
                (activity.new RegisterTask()).execute(args);
            }
        } else
        if (AppUtils.isNetworkAvailable(activity.context))
        {
            String args[] = {
                deviceId, activity.email.toString(), activity.clientIp, ""
            };
            // On the login path an empty password shows "You forgot this" on the field; with no
            // network the tap does nothing at all.
            if (activity.clientIp.length() <= 0)
            {
                activity.passwordEdit.setError("You forgot this");
                activity.passwordEdit.requestFocus();
            } else
            {
                activity.loginDialog.dismiss();
                activity.passwordEdit.setText("");
                (activity.new LoginTask()).execute(args);
            }
        }
    }
}
