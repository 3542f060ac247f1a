/*
 * validityMenu can slide only while this field has focus. Gaining focus hides the soft keyboard
 * and toggles validityMenu; losing focus disables sliding again.
 */
package com.dortalio.android;

import android.view.View;

class PlanSelectorFilterTimeFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterTimeFocusListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			AppUtils.hideKeyboard(filter);
			filter.validityMenu.setSlidingEnabled(true);
			filter.validityMenu.toggle();
		} else {
			filter.validityMenu.setSlidingEnabled(false);
		}
	}
}
