/*
 * When a view gains focus while RechargeFragment5's pendingReset flag is set, toggles the sliding
 * menu and hides the keyboard; this method does not clear the flag.
 */
package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class KeyboardFocusListener implements View.OnFocusChangeListener {
    final RechargeFragment5 fragment;

    KeyboardFocusListener(RechargeFragment5 dfragment) {
        this.fragment = dfragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v.hasFocus() && this.fragment.pendingReset) {
            this.fragment.slidingMenu.toggle();
            AppUtils.hideKeyboard(this.fragment.getActivity());
        }
    }
}
