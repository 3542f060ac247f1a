/*
 * Dismisses the dialog, then ends the biller details screen with result code 1 and an empty
 * intent, which the calling screen receives in onActivityResult.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.content.Intent;

class BillerDetailsCloseListener implements DialogInterface.OnClickListener {
	
	final BillerDetailsActivity activity;
	
	BillerDetailsCloseListener(BillerDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		Intent intent = new Intent();
		activity.setResult(1, intent);
		activity.finish();
	}

}
