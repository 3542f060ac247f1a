package com.dortalio.android;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Like PlanSelectorFilterSlidingListener, every onOpened() callback sets the filter's flag.
 */
class PlanSelectorFilterSlidingListenerTwo implements SlidingMenu.OnOpenedListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterSlidingListenerTwo(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onOpened() {
		filter.flag = true;
	}
}
