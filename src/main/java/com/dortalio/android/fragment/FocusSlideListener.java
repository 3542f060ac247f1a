package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class FocusSlideListener implements View.OnFocusChangeListener {
    final RechargeFragment3 fragment;

    FocusSlideListener(RechargeFragment3 fragment) {
        this.fragment = fragment;
    }

    /**
     * Gaining focus hides the keyboard and calls slidingMenu.toggle(). Losing focus turns sliding off.
     */
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            AppUtils.hideKeyboard(fragment.getActivity());
            fragment.slidingMenu.toggle();
        } else {
            fragment.slidingMenu.setSlidingEnabled(false);
        }
    }
}
