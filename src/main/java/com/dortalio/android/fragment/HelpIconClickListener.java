/*
 * Click handler for one dynamic row's help icon; it holds that row's help text and shows it
 * through the fragment's help dialog.
 */
package com.dortalio.android.fragment;

import android.view.View;

class HelpIconClickListener implements View.OnClickListener {
	final RechargeFragment fragment;
	final String helpText;

	HelpIconClickListener(RechargeFragment rechargeFragment, String helpText) {
		fragment = rechargeFragment;
		this.helpText = helpText;
	}

	@Override
	public void onClick(View v) {
		fragment.showHelp(helpText);
	}
}
