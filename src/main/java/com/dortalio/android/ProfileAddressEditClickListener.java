/*
 * Opens the alternate-contact dialog for the mobile number, set up according to addMobileLink's
 * current label. "Add" shows the mobile field with a Save button. "Edit" fills in the stored
 * alternate mobile, relabels the buttons Delete and Change, and marks the mobile, not the email,
 * as pending. Any other label does nothing.
 */
package com.dortalio.android;

import android.view.View;

class ProfileAddressEditClickListener implements View.OnClickListener {
	final ProfileActivity activity;
	
	ProfileAddressEditClickListener(ProfileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.addMobileLink.getText().toString().equalsIgnoreCase("Add")) {
			activity.alternateMobileEdit.setVisibility(View.VISIBLE);
			activity.alternateEmailEdit.setVisibility(View.GONE);
			activity.cancelAlternateButton.setVisibility(View.GONE);
			activity.saveAlternateButton.setText("Save");
			activity.alternateDialog.show();
		}
		else if (activity.addMobileLink.getText().toString().equalsIgnoreCase("Edit")) {
			activity.alternateMobileEdit.setVisibility(View.VISIBLE);
			activity.alternateEmailEdit.setVisibility(View.GONE);
			activity.alternateMobileEdit.setText(activity.userStore.getAlternateMobile(AppUtils.getUserId(activity.context)));
			activity.saveAlternateButton.setText("Delete");
			activity.cancelAlternateButton.setText("Change");
			activity.cancelAlternateButton.setVisibility(View.VISIBLE);
			activity.alternateDialog.show();
			// These flags tell the Delete branch of ProfileSaveClickListener which contact to act
			// on.
			activity.alternateEmailPending=false;
			activity.alternateMobilePending=true;
		}
	}
}
