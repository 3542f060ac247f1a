/*
 * Fragment that inflates custom_dialog_box without attaching it to the container and keeps the
 * root view in v. Its onClick is empty, and nothing here registers it.
 */
package com.dortalio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortalio.android.R;

public class QuickFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

	View v;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.custom_dialog_box, container, false);
		return v;
	}

	@Override
	public void onClick(final View v) {
	}

}
