/*
 * Shows the bill edit dialog for every message, whatever its what value. It runs on the looper of
 * the thread that created the handler.
 */
package com.dortalio.android;

import android.os.Handler;
import android.os.Message;

class BillCabinetDetailHandler extends Handler {

	final BillCabinetDetailActivity activity;

	BillCabinetDetailHandler(final BillCabinetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 0) {
			activity.showEditBillDialog();
		} else {
			activity.showEditBillDialog();
		}
	}

}
