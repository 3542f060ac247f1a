/*
 * Opens a cancelable "Frequency" list dialog for AddBillerActivity, showing the given adapter's
 * rows and handing taps to a DialogItemClickListener built from this listener, through which it
 * reaches the activity, adapter and list.
 */
package com.dortalio.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

class BillerFrequencyClickListener implements View.OnClickListener{
	final AddBillerActivity activity;
	final ArrayAdapter adapter;
	final List list;

	BillerFrequencyClickListener(AddBillerActivity activity, ArrayAdapter adapter, List list) {
		this.activity = activity;
		this.adapter = adapter;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		// Any error on the frequency field is cleared first, so a pick is not shown beside an old
		// error.
		if(activity.billFrequencyField.getError()!=null) {
			activity.billFrequencyField.setError(null);
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(activity.context);
		alert.setTitle("Frequency");
		alert.setCancelable(true);
		alert.setAdapter(adapter, new DialogItemClickListener(this));
		alert.create().show();
	}
}
