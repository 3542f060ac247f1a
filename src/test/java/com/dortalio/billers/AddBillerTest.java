/*
 * Robolectric tests that drive the add-biller screen against the in-process backend. The first
 * test runs a full add: from the billers list through the service and biller pickers, field
 * validation, the success dialog and the reload of the list. The second exercises the frequency
 * and date pickers on their own. The third checks an insurance biller whose extra fields appear
 * after the service's own sync. Helpers tap list rows by title, send a touch to open a date picker
 * and set the latest DatePickerDialog, and every wait on background work goes through
 * TestBackend.waitFor.
 */
package com.dortalio.billers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.AddBillerActivity;
import com.dortalio.android.BillersActivity;
import com.dortalio.android.R;
import com.dortalio.android.ServiceInt;
import com.dortalio.util.ServerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Add a biller (1155): service menu, biller menu, fields, pickers, validation, and the billers list reloads. */
@RunWith(RobolectricTestRunner.class)
public class AddBillerTest {

	/**
	 * Runs every task queued on the main looper, so clicks that post work or fragment transactions
	 * take effect before the next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row titled name in the list fragment shown in the given frame. */
	static void pick(AddBillerActivity a, int frame, String name) {
		// Idling first lets a pending fragment transaction attach the list before findFragmentById
		// looks it up.
		idle();
		ListView list = ((ListFragment) a.getSupportFragmentManager().findFragmentById(frame)).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds a fresh row view through the adapter for each index instead of reading the
			// list's children. Rows that are off screen are therefore matched too.
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_title);
			if (title.getText().toString().equals(name)) {
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		// Fails here with the name of the missing row, rather than letting a later assertion fail
		// on a field that never changed.
		throw new AssertionError("no row " + name);
	}

	static void touch(EditText field) {
		long t = SystemClock.uptimeMillis();
		// Only an ACTION_DOWN at (1,1) is sent. The date fields are opened with this touch, while
		// the other fields in these tests use performClick.
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	static void pickDate(int year, int month, int day) {
		// Takes the most recent dialog, so this must be called right after the touch that opened
		// the picker.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based as in DatePickerDialog, so 11 and 0 appear as 12 and 01 in the
		// asserted text.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void addBillerThenTheListReloads() throws Exception {
		String user = Fixture.login();
		ServiceInt service = Robolectric.setupService(ServiceInt.class);
		// Feeds the service the responses to requests 1113 and 1138, so billers and parameters are
		// in place before any screen opens.
		service.handleBillers(ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1113\"} }"));
		service.storeParameters(ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1138\"} }"));

		BillersActivity billers = Robolectric.buildActivity(BillersActivity.class).setup().get();
		// The empty view being shown marks the first load as finished with no billers.
		assertTrue(TestBackend.waitFor(() -> billers.findViewById(R.id.emptyView).isShown()));
		billers.findViewById(R.id.btnPayNowLayout).performClick();
		// The started intent is kept so it can be handed back through receiveResult at the end.
		Intent started = shadowOf(billers).getNextStartedActivity();
		AddBillerActivity add = Robolectric.buildActivity(AddBillerActivity.class, started).setup().get();
		EditText serviceField = (EditText) add.findViewById(R.id.etServices);
		EditText billerField = (EditText) add.findViewById(R.id.etPlanOperator);

		// Submitting first with nothing chosen, then with only a service, checks that each missing
		// choice is reported on its own field.
		add.findViewById(R.id.btnPayNowLayout).performClick();
		assertEquals("Please select Service", serviceField.getError().toString());
		serviceField.performClick();
		pick(add, R.id.serviceFragment, "Electricity");
		assertEquals("Electricity", serviceField.getText().toString());
		add.findViewById(R.id.btnPayNowLayout).performClick();
		assertEquals("Please select Biller", billerField.getError().toString());

		billerField.performClick();
		pick(add, R.id.menu_frame, "City Power Board");
		assertEquals("City Power Board", billerField.getText().toString());
		EditText consumer = firstEditText((LinearLayout) add.findViewById(R.id.mDynamicLayout));
		consumer.setText("123");
		add.findViewById(R.id.btnPayNowLayout).performClick();
		// Three digits are rejected, while the ten digits set below go through.
		assertEquals("Please fill valid information", consumer.getError().toString());

