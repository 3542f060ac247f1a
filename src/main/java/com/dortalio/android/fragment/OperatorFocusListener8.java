package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class OperatorFocusListener8 implements View.OnFocusChangeListener {
    private final DataCardFragment fragment;

    OperatorFocusListener8(DataCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
          		public void onFocusChange(View v, boolean hasFocus) {
        // On focus it hides the soft keyboard and then calls slidingMenu.toggle(). On losing focus it
        // disables sliding. Both need a non-null slidingMenu.
        if (hasFocus) {
            AppUtils.hideKeyboard(fragment.getActivity());
            fragment.slidingMenu.toggle();
        } else {
            fragment.slidingMenu.setSlidingEnabled(false);
        }
    }
}
