/*
 * Starts a PayU payment from the payment-mode screen and logs a Flurry event first. For any
 * payType other than "cart" (case-insensitive), it packs ten strings for SinglePayuTask. For a
 * cart, it packs three strings for CartPayuTask. In both cases the wallet id and wallet amount
 * slots are "0".
 */
package com.dortalio.android;

import android.provider.Settings;
import android.view.View;

class PayUClickListener implements View.OnClickListener {
	final PaymentModeSelection selection;
	
	PayUClickListener(PaymentModeSelection selection) {
		this.selection = selection;
	}
	@Override
	public void onClick(View arg0) {

		com.flurry.android.FlurryAgent.logEvent("Payment Mode - PayU SDK");
		
		if(!selection.payType.equalsIgnoreCase("cart")){
			String param[] = new String[10];
			param[0] = selection.userAmount+"";
			param[1] = selection.serviceProviderId;
			// Slot 2 carries the device's Settings.Secure.ANDROID_ID string.
			param[2] = Settings.Secure.getString(selection.context.getContentResolver(), Settings.Secure.ANDROID_ID);
			param[3] = selection.serviceProviderName;
			param[4] = selection.ref1;
			param[5] = selection.serviceId;
			param[6] = selection.emailId;
			// PaymentModeClickListener fills these two slots with the wallet id and wallet amount;
			// here both are "0".
			param[7] = "0";
			param[8] = "0";
			if(AppUtils.isLoggedIn(selection.context))	
				param[9] = "Y";
			else 
				param[9] = "N";
			if(AppUtils.isNetworkAvailableWithToast(selection.context))
				selection.new SinglePayuTask().execute(param);
		}
		else {
			String param[] = new String[3];
			param[0] = "0";
			param[1] = "0";
			if(AppUtils.isLoggedIn(selection.context))	
				param[2] = "Y";
			else 
				param[2] = "N";
			selection.new CartPayuTask().execute(param);
		}
	}
}
