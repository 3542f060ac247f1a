/*
 * Shows a prepared circle-picker dialog when the circle text view is tapped in the add-biller
 * screen.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class BillerCircleDialogOpener2 implements View.OnClickListener {
    final BillerFragment fragment;
    final Dialog dialog;

    BillerCircleDialogOpener2(BillerFragment billerfragment, Dialog dialog) {
        fragment = billerfragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
