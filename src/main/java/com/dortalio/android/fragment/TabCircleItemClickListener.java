/*
 * Handles a pick from the circle dialog on the payment page: it records the circle, loads its
 * billers, switches the form between pay and add-biller mode, and rebuilds the input rows. The
 * mode switch writes BillerFragment.proceedToAddBiller, the amount field's visibility and
 * TabActivity's button text together, so the three stay in step.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortalio.android.TabActivity;
import com.dortalio.util.DatabaseHelper;

class TabCircleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BillerFragment fragment;
    final DatabaseHelper db;
    final EditText etAmount;
    final Dialog dialog;
    final TextView mCircle;

    TabCircleItemClickListener(BillerFragment billerfragment, DatabaseHelper databasehelper, EditText edittext, TextView textview, Dialog dialog) {
        
        fragment = billerfragment;
        db = databasehelper;
        etAmount = edittext;
        mCircle = textview;
        this.dialog = dialog;
        
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The circle id is the Contact's service provider id.
        BillerFragment.selectedCircleId = fragment.circles.get(i).getServiceProviderId();
        fragment.billers = db.getServiceProviders2(fragment.circles.get(i).getServiceProviderId());
        Log.d("Dortalio", (new StringBuilder("After Circle ")).append(BillerFragment.selectedCircleId).toString());
        // The size check ensures the loop runs at least once, so labels is not null when
        // buildDynamicFields is called.
        if (fragment.billers.size() > 0) {
            String labels[] = null;
            String helpTexts[] = null;
            String regexes[] = null;
            int j = 0;
            // Works like a for loop over every biller, stopping once j reaches the list size.
            do {
                if (j >= fragment.billers.size()) {
                    break;
                }
                labels = fragment.billers.get(j).getAuthenticatorName().split("\\$");
                helpTexts = fragment.billers.get(j).getHelpText().split("\\$");
                // Each pass overwrites the arrays, so the last biller's lists are used to build
                // the rows.
                regexes = fragment.billers.get(j).getRef1Regex().split("AND");
                String billerType = fragment.billers.get(j).getBillDeskBillerTypes();
                Log.d("Dortalio", (new StringBuilder("biller type ")).append(billerType).toString());
                String paymentOption = fragment.billers.get(j).getActualBillerType();
                // An empty option or the text "null" leaves the current mode unchanged, so the
                // last biller with a real option decides it.
                if (!paymentOption.equalsIgnoreCase("") && !paymentOption.equalsIgnoreCase("null")) {
                    // A "BILLER" type selects add-biller mode unless the option is "BOTH". For
                    // example, type "BILLER" with option "BOTH" ends in pay mode.
                    if (billerType.equalsIgnoreCase("BILLER")) {
                        BillerFragment.proceedToAddBiller = true;
                        etAmount.setVisibility(View.GONE);
                        TabActivity.payNowText.setText("Proceed to Add Biller");
                        if (paymentOption.equalsIgnoreCase("BOTH")) {
                            BillerFragment.proceedToAddBiller = false;
                            etAmount.setVisibility(View.VISIBLE);
                            TabActivity.payNowText.setText("Proceed to Pay");
                        }
                    } else {
                        // Any other type selects pay mode unless the option is "BILLER". For
                        // example, type "PAYEE" with option "BILLER" ends in add-biller mode.
                        BillerFragment.proceedToAddBiller = false;
                        etAmount.setVisibility(View.VISIBLE);
                        TabActivity.payNowText.setText("Proceed to Pay");
                        if (paymentOption.equalsIgnoreCase("BILLER")) {
                            BillerFragment.proceedToAddBiller = true;
                            etAmount.setVisibility(View.GONE);
                            TabActivity.payNowText.setText("Proceed to Add Biller");
                        }
                    }
                }
                j++;
            } while (true);
            fragment.dynamicLayout.removeAllViews();
                // Builds one row per label with style type 1, the style used on the payment page.
                fragment.buildDynamicFields(labels.length, labels, helpTexts, regexes, 1);
        }
        // Shows the chosen circle's name on the label before the dialog closes.
        mCircle.setText((new StringBuilder("")).append(fragment.circles.get(i).getCircle()).toString());
        dialog.dismiss();
    }
}
