/*
 * Switches the input type of RegisterActivity's password field on each tap, alternating through
 * the activity's state counter.
 */
package com.dortalio.android;

import android.text.InputType;
import android.view.View;

class RegisterPasswordToggleClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterPasswordToggleClickListener(
			RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int selectionPoint = activity.passwordField.getText().length();
		// An empty field leaves both the type and the counter unchanged.
		if (selectionPoint > 0) {
			activity.state++;
			// From state 0, the first tap gives 1 (TYPE_CLASS_TEXT with the password variation)
			// and the second gives 2 (the variation flag alone).
			if (activity.state % 2 == 0) {
				activity.passwordField
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
				activity.passwordField.setSelection(selectionPoint);
			} else {
				activity.passwordField
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				activity.passwordField.setSelection(selectionPoint);
			}
		}
	}

}
