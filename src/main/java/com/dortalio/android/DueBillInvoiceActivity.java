package com.dortalio.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Invoice screen of a due bill; a tap on its note hides the note (InvoiceHideClickListener).
 */
public class DueBillInvoiceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.due_bill_invoice);
		findViewById(R.id.invoiceHint).setOnClickListener(new InvoiceHideClickListener(this));
	}
}
