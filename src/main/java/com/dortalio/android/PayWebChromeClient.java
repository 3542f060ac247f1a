/*
 * Passes each page-load progress value (0 to 100) from the WebView to PayActivity.updateProgress,
 * then runs the default handling.
 */
package com.dortalio.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
	final PayActivity activity;
	
	PayWebChromeClient(PayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.updateProgress(progress);
		super.onProgressChanged(view, progress);
	}
}
