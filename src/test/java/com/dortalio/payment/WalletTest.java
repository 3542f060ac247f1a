/*
 * Exercises WalletFundScreen against the backend. A wallet-paid recharge of 200, posted directly
 * with request code 1160, turns a balance of 500 into 300 and gives the ledger one row. The month
 * filter screen returns Last Month and the reloaded ledger still has one row; clicking that row
 * fetches its details, and with no network a new screen shows the kept ledger. Adding money checks
 * that an empty amount keeps the dialog open, that 250 reaches the PayU params as 250.0, and that
 * the unpaid gateway answer ends on the failure screen. Loading is asynchronous, so counts are
 * polled with waitFor.
 */
package com.dortalio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.R;
import com.dortalio.android.TransactionDetaiFailActivity;
import com.dortalio.android.TransactionFilterActivity;
import com.dortalio.android.WalletFundScreen;
import com.dortalio.server.BackendServer;
import com.dortalio.util.ServerClient;
import com.payu.india.Model.PaymentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet home (balance, ledger, month filter, row details) and adding money. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Builds a new activity on each call, so the offline check sees what a fresh load shows.
	 */
	static WalletFundScreen wallet() {
		return Robolectric.buildActivity(WalletFundScreen.class).setup().get();
	}

	/**
	 * Returns 0 while no adapter is set, so the count can be polled before the first load
	 * finishes.
	 */
	static int rows(WalletFundScreen a) {
		ListView list = (ListView) a.findViewById(R.id.mTransDetails);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void showsBalanceLedgerFilterAndRowDetails() throws Exception {
		String mobile = Pay.newMobile();
		TestBackend.loggedIn(mobile);
		BackendServer.setWalletBalance(mobile, 500);
		// a recharge of 200 paid from the wallet (PaymentModeSelection's 1160) is the ledger's one row
		ServerClient.postString("[{\"RequestHeader\": { \"Code\": \"1160\"},\"RequestBody\":[{\"Amount\": \"200\","
				+ "\"ServiceProviderId\": \"41\",\"ServiceProviderName\":\"Airtel\",\"Ref1\":\"9810000014\",\"ServiceId\":\"100\","
				+ "\"EmailId\":\"" + mobile + "@example.com\",\"WalletId\":\"1\",\"WalletValue\":\"200\"}]}]");
		WalletFundScreen a = wallet();
		// Polls until both the row and the balance are filled in before asserting.
		TestBackend.waitFor(() -> rows(a) == 1 && PaymentResultTest.text(a, R.id.mTxtWalletBalance).length() > 0);
		assertEquals(1, rows(a));
		// 500 minus the 200 debit leaves 300, shown with two decimals.
		assertEquals("\u20b9 300.00", PaymentResultTest.text(a, R.id.mTxtWalletBalance));

		// the month filter reloads the ledger instead of adding to it
		shadowOf(a).clickMenuItem(R.id.action_filter);
		Intent filter = shadowOf(a).getNextStartedActivity();
		TransactionFilterActivity f = Robolectric.buildActivity(TransactionFilterActivity.class, filter).setup().get();
		((Spinner) f.findViewById(R.id.spSelectDateRangeWallet)).setSelection(1);
		// Spinner position 1 gives Last Month; applying it finishes the filter with that label in
		// walletFilter.
		f.findViewById(R.id.btnCreateLLayout).performClick();
		assertEquals("Last Month", shadowOf(f).getResultIntent().getStringExtra("walletFilter"));
		// The filter's result is delivered back by hand; the count staying at 1 rather than 2
		// shows the ledger was replaced, not appended to.
		shadowOf(a).receiveResult(filter, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
		TestBackend.waitFor(() -> rows(a) == 1);
		assertEquals(1, rows(a));

		// a row's details come from 1162
		((ListView) a.findViewById(R.id.mTransDetails)).performItemClick(null, 0, 0);
		// The details dialog is filled after the server answers, so the test waits for its status
		// field.
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mStatusValue) != null);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("Success", ((TextView) details.findViewById(R.id.mStatusValue)).getText().toString());
		assertEquals("200.00", ((TextView) details.findViewById(R.id.mDebitValue)).getText().toString());

		// offline: the ledger kept from the last load
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, a newly built screen still lists the one row from the last load.
		assertEquals(1, rows(wallet()));
	}

	@Test
	public void addingMoneyGoesThroughTheGatewayWhichAnswersUnpaid() throws Exception {
		TestBackend.loggedIn(Pay.newMobile());
		WalletFundScreen a = wallet();
		a.findViewById(R.id.mTxtAddFunds).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		// Proceed with no amount leaves the dialog showing.
		add.findViewById(R.id.mProceed).performClick();
		assertTrue(add.isShowing());
		((EditText) add.findViewById(R.id.mAmount)).setText("250");
		add.findViewById(R.id.mProceed).performClick();
		Intent payu = Pay.started(a);
		// The typed 250 reaches the PayU payment params as the decimal string 250.0.
		assertEquals("250.0", ((PaymentParams) payu.getSerializableExtra("payment_params")).getAmount());
		// paid is never set in this class, so the gateway answers unpaid and the failure screen
		// follows.
		Pay.gateway(a, payu);
		assertEquals(TransactionDetaiFailActivity.class.getName(), Pay.started(a).getComponent().getClassName());
	}
}
