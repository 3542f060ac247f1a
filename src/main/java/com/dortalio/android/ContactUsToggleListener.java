/*
 * Each click increments initialTopic: an even count shows the FAQ list, title and tabs, and an odd
 * count hides them.
 */
package com.dortalio.android;

import android.view.View;

class ContactUsToggleListener implements View.OnClickListener {
	
	final ContactUsActivity activity;
	
	ContactUsToggleListener(ContactUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		activity.initialTopic++;
		
		// For example, from 0 the first click gives 1 and hides the views, and the second gives 2
		// and shows them again.
		if(activity.initialTopic%2 == 0) {
			
			activity.expandableList.setVisibility(View.VISIBLE);
			activity.pageTitle.setVisibility(View.VISIBLE);
			activity.faqTabs.setVisibility(View.VISIBLE);
		}
		
		else {
			
			activity.expandableList.setVisibility(View.GONE);
			activity.pageTitle.setVisibility(View.GONE);
			activity.faqTabs.setVisibility(View.GONE);
		}
	}
	
}
