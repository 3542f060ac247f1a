/*
 * Receives ViewPager page events for the Trends screen but ignores them: all three callbacks are
 * empty, so scrolling or selecting a page changes no state.
 */
package com.dortalio.android;

import android.support.v4.view.ViewPager;

class TrendsPageChangeListener implements ViewPager.OnPageChangeListener {
    TrendsPageChangeListener(final Trends trends) {
        super();
        this.trends = trends;
    }

    final Trends trends;

    @Override
    public void onPageScrollStateChanged(final int arg0) {

    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

    }

    @Override
    public void onPageSelected(final int arg0) {

    }
}
