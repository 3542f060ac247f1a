/*
 * Text watcher for PlanSelectorActivity's circle field. It acts only after each change and reads
 * circleInput and arrowDrawable from the activity.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A picked circle clears the circle field's error and restores its arrow.
 */
class PlanSelectorCircleTextWatcher implements TextWatcher {
	final PlanSelectorActivity activity;
	
	PlanSelectorCircleTextWatcher(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	public void afterTextChanged(Editable s) {
		// Does nothing unless an error is showing, so normal edits leave the drawables alone;
		// after clearing, the arrow is set again as the right-hand drawable.
		if(activity.circleInput.getError() != null) {
			activity.circleInput.setError(null);
			activity.circleInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.arrowDrawable, null);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
