/*
 * Robolectric tests of what the pay tab refuses. Pay Now checks the operator, then the amount,
 * then the email, then each biller field's pattern; it sets an error on the failing EditText and
 * starts nothing. A full cart blocks picking an operator or a school and shows an alert. Add to
 * Cart enforces a minimum amount, and a date field takes slashes but not dashes.
 */
package com.dortalio.bills;

import static com.dortalio.bills.BillTabs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.util.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** What Pay Now and the operator menus refuse, and the message each refusal shows. */
@RunWith(RobolectricTestRunner.class)
public class PayBillValidationTest {

	/**
	 * Every biller named below must exist in the catalogue loaded here.
	 */
	@Before
	public void setUp() {
		loadCatalogue();
	}

	/**
	 * Reads the error set on an EditText, giving null rather than throwing when none is set.
	 */
	private static String error(TabActivity a, int id) {
		CharSequence e = ((EditText) view(a, id)).getError();
		return e == null ? null : e.toString();
	}

	@Test
	public void payNowChecksOperatorAmountEmailAndFieldPatterns() {
		TabActivity a = open(tile(2));
		payNow(a);
		assertEquals("Please select valid Operator", error(a, R.id.etOperator));

		pick(a, "City Telephone Landline");
		// "0" fails the amount check even though every field is valid.
		fillAndPay(a, "0", "guest@example.com", "0112345678", "1234567890");
		assertEquals("Please enter valid Amount", error(a, R.id.etAmount));

		fillAndPay(a, "250", "guest@", "0112345678", "1234567890");
		assertEquals("Please enter valid EmailId", error(a, R.id.etEmailId));

		// The second field's "12" fails its pattern; the error lands on that field and no activity
		// is started.
		fillAndPay(a, "250", "guest@example.com", "0112345678", "12");
		assertEquals("Please fill valid information", fields(a).get(1).getError().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pickingAnOperatorWithAFullCartIsRefused() {
		TabActivity a = open(tile(5));
		fillCart(a);
		pick(a, "Metro Gas");
		assertEquals("Please empty your Cart first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused pick leaves etOperator empty.
		assertEquals("", ((EditText) view(a, R.id.etOperator)).getText().toString());
	}

	@Test
	public void pickingASchoolWithAFullCartBuildsNoFields() {
		TabActivity a = open(tile(7));
		fillCart(a);
		pick(a, "Greenfield School");
		assertEquals("Please empty your Cart first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, fields(a).size());
	}

	@Test
	public void addToCartTakesAFetchedBillWithPaiseAndRefusesOneBelowTheMinimum() {
		TabActivity a = open(tile(1));
		pick(a, "Airtel Postpaid");
		EditText amount = fetchBill(a, "9876543210");
		// "5.50" is below the minimum of 10 and is refused with nothing added; "150.50" then goes
		// in, so paise are accepted.
		type(amount, "5.50");
		type((EditText) view(a, R.id.etEmailId), "guest@example.com");
		a.findViewById(R.id.btnAddCartLayout).performClick();
		assertEquals("Amount should be  more  than 10", error(a, R.id.etAmount));
		assertEquals(0, new DatabaseHelper(a).getCartCount());
		type(amount, "150.50");
		a.findViewById(R.id.btnAddCartLayout).performClick();
		assertEquals(1, new DatabaseHelper(a).getCartCount());
	}

	@Test
	public void aBirthDateFieldTakesTheDayMonthYearItsHelpAsksFor() {
		TabActivity a = open(tile(6));
		pick(a, "Secure Life Insurance");
		// "05-01-1990" fails the field's pattern; "05/01/1990" passes and the two values are
		// joined as "12345678~05/01/1990".
		fillAndPay(a, "250", "guest@example.com", "12345678", "05-01-1990");
		assertEquals("Please fill valid information", fields(a).get(1).getError().toString());
		fillAndPay(a, "250", "guest@example.com", "12345678", "05/01/1990");
		assertEquals("12345678~05/01/1990", shadowOf(a).getNextStartedActivity().getStringExtra("mobileNo"));
	}
}
