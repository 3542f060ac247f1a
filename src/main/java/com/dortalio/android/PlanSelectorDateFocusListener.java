package com.dortalio.android;

import android.view.View;

/**
 * circleMenu may slide only while focused. On gaining focus, the other two menus get toggle() first if
 * their isMenuShowing() holds.
 */
class PlanSelectorDateFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorDateFocusListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			if(activity.operatorMenu.isMenuShowing()) {
				activity.operatorMenu.toggle();
			}
			if(activity.frameMenu.isMenuShowing()) {
				activity.frameMenu.toggle();
			}			
			activity.circleMenu.setSlidingEnabled(true);
			activity.circleMenu.toggle();
		} else {
			activity.circleMenu.setSlidingEnabled(false);
		}
	}
}
