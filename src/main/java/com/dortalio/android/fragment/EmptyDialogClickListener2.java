/*
 * OK-button listener for the help dialog. onClick does nothing, so the button's default dismissal
 * closes the dialog.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements android.content.DialogInterface.OnClickListener {
	final BillerListFragment2 fragment;

	EmptyDialogClickListener2(final BillerListFragment2 lisfrag2) {
		this.fragment = lisfrag2;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
