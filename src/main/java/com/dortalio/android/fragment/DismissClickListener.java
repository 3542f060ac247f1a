/*
 * Supplies a dialog click callback whose handler takes no action of its own.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RechargeFragment5 fragment;

    DismissClickListener(RechargeFragment5 dfragment) {
        this.fragment = dfragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
