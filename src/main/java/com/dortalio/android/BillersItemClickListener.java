/*
 * Opens the biller details screen for a tapped biller row. It passes the biller along with a flag
 * that enables history viewing only when the report database holds matching records.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.model.Biller;

class BillersItemClickListener implements AdapterView.OnItemClickListener {

	final BillersActivity activity;
	
	BillersItemClickListener(BillersActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Opens the details of the selected biller.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int rowPosition, long id) {
		
		Biller biller = activity.billers.get(rowPosition);
		// Both null and the literal text "null" become an empty filter. The filters are stored on
		// the activity, so they outlive this click.
		activity.userFilter = (biller.getCustomerRefNo1() != null && !biller.getCustomerRefNo1().equals("null")? biller.getCustomerRefNo1() : "");
		activity.billerFilter = (biller.getBillerName() != null && !biller.getBillerName().equals("null")? biller.getBillerName() : "");
		// Reports are counted by reference number and biller name. A count of 0 sends viewHistory
		// "disable" and any other count sends "enable"; both launches use request code 1.
		int total = activity.billDatabase.countReports(activity.userFilter, activity.billerFilter);
		
		if(total == 0){
			Intent intent = new Intent(activity, BillerDetailsActivity.class);
			intent.putExtra("billerDeatils", biller);
			intent.putExtra("viewHistory", "disable");
			activity.startActivityForResult(intent, 1);
		} 
		else {
			Intent intent = new Intent(activity, BillerDetailsActivity.class);
			intent.putExtra("billerDeatils", biller);
			intent.putExtra("viewHistory", "enable");
			activity.startActivityForResult(intent, 1);
		}
	}

}
