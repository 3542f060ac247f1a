/*
 * Handles the bill payment screen's payment type radio group. Choosing the prepaid button logs an
 * analytics event, opens RechActivity with both tab extras set to 1, and finishes the current
 * activity; any other button does nothing.
 */
package com.dortalio.android.fragment;

import android.content.Intent;
import android.widget.RadioGroup;

import com.dortalio.android.R;
import com.dortalio.android.RechActivity;

class PaymentTypeListener implements RadioGroup.OnCheckedChangeListener
{

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		switch (checkedId)
		{
		case R.id.radioPrepaid:
			com.flurry.android.FlurryAgent.logEvent("Recharge - Mobile");
			Intent i = new Intent(fragment.getActivity(), RechActivity.class);
			// Both the inner and outer tab numbers are set to 1 for RechActivity to read.
			i.putExtra("intabno", 1);
			i.putExtra("outtabno", 1);
			fragment.startActivity(i);
			fragment.getActivity().finish();
			break;
		}
	}
	PaymentTypeListener(BillPaymentFragment fragment){
		this.fragment = fragment;
	}
	BillPaymentFragment fragment;
}
