package com.dortalio.android;

import android.support.v4.view.ViewPager;

/**
 * All three page callbacks are empty, so paging in the detail screen triggers no action here.
 */
class BillCabinetDetailPageListener implements ViewPager.e {

	final BillCabinetDetailActivity activity;

	BillCabinetDetailPageListener(final BillCabinetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(final int arg0, final float arg1, final int arg2) {
	}

	@Override
	public void a(final int arg0) {
	}

	@Override
	public void b(final int arg0) {
	}

}
