/*
 * After any edit, clears the error on the amount field. It then puts filter.drawable back as the
 * field's right-hand drawable, because setError replaces that drawable with the error icon.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A picked amount band clears the amount field's error and restores its arrow.
 */
class AmountTextWatcher implements TextWatcher {
	final PlanSelectorFilter filter;
	
	AmountTextWatcher(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	public void afterTextChanged(Editable s) {
		// Fields that show no error are left as they are, so their drawables stay unchanged.
		if(filter.amountField.getError() != null) {
			filter.amountField.setError(null);
			filter.amountField.setCompoundDrawablesWithIntrinsicBounds(null, null,
					filter.drawable, null);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
