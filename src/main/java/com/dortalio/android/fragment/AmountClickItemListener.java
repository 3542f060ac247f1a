/*
 * Handles a pick in the amount dialog opened by AmountClickListener2: writes the chosen entry into
 * its input, moves focus onward for signed-out users, then closes the dialog.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

import com.dortalio.android.AppUtils;

class AmountClickItemListener implements DialogInterface.OnClickListener {
    final AmountClickListener2 parent;

    AmountClickItemListener(AmountClickListener2 clickListener) {
        this.parent = clickListener;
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
