/*
 * Shows the given circle dialog whenever the bound view is clicked; the fragment attaches it to
 * the circle selector on the tab screen.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class CircleButtonClickListener implements View.OnClickListener {
	final Dialog dialog;
	final OperatorListFragment fragment;

	CircleButtonClickListener(OperatorListFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}

}
