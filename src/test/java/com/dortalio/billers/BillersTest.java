/*
 * Drives the billers list and a biller's detail screen against the test backend, with Fixture
 * registering a user and adding billers through the app's client. The list loads asynchronously,
 * so assertions poll through TestBackend.waitFor with helpers such as rows and alert instead of
 * checking at once. One test reopens the list, which then shows the billers kept from an earlier
 * visit. It switches the shadowed network off and on to check that offline refreshes and add
 * results keep the list consistent with the rows it lays out. The detail test goes through pay,
 * rename, history and delete in order, reusing the intent produced by tapping a row.
 */
package com.dortalio.billers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.BillerDetailsActivity;
import com.dortalio.android.BillersActivity;
import com.dortalio.android.LoginActivity;
import com.dortalio.android.ManageBills;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.android.TransactionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** My billers (1134) and a biller's details: show, delete (1154), rename (1133), pay, history. */
@RunWith(RobolectricTestRunner.class)
public class BillersTest {

	static ListView list(BillersActivity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/**
	 * True only once the adapter exists and holds exactly n rows. It is false while loading, which
	 * makes it suitable for waitFor polling.
	 */
	static boolean rows(BillersActivity a, int n) {
		return list(a).getAdapter() != null && list(a).getAdapter().getCount() == n;
	}

	/**
	 * True when the newest alert is still showing with exactly this message. A dismissed alert or
	 * one with a different message does not count.
	 */
	static boolean alert(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
	}

	static String loginWithTwoBillers() throws Exception {
		String user = Fixture.login();
		Fixture.addBiller(user, "103", "1031", "1234567890");
		Fixture.addBiller(user, "202", "2021", "9876543210");
		return user;
	}

	@Test
	public void listsBillersAndRefreshes() throws Exception {
		String user = loginWithTwoBillers();
		ManageBills hub = Robolectric.buildActivity(ManageBills.class).setup().get();
		hub.findViewById(R.id.mbBillers).performClick();
		BillersActivity billers = Robolectric.buildActivity(BillersActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		assertTrue(TestBackend.waitFor(() -> rows(billers, 2)));
		View row = list(billers).getAdapter().getView(0, null, list(billers));
		// The row label is "A/c" followed by two spaces and the account number.
		assertEquals("A/c  1234567890", ((TextView) row.findViewById(R.id.tvMobileNumber)).getText().toString());

		// A third biller added on the backend appears only after the refresh menu item reloads the
		// list.
		Fixture.addBiller(user, "105", "1051", "123456789");
		shadowOf(billers).clickMenuItem(R.id.action_refresh);
		assertTrue(TestBackend.waitFor(() -> rows(billers, 3)));
	}

	static void online(BillersActivity a, boolean on) {
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets the active network to connected Wi-Fi, or to null so the app sees no network at
		// all.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** A finger tap on the list where its first row is shown. */
	static void tapFirstRow(BillersActivity a, View row) {
		// Both events share one down time, and the up event comes 50 ms later at the row's centre.
		// This makes a short tap that goes through the list's own touch handling instead of
		// performItemClick.
		long t = SystemClock.uptimeMillis();
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list(a).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lays the list out again, as the next frame does, and returns how many rows it shows. */
	static int layOut(BillersActivity a) {
		// Measures the list exactly at its current size and lays it out at its current bounds. The
		// child count is the number of row views the list actually built from its adapter.
		ListView l = list(a);
		l.requestLayout();
		l.measure(View.MeasureSpec.makeMeasureSpec(l.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(l.getHeight(), View.MeasureSpec.EXACTLY));
		l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom());
		return l.getChildCount();
	}

	@Test
	public void billersKeptFromAnEarlierVisitSurviveARefreshOrAnAddWhileOffline() throws Exception {
		String user = loginWithTwoBillers();
		BillersActivity first = Robolectric.buildActivity(BillersActivity.class).setup().get();
		// This first visit loads both billers, so later visits have them kept.
		assertTrue(TestBackend.waitFor(() -> rows(first, 2)));

		// a later visit lists the billers kept in the database; refresh while offline, then tap a
		// row: the list must not crash ("content of the adapter has changed"); online, refresh lists them
		BillersActivity billers = Robolectric.buildActivity(BillersActivity.class).setup().get();
		// The later visit lists the kept billers at once with no wait. The first row view is
		// captured before any refresh can change the list.
		View row = list(billers).getChildAt(0);
		assertTrue(rows(billers, 2));
		online(billers, false);
		shadowOf(billers).clickMenuItem(R.id.action_refresh);
		tapFirstRow(billers, row);
		online(billers, true);
		shadowOf(billers).clickMenuItem(R.id.action_refresh);
		// Back online, the refresh must leave both the adapter and the laid-out rows at two.
		assertTrue(TestBackend.waitFor(() -> rows(billers, 2) && layOut(billers) == 2));

		// the same, coming back offline from adding a biller (result 1)
		BillersActivity again = Robolectric.buildActivity(BillersActivity.class).setup().get();
		row = list(again).getChildAt(0);
		again.findViewById(R.id.btnPayNowLayout).performClick();
		Intent add = shadowOf(again).getNextStartedActivity();
		Fixture.addBiller(user, "105", "1051", "123456789");
		online(again, false);
		// Result code 1 is sent for the add request while offline. The biller added on the backend
		// is listed only after the online refresh, which gives three rows.
		shadowOf(again).receiveResult(add, 1, new Intent());
		tapFirstRow(again, row);
		online(again, true);
		shadowOf(again).clickMenuItem(R.id.action_refresh);
		assertTrue(TestBackend.waitFor(() -> rows(again, 3) && layOut(again) == 3));
	}

	@Test
	public void guestAndNoBillerShowTheEmptyView() {
		BillersActivity guest = Robolectric.buildActivity(BillersActivity.class).setup().get();
		// With no one logged in, the empty view shows and its button leads to the login screen.
		assertEquals(View.VISIBLE, guest.findViewById(R.id.emptyView).getVisibility());
		guest.findViewById(R.id.btnPayBills).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		// The nobiller extra makes the screen show the empty view with the add-a-biller label.
		Intent none = new Intent(Fixture.context(), BillersActivity.class).putExtra("nobiller", "nobiller");
		BillersActivity empty = Robolectric.buildActivity(BillersActivity.class, none).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyView).getVisibility());
		assertEquals("Add a Biller to Receive and Pay Bills", ((TextView) empty.findViewById(R.id.tvLabel1)).getText().toString());
	}

	/**
	 * Taps the first row and checks that it opened the details screen. The intent is returned so
	 * later steps can reuse it or change its extras.
	 */
	static Intent tap(BillersActivity billers) {
		list(billers).performItemClick(null, 0, 0);
		Intent intent = shadowOf(billers).getNextStartedActivity();
		assertEquals(BillerDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static BillerDetailsActivity details(Intent intent) {
		return Robolectric.buildActivity(BillerDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void detailsShowRenameDeletePayAndHistory() throws Exception {
		String user = Fixture.login();
		Fixture.addBiller(user, "202", "2021", "9876543210");
		BillersActivity billers = Robolectric.buildActivity(BillersActivity.class).setup().get();
		assertTrue(TestBackend.waitFor(() -> rows(billers, 1)));
		Intent tapped = tap(billers);
		// This tap sends viewHistory as disable, and the history button is gone on the screen it
		// opens.
		assertEquals("disable", tapped.getStringExtra("viewHistory"));
		BillerDetailsActivity details = details(tapped);
		assertEquals(View.GONE, details.findViewById(R.id.btnCreateLLayout).getVisibility());
		assertEquals("9876543210", ((TextView) details.findViewById(R.id.tvMobileNo)).getText().toString());
		assertEquals(Fixture.billers(user).getJSONObject(0).getString("BillerName"),
				((TextView) details.findViewById(R.id.tvNumberLbl)).getText().toString());

		// pay: TabActivity on the mobile postpaid tab with the biller's fields
		details.findViewById(R.id.btnCancelLLayout).performClick();
		// Pay opens the tab screen on tab 1 with the biller's service id and its account as the
		// first field.
		Intent pay = shadowOf(details).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("202", pay.getStringExtra("serviceid"));
		assertEquals(1, pay.getIntExtra("outtabno", 0));
		assertEquals("9876543210", pay.getStringExtra("auth1"));

		// rename by nick name (1133)
		EditText nick = (EditText) details.findViewById(R.id.etBillerNickName);
		// An empty nick name sets a field error on the spot.
		nick.setText("");
		details.findViewById(R.id.btnNickName).performClick();
		assertEquals("Please enter Nick Name", nick.getError().toString());
		nick.setText("My phone");
		details.findViewById(R.id.btnNickName).performClick();
		// After the success alert, the backend's listing shows the new nick name.
		assertTrue(TestBackend.waitFor(() -> alert("Biller Updated Successfully.")));
		assertEquals("My phone", Fixture.billers(user).getJSONObject(0).getString("NickName"));

		// history: shown when the biller has reports
		details = details(new Intent(tapped).putExtra("viewHistory", "enable"));
		details.findViewById(R.id.btnCreateLLayout).performClick();
		Intent history = shadowOf(details).getNextStartedActivity();
		assertEquals(TransactionsActivity.class.getName(), history.getComponent().getClassName());
		// The history screen receives the account number as crn.
		assertEquals("9876543210", history.getStringExtra("crn"));

		// delete (1154): confirm, then OK closes the screen with result 1
		details = details(tapped);
		// Confirming sends the delete. After the success alert the backend lists no billers, and
		// OK on that alert finishes the screen with result 1 once the looper has run.
		shadowOf(details).clickMenuItem(R.id.action_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestBackend.waitFor(() -> alert("Biller deleted successfully.")));
		assertEquals(0, Fixture.billers(user).length());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(details.isFinishing());
		assertEquals(1, shadowOf(details).getResultCode());
	}
}
