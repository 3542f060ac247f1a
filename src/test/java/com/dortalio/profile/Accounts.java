/*
 * Creates test users for the profile tests. newMobile makes ten-digit numbers starting with 8 from
 * a counter seeded from the clock. register posts request 1118 and returns its ResponseBody, and
 * login posts request 1125 and returns the whole reply. loggedIn registers a new number, stores
 * the id, mobile and email in preferences, and saves a matching UserProfile2 through
 * DatabaseHelper. alert and code read the latest dialog message and a reply's result code.
 */
package com.dortalio.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A user registered at the backend stand-in and logged in on the device the way the login tasks store it. */
class Accounts {
	/**
	 * Seeded from nanoTime modulo 1000000, so numbers differ between runs; the counter is shared
	 * by every caller in the JVM.
	 */
	static int seq = (int) (System.nanoTime() % 1000000);

	static String newMobile() {
		// %09d pads the counter to nine digits after the leading 8, so seq 42 gives 8000000042.
		return String.format("8%09d", ++seq);
	}

	static JSONObject register(String mobile, String password) throws Exception {
		// Makes sure the backend is running before the first request.
		TestBackend.start();
		// Values are placed into the JSON text as they are, so they must not contain quotes or
		// backslashes; the email is the mobile at example.com.
		return new JSONObject(ServerClient.postJson("{\"RequestHeader\":{\"Code\":\"1118\",\"AppId\":\"AND\",\"IMEINo\":\"dev\"},"
				+ "\"RequestBody\":{\"FirstName\":\"Asha Rao\",\"MobileNo\":\"" + mobile + "\",\"EmailId\":\"" + mobile
				+ "@example.com\",\"PinCode\":\"560001\",\"Password\":\"" + password + "\"}}")).getJSONObject("ResponseBody");
	}

	static JSONObject login(String loginId, String password) throws Exception {
		return new JSONObject(ServerClient.postJson("{\"RequestHeader\":{\"Code\":\"1125\",\"AppId\":\"AND\",\"IMEINo\":\"dev\"},"
				+ "\"RequestBody\":{\"LoginId\":\"" + loginId + "\",\"Password\":\"" + password + "\",\"ClientIp\":\"\"}}"));
	}

	static UserProfile2 loggedIn(String password) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		JSONObject b = register(newMobile(), password);
		// Preferences get the values from the server's reply, not the inputs.
		AppUtils.putPrefString(ctx, "USER_ID", b.getString("UserId"));
		AppUtils.putPrefString(ctx, "MOBILE_NO", b.getString("MobileNo"));
		AppUtils.putPrefString(ctx, "EMAIL_ID", b.getString("EmailId"));
		UserProfile2 u = new UserProfile2();
		u.setUserId(b.getString("UserId"));
		u.setUserName(b.getString("UserName"));
		u.setEmailId(b.getString("EmailId"));
		u.setMobileNo(b.getString("MobileNo"));
		u.setPinCode(b.getString("PinCode"));
		u.setLastPassChangeDate(b.getString("LastPassChangeDate"));
		u.setAlternateEmail("");
		u.setAlternateMobile("");
		// Returns what saveUser returns, which the tests then use as the logged-in user.
		return new DatabaseHelper(ctx).saveUser(u);
	}

	/** The message of the dialog shown last ("" when none). */
	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog counts as none, so waits keep polling until a new alert is showing.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	static String code(JSONObject reply) throws Exception {
		return reply.getJSONObject("ResponseHeader").getString("Code");
	}
}
