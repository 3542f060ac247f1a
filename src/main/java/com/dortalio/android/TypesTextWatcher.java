/*
 * Text watcher for PlanSelectorFilter's types field. It acts only after each change and reads
 * typesField and drawable from the filter.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Picked types clear the types field's error and restore its arrow.
 */
class TypesTextWatcher implements TextWatcher {
	final PlanSelectorFilter filter;
	
	TypesTextWatcher(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	public void afterTextChanged(Editable s) {
		// Does nothing unless an error is showing; after clearing, the filter's drawable is set
		// again as the right-hand icon.
		if(filter.typesField.getError() != null) {
			filter.typesField.setError(null);
			filter.typesField.setCompoundDrawablesWithIntrinsicBounds(null, null,
					filter.drawable, null);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
