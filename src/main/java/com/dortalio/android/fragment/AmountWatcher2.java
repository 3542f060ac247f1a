/*
 * Watches DataCardFragment's amount field. Before each change it queues a scroll to the email
 * field on the scroll view, and once the text is longer than four characters it moves focus to the
 * email field.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AmountWatcher2 implements TextWatcher {
    final DataCardFragment fragment;

    AmountWatcher2(DataCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 4) {
            fragment.emailField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.scrollView.post(new ScrollToEmailRunnable3(this));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
