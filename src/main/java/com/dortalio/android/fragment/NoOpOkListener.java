/*
 * OK-button listener for the help alert; its empty body leaves AlertDialog's own dismissal as the
 * only effect.
 */
package com.dortalio.android.fragment;

import android.content.DialogInterface;

class NoOpOkListener implements DialogInterface.OnClickListener 
{
	 final MobileBillFragment fragment;
	 NoOpOkListener(MobileBillFragment fragment)
	 {
		 this.fragment =  fragment;
		 
	 }
	@Override
	public void onClick(DialogInterface dialog, int which) {
	  }
}
