/*
 * Opens the help dialog with the one help text captured for its row when that row's help icon is
 * tapped.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpClickListener4 implements View.OnClickListener {
    final BillerFragment fragment;
    final String helpText;

    HelpClickListener4(BillerFragment billerfragment, String s) {
        fragment = billerfragment;
        helpText = s;
    }

    @Override
    public void onClick(View view) {
        fragment.showHelpDialog(helpText);
    }
}
