/*
 * Supplies a pager with one TrendsFragment per entry in a drawable array: the page count is that
 * array's length, and each page receives its position as its only argument.
 */
package com.dortalio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortalio.android.R;
import com.dortalio.android.fragment.TrendsFragment;

public class ChartPagerAdapter extends FragmentPagerAdapter {


	private int[] chartImages = new int[] { R.drawable.chart1 };

	private int chartCount = chartImages.length;

	public ChartPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return TrendsFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return chartCount;
	}
}
