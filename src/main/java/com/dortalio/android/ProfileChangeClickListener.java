/*
 * Handles ProfileActivity's alternate contact button, choosing its action from the button's
 * current text. "Cancel" dismisses the alternate dialog. "Change" checks each visible alternate
 * field and, when a value passes, marks it as being edited and starts an EditAlternateContactTask.
 * One click can check both fields and start two tasks.
 */
package com.dortalio.android;

import android.view.View;

class ProfileChangeClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	ProfileChangeClickListener(
			ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The comparison ignores case; any text other than these two words does nothing.
		if(activity.cancelAlternateButton.getText().toString().equalsIgnoreCase("Cancel")){
			activity.alternateDialog.dismiss();
		}else if(activity.cancelAlternateButton.getText().toString().equalsIgnoreCase("Change")){
			if(activity.alternateEmailEdit.getVisibility()==View.VISIBLE){
				// A value equal to the primary email, ignoring case, is rejected before format
				// validation.
				if(activity.currentUser.getEmailId().equalsIgnoreCase(""+activity.alternateEmailEdit.getText().toString())){
					activity.alternateEmailEdit.setError("Email Id already exist");
					activity.alternateEmailEdit.requestFocus();
				}else if(AppUtils.isValidEmail(activity.alternateEmailEdit.getText().toString())){
					if(AppUtils.isNetworkAvailableWithToast(activity.context)){
						// The editing flag is set before the task starts. Parameters are email,
						// user id, mobile and a type code: "E" fills slot 0 and leaves the mobile
						// empty, and "M" below does the reverse.
						activity.alternateEmailEditing = true;
						String[] params = new String[] {activity.alternateEmailEdit.getText().toString(), AppUtils.getUserId(activity.context), "", "E"} ;
						activity.new EditAlternateContactTask().execute(params);
					}
				}else{
					activity.alternateEmailEdit.setError("Invalid Email Id");
					activity.alternateEmailEdit.requestFocus();
				}
			}
			if(activity.alternateMobileEdit.getVisibility()==View.VISIBLE){
				// As with email, a mobile equal to the primary number is rejected before its
				// format is checked.
				if(activity.currentUser.getMobileNo().equalsIgnoreCase(""+activity.alternateMobileEdit.getText().toString())){
					activity.alternateMobileEdit.setError("Mobile already exist");
					activity.alternateMobileEdit.requestFocus();
				}else if(AppUtils.isValidMobileNumber(activity.alternateMobileEdit.getText().toString())){
					if(AppUtils.isNetworkAvailableWithToast(activity.context)){
						activity.alternateMobileEditing = true;
						String[] params = new String[] {"", AppUtils.getUserId(activity.context), activity.alternateMobileEdit.getText().toString(), "M"} ;
						activity.new EditAlternateContactTask().execute(params);
					}
				}else{
					activity.alternateMobileEdit.setError("Invalid Mobile no.");
					activity.alternateMobileEdit.requestFocus();
				}
			}
		}
	}
}
