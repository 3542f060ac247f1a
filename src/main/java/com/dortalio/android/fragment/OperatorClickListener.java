/*
 * On a tap of the operator field, marks it as touched and toggles the sliding menu, and if an
 * error is shown, clears it and puts the arrow icon back at the field's right end.
 */
package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

class OperatorClickListener implements View.OnClickListener {
	final RechargeFragment fragment;
	final Drawable arrowIcon;

	OperatorClickListener(RechargeFragment rechargeFragment, Drawable arrow) {
		fragment = rechargeFragment;
		arrowIcon = arrow;
	}

	@Override
	public void onClick(View v) {
		fragment.operatorTouched = true;
		fragment.slidingMenu.toggle();
		if(fragment.operatorField.getError() != null) {
			fragment.operatorField.setError(null);
			fragment.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null,
					arrowIcon, null);
		}
	}
}
