/*
 * Dialog OK handler that dismisses the dialog, opens BillersActivity with the boolean extra
 * "refresh" set to true, then finishes TabActivity so back does not return to it.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.content.Intent;

class TabOkClickListener implements DialogInterface.OnClickListener
{
    final TabActivity activity;

    TabOkClickListener(TabActivity modelActivity)
    {
        super();
        activity = modelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Intent i = new Intent(activity.context, BillersActivity.class);
        i.putExtra("refresh", true);
        activity.startActivity(i);
        activity.finish();
    }
}
