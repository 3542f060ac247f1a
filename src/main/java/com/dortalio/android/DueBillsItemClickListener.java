/*
 * Starts payment for a tapped due bill. It reads the bill at the tapped position from the
 * activity's list, joins its five auth values into one tilde-separated string, and launches
 * PayActivity with that string plus the bill's amount, biller and service data as extras. The five
 * values and the joined string are also left in the activity's extraText fields.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.dortalio.model.DueBill;

class DueBillsItemClickListener implements AdapterView.OnItemClickListener {

    final DueBillsActivity activity;

    DueBillsItemClickListener(DueBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into activity.bills, so the list must keep the
        // same order as the adapter rows.
        DueBill bill = activity.bills.get(position);
        activity.extraText1 = bill.getAuth1();
        activity.extraText2 = bill.getAuth2();
        activity.extraText3 = bill.getAuth3();
        activity.extraText4 = bill.getAuth4();
        activity.extraText5 = bill.getAuth5();

        // A field equal to "0" is skipped; the others are joined with "~" in field order.
        activity.extraText6 = "";
        if (!activity.extraText1.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText1;
        }
        if (!activity.extraText2.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText2;
        }
        if (!activity.extraText3.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText3;
        }
        if (!activity.extraText4.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText4;
        }
        if (!activity.extraText5.equalsIgnoreCase("0")) {
            activity.extraText6 = activity.extraText6 + "~" + activity.extraText5;
        }
        // Only when the first value was skipped does the string start with "~", so that character
        // is cut. For example, "0", "B", "0", "D", "0" builds "~B~D" and ends as "B~D"; "A", "0",
        // "C", "0", "0" gives "A~C"; five "0" values leave "".
        if (activity.extraText1.equalsIgnoreCase("0") && !activity.extraText6.isEmpty()) {
            activity.extraText6 = activity.extraText6.substring(1);
        }

        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("type", "Due Bills");
        // The joined auth string travels under the "mobileNo" key.
        intent.putExtra("mobileNo", activity.extraText6);
        intent.putExtra("amount", bill.getAmount());
        intent.putExtra("email", AppUtils.getEmailId(activity.context));
        intent.putExtra("operator", bill.getBillerName());
        intent.putExtra("serviceid", bill.getServiceId());
        intent.putExtra("Ref4", "");
        intent.putExtra("serviceproviderid", bill.getBillerId());
        // PayActivity reads billInventoryId as a String extra.
        intent.putExtra("billInventoryId", "0");

        // The login state is sent as the string "Y" or "N".
        if (AppUtils.isLoggedIn(activity.context)) {
            intent.putExtra("IsLoginInMobile", "Y");
        } else {
            intent.putExtra("IsLoginInMobile", "N");
        }
        intent.putExtra("userBillerId", bill.getUserBillerId());
        activity.startActivity(intent);
    }
}
