/*
 * Resets the add-biller form each time the service text changes; only afterTextChanged does
 * anything, and the other two callbacks are empty.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddBillerTextWatcher implements TextWatcher {

	final AddBillerActivity activity;

	AddBillerTextWatcher(final AddBillerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clears the dynamic rows and the plan operator text, and stores the new service string
		// that BillerTypeClickListener compares against. Of the four fields below, only customer
		// care stays visible.
		activity.dynamicLayout.removeAllViews();
		activity.circlesView.setVisibility(View.GONE);
		activity.selectedService = s.toString();
		activity.planOperatorField.setText("");
		activity.customerCareField.setVisibility(View.VISIBLE);
		activity.billDueDateField.setVisibility(View.GONE);
		activity.billDueAmountField.setVisibility(View.GONE);
		activity.billFrequencyField.setVisibility(View.GONE);

	}

}
