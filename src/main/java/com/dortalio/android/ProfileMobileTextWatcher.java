/*
 * Before each change to the mobile text, posts a ProfileMobileScrollRunnable to the scroll view's
 * queue, so the scroll runs after the current input event finishes.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

class ProfileMobileTextWatcher implements TextWatcher {
	final ProfileActivity activity;
	
	ProfileMobileTextWatcher(ProfileActivity activity) {
		this.activity = activity;
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		activity.scrollView.post(new ProfileMobileScrollRunnable(this));
	}
	public void afterTextChanged(Editable s) {}	
}
