package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Sets the filter's flag on every a() callback from the sliding menu.
 */
class PlanSelectorFilterSlidingListener implements SlidingMenu.e {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterSlidingListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void a() {
		filter.flag = true;
	}
}
