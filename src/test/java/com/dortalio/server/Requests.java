package com.dortalio.server;

import com.dortalio.TestBackend;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

/** Sends requests the way the app's tasks do (ServerClient against the in-process backend) and reads the replies. */
class Requests {
	static int seq = (int) (System.nanoTime() % 1000000);

	static {
		TestBackend.start();
	}

	/** A mobile number no other test uses. */
	static String newMobile() {
		return String.format("9%09d", ++seq);
	}

	static JSONObject plain(String json) throws Exception {
		return new JSONObject(ServerClient.postString(json));
	}

	static JSONObject secure(String json) throws Exception {
		return new JSONObject(ServerClient.postJson(json));
	}

	static String code(JSONObject reply) throws Exception {
		return reply.getJSONObject("ResponseHeader").getString("Code");
	}

	/** RegisterActivity's 1118 request (postJson); returns the new user's id. */
	static String register(String mobile, String email, String password) throws Exception {
		JSONObject r = secure("{\"RequestHeader\": { \"Code\": \"1118\", \"AppId\": \"AND\", \"IMEINo\": \"dev\"},"
				+ "\"RequestBody\":{\"FirstName\": \"Asha\",\"MobileNo\": " + JSONObject.quote(mobile) + ",\"EmailId\": "
				+ JSONObject.quote(email) + ",\"PinCode\": \"0\",\"Password\": " + JSONObject.quote(password) + "}}");
		return r.getJSONObject("ResponseBody").getString("UserId");
	}

	/** The login request of TabActivity / CartActionEventActivity (1125, postJson). */
	static JSONObject login(String loginId, String password) throws Exception {
		return secure("{\"RequestHeader\": { \"Code\": \"1125\", \"AppId\": \"AND\", \"IMEINo\": \"dev\"},\"RequestBody\":{\"LoginId\": "
				+ JSONObject.quote(loginId) + ",\"Password\": " + JSONObject.quote(password) + ",\"ClientIp\": \"\"}}");
	}
}
