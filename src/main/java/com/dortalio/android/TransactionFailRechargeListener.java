/*
 * Recharge button on the failed-transaction screen that opens RechActivity with the int extras
 * intabno and outtabno both 1, then finishes the failure screen so back does not return to it.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;

class TransactionFailRechargeListener implements android.view.View.OnClickListener
{
    final TransactionDetaiFailActivity activity;

    TransactionFailRechargeListener(TransactionDetaiFailActivity mtransactiondetaifailactivity)
    {
        super();
        activity = mtransactiondetaifailactivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.context, RechActivity.class);
        intent.putExtra("intabno", 1);
        intent.putExtra("outtabno", 1);
        activity.startActivity(intent);
        activity.finish();
    }
}
