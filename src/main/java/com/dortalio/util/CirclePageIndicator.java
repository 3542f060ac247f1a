/*
 * Draws one outlined circle for each adapter page and one filled circle over the current position.
 * It also relays every ViewPager callback to an optional second listener. setViewPager registers
 * this view with the pager and reads the pager's current item; later page callbacks update
 * currentPage and pageOffset and trigger a redraw.
 */
package com.dortalio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page filled. With snap on, the
 * filled dot jumps to a page when it is selected instead of following the scroll.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private boolean snap;
	private int currentPage;
	private float pageOffset;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		fillPaint.setColor(Color.DKGRAY);
		strokePaint.setColor(Color.GRAY);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		viewPager.addOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// All sizes come from the view height: radius is a quarter of it and dot centers sit three
		// radii apart. A height of 40 gives radius 10 and step 30. With width 200 and 3 pages,
		// left is (200 - 60) / 2 = 70, which centers the row.
		float radius = getHeight() / 4f;
		float step = radius * 3;
		float left = (getWidth() - step * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, strokePaint);
		}
		// Without snap, the filled dot sits between pages. For example, on page 1 scrolled 0.5,
		// position is 1.5, which places the dot 45 px past left when step is 30.
		float position = snap ? currentPage : currentPage + pageOffset;
		canvas.drawCircle(left + position * step, y, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With snap on, scrolling leaves currentPage alone and only onPageSelected moves it, but
		// pageOffset is still stored.
		currentPage = snap ? currentPage : position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (snap) {
			currentPage = position;
		}
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
