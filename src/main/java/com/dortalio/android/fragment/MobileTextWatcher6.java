package com.dortalio.android.fragment;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the number field of RechargeFragment6 or RechargeFormFragment; these pages fetch no
 * bill, so edits change nothing.
 */
class MobileTextWatcher6 implements TextWatcher
{

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	MobileTextWatcher6(RechargeFragment6 fragment){
		this.fragment = fragment;
	}

	MobileTextWatcher6(RechargeFormFragment fragment){
		this.fragment = fragment;
	}

	Fragment fragment;
}
