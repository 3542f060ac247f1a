package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Arrays;

/**
 * Once a biller is picked, shows the frequency and due-date fields, and the DOB field, when the
 * biller's provider id is in the comma-separated "FrequencyVisibleForBiller" / "DOBVisibleForBiller"
 * lists. It never hides them again; AddBillerTextWatcher resets the form when the service changes.
 */
class PlanTextWatcher implements TextWatcher {

	final AddBillerActivity activity;

	PlanTextWatcher(AddBillerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			return;
		}
		activity.previousSpId = activity.prefs.getServiceProviderId(s.toString(), activity.selectedBiller);
		if (Arrays.asList(activity.prefs.getParameterValue("FrequencyVisibleForBiller").split(",")).contains(activity.previousSpId)) {
			activity.billFrequencyField.setVisibility(View.VISIBLE);
			activity.billDueDateField.setVisibility(View.VISIBLE);
		}
		if (Arrays.asList(activity.prefs.getParameterValue("DOBVisibleForBiller").split(",")).contains(activity.previousSpId)) {
			activity.billDobField.setVisibility(View.VISIBLE);
		}
	}
}
