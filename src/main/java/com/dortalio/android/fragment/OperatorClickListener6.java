/*
 * Handles a tap on the operator field: it marks the field touched so the focus listener may act,
 * toggles the sliding menu, and clears any shown error.
 */
package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

class OperatorClickListener6 implements View.OnClickListener
{
	final RechargeFragment6 fragment;
	final Drawable arrowDrawable;
	
	OperatorClickListener6( RechargeFragment6 rechargeFragment,Drawable drawable)
	{
		this.fragment = rechargeFragment;
		this.arrowDrawable = drawable;
	}

	@Override
	public void onClick(View v) {
		fragment.operatorTouched = true;
		fragment.slidingMenu.toggle();
		// Clearing the error also puts the arrow back as the right-hand drawable.
		if ( fragment.operatorField.getError() != null ) {
			fragment.operatorField.setError(null);
			fragment.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable,null);
		}
	}
}
