package com.dortalio.android;

import android.view.View;

/**
 * Clears validityField's error and restores its arrow drawable, then calls toggle() on validityMenu.
 */
class PlanSelectorFilterTimeClickListener implements View.OnClickListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterTimeClickListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onClick(View v) {
		filter.validityField.setError(null);
		filter.validityField.setCompoundDrawablesWithIntrinsicBounds(null, null,
				filter.drawable, null);
		filter.validityMenu.toggle();
	}
}
