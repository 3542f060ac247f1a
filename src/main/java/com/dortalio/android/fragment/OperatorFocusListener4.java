/*
 * When BillPaymentFragment's operator field gains focus after at least one click (hintShown), this
 * toggles the sliding menu and hides the keyboard. Before the first click, focus does nothing.
 */
package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class OperatorFocusListener4 implements View.OnFocusChangeListener
{
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Both the event flag and the view's current focus must be true.
		if(hasFocus && v.hasFocus()){
			if(fragment.hintShown){
				fragment.slidingMenu.toggle();
				AppUtils.hideKeyboard(fragment.getActivity());
			}}
	}
	OperatorFocusListener4(BillPaymentFragment fragment){
		this.fragment = fragment;
	}
	BillPaymentFragment fragment;
}
