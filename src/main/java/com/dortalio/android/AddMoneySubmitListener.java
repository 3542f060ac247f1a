package com.dortalio.android;

import android.view.View;

/**
 * Proceed in the add-money dialog: asks the server for the gateway parameters of the top-up (1161),
 * which then opens the payment gateway.
 */
class AddMoneySubmitListener implements View.OnClickListener {
	final WalletFundScreen screen;

	AddMoneySubmitListener(WalletFundScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		String amount = screen.amountEdit.getText().toString().trim();
		if (!AppUtils.isPositiveNumber(amount)) {
			screen.amountEdit.setError("Enter Valid Amount");
			return;
		}
		screen.addFundDialog.dismiss();
		if (AppUtils.isNetworkAvailableWithToast(screen.activity)) {
			screen.new PaymentRequestTask().execute(amount, AppUtils.getEmailId(screen.activity));
		}
	}
}
