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

/** Due bills (1157): the list with days to go, tap to pay, the calendar; logged out: login. */
@RunWith(RobolectricTestRunner.class)
public class DueBillsTest {

	@Test
	public void listPayAndCalendar() throws Exception {
		String user = Fixture.login();
		Fixture.addBiller(user, "106", "1061", "02212345678$1234567890");
		JSONObject biller = Fixture.billers(user).getJSONObject(0);
		DueBillsActivity due = Robolectric.buildActivity(DueBillsActivity.class).setup().get();
		ListView list = (ListView) due.findViewById(R.id.listView);
		assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.tvDaysRemaining)).getText().toString().matches("[0-9]+ days? to go"));
		assertEquals("Due on " + biller.getString("DueDate").substring(0, 5), ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent pay = shadowOf(due).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("Due Bills", pay.getStringExtra("type"));
		assertEquals("02212345678~1234567890", pay.getStringExtra("mobileNo"));
		assertEquals(biller.getString("Amount"), pay.getStringExtra("amount"));
		assertEquals("0", pay.getStringExtra("billInventoryId"));
		assertEquals(biller.getString("UserBillerId"), pay.getStringExtra("userBillerId"));

		shadowOf(due).clickMenuItem(R.id.action_cal);
		Intent calendar = shadowOf(due).getNextStartedActivity();
		assertEquals(CalendarView.class.getName(), calendar.getComponent().getClassName());
		assertEquals(1, ((ArrayList<?>) calendar.getSerializableExtra("dueBillLogoDetails")).size());
	}

	@Test
	public void loggedOutAsksForLogin() {
		DueBillsActivity due = Robolectric.buildActivity(DueBillsActivity.class).setup().get();
		assertEquals(View.VISIBLE, due.findViewById(R.id.emptyView).getVisibility());
		due.findViewById(R.id.btnPayBills).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(due).getNextStartedActivity().getComponent().getClassName());
	}
}
