/*
 * Applies a row chosen in OperatorClickListener5's dialog: clears any error on the operator field,
 * shows the operatorIds entry at that row, passes the B2bMapInfo id at the same row of ubi to
 * setRef4 as a string, then dismisses the dialog.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

import com.dortalio.model.B2bMapInfo;

class OperatorClickSelectListener implements DialogInterface.OnClickListener {
	final OperatorClickListener5 listener;

	OperatorClickSelectListener(OperatorClickListener5 paramOperatorClickListener5) {
		this.listener = paramOperatorClickListener5;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		if (listener.operatorEdittext
				.getError() != null)
			listener.operatorEdittext
					.setError(null);
		listener.operatorEdittext
				.setText(((String) listener.operatorIds
						.get(which)).toString());

		listener.rechActivity
				.setRef4(((B2bMapInfo) listener.ubi
						.get(which)).getB2bMapId()
						.toString());

		dialog.dismiss();

	}
}
