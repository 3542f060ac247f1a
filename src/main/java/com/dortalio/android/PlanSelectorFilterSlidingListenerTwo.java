package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Like PlanSelectorFilterSlidingListener, every a() callback sets the filter's flag.
 */
class PlanSelectorFilterSlidingListenerTwo implements SlidingMenu.e {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterSlidingListenerTwo(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void a() {
		filter.flag = true;
	}
}
