package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the customer id: at exactly ten characters focus goes on to the amount.
 */
class ReminderItemClickListener implements TextWatcher {
    private final DthFragment fragment;

    ReminderItemClickListener(DthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 10) {
            fragment.amountField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
