/*
 * Shows the activity's category filter dialog on click; customDialog must already be built.
 */
package com.dortalio.android;

import android.view.View;

class ShowFilterDialogClickListener implements View.OnClickListener {
	final OffersActivity activity;

	ShowFilterDialogClickListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.customDialog.show();
	}
}
