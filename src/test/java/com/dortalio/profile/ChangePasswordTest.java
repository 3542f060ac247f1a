/*
 * Drives ChangePasswordActivity with a user registered and logged in through Accounts. A
 * successful change shows the success alert, and after its negative button the screen finishes
 * with result code 1. The new password then logs in with code 0, and the same user is still stored
 * locally. The second test runs the field checks, which set errors without any alert. It then
 * tries a wrong old password, which reaches the server and shows the server's refusal.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dortalio.TestBackend;
import com.dortalio.android.ChangePasswordActivity;
import com.dortalio.android.R;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	/**
	 * Each call builds a new activity with the user and an empty alternate email and mobile, fills
	 * both fields and submits at once.
	 */
	ChangePasswordActivity change(UserProfile2 user, String oldPassword, String newPassword) {
		Intent i = new Intent().putExtra("userDetails", user).putExtra("alternateEmail", "").putExtra("alternateMobile", "");
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, i).setup().get();
		((EditText) a.findViewById(R.id.etOldPwd)).setText(oldPassword);
		((EditText) a.findViewById(R.id.etNewPwd)).setText(newPassword);
		a.findViewById(R.id.btnLoginLLayout).performClick();
		return a;
	}

	/**
	 * Returns null when the field has no error.
	 */
	String error(ChangePasswordActivity a, int id) {
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	@Test
	public void changesThePasswordAndHandsBackResultOne() throws Exception {
		UserProfile2 user = Accounts.loggedIn("secret1");
		ChangePasswordActivity a = change(user, "secret1", "secret2");
		// The server call is asynchronous, so the test polls for the alert.
		assertTrue(TestBackend.waitFor(() -> alert().equals("Password changed successfully")));
		// In this flow the negative button closes the screen, which then reports result 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(TestBackend.waitFor(a::isFinishing));
		assertEquals(1, shadowOf(a).getResultCode());
		// Logging in with the new password returns code 0.
		assertEquals("0", Accounts.code(Accounts.login(user.getMobileNo(), "secret2")));
		assertEquals(user.getUserId(), new DatabaseHelper(a).getUser().getUserId());
	}

	@Test
	public void validatesBothPasswordsAndShowsAWrongOldOne() throws Exception {
		UserProfile2 user = Accounts.loggedIn("secret1");
		assertEquals("Please enter Old Password", error(change(user, "", "secret2"), R.id.etOldPwd));
		// abc is rejected as an invalid password by the form, while secret1 and secret2 pass the
		// check.
		assertEquals("Please enter valid Old Password", error(change(user, "abc", "secret2"), R.id.etOldPwd));
		assertEquals("Please enter New Password", error(change(user, "secret1", ""), R.id.etNewPwd));
		assertEquals("Please enter valid New Password", error(change(user, "secret1", "abc"), R.id.etNewPwd));
		// The same letters in a different case count as the same password.
		assertEquals("Old and New Password should not be same", error(change(user, "secret1", "SECRET1"), R.id.etNewPwd));
		// All five cases were stopped in the form, and no alert has been shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// wrong12 passes the form's checks, so it is sent and the server refuses it.
		change(user, "wrong12", "secret2");
		assertTrue(TestBackend.waitFor(() -> alert().equals("Old password is incorrect")));
	}
}
