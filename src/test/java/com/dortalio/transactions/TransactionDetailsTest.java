/*
 * Robolectric tests of TransactionDetails, each opened with a Transaction2 built from the newest
 * server entry and passed as the "reportsDTO" extra. Payments are made and settled through Txns.
 * The tests then read the header, reason and refund texts, click the status, reminder, coupon and
 * call controls, and check started intents, dialogs, toasts and the status stored by
 * DatabaseHelper.
 */
package com.dortalio.transactions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.CouponGridViewActivity;
import com.dortalio.android.R;
import com.dortalio.android.TransactionDetails;
import com.dortalio.model.Transaction2;
import com.dortalio.util.DatabaseHelper;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsTest {

	/** The row TransactionsActivity keeps for the server's newest transaction. */
	static Transaction2 row() throws Exception {
		JSONObject o = Txns.serverList().getJSONObject(0);
		Transaction2 t = new Transaction2();
		t.setTransactionId(o.getString("TransactionId"));
		t.setPaymentId(o.getString("PaymentId"));
		t.setBillerId(o.getString("Biller"));
		t.setServiceProviderName(o.getString("Serviceprovidername"));
		t.setAccDetails(o.getString("AccDetails"));
		t.setAmount(o.getString("Amount"));
		// Keeps only the first ten characters, the length of a yyyy-MM-dd date; a shorter value
		// throws StringIndexOutOfBoundsException.
		t.setPaidOn(o.getString("PaidOn").substring(0, 10));
		t.setPaymentMode(o.getString("PaymentMode"));
		t.setStatus(o.getString("Transactionstatus"));
		t.setReason(o.getString("Remarks"));
		t.setResolutionTime(o.getString("ResolutionTime"));
		t.setUserId(com.dortalio.android.AppUtils.getUserId(Txns.ctx()));
		return t;
	}

	static TransactionDetails open(Transaction2 t) {
		return Robolectric.buildActivity(TransactionDetails.class, new Intent().putExtra("reportsDTO", t)).setup().get();
	}

	static String text(TransactionDetails a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void checkLatestStatusOfAPendingOneUpdatesScreenAndStoredStatus() throws Exception {
		String email = Txns.user();
		String payment = Txns.pay(email, "41", "100", "Airtel", "9845012345", "199");
		// Read before settling, so the screen opens with the payment still under process.
		Transaction2 pending = row();
		// Stored first so that the status fetched on the click has a stored row to update, checked
		// at the end as FAIL.
		new DatabaseHelper(Txns.ctx()).insertReports(Arrays.asList(pending));
		TransactionDetails a = open(pending);
		assertEquals("Transaction Under Process!", text(a, R.id.tvTransHeader));
		assertEquals("Check Latest Status", text(a, R.id.tvReminder));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnRemindLayout).getVisibility());

		// The payment fails only after the screen is open, so the header changes only once the
		// click fetches the latest status.
		Txns.settle(payment, false);
		a.findViewById(R.id.btnRemindLayout).performClick();
		assertTrue(TestBackend.waitFor(() -> text(a, R.id.tvTransHeader).equals("Transaction Failed !")));
		assertEquals("Refund initiated", text(a, R.id.tvRefundStatusValue));
		assertEquals("FAIL", new DatabaseHelper(a).getTransactionReports(1).get(0).getStatus());
	}

	@Test
	public void failedOneShowsReasonAndRefundAndLinksToCouponsAndCall() throws Exception {
		String email = Txns.user();
		Txns.settle(Txns.pay(email, "41", "100", "Airtel", "9845012345", "99"), false);
		TransactionDetails a = open(row());
		assertEquals("Transaction Failed!", text(a, R.id.tvTransHeader));
		assertEquals("Airtel", text(a, R.id.tvPayee));
		assertEquals("Payment not completed", text(a, R.id.tvReasonValue));
		assertEquals("Refund within 7 working days", text(a, R.id.tvRefundStatusValue));
		// A failed transaction shows no check-status or reminder button.
		assertEquals(View.GONE, a.findViewById(R.id.btnRemindLayout).getVisibility());

		a.findViewById(R.id.couponLLayout).performClick();
		assertEquals(CouponGridViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Granted before the click so the call intent is started.
		shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		a.findViewById(R.id.ivCall).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+915550100100", call.getDataString());
	}

	@Test
	public void reminderOnASuccessKeepsOneToTenDaysAndIsSetAtTheServer() throws Exception {
		String email = Txns.user();
		Txns.settle(Txns.pay(email, "41", "100", "Airtel", "9845012345", "149"), true);
		TransactionDetails a = open(row());
		a.findViewById(R.id.btnRemindLayout).performClick();
		// getRootView climbs from the apply button to the dialog's whole view, where the arrows
		// and the count live.
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btnApplyLayout).getRootView();
		TextView days = (TextView) dialog.findViewById(R.id.tvNo);
		// One click down reaches the one-day floor; twelve clicks up from 1 would give 13, yet the
		// count is expected to stop at "10 Days".
		dialog.findViewById(R.id.ivDownArrow).performClick();
		assertEquals("1 Day ", days.getText().toString());
		for (int i = 0; i < 12; i++)
			dialog.findViewById(R.id.ivUpArrow).performClick();
		assertEquals("10 Days", days.getText().toString());
		dialog.findViewById(R.id.btnApplyLayout).performClick();
		// The server answer arrives asynchronously, so the alert message is polled.
		assertTrue(TestBackend.waitFor(() -> "Reminder is set for 10 days".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
	}

	@Test
	public void receiptIsDownloadedFromTheServerBeforeItCanBeShared() throws Exception {
		String email = Txns.user();
		Txns.settle(Txns.pay(email, "41", "100", "Airtel", "9845012345", "149"), true);
		TransactionDetails a = open(row());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		// Sharing before any download only shows a toast.
		assertEquals("Please download  Receipt first", ShadowToast.getTextOfLatestToast());

		android.view.Menu menu = new org.robolectric.fakes.RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_download).isVisible() && menu.findItem(R.id.action_share).isVisible());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
		assertTrue(TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		// The download starts a chooser; the PDF view intent is its EXTRA_INTENT.
		Intent view = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/pdf", view.getType());
		// A PDF file begins with "%PDF", which this checks on the saved file.
		assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(view.getData().getPath()).toPath())).startsWith("%PDF"));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		// After a download, share goes on to start a send intent.
		assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
	}
}
