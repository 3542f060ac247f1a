/*
 * Dialog button handler for HomeFragment that only closes the dialog whose button was pressed.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	
	 final HomeFragment fragment;
	 DismissListener(HomeFragment fragment) {
	    this.fragment = fragment;
	    
	  }
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
		}

}
