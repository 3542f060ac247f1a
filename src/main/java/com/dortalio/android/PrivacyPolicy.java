/*
 * Shows a privacy page in a WebView under an action bar with an Up button, and pairs custom slide
 * and fade animations with opening the screen and with leaving it by back, Up or finish.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;

public class PrivacyPolicy extends ActionBarActivity {

	//ActionBar
	private ActionBar actionBar;
	// onCreate Method
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.activity_privacy_policy);
		// Entry pair: the new screen slides in while the previous one fades out; finish() and
		// navigateUpTo() play the reverse pair on the way out.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,R.anim.activity_transition_fade_out_prev);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Privacy policy");

		WebView web= (WebView)this.findViewById(R.id.webViewPrivacy);
		web.getSettings().setJavaScriptEnabled(true);
		String summary = "http://www.app-site.example/privacy";
		web.loadUrl(summary);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so this pair replaces the default exit transition.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,R.anim.activity_transition_slide_out_new);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean b=super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,R.anim.activity_transition_slide_out_new);
		return b;
	}

	//OptionMenu  clicklistener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up goes through back handling, which by default finishes the activity and so plays
			// the exit animation set in finish().
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
