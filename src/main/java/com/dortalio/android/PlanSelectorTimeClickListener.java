package com.dortalio.android;

import android.view.View;

/**
 * Clears categoryInput's error, then opens categoryMenu via toggle(). frameMenu gets toggle() first, only if
 * isMenuShowing() holds.
 */
class PlanSelectorTimeClickListener implements View.OnClickListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorTimeClickListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.frameMenu.isMenuShowing()) {
			activity.frameMenu.toggle();
		}
		activity.categoryInput.setError(null);
		activity.categoryInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
				activity.arrowDrawable, null);
		activity.categoryMenu.toggle();
	}
}
