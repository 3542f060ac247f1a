package com.dortalio.android;

import android.view.View;

/**
 * Hides the keyboard and lets categoryMenu slide while focused. Unlike its sibling listeners, it
 * never calls toggle().
 */
class PlanSelectorFilterKeywordFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterKeywordFocusListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			AppUtils.hideKeyboard(filter);
			filter.categoryMenu.setSlidingEnabled(true);
		} else {
			filter.categoryMenu.setSlidingEnabled(false);
		}
	}
}
