/*
 * On confirmation, deletes the bill's file from storage, removes its database record keyed by the
 * file's absolute path, and finishes the detail screen. When billFile is null, it does nothing.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class BillCabinetDetailDeleteListener implements
		DialogInterface.OnClickListener {

	final BillCabinetDetailActivity activity;

	BillCabinetDetailDeleteListener(final BillCabinetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (activity.billFile != null) {
			activity.billFile.delete();
			final com.dortalio.util.DatabaseHelper myDbHelper = new com.dortalio.util.DatabaseHelper(
					activity.context);
			myDbHelper.deleteBillCabinetFile(activity.billFile
					.getAbsolutePath());
			activity.finish();
		}
	}

}
