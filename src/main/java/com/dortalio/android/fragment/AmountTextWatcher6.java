package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the amount field of RechargeFragment6, which has no scroll view to keep in step.
 */
class AmountTextWatcher6 implements TextWatcher
{

	@Override
	public void afterTextChanged(Editable edt)
	{
		// Five or more characters move focus on to the email field.
		if(edt.toString().length()>4)
		{
			fragment.emailField.requestFocus();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int beforeCount, int afterCount)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int beforeCount, int afterCount)
	{
	}

	AmountTextWatcher6(RechargeFragment6 fragment){
		this.fragment = fragment;
	}

	RechargeFragment6 fragment;
}
