/*
 * Shows a prepared circle-picker dialog when the circle text view on the payment page is tapped.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class CircleDialogOpener3 implements View.OnClickListener {
    final BillerFragment fragment;
    final Dialog dialog;

    CircleDialogOpener3(BillerFragment billerfragment, Dialog dialog) {
        fragment = billerfragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
