/*
 * When the frequency field gains focus, this clears any error on the field and shows a cancelable
 * "Frequency" list dialog backed by the shared adapter. A tap on an item goes through
 * DialogItemClickListener to a BillerFrequencyClickListener, which gets the same activity, adapter
 * and list.
 */
package com.dortalio.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Opens a cancelable "Frequency" picker when the field gains focus. DialogItemClickListener
 * writes the picked item into the frequency field.
 */
class AddBillerFocusListener2 implements View.OnFocusChangeListener {
    /** The adapter. */
    final ArrayAdapter adapter;

    /** The list. */
    final List list;

    AddBillerFocusListener2(final AddBillerActivity addBillerActivity, final ArrayAdapter adapter,
                            final List list) {
        super();
        this.activity = addBillerActivity;
        this.adapter = adapter;
        this.list = list;
    }

    final AddBillerActivity activity;

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The dialog opens only if both the view's own focus state and the callback flag are true,
        // so losing focus does nothing.
        if (v.hasFocus() && hasFocus) {
            if (this.activity.billFrequencyField.getError() != null) {
                this.activity.billFrequencyField.setError(null);
            }
            // Each focus gain builds and shows a new dialog using the activity's context field.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
            builder.setTitle("Frequency").setCancelable(true).setAdapter(this.adapter,
                    new DialogItemClickListener(new BillerFrequencyClickListener(this.activity, this.adapter, this.list)));
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
