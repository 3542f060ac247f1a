/*
 * Checks the screen reached after a paid card payment. It shows the transaction id and amount from
 * its intent and lets the user set a recharge reminder through a picker dialog. It also opens the
 * coupon screen with the transaction id and offers the receipt as a PDF through a chooser. The
 * static paid flag is set for the paid path and cleared after each test. A second test builds the
 * screen directly for a bill service id and checks that the reminder is hidden.
 */
package com.dortalio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dortalio.TestBackend;
import com.dortalio.android.CouponGridViewActivity;
import com.dortalio.android.R;
import com.dortalio.android.ThankyouActivity;
import com.payu.payuui.PayUBaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The thank-you screen after a paid payment: details, a reminder, a coupon and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class ThankyouTest {

	/**
	 * Clears the shared static flag so this class's paid payment cannot leak into other tests.
	 */
	@After
	public void unpaid() {
		PayUBaseActivity.paid = false;
	}

	@Test
	public void showsThePaymentSetsAReminderAndGivesTheReceipt() throws Exception {
		PayUBaseActivity.paid = true;
		Intent done = PaymentResultTest.payByCard();
		ThankyouActivity a = Robolectric.buildActivity(ThankyouActivity.class, done).setup().get();
		assertEquals(done.getStringExtra("TransactionID"), PaymentResultTest.text(a, R.id.tvTrnIDValue));
		assertEquals("\u20b9 100.00", PaymentResultTest.text(a, R.id.tvAmountValue));

		// reminder: 7 days up one step is 10, sent as 1123
		a.findViewById(R.id.btnRemindLayout).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// One up-arrow click followed by apply sets the reminder.
		picker.findViewById(R.id.ivUpArrow).performClick();
		picker.findViewById(R.id.btnApplyLayout).performClick();
		// The reminder is set in the background, so waitFor polls until an alert with the 10-day
		// message exists; the null check covers the time before any alert has been shown.
		assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Reminder is set for 10 Days.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		assertEquals("Reminder is set for 10 Days.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// After the alert, the screen's own label shows the chosen number of days.
		assertEquals("Remind me in 10 Days", PaymentResultTest.text(a, R.id.tvReminder));

		a.findViewById(R.id.couponLLayout).performClick();
		Intent coupon = shadowOf(a).getNextStartedActivity();
		assertEquals(CouponGridViewActivity.class.getName(), coupon.getComponent().getClassName());
		// The coupon screen receives the same transaction id under a lower-case key.
		assertEquals(done.getStringExtra("TransactionID"), coupon.getStringExtra("transactionID"));

		// Storage permission is granted first so the download menu item can write the receipt.
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(a).clickMenuItem(R.id.action_download);
		Intent open = Pay.started(a);
		assertEquals(Intent.ACTION_CHOOSER, open.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT, and that intent carries the PDF MIME
		// type.
		assertEquals("application/pdf", ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}

	@Test
	public void billsGetNoReminder() {
		// Built directly without a payment: service id 103 and amount 10 are enough to set the
		// screen up, and that service gets no reminder button.
		Intent bill = new Intent(Pay.ctx(), ThankyouActivity.class).putExtra("ServiceID", "103").putExtra("Amount", "10");
		ThankyouActivity a = Robolectric.buildActivity(ThankyouActivity.class, bill).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.btnRemindLayout).getVisibility());
	}
}
