/*
 * Reacts to edits of the recharge fragment's mobile number field at exact lengths: empty clears
 * the operator, five characters look up the operator, and ten hide the keyboard and move focus to
 * the amount.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dortalio.android.AppUtils;
import com.dortalio.util.DatabaseHelper;

class MobileNumberWatcher2 implements TextWatcher {

    MobileNumberWatcher2(RechargeFragment3 rechargeFragment) {
        fragment = rechargeFragment;
    }

    public void afterTextChanged(Editable text) {
        // Only these exact lengths act, so a whole number pasted in one edit skips the
        // five-character lookup branch.
        if (text.toString().length() == 0)
            fragment.operatorInput.setText("");
        else if (text.toString().length() == 5) {
            fragment.viewPlansLink.setVisibility(View.GONE);
            DatabaseHelper dbHelper = new DatabaseHelper(fragment.getActivity());


            // With network and a valid number the remote OperatorLookupTask runs; otherwise the
            // operator comes from the local table, trying argument 2 before 1.
            if (AppUtils.isNetworkAvailableWithToast(fragment.getActivity()) && AppUtils.isValidMobileNumber(text.toString())) {
                String as[] = {
                        text.toString()
                };
                operatorTask = fragment.new OperatorLookupTask();
                operatorTask.execute(as);
            } else {
                String providerName = dbHelper.getServiceProviderName(text.toString(), 2);
                if (providerName.length() == 0)
                    providerName = dbHelper.getServiceProviderName(text.toString(), 1);
                if (providerName.length() > 0) {
                    fragment.operatorInput.setText("" + providerName);
                }
            }
        } else if (text.toString().length() == 10) {
            AppUtils.hideKeyboard(fragment.getActivity());
            fragment.amountInput.requestFocus();
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Holds the latest lookup task; each new one replaces it.
     */
    RechargeFragment3.OperatorLookupTask operatorTask;
    final RechargeFragment3 fragment;

}
