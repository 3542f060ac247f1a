/*
 * Logs a Flurry event and opens ReceiptActivity from Manage Bills without any extras, unlike the
 * launchers here that pass intabno and outtabno.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import com.flurry.android.FlurryAgent;

class ReceiptsClickListener implements View.OnClickListener {

    final ManageBills bills;

    ReceiptsClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        FlurryAgent.logEvent("Manage Bills - Receipts");
        Intent intent = new Intent(bills.context, ReceiptActivity.class);
        bills.startActivity(intent);
    }
}
