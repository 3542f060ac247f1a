/*
 * Handles a tap on a receipt's share button. When a network is available, it calls the adapter's
 * startDownload, which runs the task with action "2" so the file is shared after it downloads.
 */
package com.dortalio.adapter;

import android.view.View;

import com.dortalio.android.fragment.ReceiptFragment;
import com.dortalio.android.AppUtils;

class ShareClickListener implements android.view.View.OnClickListener
{
	final ReceiptAdapter adapter;
	final String transactionId;
	
	ShareClickListener(ReceiptAdapter adapter,String transactionId)
	{ 
		this.adapter = adapter;
		this.transactionId = transactionId;
	}
	
	@Override
	public void onClick(View v)
	{
		if(AppUtils.isNetworkAvailableWithToast(adapter.activity))
		{
			// As with download, Marshmallow and above also require
			// ReceiptFragment.permissionGranted to be true after the request.
			if(AppUtils.isMarshmallowOrAbove())
			{
				ReceiptFragment.requestStoragePermission(adapter.activity);
				if(ReceiptFragment.permissionGranted)
					adapter.startDownload(transactionId);
			}
			else
				adapter.startDownload(transactionId);
		}
	}
}
