package com.dortalio.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens a mail to customer care, as the mail icon does in ContactUsActivity.onClick.
 */
class MailLayoutClickListener implements View.OnClickListener {

	final ContactUsActivity activity;

	MailLayoutClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.putExtra(Intent.EXTRA_EMAIL, new String[]{ "care@paynest.example"});
		mail.putExtra(Intent.EXTRA_SUBJECT, "My Android App Query ");
		mail.setType("text/plain");
		activity.startActivity(Intent.createChooser(mail, "Select a mail account"));
	}
}
