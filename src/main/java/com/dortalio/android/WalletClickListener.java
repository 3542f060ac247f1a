/*
 * Sends the user to the wallet fund screen when the stored IS_USER_VERIFIED preference equals "Y",
 * ignoring case, and to mobile verification for any other value.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;

class WalletClickListener implements View.OnClickListener {

    final ManageBills bills;

    WalletClickListener(ManageBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        // equalsIgnoreCase is called on the stored value, so getPrefString must return a non-null
        // string.
        if (AppUtils.getPrefString(bills.context,"IS_USER_VERIFIED").equalsIgnoreCase("Y")){
            Intent intent = new Intent(bills.context,WalletFundScreen.class);
            bills.startActivity(intent);
        }
        else {
            Intent intent = new Intent(bills.context,WalletMobVerification.class);
            bills.startActivity(intent);
        }
    }
}
