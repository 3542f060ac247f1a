/*
 * Text watcher for PlanSelectorActivity's operator field. It acts only after each change and reads
 * operatorInput and arrowDrawable from the activity.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A picked operator clears the operator field's error and restores its arrow.
 */
class PlanSelectorOperatorTextWatcher implements TextWatcher {
	final PlanSelectorActivity activity;
	
	PlanSelectorOperatorTextWatcher(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	public void afterTextChanged(Editable s) {
		// Does nothing unless an error is showing, so normal edits leave the drawables alone;
		// after clearing, the arrow is set again as the right-hand drawable.
		if(activity.operatorInput.getError() != null) {
			activity.operatorInput.setError(null);
			activity.operatorInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.arrowDrawable, null);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
