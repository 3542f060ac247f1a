/*
 * OK-button listener for the help dialog; its empty body leaves the dialog to close through
 * AlertDialog's default dismissal.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class DialogOkListener2 implements android.content.DialogInterface.OnClickListener {
    final BillerFragment fragment;

    DialogOkListener2(BillerFragment billerfragment) {
        fragment = billerfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
