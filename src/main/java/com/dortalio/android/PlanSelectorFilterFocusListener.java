/*
 * typesMenu can slide only while this field has focus. Gaining focus hides the soft keyboard and
 * toggles typesMenu; losing focus disables sliding.
 */
package com.dortalio.android;

import android.view.View;

class PlanSelectorFilterFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterFocusListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			AppUtils.hideKeyboard(filter);

			filter.typesMenu.setSlidingEnabled(true);
			filter.typesMenu.toggle();
		} else {
			filter.typesMenu.setSlidingEnabled(false);
		}
	}
}
