/*
 * Opens the same kind of account list dialog on a click instead of on focus.
 * AccountPickerItemListener handles the chosen row using the fragment and the parallel lists
 * stored here.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

class AccountPickerClickListener implements View.OnClickListener {
    final RechargeFragment3 fragment;
    final ArrayAdapter adapter;
    final List items;
    final ArrayList accountItems;

    AccountPickerClickListener(RechargeFragment3 fragment, ArrayAdapter adapter, List items, ArrayList accountItems) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.items = items;
        this.accountItems = accountItems;
    }

    public void onClick(View view) {
        // A new dialog is built on every click, and setCancelable(true) lets the user close it
        // without choosing.
        new android.app.AlertDialog.Builder(fragment.getActivity()).
                setTitle("").setCancelable(true).
                setAdapter(this.adapter, new AccountPickerItemListener(this)).
                create().show();
    }
}
