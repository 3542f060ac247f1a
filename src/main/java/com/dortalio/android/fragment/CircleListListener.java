/*
 * Handles a pick in BillPaymentFragment's circle dialog. It stores the chosen circle's provider
 * id, reloads the billers for that id, rebuilds the dynamic input fields from biller metadata,
 * shows the circle name and closes the dialog.
 */
package com.dortalio.android.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dortalio.util.DatabaseHelper;

class CircleListListener implements AdapterView.OnItemClickListener
{
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		fragment.circleCode = fragment.circles.get(position).getServiceProviderId();
		fragment.billers = dataHelper.getServiceProviders2(fragment.circles.get(position).getServiceProviderId());
		Log.d("Dortalio","After Circle "+fragment.circleCode);
		String[] viewIds = null, viewactualNames = null, viewRegex = null;
		// With no billers, the old dynamic fields stay in place and buildFields is skipped.
		if(fragment.billers.size() > 0)
		{
			// Each pass overwrites the three arrays, so only the last biller's values reach
			// buildFields.
			for(int i = 0 ; i < fragment.billers.size() ; i++)
			{
				// The ids and help texts are separated by '$', which is escaped because split
				// takes a regex. The regexes are separated by the literal text "AND". For example,
				// "a$b" gives two fields.
				viewIds = fragment.billers.get(i).getAuthenticatorName().split("\\$");
				viewactualNames = fragment.billers.get(i).getHelpText().split("\\$");
				viewRegex = fragment.billers.get(i).getRef1Regex().split("AND");
				Log.d("Dortalio","Regex Values "+viewRegex);
			}
			fragment.dynamicLayout.removeAllViews();
			fragment.buildFields(viewIds.length, viewIds, viewactualNames, viewRegex);
		}
		fragment.circlesText.setText(""+fragment.circles.get(position).getCircle());
		dialog.dismiss();
		
	}
	CircleListListener(BillPaymentFragment fragment, DatabaseHelper dataHelper, Dialog dialog){
		this.fragment = fragment;
		this.dataHelper = dataHelper;
		this.dialog = dialog;
	}
	BillPaymentFragment fragment;
	DatabaseHelper dataHelper;
	Dialog dialog;
}
