/*
 * Page change listener for the bill detail pager. All three callbacks are empty, so attaching it
 * changes nothing about scrolling or page selection.
 */
package com.dortalio.android;

import android.support.v4.view.ViewPager;

class BillCabinetDetailPageListener implements ViewPager.OnPageChangeListener {

	final BillCabinetDetailActivity activity;

	BillCabinetDetailPageListener(final BillCabinetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
	}

	@Override
	public void onPageSelected(final int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(final int arg0) {
	}

}
