package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

/**
 * Focus listener for the operator field. It toggles the sliding menu and hides the keyboard only
 * when the field gains focus after it has been clicked since the fragment last became visible.
 */
class OperatorFocusListener2 implements View.OnFocusChangeListener {
    final RechargeFormFragment fragment;

    OperatorFocusListener2(RechargeFormFragment rechargeformfragment) {
        fragment = rechargeformfragment;
    }

    public void onFocusChange(View view, boolean flag) {
        if(flag && view.hasFocus() && fragment.operatorTouched) {
            fragment.slidingMenu.toggle();
            AppUtils.hideKeyboard(fragment.getActivity());
        }
    }
}
