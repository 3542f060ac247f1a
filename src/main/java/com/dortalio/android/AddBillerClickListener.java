/*
 * Opens the service picker. It closes the main sliding menu if it is showing, clears any error on
 * the service field, puts the arrow back as the field's right-hand icon, then toggles the service
 * menu.
 */
package com.dortalio.android;

import android.view.View;

class AddBillerClickListener implements View.OnClickListener {

	final AddBillerActivity activity;

	AddBillerClickListener(final AddBillerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.menuFrame.isMenuShowing()) {
			activity.menuFrame.toggle();
		}
		activity.serviceField.setError(null);
		activity.serviceField.setCompoundDrawablesWithIntrinsicBounds(null,
				null, activity.arrowDrawable, null);
		activity.serviceMenu.toggle();

	}

}
