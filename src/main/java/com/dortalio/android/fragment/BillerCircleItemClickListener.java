/*
 * Handles a pick from the circle dialog in the add-biller screen: it records the chosen circle,
 * loads that circle's billers, and rebuilds the input rows from them.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortalio.util.DatabaseHelper;

class BillerCircleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BillerFragment fragment;
    final DatabaseHelper db;
    final TextView mCircle;
    final Dialog dialog;

    BillerCircleItemClickListener(BillerFragment billerfragment, DatabaseHelper databasehelper, TextView textview, Dialog dialog) {
        fragment = billerfragment;
        db = databasehelper;
        mCircle = textview;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Written to the shared static field so other screens can read the chosen circle.
        BillerFragment.selectedCircleId = fragment.circles.get(i).getServiceProviderId();
        fragment.billers = db.getServiceProviders2(fragment.circles.get(i).getServiceProviderId());
        Log.d("Dortalio", (new StringBuilder("After Circle ")).append(BillerFragment.selectedCircleId).toString());
        if (fragment.billers.size() > 0) {
            String labels[] = null;
            String helpTexts[] = null;
            String regexes[] = null;
            // Each pass overwrites the three arrays, so only the last biller's label, help and
            // regex lists reach buildDynamicFields.
            for (int j = 0; j < fragment.billers.size(); j++) {
                labels = fragment.billers.get(j).getAuthenticatorName().split("\\$");
                helpTexts = fragment.billers.get(j).getHelpText().split("\\$");
                regexes = fragment.billers.get(j).getRef1Regex().split("AND");
                Log.d("Dortalio", (new StringBuilder("Regex Values ")).append(regexes).toString());
            }

            fragment.dynamicLayout.removeAllViews();
                // The field count comes from the label list. A biller label string "A$B" gives two
                // rows.
                fragment.buildDynamicFields(labels.length, labels, helpTexts, regexes, 2);
        }
        mCircle.setText((new StringBuilder("")).append(fragment.circles.get(i).getCircle()).toString());
        // The dialog is closed only after the rows and text are updated.
        dialog.dismiss();
    }
}
