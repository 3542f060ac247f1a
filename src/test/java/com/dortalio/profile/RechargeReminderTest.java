/*
 * Checks the recharge reminder screen after one successful transaction has been saved to the local
 * database, which gives its list a row. The remind helper clicks that row, presses the dialog's up
 * arrow a given number of times and applies. A second reminder on the same row is refused. The
 * recharge button then hands over to the recharge screen and finishes this one.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.dortalio.TestBackend;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.RechargeReminder;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeReminderTest {

	RechargeReminder a;

	/** Taps the recharge, steps the day counter up and applies. */
	void remind(int steps) {
		shadowOf((ListView) a.findViewById(R.id.listView)).performItemClick(0);
		Dialog d = ShadowDialog.getLatestDialog();
		for (int i = 0; i < steps; i++)
			d.findViewById(R.id.ivUpArrow).performClick();
		d.findViewById(R.id.btnApplyLayout).performClick();
	}

	@Test
	public void remindsOfAPastRechargeOnceAndOffersANewOne() throws Exception {
		TestBackend.start();
		TransactionResponse t = new TransactionResponse();
		t.setStatus("Success");
		// The transaction id and the mobile both come from newMobile, so repeated runs against the
		// same backend do not clash.
		t.setTransactionId("T" + Accounts.newMobile());
		t.setAmount("149");
		t.setMobileNo(Accounts.newMobile());
		new DatabaseHelper(RuntimeEnvironment.getApplication()).saveTransactionResponse(t);
		a = Robolectric.buildActivity(RechargeReminder.class).setup().get();
		// Two presses of the up arrow yield the 5 days named in the alert.
		remind(2);
		assertTrue(TestBackend.waitFor(() -> alert().equals("Reminder is set for 5 Days")));
		remind(0);
		assertTrue(TestBackend.waitFor(() -> alert().equals("A reminder is already set for this recharge")));
		a.findViewById(R.id.btnRecharge).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RechActivity.class.getName(), next.getComponent().getClassName());
		// The recharge screen is opened with intabno 1, and this screen finishes.
		assertEquals(1, next.getIntExtra("intabno", 0));
		assertTrue(a.isFinishing());
	}
}
