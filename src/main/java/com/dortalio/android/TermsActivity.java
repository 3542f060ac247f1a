/*
 * Shows the terms page in a WebView under an action bar with an up button. Each way out plays the
 * same back animation, matching the slide-in played on entry.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

public class TermsActivity extends ActionBarActivity
		implements
			View.OnClickListener {

	private ActionBar actionBar;

	@Override
	public void finish() {

		super.finish();
		// Called after super.finish so this transition replaces the default exit animation.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	/**
	 * navigateUpTo exists only from API 16, hence the annotation; it plays the same exit animation
	 * as finish.
	 */
	@TargetApi(16)
	@Override
	public boolean navigateUpTo(Intent upIntent) {

		boolean value = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);

		return value;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default :
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView because a theme must be set before the views
		// are inflated.
		AppUtils.applyTheme(this);
		setContentView(R.layout.terms_details);

		// Set right after the content so the entry animation replaces the default one.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Terms");

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://www.terms-site.example/terms");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
			// The up button acts as back, which finishes this activity and so plays the back
			// animation from finish.
			case android.R.id.home :
				onBackPressed();
				result = true;
				break;

			default :
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

}
