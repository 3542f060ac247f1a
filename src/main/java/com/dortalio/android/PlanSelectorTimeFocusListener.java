package com.dortalio.android;

import android.view.View;

/**
 * categoryMenu may slide only while this view is focused. frameMenu gets toggle() first when its isMenuShowing()
 * holds.
 */
class PlanSelectorTimeFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorTimeFocusListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			if(activity.frameMenu.isMenuShowing()) {
				activity.frameMenu.toggle();
			}
			activity.categoryMenu.setSlidingEnabled(true);
			activity.categoryMenu.toggle();
		} else {
			activity.categoryMenu.setSlidingEnabled(false);
		}
	}
}
