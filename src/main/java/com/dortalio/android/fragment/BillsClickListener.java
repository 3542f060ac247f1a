package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Operator-field watcher: a change empties the amount, and a long enough name typed in the field
 * moves focus to the amount.
 */
class BillsClickListener implements TextWatcher {
    private final DataCardFragment fragment;

    BillsClickListener(DataCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.operatorField.hasFocus() && s.toString().length() > 5) {
            fragment.amountField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This also fires on programmatic setText, so any amount must be written after the
        // operator.
        fragment.amountField.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
