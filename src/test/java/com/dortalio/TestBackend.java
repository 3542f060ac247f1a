package com.dortalio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortalio.android.AppUtils;
import com.dortalio.server.BackendServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in (stubs/server) in-process for tests, and waits for background work. */
public class TestBackend {
	public static final int PORT = 8585;
	private static BackendServer server;

	/**
	 * Idempotent: starts the server on 8585 once per test class loader. When another JVM on this machine holds 8585
	 * (parallel runs), it takes a free port and points AppUtils's URLs and ServerClient at it.
	 */
	public static synchronized BackendServer start() {
		if (server != null && server.isCurrent()) return server;
		try {
			server = BackendServer.start(PORT);
		} catch (IllegalStateException busy) {
			server = BackendServer.start(0);
		}
		String base = "http://localhost:" + server.port();
		System.setProperty("dortalio.server", base);
		if (server.port() != PORT) {
			AppUtils.masterHandlerUrl = base + "/master";
			AppUtils.receiptUrl = base + "/receipt";
			AppUtils.splogoUrl = base + "/splogo/";
			AppUtils.monthlyStatementUrl = base + "/statement";
			AppUtils.topupUrl = base + "/topup";
			AppUtils.quickPayUrl = base + "/quickpay";
			AppUtils.walletTranLandingUrl = base + "/walletlanding";
			try {
				Field f = Class.forName("com.dortalio.util.ServerClient").getDeclaredField("serverUrl");
				f.setAccessible(true);
				f.set(null, AppUtils.masterHandlerUrl);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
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
