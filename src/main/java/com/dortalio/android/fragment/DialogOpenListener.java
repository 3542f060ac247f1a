/*
 * Shows the prebuilt circle dialog each time the recharge tab's circle label, the view it is
 * attached to, is clicked.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.view.View;

class DialogOpenListener implements View.OnClickListener {

	
	 final RechargeFragment4 fragment;
	 final Dialog dialog;
	 
	 DialogOpenListener(RechargeFragment4 fragment,Dialog dialog) {
	    this.fragment = fragment;
	    this.dialog = dialog;
	    
	  }

	  @Override
	public void onClick(View v) {
		dialog.show();

	}

}
