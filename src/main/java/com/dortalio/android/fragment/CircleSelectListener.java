/*
 * Handles a pick in the circle dialog. It stores the chosen circle's provider id in the fragment's
 * static circleCode and loads that provider's biller rows. It then rebuilds the dynamic input rows
 * from the '$'-separated names and hints and the 'AND'-separated regex parts, sets the circle
 * label's text and closes the dialog.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.util.DatabaseHelper;

class CircleSelectListener implements AdapterView.OnItemClickListener {
    final DatabaseHelper dbHelper;
    final Dialog dialog;
    final RechargeFormFragment fragment;

    CircleSelectListener(RechargeFormFragment rechargeformfragment, DatabaseHelper databasehelper, Dialog dialog) {
        fragment = rechargeformfragment;
        dbHelper = databasehelper;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        String names[] = null;
        String hints[] = null;
        String regex[] = null;
        // The position indexes fragment.circles, the same list that backs the dialog's adapter.
        RechargeFormFragment.circleCode = fragment.circles.get(i).getServiceProviderId();
        fragment.fields = dbHelper.getServiceProviders2(fragment.circles.get(i).getServiceProviderId());
        Log.d("Dortalio", (new StringBuilder("After Circle ")).append(RechargeFormFragment.circleCode).toString());
        if(fragment.fields.size() > 0) {
            // Each pass overwrites the arrays, so only the last row's values are used. With no
            // rows the arrays stay null, which is why buildFields is reached only inside this size
            // check.
            for(int i1 = 0; i1 < fragment.fields.size(); i1++) {
                names = fragment.fields.get(i1).getAuthenticatorName().split("\\$");
                hints = fragment.fields.get(i1).getHelpText().split("\\$");
                regex = fragment.fields.get(i1).getRef1Regex().split("AND");
                Log.d("Dortalio", (new StringBuilder("Regex Values ")).append(regex).toString());
            }

            fragment.dynamicLayout.removeAllViews();
            // The row count comes from the number of names, so a shorter hint or regex array
            // leaves the later rows with empty values.
            fragment.buildFields(names.length, names, hints, regex);
        }
        fragment.circleLabel.setText((new StringBuilder("")).append(fragment.circles.get(i).getCircle()).toString());
        dialog.dismiss();
    }
}
