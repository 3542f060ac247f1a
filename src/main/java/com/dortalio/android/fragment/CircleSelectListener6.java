/*
 * Handles a pick in the pay screen's circle dialog. It stores the picked circle's provider id as
 * the fragment's selected circle, loads that circle's plans, and rebuilds the input rows with row
 * type 1 from the last plan, one row per dollar-separated label. Each plan with a set actual
 * biller type also decides isBiller, whether the amount field shows and the pay button text, so
 * the last such plan wins. Then the label shows the circle name and the dialog closes.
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

class CircleSelectListener6 implements AdapterView.OnItemClickListener
{
	DatabaseHelper dbHelper;
	TextView circleViewValue;
	EditText etAmount;
	Dialog dialog;
	final MobileBillFragment fragment; 

	
	CircleSelectListener6(MobileBillFragment fragment, DatabaseHelper dbHelper, EditText etAmount, TextView circleViewValue, Dialog dialog)
	{
		this.fragment =  fragment;
		this.dbHelper = dbHelper;
		this.etAmount = etAmount;
		this.circleViewValue = circleViewValue;
		this.dialog = dialog;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,  long id) {
		// The circle key is the service provider id of the chosen Contact.
		fragment.selectedCircle = fragment.circles.get(position).getServiceProviderId();
		// plans replaces the fragment's list. When it is empty, no rows are rebuilt and the rows
		// from the earlier selection stay.
		fragment.plans = dbHelper.getServiceProviders2(fragment.circles.get(position).getServiceProviderId());
		Log.d("Dortalio" , "After Circle " + fragment.selectedCircle);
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
			  String billerType = fragment.plans.get(i).getBillDeskBillerTypes();
			  Log.d("Dortalio" , "biller type " + billerType);
			  String billerServiceType = fragment.plans.get(i).getActualBillerType();
			  // An empty string or the literal text "null" counts as no type, and such a plan
			  // leaves the flags alone. Example: biller type "BILLER" with service type "BOTH"
			  // ends with the amount field visible and "Proceed to Pay". Any other biller type
			  // with service type "BILLER" hides the amount field and offers to add a biller.
			  if(!(billerServiceType.equalsIgnoreCase("") || billerServiceType.equalsIgnoreCase("null")))
			  {
				  if(billerType.equalsIgnoreCase("BILLER"))
					{
						fragment.isBiller = true;
						etAmount.setVisibility(View.GONE);
						TabActivity.payNowText.setText("Proceed to Add Biller");
						if(billerServiceType.equalsIgnoreCase("BOTH"))
						{
							fragment.isBiller = false;
							etAmount.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}
						
					}
					else
					{
						fragment.isBiller = false;
						etAmount.setVisibility(View.VISIBLE);
						TabActivity.payNowText.setText("Proceed to Pay");
						if(billerServiceType.equalsIgnoreCase("BILLER"))
						{
							fragment.isBiller = true;
							etAmount.setVisibility(View.GONE);
							TabActivity.payNowText.setText("Proceed to Add Biller");
						}
					}
			  }
			}
		  fragment.dynamicLayout.removeAllViews();
		  fragment.buildRows(mLabels.length, mLabels, mHelp, mRegexArray, 1);
	}
		circleViewValue.setText("" + fragment.circles.get(position).getCircle());
		dialog.dismiss();
	}
}
