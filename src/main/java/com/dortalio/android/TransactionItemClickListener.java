/*
 * Handles taps on the transaction history list. A successful transaction is replayed: its amount,
 * operator, account details and product are sent to a recharge screen. Or, with the biller id and
 * auth fields added, they are sent to a bill payment screen. The service id looked up locally for
 * its biller picks which screen opens and which tabs it selects. Any other status opens a details
 * screen with the whole transaction. Bill services also depend on the activity's payee flag, which
 * is refreshed for the tapped row before it is read.
 */
package com.dortalio.android;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dortalio.model.Transaction2;
import com.dortalio.util.DatabaseHelper;

/**
 * Holds only the owning activity. The activity's transactions list, context, payeeMode and
 * updatePayeeFlag drive every decision here.
 */
class TransactionItemClickListener implements AdapterView.OnItemClickListener {
    TransactionItemClickListener(final TransactionsActivity activity) {
        super();
        this.activity = activity;
    }

    final TransactionsActivity activity;

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
                            final long arg3) {
        // With an empty list a tap does nothing. Otherwise arg2, the tapped position, is used
        // directly as the index into transactions, so the list shown must be in the same order as
        // that field.
        if (this.activity.transactions.size() > 0) {
            final String status = this.activity.transactions.get(arg2).getStatus();
            // The match ignores case, so "SUCCESS" or "success" also count as a success.
            if (status.equalsIgnoreCase("Success")) {

                // Both intents are filled before the service id is known. Only the one chosen by
                // the switch below is started; the other is discarded.
                final Intent intent = new Intent(this.activity, RechActivity.class);
                intent.putExtra("source", "trans");
                intent.putExtra("amount", this.activity.transactions.get(arg2).getAmount());
                intent.putExtra("operator",
                        this.activity.transactions.get(arg2).getServiceProviderName());

                intent.putExtra("number", this.activity.transactions.get(arg2)
                        .getAccDetails());
                intent.putExtra("ref4", this.activity.transactions.get(arg2).getProduct());

                // Unlike the recharge intent, the bill intent also carries fromBiller=true, the
                // biller id as serviceProviderId and the five auth values.
                final Intent billIntent = new Intent(this.activity, TabActivity.class);
                billIntent.putExtra("source", "trans");
                billIntent.putExtra("amount", this.activity.transactions.get(arg2)
                        .getAmount());
                billIntent.putExtra("operator",
                        this.activity.transactions.get(arg2).getServiceProviderName());

                billIntent.putExtra("number", this.activity.transactions
                        .get(arg2).getAccDetails());
                billIntent.putExtra("fromBiller", true);
                billIntent.putExtra("serviceProviderId",
                        this.activity.transactions.get(arg2).getBillerId());
                billIntent.putExtra("auth1", this.activity.transactions.get(arg2).getAuth1());
                billIntent.putExtra("auth2", this.activity.transactions.get(arg2).getAuth2());
                billIntent.putExtra("auth3", this.activity.transactions.get(arg2).getAuth3());
                billIntent.putExtra("auth4", this.activity.transactions.get(arg2).getAuth4());
                billIntent.putExtra("auth5", this.activity.transactions.get(arg2).getAuth5());
                // Logs the biller id and provider name under the "Dortalio" tag on every
                // successful tap, before the lookup.
                Log.d("Dortalio",
                        "values "
                                + this.activity.transactions.get(arg2).getBillerId()
                                + " "
                                + this.activity.transactions.get(arg2).getServiceProviderName());
                // A new helper is created on each tap to map the transaction's biller id to a
                // service id string. An empty result opens nothing and shows no message.
                final DatabaseHelper databaseHelper = new DatabaseHelper(this.activity.context);
                final String serviceId = databaseHelper.getServiceId(this.activity.transactions.get(arg2).getBillerId());
                if (serviceId.length() > 0) {
                    // The id must be numeric, or parseInt throws NumberFormatException. Ids
                    // outside the nine cases, such as 102 or 203, match no case, so the tap does
                    // nothing.
                    final int serviceIdValue = Integer.parseInt(serviceId);
                    // Recharge services open RechActivity, bill services open TabActivity
                    switch (serviceIdValue) {
                        // Recharge cases 100, 101 and 200 all use intabno 1 and differ only in
                        // outtabno (1, 2 and 3). They start without any payee check.
                        case 100:
                            intent.putExtra("serviceid", serviceId);
                            intent.putExtra("intabno", 1);
                            intent.putExtra("outtabno", 1);
                            // Recharge paths never call updatePayeeFlag or read payeeMode.
                            this.activity.startActivity(intent);
                            break;
                        case 101:
                            intent.putExtra("serviceid", serviceId);
                            intent.putExtra("intabno", 1);
                            intent.putExtra("outtabno", 2);
                            this.activity.startActivity(intent);
                            break;

                        // Bill cases use intabno 2, with outtabno set per service: 103 gives 3,
                        // 104 gives 6, 105 gives 5, 106 gives 2, 201 gives 4 and 202 gives 1. For
                        // example, id "104" parses to 104, adds serviceid "104", intabno 2 and
                        // outtabno 6, then goes through the payee check.
                        case 103:
                            billIntent.putExtra("serviceid", serviceId);
                            billIntent.putExtra("intabno", 2);
                            billIntent.putExtra("outtabno", 3);
                            // payeeMode is read only after updatePayeeFlag has run for the tapped
                            // position. If it is false, the bill screen is not opened and a long
                            // toast is shown instead; every bill case follows this same pattern.
                            this.activity.updatePayeeFlag(arg2);
                            if (this.activity.payeeMode) {
                                this.activity.startActivity(billIntent);
                            } else {
                                Toast.makeText(
                                        this.activity.context,
                                        "This biller does not allow payment when bill is not due",
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            break;

                        case 104:
                            billIntent.putExtra("serviceid", serviceId);
                            billIntent.putExtra("intabno", 2);
                            billIntent.putExtra("outtabno", 6);
                            this.activity.updatePayeeFlag(arg2);
                            if (this.activity.payeeMode) {
                                this.activity.startActivity(billIntent);
                            } else {
                                Toast.makeText(
                                        this.activity.context,
                                        "This biller does not allow payment when bill is not due",
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            break;

                        case 105:
                            billIntent.putExtra("serviceid", serviceId);
                            billIntent.putExtra("intabno", 2);
                            billIntent.putExtra("outtabno", 5);
                            this.activity.updatePayeeFlag(arg2);
                            if (this.activity.payeeMode) {
                                this.activity.startActivity(billIntent);
                            } else {
                                Toast.makeText(
                                        this.activity.context,
                                        "This biller does not allow payment when bill is not due",
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            break;

                        case 106:
                            billIntent.putExtra("serviceid", serviceId);
                            billIntent.putExtra("intabno", 2);
                            billIntent.putExtra("outtabno", 2);
                            this.activity.updatePayeeFlag(arg2);
                            if (this.activity.payeeMode) {
                                this.activity.startActivity(billIntent);
                            } else {
                                Toast.makeText(
                                        this.activity.context,
                                        "This biller does not allow payment when bill is not due",
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            break;

                        case 200:
                            intent.putExtra("serviceid", serviceId);
                            intent.putExtra("intabno", 1);
                            intent.putExtra("outtabno", 3);
                            this.activity.startActivity(intent);
                            break;

                        case 201:
                            billIntent.putExtra("serviceid", serviceId);
                            billIntent.putExtra("intabno", 2);
                            billIntent.putExtra("outtabno", 4);
                            this.activity.updatePayeeFlag(arg2);
                            if (this.activity.payeeMode) {
                                this.activity.startActivity(billIntent);
                            } else {
                                Toast.makeText(this.activity.context,
                                        "This biller does not allow payment when bill is not due",
                                        Toast.LENGTH_LONG).show();
                            }
                            break;

                        case 202:
                            billIntent.putExtra("serviceid", serviceId);
                            billIntent.putExtra("intabno", 2);
                            billIntent.putExtra("outtabno", 1);
                            this.activity.updatePayeeFlag(arg2);
                            if (this.activity.payeeMode) {
                                this.activity.startActivity(billIntent);
                            } else {
                                Toast.makeText(
                                        this.activity.context,
                                        "This biller does not allow payment when bill is not due",
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            break;

                    }
                }
            } else {
                // Non-success rows show details.
                final Intent intent = new Intent(this.activity, TransactionDetails.class);
                // Non-success rows pass the whole Transaction2 under "reportsDTO", and no service
                // id lookup happens on this path.
                intent.putExtra("reportsDTO", this.activity.transactions.get(arg2));
                this.activity.startActivity(intent);
            }
        }
    }

}
