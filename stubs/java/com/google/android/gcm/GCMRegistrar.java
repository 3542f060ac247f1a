package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stands in for the GCM client library's GCMRegistrar (com.google.android.gcm, not served by Maven Central), with the
 * calls this app makes. There is no push service behind it: register() makes up a registration id and hands it at
 * once, as the REGISTRATION intent the push service would send, to the app's &lt;package&gt;.GCMIntentService, whose
 * GCMBaseIntentService stores it and calls onRegistered.
 */
public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String PREFS = "com.google.android.gcm";

	/** Every device can use the stand-in. */
	public static void checkDevice(Context context) {
	}

	/** The manifest's entries are not checked. */
	public static void checkManifest(Context context) {
	}

	/** The stored registration id, "" when there is none. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
	}

	public static void register(Context context, String... senderIds) {
		context.startService(serviceIntent(context, new Intent(ACTION_REGISTRATION))
				.putExtra("registration_id", senderIds[0] + ":" + UUID.randomUUID()));
	}

	/** Addresses intent to the app's default GCM service, &lt;package&gt;.GCMIntentService. */
	static Intent serviceIntent(Context context, Intent intent) {
		return intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
	}
}
