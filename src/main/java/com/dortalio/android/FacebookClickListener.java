package com.dortalio.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Stay connected" icon of the thank-you screen: opens the social network's page.
 */
class FacebookClickListener implements View.OnClickListener {
	final ThankyouActivity activity;

	FacebookClickListener(ThankyouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com")));
	}
}
