/*
 * Robolectric tests drive the bill-payment TabActivity end to end through helpers from BillTabs.
 * Each test opens a tab from a tile Intent, picks a biller, fills in amount, email and the
 * biller's fields, presses Pay Now, then reads the Intent the activity started. Most tests check
 * the extras PayActivity receives: serviceid, serviceproviderid, mobileNo, amount, email and
 * billInventoryId. Others follow the cart, the add-biller login dialog, a saved biller's details
 * screen and a stored recent bill. Steps that depend on a server reply are awaited with
 * TestBackend.waitFor before anything is asserted.
 */
package com.dortalio.bills;

import static com.dortalio.bills.BillTabs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.BillerDetailsActivity;
import com.dortalio.android.BillersActivity;
import com.dortalio.android.CartActionEventActivity;
import com.dortalio.android.PayActivity;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the Pay Bills screen, each started as Home's bill tiles start it. */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {

	/**
	 * The biller names, service ids and provider ids asserted below must match the catalogue
	 * loaded here before each test.
	 */
	@Before
	public void setUp() {
		loadCatalogue();
	}

	/**
	 * Robolectric's shadow keeps a queue of started Intents and this call takes the next one off
	 * it, so each expected launch is read once; null means nothing was started.
	 */
	private static Intent started(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void paysABillOnEachTab() {
		// Each row is the tab number, the biller, the value typed into the biller's one field,
		// then the expected serviceid and serviceproviderid; for example row 3 opens tile 3, types
		// "1234567890" and expects 103 and 1031.
		String[][] cases = {
				// outtabno, biller, field, serviceid, serviceproviderid
				{ "1", "Airtel Postpaid", "9876543210", "202", "2021" },
				{ "2", "National Landline", "0112345678", "106", "1062" },
				{ "3", "City Power Board", "1234567890", "103", "1031" },
				{ "4", "Airtel Data Card Postpaid", "9876543210", "201", "2011" },
				{ "5", "Metro Gas", "123456789", "105", "1051" },
				{ "6", "Family Health Insurance", "AB12345678", "104", "1042" } };
		for (String[] c : cases) {
			TabActivity a = open(tile(Integer.parseInt(c[0])));
			pick(a, c[1]);
			// Picking a biller writes its name into etOperator.
			assertEquals(c[1], ((EditText) view(a, R.id.etOperator)).getText().toString());
			fillAndPay(a, "250", "guest@example.com", c[2]);
			Intent pay = started(a);
			// The biller name is the assert message, so a failure tells which row broke.
			assertEquals(c[1], PayActivity.class.getName(), pay.getComponent().getClassName());
			assertEquals(c[3], pay.getStringExtra("serviceid"));
			assertEquals(c[4], pay.getStringExtra("serviceproviderid"));
			// The single field's value reaches PayActivity as mobileNo.
			assertEquals(c[2], pay.getStringExtra("mobileNo"));
			assertEquals("250", pay.getStringExtra("amount"));
			assertEquals("guest@example.com", pay.getStringExtra("email"));
			// Launching PayActivity finishes the tab activity.
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void paysInTheChosenCircleAndIntoTheCart() {
		TabActivity a = open(tile(3));
		pick(a, "State Electricity Company");
		TextView circles = view(a, R.id.mCircles);
		circles.performClick();
		// Idle after the click so the circle dialog is showing before getLatestDialog is read.
		idle();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mCustomDialogList);
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		assertEquals("North Zone", circles.getText().toString());
		// The biller in this circle shows two fields; their values reach PayActivity joined by a
		// tilde, so "123456789012" and "1234" become "123456789012~1234", and the provider id sent
		// is 10321.
		assertEquals(2, fields(a).size());
		fillAndPay(a, "300", "guest@example.com", "123456789012", "1234");
		Intent pay = started(a);
		assertEquals("10321", pay.getStringExtra("serviceproviderid"));
		assertEquals("123456789012~1234", pay.getStringExtra("mobileNo"));

		// With an item in the cart, Mobile goes to the cart instead.
		TabActivity m = open(tile(1));
		pick(m, "Airtel Postpaid");
		// fillCart leaves one item in the cart; paying then starts CartActionEventActivity, and
		// the count of 2 shows this bill was added to the cart rather than paid.
		fillCart(m);
		fillAndPay(m, "250", "guest@example.com", "9876543210");
		assertEquals(CartActionEventActivity.class.getName(), started(m).getComponent().getClassName());
		assertEquals(2, new DatabaseHelper(m).getCartCount());
	}

	@Test
	public void aFullMobileNumberInTheShownFieldFetchesTheBill() {
		TabActivity a = open(tile(1));
		pick(a, "Airtel Postpaid");
		// The separate mobile number field is hidden for this biller, so the number goes into the
		// biller's own field.
		assertEquals(android.view.View.GONE, view(a, R.id.etMobNumber).getVisibility());
		// The amount the fetch writes is kept and must reach PayActivity unchanged; a fetched bill
		// also sends a billInventoryId beginning "BI".
		EditText amount = fetchBill(a, "9876543210");
		String billed = amount.getText().toString();
		type((EditText) view(a, R.id.etEmailId), "guest@example.com");
		payNow(a);
		Intent pay = started(a);
		assertEquals(billed, pay.getStringExtra("amount"));
		assertTrue(pay.getStringExtra("billInventoryId").startsWith("BI"));
	}

	@Test
	public void aFullDataCardNumberFetchesTheBill() {
		TabActivity a = open(tile(4));
		pick(a, "Airtel Data Card Postpaid");
		fetchBill(a, "9876543210");
		type((EditText) view(a, R.id.etEmailId), "guest@example.com");
		payNow(a);
		assertTrue(started(a).getStringExtra("billInventoryId").startsWith("BI"));
	}

	@Test
	public void aPaidInsuranceBillOpensWithItsAmount() {
		// As TransactionItemClickListener and BillerDetailsActivity open a paid 104 bill again.
		Intent again = tile(6).putExtra("source", "trans").putExtra("serviceid", "104").putExtra("amount", "1250.00")
				.putExtra("operator", "Family Health Insurance").putExtra("number", "AB12345678")
				.putExtra("fromBiller", true).putExtra("serviceProviderId", "1042").putExtra("auth1", "AB12345678");
		// The amount "1250.00" passed in shows as "1250", so the decimals are dropped when the tab
		// opens.
		TabActivity a = open(again);
		assertEquals("1250", ((EditText) view(a, R.id.etAmount)).getText().toString());
	}

	@Test
	public void aBillFetchedOnOneTabIsNotPaidOnAnother() {
		TabActivity a = open(tile(1));
		pick(a, "Vodafone Postpaid");
		type(fields(a).get(0), "9845012345");
		// Waits until the fetch on tab 1 fills etAmount, so a bill has been fetched before the
		// pager moves.
		assertTrue(TestBackend.waitFor(() -> ((EditText) view(a, R.id.etAmount)).length() > 0));
		((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
		idle();
		pick(a, "City Power Board");
		fillAndPay(a, "250", "guest@example.com", "1234567890");
		// After the pager moves to item 2 and the bill is paid there, billInventoryId is empty, so
		// the bill fetched on the first tab is not sent with another tab's payment.
		assertEquals("", started(a).getStringExtra("billInventoryId"));
	}

	@Test
	public void fieldHelpShowsTheBillersHelpText() {
		TabActivity a = open(tile(1));
		pick(a, "Vodafone Postpaid");
		// Each field sits in a row whose second child is the help control; clicking it opens an
		// alert titled "Help Text" with the biller's text for that field.
		android.view.ViewGroup row = (android.view.ViewGroup) fields(a).get(1).getParent();
		row.getChildAt(1).performClick();
		idle();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Help Text", shadowOf(help).getTitle().toString());
		assertEquals("9 digits", shadowOf(help).getMessage().toString());
	}

	@Test
	public void paysAnOthersBillForAScheme() {
		TabActivity a = open(tile(7));
		pick(a, "Greenfield School");
		TextView scheme = view(a, R.id.mSchemes);
		fillAndPay(a, "500", "guest@example.com", "123456");
		// Pay Now with no scheme chosen only shows a toast; the same field values are paid once a
		// scheme is picked.
		assertEquals("Please select a Scheme Type", ShadowToast.getTextOfLatestToast());

		scheme.performClick();
		idle();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mCustomDialogList);
		// Item 1 of the scheme list is "Transport Fee".
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("Transport Fee", scheme.getText().toString());
		payNow(a);
		Intent pay = started(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("302", pay.getStringExtra("serviceid"));
		assertEquals("3021", pay.getStringExtra("serviceproviderid"));
		assertEquals("123456", pay.getStringExtra("mobileNo"));
	}

	@Test
	public void registersABillerFromThePayTab() {
		// Logged out: 1156 finds no account, so the dialog registers (1118), logs in (1125) and adds (1155).
		String mobile = "98" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
		String email = "biller" + mobile + "@example.com";
		TabActivity a = open(tile(3));
		pick(a, "Rural Power Board");
		// For this biller the pay button reads as adding a biller, and the amount is left empty.
		assertEquals("Proceed to Add Biller", TabActivity.payNowText.getText().toString());
		fillAndPay(a, "", email, "12345678");
		// Waits for the login dialog, the one holding an mMobile field, to show.
		assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.mMobile) != null));
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.mMobile)).setText(mobile);
		((EditText) login.findViewById(R.id.mPassword)).setText("secret12");
		login.findViewById(R.id.mProceed).performClick();
		assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Biller added successfully.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		// Confirming the success alert opens BillersActivity with refresh set to true.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent billers = started(a);
		assertEquals("com.dortalio.android.BillersActivity", billers.getComponent().getClassName());
		assertTrue(billers.getBooleanExtra("refresh", false));

		// Logged in now: 1155 is sent at once.
		ShadowAlertDialog.reset();
		TabActivity b = open(tile(3));
		pick(b, "Rural Power Board");
		fillAndPay(b, "", email, "87654321");
		assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Biller added successfully.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		assertEquals("Biller added successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void paysFromASavedBillersDetails() throws Exception {
		String mobile = "97" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
		// Registers a user directly through ServerClient with request 1118 and reads UserId from
		// ResponseBody, then adds a saved biller for that user with 1155.
		String user = new JSONObject(ServerClient.postJson("{\"RequestHeader\":{\"Code\":\"1118\",\"AppId\":\"AND\",\"IMEINo\":\"1\"},"
				+ "\"RequestBody\":{\"FirstName\":\"Ravi\",\"MobileNo\":\"" + mobile + "\",\"EmailId\":\"ravi" + mobile
				+ "@example.in\",\"PinCode\":\"0\",\"Password\":\"secret\"}}")).getJSONObject("ResponseBody").getString("UserId");
		// Auth1 holds the biller's two values joined by "$"; the tab later shows them as two
		// fields and sends them joined by "~".
		ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1155\"},\"RequestBody\":{\"ServiceId\":\"202\",\"Serviceproviderid\":\"2022\","
				+ "\"Circleid\":\"0\",\"Auth1\":\"9876543210$123456789\",\"Serviceprovidername\":\"\",\"UserID\":\"" + user + "\"}}");
		// Storing USER_ID makes the app count as logged in; the email paid with comes from
		// EMAIL_ID, since none is typed.
		AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_ID", user);
		AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "EMAIL_ID", "ravi" + mobile + "@example.in");
		BillersActivity billers = Robolectric.buildActivity(BillersActivity.class).setup().get();
		ListView list = (ListView) billers.findViewById(R.id.listView);
		// Waits until the saved-billers list holds exactly the one biller added above.
		assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		// The details screen is built from the Intent BillersActivity started on the item click;
		// its btnCancelLLayout click starts the pay tab that is read next.
		BillerDetailsActivity details = Robolectric.buildActivity(BillerDetailsActivity.class, started(billers)).setup().get();
		details.findViewById(R.id.btnCancelLLayout).performClick();

		TabActivity a = open(shadowOf(details).getNextStartedActivity());
		assertEquals("Vodafone Postpaid", ((EditText) view(a, R.id.etOperator)).getText().toString());
		assertEquals("9876543210", fields(a).get(0).getText().toString());
		assertEquals("123456789", fields(a).get(1).getText().toString());
		type((EditText) view(a, R.id.etAmount), "420");
		payNow(a);
		Intent pay = started(a);
		assertEquals("2022", pay.getStringExtra("serviceproviderid"));
		assertEquals("9876543210~123456789", pay.getStringExtra("mobileNo"));
		assertEquals("ravi" + mobile + "@example.in", pay.getStringExtra("email"));
	}

	@Test
	public void refillsFromARecentBillAndSwitchesToPrepaid() {
		// The recent-bills drawer is hidden while no transaction is stored and shows once a
		// successful one is saved.
		assertEquals(android.view.View.GONE, open(tile(1)).findViewById(R.id.mainSlidingDrawer).getVisibility());
		com.dortalio.model.TransactionResponse done = new com.dortalio.model.TransactionResponse();
		done.setServiceId("106");
		done.setServiceProviderName("City Telephone Landline");
		// The stored mobileNo splits on "~" into the biller's fields, so field 0 shows
		// "2226543210", and the whole string is sent again on payment.
		done.setMobileNo("2226543210~1234567890");
		done.setAmount("199");
		done.setEmailId("guest@example.com");
		done.setStatus("SUCCESS");
		new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).saveTransactionResponse(done);
		TabActivity a = open(tile(1));
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.mainSlidingDrawer).getVisibility());
		// Tapping the recent bill moves the pager to item 1 and fills in the operator and fields.
		a.findViewById(R.id.rech1).performClick();
		idle();
		assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("City Telephone Landline", ((EditText) view(a, R.id.etOperator)).getText().toString());
		assertEquals("2226543210", fields(a).get(0).getText().toString());
		EditText amount = view(a, R.id.etAmount);
		// Waits until the amount is no longer the stored 199, replaced by a fetched bill, as the
		// billInventoryId check below confirms.
		assertTrue(TestBackend.waitFor(() -> !amount.getText().toString().equals("199")));
		payNow(a);
		Intent pay = started(a);
		assertEquals("2226543210~1234567890", pay.getStringExtra("mobileNo"));
		assertTrue(pay.getStringExtra("billInventoryId").startsWith("BI"));

		TabActivity m = open(tile(1));
		((android.widget.RadioButton) view(m, R.id.radioPrepaid)).setChecked(true);
		Intent rech = started(m);
		assertEquals("com.dortalio.android.RechActivity", rech.getComponent().getClassName());
		assertEquals(1, rech.getIntExtra("intabno", 0));
		assertTrue(m.isFinishing());
	}
}
