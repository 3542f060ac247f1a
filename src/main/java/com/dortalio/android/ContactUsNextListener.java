/*
 * Advances the contact screen's topic index by one, then refreshes its title and FAQ list for the
 * new topic.
 */
package com.dortalio.android;

import android.view.View;

class ContactUsNextListener implements View.OnClickListener {
	
	final ContactUsActivity activity;
	
	ContactUsNextListener(ContactUsActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.topic++;
		activity.updateTitle();
		activity.populateFaqs();
	}
}
