package com.dortalio.android;

import android.view.View;

/**
 * Clears categoryField's error and restores its arrow drawable, then calls toggle() on categoryMenu.
 */
class PlanSelectorFilterClearListener implements View.OnClickListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterClearListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onClick(View v) {
		filter.categoryField.setError(null);
		filter.categoryField.setCompoundDrawablesWithIntrinsicBounds(null, null,
				filter.drawable, null);
		filter.categoryMenu.toggle();
	}
}
