/*
 * Handles a circle picked from RechargeFragment2's list dialog. It stores the chosen circle's
 * provider id in a RechargeFragment2 static, reloads that provider's plans from the database and
 * rebuilds the dynamic input rows. It then shows the circle name on the label and closes the
 * dialog. With no plans, the existing rows are left as they are.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.util.DatabaseHelper;

class CircleItemClickListener2 implements AdapterView.OnItemClickListener 
{
	final RechargeFragment2 fragment;
	final DatabaseHelper dbHelper;
	final Dialog dialog;

	 CircleItemClickListener2(RechargeFragment2 onClick, DatabaseHelper dbHelper, Dialog dialog) 
    {
		fragment = onClick;
		this.dbHelper = dbHelper;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		String[] fieldNames = null;
		String[] fieldValues = null;
		String[] fieldRegex = null;
		
		
		RechargeFragment2.providerName = fragment.circles.get(position).getServiceProviderId();
		fragment.plans = dbHelper.getServiceProviders2(fragment.circles.get(position).getServiceProviderId());
		
		Log.d("Paywise","After Circle "+RechargeFragment2.providerName);
		
		
		if(fragment.plans.size() > 0)
		{
			for(int iter = 0; iter < fragment.plans.size(); iter++)
			{
				// Each pass overwrites the arrays, so rows come from the last plan only, and the
				// row count equals its number of dollar-separated names.
				fieldNames = fragment.plans.get(iter).getAuthenticatorName().split("\\$");
				fieldValues = fragment.plans.get(iter).getHelpText().split("\\$");
				fieldRegex = fragment.plans.get(iter).getRef1Regex().split("AND");
				
				Log.d("Paywise","Regex Values "+fieldRegex);
			}
			
			fragment.dynamicLayout.removeAllViews();
			
			fragment.buildInputFields(fieldNames.length,fieldNames,fieldValues,fieldRegex);
		}
		
		
		fragment.circleLabel.setText(""+fragment.circles.get(position).getCircle());
		dialog.dismiss();
	}
}
