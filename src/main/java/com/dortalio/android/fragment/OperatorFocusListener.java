/*
 * Toggles the sliding menu and hides the keyboard when the operator field gains focus, but only
 * once the field has been touched, so focus given during setup does not open it.
 */
package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class OperatorFocusListener implements View.OnFocusChangeListener {
	final RechargeFragment fragment;

	OperatorFocusListener(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		if (isFocus && view.hasFocus() && fragment.operatorTouched) {
			fragment.slidingMenu.toggle();
			AppUtils.hideKeyboard(fragment.getActivity());
		}
	}
}
