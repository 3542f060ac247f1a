/*
 * Opens a cancelable list dialog titled "Amount" over the given adapter when the view is clicked,
 * and AmountSelectListener then copies the chosen entry of aui into the EditText. The dialog's row
 * position is used as an index into aui, so the adapter and aui must hold the same items in the
 * same order.
 */
package com.dortalio.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;

class AmountClickListener implements View.OnClickListener {
	final SelectFragment fragment;
	final Activity activity;
	final ArrayAdapter amountAdapter;
	final EditText amountEdittext;
	final ArrayList aui;

	AmountClickListener(SelectFragment selectFragment, Activity activity,
			ArrayAdapter arrayadapter, EditText edittext, ArrayList arraylist) {
		this.fragment = selectFragment;
		this.activity = activity;
		this.amountAdapter = arrayadapter;
		this.amountEdittext = edittext;
		this.aui = arraylist;
	}

	@Override
	public void onClick(View view) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		AlertDialog.Builder builder1 = builder
				.setTitle("Amount")
				.setCancelable(true)
				.setAdapter(amountAdapter,
						new AmountSelectListener(this));
		AlertDialog alertdialog = builder1.create();
		alertdialog.show();

	}
}
