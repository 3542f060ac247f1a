/*
 * Starts ProfileActivity from SelectReminder when the view is tapped, using the activity's stored
 * context for the intent.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {

	final SelectReminder activity;

	OpenProfileClickListener(
			SelectReminder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ProfileActivity.class);
		activity.startActivity(intent);
	}
}
