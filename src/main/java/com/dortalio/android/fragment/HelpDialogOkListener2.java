/*
 * OK handler for the help alert; onClick does no work, and the alert's own button handling closes
 * it.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class HelpDialogOkListener2 implements DialogInterface.OnClickListener {
	final OperatorListFragment fragment;

	HelpDialogOkListener2(OperatorListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
