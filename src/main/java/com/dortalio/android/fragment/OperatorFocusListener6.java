/*
 * When the operator field gains focus after it has been tapped, toggles the fragment's sliding
 * menu and hides the keyboard; focus before any tap does nothing.
 */
package com.dortalio.android.fragment;

import android.view.View;

import com.dortalio.android.AppUtils;

class OperatorFocusListener6 implements View.OnFocusChangeListener
{
	final RechargeFragment6 fragment;
	OperatorFocusListener6( final RechargeFragment6 fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean focused) {
		if ( focused && v.hasFocus() && fragment.operatorTouched ) {
			fragment.slidingMenu.toggle();
			AppUtils.hideKeyboard(fragment.getActivity());
		}	
	}
}
