package com.dortalio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dortalio.android.AppUtils;
import com.dortalio.util.ServerClient;

import com.dortalio.server.BackendServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in (stubs/server) in-process for tests, and waits for background work. */
public class TestBackend {
	public static final int PORT = Integer.getInteger("dortalio.port", 8585);
	private static BackendServer server;

	/** Idempotent: starts the server on 8585, AppUtils's default address (-Ddortalio.port / -Ddortalio.server to move both), once per test class loader. */
	public static synchronized BackendServer start() {
		if (server == null || !server.isCurrent()) server = BackendServer.start(PORT);
		return server;
	}

	/** Registers a user (1118) with MOBILE@example.com and stores it as logged in, as the login tasks do; returns its id. */
	public static String loggedIn(String mobile) throws Exception {
		start();
		JSONObject b = new JSONObject(ServerClient.postJson("{\"RequestHeader\":{\"Code\":\"1118\",\"AppId\":\"AND\",\"IMEINo\":\"dev\"},"
				+ "\"RequestBody\":{\"FirstName\":\"Asha\",\"MobileNo\":\"" + mobile + "\",\"EmailId\":\"" + mobile
				+ "@example.com\",\"PinCode\":\"560001\",\"Password\":\"pw\"}}")).getJSONObject("ResponseBody");
		Context ctx = RuntimeEnvironment.getApplication();
		AppUtils.putPrefString(ctx, "USER_ID", b.getString("UserId"));
		AppUtils.putPrefString(ctx, "MOBILE_NO", mobile);
		AppUtils.putPrefString(ctx, "EMAIL_ID", mobile + "@example.com");
		return b.getString("UserId");
	}

	/** Idles the main looper every 50 ms until cond holds or 20 s pass; returns cond's last value. */
	public static boolean waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
		}
	}
}
