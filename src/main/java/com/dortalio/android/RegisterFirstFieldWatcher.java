/*
 * Before each text change, posts a RegisterFirstFieldScroller to RegisterActivity's scroll view,
 * so the scroll runs after the current callback rather than inside it. The other two callbacks do
 * nothing.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFirstFieldWatcher implements TextWatcher {

	final RegisterActivity activity;

	RegisterFirstFieldWatcher(
			RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		activity.scrollView.post(new RegisterFirstFieldScroller(
				RegisterFirstFieldWatcher.this));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
