package com.dortalio.server;

import com.dortalio.TestBackend;
import com.dortalio.util.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortalio.android.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** WebPaymentPoster's form post "FIELD=<3DES><@|><md5>" of json; returns what the page hands to Mobile.redirect. */
	static JSONObject webPost(String url, String field, String json) throws Exception {
		String enc = AppUtils.encrypt3DES(json);
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write((field + "=" + URLEncoder.encode(enc, "UTF-8") + "<@|>" + AppUtils.md5Hex(enc)).getBytes("UTF-8"));
		}
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		try (InputStream in = con.getInputStream()) { for (int b; (b = in.read()) != -1;) page.write(b); }
		Matcher m = Pattern.compile("Mobile\\.redirect\\(\"([^<]+)<@\\|>([0-9a-f]+)\"\\)").matcher(page.toString("UTF-8"));
		assertTrue(m.find());
		assertEquals(AppUtils.md5Hex(m.group(1)), m.group(2));
		return new JSONObject(AppUtils.decrypt3DES(m.group(1)));
	}

	/** A PDF download as the app's adapters do it (form POST, HTTP 200, Content-Length >= 500); returns the length or the HTTP code. */
	static int download(String url, String form) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) { out.write(form.getBytes("UTF-8")); }
		if (con.getResponseCode() != 200) return con.getResponseCode();
		assertEquals("application/pdf", con.getContentType());
		return con.getContentLength();
	}
}
