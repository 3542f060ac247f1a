/*
 * After each edit of the category field, copies its text into categorySelection and empties
 * typesInput, dropping types picked under the previous category. It also clears any error shown on
 * categoryInput.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

class PlanSelectorSearchTextWatcher implements TextWatcher {
	final PlanSelectorActivity activity;
	
	PlanSelectorSearchTextWatcher(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	public void afterTextChanged(Editable s) {
		activity.typesInput.setText("");
		activity.categorySelection = s.toString();
		if(activity.categoryInput.getError() != null) {
			activity.categoryInput.setError(null);
			activity.categoryInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.arrowDrawable, null);
		}
	}
	/**
	 * Only the after-change callback does any work; the other two callbacks are no-ops.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
