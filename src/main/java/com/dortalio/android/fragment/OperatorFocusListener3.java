/*
 * When the operator field gains focus and an operator choice is pending (set by
 * OperatorClickListener3), toggles the sliding menu and hides the soft keyboard.
 */
package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class OperatorFocusListener3 implements View.OnFocusChangeListener {
	
	final RechargeFragment2 fragment2;
	OperatorFocusListener3(RechargeFragment2 fragment2){
		this.fragment2 = fragment2;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && v.hasFocus()) {
			if (fragment2.operatorPending) {
				fragment2.slidingMenu.toggle();
				AppUtils.hideKeyboard(fragment2.getActivity());
			}
		}

	}
}
