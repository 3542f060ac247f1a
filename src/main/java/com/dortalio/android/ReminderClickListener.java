/*
 * Logs a Flurry event and opens SelectReminder from Manage Bills, passing intabno 3 and outtabno
 * 2.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import com.flurry.android.FlurryAgent;

class ReminderClickListener implements View.OnClickListener {

    final ManageBills bills;

    ReminderClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        FlurryAgent.logEvent("Manage Bills - Reminder");
        Intent intent = new Intent(bills.context, SelectReminder.class);
        // Both values are ints, so the receiving screen must read them as int extras.
        intent.putExtra("intabno", 3);
        intent.putExtra("outtabno", 2);
        bills.startActivity(intent);
    }
}
