package com.dortalio.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a cancelable progress dialog while a page loads and dismisses it when loading finishes or
 * fails.
 */
class TrendsWebViewClient extends WebViewClient {
    TrendsWebViewClient(final Trends trends) {
        super();
        this.trends = trends;
    }

    final Trends trends;

    @Override
    public void onPageFinished(final WebView view, final String url) {
        this.trends.progressDialog.dismiss();
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Each page start dismisses any earlier dialog, then creates a new one and stores its
        // reference. Finish and error dismiss the latest one.
        if (this.trends.progressDialog != null) {
            this.trends.progressDialog.dismiss();
        }
        this.trends.progressDialog = ProgressDialog.show(this.trends, "", "Please wait...",
                true);
        this.trends.progressDialog.setCancelable(true);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
                                final String description, final String failingUrl) {
        this.trends.progressDialog.dismiss();
        // Every error other than a timeout shows the fallback page and a network alert. A timeout
        // instead stops loading and shows the fallback page and a timeout alert.
        if (errorCode != WebViewClient.ERROR_TIMEOUT) {
            view.loadData("Sorry. Page Not Available", "text/html", "utf-8");
            AppUtils.showAlert(this.trends, "Sorry. Network is not available",
                    "Network Error", true);
        }
        if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            view.stopLoading();
            view.loadData("Sorry. Page Not Available", "text/html", "utf-8");
            AppUtils.showAlert(this.trends, "Sorry.  Request Time Out",
                    "Network Error", true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webview, final String url) {
        // Links load inside this WebView. Returning true marks the URL as handled here.
        webview.loadUrl(url);
        return true;
    }
}
