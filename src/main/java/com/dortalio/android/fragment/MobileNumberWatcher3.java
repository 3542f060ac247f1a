/*
 * Watches the mobile number field and, once it holds exactly 10 characters while the fragment is
 * visible, hides the keyboard, maps the operator field's text to a provider id and, if the network
 * is available, starts a BillerDetailsTask with one Product describing the request, kept in the
 * fragment's billerTask.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.model.Product;
import com.dortalio.util.DatabaseHelper;

class MobileNumberWatcher3 implements TextWatcher {
    final RechargeFragment5 fragment;

    MobileNumberWatcher3(RechargeFragment5 dfragment) {
        this.fragment = dfragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A complete 10-digit number triggers the biller lookup
        if (s.toString().length() == 10 && this.fragment.userVisible) {
            AppUtils.hideKeyboard(this.fragment.getActivity());
            // Both values come from the views in rootView, not from s, so the operator is whatever
            // the operator field holds at this moment.
            String mobileNumber = ((EditText) this.fragment.rootView.findViewById(R.id.etMobNumber)).getText().toString();
            String tempOpt = ((EditText) this.fragment.rootView.findViewById(R.id.etOperator)).getText().toString();
            String opId = new DatabaseHelper(this.fragment.getActivity()).getServiceProviderId2(tempOpt, "201");
            if (AppUtils.isNetworkAvailableWithToast(this.fragment.getActivity())) {
                Product billTextObj = new Product();
                billTextObj.setCode("1124");
                billTextObj.setOperatorId(opId);
                billTextObj.setMobileNumber(mobileNumber);
                billTextObj.setAdditionalInfo("");
                billTextObj.setServiceType("201");
                billTextObj.setBillerId(opId);
                Product[] billInfo = new Product[]{billTextObj};
                this.fragment.billerTask = this.fragment.new BillerDetailsTask();
                this.fragment.billerTask.execute(billInfo);
            }
        }
    }
}
