/*
 * Opens the fragment's help dialog on click with the text fixed at construction, so each view can
 * carry its own help message.
 */
package com.dortalio.android.fragment;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RechargeFragment5 fragment;

    final String text;

    ItemClickListener(RechargeFragment5 dfragment, String str) {
        this.fragment = dfragment;
        this.text = str;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showHelpDialog(this.text);
    }
}
