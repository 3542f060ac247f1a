package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stands in for Flurry Analytics' FlurryAgent (not served by Maven Central), with the calls this app makes: it only
 * logs the session starts/ends and the event names with android.util.Log.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context) {
		Log.d(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end");
	}

	public static void logEvent(String event) {
		Log.d(TAG, event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.d(TAG, event + " " + params);
	}
}
