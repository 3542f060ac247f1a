/*
 * Each click asks PhotoIntentActivity to take a picture, passing the fixed argument 2.
 */
package com.dortalio.android;

import android.view.View;

class PhotoIntentClickListener implements View.OnClickListener {
	final PhotoIntentActivity activity;
	
	PhotoIntentClickListener(PhotoIntentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.takePicture(2);
	}
}
