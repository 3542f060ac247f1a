/*
 * Copies the bank details entered on the close-wallet screen into its selected account and saves
 * or updates them in the wallet store. It then moves on to confirming the withdrawal.
 */
package com.dortalio.android;

import android.content.Context;
import android.view.View;

class CloseWalletSubmitListener implements View.OnClickListener {

	final CloseWalletScreen screen;

	CloseWalletSubmitListener(CloseWalletScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		
		// Clicks act only while the button reads Submit, in any letter case; with any other label
		// the click does nothing.
		if(screen.submitButton.getText().toString().equalsIgnoreCase("Submit")) {
			if(screen.validateBankDetails()) {
    	        screen.selectedAccount.setUserId(AppUtils.getUserId((Context)screen.activity));
    	        screen.selectedAccount.setAccType(screen.accountTypeText.getText().toString());
    	        screen.selectedAccount.setBankName(screen.bankNameInput.getText().toString());
    	        screen.selectedAccount.setAccNo(screen.bankAccountInput.getText().toString());
    	        // Branch and city are not collected on this screen and are stored empty.
    	        screen.selectedAccount.setBranchName("");
    	        screen.selectedAccount.setIfsc(screen.ifscInput.getText().toString());
    	        screen.selectedAccount.setCity("");
    	        
    	        // A first submission inserts the details. Once the screen has a saved account, the
    	        // stored details for the current user id are updated instead.
    	        if( !screen.hasSavedAccount) {
    	        	screen.walletStore.saveCloseWalletDetails(screen.selectedAccount);
    	        }        	       
    	        
    	        else {
    	        	screen.walletStore.updateCloseWalletDetails(AppUtils.getUserId((Context)screen.activity), screen.selectedAccount);
    	        }
    	        
        		// Withdrawal confirmation runs only after validation has passed and the details
        		// have been stored.
        		screen.confirmWithdraw();       	
            }
		}
		
	}

}
