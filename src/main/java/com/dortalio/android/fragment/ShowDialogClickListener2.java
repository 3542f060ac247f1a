/*
 * Shows a dialog built elsewhere whenever the view is clicked; the same Dialog instance is reused,
 * so its state carries over between openings.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class ShowDialogClickListener2 implements View.OnClickListener {
    final Dialog dialog;

    final RechargeFragment5 fragment;

    ShowDialogClickListener2(RechargeFragment5 dfragment, Dialog dialog2) {
        this.fragment = dfragment;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.show();
    }
}
