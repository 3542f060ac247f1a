/*
 * Places a phone call to a fixed number when the call button is tapped. When
 * AppUtils.isMarshmallowOrAbove reports true, it first checks the CALL_PHONE runtime permission.
 */
package com.dortalio.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class ContactUsCallListener implements View.OnClickListener {
	
	
	final ContactUsActivity activity;
	
	ContactUsCallListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// Runtime permission check.
		if(AppUtils.isMarshmallowOrAbove()) {
			
			int permissionCheck = ContextCompat.checkSelfPermission(activity,
			        Manifest.permission.CALL_PHONE);

			// Without the permission, no call is made on this click. The user is asked for
			// CALL_PHONE with request code 100, which arrives in the activity's permission result
			// callback.
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

				// Both branches request the permission the same way, so whether a rationale should
				// be shown does not change what happens here.
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
			            Manifest.permission.CALL_PHONE)) {

			        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
			        		100);
			    
				}

				else {
			        ActivityCompat.requestPermissions(activity,
			                new String[]{Manifest.permission.CALL_PHONE},
			                100);
			    }
			}
			
			else {
				
				//Do call action.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:+910000000000"));
				activity.startActivity(intent);
				
			}
			
		} else {
			//Do call action.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:+910000000000"));
			activity.startActivity(intent);
		}
		
	}

}
