/*
 * Opens the profile with the activity's userDetails when a user is logged in; otherwise it starts
 * LoginActivity for a result with request code 1, which ManageBills receives in onActivityResult.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;

class ProfileOrLoginClickListener implements View.OnClickListener {

    final ManageBills bills;

    ProfileOrLoginClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isLoggedIn(bills.context)) {
            Intent intent = new Intent(bills, ProfileActivity.class);
            intent.putExtra("userDetails", bills.userDetails);
            bills.startActivity(intent);
        } else {
            Intent intent = new Intent(bills.context, LoginActivity.class);
            bills.startActivityForResult(intent, 1);
        }
    }
}
