/*
 * A list fragment that shows the plans of one plan class. The position argument picks a class name
 * from the database's class list, that class's plans fill a PlanListAdapter, and taps go to
 * PlanItemClickListener. The listener reads the static mode stored here to decide what a tap does.
 */
package com.dortalio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dortalio.adapter.PlanListAdapter;
import com.dortalio.android.R;
import com.dortalio.model.Plan;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BillerPageFactory extends ListFragment 
{
	/**
	 * The plan and mode are written to static fields shared by every instance, so the latest call
	 * sets the mode for all pages. Only position is kept per instance, in the arguments bundle.
	 */
	public static BillerPageFactory newInstance(int category,int position, int mode, String plan) {
		BillerPageFactory myFragment = new BillerPageFactory();
		Bundle args = new Bundle();   
		selectedPlan = plan;
		BillerPageFactory.mode = mode;
		args.putString("TAG", "planfrag");
		args.putInt("position", position);
		myFragment.setArguments(args);
		return myFragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		DatabaseHelper db     = new DatabaseHelper(getActivity());
		List<String> items = db.getMobClasses();
		// The position must be below the size of the list that getMobClasses returns, or get
		// throws.
		int positon  = getArguments().getInt("position");
        ListView listView = getListView();
        ArrayList<Plan> planList = db.getPlans(items.get(positon));
        planAdapter = new PlanListAdapter(getActivity(), R.layout.plan_listrow_latest,planList);
        listView.setAdapter(planAdapter);
        // The listener gets the same list that backs the adapter, so a tapped position indexes the
        // matching plan.
        listView.setOnItemClickListener(new PlanItemClickListener(this, planList));
		super.onActivityCreated(savedInstanceState);
	}
	
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// The view is inflated without a parent, so the root's layout parameters from the XML are
		// not applied.
		View myFragmentView = inflater.inflate(R.layout.plan_list, null); 
		return myFragmentView;
	}
	
	private PlanListAdapter planAdapter;
	static String selectedPlan = "";
	ArrayList<Plan> plans = null;
	String planType = "", circle = "",operatorName="",category="",amountText="",validity="";
	static int mode;
}
