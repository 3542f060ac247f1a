/*
 * Handles a click on GiftCardFragment's operator field. It sets operatorTouched so that later
 * focus also toggles the menu, then toggles the sliding menu. If the field shows an error, it
 * clears the error and puts the arrow icon back at the end.
 */
package com.dortalio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

class OperatorClickListener7 implements View.OnClickListener
{
	
	@Override
	public void onClick(View v) 
	{
		fragment.operatorTouched = true;
		fragment.slidingMenu.toggle();
		if(fragment.operatorField.getError()!=null)
		{
			fragment.operatorField.setError(null);
			// The error icon uses the right-hand drawable slot, so the arrow has to be set again
			// once the error is cleared.
			fragment.operatorField.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
		}
	}
	OperatorClickListener7(GiftCardFragment fragment, Drawable arrowIcon){
		this.fragment = fragment;
		this.arrowIcon = arrowIcon;
	}
	GiftCardFragment fragment;
	 Drawable arrowIcon;
}
