/*
 * Displays a pending payment's details, read once from the launching intent's extras into fixed
 * text views. Entry and exit run slide and fade animations, and nothing is fetched or refreshed
 * afterwards.
 */
package com.dortalio.android;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows a payment whose status is still PENDING, built only from the extras PaymentResponseHandler
 * passes (the same keys as the success and failure screens).
 */
public class TransactionUnderProcessActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.transaction_under_process);
		// Called in onCreate so this screen's entering transition replaces the default one.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Transaction Status");

		((TextView) findViewById(R.id.tvTransHeader)).setText("Transaction Under Process");
		// With no extras, the views keep their layout text; a missing key gives null, which
		// setText shows as empty. The amount is written with the rupee sign and ".00" added, so
		// "250" shows as "₹ 250.00".
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			((TextView) findViewById(R.id.tvTrnIDValue)).setText(extras.getString("TransactionID"));
			((TextView) findViewById(R.id.tvPayee)).setText(extras.getString("ServiceProviderName"));
			((TextView) findViewById(R.id.tvPayeeValue)).setText(extras.getString("Ref1"));
			((TextView) findViewById(R.id.tvAmountValue)).setText("\u20B9 " + extras.getString("Amount") + ".00");
			((TextView) findViewById(R.id.tvPaymentDateValue)).setText(extras.getString("TransactionDate"));
			((TextView) findViewById(R.id.tvPaymentMethodValue)).setText(extras.getString("PaymenMode"));
			((TextView) findViewById(R.id.tvUnderMsg)).setText(extras.getString("UserDisplayMessage"));
		}
	}

	@Override
	public void finish() {
		// The reverse animations are set after super.finish, so leaving mirrors the entry
		// transition.
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow acts as back and consumes the event.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
