/*
 * Whenever a new ViewPager page is selected, sets the action bar's selected navigation item to
 * match. The page position is used unchanged as the item index.
 */
package com.dortalio.android;

import android.support.v4.view.ViewPager;

class PlansPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final PlansActivity activity;
	
	PlansPageChangeListener(PlansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int position) {
        activity.actionBar.setSelectedNavigationItem(position);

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
