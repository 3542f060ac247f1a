package com.dortalio.server;

import static com.dortalio.server.Requests.*;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Users: register, login, profile, passwords, alternate contacts, through the app's encrypted and plain requests. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

	@Test
	public void loginThenProfileUpdateChangesTheLogin() throws Exception {
		String mobile = newMobile(), email = mobile + "@example.com";
		String userId = register(mobile, email, "secret1");
		JSONObject user = login(mobile, "secret1").getJSONObject("ResponseBody");
		for (String k : new String[] { "Address", "BillerId", "IsPwdChangeReq", "IsVerification", "LastLoginDate",
				"LastPassChangeDate", "LastTransactionId", "LastVisitIp", "PinCode", "UserName", "IsUserVerified" })
			user.getString(k);
		assertEquals(userId, user.getString("UserId"));
		assertEquals(email, user.getString("EmailId"));
		// ProfileActivity's 1119 request
		String newEmail = "new" + email;
		JSONObject r = secure("{\"RequestHeader\": { \"Code\": \"1119\"},\"RequestBody\":{\"UserId\": \"" + userId
				+ "\",\"NewEmailId\": \"" + newEmail + "\",\"NewMobile\": \"" + mobile + "\",\"OldEmailId\": \"" + email
				+ "\",\"OldMobile\": \"" + mobile + "\",\"OldPassword\": \"\",\"FirstName\": \"Asha K\",\"PinCode\": \"\",\"ModifiedIP\": \"\"}}");
		assertEquals("0", code(r));
		assertEquals(newEmail, r.getJSONObject("ResponseBody").getString("EmailId"));
		assertEquals("Asha K", login(newEmail, "secret1").getJSONObject("ResponseBody").getString("UserName"));
		assertEquals("1", code(login(email, "secret1")));
		assertEquals("1", code(login(mobile, "wrong")));
	}

	@Test
	public void registerRefusesATakenNumberAndPasswordsChangeOnlyWithTheOldOne() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "one");
		JSONObject again = secure("{\"RequestHeader\": { \"Code\": \"1118\", \"AppId\": \"AND\", \"IMEINo\": \"dev\"},"
				+ "\"RequestBody\":{\"FirstName\": \"B\",\"MobileNo\": \"" + mobile + "\",\"EmailId\": \"other" + mobile
				+ "@example.com\",\"PinCode\": \"0\",\"Password\": \"x\"}}");
		assertEquals("104", code(again));
		String change = "{\"RequestHeader\": { \"Code\": \"1120\"},\"RequestBody\":{\"UserId\": \"" + userId
				+ "\",\"EmailId\": \"\",\"Mobile\": \"\",\"OldPassword\": \"%s\",\"NewPassword\": \"two\",\"FirstName\": \"A\",\"PinCode\": \"\",\"ModifiedIP\": \"\"}}";
		assertEquals("104", code(secure(String.format(change, "bad"))));
		assertEquals("0", code(secure(String.format(change, "one"))));
		assertEquals("0", code(login(mobile, "two")));
		// ForgotPasswordActivity's 1172: the server mails a new password, which then logs in
		assertEquals("0", code(plain("{\"RequestHeader\":{\"Code\":\"1172\"},\"RequestBody\":{\"LoginId\":\"" + mobile + "@example.com\"}}")));
		JSONObject user = login(mobile, BackendServer.lastMessageTo(mobile + "@example.com")).getJSONObject("ResponseBody");
		assertEquals("Y", user.getString("IsPwdChangeReq"));
	}

	@Test
	public void alternateContactIsKeptUntilDeleted() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		String req = "{\"RequestHeader\": { \"Code\": \"%s\"},\"RequestBody\":{\"Eamilid\": \"\",\"UserId\": \"" + userId
				+ "\",\"MobileNo\": \"9000000001\",\"Mode\": \"M\"}}";
		assertEquals("0", code(plain(String.format(req, "1164"))));
		assertEquals("9000000001", login(mobile, "pw").getJSONObject("ResponseBody").getString("AlternateMobileNo"));
		assertEquals("0", code(plain(String.format(req, "1165"))));
		assertEquals("", login(mobile, "pw").getJSONObject("ResponseBody").getString("AlternateMobileNo"));
	}
}
