/*
 * Opens an untitled, cancelable list dialog over the account adapter when the watched view gains
 * focus. Taps go to AccountDialogClickListener, which reads the fragment and the two parallel
 * lists kept here.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

class AccountFocusListener implements View.OnFocusChangeListener {
    final RechargeFragment3 fragment;
    final ArrayAdapter adapter;
    final List items;
    final ArrayList accountItems;

    AccountFocusListener(RechargeFragment3 fragment, ArrayAdapter adapter, List items, ArrayList accountItems) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.items = items;
        this.accountItems = accountItems;
    }

    public void onFocusChange(View view, boolean focus) {
        // Both the view's own state and the callback flag must report focus, so losing focus never
        // opens the dialog.
        if (view.hasFocus() && focus)
            new android.app.AlertDialog.Builder(fragment.getActivity()).setTitle("").
                    setCancelable(true).setAdapter(this.adapter, new AccountDialogClickListener(this)).
                    create().show();
    }
}
