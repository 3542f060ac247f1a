/*
 * Drives payment outcomes end to end under Robolectric. payByCard logs a new user in, pays 100
 * from a PaymentModeSelection and hands the gateway launch to Pay.gateway, whose answer depends on
 * the static PayUBaseActivity.paid flag. The handle helper instead builds a server answer (a
 * ResponseHeader Code plus ResponseBody items), wraps it with Pay.envelope and feeds it straight
 * to PaymentResponseHandler.processByPayUSdk, then reads which activity was started. Tests assert
 * the chosen screen, its extras and, for some screens, what they display and start next. Because
 * the paid flag is shared static state, the @After method clears it so no test's outcome depends
 * on the order tests run in.
 */
package com.dortalio.payment;

import com.dortalio.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortalio.android.CartActionEventActivity;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.PaymentModeSelection;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.ThankyouActivity;
import com.dortalio.android.TransactionCartActivity;
import com.dortalio.android.TransactionDetaiFailActivity;
import com.dortalio.android.TransactionUnderProcessActivity;
import com.dortalio.android.WalletFundScreen;
import com.dortalio.model.RetryInfo;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.PaymentResponseHandler;
import com.payu.payuui.PayUBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The gateway's answer goes through PaymentResponseHandler to the screen that fits it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {

	/**
	 * Runs after every test, failed ones included, so a test that set paid to true cannot turn a
	 * later test's payment into a success.
	 */
	@After
	public void unpaid() {
		PayUBaseActivity.paid = false;
	}

	/** Pays 100 by card from PaymentModeSelection through the gateway stand-in; returns the screen it ends on. */
	static Intent payByCard() throws Exception {
		String mobile = Pay.newMobile();
		TestBackend.loggedIn(mobile);
		// The 100 given here is the amount the failure screen later shows as 100.00.
		PaymentModeSelection a = PaymentModeTest.single(mobile, 100, 0f);
		a.findViewById(R.id.mPay).performClick();
		// Pay.started is read twice: first for the gateway launch made by the mPay click, then,
		// after Pay.gateway has answered it, for the result screen that payByCard returns.
		Pay.gateway(a, Pay.started(a));
		return Pay.started(a);
	}

	/**
	 * Casts the view, so the id must name a TextView or the call throws ClassCastException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void anUnpaidPaymentEndsOnTheFailureScreen() throws Exception {
		// paid is false here, cleared by @After, so the card payment ends on the failure screen.
		Intent fail = payByCard();
		assertEquals(TransactionDetaiFailActivity.class.getName(), fail.getComponent().getClassName());
		TransactionDetaiFailActivity f = Robolectric.buildActivity(TransactionDetaiFailActivity.class, fail).setup().get();
		// The 100 from payByCard appears with two decimals after the rupee sign.
		assertEquals("\u20B9 100.00", text(f, R.id.tvAmountValue));
		assertEquals("Your payment could not be completed", text(f, R.id.tvErrorValue));
		// The failure screen's retry button leads back to the recharge screen.
		f.findViewById(R.id.mRechargeAgain).performClick();
		assertEquals(RechActivity.class.getName(), Pay.started(f).getComponent().getClassName());
	}

	@Test
	public void aPaidPaymentReachesThankYou() throws Exception {
		// Set before payByCard so the gateway reports the payment as paid.
		PayUBaseActivity.paid = true;
		Intent done = payByCard();
		assertEquals(ThankyouActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("SUCCESS", done.getStringExtra("Status"));
	}

	/**
	 * Every key the handler may read is first set to an empty string, then the fields the tests
	 * vary are filled in. TransactionID is T plus serviceId, so items with different service ids
	 * get distinct ids, and every item's Amount is 60.00.
	 */
	static JSONObject item(String status, String serviceId, String errorType, String cue) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "MobileNo", "EmailId", "PaymentId", "ServiceName", "ServiceProviderId", "GenerationDate",
				"DueDate", "BillNo", "TotalAmount", "CRNNo", "PaymenMode", "UserDisplayMessage", "ActualErrorMessage", "Ref4",
				"PaymentModeId", "UserId", "AvailableBalance", "TransactionDate" })
			o.put(k, "");
		// JSONObject.put returns the same object, so the chain fills o and returns it.
		return o.put("TransactionID", "T" + serviceId).put("ServiceID", serviceId).put("ServiceProviderName", "Airtel")
				.put("Ref1", "9810000008").put("Amount", "60.00").put("Status", status).put("ErrorType", errorType)
				.put("RetryID", "R9").put("WorkFlowCue", cue);
	}

	/** What PaymentResponseHandler starts for the answer Code code with these items. */
	static Intent handle(String code, JSONObject... items) throws Exception {
		// A plain Activity hosts the handler, so the next started activity recorded by its shadow
		// is exactly the screen the handler chose.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The items go into a JSONArray, so handle("0") with no items sends an empty ResponseBody.
		JSONObject answer = new JSONObject().put("ResponseHeader", new JSONObject().put("Code", code).put("Message", ""))
				.put("ResponseBody", new JSONArray(java.util.Arrays.asList(items)));
		new PaymentResponseHandler(a).processByPayUSdk(Pay.envelope(answer.toString()));
		// Returns null if the handler started nothing, and screen would then throw.
		return shadowOf(a).getNextStartedActivity();
	}

	static String screen(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void theAnswerChoosesTheScreen() throws Exception {
		// Code 100 with a single PENDING item goes to the under-process screen.
		assertEquals(TransactionUnderProcessActivity.class.getName(), screen(handle("100", item("PENDING", "100", "", ""))));
		// A single FAIL item carrying an ErrorType goes to the recharge screen as a retry, with
		// RetryID R9 from the item and tab number 2 in outtabno.
		Intent retry = handle("100", item("FAIL", "101", "InvalidAmount", ""));
		assertEquals(RechActivity.class.getName(), screen(retry));
		assertEquals("retry", retry.getStringExtra("source"));
		assertEquals("R9", retry.getStringExtra("RetryID"));
		assertEquals(2, retry.getIntExtra("outtabno", 0));
		// Code 0 and code 102, both without items, go to the wallet and home screens respectively.
		assertEquals(WalletFundScreen.class.getName(), screen(handle("0")));
		assertEquals(HomeActivity.class.getName(), screen(handle("102")));

		// 104: the items the server refuses ("N") leave the cart, which opens again
		Pay.addToCart("9810000009", "60", "g@example.com");
		assertEquals(CartActionEventActivity.class.getName(),
				screen(handle("104", new JSONObject().put("Status", "N").put("ServiceProviderId", "41"))));
		// One item was added to the cart just before; the count falling to 0 shows the refused
		// entry was deleted from the local database.
		assertEquals(0, new DatabaseHelper(Pay.ctx()).getCartCount());

		// a broken checksum goes Home
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A 0 appended to the envelope's text makes it no longer match its check; the JSON inside
		// is just {}.
		new PaymentResponseHandler(a).processByPayUSdk(Pay.envelope("{}") + "0");
		assertEquals(HomeActivity.class.getName(), screen(shadowOf(a).getNextStartedActivity()));
	}

	@Test
	public void severalItemsShowTheirRowsWithRetryAndRefund() throws Exception {
		// Two items, one SUCCESS and one FAIL with WorkFlowCue RETRY, lead to the multi-row cart
		// result screen.
		Intent cart = handle("100", item("SUCCESS", "100", "", ""), item("FAIL", "200", "", "RETRY"));
		assertEquals(TransactionCartActivity.class.getName(), screen(cart));
		TransactionCartActivity c = Robolectric.buildActivity(TransactionCartActivity.class, cart).setup().get();
		// Row 2 holds the FAIL item, so that row shows its status, its error row and a Recharge
		// action.
		assertEquals("FAIL", text(c, R.id.tvTransStatusValue2));
		assertEquals(View.VISIBLE, c.findViewById(R.id.trError2).getVisibility());
		assertEquals("Recharge", text(c, R.id.tvRechargeNow));
		// Refund hides the cart footer and opens a dialog.
		c.findViewById(R.id.btnRefund).performClick();
		assertEquals(View.GONE, c.findViewById(R.id.layCartFooter).getVisibility());
		assertEquals(true, ShadowDialog.getLatestDialog().isShowing());

		// A new instance is built from the same intent, so the recharge path starts without the
		// refund click's changes.
		TransactionCartActivity again = Robolectric.buildActivity(TransactionCartActivity.class, cart).setup().get();
		again.findViewById(R.id.btnRechargeNow).performClick();
		Intent rech = Pay.started(again);
		// Recharge passes the failed item as a RetryInfo under source walletmode, and its amount
		// is the item's 60.00.
		assertEquals("walletmode", rech.getStringExtra("source"));
		assertEquals("60.00", ((RetryInfo) rech.getSerializableExtra("retryMode")).getAmount());
	}
}
