package com.dortalio.android;

import android.view.View;

/**
 * Clears the operator error. circleMenu and frameMenu get toggle() only when their isMenuShowing() holds;
 * operatorMenu gets it on every click.
 */
class PlanSelectorErrorClearClickListener implements View.OnClickListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorErrorClearClickListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.operatorInput.getError() != null) {
			activity.operatorInput.setError(null);
			activity.operatorInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.arrowDrawable, null);
		}

		if(activity.circleMenu.isMenuShowing()) {
			activity.circleMenu.toggle();
		}
		if(activity.frameMenu.isMenuShowing()) {
			activity.frameMenu.toggle();
		}
		activity.operatorMenu.toggle();
	}
}
