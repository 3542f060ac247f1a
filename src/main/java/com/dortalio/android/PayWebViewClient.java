package com.dortalio.android;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PayWebViewClient extends WebViewClient {
	final PayActivity activity;

	PayWebViewClient(PayActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		activity.progressBar.setProgress(100);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		// Each page start resets the bar to 0 and shows it. onPageFinished hides it again at 100.
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.VISIBLE);

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity, "error", Toast.LENGTH_LONG).show();
		activity.progressBar.setProgress(100);
		activity.progressBar.setVisibility(View.GONE);
		// This replaces the failed page with a short message. Every error other than a timeout
		// raises the generic alert.
		if (errorCode != WebViewClient.ERROR_TIMEOUT) {
			view.loadData("Sorry. Network Error", "text/html", "utf-8");
			AppUtils.showAlert(activity,
					"Sorry. Network is not available", "Network Error", true);
		}
		// A timeout shows its own message page and alert instead of the generic ones.
		if (errorCode == WebViewClient.ERROR_TIMEOUT) {
			view.stopLoading();
			view.loadData("Sorry. Time out", "text/html", "utf-8");
			AppUtils.showAlert(activity,
					"Sorry. Request Time Out", "Network Error", true);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links load in this same WebView. Returning true keeps the system from handling the URL
		// itself.
		view.loadUrl(url);
		return true;
	}
}
