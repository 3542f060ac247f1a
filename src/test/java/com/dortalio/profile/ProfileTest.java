/*
 * Exercises the profile screen for a user set up by Accounts.loggedIn: viewing, editing, saving
 * and the alternate-email dialog. Saves go to the server asynchronously. Each test therefore waits
 * for a success alert or a changed field. It then checks the server's copy by logging in again
 * through Accounts.login and the local copy through DatabaseHelper.getUser. Profile fields start
 * disabled; the edit button enables them and a successful save disables them again.
 */
package com.dortalio.profile;

import static com.dortalio.profile.Accounts.alert;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.ProfileActivity;
import com.dortalio.android.R;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	ProfileActivity a;

	EditText field(int id) {
		return (EditText) a.findViewById(id);
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks one of the alternate-contact dialog's views. */
	android.view.View dialog(int id) {
		// Looks the view up in the latest shown dialog, which is the alternate-email popup opened
		// from txtAddEmail.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void showsEditsAndSavesTheProfileWithItsPincode() throws Exception {
		UserProfile2 user = Accounts.loggedIn("secret1");
		a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("Asha Rao", text(R.id.etUser));
		assertEquals(user.getEmailId(), text(R.id.etEmail));
		a.findViewById(R.id.btnEditProfLayout).performClick();
		// The fields are read-only until the edit button is clicked.
		assertTrue(field(R.id.etUser).isEnabled());
		field(R.id.etUser).setText("Asha K");
		field(R.id.etPincode).setText("560002");
		a.findViewById(R.id.btnSaveProfLayout).performClick();
		assertTrue(TestBackend.waitFor(() -> alert().equals("Profile updated successfully")));
		// Logging in again returns the server's stored profile under ResponseBody, so the new name
		// and pincode are read from there rather than from the screen.
		JSONObject server = Accounts.login(user.getMobileNo(), "secret1").getJSONObject("ResponseBody");
		assertEquals("Asha K", server.getString("UserName"));
		assertEquals("560002", server.getString("PinCode"));
		assertEquals("560002", new DatabaseHelper(a).getUser().getPinCode());
		assertFalse(field(R.id.etUser).isEnabled());
	}

	@Test
	public void refusesAnUnchangedOrInvalidProfile() throws Exception {
		Accounts.loggedIn("secret1");
		a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		a.findViewById(R.id.btnEditProfLayout).performClick();
		a.findViewById(R.id.btnSaveProfLayout).performClick();
		// Saving with no change is refused by an alert before any field is validated.
		assertEquals("Please Edit Profile", alert());
		field(R.id.etUser).setText("Asha 2");
		a.findViewById(R.id.btnSaveProfLayout).performClick();
		// Messages are matched exactly, including the trailing space here and the double space
		// below; a digit in the name fails the name check.
		assertEquals("Please enter valid Name ", field(R.id.etUser).getError().toString());
		field(R.id.etUser).setText("Asha");
		field(R.id.etMobile).setText("12345");
		a.findViewById(R.id.btnSaveProfLayout).performClick();
		assertEquals("Please enter valid  Mobile Number", field(R.id.etMobile).getError().toString());
	}

	@Test
	public void addsChangesAndDeletesTheAlternateEmail() throws Exception {
		UserProfile2 user = Accounts.loggedIn("secret1");
		a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		a.findViewById(R.id.txtAddEmail).performClick();
		EditText alternate = (EditText) dialog(R.id.mAlternateEmail);
		alternate.setText(user.getEmailId());
		dialog(R.id.mTxtSave).performClick();
		// The primary email cannot also be the alternate; the dialog stays open with an error on
		// its field.
		assertEquals("Email Id already exist", alternate.getError().toString());
		alternate.setText("first@example.com");
		dialog(R.id.mTxtSave).performClick();
		assertTrue(TestBackend.waitFor(() -> text(R.id.etEmailAlternate).equals("first@example.com")));
		assertEquals("Edit", text(R.id.txtAddEmail));
		a.findViewById(R.id.txtAddEmail).performClick();
		alternate.setText("second@example.com");
		dialog(R.id.mTxtCancel).performClick();
		assertTrue(TestBackend.waitFor(() -> text(R.id.etEmailAlternate).equals("second@example.com")));
		assertEquals("second@example.com", alternateAtServer(user));
		a.findViewById(R.id.txtAddEmail).performClick();
		// The third save clears the alternate: the link text returns to Add, and both the server
		// and local copies become empty.
		dialog(R.id.mTxtSave).performClick();
		assertTrue(TestBackend.waitFor(() -> text(R.id.txtAddEmail).equals("Add")));
		assertEquals("", alternateAtServer(user));
		assertEquals("", new DatabaseHelper(a).getUser().getAlternateEmail());
	}

	/**
	 * Reads the alternate email the server holds by logging in again with the test password.
	 */
	String alternateAtServer(UserProfile2 user) throws Exception {
		return Accounts.login(user.getMobileNo(), "secret1").getJSONObject("ResponseBody").getString("AlternateEmailId");
	}
}
