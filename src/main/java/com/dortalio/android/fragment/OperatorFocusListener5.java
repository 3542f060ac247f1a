/*
 * Opens the same operator list dialog as OperatorClickListener5, but when the view gains focus
 * rather than when it is clicked. OperatorFocusSelectListener applies the pick through this
 * object's fields, using the row as an index into operatorIds and ubi, so both must match the
 * adapter's rows one-to-one.
 */
package com.dortalio.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.dortalio.android.RechActivity;

import java.util.ArrayList;
import java.util.List;

class OperatorFocusListener5 implements View.OnFocusChangeListener {
	final SelectFragment fragment;
	final Activity activity;
	final ArrayAdapter amountAdapter;
	final EditText operatorEdittext;
	final List operatorIds;
	final RechActivity rechActivity;
	final ArrayList ubi;

	OperatorFocusListener5(SelectFragment selectFragment, Activity activity,
			ArrayAdapter arrayadapter, EditText edittext, List list,
			RechActivity rechactivity, ArrayList arraylist) {
		this.fragment = selectFragment;
		this.activity = activity;
		this.amountAdapter = arrayadapter;
		this.operatorEdittext = edittext;
		this.operatorIds = list;
		this.rechActivity = rechactivity;
		this.ubi = arraylist;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The callback argument and the view's current focus must both be true, so a focus-loss
		// event returns without opening a dialog.
		if (!v.hasFocus() || !hasFocus)
			return;
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			AlertDialog.Builder builder1 = builder
					.setTitle("")
					.setCancelable(true)
					.setAdapter(
							amountAdapter,
							new OperatorFocusSelectListener(
									this));
			AlertDialog alertdialog = builder1
					.create();
			alertdialog.show();
			return;
		}

	}
}
