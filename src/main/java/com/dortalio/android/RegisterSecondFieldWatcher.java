/*
 * Before each text change, posts a RegisterSecondFieldScroller to RegisterActivity's scroll view,
 * so the scroll runs after the current callback rather than inside it. The other two callbacks do
 * nothing.
 */
package com.dortalio.android;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterSecondFieldWatcher implements TextWatcher {

	final RegisterActivity activity;

	RegisterSecondFieldWatcher(
			RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		activity.scrollView.post(new RegisterSecondFieldScroller(
				RegisterSecondFieldWatcher.this));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
