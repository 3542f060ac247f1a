/*
 * Applies a row picked in OperatorFocusListener5's dialog: clears the operator field's error, sets
 * its text to the operatorIds entry at that row, sends the matching ubi B2bMapInfo id to setRef4,
 * and dismisses the dialog.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

import com.dortalio.model.B2bMapInfo;

class OperatorFocusSelectListener implements DialogInterface.OnClickListener {
	final OperatorFocusListener5 listener;

	OperatorFocusSelectListener(OperatorFocusListener5 paramOperatorFocusListener5) {
		this.listener = paramOperatorFocusListener5;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (listener.operatorEdittext
				.getError() != null)
			listener.operatorEdittext
					.setError(null);

		listener.operatorEdittext
				.setText(((String) listener.operatorIds
						.get(which))
						.toString());

		listener.rechActivity
				.setRef4(((B2bMapInfo) listener.ubi
						.get(which)).getB2bMapId()
						.toString());

		dialog.dismiss();
	}
}
