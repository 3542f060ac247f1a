/*
 * Click handler for the circles label that shows the circle picker dialog it was given by
 * onCreateView.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class CircleButtonListener implements View.OnClickListener {
	final RechargeFragment fragment;
	final Dialog dialog;

	CircleButtonListener(RechargeFragment rechargeFragment, Dialog dialog) {
		fragment = rechargeFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
