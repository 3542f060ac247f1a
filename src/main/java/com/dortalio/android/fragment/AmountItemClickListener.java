/*
 * Writes the entry picked in AmountTouchListener's dialog into its input and closes the dialog;
 * unlike the other amount pickers it never moves focus.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class AmountItemClickListener implements DialogInterface.OnClickListener {
    final AmountTouchListener parent;

    AmountItemClickListener(AmountTouchListener touchListener) {
        this.parent = touchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.input.setText((CharSequence) this.parent.items.get(which));
        dialog.dismiss();
    }
}
