/*
 * Robolectric tests of PaymentModeSelection, built directly from intents shaped like those of the
 * screens before it. `single` makes the intent for one recharge of type "normal", and `amount`
 * checks that the gateway is the target before reading the amount it was sent. The cases are a
 * wallet that covers the whole amount, a wallet that falls short, a cart paid partly from the
 * wallet, card only, and a server that refuses the wallet amount claimed in the intent.
 */
package com.dortalio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.PayActivity;
import com.dortalio.android.PaymentModeSelection;
import com.dortalio.android.R;
import com.dortalio.server.BackendServer;
import com.dortalio.util.DatabaseHelper;
import com.payu.india.Model.PaymentParams;
import com.payu.payuui.PayUBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** PaymentModeSelection splits the amount between wallet and card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentModeTest {

	/** A single recharge ("normal") of amount, with the wallet balance the previous screen found. */
	static PaymentModeSelection single(String mobile, int amount, float wallet) {
		// The extra types matter: `userAmount` goes in as an int and `walletAmount` as a float,
		// the types the cart screen sends.
		Intent i = new Intent(Pay.ctx(), PaymentModeSelection.class).putExtra("type", "normal").putExtra("userAmount", amount)
				.putExtra("walletAmount", wallet).putExtra("walletId", "W1").putExtra("serviceProviderId", "41")
				.putExtra("serviceId", "100").putExtra("ref1", "9810000005").putExtra("emailId", mobile + "@example.com")
				.putExtra("servProvName", "Airtel");
		return Robolectric.buildActivity(PaymentModeSelection.class, i).setup().get();
	}

	static float amount(Intent payu) {
		assertEquals(PayUBaseActivity.class.getName(), payu.getComponent().getClassName());
		// The amount arrives as a string, so "50.0" parses to 50f for a float comparison.
		return Float.parseFloat(((PaymentParams) payu.getSerializableExtra("payment_params")).getAmount());
	}

	@Test
	public void aWalletThatCoversAllPaysOnTheWalletPage() throws Exception {
		String mobile = Pay.newMobile();
		TestBackend.loggedIn(mobile);
		BackendServer.setWalletBalance(mobile, 500);
		PaymentModeSelection a = single(mobile, 100, 500f);
		a.findViewById(R.id.mPayWallet).performClick();
		Intent pay = Pay.started(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("payUsingWallet", pay.getStringExtra("type"));
		// The wallet covers the amount, so the server's response, carrying Code "0", is passed on
		// to PayActivity, which pays from the wallet.
		assertTrue(pay.getStringExtra("response").contains("\"Code\":\"0\""));
	}

	@Test
	public void aWalletShortOfTheAmountShowsBothDebitsToThePaisa() {
		// No login or backend balance is needed here: both debit labels are worked out from the
		// extras during setup.
		PaymentModeSelection a = single(Pay.newMobile(), 500, 120.75f);
		assertEquals("Wallet debit ₹ 120.75", ((TextView) a.findViewById(R.id.mTxtWalletDebit)).getText().toString());
		// The card pays the rest to the paisa: 500 - 120.75 = 379.25.
		assertEquals("Card debit ₹ 379.25", ((TextView) a.findViewById(R.id.mTxtCardDebit)).getText().toString());
	}

	@Test
	public void aCartPaidPartlyFromTheWalletSendsTheRestToTheGateway() throws Exception {
		String mobile = Pay.newMobile();
		TestBackend.loggedIn(mobile);
		BackendServer.setWalletBalance(mobile, 100);
		Pay.addToCart("9810000006", "100", mobile + "@example.com");
		Pay.addToCart("9810000007", "50", mobile + "@example.com");
		Intent i = new Intent(Pay.ctx(), PaymentModeSelection.class).putExtra("type", "cart").putExtra("userAmount", 150)
				.putExtra("walletAmount", 100f).putExtra("walletId", "W1")
				.putExtra("cart", new DatabaseHelper(Pay.ctx()).getCartItems());
		PaymentModeSelection a = Robolectric.buildActivity(PaymentModeSelection.class, i).setup().get();
		a.findViewById(R.id.mPayWallet).performClick();
		// The wallet takes 100 of the 150 total, so only 50 goes to the gateway.
		assertEquals(50f, amount(Pay.started(a)), 0);
	}

	@Test
	public void theCardPaysAllUnlessTheServerRefuses() throws Exception {
		String mobile = Pay.newMobile();
		TestBackend.loggedIn(mobile);
		PaymentModeSelection a = single(mobile, 100, 0f);
		// With a zero wallet, the card button sends the full 100 to the gateway.
		a.findViewById(R.id.mPay).performClick();
		assertEquals(100f, amount(Pay.started(a)), 0);

		// more wallet than the server holds: its message, and no payment starts
		PaymentModeSelection b = single(mobile, 100, 40f);
		b.findViewById(R.id.mPayWallet).performClick();
		assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Wallet balance is not enough".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		// Asserted again after the poll so that, on failure, the assertion message shows the
		// actual alert text.
		assertEquals("Wallet balance is not enough", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(b).getNextStartedActivity());
	}
}
