/*
 * Robolectric tests of the transactions list screen. Each test registers a fresh logged-in user
 * through Txns and records its payments at the test backend, then opens TransactionsActivity.
 * Where server rows are expected, the test polls until the list adapter reaches the expected
 * count. It then checks row texts, menu actions, filter results and the intents that clicks start.
 * Each click is read back with shadowOf(...).getNextStartedActivity(), which hands out started
 * intents one at a time.
 */
package com.dortalio.transactions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.android.TransactionDetails;
import com.dortalio.android.TransactionFilterActivity;
import com.dortalio.android.TransactionsActivity;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

	/**
	 * setup() drives create, start and resume. Rows that come from the server may arrive after it
	 * returns, so callers that expect them poll with TestBackend.waitFor.
	 */
	static TransactionsActivity open() {
		return Robolectric.buildActivity(TransactionsActivity.class).setup().get();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/**
	 * A missing adapter counts as not ready rather than as zero rows, so waitFor keeps polling
	 * until an adapter is set and holds exactly n rows.
	 */
	static boolean rows(Activity a, int n) {
		return list(a).getAdapter() != null && list(a).getAdapter().getCount() == n;
	}

	/** A user with a paid Airtel recharge and, after it, a failed electricity bill. */
	static void twoPayments() throws Exception {
		String email = Txns.user();
		// The recharge is paid and settled before the bill. The list shows the newest first, so
		// the failed bill is row 0 and the recharge is row 1, as the tests below index them.
		Txns.settle(Txns.pay(email, "41", "100", "Airtel", "9845012345", "149"), true);
		Txns.settle(Txns.pay(email, "1031", "103", "City Power Board", "1234567890", "820"), false);
	}

	@Test
	public void listsTheUsersTransactionsAndRefreshesWithoutDuplicates() throws Exception {
		twoPayments();
		TransactionsActivity a = open();
		assertTrue(TestBackend.waitFor(() -> rows(a, 2)));
		// A null convertView makes the adapter inflate a fresh row. The checks therefore see
		// exactly what it binds for position 1, the recharge: 149 shown as "₹ 149.00", account
		// 9845012345 and the Repeat label.
		View row = list(a).getAdapter().getView(1, null, list(a));
		assertEquals("\u20B9 149.00", ((TextView) row.findViewById(R.id.tvMoneyValue)).getText().toString());
		assertEquals("9845012345", ((TextView) row.findViewById(R.id.tvACNumber)).getText().toString());
		assertEquals("Repeat", ((TextView) row.findViewById(R.id.tvRepeat)).getText().toString());

		// Refresh shows a dialog; once it is dismissed the reload is done. Both the list and the
		// tReports table must still hold 2 rows, so the reload replaced the stored rows instead of
		// appending copies.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
		assertTrue(TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(rows(a, 2));
		assertEquals(2, android.database.DatabaseUtils.queryNumEntries(new DatabaseHelper(a).getReadableDatabase(), "tReports"));
	}

	@Test
	public void emptyListOffersRechargeAndPayBillsAndOfflineOrGuestShowsStoredResponses() throws Exception {
		// The user has no payments, so the empty view and its two shortcuts appear.
		Txns.user();
		TransactionsActivity a = open();
		assertTrue(TestBackend.waitFor(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
		assertEquals("All your recent transactions \n appear here \u2013 repeat in just 1 click",
				((TextView) a.findViewById(R.id.tvLabel1)).getText().toString());
		// Recharge must open RechActivity with int extra outtabno 1, and Pay Bills must open
		// TabActivity with intabno 2. getIntExtra defaults to 0, so a missing extra fails the
		// check.
		a.findViewById(R.id.btnRecharge).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RechActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("outtabno", 0));
		a.findViewById(R.id.btnPayBills).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("intabno", 0));

		// A response is saved straight into the local database, without the server. These checks
		// do not wait, so the stored row must be listed as soon as setup() returns.
		TransactionResponse stored = new TransactionResponse();
		stored.setTransactionId("5551");
		stored.setServiceProviderName("Airtel");
		stored.setServiceProviderId("41");
		stored.setStatus("SUCCESS");
		stored.setAmount("50");
		stored.setRef1("9845000000");
		stored.setTransactionDate("2026-12-01");
		new DatabaseHelper(a).saveTransactionResponse(stored);
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// The original network info is kept so it can be restored before the USER_ID check.
		// Otherwise the second open() would still run offline and would test the same case twice.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertTrue(rows(open(), 1));
		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network back but USER_ID removed from preferences, the stored row must again be
		// the only one listed.
		com.dortalio.android.AppUtils.removePref(a, "USER_ID");
		assertTrue(rows(open(), 1));
	}

	/** Picks the filter's spinner values, applies, and hands the result to the list like the framework does. */
	static void filter(TransactionsActivity a, String status, String paidOn) {
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
		Intent start = shadowOf(a).getNextStartedActivity();
		assertEquals("reports", start.getStringExtra("type"));
		// Building the filter screen from the captured intent gives it the same extras the list
		// activity sent, including type "reports".
		TransactionFilterActivity f = Robolectric.buildActivity(TransactionFilterActivity.class, start).setup().get();
		select((Spinner) f.findViewById(R.id.spSltTranStatus), status);
		select((Spinner) f.findViewById(R.id.spSelectDateRange), paidOn);
		f.findViewById(R.id.btnCreateLLayout).performClick();
		// The result is read only after the apply click, once the filter screen has set it.
		// receiveResult pairs it with the original start intent so the list activity can match its
		// request.
		shadowOf(a).receiveResult(start, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
	}

	/**
	 * Picks the entry whose item equals value. With no match the spinner keeps its current
	 * selection; with duplicates the last match wins.
	 */
	static void select(Spinner s, String value) {
		for (int i = 0; i < s.getCount(); i++)
			if (s.getItemAtPosition(i).equals(value)) s.setSelection(i);
	}

	@Test
	public void filtersByStatusAndMonthOrSaysNoResult() throws Exception {
		twoPayments();
		TransactionsActivity a = open();
		assertTrue(TestBackend.waitFor(() -> rows(a, 2)));
		// Only the bill failed, so Fail plus This Month leaves the single ₹820 row. Both payments
		// were just made, so All plus Last Month matches neither, and the empty view shows the
		// no-result text.
		filter(a, "Fail", "This Month");
		assertTrue(rows(a, 1));
		View row = list(a).getAdapter().getView(0, null, list(a));
		assertEquals("\u20B9 820.00", ((TextView) row.findViewById(R.id.tvMoneyValue)).getText().toString());
		filter(a, "All", "Last Month");
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
		assertEquals("Sorry. No result found", ((TextView) a.findViewById(R.id.tvLabel1)).getText().toString());
	}

	@Test
	public void repeatsASuccessfulRechargeAndOpensDetailsOfAFailedOne() throws Exception {
		// Biller 41 with service 100 is saved locally before the payments. Tapping row 1, the
		// successful recharge, must start RechActivity with source "trans", the number and
		// serviceid 100. Row 0, the failed bill, opens TransactionDetails instead.
		Txns.biller("41", "100", "AIRT", "", "");
		twoPayments();
		TransactionsActivity a = open();
		assertTrue(TestBackend.waitFor(() -> rows(a, 2)));
		list(a).performItemClick(null, 1, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RechActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("trans", i.getStringExtra("source"));
		assertEquals("9845012345", i.getStringExtra("number"));
		assertEquals("100", i.getStringExtra("serviceid"));
		list(a).performItemClick(null, 0, 0);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(TransactionDetails.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void billRepeatNeedsAPayeeBiller() throws Exception {
		// Two electricity billers differ in BillDesk type: 1031 is BILLER and 1032 is PAYEE. Row 1
		// (1031) must start nothing and show the toast. Row 0 (1032) opens TabActivity on tab 3
		// with auth2 "1234", the part of "123456789012$1234" after the $.
		Txns.biller("1031", "103", "CPB", "BILLER", "ONLINE");
		Txns.biller("1032", "103", "SEC", "PAYEE", "ONLINE");
		String email = Txns.user();
		Txns.settle(Txns.pay(email, "1031", "103", "City Power Board", "1234567890", "820"), true);
		Txns.settle(Txns.pay(email, "1032", "103", "State Electricity Company", "123456789012$1234", "640"), true);
		TransactionsActivity a = open();
		assertTrue(TestBackend.waitFor(() -> rows(a, 2)));
		list(a).performItemClick(null, 1, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("This biller does not allow payment when bill is not due", ShadowToast.getTextOfLatestToast());
		list(a).performItemClick(null, 0, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(3, i.getIntExtra("outtabno", 0));
		assertEquals("1234", i.getStringExtra("auth2"));
	}
}
