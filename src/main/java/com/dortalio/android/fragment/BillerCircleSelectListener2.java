/*
 * Handles a tap on a circle in the dialog opened from the add-biller screen. It stores the
 * circle's id in BillerListFragment2.selectedCircleId and reloads fragment.billers for it. If any
 * providers load, it rebuilds the rows with flag 2, then shows the circle name and closes the
 * dialog. It relies on the fragment's circles and dynamicLayout, which onListItemClick fills
 * before the dialog can open.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.util.DatabaseHelper;

class BillerCircleSelectListener2 implements AdapterView.OnItemClickListener {
	final BillerListFragment2 fragment;
	final DatabaseHelper db;
	final TextView circle;
	final Dialog dialog;	
	
	BillerCircleSelectListener2(BillerListFragment2 billerlistfragment2, DatabaseHelper databasehelper,TextView mcircle, Dialog dialog){
		this.fragment = billerlistfragment2;
		this.db = databasehelper;
		this.circle=mcircle;
		this.dialog = dialog;	
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l)
	{
		BillerListFragment2.selectedCircleId = fragment.circles.get(i).getServiceProviderId();
		fragment.billers = db.getServiceProviders2(fragment.circles.get(i).getServiceProviderId());
		Log.d("PayApp", "After Circle "+BillerListFragment2.selectedCircleId);
		if(fragment.billers.size()>0){
			String[] fields=null;String[] helpText=null;String[] valds=null;
			// Each pass overwrites the three arrays, so with providers A then B, only B's fields,
			// help texts and rules are passed on.
			for(int j=0;j<fragment.billers.size();j++){
				fields=fragment.billers.get(j).getAuthenticatorName().split("\\$");
				helpText=fragment.billers.get(j).getHelpText().split("\\$");
				valds=fragment.billers.get(j).getRef1Regex().split("AND");				
								
				Log.d("PayApp", "Regex Values "+valds);
			}
			fragment.dynamicLayout.removeAllViews();
			fragment.buildFieldRows(fields.length, fields, helpText, valds,2);
		}	
		circle.setText(""+fragment.circles.get(i).getCircle());
		dialog.dismiss();
	}
}
