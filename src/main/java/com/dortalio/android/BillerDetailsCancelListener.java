/*
 * Dialog click handler for the biller details screen whose click performs no action of its own.
 */
package com.dortalio.android;

import android.content.DialogInterface;

class BillerDetailsCancelListener implements DialogInterface.OnClickListener {
	
	final BillerDetailsActivity activity;
	
	BillerDetailsCancelListener(BillerDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Do nothing.
	}

}
