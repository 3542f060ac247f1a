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
		ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1155\"},\"RequestBody\":{\"ServiceId\":\"103\",\"Serviceproviderid\":\"1031\","
				+ "\"Circleid\":\"0\",\"Auth1\":\"1234567890\",\"Serviceprovidername\":\"\",\"UserID\":\"" + user.getUserId() + "\"}}");
		return user;
	}

	void open() {
		a = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		assertTrue(TestBackend.waitFor(() -> ((Spinner) a.findViewById(R.id.spnBiller)).getCount() == 2));
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	boolean ticked(int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Picks a row of the "days before due date" dialog of a day slot. */
	void days(int slot, int row) {
		click(slot);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setReminder_custome_dialog_list);
		shadowOf(list).performItemClick(row);
	}

	void save() {
		shadowOf(a).clickMenuItem(R.id.action_tick);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void savesABillersReminderAndShowsItAgain() throws Exception {
		userWithBiller();
		open();
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		days(R.id.btn10daysLLayout, 5);
		days(R.id.btn3daysLLayout, 2);
		click(R.id.btnMailLLayout);
		click(R.id.btn47LLayout);
		save();
		assertTrue(TestBackend.waitFor(() -> alert().equals("Reminder Created successfully")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestBackend.waitFor(a::isFinishing));

		open();
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("5 Days", ((TextView) a.findViewById(R.id.lb10days)).getText().toString());
		assertEquals("2 Days", ((TextView) a.findViewById(R.id.lb3days)).getText().toString());
		assertTrue(ticked(R.id.ivSuccess2) && ticked(R.id.ivSuccess4) && ticked(R.id.ivSuccess5) && ticked(R.id.ivSuccess47));
		assertFalse(ticked(R.id.ivSuccess1) || ticked(R.id.ivSuccess3) || ticked(R.id.ivSuccess6) || ticked(R.id.ivSuccess91));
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
		assertEquals("Please enter valid Mobile No", ((EditText) d.findViewById(R.id.etMobileNo)).getError().toString());
		((EditText) d.findViewById(R.id.etMobileNo)).setText("9123456780");
		d.findViewById(R.id.btnCreateLLayout).performClick();
		assertFalse(d.isShowing());
		click(R.id.btnMSGLLayout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateLLayout).performClick();
		days(R.id.btn7daysLLayout, 3);
		save();
		assertTrue(TestBackend.waitFor(() -> alert().equals("Reminder Created successfully")));
		open();
		((Spinner) a.findViewById(R.id.spnBiller)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("9123456780", ((TextView) a.findViewById(R.id.tvAddMoreMobNo)).getText().toString());
		assertTrue(ticked(R.id.ivSuccess6) && ticked(R.id.tvAddMoreMobNo));
	}

	@Test
	public void sendsAUserWithoutBillersToTheBillers() throws Exception {
		Accounts.loggedIn("secret1");
		a = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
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
