package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Click handler on the input field. It re-enables the email field, sets the owner's pending flag
 * and clears any error shown on the field.
 */
class ClearErrorListener implements View.OnClickListener {

    ClearErrorListener(DthFragment dthFragment, Drawable drawable) {
        owner = dthFragment;
        clearIcon = drawable;
    }

    public void onClick(View view) {
        owner.rechargeFragment.restoreEmail();
        owner.pending = true;
        //Clear any error
        if (owner.inputField.getError() != null) {
            // Removing the error also removes its icon, so the clear icon is put back in the
            // right-hand slot.
            owner.inputField.setError(null);
            owner.inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }

    final DthFragment owner;
    final Drawable clearIcon;

}
