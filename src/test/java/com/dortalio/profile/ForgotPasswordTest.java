/*
 * Submits ForgotPasswordActivity with an email. For a registered email, the server mails a new
 * password, which the test reads back with BackendServer.lastMessageTo and uses to log in. An
 * email that fails the form check sets a field error with no alert, and an unknown but valid email
 * shows the server's refusal.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dortalio.TestBackend;
import com.dortalio.android.ForgotPasswordActivity;
import com.dortalio.android.R;
import com.dortalio.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	/**
	 * Builds a new activity on each call, then types the email and submits.
	 */
	ForgotPasswordActivity submit(String email) {
		ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.etEmailIdForget)).setText(email);
		a.findViewById(R.id.btnSubmitForget).performClick();
		return a;
	}

	@Test
	public void mailsANewPasswordThatLogsIn() throws Exception {
		String mobile = Accounts.newMobile(), email = mobile + "@example.com";
		Accounts.register(mobile, "secret1");
		ForgotPasswordActivity a = submit(email);
		assertTrue(TestBackend.waitFor(() -> alert().equals("Password is sent to registered Email ID.")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(TestBackend.waitFor(a::isFinishing));
		// The mailed password is the last message sent to that email, and logging in with it
		// returns code 0.
		assertEquals("0", Accounts.code(Accounts.login(mobile, BackendServer.lastMessageTo(email))));
	}

	@Test
	public void refusesAnInvalidEmailAndShowsTheServersAnswerForAnUnknownOne() throws Exception {
		ForgotPasswordActivity a = submit("asha@");
		assertEquals(a.getString(R.string.email_error), ((EditText) a.findViewById(R.id.etEmailIdForget)).getError().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// This test has made no register call to start the backend, so it is started before the
		// request.
		TestBackend.start();
		// A newly generated number gives an email that is not registered.
		submit("nobody" + Accounts.newMobile() + "@example.com");
		assertTrue(TestBackend.waitFor(() -> alert().equals("This email id is not registered")));
	}
}
