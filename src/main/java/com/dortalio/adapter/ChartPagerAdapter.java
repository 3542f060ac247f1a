package com.dortalio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.u;

import com.dortalio.android.R;
import com.dortalio.android.fragment.TrendsFragment;

public class ChartPagerAdapter extends ac {


	private int[] chartImages = new int[] { R.drawable.chart1 };

	private int chartCount = chartImages.length;

	public ChartPagerAdapter(u fm) {
		super(fm);
	}

	@Override
	public Fragment a(int position) {
		return TrendsFragment.newInstance(position);
	}

	@Override
	public int b() {
		return chartCount;
	}
}
