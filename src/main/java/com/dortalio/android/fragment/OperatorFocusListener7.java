/*
 * When GiftCardFragment's operator field gains focus after a click has set operatorTouched, this
 * toggles the sliding menu and hides the keyboard. Before that, focus does nothing.
 */
package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class OperatorFocusListener7 implements View.OnFocusChangeListener
{
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		// Acts only if the view still holds focus when the event arrives.
		if(hasFocus && v.hasFocus()){
			if(fragment.operatorTouched){
				fragment.slidingMenu.toggle();
				AppUtils.hideKeyboard(fragment.getActivity());
			}}
	}
	OperatorFocusListener7(GiftCardFragment fragment){
		this.fragment = fragment;
	}
	GiftCardFragment fragment;
}
