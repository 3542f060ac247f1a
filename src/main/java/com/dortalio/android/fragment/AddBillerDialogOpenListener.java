/*
 * Shows the prebuilt add-biller circle dialog each time the view it is attached to, the circle
 * label, is clicked.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class AddBillerDialogOpenListener implements View.OnClickListener {

	
	 final RechargeFragment4 fragment;
	 final Dialog dialog;
	 
	 AddBillerDialogOpenListener(RechargeFragment4 fragment,Dialog dialog) {
	    this.fragment = fragment;
	    this.dialog = dialog;
	    
	  }

	  @Override
	public void onClick(View v) {
		dialog.show();

	}

}
