/*
 * Logs a Flurry event and opens OffersActivity from Manage Bills, passing intabno 3 and outtabno 2
 * as int extras for the new screen to read.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import com.flurry.android.FlurryAgent;

class OffersClickListener implements View.OnClickListener {

    final ManageBills bills;

    OffersClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        FlurryAgent.logEvent("Manage Bills - Offers");
        Intent intent = new Intent(bills.context, OffersActivity.class);
        intent.putExtra("intabno", 3);
        intent.putExtra("outtabno", 2);
        bills.startActivity(intent);
    }
}
