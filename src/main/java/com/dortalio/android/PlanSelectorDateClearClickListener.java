/*
 * Handles a click on circleInput. It resets the field's error to the plain arrow look, closes
 * whichever of the other two menus is showing, then toggles circleMenu.
 */
package com.dortalio.android;

import android.view.View;

/**
 * Clears circleInput's error. operatorMenu and frameMenu get toggle() only when their isMenuShowing() holds.
 */
class PlanSelectorDateClearClickListener implements View.OnClickListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorDateClearClickListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.circleInput.setError(null);
		activity.circleInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
				activity.arrowDrawable, null);

		if(activity.operatorMenu.isMenuShowing()) {
			activity.operatorMenu.toggle();
		}
		if(activity.frameMenu.isMenuShowing()) {
			activity.frameMenu.toggle();
		}
		// circleMenu is toggled on every click, so a second click closes it again.
		activity.circleMenu.toggle();
	}
}
