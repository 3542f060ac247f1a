/*
 * Handles a pick in the add-biller screen's circle dialog. It stores the picked circle's provider
 * id as the fragment's selected circle, loads that circle's plans, and rebuilds the input rows
 * with row type 2 from the last plan's dollar-separated labels and help texts and its
 * AND-separated patterns. Unlike the pay-screen listener, it leaves the biller flags and the
 * amount field alone.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortalio.util.DatabaseHelper;

class PlanSelectListener  implements AdapterView.OnItemClickListener
{
	DatabaseHelper dbHelper;
	TextView circleViewValue;
	Dialog dialog;
	final MobileBillFragment fragment;
	
	PlanSelectListener(MobileBillFragment fragment, DatabaseHelper dbHelper, TextView circleViewValue, Dialog dialog )
	{
		this.fragment = fragment;
		this.dbHelper = dbHelper;
		this.circleViewValue = circleViewValue;
		this.dialog = dialog;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,  long id) {
		fragment.selectedCircle = fragment.circles.get(position).getServiceProviderId();
		fragment.plans = dbHelper.getServiceProviders2(fragment.circles.get(position).getServiceProviderId());
		Log.d("Dortalio" , "After Circle " + fragment.selectedCircle);
		// With no plans, the old rows stay; the circle text is still set and the dialog closed
		// either way.
		if(fragment.plans.size() > 0)
		{
		 String[] mLabels = null;
		 String[] mHelp = null;
		 String[] mRegexArray = null;
		  for (int i = 0; i < fragment.plans.size(); i++) 
		  {
			  mLabels = fragment.plans.get(i).getAuthenticatorName().split("\\$");
			  mHelp= fragment.plans.get(i).getHelpText().split("\\$");
			  mRegexArray = fragment.plans.get(i).getRef1Regex().split("AND");
			  Log.d("Dortalio" , "Regex Values " + mRegexArray);
			}
		  fragment.dynamicLayout.removeAllViews();
		  fragment.buildRows(mLabels.length, mLabels, mHelp, mRegexArray, 2);
	}
		circleViewValue.setText("" + fragment.circles.get(position).getCircle());
		dialog.dismiss();
	}
}
