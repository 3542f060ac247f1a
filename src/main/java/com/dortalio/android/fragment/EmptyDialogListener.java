/*
 * Dialog click handler that takes no action for any button, whatever value which carries.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class EmptyDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final SchemeFragment fragment;

	EmptyDialogListener(SchemeFragment schemeFragment) {
		this.fragment = schemeFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
