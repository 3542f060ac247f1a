/*
 * Starts the payment for the chosen mode by picking one of four tasks on PaymentModeSelection,
 * based on payType and fullyPaidByWallet. A "normal" payType (case-insensitive) runs
 * SingleWalletPayTask when the wallet covers the whole amount; otherwise it runs SinglePayuTask
 * with ten strings. Any other payType runs CartWalletPayTask or CartPayuTask, the latter with
 * three strings. The two single-payment tasks start only after the network check passes.
 */
package com.dortalio.android;

import android.provider.Settings;
import android.view.View;

class PaymentModeClickListener implements View.OnClickListener {
	final PaymentModeSelection selection;
	
	PaymentModeClickListener(PaymentModeSelection selection) {
		this.selection = selection;
	}
	@Override
	public void onClick(View arg0) {
		

		if(selection.payType.equalsIgnoreCase("normal")){
			if(selection.fullyPaidByWallet){
				if(AppUtils.isNetworkAvailableWithToast(selection.context))
					selection.new SingleWalletPayTask().execute();
			} else {
				com.flurry.android.FlurryAgent.logEvent("Payment Mode - Both");
				String param[] = new String[10];
				param[0] = selection.userAmount+"";
				param[1] = selection.serviceProviderId;
				param[2] = Settings.Secure.getString(selection.context.getContentResolver(), Settings.Secure.ANDROID_ID);
				param[3] = selection.serviceProviderName;
				param[4] = selection.ref1;
				param[5] = selection.serviceId;
				param[6] = selection.emailId;
				// Unlike PayUClickListener, slots 7 and 8 carry the real wallet id and wallet
				// amount instead of "0".
				param[7] = selection.walletId;
				param[8] = selection.walletAmount+"";
				if(AppUtils.isLoggedIn(selection.context))	
					param[9] = "Y";
				else 
					param[9] = "N";
				if(AppUtils.isNetworkAvailableWithToast(selection.context))
					selection.new SinglePayuTask().execute(param);
			}
		}

		else if(selection.fullyPaidByWallet){
			selection.new CartWalletPayTask().execute();
		} else {
			com.flurry.android.FlurryAgent.logEvent("Payment Mode - Both");
			String param[] = new String[3];
			param[0] = selection.walletId;
			param[1] = selection.walletAmount+"";
			if(AppUtils.isLoggedIn(selection.context))	
				param[2] = "Y";
			else 
				param[2] = "N";
			selection.new CartPayuTask().execute(param);
		}
	}
}
