/*
 * Robolectric tests of the cart screen. Cart rows are seeded straight into the local database
 * before the screen opens, and the screen reads them during setup. The tests cover the item count,
 * the total, the reminder of how many more items fit, and removal through a confirm dialog.
 * Tapping the pay button then leads to one of three places: the gateway when there is no wallet
 * balance, payment-mode selection for a logged-in user with a balance, or a login dialog for a
 * guest. Wallet balances are set on the backend for a fresh mobile number per test, so tests do
 * not share state.
 */
package com.dortalio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.CartActionEventActivity;
import com.dortalio.android.PayActivity;
import com.dortalio.android.PaymentModeSelection;
import com.dortalio.android.R;
import com.dortalio.android.TransactionCartActivity;
import com.dortalio.server.BackendServer;
import com.dortalio.util.DatabaseHelper;
import com.payu.india.Model.PaymentParams;
import com.payu.payuui.PayUBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The cart, its remove dialog and the three ways "Pay Securely" goes on. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens a new cart screen. It shows only rows saved before this call, so seeding has to come
	 * first.
	 */
	static CartActionEventActivity cart() {
		return Robolectric.buildActivity(CartActionEventActivity.class).setup().get();
	}

	@Test
	public void removingAnItemDeletesItFromTheCart() {
		Pay.addToCart("9810000001", "100", "guest@example.com");
		Pay.addToCart("9810000002", "50", "guest@example.com");
		CartActionEventActivity a = cart();
		// The total uses the rupee sign U+20B9 followed by the sum: 100 + 50 gives "₹ 150".
		assertEquals("\u20B9 150", text(a, R.id.tvTotalAmount));
		// With two items the reminder says one more fits, so the screen allows three.
		assertEquals("You can add 1 more item to cart", text(a, R.id.tvRemindMsg));
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Remove 9810000001 from Cart?", shadowOf(d).getMessage());
		// Idling after the positive button lets the deletion's screen update run before total and
		// reminder are read.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, new DatabaseHelper(a).getCartCount());
		assertEquals("\u20B9 50", text(a, R.id.tvTotalAmount));
		// Down to one item: the total falls to 50, and the reminder switches to the plural "items"
		// for two.
		assertEquals("You can add 2 more items to cart", text(a, R.id.tvRemindMsg));
	}

	@Test
	public void withoutWalletBalanceTheCartGoesToTheGateway() {
		String mobile = Pay.newMobile();
		// No balance is set on the backend for this new number, so the pay button skips mode
		// selection and opens the gateway with the full amount.
		Pay.addToCart(mobile, "100", "nowallet" + mobile + "@example.com");
		CartActionEventActivity a = cart();
		a.findViewById(R.id.btnRemindLayout).performClick();
		Intent payu = Pay.started(a);
		assertEquals(PayUBaseActivity.class.getName(), payu.getComponent().getClassName());
		assertEquals("100.0", ((PaymentParams) payu.getSerializableExtra("payment_params")).getAmount());
	}

	@Test
	public void aWalletBalanceNeedsTheLogin() throws Exception {
		String mobile = Pay.newMobile();
		TestBackend.loggedIn(mobile);
		BackendServer.setWalletBalance(mobile, 120);
		Pay.addToCart("9810000003", "100", mobile + "@example.com");
		Pay.addToCart("9810000004", "50", mobile + "@example.com");
		CartActionEventActivity a = cart();
		a.findViewById(R.id.btnRemindLayout).performClick();
		Intent next = Pay.started(a);
		assertEquals(PaymentModeSelection.class.getName(), next.getComponent().getClassName());
		assertEquals("cart", next.getStringExtra("type"));
		// The wallet balance of 120 is passed as a float, and the cart total 100 + 50 as an int.
		assertEquals(120f, next.getFloatExtra("walletAmount", 0), 0);
		assertEquals(150, next.getIntExtra("userAmount", 0));

		// the same wallet seen by a guest: the login dialog, and no "Please wait" left open
		AppUtils.removePref(a, "USER_ID");
		CartActionEventActivity guest = cart();
		guest.findViewById(R.id.btnRemindLayout).performClick();
		// A progress dialog appears first, so the poll waits until the latest dialog is something
		// else. The loop below then requires every progress dialog ever shown to be closed.
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog) assertFalse(d.isShowing());

		// logging in there goes on to the payment modes with the cart kept
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.mMobile)).setText(mobile);
		((EditText) login.findViewById(R.id.mPassword)).setText("pw");
		login.findViewById(R.id.mProceed).performClick();
		assertEquals(PaymentModeSelection.class.getName(), Pay.started(guest).getComponent().getClassName());
		// Logging in must not clear the two seeded rows.
		assertEquals(2, new DatabaseHelper(a).getCartCount());
	}

	@Test
	@Config(shadows = WebPaymentTest.PostingWebView.class)
	public void aCartPaidFromTheWalletShowsItsRowsAndLeavesTheCartEmpty() throws Exception {
		String mobile = Pay.newMobile();
		TestBackend.loggedIn(mobile);
		BackendServer.setWalletBalance(mobile, 300);
		Pay.addToCart("9810000008", "40", mobile + "@example.com");
		Pay.addToCart("9810000009", "65", mobile + "@example.com");
		CartActionEventActivity a = cart();
		a.findViewById(R.id.btnRemindLayout).performClick();
		// The balance of 300 covers the 105 total, so the wallet button leads straight to
		// PayActivity.
		PaymentModeSelection mode = Robolectric.buildActivity(PaymentModeSelection.class, Pay.started(a)).setup().get();
		mode.findViewById(R.id.mPayWallet).performClick();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, Pay.started(mode)).setup().get();
		assertEquals("9810000008 \u20B940", text(pay, R.id.tvNoLbl1) + " " + text(pay, R.id.tvAmntLbl1));
		assertEquals("9810000009 \u20B965", text(pay, R.id.tvNoLbl2) + " " + text(pay, R.id.tvAmntLbl2));
		// Only two items were seeded, so the third row's label stays empty.
		assertEquals("", text(pay, R.id.tvNoLbl3));

		WebPaymentTest.answer(pay);
		Intent result = Pay.started(pay);
		assertEquals(TransactionCartActivity.class.getName(), result.getComponent().getClassName());
		Robolectric.buildActivity(TransactionCartActivity.class, result).setup();
		// Opening the result screen empties the cart.
		assertEquals(0, new DatabaseHelper(pay).getCartCount());
	}
}
