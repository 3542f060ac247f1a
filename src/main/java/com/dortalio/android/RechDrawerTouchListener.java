/*
 * Closes RechActivity's main drawer with an animation on any touch of the view this listener is
 * attached to.
 */
package com.dortalio.android;

import android.view.MotionEvent;
import android.view.View;

class RechDrawerTouchListener implements View.OnTouchListener {

	final RechActivity activity;

	RechDrawerTouchListener(
			RechActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.mainDrawer.animateClose();
		// Returning false leaves the touch unconsumed.
		return false;
	}

}
