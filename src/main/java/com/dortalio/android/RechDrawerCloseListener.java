/*
 * Receives close events from RechActivity's sliding drawer and takes no action on them.
 */
package com.dortalio.android;

import android.widget.SlidingDrawer;

class RechDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final RechActivity activity;

	RechDrawerCloseListener(
			RechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed() {
	}

}
