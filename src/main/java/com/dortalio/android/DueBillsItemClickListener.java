package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.dortalio.model.DueBill;

/**
 * Opens PayActivity for the tapped due bill, passing its amount, operator, ids and an account
 * value.
 */
class DueBillsItemClickListener implements AdapterView.OnItemClickListener {

    final DueBillsActivity activity;

    DueBillsItemClickListener(DueBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DueBill bill = activity.bills.get(position);
        activity.extraText1 = bill.getAccountField1();
        activity.extraText2 = bill.getAccountField2();
        activity.extraText3 = bill.getAccountField3();
        activity.extraText4 = bill.getAccountField4();
        activity.extraText5 = bill.getAccountField5();

        // A field equal to "0" is skipped; only the first field that is not "0" is used, later
        // ones are ignored.
        if (!activity.extraText1.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText1;
        } else if (!activity.extraText2.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText2;
        } else if (!activity.extraText3.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText3;
        } else if (!activity.extraText4.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText4;
        } else if (!activity.extraText5.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText5;
        }

        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("type", "Due Bills");
        // The "mobileNo" extra carries the account value chosen above.
        intent.putExtra("mobileNo", activity.extraText6);
        intent.putExtra("amount", bill.getAmount());
        intent.putExtra("email", AppUtils.getEmailId(activity.context));
        intent.putExtra("operator", bill.getOperator());
        intent.putExtra("serviceid", bill.getServiceId());
        intent.putExtra("Ref4", "");
        intent.putExtra("serviceproviderid", bill.getServiceProviderId());
        // Passed as an int, so the receiver must read billInventoryId as an int extra.
        intent.putExtra("billInventoryId", 0);

        // Login state travels as the string "Y" or "N", not as a boolean.
        if (AppUtils.isLoggedIn(activity.context)) {
            intent.putExtra("IsLoginInMobile", "Y");
        } else {
            intent.putExtra("IsLoginInMobile", "N");
        }
        intent.putExtra("userBillerId", bill.getUserBillerId());
        activity.startActivity(intent);
    }
}
