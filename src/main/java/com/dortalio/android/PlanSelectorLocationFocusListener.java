package com.dortalio.android;

import android.view.View;

class PlanSelectorLocationFocusListener implements View.OnFocusChangeListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorLocationFocusListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			if(activity.circleMenu.isMenuShowing()) {
				activity.circleMenu.toggle();
			}
			activity.operatorMenu.setSlidingEnabled(true);
			// toggle() is skipped while searchActive is false. Any focus gain then sets it true, so
			// later gains run it.
			if(activity.searchActive)
				activity.operatorMenu.toggle();
			activity.searchActive = true;
			if(activity.frameMenu.isMenuShowing()) {
				activity.frameMenu.toggle();
			}
		} else {
			activity.operatorMenu.setSlidingEnabled(false);
		}			
	}
}