		consumer.setText("1234567890");
		add.findViewById(R.id.btnPayNowLayout).performClick();
		assertTrue(TestBackend.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && "Biller added successfully.".equals(shadowOf(d).getMessage().toString());
		}));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(add.isFinishing());
		// Reads the stored biller back from the backend to show the entered number reached it as
		// CustomerRefNo1.
		assertEquals("1234567890", Fixture.billers(user).getJSONObject(0).getString("CustomerRefNo1"));

		// Hands the add screen's result code and intent back to the billers screen after add has
		// finished, before waiting for a single row.
		shadowOf(billers).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView list = (ListView) billers.findViewById(R.id.listView);
		assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
	}

	/**
	 * Depth-first search for the first EditText, returning null if there is none. A nested group
	 * that contains one is searched twice: once to test it and once to return the result.
	 */
	static EditText firstEditText(android.view.ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			android.view.View v = group.getChildAt(i);
			if (v instanceof EditText) return (EditText) v;
			if (v instanceof android.view.ViewGroup && firstEditText((android.view.ViewGroup) v) != null)
				return firstEditText((android.view.ViewGroup) v);
		}
		return null;
	}

	@Test
	public void frequencyDueDateAndBirthDatePickers() {
		AddBillerActivity add = Robolectric.buildActivity(AddBillerActivity.class).setup().get();
		EditText frequency = (EditText) add.findViewById(R.id.etBillFreq);
		EditText dueDate = (EditText) add.findViewById(R.id.etBillDueDt);
		EditText birthDate = (EditText) add.findViewById(R.id.etBillDOB);

		frequency.performClick();
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		// Index 2 picks the third choice, which the assertion expects to read Quarterly.
		shadowOf(choices).clickOnItem(2);
		assertEquals("Quarterly", frequency.getText().toString());

		touch(dueDate);
		pickDate(2026, 11, 24);
		assertEquals("2026/12/24", dueDate.getText().toString());
		touch(birthDate);
		pickDate(1990, 0, 5);
		assertEquals("1990/01/05", birthDate.getText().toString());
		// Checked again to show that picking the birth date left the due date untouched.
		assertEquals("2026/12/24", dueDate.getText().toString());
	}

	@Test
	public void secureLifeShowsFrequencyDueDateAndBirthDateAfterTheAppsOwnSync() throws Exception {
		String user = Fixture.login();
		// Runs the service's handling of an empty intent instead of the canned 1113 and 1138
		// responses. The Insurance service and its billers therefore come from that sync.
		Robolectric.buildIntentService(ServiceInt.class, new Intent()).create().handleIntent();
		AddBillerActivity add = Robolectric.buildActivity(AddBillerActivity.class).setup().get();
		add.findViewById(R.id.etServices).performClick();
		pick(add, R.id.serviceFragment, "Insurance");
		add.findViewById(R.id.etPlanOperator).performClick();
		pick(add, R.id.menu_frame, "Secure Life Insurance");
		EditText frequency = (EditText) add.findViewById(R.id.etBillFreq), dueDate = (EditText) add.findViewById(R.id.etBillDueDt);
		EditText birthDate = (EditText) add.findViewById(R.id.etBillDOB);
		assertTrue(frequency.isShown() && dueDate.isShown() && birthDate.isShown());
		frequency.performClick();
		// Index 4 is expected to be Yearly, as the combined assertion below checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		touch(dueDate);
		pickDate(2026, 11, 24);
		touch(birthDate);
		pickDate(1990, 0, 5);
		assertEquals("Yearly 2026/12/24 1990/01/05", frequency.getText() + " " + dueDate.getText() + " " + birthDate.getText());

		// Each dynamic row is a LinearLayout whose first child is an EditText. Rows 0 and 1 are
		// asserted below to end up as CustomerRefNo1 and CustomerRefNo2 of the stored biller.
		LinearLayout rows = (LinearLayout) add.findViewById(R.id.mDynamicLayout);
		((EditText) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).setText("12345678");
		((EditText) ((LinearLayout) rows.getChildAt(1)).getChildAt(0)).setText("05/01/1990");
		add.findViewById(R.id.btnPayNowLayout).performClick();
		assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Biller added successfully.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		org.json.JSONObject biller = Fixture.billers(user).getJSONObject(0);
		assertEquals("1041 12345678 05/01/1990", biller.getString("BillerId") + " " + biller.getString("CustomerRefNo1") + " " + biller.getString("CustomerRefNo2"));
	}
}
