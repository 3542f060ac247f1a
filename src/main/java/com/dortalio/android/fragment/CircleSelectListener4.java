/*
 * Handles a tap on a circle in the recharge tab's circle dialog. It stores the circle's service
 * provider id in the static RechargeFragment4.selectedCircle and loads that id's plans. The plan's
 * biller types then choose pay or add-biller mode, which shows or hides the amount box and
 * relabels TabActivity.payNowText. Last, it rebuilds the input rows, shows the circle name and
 * closes the dialog.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortalio.android.TabActivity;
import com.dortalio.util.DatabaseHelper;

//OnItemClickListener for Circle Dialog
class CircleSelectListener4 implements AdapterView.OnItemClickListener {

	
	 final RechargeFragment4 fragment;
	 final DatabaseHelper dbUtil;
	 final Dialog dialog;
	 final EditText etAmount;
	 final TextView tvCircle;
	 CircleSelectListener4(RechargeFragment4 fragment,DatabaseHelper dbUtil,EditText etAmount,TextView tvCircle,Dialog dialog) {
	    this.fragment = fragment;
	    this.dbUtil = dbUtil;
	    this.dialog = dialog;
	    this.etAmount = etAmount;
	    this.tvCircle = tvCircle;
	  }

	  @Override
	public void onItemClick(AdapterView<?> parent, final View view,
			          int position, long id) {
		  	// position indexes fragment.circles, so the dialog list must keep the same order. The
		  	// circle's service provider id is the key for its plans.
		  	RechargeFragment4.selectedCircle = fragment.circles.get(position).getServiceProviderId();
		  	fragment.plans = dbUtil.getServiceProviders2(fragment.circles.get(position).getServiceProviderId());
		  	Log.d("Dortalio","After Circle "+RechargeFragment4.selectedCircle);
		  	// With no plans, the existing rows and the current mode stay as they were.
		  	if(fragment.plans.size()>0)
		  	{
		  		// Each pass overwrites these arrays and may reset the mode, so the last plan
		  		// decides both the rows built and the final mode.
		  		String[] hints=null,names=null,options=null;
		  		for(int i=0;i<fragment.plans.size();i++)
		  		{
		  			hints = fragment.plans.get(i).getAuthenticatorName().split("\\$");
		  			names = fragment.plans.get(i).getHelpText().split("\\$");
		  			options = fragment.plans.get(i).getRef1Regex().split("AND");
		  			String billerType = fragment.plans.get(i).getBillDeskBillerTypes();
		  			Log.d("Dortalio","biller type "+billerType);
		  			String sBillerMode = fragment.plans.get(i).getActualBillerType();
	    			// An empty or literal "null" actual biller type leaves the mode set earlier by
	    			// RechargeFragment4 unchanged.
	    			if(!sBillerMode.equalsIgnoreCase("") && !sBillerMode.equalsIgnoreCase("null"))
	    			{
	    				// A billerType of BILLER gives add-biller mode unless the actual type is
	    				// BOTH. Any other billerType gives pay mode unless the actual type is
	    				// BILLER. For example, BILLER with BOTH gives pay mode, and PAYEE with
	    				// BILLER gives add-biller mode.
	    				if(billerType.equalsIgnoreCase("BILLER")){
	    					RechargeFragment4.billerMode = true;
	    					etAmount.setVisibility(View.GONE);
	    					TabActivity.payNowText.setText("Proceed to Add Biller");
	    					if(sBillerMode.equalsIgnoreCase("BOTH"))
	    					{
	    						RechargeFragment4.billerMode = false;
	    		    			etAmount.setVisibility(View.VISIBLE);
	    		    			TabActivity.payNowText.setText("Proceed to Pay");
	    					}
	    				}
	    				else
	    				{
	    					RechargeFragment4.billerMode = false;
	    					etAmount.setVisibility(View.VISIBLE);
			    			TabActivity.payNowText.setText("Proceed to Pay");
			    			if(sBillerMode.equalsIgnoreCase("BILLER"))
			    			{
			    				RechargeFragment4.billerMode = true;
		    					etAmount.setVisibility(View.GONE);
		    					TabActivity.payNowText.setText("Proceed to Add Biller");
			    			}
	    				}
		    		}
		  		}
		  		// Type 1 marks the recharge call, and the row count is the number of $-separated
		  		// hints from the last plan.
		  		fragment.dynamicLayout.removeAllViews();
		  		fragment.buildFields(hints.length,hints,names,options,1);
		  	}
		  	
		  	  tvCircle.setText(""+fragment.circles.get(position).getCircle());
			  dialog.dismiss();
		}

}
