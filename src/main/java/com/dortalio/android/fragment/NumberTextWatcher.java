/*
 * Watches a DthFragment text field: before each edit it posts a scroll toward the email field, and
 * text longer than four characters moves focus there.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {

    NumberTextWatcher(DthFragment dthFragment) {
        owner = dthFragment;
    }

    public void afterTextChanged(Editable editable) {
        // Any text longer than four characters moves focus to the email field.
        if (editable.toString().length() > 4) {
            owner.emailField.requestFocus();
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Posting runs the scroll after the current edit is handled.
        owner.scrollView.post(new ScrollRunnable(this));
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    final DthFragment owner;

}
