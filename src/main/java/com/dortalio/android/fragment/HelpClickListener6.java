/*
 * Opens the owning fragment's help dialog with the help text that was captured when this listener
 * was created.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpClickListener6 implements View.OnClickListener {
	final SchemeFragment fragment;
	final String helpText;

	HelpClickListener6(SchemeFragment schemefragment, String s) {
		fragment = schemefragment;
		helpText = s;
	}

	@Override
	public void onClick(View view) {
		fragment.showHelp(helpText);
	}
}
