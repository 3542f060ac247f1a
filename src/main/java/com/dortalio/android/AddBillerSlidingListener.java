package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Marks the activity busy on every a() callback; nothing here clears it.
 */
class AddBillerSlidingListener implements SlidingMenu.e {
	final AddBillerActivity activity;
	
	AddBillerSlidingListener(AddBillerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void a() {
		activity.isBusy = true;
	}
}
