/*
 * A Robolectric test that opens TransactionDetaiFailActivity with a failed payment passed as
 * string extras. It checks the shown payee, amount, method and error, then the call and
 * recharge-again actions.
 */
package com.dortalio.transactions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TransactionDetaiFailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionFailTest {

	@Test
	public void showsTheFailedPaymentAndRechargesAgain() {
		// The keys, "PaymenMode" included, are the ones the activity reads its values from.
		Intent extras = new Intent().putExtra("TransactionID", "7001").putExtra("ServiceProviderName", "Airtel")
				.putExtra("Ref1", "9845012345").putExtra("Amount", "149").putExtra("PaymenMode", "PayU")
				.putExtra("UserDisplayMessage", "Payment not completed").putExtra("TransactionDate", "16/12/2026");
		TransactionDetaiFailActivity a = Robolectric.buildActivity(TransactionDetaiFailActivity.class, extras).setup().get();
		assertEquals("Airtel", ((TextView) a.findViewById(R.id.tvPayee)).getText().toString());
		// The plain amount "149" is shown with the rupee sign and two decimals.
		assertEquals("\u20B9 149.00", ((TextView) a.findViewById(R.id.tvAmountValue)).getText().toString());
		assertEquals("PayU", ((TextView) a.findViewById(R.id.tvPaymentMethodValue)).getText().toString());
		assertEquals("Payment not completed", ((TextView) a.findViewById(R.id.tvErrorValue)).getText().toString());

		// Call permission is granted first so the click starts the dial intent.
		shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		a.findViewById(R.id.mCallLayout).performClick();
		assertEquals("tel:+915550100000", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.mRechargeAgain).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RechActivity.class.getName(), i.getComponent().getClassName());
		// Recharge again opens RechActivity on tab 1 through the "intabno" extra and finishes this
		// screen.
		assertEquals(1, i.getIntExtra("intabno", 0));
		assertTrue(a.isFinishing());
	}
}
