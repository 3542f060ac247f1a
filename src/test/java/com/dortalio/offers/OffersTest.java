/*
 * Robolectric tests that drive the offers screen and its two adapters against a local test
 * backend. The screen should show the general list to a guest, filter it by tab, category dialog
 * and spinner, and show a logged-in user only the offer they picked. Offline, it should fall back
 * to the last list it cached, or to sample coupons when nothing is cached. The helpers start the
 * backend before building an activity. Loading finishes after setup returns, so tests poll `rows`
 * through `waitFor` until the expected count appears. `offline` changes connectivity only for
 * activities opened after it, which is why the guest test opens a second activity after calling
 * it.
 */
package com.dortalio.offers;

import static com.dortalio.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.adapter.CouponGridAdapter;
import com.dortalio.adapter.OffersAdapter;
import com.dortalio.android.AppUtils;
import com.dortalio.android.OffersActivity;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Service;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	/**
	 * Starts the backend before the activity is built, so the requests the screen makes during
	 * setup have a server to reach. `setup()` takes the activity through create, start and resume.
	 * The list may still be empty when this returns.
	 */
	static OffersActivity open() {
		TestBackend.start();
		return Robolectric.buildActivity(OffersActivity.class).setup().get();
	}

	/**
	 * Clearing the active network info makes the app see no connection. Only activities opened
	 * after this call are affected, because `open` reads connectivity during setup.
	 */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/**
	 * Returns -1 while no adapter is set, so a `waitFor` poll can tell "not loaded yet" apart from
	 * a loaded but empty list.
	 */
	static int rows(Activity a) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.listView);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Throws ClassCastException or NullPointerException if `id` is not a TextView inside `v`,
	 * which fails the calling test at that point.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A registered user logged in on the device, who (with coupon) picked a coupon of offer 503 after a payment. */
	static String user(boolean coupon) throws Exception {
		// The backend must be running before the posts below are sent.
		TestBackend.start();
		// Builds a fresh ten-digit mobile number for each call so registrations do not collide; a
		// nanoTime remainder of 12345 gives "7000012345".
		String mobile = String.format("7%09d", System.nanoTime() % 1000000000L);
		// Only the UserId from this response's ResponseBody is kept. It feeds the second post and
		// the stored preference.
		String id = new JSONObject(ServerClient.postJson("{\"RequestHeader\":{\"Code\":\"1118\",\"AppId\":\"AND\",\"IMEINo\":\"dev\"},"
				+ "\"RequestBody\":{\"FirstName\":\"Ravi\",\"MobileNo\":\"" + mobile + "\",\"EmailId\":\"" + mobile
				+ "@example.com\",\"PinCode\":\"560001\",\"Password\":\"pass1234\"}}")).getJSONObject("ResponseBody").getString("UserId");
		// Sent only when `coupon` is true. The payment and transaction ids are derived from the
		// user id, so id "42" sends "p42" and "t42", and every user gets distinct ids.
		if (coupon) ServerClient.postJson("{\"RequestHeader\": { \"Code\": \"1122\",\"AppId\": \"AND\", \"IMEINo\": \"dev\"},\"RequestBody\":{\"UserId\": \""
				+ id + "\",\"OfferId\": \"503\",\"PaymentId\": \"p" + id + "\",\"TransactionId\": \"t" + id + "\"}}");
		// Storing USER_ID is what makes the next OffersActivity treat the device as logged in;
		// without it the user is still seen as a guest.
		AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_ID", id);
		return id;
	}

	@Test
	public void guestSeesOffersFiltersByTabAndGetsTheCachedListOffline() {
		OffersActivity a = open();
		// Eight is the full general list a guest gets.
		assertTrue(waitFor(() -> rows(a) == 8));
		assertEquals("Offers Available", a.getSupportActionBar().getTitle());
		assertEquals(View.VISIBLE, a.findViewById(R.id.horizontalScrollView).getVisibility());
		// image paths point at the app's own server
		Service first = (Service) ((ListView) a.findViewById(R.id.listView)).getAdapter().getItem(0);
		// The host and port come from TestBackend.PORT, so this checks that image paths are built
		// from the app's server address.
		assertEquals("http://localhost:" + TestBackend.PORT + "/splogo/offer501.png", first.getImagePath());
		// a guest's row shows the coupon code, and the offer's dialog redeems at its URL
		ListView list = (ListView) a.findViewById(R.id.listView);
		// Idling the main looper lets the ListView lay out its rows; before that, `getChildAt(0)`
		// returns null.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("DINE20", text(list.getChildAt(0), R.id.tvCodeValue));
		shadowOf(list).performItemClick(0);
		View redeem = ShadowDialog.getLatestDialog().findViewById(R.id.btnRedeem);
		assertEquals(View.VISIBLE, redeem.getVisibility());
		// Tapping redeem should start an activity whose data URL ends in the id of the tapped
		// offer.
		redeem.performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("/offer/501"));

		a.findViewById(R.id.layoutOfferFood).performClick();
		// The food tab cuts the list down to two rows.
		assertTrue(waitFor(() -> rows(a) == 2));
		assertEquals(View.VISIBLE, a.findViewById(R.id.txtOfferFoodUnder).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.txtOfferFood).getVisibility());
		// The cast requires the strip's background to be a plain ColorDrawable; any other drawable
		// fails the test with ClassCastException.
		int strip = ((ColorDrawable) a.findViewById(R.id.horizontalScrollView).getBackground()).getColor();
		// 4.5:1 is the WCAG minimum contrast for normal-size text.
		for (int id : new int[] { R.id.txtOfferAll, R.id.txtOfferFoodUnder }) // labels read on their strip
			assertTrue(ColorUtils.calculateContrast(((TextView) a.findViewById(id)).getCurrentTextColor(), strip) > 4.5);

		offline();
		OffersActivity again = open();
		// No `waitFor` here: the cached list must already be in place when setup returns. It holds
		// two rows, the food-filtered list last shown, not the full eight.
		assertEquals(2, rows(again));
		assertEquals(View.GONE, again.findViewById(R.id.emptyView).getVisibility());
	}

	@Test
	public void filtersByTheCategoryDialogAndBySpinnerAndGo() {
		OffersActivity a = open();
		assertTrue(waitFor(() -> rows(a) == 8));
		a.findViewById(R.id.txtSelectedOffer).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ListView categories = (ListView) d.findViewById(R.id.mCustomDialogList);
		assertEquals(Arrays.asList("All", "Appliances", "Beauty & Health", "Entertainment", "Fashion", "Flowers, Gifts & Jewellery",
				"Food & Dining", "Travel"), items(categories));
		shadowOf(categories).performItemClick(7);
		assertTrue(waitFor(() -> rows(a) == 1));
		assertEquals("Travel", ((TextView) a.findViewById(R.id.txtSelectedOffer)).getText().toString());

		Spinner spinner = (Spinner) a.findViewById(R.id.mCategoryType);
		// Idling after `setSelection` lets the spinner's selection listener run before Go is
		// tapped. The result is checked by the type of the single row returned.
		spinner.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.mGo).performClick();
		assertTrue(waitFor(() -> rows(a) == 1 && ((Service) ((ListView) a.findViewById(R.id.listView)).getAdapter().getItem(0))
				.getType().equals("Fashion")));
	}

	/**
	 * Converts entries with `String.valueOf`, so a null item appears as "null" and list order is
	 * kept for comparison.
	 */
	static ArrayList<String> items(AdapterView<?> v) {
		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < v.getAdapter().getCount(); i++) out.add(String.valueOf(v.getAdapter().getItem(i)));
		return out;
	}

	@Test
	public void loggedInUserSeesOwnOfferAndRedeemsIt() throws Exception {
		// A user who already picked a coupon of offer 503.
		user(true);
		OffersActivity a = open();
		assertTrue(waitFor(() -> rows(a) == 1));
		// The title changes from "Offers Available" to "Redeem Offers" once the logged-in user has
		// an offer.
		assertEquals("Redeem Offers", a.getSupportActionBar().getTitle());
		ListView list = (ListView) a.findViewById(R.id.listView);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).performItemClick(0);
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the prefix is checked, because the code shown for a picked coupon has more after
		// "MOVIE100-".
		assertTrue(text(d.getWindow().getDecorView(), R.id.tvCodeValue).startsWith("MOVIE100-"));
		assertEquals("Rs 100 off on two tickets", text(d.getWindow().getDecorView(), R.id.tvMessage));
		d.findViewById(R.id.btnRedeem).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("/offer/503"));
	}

	@Test
	public void loggedInUserWithoutOffersGetsTheGeneralList() throws Exception {
		// A logged-in user who picked no coupon must get the same eight-row general list and title
		// a guest gets.
		user(false);
		OffersActivity a = open();
		assertTrue(waitFor(() -> rows(a) == 8));
		assertEquals("Offers Available", a.getSupportActionBar().getTitle());
	}

	@Test
	public void offlineShowsSampleCouponsThatCannotBeRedeemedAndLeadsToRechargeAndBills() {
		// Offline before anything has been cached, so no list is available and the sample grid is
		// shown.
		offline();
		OffersActivity a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.couponGridView);
		// Nine sample coupons fill the grid.
		assertEquals(9, grid.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(grid).performItemClick(0);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("20% off on non-veg pizzas", text(d.getWindow().getDecorView(), R.id.tvMessage));
		// The code is masked as "xxxxx" and the redeem button is hidden.
		assertEquals("xxxxx", text(d.getWindow().getDecorView(), R.id.tvCodeValue));
		assertEquals(View.GONE, d.findViewById(R.id.btnRedeem).getVisibility());
		// `performClick` still runs the handler of a GONE view. This checks that the handler
		// itself refuses, showing a toast, rather than relying only on the button being hidden.
		d.findViewById(R.id.btnRedeem).performClick();
		assertEquals("Unable to redeem offer at the moment", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btnRecharge).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RechActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("intabno", 0));
		// Leaving for recharge also finishes the offers screen, so a second activity `b` is opened
		// to test the bills button.
		assertTrue(a.isFinishing());
		OffersActivity b = open();
		b.findViewById(R.id.btnPayBills).performClick();
		i = shadowOf(b).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), i.getComponent().getClassName());
		// Both buttons pass the tab to open in "intabno": 1 for recharge and 2 for bills.
		assertEquals(2, i.getIntExtra("intabno", 0));
	}

	@Test
	public void aRecycledRowWithoutCodeHidesTheCodeOfTheRowBefore() {
		// A bare Activity is enough here, since the adapter is driven directly without the offers
		// screen.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Service withCode = new Service(), without = new Service();
		withCode.setCouponCode("DINE20");
		withCode.setImagePath("");
		without.setImagePath("");
		OffersAdapter adapter = new OffersAdapter(a, R.layout.offers_listrow, new ArrayList<Service>(Arrays.asList(withCode, without)));
		ListView parent = new ListView(a);
		// Passing null as the convertView makes the adapter inflate a new row. The first item has
		// a code, so the code view is visible.
		View row = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tvCodeValue).getVisibility());
		// Reusing the first row for an item without a code must hide the code view. If the adapter
		// only ever sets it to visible, the recycled row would keep showing the previous code.
		assertEquals(View.GONE, adapter.getView(1, row, parent).findViewById(R.id.tvCodeValue).getVisibility());
	}

	@Test
	public void aRecycledCouponCellLoadsTheImageOfItsNewCoupon() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Service first = new Service(), second = new Service();
		first.setImagePath("http://localhost:" + TestBackend.PORT + "/splogo/offer501.png");
		second.setImagePath("http://localhost:" + TestBackend.PORT + "/splogo/offer502.png");
		CouponGridAdapter adapter = new CouponGridAdapter(a, new ArrayList<Service>(Arrays.asList(first, second)), R.layout.coupon_row_grid);
		GridView parent = new GridView(a);
		View cell = adapter.getView(0, null, parent);
		ImageView image = (ImageView) cell.findViewById(R.id.coupon_item_image);
		Drawable shown = image.getDrawable();
		// Rebinding the recycled cell to the second coupon must replace the image's drawable.
		// `assertNotSame` compares object identity, so even an equal-looking but new drawable
		// passes.
		adapter.getView(1, cell, parent);
		assertNotSame(shown, image.getDrawable());
	}
}
