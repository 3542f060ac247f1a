/*
 * Handles a tap on a circle in the add-biller circle dialog. It stores the circle's service
 * provider id in the static RechargeFragment4.selectedCircle and loads that id's plans into
 * fragment.plans. It then rebuilds the fragment's input rows from the plan fields, shows the
 * circle name and closes the dialog. It relies on RechargeFragment4 having filled circles and
 * bound dynamicLayout before the dialog opens.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortalio.util.DatabaseHelper;

//OnItemClickListener for Circle Dialog
class AddBillerCircleSelectListener implements AdapterView.OnItemClickListener {

	
	 final RechargeFragment4 fragment;
	 final DatabaseHelper dbUtil;
	 final Dialog dialog;
	 final TextView tvCircle;
	 /**
	  * The fragment's circles, plans and dynamicLayout are read and replaced directly, so the
	  * listener must come from the fragment instance that filled circles.
	  */
	 AddBillerCircleSelectListener(RechargeFragment4 fragment,DatabaseHelper dbUtil,TextView tvCircle,Dialog dialog) {
	    this.fragment = fragment;
	    this.dbUtil = dbUtil;
	    this.dialog = dialog;
	    this.tvCircle = tvCircle;
	  }
	  @Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			  	String[] options=null;
			  	// The circle's service provider id becomes selectedCircle and keys the plan lookup.
			  	// position must match the order of fragment.circles.
			  	RechargeFragment4.selectedCircle = fragment.circles.get(position).getServiceProviderId();
			  	fragment.plans = dbUtil.getServiceProviders2(fragment.circles.get(position).getServiceProviderId());
			  	Log.d("Dortalio","After Circle "+RechargeFragment4.selectedCircle);
			  	// With no plans, the old rows stay in dynamicLayout and only the circle label and
			  	// dialog change.
			  	if(fragment.plans.size()>0)
			  	{
			  		String[] hints=null,names=null;
			  		// Each pass overwrites hints, names and options, so only the last plan's
			  		// values reach buildFields.
			  		for(int i=0;i<fragment.plans.size();i++)
			  		{
			  			hints = fragment.plans.get(i).getAuthenticatorName().split("\\$");
			  			names = fragment.plans.get(i).getHelpText().split("\\$");
			  			options = fragment.plans.get(i).getRef1Regex().split("AND");
			  			 	Log.d("Dortalio","Regex Values "+options);
			  		}
			  		fragment.dynamicLayout.removeAllViews();
			  		// Type 2 marks the add-biller call, and the row count is the number of
			  		// $-separated hints, so "A$B" gives two rows.
			  		fragment.buildFields(hints.length,hints,names,options,2);
			  	}
			  	
			  	  tvCircle.setText(""+fragment.circles.get(position).getCircle());
				  dialog.dismiss();
			}

}
