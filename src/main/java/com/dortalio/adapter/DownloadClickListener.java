/*
 * Handles a tap on a receipt's download button. When a network is available, it starts the
 * adapter's download task for the stored transaction id with action "1", which opens the file once
 * it has downloaded.
 */
package com.dortalio.adapter;

import android.view.View;

import com.dortalio.android.fragment.ReceiptFragment;
import com.dortalio.android.AppUtils;

class DownloadClickListener implements android.view.View.OnClickListener
{
	final ReceiptAdapter adapter;
	final String transactionId;
	
	
	DownloadClickListener(ReceiptAdapter adapter,String transactionId)
	{
		this.adapter = adapter;
		this.transactionId = transactionId;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(AppUtils.isNetworkAvailableWithToast(adapter.activity))
		{
			// On Marshmallow and above, the download runs only if
			// ReceiptFragment.permissionGranted is true right after the permission request. Older
			// versions skip the check.
			if(AppUtils.isMarshmallowOrAbove())
			{
				ReceiptFragment.requestStoragePermission(adapter.activity);
				if(ReceiptFragment.permissionGranted) {
					ReceiptAdapter.ReceiptDownloadTask task = adapter.new ReceiptDownloadTask(adapter.activity);
					String[] params = new String[3];
					params[0] = AppUtils.receiptUrl;
					params[1] = transactionId;
					params[2] = "1";
					task.execute(params);
				}
			}
			else
			{
				ReceiptAdapter.ReceiptDownloadTask task = adapter.new ReceiptDownloadTask(adapter.activity);
				String[] params = new String[3];
				params[0] = AppUtils.receiptUrl;
				params[1] = transactionId;
				params[2] = "1";
				task.execute(params);
			}
		}
	}
}
