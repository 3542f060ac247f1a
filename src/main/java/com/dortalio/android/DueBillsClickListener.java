/*
 * Logs a Flurry event and opens DueBillsActivity from Manage Bills.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import com.flurry.android.FlurryAgent;

class DueBillsClickListener implements View.OnClickListener {

    final ManageBills bills;

    DueBillsClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        FlurryAgent.logEvent("Manage Bills - Due Bills");
        Intent i = new Intent(bills.context, DueBillsActivity.class);
        i.putExtra("intabno", 3);
        // outtabno is 1 here, while the other Manage Bills launchers in this package that set it
        // pass 2; all of them pass intabno 3.
        i.putExtra("outtabno", 1);
        bills.startActivity(i);
    }
}
