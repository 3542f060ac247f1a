package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit empties the types field, so types picked for another category are dropped. The new
 * text then becomes the filter's category, which validateCategory checks.
 */
class CategoryTextWatcher implements TextWatcher {
	final PlanSelectorFilter filter;
	
	CategoryTextWatcher(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	public void afterTextChanged(Editable s) {
		filter.typesField.setText("");
		filter.category = s.toString();
		if(filter.categoryField.getError() != null) {
			filter.categoryField.setError(null);
			filter.categoryField.setCompoundDrawablesWithIntrinsicBounds(null, null,
					filter.drawable, null);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
