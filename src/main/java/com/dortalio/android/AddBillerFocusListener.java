/*
 * Hides the soft keyboard when the watched view gains focus and enables the add-biller screen's
 * sliding menu, then disables sliding again when focus is lost.
 */
package com.dortalio.android;

import android.view.View;

class AddBillerFocusListener implements View.OnFocusChangeListener {
	
	final AddBillerActivity activity;
	
	AddBillerFocusListener(AddBillerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(hasFocus) {
			AppUtils.hideKeyboard(this.activity);
			
			//Enable sliding while focused.
			activity.menuFrame.setSlidingEnabled(true);
		} 
		else {
			//Disable sliding menu once done.
			activity.menuFrame.setSlidingEnabled(false);
		}
	}

}
