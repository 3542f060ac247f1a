/*
 * Dialog button handler with an empty body; a press triggers only whatever the dialog itself does.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class BillCabinetDetailCancelListener implements
		DialogInterface.OnClickListener {

	final BillCabinetDetailActivity activity;

	BillCabinetDetailCancelListener(final BillCabinetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

}
