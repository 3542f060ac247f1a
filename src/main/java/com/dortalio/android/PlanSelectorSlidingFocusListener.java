/*
 * frameMenu can slide only while this view has focus. Each focus gain also toggles it, and losing
 * focus disables sliding.
 */
package com.dortalio.android;

import android.view.View;

class PlanSelectorSlidingFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorSlidingFocusListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			activity.frameMenu.setSlidingEnabled(true);
			activity.frameMenu.toggle();
		} else {
			activity.frameMenu.setSlidingEnabled(false);
		}
	}
}
