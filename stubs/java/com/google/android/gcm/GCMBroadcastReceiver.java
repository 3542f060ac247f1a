package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the GCM client library's GCMBroadcastReceiver (not served by Maven Central): hands a c2dm RECEIVE or
 * REGISTRATION intent to the app's &lt;package&gt;.GCMIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(GCMRegistrar.serviceIntent(context, intent));
	}
}
