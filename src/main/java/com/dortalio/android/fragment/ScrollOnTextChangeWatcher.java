/*
 * Two reactions to typing in a field: before each change it posts a scroll to the email field, and
 * once the text exceeds four characters it moves focus to the email field.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ScrollOnTextChangeWatcher implements TextWatcher {
    final RechargeFragment3 fragment;

    ScrollOnTextChangeWatcher(RechargeFragment3 fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable2) {
        Editable editable=editable2;
            // With five or more characters, for example "12345", focus moves on to emailInput.
            if (editable.toString().length() > 4) {
                fragment.emailInput.requestFocus();
            }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
        // post queues the scroll on the view's message queue, so it runs after the current edit is
        // handled.
        fragment.scrollView.post(new ScrollToFieldRunnable2(this));
    }

    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }
}
