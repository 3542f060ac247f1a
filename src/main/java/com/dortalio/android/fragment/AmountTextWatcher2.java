/*
 * Watches the bill payment amount field. Each edit queues a smooth scroll to the email field, and
 * once the text is longer than four characters, focus moves to the email field.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher2 implements TextWatcher
{
	
	@Override
	public void afterTextChanged(Editable edt)
	{
		// More than four means five or more characters, for example "12345". The check runs after
		// every later edit too, so focus keeps jumping back to the email field.
		if(edt.toString().length()>4)
		{
			fragment.emailField.requestFocus();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int beforeCount, int afterCount)
	{
		// The scroll is posted rather than run here, so it runs after the current edit event
		// finishes.
		fragment.scrollView.post(new ScrollToViewRunnable(this));
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int beforeCount, int afterCount)
	{
		
	}
	AmountTextWatcher2(BillPaymentFragment fragment){
		this.fragment = fragment;
	}
	
	BillPaymentFragment fragment;
	}
