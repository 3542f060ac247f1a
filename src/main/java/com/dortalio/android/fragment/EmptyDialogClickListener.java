/*
 * Dialog click listener whose onClick does nothing, so a button given it gets no extra behaviour
 * beyond the dialog's own handling.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final RechargeFragment6	owner;

	EmptyDialogClickListener(RechargeFragment6 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	// empty
	}

}
