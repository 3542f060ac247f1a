/*
 * Watches the amount field of RechargeFragment2. Before each edit it queues a
 * ScrollToFieldRunnable on the fragment's scroll view, and it moves focus to the email field after
 * an edit.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AmountWatcher implements TextWatcher {
			
		final RechargeFragment2 fragment2;
			
		AmountWatcher(RechargeFragment2 fragment2) {
			 this.fragment2 = fragment2;
		}
		
		public void afterTextChanged(Editable s) {
			// Focus moves once the text has five or more characters. For example, "10000" moves it
			// and "9999" does not.
			if (s.toString().length() > 4) {
				fragment2.emailField.requestFocus();
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			fragment2.scrollView.post(new ScrollToFieldRunnable(this));
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}
