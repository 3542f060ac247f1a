/*
 * Shows RechActivity's existing recent dialog each time the view is tapped.
 */
package com.dortalio.android;

import android.view.View;

class RechShowDialogClickListener implements View.OnClickListener {

	final RechActivity activity;

	RechShowDialogClickListener(RechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.recentDialog.show();
	}
}
