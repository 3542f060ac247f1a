/*
 * Keeps the email field in view while the watched field is edited by posting a ScrollRunnable2
 * before each change, and moves focus to emailField once the text is longer than 4 characters.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ScrollOnInputWatcher implements TextWatcher {
    final RechargeFragment5 fragment;

    ScrollOnInputWatcher(RechargeFragment5 dfragment) {
        this.fragment = dfragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.fragment.scrollView.post(new ScrollRunnable2(this));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 4) {
            this.fragment.emailField.requestFocus();
        }
    }
}
