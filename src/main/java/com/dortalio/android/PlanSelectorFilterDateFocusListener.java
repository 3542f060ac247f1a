/*
 * amountMenu can slide only while this field has focus. Gaining focus hides the soft keyboard and
 * toggles amountMenu; losing focus disables sliding again.
 */
package com.dortalio.android;

import android.view.View;

class PlanSelectorFilterDateFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterDateFocusListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			AppUtils.hideKeyboard(filter);
			filter.amountMenu.setSlidingEnabled(true);
			filter.amountMenu.toggle();
		} else {
			filter.amountMenu.setSlidingEnabled(false);
		}
	}
}
