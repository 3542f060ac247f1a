/*
 * Positive-button handler for the help dialog. Its onClick is empty, so pressing OK only closes
 * the dialog through the button's default dismissal.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class OkClickListener implements android.content.DialogInterface.OnClickListener {
    final RechargeFormFragment fragment;

    OkClickListener(RechargeFormFragment rechargeformfragment) {
        fragment = rechargeformfragment;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
