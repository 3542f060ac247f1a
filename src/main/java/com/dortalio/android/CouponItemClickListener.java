package com.dortalio.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dortalio.model.Service;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	
	final CouponGridViewActivity activity;
	
	CouponItemClickListener(CouponGridViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		ImageView offerImage = (ImageView) v.findViewById(R.id.ivOffer);
		// The drawing cache must be enabled before getDrawingCache returns the rendered offer
		// image.
		offerImage.setDrawingCacheEnabled(true);
		Bitmap bitmap = offerImage.getDrawingCache();		
		Service service = activity.offers.get(position);		
		// The Base64 image replaces the image path of the Service object held in the offers list, and
		// that object is passed to the dialog.
		service.setImagePath(AppUtils.encodeBitmapToBase64(bitmap));
		activity.showCouponDialog(service);
	}

}
