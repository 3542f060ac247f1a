/*
 * Watches the amount field: each edit posts a scroll toward the email field, and once the text is
 * longer than four characters focus moves to the email field.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
	final RechargeFragment fragment;
	
	AmountTextWatcher(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
	}

	@Override
	public void afterTextChanged(Editable text) {
		// For example, typing a fifth digit, as in 10000, moves focus.
		if(text.toString().length() > 4) {
			fragment.emailField.requestFocus();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		fragment.scrollView.post(new ScrollToEmailRunnable(this));
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
