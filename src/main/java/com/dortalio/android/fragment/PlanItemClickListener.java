/*
 * Handles a tap on a plan row. In mode 1 it hands the plan's denomination back to the caller with
 * result code 2 and closes. In any other mode it opens RechActivity with source "plans", service
 * id 100, the amount and, when the database has one, the operator name.
 */
package com.dortalio.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.android.RechActivity;
import com.dortalio.model.Plan;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

class PlanItemClickListener implements AdapterView.OnItemClickListener
{
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// plans is the list that backs the adapter, so position picks the tapped plan.
		Plan plan = (Plan) plans.get(position);
		// mode is the static value from the last BillerPageFactory.newInstance call.
		if(BillerPageFactory.mode == 1)
		{
			Intent data = new Intent();
			data.putExtra("viewPlanAmount", plan.getDenomination());
			fragment.getActivity().setResult(2, data);
			fragment.getActivity().finish();
		}
		else
		{
			Intent planIntent = new Intent(fragment.getActivity(), RechActivity.class);
			planIntent.putExtra("source", "plans");
			planIntent.putExtra("serviceid", "100"); 
			planIntent.putExtra("intabno", 1);
			String operatorName = null;
			planIntent.putExtra("outtabno", 1);
			DatabaseHelper db = new DatabaseHelper(fragment.getActivity());
			// The operator name is looked up from the plan's provider id under service 100.
			operatorName = db.getProviderDescription(plan.getServiceProviderId(), "100");
			planIntent.putExtra("amount", plan.getDenomination());
			// A null or empty name leaves the operator extra out entirely.
			if(null != operatorName && operatorName.length() > 0)
			{
				planIntent.putExtra("operator",operatorName);
			}
			fragment.startActivity(planIntent);
		}}
	PlanItemClickListener(BillerPageFactory fragment, ArrayList plans){
		this.fragment = fragment;
		this.plans = plans;
	}
	BillerPageFactory fragment;
	ArrayList plans;
}
