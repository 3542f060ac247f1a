package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib, not served by Maven Central), with the
 * members this app calls. A view that takes the activity's content and lays a menu view over it; toggle(), showMenu()
 * and showContent() show and hide the menu, which leaves the behind offset of the content uncovered on the side away
 * from its edge (mode). There are no swipe gestures, shadow, fade or scroll scale: those settings are accepted and
 * ignored.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout menu;
	private int mode = LEFT;
	private int behindOffset;
	private OnOpenedListener openedListener;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		menu.setBackgroundDrawable(a.getDrawable(0));
		a.recycle();
		menu.setClickable(true); // taps on the menu don't reach the content below
		menu.setVisibility(GONE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Takes the activity's content view into this view, which takes its place (only SLIDING_CONTENT). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, menu, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
		place();
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		place();
	}

	private void place() {
		LayoutParams lp = (LayoutParams) menu.getLayoutParams();
		lp.leftMargin = mode == RIGHT ? behindOffset : 0;
		lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
		menu.setLayoutParams(lp);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing())
			showContent();
		else
			showMenu();
	}

	public void showMenu() {
		menu.setVisibility(VISIBLE);
		if (openedListener != null)
			openedListener.onOpened();
	}

	public void showContent() {
		menu.setVisibility(GONE);
	}

	public void showContent(boolean animate) {
		showContent();
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setSlidingEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setShadowDrawable(int res) {
	}
}
