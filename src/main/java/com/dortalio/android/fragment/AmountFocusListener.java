/*
 * Shows the "Amount" list dialog whenever the watched field gains focus, hiding the soft keyboard
 * first so it does not cover the list; AmountFocusItemClickListener writes the picked entry back
 * through these package-visible fields.
 */
package com.dortalio.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.dortalio.android.AppUtils;

import java.util.ArrayList;

class AmountFocusListener implements View.OnFocusChangeListener {
    final SelectFragmentDth fragment;

    final Activity activity;

    final ArrayAdapter adapter;

    final EditText input;

    final ArrayList items;

    final EditText nextInput;

    AmountFocusListener(SelectFragmentDth dfragment, Activity activity2, ArrayAdapter adapter2, EditText input2, ArrayList items2, EditText nextInput2) {
        this.fragment = dfragment;
        this.activity = activity2;
        this.adapter = adapter2;
        this.input = input2;
        this.items = items2;
        this.nextInput = nextInput2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both the callback flag and the view's own state must report focus, so losing focus, or a
        // callback arriving after focus has already moved on, opens nothing.
        if (v.hasFocus() && hasFocus) {
            AppUtils.hideKeyboard(this.fragment.getActivity());
            new AlertDialog.Builder(this.activity).setTitle("Amount").setCancelable(true).setAdapter(this.adapter, new AmountFocusItemClickListener(this)).create().show();
        }
    }
}
