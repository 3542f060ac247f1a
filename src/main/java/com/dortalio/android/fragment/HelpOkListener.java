/*
 * Positive-button handler for the help dialog with an empty body, so pressing OK only closes the
 * dialog through AlertDialog's default handling.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class HelpOkListener implements DialogInterface.OnClickListener {

	
	 final RechargeFragment4 fragment;
	 HelpOkListener(RechargeFragment4 fragment) {
	    this.fragment = fragment;
	    
	  }
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
		
	}


}
