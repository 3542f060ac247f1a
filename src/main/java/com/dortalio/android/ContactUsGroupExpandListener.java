/*
 * Collapses the previously expanded FAQ group whenever a different group expands. The latest
 * expanded position is kept in expandedGroup, which starts at -1 before any expansion.
 */
package com.dortalio.android;

import android.widget.ExpandableListView;

class ContactUsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	
	final ContactUsActivity activity;
	int expandedGroup;
	
	ContactUsGroupExpandListener(ContactUsActivity activity) {
		
		this.activity = activity;
		expandedGroup = -1; //Default
		
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		
		if( groupPosition != this.expandedGroup ) {
			activity.expandableList.collapseGroup( this.expandedGroup );
		}
		
		this.expandedGroup = groupPosition;
		
	}

}
