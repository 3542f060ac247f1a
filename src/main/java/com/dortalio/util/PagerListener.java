/*
 * Adds nothing to ViewPager's page-change callbacks; implementers supply all of them.
 */
package com.dortalio.util;

import android.support.v4.view.ViewPager;

public interface PagerListener  extends ViewPager.OnPageChangeListener {
	
}
