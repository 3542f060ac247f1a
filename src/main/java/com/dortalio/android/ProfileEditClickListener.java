/*
 * Opens the alternate-contact dialog for the email, set up according to addEmailLink's current
 * label. "Add" shows the email field with a Save button. "Edit" fills in the stored alternate
 * email, relabels the buttons Delete and Change, and marks the email, not the mobile, as pending.
 * Any other label does nothing.
 */
package com.dortalio.android;

import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {
	final ProfileActivity activity;
	
	ProfileEditClickListener(ProfileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.addEmailLink.getText().toString().equalsIgnoreCase("Add")) {
			activity. alternateEmailEdit.setVisibility(View.VISIBLE);
			activity.saveAlternateButton.setText("Save");
			activity.alternateMobileEdit.setVisibility(View.GONE);
			activity.cancelAlternateButton.setVisibility(View.GONE);
			activity.alternateDialog.show();
		}
		else if (activity.addEmailLink.getText().toString().equalsIgnoreCase("Edit")) {
			activity.alternateEmailEdit.setVisibility(View.VISIBLE);
			activity. alternateEmailEdit.setText(activity.userStore.getAlternateEmail(AppUtils.getUserId(activity.context)));
			activity.alternateMobileEdit.setVisibility(View.GONE);
			activity.saveAlternateButton.setText("Delete");
			activity.cancelAlternateButton.setText("Change");
			activity.cancelAlternateButton.setVisibility(View.VISIBLE);
			activity.alternateDialog.show();
			// These flags tell the Delete branch of ProfileSaveClickListener to act on the email.
			activity.alternateEmailPending = true;
			activity.alternateMobilePending = false;
		}
	}
}
