/*
 * Dismisses the dialog, then finishes the change-password screen with result code 1 and an empty
 * intent, which the caller receives in onActivityResult.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.content.Intent;

class ChangePasswordDismissListener implements DialogInterface.OnClickListener {
	
	final ChangePasswordActivity activity;
	
	ChangePasswordDismissListener(ChangePasswordActivity activity) {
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
