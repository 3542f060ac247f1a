/*
 * Watches DthFragment's operator field. Every text change first empties the amount field, and once
 * the operator text is longer than five characters, focus moves to the number field.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class DthOperatorWatcher implements TextWatcher {
    private final DthFragment fragment;

    DthOperatorWatcher(DthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
          		public void afterTextChanged(Editable s) {
        if (s.toString().length() > 5) {
            fragment.numberField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.amountField.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
