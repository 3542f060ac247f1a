/*
 * Drives DataCardFragment's number field after each edit. When the text is exactly five characters
 * and the network check passes, it starts an OperatorLookupTask on that prefix. At exactly ten
 * characters it moves focus to the operator field, or to the amount when a lookup has already
 * found the operator. Other lengths do nothing.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortalio.android.AppUtils;

class MobileNumberWatcher4 implements TextWatcher {
    private final DataCardFragment fragment;

    MobileNumberWatcher4(DataCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
          		public void afterTextChanged(Editable s) {
        if(s.toString().length()==5){
            if(AppUtils.isNetworkAvailableWithToast(fragment.getActivity())){
                fragment.new OperatorLookupTask().execute(s.toString());
            }
        }
        else{
            if(s.toString().length()==10){
                if(!fragment.operatorFound){
                    fragment.operatorField.requestFocus();
                }
                else{
                    fragment.amountField.requestFocus();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
