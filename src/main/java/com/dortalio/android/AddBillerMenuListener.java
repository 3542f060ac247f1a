package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Sets the add-biller activity's isBusy flag whenever the sliding menu opens.
 */
class AddBillerMenuListener implements SlidingMenu.OnOpenedListener {
	
	final AddBillerActivity activity;
	
	AddBillerMenuListener(AddBillerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		this.activity.isBusy = true;
	}

}
