package com.dortalio.android;

import android.support.v4.view.ViewPager;

/**
 * Keeps the action bar's selected page in step with the pager position on every page change.
 */
class PlansPageChangeListener extends ViewPager.h {
	final PlansActivity activity;
	
	PlansPageChangeListener(PlansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void a(int position) {
        activity.actionBar.setSelectedPage(position);

        switch (position) {
	        case 0:
	        	break;
	        case 1:
	        	break;
	        case 2:
	        	break;
	        default:
	            break;
        }
    }
}
