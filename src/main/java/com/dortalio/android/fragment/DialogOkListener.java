/*
 * Button handler for the help dialog; it does nothing itself, and the dialog closes on the OK
 * press.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final RechargeFragment fragment;

	DialogOkListener(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
