/*
 * Opens BillersActivity from the Manage Bills screen, passing intabno 3 and outtabno 2 as int
 * extras for the new screen to read.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;

class BillersClickListener implements View.OnClickListener {

    final ManageBills bills;

    BillersClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(bills.context, BillersActivity.class);
        intent.putExtra("intabno", 3);
        intent.putExtra("outtabno", 2);
        bills.startActivity(intent);
    }
}
