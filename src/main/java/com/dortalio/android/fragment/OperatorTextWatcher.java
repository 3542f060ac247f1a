package com.dortalio.android.fragment;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dortalio.android.AppUtils;

/**
 * Watches the operator field of BillPaymentFragment or RechargeFragment5: an operator filled in
 * while the field has focus moves focus on to the amount, and a cleared field hides the keyboard.
 */
class OperatorTextWatcher implements TextWatcher
{

	@Override
	public void afterTextChanged(Editable s)
	{
		if (operatorField.hasFocus() && operatorField.getText().toString().length() > 0)
		{
			amountField.requestFocus();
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

	OperatorTextWatcher(BillPaymentFragment fragment){
		this.fragment = fragment;
		this.operatorField = fragment.operatorField;
		this.amountField = fragment.amountField;
	}

	OperatorTextWatcher(RechargeFragment5 fragment){
		this.fragment = fragment;
		this.operatorField = fragment.operatorField;
		this.amountField = fragment.amountField;
	}

	Fragment fragment;
	EditText operatorField, amountField;
}
