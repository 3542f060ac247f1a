package com.dortalio.android;

import android.view.View;

/**
 * Clears amountField's error and restores its arrow drawable, then calls toggle() on amountMenu.
 */
class PlanSelectorFilterClearClickListener implements View.OnClickListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterClearClickListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onClick(View v) {
		filter.amountField.setError(null);
		filter.amountField.setCompoundDrawablesWithIntrinsicBounds(null, null,
				filter.drawable, null);
		filter.amountMenu.toggle();
	}
}
