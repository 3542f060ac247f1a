/*
 * Opens a cancelable "Amount" list dialog when a finger lifts off the field, with
 * AmountItemClickListener copying the chosen entry back into input.
 */
package com.dortalio.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;

class AmountTouchListener implements View.OnTouchListener {
    final SelectFragmentDtc fragment;

    final Activity activity;

    final ArrayAdapter adapter;

    final EditText input;

    final ArrayList items;

    AmountTouchListener(SelectFragmentDtc dfragment, Activity activity2, ArrayAdapter adapter2, EditText input2, ArrayList items2) {
        this.fragment = dfragment;
        this.activity = activity2;
        this.adapter = adapter2;
        this.input = input2;
        this.items = items2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            new AlertDialog.Builder(this.activity).setTitle("Amount").setCancelable(true).setAdapter(this.adapter, new AmountItemClickListener(this)).create().show();
        }
        // Returning false leaves the touch unconsumed, so the view still runs its own touch
        // handling, such as taking focus, alongside the dialog.
        return false;
    }
}
