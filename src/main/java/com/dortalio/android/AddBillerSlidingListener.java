package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Marks the activity busy on every onOpened() callback; nothing here clears it.
 */
class AddBillerSlidingListener implements SlidingMenu.OnOpenedListener {
	final AddBillerActivity activity;
	
	AddBillerSlidingListener(AddBillerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onOpened() {
		activity.isBusy = true;
	}
}
