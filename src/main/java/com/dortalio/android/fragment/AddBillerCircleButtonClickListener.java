/*
 * Shows the given circle dialog each time the bound view is clicked; the fragment binds it to the
 * circle selector on the add-biller screen.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class AddBillerCircleButtonClickListener implements View.OnClickListener {
	final Dialog dialog;
	final OperatorListFragment fragment;

	AddBillerCircleButtonClickListener(OperatorListFragment fragment,
			Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}

}
