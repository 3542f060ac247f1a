/*
 * On click, sets the fragment's pendingReset flag, which KeyboardFocusListener checks, and toggles
 * the sliding menu, then clears any error on the operator field and restores clearIcon as its
 * right-hand drawable.
 */
package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

class ClearErrorClickListener2 implements View.OnClickListener {
    final Drawable clearIcon;

    final RechargeFragment5 fragment;

    ClearErrorClickListener2(RechargeFragment5 dfragment, Drawable drawable) {
        this.fragment = dfragment;
        this.clearIcon = drawable;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pendingReset = true;
        this.fragment.slidingMenu.toggle();
        if (this.fragment.operatorField.getError() != null) {
            this.fragment.operatorField.setError(null);
            this.fragment.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null, this.clearIcon, null);
        }
    }
}
