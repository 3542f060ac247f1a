/*
 * When the registration success dialog is confirmed, dismisses it, opens HomeActivity with the
 * success status and the registered user as extras, and finishes RegisterActivity.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.dortalio.util.AppConstants;

class RegisterSuccessDialogListener implements DialogInterface.OnClickListener {

	final RegisterActivity activity;

	RegisterSuccessDialogListener(
			RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent loginIntent = new Intent(activity,
				HomeActivity.class);
		loginIntent.putExtra("registerStatus", AppConstants.REGISTER_SUCCESS_STATUS);
		loginIntent.putExtra("userRegisterDetails", activity.user);
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing HomeActivity in the
		// task.
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(loginIntent);
		activity.finish();
	}
}
