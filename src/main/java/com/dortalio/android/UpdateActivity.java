package com.dortalio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Tells that a newer version must be installed; started by ServiceInt when the version check
 * answers IsAppLock "Y".
 */
public class UpdateActivity extends Activity {

	boolean appLocked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appLocked = getIntent().getBooleanExtra("appLocked", false);
		new AlertDialog.Builder(this)
				.setMessage("This version of the app is no longer supported. Please download the latest version from Google Play Store.")
				.setCancelable(false)
				.setPositiveButton("OK", new UpdateDialogClickListener(this))
				.show();
	}
}
