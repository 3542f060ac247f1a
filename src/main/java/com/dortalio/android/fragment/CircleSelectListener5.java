/*
 * Handles a tap on a circle in the dialog opened from the pay tab. It stores the circle's id in
 * BillerListFragment2.selectedCircleId and reloads fragment.billers for it. It rebuilds the rows
 * with flag 1 from the last loaded provider's field data, then shows the circle name and closes
 * the dialog. For each loaded provider, it also sets billerMode, the amount field's visibility and
 * the pay button text, so the last provider with a usable payment mode decides the final state.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.util.DatabaseHelper;

class CircleSelectListener5 implements AdapterView.OnItemClickListener {
	final BillerListFragment2 fragment;
	final DatabaseHelper db;
	final EditText amtText;
	final TextView circle;
	final Dialog dialog;	
	
	CircleSelectListener5(BillerListFragment2 billerlistfragment2, DatabaseHelper databasehelper,EditText markP,TextView mcircle, Dialog dialog){
		this.fragment = billerlistfragment2;
		this.db = databasehelper;
		this.amtText=markP;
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
			for(int j=0;j<fragment.billers.size();j++){
				fields=fragment.billers.get(j).getAuthenticatorName().split("\\$");
				helpText=fragment.billers.get(j).getHelpText().split("\\$");
				valds=fragment.billers.get(j).getRef1Regex().split("AND");
				String type=fragment.billers.get(j).getBillDeskBillerTypes();
				Log.d("PayApp", "biller type "+type);
				String paymentMode=fragment.billers.get(j).getActualBillerType();
				// An empty or "null" payment mode leaves the earlier mode alone. Otherwise the
				// type sets a default that the payment mode can flip: type BILLER with mode BOTH
				// ends in pay, and any other type with mode BILLER ends in add-biller.
				if(!(paymentMode.equalsIgnoreCase(""))&&!(paymentMode.equalsIgnoreCase("null"))){				
					if(type.equalsIgnoreCase("BILLER")){
						BillerListFragment2.billerMode=true;
						amtText.setVisibility(View.GONE);					
						TabActivity.payNowText.setText("Proceed to Add Biller");
						if(paymentMode.equalsIgnoreCase("BOTH")){
							BillerListFragment2.billerMode=false;
							amtText.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}
					}else{
						BillerListFragment2.billerMode=false;
						amtText.setVisibility(View.VISIBLE);
						TabActivity.payNowText.setText("Proceed to Pay");
						if(paymentMode.equalsIgnoreCase("BILLER")){
							BillerListFragment2.billerMode=true;
							amtText.setVisibility(View.GONE);
							TabActivity.payNowText.setText("Proceed to Add Biller");
						}
					}
				}
			}
			fragment.dynamicLayout.removeAllViews();
			fragment.buildFieldRows(fields.length, fields, helpText, valds,1);
		}	
		circle.setText(""+fragment.circles.get(i).getCircle());
		dialog.dismiss();
	}
}
