package com.dortalio.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class SchemeItemClickListener implements AdapterView.OnItemClickListener {
	final SchemeFragment fragment;

	SchemeItemClickListener(SchemeFragment schemefragment) {
		fragment = schemefragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Position i indexes schemeNames; the chosen name replaces the label text before the
		// dialog closes.
		SchemeFragment.schemesLabel.setText(fragment.schemeNames[i]);
		fragment.schemeDialog.dismiss();
	}
}
