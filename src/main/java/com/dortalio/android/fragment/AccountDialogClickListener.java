/*
 * Handles a tap on a row of the account dialog opened by AccountFocusListener. It shows the row's
 * label in the fragment's product field and passes that account's map id to forwardToActivity.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

import com.dortalio.model.B2bMapInfo;

class AccountDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final AccountFocusListener parent;

    AccountDialogClickListener(AccountFocusListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int position) {
        if (parent.fragment.productInput.getError() != null)
            parent.fragment.productInput.setError(null);
        // position indexes both items and accountItems, so the two lists must share order and
        // length.
        parent.fragment.productInput.setText(((String) parent.items.get(position)).toString());
        parent.fragment.forwardToActivity(((B2bMapInfo) parent.accountItems.get(position)).getB2bMapId().toString());
        dialogInterface.dismiss();
    }
}
