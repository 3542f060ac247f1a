/*
 * Watches the operator field's text. After each change it looks up the provider id for that
 * operator name under service 104. If that id is in the comma-separated DOBVisibleForBiller
 * parameter, it shows the date-of-birth field and routes its touches to the fragment.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Arrays;

class DobVisibilityWatcher implements TextWatcher {
    final RechargeFormFragment fragment;

    DobVisibilityWatcher(RechargeFormFragment rechargeformfragment) {
        fragment = rechargeformfragment;
    }

    public void afterTextChanged(Editable editable) {
        com.dortalio.util.DatabaseHelper dbhelper = new com.dortalio.util.DatabaseHelper(fragment.getActivity());
        String s = dbhelper.getParameterValue("DOBVisibleForBiller");
        String id = dbhelper.getServiceProviderId(fragment.operatorField.getText().toString(), "104");
        // Nothing here hides the field again when the operator changes to one that is not in the
        // list.
        if(Arrays.asList(s.split(",")).contains(id)) {
            // The touch listener routes DOB touches to the fragment's onTouch.
            fragment.dobField.setVisibility(View.VISIBLE);
            fragment.dobField.setOnTouchListener(fragment);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
