/*
 * Text watcher for the amount field. Before each edit it posts a scroll toward the email field.
 * Once the text is longer than four characters, it moves focus to the email field.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AutoAdvanceWatcher implements TextWatcher {
    final RechargeFormFragment fragment;

    AutoAdvanceWatcher(RechargeFormFragment rechargeformfragment) {
        fragment = rechargeformfragment;
    }

    public void afterTextChanged(Editable editable) {
        if(editable.toString().length() > 4)
            fragment.emailField.requestFocus();
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.scrollView.post(new ScrollToEmailRunnable2(this));
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
