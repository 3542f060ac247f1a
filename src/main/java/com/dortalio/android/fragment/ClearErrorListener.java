package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Click handler on the operator field. It toggles the operator menu, sets the owner's
 * visibleHintShown flag and clears any error shown on the field.
 */
class ClearErrorListener implements View.OnClickListener {

    ClearErrorListener(DthFragment dthFragment, Drawable drawable) {
        owner = dthFragment;
        clearIcon = drawable;
    }

    public void onClick(View view) {
        owner.slidingMenu.toggle();
        owner.visibleHintShown = true;
        //Clear any error
        if (owner.operatorField.getError() != null) {
            // Removing the error also removes its icon, so the clear icon is put back in the
            // right-hand slot.
            owner.operatorField.setError(null);
            owner.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }

    final DthFragment owner;
    final Drawable clearIcon;

}
