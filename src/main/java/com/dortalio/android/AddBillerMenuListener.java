package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Sets the add-biller activity's isBusy flag whenever the sliding menu fires this callback.
 */
class AddBillerMenuListener implements SlidingMenu.e {
	
	final AddBillerActivity activity;
	
	AddBillerMenuListener(AddBillerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		this.activity.isBusy = true;
	}

}
