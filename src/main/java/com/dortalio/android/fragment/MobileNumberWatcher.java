/*
 * Starts a bill lookup once the mobile number field holds exactly ten characters while the
 * fragment is visible. The number, the operator name and the provider code DatabaseHelper finds
 * for that name go into a Product. A new BillerDetailsTask runs that Product and the fragment
 * handles its result; focus then moves to the amount field.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.model.Product;
import com.dortalio.util.DatabaseHelper;

class MobileNumberWatcher implements TextWatcher {
	
	final RechargeFragment2 fragment2;
	
	MobileNumberWatcher(RechargeFragment2 fragment2) {
	 this.fragment2 = fragment2;
	}
	
	public void afterTextChanged(Editable s) {

		// This is an exact match, not a minimum: reaching ten characters fires the lookup, eleven
		// does not, and deleting back to ten fires it again.
		if (s.toString().length() == 10) {

			/* IF flag is TRUE FETCH ELSE NOT */

			if (fragment2.isVisibleToUser == true) {

				String number = ((EditText) fragment2.rootView
						.findViewById(R.id.etMobNumber)).getText().toString();
				String operatorName = ((EditText) fragment2.rootView
						.findViewById(R.id.etOperator)).getText().toString();

				DatabaseHelper databaseHandler = new DatabaseHelper(fragment2
						.getActivity());
				String operatorDortalioCode = databaseHandler
						.getServiceProviderId(operatorName, "106");

				if (AppUtils.isNetworkAvailableWithToast(fragment2.getActivity())) {
					Product product = new Product();
					// Product only carries the request. buildRequestJson sends name as Code, code
					// as BillerId, price as CRN, quantity as DateOfBirth, unit as ServiceId and
					// category as ServiceProviderId.
					product.setName("1124");
					product.setCode(operatorDortalioCode);
					product.setPrice(number);
					product.setQuantity("");
					product.setUnit("106");
					product.setCategory(operatorDortalioCode);

					fragment2.billerTask = fragment2.new BillerDetailsTask();
					fragment2.billerTask.execute(product);
				}
				// This runs even when no network is available and no task was started.
				fragment2.amountField.requestFocus();
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
