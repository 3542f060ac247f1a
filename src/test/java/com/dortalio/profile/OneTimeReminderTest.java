/*
 * Tests the one-time reminder screen. The create helper fills a date some days from today, picks
 * time slot 2, types a note and clicks create. Tests then read either field errors, which are set
 * at once, or alerts that appear after the server answers. A second create with the same values
 * checks that a reminder already set for that time is refused.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.OneTimeReminder;
import com.dortalio.android.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OneTimeReminderTest {

	OneTimeReminder create(int daysAhead, String note) {
		OneTimeReminder a = Robolectric.buildActivity(OneTimeReminder.class).setup().get();
		Calendar c = Calendar.getInstance();
		// A daysAhead of 0 gives today's date, which the screen rejects; 1 is the earliest value
		// the second test accepts.
		c.add(Calendar.DATE, daysAhead);
		((EditText) a.findViewById(R.id.etWhen)).setText(AppUtils.formatDate(c.getTime()));
		((Spinner) a.findViewById(R.id.spTime)).setSelection(2);
		((EditText) a.findViewById(R.id.etNote)).setText(note);
		a.findViewById(R.id.btnCreateLLayout).performClick();
		return a;
	}

	@Test
	public void createsAOneTimeReminderAndClosesOnOk() throws Exception {
		Accounts.loggedIn("secret1");
		OneTimeReminder a = create(3, "Pay the rent");
		assertTrue(TestBackend.waitFor(() -> alert().equals("One Time reminder is created")));
		// Pressing OK on the success alert is what finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestBackend.waitFor(a::isFinishing));
		create(3, "Pay the rent");
		assertTrue(TestBackend.waitFor(() -> alert().equals("Sorry! Reminder is already set for this time")));
	}

	@Test
	public void refusesAPastDateAndAnEmptyNote() throws Exception {
		OneTimeReminder a = create(0, "Pay the rent");
		assertEquals("Date cannot be earlier than tomorrow", ((EditText) a.findViewById(R.id.etWhen)).getError().toString());
		// A note of a single space is refused like an empty one.
		a = create(1, " ");
		assertEquals("Please Enter Note", ((EditText) a.findViewById(R.id.etNote)).getError().toString());
		// Neither invalid form reached the server, so no alert dialog was shown at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
