/*
 * Shows the fragment's scheme picker dialog, which is the one built by its most recent list item
 * click.
 */
package com.dortalio.android.fragment;

import android.view.View;

class OpenSchemeListener implements View.OnClickListener {
	final SchemeFragment fragment;

	OpenSchemeListener(SchemeFragment schemefragment) {
		fragment = schemefragment;
	}

	@Override
	public void onClick(View view) {
		fragment.schemeDialog.show();
	}
}
