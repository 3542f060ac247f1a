/*
 * Shows the store bill dialog for every message, whatever its what value. It runs on the looper of
 * the thread that created the handler.
 */
package com.dortalio.android;

import android.os.Handler;
import android.os.Message;

class BillCabinetHandler extends Handler {

	final BillCabinetActivity activity;

	BillCabinetHandler(final BillCabinetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 0) {
			activity.showStoreBillDialog();
		} else {
			activity.showStoreBillDialog();
		}
	}

}
