/*
 * Same selection handling as AmountClickItemListener, but for the dialog opened by
 * AmountFocusListener: fills the input with the picked entry, focuses nextInput when the user is
 * not logged in, and dismisses.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

import com.dortalio.android.AppUtils;

class AmountFocusItemClickListener implements DialogInterface.OnClickListener {
    final AmountFocusListener parent;

    AmountFocusItemClickListener(AmountFocusListener amountFocusListener) {
        this.parent = amountFocusListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.input.setText((CharSequence) this.parent.items.get(which));
        if (!AppUtils.isLoggedIn(this.parent.fragment.getActivity())) {
            this.parent.nextInput.requestFocus();
        }
        dialog.dismiss();
    }
}
