/*
 * Drives the due bills screen against the test backend. Fixture logs in and adds billers, and list
 * waits until the adapter holds the expected count because loading is asynchronous. Tests check
 * the row text, the pay intent built from a tapped bill, the calendar intent, a second visit,
 * loading after a login result, and the new-bill marker across a refresh.
 */
package com.dortalio.billers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.CalendarView;
import com.dortalio.android.DueBillsActivity;
import com.dortalio.android.LoginActivity;
import com.dortalio.android.PayActivity;
import com.dortalio.android.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Due bills (1157): the list with days to go and new label, tap to pay, the calendar, the kept list; logged out: login. */
@RunWith(RobolectricTestRunner.class)
public class DueBillsTest {

	/**
	 * Fails the test if the count is not reached within waitFor's time, and otherwise returns the
	 * list for further use.
	 */
	static ListView list(DueBillsActivity due, int count) {
		ListView list = (ListView) due.findViewById(R.id.listView);
		assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
		return list;
	}

	static DueBillsActivity open() {
		return Robolectric.buildActivity(DueBillsActivity.class).setup().get();
	}

	@Test
	public void listPayAndCalendar() throws Exception {
		String user = Fixture.login();
		// The account is given in two parts joined by $.
		Fixture.addBiller(user, "106", "1061", "02212345678$1234567890");
		JSONObject biller = Fixture.billers(user).getJSONObject(0);
		DueBillsActivity due = open();
		ListView list = list(due, 1);

		View row = list.getAdapter().getView(0, null, list);
		// The days-remaining text reads like "3 days to go" or "1 day to go".
		assertTrue(((TextView) row.findViewById(R.id.tvDaysRemaining)).getText().toString().matches("[0-9]+ days? to go"));
		// The message is "Due on" followed by the first five characters of the backend's due date.
		assertEquals("Due on " + biller.getString("DueDate").substring(0, 5), ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent pay = shadowOf(due).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("Due Bills", pay.getStringExtra("type"));
		// The pay screen gets the two parts joined by ~ instead of $, so 02212345678$1234567890
		// becomes 02212345678~1234567890.
		assertEquals("02212345678~1234567890", pay.getStringExtra("mobileNo"));
		assertEquals(biller.getString("Amount"), pay.getStringExtra("amount"));
		assertEquals("0", pay.getStringExtra("billInventoryId"));
		assertEquals(biller.getString("UserBillerId"), pay.getStringExtra("userBillerId"));

		shadowOf(due).clickMenuItem(R.id.action_cal);
		Intent calendar = shadowOf(due).getNextStartedActivity();
		assertEquals(CalendarView.class.getName(), calendar.getComponent().getClassName());
		// The calendar receives the listed due bills, which is one here.
		assertEquals(1, ((ArrayList<?>) calendar.getSerializableExtra("dueBillLogoDetails")).size());
	}

	@Test
	public void aBillWithoutAFirstFieldPaysTheNextFieldAlone() throws Exception {
		String user = Fixture.login();
		Fixture.addBiller(user, "106", "1061", "0$1234567890");
		DueBillsActivity due = open();
		list(due, 1).performItemClick(null, 0, 0);
		// When the first part is 0, only the second part is sent, so 0$1234567890 gives
		// 1234567890.
		assertEquals("1234567890", shadowOf(due).getNextStartedActivity().getStringExtra("mobileNo"));
	}

	@Test
	public void loggedOutAsksForLogin() {
		DueBillsActivity due = open();
		assertEquals(View.VISIBLE, due.findViewById(R.id.emptyView).getVisibility());
		due.findViewById(R.id.btnPayBills).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(due).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondVisitListsTheKeptBills() throws Exception {
		String user = Fixture.login();
		Fixture.addBiller(user, "106", "1061", "02212345678$1234567890");
		Fixture.addBiller(user, "103", "1031", "1234567890");
		// The first visit loads and keeps both bills, and the second visit must list the same two.
		list(open(), 2);
		DueBillsActivity due = open();
		ListView again = list(due, 2);
		String date = Fixture.billers(user).getJSONObject(1).getString("DueDate").substring(0, 5);
		assertEquals("Due on " + date, ((TextView) again.getAdapter().getView(1, null, again).findViewById(R.id.tvMessage)).getText().toString());
		// The tap is made only after the newest dialog has closed.
		assertTrue(TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		again.performItemClick(null, 1, 1);
		assertEquals(PayActivity.class.getName(), shadowOf(due).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aListLoadedAfterTheLoginOpensTheTappedBill() throws Exception {
		DueBillsActivity due = open();
		due.findViewById(R.id.btnPayBills).performClick();
		Intent login = shadowOf(due).getNextStartedActivity();
		Fixture.addBiller(Fixture.login(), "106", "1061", "02212345678$1234567890");
		// Result code 1 from the login request makes the screen load the list, and tapping a row
		// then opens the pay screen.
		shadowOf(due).receiveResult(login, 1, new Intent());
		list(due, 1).performItemClick(null, 0, 0);
		assertEquals(PayActivity.class.getName(), shadowOf(due).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyABillNotListedBeforeIsMarkedNew() throws Exception {
		String user = Fixture.login();
		Fixture.addBiller(user, "106", "1061", "02212345678$1234567890");
		DueBillsActivity due = open();
		ListView list = list(due, 1);
		// A bill seen for the first time shows the new marker.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.ivTypeLogo).getVisibility());
		Fixture.addBiller(user, "103", "1031", "1234567890");
		shadowOf(due).clickMenuItem(R.id.action_refresh);
		list(due, 2);
		// After the refresh, the bill already listed loses the marker, and only the added bill at
		// position 1 shows it.
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.ivTypeLogo).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.ivTypeLogo).getVisibility());
	}
}
