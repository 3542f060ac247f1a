/*
 * Click listener that shows the dialog given to its constructor each time its view is clicked. The
 * fragment attaches it to the circle label.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class CircleDialogOpener implements View.OnClickListener {
    final Dialog dialog;
    final RechargeFormFragment fragment;

    CircleDialogOpener(RechargeFormFragment rechargeformfragment, Dialog dialog) {
        fragment = rechargeformfragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.show();
    }
}
