/*
 * Redeem button of ThankyouActivity that opens the chosen offer's redeemUrl with a VIEW intent
 * after trimming it. A null or empty URL asks the user to pick an offer; any exception from
 * parsing or starting the intent prints a stack trace and shows a failure toast.
 */
package com.dortalio.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ThankyouRedeemClickListener implements android.view.View.OnClickListener
{
    final ThankyouActivity activity;

    ThankyouRedeemClickListener(ThankyouActivity mthankyouactivity)
    {
        super();
        activity = mthankyouactivity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            if (activity.redeemUrl == null || activity.redeemUrl.length() == 0)
            {
                Toast.makeText(activity.context, "Please select an Offer first", Toast.LENGTH_SHORT).show();
            } else
            {
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(activity.redeemUrl.trim()));
                activity.startActivity(i);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(activity.context, "Unable to redeem offer at the moment", Toast.LENGTH_SHORT).show();
        }
    }
}
