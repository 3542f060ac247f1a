package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortalio.android.AppUtils;

/**
 * Watches the operator field of RechargeFragment2: an operator filled in while the field has
 * focus moves focus on to the amount, and a cleared field hides the keyboard.
 */
class OperatorWatcher implements TextWatcher
{

	@Override
	public void afterTextChanged(Editable s)
	{
		if (fragment.operatorField.hasFocus() && fragment.operatorField.getText().toString().length() > 0)
		{
			fragment.amountField.requestFocus();
		}
		if (s.toString().trim().length() < 1)
		{
			AppUtils.hideKeyboard(fragment.getActivity());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	OperatorWatcher(RechargeFragment2 fragment){
		this.fragment = fragment;
	}

	RechargeFragment2 fragment;
}
