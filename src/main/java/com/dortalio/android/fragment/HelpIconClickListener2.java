/*
 * Holds one field's help text and, when that field's help icon is clicked, asks the fragment to
 * show it in an alert.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpIconClickListener2 implements View.OnClickListener {
	final String helpText;
	final OperatorListFragment fragment;

	HelpIconClickListener2(OperatorListFragment fragment, String helpText) {
		this.fragment = fragment;
		this.helpText = helpText;
	}

	@Override
	public void onClick(View v) {
		fragment.showHelpText(helpText);
	}

}
