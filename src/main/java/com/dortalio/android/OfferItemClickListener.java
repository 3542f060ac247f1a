/*
 * Opens the offer dialog for a tapped row of the activity's offers list, first capturing the row's
 * ivOffer image and storing it Base64-encoded in that offer.
 */
package com.dortalio.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dortalio.model.Service;

class OfferItemClickListener implements AdapterView.OnItemClickListener {
	final OffersActivity activity;

	OfferItemClickListener(OffersActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		ImageView imageView = (ImageView) arg1.findViewById(R.id.ivOffer);
		// Enabling the cache first lets getDrawingCache build a bitmap of the image as drawn.
		imageView.setDrawingCacheEnabled(true);
		Bitmap image = imageView.getDrawingCache();

		Service offer = activity.offers.get(pos);
		// The image path is overwritten with the Base64 image, which changes the listed offer itself.
		offer.setImagePath(AppUtils.encodeBitmapToBase64(image));
		activity.showOfferDialog(offer);
	}

}
