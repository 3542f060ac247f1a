/*
 * Drives the login screen under Robolectric and checks what a login leaves behind: the result
 * handed back to the caller, the stored user, the login preference and the emptied cart id. The
 * login helper builds a fresh LoginActivity, fills the id and password fields and clicks the login
 * layout. The field helper and the assertions then read whichever activity was built most
 * recently. Server answers arrive asynchronously, so outcomes are awaited with
 * TestBackend.waitFor. Each account is registered with a new mobile number so tests do not share
 * users.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.ForgotPasswordActivity;
import com.dortalio.android.LoginActivity;
import com.dortalio.android.ProfileActivity;
import com.dortalio.android.R;
import com.dortalio.android.RegisterActivity;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The activity under test; reassigned by each login call, so helpers read the screen built
	 * last.
	 */
	LoginActivity a;

	EditText field(int id) {
		return (EditText) a.findViewById(id);
	}

	/**
	 * Builds a new activity on every call, so a second login in one test starts with empty fields
	 * and no leftover errors.
	 */
	void login(String loginId, String password) {
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		field(R.id.etLoginId).setText(loginId);
		field(R.id.etPassword).setText(password);
		a.findViewById(R.id.btnLoginLLayout).performClick();
	}

	@Test
	public void logsInStoresTheUserClearsTheCartAndHandsTheUserBack() throws Exception {
		TestBackend.start();
		String mobile = Accounts.newMobile();
		Accounts.register(mobile, "secret1");
		// Seeds a cart id before login so the last assertion can show that login empties it to an
		// empty string.
		AppUtils.putPrefString(org.robolectric.RuntimeEnvironment.getApplication(), "CART_ID", "c1");
		// Logs in with the mobile plus a mail domain as the id; the next test logs in with the
		// bare mobile number.
		login(mobile + "@example.com", "secret1");
		assertTrue(TestBackend.waitFor(a::isFinishing));
		// On success the activity finishes with result code 1 and an intent carrying a status and
		// the serialized profile.
		assertEquals(1, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertNotNull(result.getStringExtra("loginStatus"));
		assertEquals(mobile, ((UserProfile2) result.getSerializableExtra("userDetails")).getMobileNo());
		assertTrue(AppUtils.isLoggedIn(a));
		assertEquals(mobile, new DatabaseHelper(a).getUser().getMobileNo());
		assertEquals("", AppUtils.getCartId(a));
	}

	@Test
	public void profileAfterLoginShowsTheServersAlternates() throws Exception {
		String mobile = Accounts.newMobile();
		String id = Accounts.register(mobile, "secret1").getString("UserId");
		// Changes the user's alternate mobile on the server before login, so the profile screen
		// can show 9123456789 only if login carried the server's alternate fields over.
		ServerClient.postJson("{\"RequestHeader\":{\"Code\":\"1164\"},\"RequestBody\":{\"UserId\":\"" + id
				+ "\",\"Mode\":\"M\",\"MobileNo\":\"9123456789\",\"Eamilid\":\"\"}}");
		login(mobile, "secret1");
		assertTrue(TestBackend.waitFor(a::isFinishing));
		ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("9123456789", ((TextView) p.findViewById(R.id.etMobileAlternate)).getText().toString());
	}

	@Test
	public void asksForBothFieldsAndRefusesAWrongPassword() throws Exception {
		// Empty fields are rejected with an error on that field before any request, so these two
		// calls need no wait.
		login("", "secret1");
		assertEquals("You forgot this", field(R.id.etLoginId).getError().toString());
		login("9000000000", "");
		assertEquals("You forgot this", field(R.id.etPassword).getError().toString());
		String mobile = Accounts.newMobile();
		Accounts.register(mobile, "secret1");
		login(mobile, "wrong12");
		// A wrong password shows up only as an alert after the server answers, hence the wait; the
		// login state must stay unset.
		assertTrue(TestBackend.waitFor(() -> alert().equals("Invalid User Id Or Password.")));
		assertFalse(AppUtils.isLoggedIn(a));
	}

	@Test
	public void showsThePasswordAndLinksToRegisterAndForgotPassword() {
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		field(R.id.etPassword).setText("secret1");
		a.findViewById(R.id.showPassIcon).performClick();
		// The first click on the eye icon leaves only the password variation bits; the second
		// click sets class text plus password variation.
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field(R.id.etPassword).getInputType());
		a.findViewById(R.id.showPassIcon).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field(R.id.etPassword).getInputType());
		a.findViewById(R.id.btnRegisterLLayout).performClick();
		// getNextStartedActivity takes started intents in order, so each link is checked right
		// after its own click.
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.tvForgotPassword).performClick();
		assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
