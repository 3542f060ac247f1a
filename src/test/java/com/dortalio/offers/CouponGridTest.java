/*
 * Checks CouponGridViewActivity as opened after a payment: it first lists 8 offers, narrows the
 * list by category tab, by spinner plus Go, or by a shake, and gives a coupon code through a
 * dialog. A second coupon for the same payment is refused. Each test uses a fresh transaction id
 * from System.nanoTime, except the refusal test, which reuses one id. Results arrive later, so the
 * tests poll with TestBackend.waitFor.
 */
package com.dortalio.offers;

import static com.dortalio.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dortalio.TestBackend;
import com.dortalio.android.CouponGridViewActivity;
import com.dortalio.android.R;
import com.dortalio.model.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponGridTest {

	/** The coupon screen as the thank-you screen opens it after a payment. */
	static CouponGridViewActivity open(String transaction) {
		// TestBackend starts before the activity, because the list loads during setup.
		TestBackend.start();
		// The payment id is derived from the transaction, so "t1" gives "pt1".
		Intent i = new Intent().putExtra("transactionID", transaction).putExtra("paymentID", "p" + transaction).putExtra("userId", "u1");
		CouponGridViewActivity a = Robolectric.buildActivity(CouponGridViewActivity.class, i).setup().get();
		// The adapter is null until the first load finishes, so it is null-checked before the
		// count of 8.
		assertTrue(waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 8));
		return a;
	}

	static ListView list(CouponGridViewActivity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	static String first(CouponGridViewActivity a) {
		// List items are Service objects, and the first one's title identifies the list's current
		// contents.
		return ((Service) list(a).getAdapter().getItem(0)).getTitle();
	}

	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog reads as "", so a later poll waits for the next message instead of
		// matching the old one.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	static void choose(CouponGridViewActivity a, int row) {
		// An idle before the click lets the list settle, and an idle after it builds the item
		// dialog, whose create button is then pressed.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list(a)).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateLLayout).performClick();
	}

	@Test
	public void picksAFreeCouponFromACategoryTab() {
		CouponGridViewActivity a = open("t" + System.nanoTime());
		assertEquals("Select Offers", a.getSupportActionBar().getTitle());
		a.findViewById(R.id.layoutOfferTv).performClick();
		// The offer tab narrows the list to one item.
		assertTrue(waitFor(() -> list(a).getAdapter().getCount() == 1));
		assertEquals("Rs 750 off on flights", first(a));
		// only the tab's label swaps for its underlined one; the tab stays
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutOfferTv).getVisibility());
		// Only the label swaps: txtTv hides and txtTvUnder shows.
		assertEquals(View.GONE, a.findViewById(R.id.txtTv).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.txtTvUnder).getVisibility());

		choose(a, 0);
		assertTrue(waitFor(() -> alert().startsWith("Thank you, Your coupon code is : FLY750-")));
		// Moving to the beauty tab restores the offer tab's plain label.
		a.findViewById(R.id.layoutOfferBeauty).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.txtTv).getVisibility());
		assertTrue(waitFor(() -> first(a).equals("Spa session 30% off")));
	}

	@Test
	public void filtersBySpinnerAndGoAndShowsPopularOffersOnAShake() throws Exception {
		CouponGridViewActivity a = open("t" + System.nanoTime());
		Spinner spinner = (Spinner) a.findViewById(R.id.mCategoryType);
		assertEquals("All", spinner.getAdapter().getItem(0));
		// An idle after the selection lets the spinner's listener run before Go is clicked.
		spinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.mGo).performClick();
		assertTrue(waitFor(() -> list(a).getAdapter().getCount() == 1 && first(a).equals("Movie ticket Rs 100 off")));

		// Two accelerometer readings 150 ms apart, from 0 to 20 on each axis, count as a shake.
		// The shake shows a toast and loads three popular offers.
		a.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 0, 0, 0 });
		Thread.sleep(150);
		a.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 20, 20, 20 });
		assertEquals("Popular offers", ShadowToast.getTextOfLatestToast());
		assertTrue(waitFor(() -> list(a).getAdapter().getCount() == 3));
	}

	@Test
	public void aSecondCouponForTheSamePaymentIsRefused() {
		String transaction = "t" + System.nanoTime();
		CouponGridViewActivity a = open(transaction);
		// Row 0 gives a DINE20- code. The alert is dismissed so that alert() waits for the answer
		// to row 1, which is the refusal.
		choose(a, 0);
		assertTrue(waitFor(() -> alert().startsWith("Thank you, Your coupon code is : DINE20-")));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		choose(a, 1);
		assertTrue(waitFor(() -> alert().equals("Sorry, could not select coupon")));
	}
}
