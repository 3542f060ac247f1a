/*
 * Text watcher for PlanSelectorFilter's validity field. It acts only after each change and reads
 * validityField and drawable from the filter.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A picked validity band clears the validity field's error and restores its arrow.
 */
class ValidityTextWatcher implements TextWatcher {
	final PlanSelectorFilter filter;
	
	ValidityTextWatcher(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	public void afterTextChanged(Editable s) {
		// Does nothing unless an error is showing; after clearing, the filter's drawable is set
		// again as the right-hand icon.
		if(filter.validityField.getError() != null) {
			filter.validityField.setError(null);
			filter.validityField.setCompoundDrawablesWithIntrinsicBounds(null, null,
					filter.drawable, null);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
