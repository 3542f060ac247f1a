package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Like PlanSelectorFilterSlidingListener, every onOpened() callback sets the filter's flag.
 */
class PlanSelectorFilterSlidingListenerThree implements SlidingMenu.OnOpenedListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterSlidingListenerThree(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onOpened() {
		filter.flag = true;
	}
}
