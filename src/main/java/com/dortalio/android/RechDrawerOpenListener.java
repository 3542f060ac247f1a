/*
 * Receives open events from RechActivity's sliding drawer and takes no action on them.
 */
package com.dortalio.android;

import android.widget.SlidingDrawer;

class RechDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final RechActivity activity;

	RechDrawerOpenListener(
			RechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened() {
	}

}
