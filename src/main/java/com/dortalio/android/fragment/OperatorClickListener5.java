/*
 * On click, shows a cancelable list dialog over the given adapter and hands the chosen row to
 * OperatorClickSelectListener, which reads this object's fields directly. That listener uses the
 * row as an index into both operatorIds and ubi, so both lists must line up one-to-one with the
 * adapter's rows. The results go into operatorEdittext and rechActivity.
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

class OperatorClickListener5 implements View.OnClickListener {
	final SelectFragment fragment;
	final Activity activity;
	final ArrayAdapter amountAdapter;
	final EditText operatorEdittext;
	final List operatorIds;
	final RechActivity rechActivity;
	final ArrayList ubi;

	OperatorClickListener5(SelectFragment selectFragment, Activity activity,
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
	public void onClick(View view) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		AlertDialog.Builder builder1 = builder
				.setTitle("")
				.setCancelable(true)
				.setAdapter(
						amountAdapter,
						new OperatorClickSelectListener(
								this));
		AlertDialog alertdialog = builder1.create();
		alertdialog.show();

	}
}
