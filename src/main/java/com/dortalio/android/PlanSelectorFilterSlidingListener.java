package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Sets the filter's flag on every onOpened() callback from the sliding menu.
 */
class PlanSelectorFilterSlidingListener implements SlidingMenu.OnOpenedListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterSlidingListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onOpened() {
		filter.flag = true;
	}
}
