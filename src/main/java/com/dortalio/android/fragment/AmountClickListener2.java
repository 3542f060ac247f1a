/*
 * Opens a cancelable "Amount" list dialog on click, backed by the given adapter; the fields are
 * package-visible because AmountClickItemListener reads input, items, nextInput and fragment back
 * when an entry is picked.
 */
package com.dortalio.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;

class AmountClickListener2 implements View.OnClickListener {
    final SelectFragmentDth fragment;

    final Activity activity;

    final ArrayAdapter adapter;

    final EditText input;

    /**
     * Indexed with the adapter position of the picked row, so it must line up with the adapter
     * entry for entry and hold CharSequence values.
     */
    final ArrayList items;

    final EditText nextInput;

    AmountClickListener2(SelectFragmentDth dfragment, Activity activity2, ArrayAdapter adapter2, EditText input2, ArrayList items2, EditText nextInput2) {
        this.fragment = dfragment;
        this.activity = activity2;
        this.adapter = adapter2;
        this.input = input2;
        this.items = items2;
        this.nextInput = nextInput2;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this.activity).setTitle("Amount").setCancelable(true).setAdapter(this.adapter, new AmountClickItemListener(this)).create().show();
    }
}
