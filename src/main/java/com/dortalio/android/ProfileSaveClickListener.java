/*
 * Handles the dialog's main button, branching on the label that the Add/Edit listeners gave it.
 * "Save" validates each visible field and starts EditAlternateContactTask with four strings:
 * email, user id, mobile and a type of "E" or "M", with the unused contact left empty. "Delete"
 * starts AddAlternateContactTask with the same layout for each visible contact marked pending,
 * taking the value from the shown alternate text.
 */
package com.dortalio.android;

import android.view.View;

class ProfileSaveClickListener implements View.OnClickListener {
	final ProfileActivity activity;
	
	ProfileSaveClickListener(ProfileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.saveAlternateButton.getText().toString().equalsIgnoreCase("Save")) {
			// The email and mobile blocks run independently, but the Add/Edit listeners make only
			// one of the two fields visible at a time.
			if (activity.alternateEmailEdit.getVisibility() == View.VISIBLE) {
				// The account's own email is rejected before the format check, and the comparison
				// ignores case.
				if (activity.currentUser.getEmailId().equalsIgnoreCase("" + activity.alternateEmailEdit.getText().toString())) {
					activity.alternateEmailEdit.setError("Email Id already exist");
					activity.alternateEmailEdit.requestFocus();
				}
				else if (!AppUtils.isValidEmail(activity.alternateEmailEdit.getText().toString())) {
					activity.alternateEmailEdit.setError("Invalid Email Id");
					activity.alternateEmailEdit.requestFocus();
				}
				else {
					if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
						// The editing flag is set only when the network check passes and the task
						// starts.
						activity.alternateEmailEditing= true;
						String param[] = {activity.alternateEmailEdit.getText().toString(), AppUtils.getUserId(activity.context) , "","E"};
						activity.new EditAlternateContactTask().execute(param);
					}			 
				}
			}
			if (activity.alternateMobileEdit.getVisibility() == View.VISIBLE) {
				if (activity.currentUser.getMobileNo().equalsIgnoreCase("" + activity.alternateMobileEdit.getText().toString())) {
					activity.alternateMobileEdit.setError("Mobile already exist");
					activity.alternateMobileEdit.requestFocus();
				}
				else if (activity.alternateMobileEdit.getText().toString().length() < 10
					|| !AppUtils.isValidMobileNumber(activity.alternateMobileEdit.getText().toString())) {
					activity.alternateMobileEdit.setError("Invalid Mobile no.");
					activity.alternateMobileEdit.requestFocus();
				}
				else {
					String carrier = activity.alternateMobileEdit.getText().toString();
					if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
						activity.alternateMobileEditing = true;
						String param[] = {"",AppUtils.getUserId(activity.context) ,activity.alternateMobileEdit.getText().toString() ,"M"};
						activity.new EditAlternateContactTask().execute(param);
					}			 
				}
			}
		}
		
		else if (activity.saveAlternateButton.getText().toString().equalsIgnoreCase("Delete")) {
			
			if (activity.alternateEmailEdit.getVisibility() == View.VISIBLE && activity.alternateEmailPending) {
				// In this branch the flag is set before the network check, so it is true even when
				// no task starts.
				activity.alternateEmailAdd = true;
				if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
					String param[] = {activity.alternateEmailText.getText().toString(),AppUtils.getUserId(activity.context) ,"" ,"E"};
					activity.new AddAlternateContactTask().execute(param);
				}
			}
			if (activity.alternateMobileEdit.getVisibility() == View.VISIBLE && activity.alternateMobilePending) {
				activity.alternateMobileAdd = true;
				if (AppUtils.isNetworkAvailableWithToast(activity.context)) {
					String param[] = {"" ,AppUtils.getUserId(activity.context) ,activity.alternateMobileText.getText().toString() ,"M"};
					activity.new AddAlternateContactTask().execute(param);
				}
			}
		}
	}
}
