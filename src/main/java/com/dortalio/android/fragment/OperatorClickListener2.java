/*
 * Click handler for the operator field. It marks the operator as touched and toggles the sliding
 * menu. If an error is showing, it clears the error and puts the dropdown arrow back as the
 * right-hand drawable.
 */
package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

class OperatorClickListener2 implements View.OnClickListener {
    final RechargeFormFragment fragment;
    final Drawable dropdownImg;

    OperatorClickListener2(RechargeFormFragment rechargeformfragment, Drawable drawable) {
        fragment = rechargeformfragment;
        dropdownImg = drawable;
    }

    public void onClick(View view) {
        fragment.operatorTouched = true;
        fragment.slidingMenu.toggle();
        if(fragment.operatorField.getError() != null) {
            fragment.operatorField.setError(null);
            fragment.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownImg, null);
        }
    }
}
