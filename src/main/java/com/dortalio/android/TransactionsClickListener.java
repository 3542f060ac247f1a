/*
 * Records a Flurry event and opens TransactionsActivity from Manage Bills with intabno 3 and
 * outtabno 2 as int extras.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import com.flurry.android.FlurryAgent;

class TransactionsClickListener implements View.OnClickListener {

    final ManageBills bills;

    TransactionsClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        // The event name is fixed text and does not vary with the tapped view.
        FlurryAgent.logEvent("Manage Bills - Transactions");
        Intent intent = new Intent(bills.context, TransactionsActivity.class);
        intent.putExtra("intabno", 3);
        intent.putExtra("outtabno", 2);
        bills.startActivity(intent);
    }
}
