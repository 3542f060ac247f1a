/*
 * Reacts to a circle chosen in a list dialog: stores its service provider id in
 * RechargeFragment5's static circle, reloads the operator list for it, rebuilds the dynamic input
 * fields, then shows the circle name and dismisses the dialog.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.util.DatabaseHelper;

class CircleItemClickListener3 implements AdapterView.OnItemClickListener {
    final DatabaseHelper util;

    final RechargeFragment5 fragment;

    final Dialog dialog;

    CircleItemClickListener3(RechargeFragment5 dfragment, DatabaseHelper databaseHelper, Dialog dialog2) {
        this.fragment = dfragment;
        this.util = databaseHelper;
        this.dialog = dialog2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        RechargeFragment5.circle = this.fragment.circles.get(position).getServiceProviderId();
        this.fragment.operatorList = this.util.getServiceProviders2(this.fragment.circles.get(position).getServiceProviderId());
        Log.d("Dortalio", "After Circle " + RechargeFragment5.circle);
        if (this.fragment.operatorList.size() > 0) {
            String[] name = null;
            String[] hint = null;
            String[] regex = null;
            // Each pass overwrites the three arrays, so buildFields receives the values split from
            // the last operator in the list; names and hints split on '$', regexes on the text
            // AND.
            for (int i = 0; i < this.fragment.operatorList.size(); i++) {
                name = this.fragment.operatorList.get(i).getAuthenticatorName().split("\\$");
                hint = this.fragment.operatorList.get(i).getHelpText().split("\\$");
                regex = this.fragment.operatorList.get(i).getRef1Regex().split("AND");
                Log.d("Dortalio", "Regex Values " + regex);
            }
            // Reached only when operators exist, so an empty list keeps the old fields; the field
            // count is name.length, e.g. a name "A$B" gives two fields.
            this.fragment.dynamicLayout.removeAllViews();
            this.fragment.buildFields(name.length, name, hint, regex);
        }
        this.fragment.circlesText.setText("" + this.fragment.circles.get(position).getCircle());
        this.dialog.dismiss();
    }
}
