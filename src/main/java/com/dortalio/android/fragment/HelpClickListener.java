/*
 * Click listener for a dynamic field's help icon. It passes the hint it was built with to the
 * fragment's showHelp dialog.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final String hint;
    final RechargeFormFragment fragment;

   HelpClickListener(RechargeFormFragment rechargeformfragment, String s) {
        fragment = rechargeformfragment;
        hint = s;
    }

    public void onClick(View view) {
        fragment.showHelp(hint);
    }
}
