/*
 * Opens the circle dialog built for the pay tab when its circle view is clicked, showing the same
 * Dialog instance on every click.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final BillerListFragment2 fragment;
	final Dialog dialog;

	ShowDialogClickListener(BillerListFragment2 billerlistfragment2, Dialog dialog)
	{
		this.fragment = billerlistfragment2;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.show();
	}
}
