/*
 * Tests the registration form. The register helper builds a fresh RegisterActivity, fills the five
 * fields with a fixed pincode and clicks the submit layout. It returns the first field error in
 * form order, or null when the form passed the client checks. A null result only means the request
 * went to the server; the outcome is read from the alert that follows. The success path also
 * checks the stored mobile and user, and that closing the alert opens Home with the registration
 * extras.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.R;
import com.dortalio.android.RegisterActivity;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	RegisterActivity a;

	String register(String name, String mobile, String email, String password) {
		a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// ids and values are parallel arrays; their order is also the order errors are looked up,
		// so when several fields are bad only the first is reported.
		int[] ids = { R.id.etFullName, R.id.etMobileNo, R.id.etEmailID, R.id.etPincode, R.id.etPassword };
		String[] values = { name, mobile, email, "560001", password };
		for (int i = 0; i < ids.length; i++)
			((EditText) a.findViewById(ids[i])).setText(values[i]);
		a.findViewById(R.id.btnLoginLLayout).performClick();
		for (int id : ids) {
			CharSequence e = ((EditText) a.findViewById(id)).getError();
			// Returns at the first field that carries an error.
			if (e != null) return e.toString();
		}
		return null;
	}

	@Test
	public void registersLogsInAndHandsTheUserToHome() throws Exception {
		TestBackend.start();
		String mobile = Accounts.newMobile();
		assertNull(register("Asha Rao", mobile, mobile + "@example.com", "secret1"));
		assertTrue(TestBackend.waitFor(() -> alert().equals("User Registered successfully")));
		assertEquals(mobile, AppUtils.getMobileNo(a));
		assertEquals(mobile, new DatabaseHelper(a).getUser().getMobileNo());
		// The negative button of the success alert is what leads on to Home.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(TestBackend.waitFor(a::isFinishing));
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(AppConstants.REGISTER_SUCCESS_STATUS, home.getStringExtra("registerStatus"));
		assertEquals(AppUtils.getUserId(a), ((UserProfile2) home.getSerializableExtra("userRegisterDetails")).getUserId());
	}

	@Test
	public void validatesEachFieldAndRefusesATakenNumber() throws Exception {
		String mobile = Accounts.newMobile(), email = mobile + "@example.com";
		assertEquals("Please enter Full Name", register("", mobile, email, "secret1"));
		// Each call changes one value of an otherwise valid set, so only that field's check fails;
		// messages must match exactly, double space included.
		assertEquals("Please enter valid  Name ", register("Asha 2", mobile, email, "secret1"));
		assertEquals("Please enter Mobile Number", register("Asha", "", email, "secret1"));
		assertEquals("Please enter valid Mobile Number", register("Asha", "12345", email, "secret1"));
		assertEquals(a.getString(R.string.email_error), register("Asha", mobile, "asha@", "secret1"));
		assertEquals("Please enter Password", register("Asha", mobile, email, ""));
		assertEquals("Minimum 6 characters", register("Asha", mobile, email, "abc"));
		Accounts.register(mobile, "secret1");
		// The number is already taken yet passes the client checks, so the refusal arrives as an
		// alert from the server.
		assertNull(register("Asha", mobile, "other" + email, "secret1"));
		assertTrue(TestBackend.waitFor(() -> alert().equals("This mobile number or email id is already registered")));
		// After that refusal the mobile field is emptied.
		assertEquals("", ((EditText) a.findViewById(R.id.etMobileNo)).getText().toString());
	}
}
