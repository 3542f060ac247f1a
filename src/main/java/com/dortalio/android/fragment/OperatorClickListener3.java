/*
 * On a tap on the operator field, marks an operator choice as pending and toggles the sliding
 * menu. If the field shows an error, it clears it and puts the given icon back as the right-hand
 * drawable.
 */
package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

class OperatorClickListener3 implements View.OnClickListener {
	
	final RechargeFragment2 fragment2;
	final Drawable icon;
	
	OperatorClickListener3(RechargeFragment2 fragment2,Drawable icon){
		this.fragment2 = fragment2;
		this.icon = icon;
	}
	
	public void onClick(View v) {
		fragment2.operatorPending = true;
		fragment2.slidingMenu.toggle();
		if (fragment2.operatorField.getError() != null) {
			fragment2.operatorField.setError(null);
			fragment2.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null, icon,
					null);
		}
	}	
}
