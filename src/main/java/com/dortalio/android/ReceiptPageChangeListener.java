/*
 * Keeps ReceiptActivity in step with its ViewPager: on each page change it selects the matching
 * action bar tab, stores the position as the activity's mode and rebuilds the options menu.
 */
package com.dortalio.android;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dortalio.android.fragment.ReceiptFragment;

class ReceiptPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ReceiptActivity activity;

	ReceiptPageChangeListener(ReceiptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.actionBar.setSelectedNavigationItem(position);
		// FragmentPagerAdapter's tag format finds the fragment at the current item.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:"
				+ R.id.pager + ":" + activity.pager.getCurrentItem());
		// mode is set before invalidateOptionsMenu so the rebuilt menu sees the new page.
		activity.mode = position;
		activity.invalidateOptionsMenu();
		switch (position) {
		case 1:
			((ReceiptFragment) fragment).loadTab(3);
			break;

		default:
			break;
		}
	}
}
