/*
 * Puts the aui entry at the picked dialog row into the parent listener's amount field and then
 * dismisses the dialog; each entry must be a CharSequence, or the cast throws.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class AmountSelectListener implements DialogInterface.OnClickListener {
	final AmountClickListener listener;

	AmountSelectListener(AmountClickListener paramAmountClickListener) {
		this.listener = paramAmountClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		listener.amountEdittext
				.setText((CharSequence) listener.aui
						.get(which));
		dialog.dismiss();
	}
}
