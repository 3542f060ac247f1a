/*
 * Logs a Flurry event named for graphs and opens the Trends screen from Manage Bills, passing no
 * extras.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import com.flurry.android.FlurryAgent;

class TrendsClickListener implements View.OnClickListener {

    final ManageBills bills;

    TrendsClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        FlurryAgent.logEvent("Manage Bills - Graphs");
        Intent intent = new Intent(bills.context, Trends.class);
        bills.startActivity(intent);
    }
}
