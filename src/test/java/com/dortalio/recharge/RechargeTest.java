/*
 * Tests RechActivity's three recharge pages and the screens it starts. TestBackend is started and
 * the gateway's static paid flag is reset before each test. open builds the activity with tab
 * extras, page finds the fragment the pager is showing, and field, fill and typeNumber work on
 * that page's views. Payment tests go through payAtGateway, which runs the gateway activity, feeds
 * its cancelled result back to RechActivity and returns the screen the app opens next. Numbers
 * come from newNumber, which appends a shared counter to a five-digit series so that tests and
 * runs get distinct numbers.
 */
package com.dortalio.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.CartActionEventActivity;
import com.dortalio.android.PayActivity;
import com.dortalio.android.PaymentModeSelection;
import com.dortalio.android.PlansActivity;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.ServiceInt;
import com.dortalio.android.TabActivity;
import com.dortalio.android.TransactionDetails;
import com.dortalio.android.TransactionUnderProcessActivity;
import com.dortalio.android.TransactionsActivity;
import com.dortalio.model.RetryInfo;
import com.dortalio.model.Transaction2;
import com.dortalio.server.BackendServer;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;
import com.payu.payuui.PayUBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** Recharges from Home's tiles: RechActivity with its Mobile, DTH and Data Card pages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	/**
	 * Seeded from the clock so each run starts at a different counter; all tests share it, and
	 * each newNumber call raises it by one.
	 */
	static int seq = (int) (System.nanoTime() % 100000);

	@Before
	public void setUp() {
		TestBackend.start();
		// paid is static and would otherwise carry over between tests; payAtGateway expects the
		// gateway to answer with RESULT_CANCELED.
		PayUBaseActivity.paid = false;
	}

	/** As HomeFragment's tiles relativeView1/2/3 start it. */
	static RechActivity open(int tab) {
		// outtabno selects the page: the tests use 1 for mobile, 2 for DTH and 3 for data card.
		return open(new Intent().putExtra("intabno", 1).putExtra("outtabno", tab));
	}

	static RechActivity open(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechActivity.class).putExtras(extras);
		RechActivity activity = Robolectric.buildActivity(RechActivity.class, intent).setup().get();
		TestBackend.waitFor(() -> true);
		return activity;
	}

	static View page(RechActivity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// The tag ends with the pager's current item, so it finds the fragment of the visible
		// page; if no fragment matches, f is null and getView throws.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:2131558726:" + pager.getCurrentItem());
		return f.getView();
	}

	static EditText field(RechActivity a, int id) {
		return (EditText) page(a).findViewById(id);
	}

	static void fill(RechActivity a, String number, String operator, String amount, String email) {
		field(a, R.id.etMobNumber).setText(number);
		field(a, R.id.etOperator).setText(operator);
		field(a, R.id.etAmount).setText(amount);
		field(a, R.id.etEmailId).setText(email);
	}

	/** Types the 5-digit series (operator lookup 1114), waits for the operator, then the whole number. */
	static void typeNumber(RechActivity a, String number, String operator) {
		field(a, R.id.etMobNumber).setText(number.substring(0, 5));
		assertTrue(TestBackend.waitFor(() -> operator.equals(field(a, R.id.etOperator).getText().toString())));
		// The full number is typed after the lookup, so the operator already found stays in its
		// field.
		field(a, R.id.etMobNumber).setText(number);
	}

	static Intent nextStarted(Activity a) {
		Intent[] out = new Intent[1];
		// The lambda stores each polled intent in a one-element array because it cannot assign a
		// local; null is returned if nothing started within the wait.
		TestBackend.waitFor(() -> (out[0] = shadowOf(a).getNextStartedActivity()) != null);
		return out[0];
	}

	static String newNumber(String series) {
		// ++seq % 100000 keeps five digits: with seq at 99999 it becomes 100000, the suffix is
		// 00000, and newNumber("98100") gives 9810000000.
		return series + String.format("%05d", ++seq % 100000);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted, so assertions after click see its
		// effects.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Pay Now on a valid form: 1159, 1158, the gateway stand-in answering unpaid, then the app's failure path. */
	static Intent payUnpaid(RechActivity a) {
		Intent failure = payAtGateway(a);
		// The status is compared in upper case, so either FAIL or fail passes.
		assertEquals("FAIL", failure.getStringExtra("Status").toUpperCase());
		return failure;
	}

	/** Pay Now on a valid form through the unpaid gateway stand-in; returns the screen the app's result handling starts. */
	static Intent payAtGateway(RechActivity a) {
		click(a, R.id.btnPayNowLayout);
		Intent gateway = nextStarted(a);
		assertEquals(PayUBaseActivity.class.getName(), gateway.getComponent().getClassName());
		// Only create is run on the gateway activity; it finishes with a cancelled result, which
		// is then handed back to RechActivity as an activity result.
		PayUBaseActivity payu = Robolectric.buildActivity(PayUBaseActivity.class, gateway).create().get();
		assertTrue(TestBackend.waitFor(payu::isFinishing));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(payu).getResultCode());
		shadowOf(a).receiveResult(gateway, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
		return nextStarted(a);
	}

	@Test
	public void mobilePrepaidPayNowEndsInFailurePathWithItsDetails() {
		RechActivity a = open(1);
		String number = newNumber("98100");
		// typeNumber waits for the operator the backend returns for this series before the amount
		// and email are filled.
		typeNumber(a, number, "Airtel");
		field(a, R.id.etAmount).setText("50");
		field(a, R.id.etEmailId).setText("guest" + seq + "@example.com");
		Intent failure = payUnpaid(a);
		assertEquals(number, failure.getStringExtra("Ref1"));
		// After starting the failure screen the recharge screen finishes.
		assertTrue(a.isFinishing());
	}

	@Test
	public void guestWithWalletBalanceLogsInThenChoosesPaymentMode() throws Exception {
		String mobile = newNumber("98200"), email = "wallet" + seq + "@example.com";
		// Registers the account directly on the server and gives it a wallet balance of 200, so
		// Pay Now for this number first asks the guest to log in.
		ServerClient.postJson("{\"RequestHeader\": { \"Code\": \"1118\", \"AppId\": \"AND\", \"IMEINo\": \"dev\"},\"RequestBody\":"
				+ "{\"FirstName\": \"Asha\",\"MobileNo\": \"" + mobile + "\",\"EmailId\": \"" + email
				+ "\",\"PinCode\": \"0\",\"Password\": \"secret1\"}}");
		BackendServer.setWalletBalance(mobile, 200);
		RechActivity a = open(1);
		fill(a, mobile, "Vodafone", "50", email);
		click(a, R.id.btnPayNowLayout);
		assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.mTxtLogin) != null));
		Dialog login = ShadowDialog.getLatestDialog();
		// The login dialog is prefilled with the email typed into the form.
		assertEquals(email, ((EditText) login.findViewById(R.id.mMobile)).getText().toString());
		((EditText) login.findViewById(R.id.mPassword)).setText("secret1");
		login.findViewById(R.id.mTxtLogin).performClick();
		Intent next = nextStarted(a);
		assertEquals(PaymentModeSelection.class.getName(), next.getComponent().getClassName());
		// The balance of 200 and the typed amount of 50 are passed on, with the number as ref1.
		assertEquals(200f, next.getFloatExtra("walletAmount", 0), 0.01);
		assertEquals(50, next.getIntExtra("userAmount", 0));
		assertEquals(mobile, next.getStringExtra("ref1"));
		assertTrue(AppUtils.isLoggedIn(a));
	}

	@Test
	public void dthRechargeEndsInFailurePath() {
		RechActivity a = open(2);
		assertTrue(field(a, R.id.etEmailId).isEnabled());
		// newNumber("10000") gives a ten-digit id starting with 1, which the DTH check in
		// invalidFormsShowTheirErrorAndStartNothing requires.
		fill(a, newNumber("10000"), "Tata Sky", "300", "dth" + seq + "@example.com");
		String number = field(a, R.id.etMobNumber).getText().toString();
		assertEquals(number, payUnpaid(a).getStringExtra("Ref1"));
	}

	@Test
	public void dataCardRechargeFindsOperatorAndEndsInFailurePath() {
		RechActivity a = open(3);
		String number = newNumber("97170");
		typeNumber(a, number, "Aircel 3G USB Stick");
		field(a, R.id.etAmount).setText("500");
		field(a, R.id.etEmailId).setText("card" + seq + "@example.com");
		assertEquals(number, payUnpaid(a).getStringExtra("Ref1"));
	}

	@Test
	public void aDataCardWithFixedAmountsOffersThemWhenTheAmountIsTouched() {
		// handleIntent runs the service's work once, on the test thread, before the screen is
		// built.
		Robolectric.buildIntentService(ServiceInt.class, new Intent()).create().handleIntent();
		RechActivity a = open(3);
		ListView menu = ((ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
		int row = 0;
		while (!"Aircel 3G USB Stick".equals(((TextView) menu.getAdapter().getView(row, null, menu).findViewById(R.id.row_title)).getText().toString())) row++;
		menu.performItemClick(null, row, row);
		EditText amount = field(a, R.id.etAmount);
		// The amount field reacts to touch, so a down and up pair is sent and the looper idled
		// before dialogs are examined.
		amount.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		amount.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<Dialog> pickers = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && "Amount".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) pickers.add(d);
		assertEquals(1, pickers.size());
		AlertDialog picker = (AlertDialog) pickers.get(0);
		shadowOf(picker).clickOnItem(1);
		// Clicking item 1 of the picker fills 251.
		assertEquals("251", amount.getText().toString());
	}

	@Test
	public void invalidFormsShowTheirErrorAndStartNothing() {
		RechActivity a = open(1);
		String good = newNumber("98100");
		// Each row holds number, operator, amount, email, the id name of the field expected to
		// carry the error, and the message; each row breaks one value, with 5000 above the 1100
		// limit.
		String[][] cases = { { "12345", "Airtel", "50", "a@b.com", "etMobNumber", "Please enter valid Mobile No." },
				{ good, "", "50", "a@b.com", "etOperator", "Please select valid Operator" },
				{ good, "Airtel", "0", "a@b.com", "etAmount", a.getString(R.string.amount_error) },
				{ good, "Airtel", "50", "a@b", "etEmailId", a.getString(R.string.email_error) },
				{ good, "Airtel", "5000", "a@b.com", "etAmount", "Amount should be less than or equal to 1100" } };
		for (String[] c : cases) {
			fill(a, c[0], c[1], c[2], c[3]);
			click(a, R.id.btnPayNowLayout);
			// Resolves the view id from its resource name, so the table can name fields as
			// strings.
			int id = a.getResources().getIdentifier(c[4], "id", a.getPackageName());
			assertEquals(c[5], String.valueOf(field(a, id).getError()));
			// Clears the error so the next case's assertion reads only its own error.
			field(a, id).setError(null);
		}
		a = open(2);
		fill(a, "9999", "Tata Sky", "300", "a@b.com");
		click(a, R.id.btnPayNowLayout);
		assertEquals("Customer ID has 10 digits, starts with 1", String.valueOf(field(a, R.id.etMobNumber).getError()));
		// None of the invalid forms started another screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void addToCartUpToThreeThenCartFull() {
		RechActivity a = open(1);
		String email = "cart" + seq + "@example.com";
		String first = newNumber("98100");
		fill(a, first, "Airtel", "50", email);
		click(a, R.id.btnAddCartLayout);
		assertEquals("Item added to cart", ShadowToast.getTextOfLatestToast());
		// The first add shows a toast and opens the cart screen.
		assertEquals(CartActionEventActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		fill(a, first, "Airtel", "50", email);
		click(a, R.id.btnAddCartLayout);
		assertEquals("This item is already in your cart", ShadowToast.getTextOfLatestToast());
		// With items in the cart Pay Now adds to it and opens the cart screen once.
		fill(a, newNumber("98100"), "Airtel", "60", email);
		click(a, R.id.btnPayNowLayout);
		assertEquals(CartActionEventActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertNull(shadowOf(a).getNextStartedActivity());
		fill(a, newNumber("98100"), "Airtel", "70", email);
		click(a, R.id.btnAddCartLayout);
		// The cart holds three items: the first, the Pay Now item and this one, since the
		// duplicate was not added.
		assertEquals(3, new DatabaseHelper(a).getCartCount());
		fill(a, newNumber("98100"), "Airtel", "80", email);
		click(a, R.id.btnAddCartLayout);
		// A fourth add is refused and the count stays at 3.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your cart is full"));
		assertEquals(3, new DatabaseHelper(a).getCartCount());
	}

	@Test
	public void viewPlansBringsThePickedAmountBack() {
		RechActivity a = open(1);
		typeNumber(a, newNumber("98100"), "Airtel");
		TextView viewPlans = (TextView) page(a).findViewById(R.id.ivViewPlanIcon);
		// The view-plans link appears only after the operator is known, hence the wait.
		assertTrue(TestBackend.waitFor(() -> viewPlans.getVisibility() == View.VISIBLE));
		viewPlans.performClick();
		Intent plans = nextStarted(a);
		assertEquals(PlansActivity.class.getName(), plans.getComponent().getClassName());
		// The operator and circle of the number's series are passed as strings.
		assertEquals("41", plans.getStringExtra("viewPlanOperator"));
		assertEquals("23", plans.getStringExtra("viewPlanCircle"));
		// Result code 2 carries the chosen plan's amount; 149.00 is shown as 149.
		shadowOf(a).receiveResult(plans, 2, new Intent().putExtra("viewPlanAmount", "149.00"));
		assertEquals("149", field(a, R.id.etAmount).getText().toString());
	}

	@Test
	public void pickedContactIsNormalisedAndLookedUp() {
		ContentProvider contacts = new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(new String[] { "data1" });
				// The provider returns one row whose data1 holds the number with a country code
				// and spaces.
				c.addRow(new Object[] { "+91 98100 12345" });
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		};
		// Registered under the contacts authority so the picked content URI resolves to the cursor
		// above.
		ShadowContentResolver.registerProviderInternal("com.android.contacts", contacts);
		RechActivity a = open(1);
		page(a).findViewById(R.id.mPickContact).performClick();
		Intent pick = nextStarted(a);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		// Spaces and the +91 prefix are dropped, leaving the ten digits 9810012345, and the
		// operator lookup then runs on them.
		assertEquals("9810012345", field(a, R.id.etMobNumber).getText().toString());
		assertTrue(TestBackend.waitFor(() -> "Airtel".equals(field(a, R.id.etOperator).getText().toString())));
	}

	@Test
	public void recentRechargeFillsTheDthPage() {
		// Recent rows are stored for this user id, which is written to preferences first.
		AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "U" + seq);
		Transaction2 t = new Transaction2();
		t.setTransactionId("T" + seq);
		t.setAccDetails("1234567890");
		t.setServiceProviderName("Tata Sky");
		t.setStatus("Success");
		t.setBillerId("19");
		t.setAmount("300.00");
		t.setUserId("U" + seq);
		List<Transaction2> rows = new ArrayList<>();
		rows.add(t);
		// Stores one successful DTH transaction of 300.00 for this user.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).insertReports(rows);
		RechActivity a = open(1);
		click(a, R.id.relLayRecnt);
		Dialog recent = ShadowDialog.getLatestDialog();
		assertTrue(ShadowView.innerText((View) recent.findViewById(R.id.rech1).getParent()).startsWith("Recent Recharges"));
		recent.findViewById(R.id.rech1).performClick();
		// Picking the recent DTH recharge switches the pager to item 1 and fills its fields, with
		// the amount shown without decimals.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("1234567890", field(a, R.id.etMobNumber).getText().toString());
		assertEquals("Tata Sky", field(a, R.id.etOperator).getText().toString());
		assertEquals("300", field(a, R.id.etAmount).getText().toString());
	}

	@Test
	public void retryOfFailedRechargeKeepsItsAmountRules() {
		String number = newNumber("98100");
		// Carries a failed recharge's retry extras: source retry, a retry id, the number, an
		// amount of 500.00 and the error type InvalidAmount.
		Intent retry = new Intent().putExtra("intabno", 1).putExtra("outtabno", 1).putExtra("source", "retry")
				.putExtra("ServiceID", "100").putExtra("RetryID", "R" + seq).putExtra("Ref1", number).putExtra("Ref4", "")
				.putExtra("ServiceProviderName", "Airtel").putExtra("Amount", "500.00").putExtra("ErrorType", "InvalidAmount")
				.putExtra("EmailId", "retry@example.com").putExtra("PaymenMode", "PayU").putExtra("WorkFlowCue", "RETRY")
				.putExtra("TransactionID", "T" + seq);
		RechActivity a = open(retry);
		// In retry mode the pay button reads Try Again, the cart button is hidden and the error
		// reason is shown.
		assertEquals("Try Again", ((TextView) a.findViewById(R.id.txt_Paynow)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.btnAddCartLayout).getVisibility());
		assertEquals("Amount is not valid", ((TextView) page(a).findViewById(R.id.tvErrorReason)).getText().toString());
		field(a, R.id.etAmount).setText("500");
		click(a, R.id.btnPayNowLayout);
		// Retrying with the same amount of 500 is refused in an alert; 400 passes and goes to
		// PayActivity with the retry id and the new amount.
		assertEquals("Recharge details can not be same",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		field(a, R.id.etAmount).setText("400");
		click(a, R.id.btnPayNowLayout);
		Intent pay = nextStarted(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("R" + seq, pay.getStringExtra("retryID"));
		assertEquals("400", pay.getStringExtra("amount"));
	}

	@Test
	public void walletRefundCapsTheAmountAtTheBalance() {
		// As TransactionCartActivity passes a failed recharge's refund: the amount as the server sends it.
		RetryInfo refund = new RetryInfo();
		refund.setTransactionId("T" + seq);
		refund.setServiceProviderName("Airtel");
		refund.setRef1(newNumber("98100"));
		refund.setAmount("60.00");
		refund.setRetryId("R" + seq);
		refund.setWorkFlowCue("RETRY");
		refund.setErrorType("InvalidAmount");
		refund.setEmailId("w@example.com");
		refund.setServiceId("100");
		RechActivity a = open(new Intent().putExtra("intabno", 1).putExtra("outtabno", 1).putExtra("source", "walletmode")
				.putExtra("retryMode", refund));
		// In wallet mode the refund's 60.00 is shown as the balance.
		assertEquals("Balance: Rs 60.00", ((TextView) a.findViewById(R.id.tvBal)).getText().toString());
		fill(a, newNumber("98100"), "Airtel", "100", "w@example.com");
		click(a, R.id.btnPayNowLayout);
		// The refund caps the amount: 100 is above 60 and is refused, while 50 passes and goes to
		// the gateway.
		assertEquals("Amount should be less than or equal to 60", String.valueOf(field(a, R.id.etAmount).getError()));
		field(a, R.id.etAmount).setError(null);
		field(a, R.id.etAmount).setText("50");
		click(a, R.id.btnPayNowLayout);
		assertEquals(PayUBaseActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void postpaidRadioOpensTheBillTab() {
		RechActivity a = open(1);
		((RadioButton) page(a).findViewById(R.id.radioPostpaid)).setChecked(true);
		// Checking Postpaid leaves the recharge screen for the bill tab; the mobile page gives
		// outtabno 1 and the data card page gives 4.
		Intent bills = nextStarted(a);
		assertEquals(TabActivity.class.getName(), bills.getComponent().getClassName());
		assertEquals(1, bills.getIntExtra("outtabno", 0));
		assertTrue(a.isFinishing());
		a = open(3);
		((RadioButton) page(a).findViewById(R.id.radioPostpaid)).setChecked(true);
		assertEquals(4, nextStarted(a).getIntExtra("outtabno", 0));
	}

	@Test
	public void anOperatorThatAnswersLaterLeavesTheRechargeUnderProcessUntilItsStatusIsChecked() throws Exception {
		String number = newNumber("90100");
		TestBackend.loggedIn(number);
		RechActivity a = open(1);
		typeNumber(a, number, "Aircel");
		field(a, R.id.etAmount).setText("50");
		Intent under = payAtGateway(a);
		// Here the gateway result leads to the under-process screen rather than the failure
		// screen.
		assertEquals(TransactionUnderProcessActivity.class.getName(), under.getComponent().getClassName());
		Activity u = Robolectric.buildActivity(TransactionUnderProcessActivity.class, under).setup().get();
		assertEquals("Your recharge is under process", ((TextView) u.findViewById(R.id.tvUnderMsg)).getText().toString());

		TransactionsActivity list = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// The transactions list loads asynchronously and must hold exactly this one pending
		// recharge.
		assertTrue(TestBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		assertEquals("Pending", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvRepeat)).getText().toString());
		rows.performItemClick(null, 0, 0);
		Activity details = Robolectric.buildActivity(TransactionDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// Checking the status from the details screen turns the header to Transaction Failed !
		details.findViewById(R.id.btnRemindLayout).performClick();
		assertTrue(TestBackend.waitFor(() -> "Transaction Failed !".equals(((TextView) details.findViewById(R.id.tvTransHeader)).getText().toString())));
	}
}
