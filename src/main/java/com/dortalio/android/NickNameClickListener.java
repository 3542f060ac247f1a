/*
 * Validates a biller nickname and, when it is non-empty and the network is available, starts
 * UpdateBillerTask with the new nickname and the biller's stored fields.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.EditText;

class NickNameClickListener implements View.OnClickListener {
	
	EditText nickNameInput;
 	BillerDetailsActivity billerDetails;
 	
	NickNameClickListener(BillerDetailsActivity billerDetails, EditText nickNameInput) {
		this.billerDetails = billerDetails;
		this.nickNameInput = nickNameInput;
	}

	@Override
	public void onClick(View v) {
		
		String nickName = nickNameInput.getText().toString().trim();
    	
    	// The check uses trimmed text, so input of only spaces gets the error. The untrimmed text
    	// is what is sent.
    	if(nickName ==null || nickName.length() <= 0) {
    		nickNameInput.setError("Please enter Nick Name");
    	} 
    	else {
    		
    		if(AppUtils.isNetworkAvailableWithToast(billerDetails.context)) {
    			
    			// The nine values are read by position; the fixed "2", "" and "0" come after the
    			// biller category.
    			String[] params = {
    					billerDetails.billerAcId.toString(),
    					AppUtils.getUserId(billerDetails.context),
    					nickNameInput.getText().toString(),
    					billerDetails.customerRefNo.toString(),
    					billerDetails.billerLabel.toString(),
    					billerDetails.billerCategory.toString(),
    					"2",
    					"",
    					"0"};
    			
    			billerDetails.new UpdateBillerTask().execute(params);
    		}
    	}

	}
}
