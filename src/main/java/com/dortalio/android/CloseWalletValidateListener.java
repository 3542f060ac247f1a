/*
 * Verifies the entered OTP through the screen's verifyOtp when the field is non-empty; an empty
 * field instead shows an error on the input.
 */
package com.dortalio.android;

import android.view.View;

class CloseWalletValidateListener implements View.OnClickListener {

	final CloseWalletScreen screen;
	
	CloseWalletValidateListener(CloseWalletScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {

		if(screen.otpInput.getText().toString().length() != 0)
		{
			screen.verifyOtp();
		}

		else {
			screen.otpInput.setError("Enter Valid Value");
		}	

	}

}
