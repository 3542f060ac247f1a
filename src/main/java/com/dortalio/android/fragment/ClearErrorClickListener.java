package com.dortalio.android.fragment;

import android.view.View;

class ClearErrorClickListener implements View.OnClickListener {
    final RechargeFragment3 fragment;

    ClearErrorClickListener(RechargeFragment3 fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the operator error and restores the arrow as the right-hand drawable before calling
     * toggle().
     */
    public void onClick(View view) {
        fragment.operatorInput.setError(null);
        fragment.operatorInput.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.arrowIcon, null);
        fragment.slidingMenu.toggle();
    }
}
