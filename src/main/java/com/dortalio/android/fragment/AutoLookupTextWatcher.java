/*
 * Watches an edited field for two jobs. When the operator field has focus and holds more than one
 * character, it moves focus on to the amount field. When a lookup succeeds, it starts a background
 * plans fetch.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortalio.android.AppUtils;

class AutoLookupTextWatcher implements TextWatcher {
    final RechargeFragment3 fragment;

    AutoLookupTextWatcher(RechargeFragment3 fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable2) {
        Editable editable=editable2;
            if (fragment.operatorInput.hasFocus() && editable.toString().length() > 1)
                fragment.amountInput.requestFocus();
            // The fetch is tried only when the mobile number has at least 5 characters, the text
            // is longer than one character and the network check passes.
            if(fragment.mobileInput.getText().length()>=5 && editable.toString().length()>1 && AppUtils.isNetworkAvailableWithToast(fragment.getActivity())){

                String lookupName = fragment.lookupOperatorName(editable.toString());

                // The fetch is skipped when the lookup name or circleCode is null or empty, or
                // when isRetry is set.
                if (lookupName != null && lookupName.length() > 0 && fragment.circleCode != null && fragment.circleCode.length() > 0 && !fragment.isRetry) {
                    // A fresh task is made each time because an AsyncTask instance can only be
                    // executed once.
                    fragment.plansTask = fragment.new PlansFetchTask();
                    String[] params = {lookupName, fragment.circleCode};
                    fragment.plansTask.execute(params);

                }
            }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
