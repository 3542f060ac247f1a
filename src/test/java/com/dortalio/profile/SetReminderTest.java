/*
 * Tests the biller reminder screen for a logged-in user who has billers saved on the server.
 * userWithBiller adds one biller through a direct server request. open builds the screen and waits
 * until the biller spinner holds more than its entry at position 0. Tests pick a biller by spinner
 * position, then idle the main looper so the selection's loading runs. Day slots are set through a
 * list dialog and channels and time windows by clicking layouts; ticked reads a selected state
 * from the visibility of its tick view. save clicks the tick menu item and confirms the dialog
 * that follows, and results are read from alerts or from the reminders the server stores.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.BillersActivity;
import com.dortalio.android.R;
import com.dortalio.android.ReminderFirstTime;
import com.dortalio.android.SetReminderActivity;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetReminderTest {

	SetReminderActivity a;

	UserProfile2 userWithBiller() throws Exception {
		UserProfile2 user = Accounts.loggedIn("secret1");
		// Adds one biller for this user directly on the server, so the spinner has a biller at
		// position 1.
		ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1155\"},\"RequestBody\":{\"ServiceId\":\"103\",\"Serviceproviderid\":\"1031\","
				+ "\"Circleid\":\"0\",\"Auth1\":\"1234567890\",\"Serviceprovidername\":\"\",\"UserID\":\"" + user.getUserId() + "\"}}");
		return user;
	}

	void open() {
		a = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		// A count above 1 means at least one biller loaded besides position 0, which is not a
		// biller: saving with it selected asks for one.
		assertTrue(TestBackend.waitFor(() -> ((Spinner) a.findViewById(R.id.spnBiller)).getCount() > 1));
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	boolean ticked(int id) {
		// Selection shows as the visibility of a tick view, so the same check works for channels,
		// time windows and the second mobile's text.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Picks a row of the "days before due date" dialog of a day slot. */
	void days(int slot, int row) {
		click(slot);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setReminder_custome_dialog_list);
		shadowOf(list).performItemClick(row);
	}

	void save() {
		// The tick menu item asks for confirmation; the positive button sends the request, and
		// idling the looper runs the work the click posted.
		shadowOf(a).clickMenuItem(R.id.action_tick);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void savesABillersReminderAndShowsItAgain() throws Exception {
		userWithBiller();
		open();
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		// The spinner's selection listener runs through the main looper, so idling is needed
		// before the biller's stored reminder is shown.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Rows 5 and 2 come back after reload as 5 Days and 2 Days.
		days(R.id.btn10daysLLayout, 5);
		days(R.id.btn3daysLLayout, 2);
		click(R.id.btnMailLLayout);
		click(R.id.btn47LLayout);
		save();
		assertTrue(TestBackend.waitFor(() -> alert().equals("Reminder Created successfully")));
		// OK on the success alert finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestBackend.waitFor(a::isFinishing));

		open();
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("5 Days", ((TextView) a.findViewById(R.id.lb10days)).getText().toString());
		assertEquals("2 Days", ((TextView) a.findViewById(R.id.lb3days)).getText().toString());
		// After reload exactly these four ticks are visible, while ivSuccess1, 3, 6 and 91 are
		// not.
		assertTrue(ticked(R.id.ivSuccess2) && ticked(R.id.ivSuccess4) && ticked(R.id.ivSuccess5) && ticked(R.id.ivSuccess47));
		assertFalse(ticked(R.id.ivSuccess1) || ticked(R.id.ivSuccess3) || ticked(R.id.ivSuccess6) || ticked(R.id.ivSuccess91));
	}

	/** The reminders the server holds for the user's billers, in the spinner's order. */
	JSONArray stored(String userId) throws Exception {
		return new JSONObject(ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1136\"},\"RequestBody\":{\"UserId\":\""
				+ userId + "\",\"UserBillerId\":\"0\"}}")).getJSONArray("ResponseBody");
	}

	@Test
	public void switchingBillersShowsAndSavesEachOnesStoredReminder() throws Exception {
		String id = userWithBiller().getUserId();
		// A second biller is added, so stored(id) returns two entries and the spinner has billers
		// at positions 1 and 2.
		ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1155\"},\"RequestBody\":{\"Serviceproviderid\":\"1051\",\"Auth1\":\"123456789\",\"UserID\":\"" + id + "\"}}");
		String[] r = { "\"OnGendateEventId\":\"1\",\"XGendateValue\":\"5\",\"XDuedateValue\":\"2\",\"SendEmail\":\"1\",\"SendSMS\":\"1\","
				+ "\"Alert2Contact\":\"9123456780\",\"Alert2Email\":\"gita.office@corp.example\"", "\"YDuedateValue\":\"2\",\"PushMsg\":\"Y\"" };
		// Stores a reminder for each of the two billers on the server: r[0] for the first stored
		// entry, with a second contact and email, and r[1] for the second.
		for (int i = 0; i < 2; i++)
			ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1137\"},\"RequestBody\":{\"UserId\":\"" + id + "\",\"UserBillerId\":\""
					+ stored(id).getJSONObject(i).getString("UserBillerId") + "\",\"AlertTimeId\":\"2\"," + r[i] + "}}");
		open();
		Spinner billers = (Spinner) a.findViewById(R.id.spnBiller);
		billers.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Switching from biller 1 to biller 2 must replace the ticks, so neither ivSuccess2 nor
		// ivSuccess3 stays visible from the first biller.
		billers.setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(ticked(R.id.ivSuccess2) || ticked(R.id.ivSuccess3));
		save();
		assertTrue(TestBackend.waitFor(() -> alert().equals("Reminder Created successfully")));
		billers.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Clicking the online-bill layout on biller 1 clears its tick, so its saved
		// OnGendateEventId becomes 0 while the second contact is kept.
		click(R.id.btnOnlineBillLLayout);
		assertFalse(ticked(R.id.ivSuccess1));
		save();
		assertTrue(TestBackend.waitFor(() -> alert().equals("Reminder Created successfully")));
		JSONObject power = stored(id).getJSONObject(0), gas = stored(id).getJSONObject(1);
		// Joins four values in one string so a mismatch shows them all: both OnGendateEventId
		// values at 0, and the first biller still holding its second contact and email.
		assertEquals("0 0 9123456780 gita.office@corp.example", gas.get("OnGendateEventId") + " " + power.get("OnGendateEventId") + " "
				+ power.get("Alert2Contact") + " " + power.get("Alert2Email"));
	}

	@Test
	public void warnsForEachMissingPartInTurn() throws Exception {
		userWithBiller();
		open();
		save();
		assertEquals("Please Select Biller", alert());
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		save();
		assertEquals("Please select Number of reminders", alert());
		days(R.id.btn10daysLLayout, 4);
		save();
		assertEquals("Please select Reminder channels", alert());
		click(R.id.btnMSGLLayout);
		// Row 4 in two slots is the same number of days, which the last check refuses.
		days(R.id.btn7daysLLayout, 4);
		save();
		assertEquals("Reminder days should not be same", alert());
	}

	@Test
	public void addsASecondMobileForTheSmsChannel() throws Exception {
		userWithBiller();
		open();
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		click(R.id.btnAddMoreLLayout);
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etMobileNo)).setText("12345");
		((EditText) d.findViewById(R.id.etEmailId)).setText("alt@example.com");
		d.findViewById(R.id.btnCreateLLayout).performClick();
		// A five-digit number is refused and the dialog stays open; a ten-digit one closes it.
		assertEquals("Please enter valid Mobile No", ((EditText) d.findViewById(R.id.etMobileNo)).getError().toString());
		((EditText) d.findViewById(R.id.etMobileNo)).setText("9123456780");
		d.findViewById(R.id.btnCreateLLayout).performClick();
		assertFalse(d.isShowing());
		click(R.id.btnMSGLLayout);
		// Choosing SMS opens a further dialog, whose create button is clicked to accept it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateLLayout).performClick();
		days(R.id.btn7daysLLayout, 3);
		save();
		assertTrue(TestBackend.waitFor(() -> alert().equals("Reminder Created successfully")));
		open();
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("9123456780", ((TextView) a.findViewById(R.id.tvAddMoreMobNo)).getText().toString());
		// After reload the second mobile is shown and ticked, along with ivSuccess6.
		assertTrue(ticked(R.id.ivSuccess6) && ticked(R.id.tvAddMoreMobNo));
	}

	@Test
	public void sendsAUserWithoutBillersToTheBillers() throws Exception {
		Accounts.loggedIn("secret1");
		a = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		// With no billers the screen finishes and opens the billers screen with a nobiller extra.
		assertTrue(TestBackend.waitFor(a::isFinishing));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BillersActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("nobiller", next.getStringExtra("nobiller"));
	}

	@Test
	public void firstTimeScreenOpensTheReminderSettings() {
		ReminderFirstTime first = Robolectric.buildActivity(ReminderFirstTime.class).setup().get();
		first.findViewById(R.id.btnSetAReminder).performClick();
		assertEquals(SetReminderActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}
}
