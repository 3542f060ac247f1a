/*
 * Hub screen that links each Manage Bills entry view to the screen it opens. Most entries get a
 * listener class built with this activity, while three start their activity inline with no extras.
 * A login result's user details are kept in userDetails, and the action bar's up arrow behaves
 * like back.
 */
package com.dortalio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.dortalio.model.UserProfile2;

/**
 * Manage Bills hub: one entry per screen, each opened by its own listener.
 */
public class ManageBills extends ActionBarActivity {

	/**
	 * Set to this activity in onCreate, before the lambdas that build intents from it can run.
	 */
	Context context;
	/**
	 * Stays null until onActivityResult receives result code 1.
	 */
	UserProfile2 userDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.manage_bills);
		context = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Manage Bills");

		findViewById(R.id.mbTransactions).setOnClickListener(new TransactionsClickListener(this));
		findViewById(R.id.mbDueBills).setOnClickListener(new DueBillsClickListener(this));
		findViewById(R.id.mbOffers).setOnClickListener(new OffersClickListener(this));
		findViewById(R.id.mbTrends).setOnClickListener(new TrendsClickListener(this));
		findViewById(R.id.mbBillers).setOnClickListener(new BillersClickListener(this));
		// Bill Cabinet, recharge reminder and first-time reminder start their screen directly
		// instead of through a listener class.
		findViewById(R.id.mbBillCabinet).setOnClickListener(v -> startActivity(new Intent(context, BillCabinetActivity.class)));
		findViewById(R.id.mbReceipts).setOnClickListener(new ReceiptsClickListener(this));
		findViewById(R.id.mbReminder).setOnClickListener(new ReminderClickListener(this));
		findViewById(R.id.mbRechargeReminder).setOnClickListener(v -> startActivity(new Intent(context, RechargeReminder.class)));
		findViewById(R.id.mbReminderFirstTime).setOnClickListener(v -> startActivity(new Intent(context, ReminderFirstTime.class)));
		findViewById(R.id.mbProfile).setOnClickListener(new ProfileOrLoginClickListener(this));
		findViewById(R.id.mbWallet).setOnClickListener(new WalletClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LoginActivity answers 1 with the logged-in user, which the profile entry passes on.
		if (resultCode == 1) {
			// The cast expects a UserProfile2 extra; any other result code leaves userDetails
			// unchanged.
			userDetails = (UserProfile2) data.getSerializableExtra("userDetails");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home id is the up arrow enabled in onCreate: it acts as back and consumes the event,
		// and other items go to the superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
