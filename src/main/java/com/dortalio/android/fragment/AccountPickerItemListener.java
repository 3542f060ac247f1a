/*
 * Handles a row chosen in the dialog opened by AccountPickerClickListener. It clears any error on
 * the product field, shows the row's label and forwards that account's map id.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

import com.dortalio.model.B2bMapInfo;

class AccountPickerItemListener implements android.content.DialogInterface.OnClickListener {
    final AccountPickerClickListener parent;

    AccountPickerItemListener(AccountPickerClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int position) {
        if (parent.fragment.productInput.getError() != null)
            parent.fragment.productInput.setError(null);
        parent.fragment.productInput.setText(((String) parent.items.get(position)).toString());
        // The same position picks the matching B2bMapInfo, so accountItems must line up with items
        // row by row.
        parent.fragment.forwardToActivity(((B2bMapInfo) parent.accountItems.get(position)).getB2bMapId().toString());
        dialogInterface.dismiss();
    }
}
