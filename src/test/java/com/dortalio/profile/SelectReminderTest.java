/*
 * Tests the due-bill reminder settings screen. The open helper builds the screen and waits until
 * it is still open and its latest dialog, shown while loading, has closed. The pick helper opens a
 * picker by its view and clicks a row of the shared dialog list; toggle only checks a toggle
 * button. Saved settings are read back by building the screen again. A logged-out user is sent to
 * login, and the form appears once the login result comes back.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dortalio.TestBackend;
import com.dortalio.android.LoginActivity;
import com.dortalio.android.R;
import com.dortalio.android.SelectReminder;
import com.dortalio.model.UserProfile2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectReminderTest {

	SelectReminder a;

	void open() {
		a = Robolectric.buildActivity(SelectReminder.class).setup().get();
		// A closed dialog is the sign that stored settings have loaded; a finishing activity or a
		// missing dialog keeps the wait going.
		assertTrue(TestBackend.waitFor(() -> !a.isFinishing() && ShadowDialog.getLatestDialog() != null
				&& !ShadowDialog.getLatestDialog().isShowing()));
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a picker and takes its row. */
	void pick(int id, int row) {
		a.findViewById(id).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mCustomDialogList)).performItemClick(row);
	}

	void toggle(int id) {
		((ToggleButton) a.findViewById(id)).setChecked(true);
	}

	@Test
	public void savesTheDueBillRemindersAndLoadsThemBack() throws Exception {
		UserProfile2 user = Accounts.loggedIn("secret1");
		open();
		assertEquals("Select", text(R.id.mRemind1));
		// Rows 7 and 2 come back after reload as 10 days and 5 days; a slot with no pick reads
		// Select.
		pick(R.id.mRemind1, 7);
		toggle(R.id.mRemindToggle1);
		pick(R.id.mRemind2, 2);
		toggle(R.id.mRemindToggle2);
		// Row 1 of the time picker is shown back as 1:00 pm - 4:00 pm.
		pick(R.id.mSetTime, 1);
		a.findViewById(R.id.mSaveReminder).performClick();
		// The confirmation names the logged-in user's email.
		assertTrue(TestBackend.waitFor(() -> alert().equals("We will email you at " + user.getEmailId()
				+ " to remind you for due bills.")));
		open();
		assertEquals("10 days", text(R.id.mRemind1));
		assertEquals("5 days", text(R.id.mRemind2));
		assertEquals("Select", text(R.id.mRemind3));
		assertEquals("1:00 pm - 4:00 pm", text(R.id.mSetTime));
		assertTrue(((ToggleButton) a.findViewById(R.id.mRemindToggle2)).isChecked());
	}

	@Test
	public void refusesDisabledUnsetOrRepeatedReminders() throws Exception {
		Accounts.loggedIn("secret1");
		open();
		a.findViewById(R.id.mSaveReminder).performClick();
		// Checks run in turn: all toggles off, then a toggled slot without days, then two slots on
		// the same row.
		assertEquals("All reminders are currently disabled", ShadowToast.getTextOfLatestToast());
		toggle(R.id.mRemindToggle1);
		a.findViewById(R.id.mSaveReminder).performClick();
		assertEquals("Please select days for reminders", ShadowToast.getTextOfLatestToast());
		pick(R.id.mRemind1, 3);
		pick(R.id.mRemind3, 3);
		a.findViewById(R.id.mSaveReminder).performClick();
		// Slot 3 was never toggled on, yet its repeated value is still caught.
		assertEquals("Oops, same value entered!", alert());
	}

	@Test
	public void loggedOutAsksForLoginAndLoadsAfterIt() throws Exception {
		a = Robolectric.buildActivity(SelectReminder.class).setup().get();
		assertEquals("Login", text(R.id.tvSetAReminder));
		assertEquals(View.GONE, a.findViewById(R.id.mReminderParentLayout).getVisibility());
		a.findViewById(R.id.btnSetAReminder).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Accounts.loggedIn("secret1");
		// Result code 1 from login is what makes the screen show the form and load the user's
		// settings.
		shadowOf(a).receiveResult(login, 1, new Intent());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mReminderParentLayout).getVisibility());
		assertTrue(TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
	}
}
