/*
 * Opens the offer dialog for a tapped coupon row, first turning the row's drawn image into Base64
 * and storing it in the coupon taken from the given list at the same position.
 */
package com.dortalio.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dortalio.model.Service;

import java.util.ArrayList;

class CouponItemClickListener2 implements AdapterView.OnItemClickListener {
	final OffersActivity activity;
	final ArrayList coupons;

	CouponItemClickListener2(OffersActivity a, ArrayList c) {
		activity = a;
		coupons = c;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		ImageView imageView = (ImageView) arg1
				.findViewById(R.id.coupon_item_image);
		// Caching is switched on first so getDrawingCache builds a bitmap of what the row shows
		// now.
		imageView.setDrawingCacheEnabled(true);
		Bitmap image = imageView.getDrawingCache();

		Service offer = (Service) coupons.get(pos);
		// The image path is overwritten with the Base64 image, which changes the coupon in the list.
		offer.setImagePath(AppUtils.encodeBitmapToBase64(image));
		activity.showOfferDialog(offer);

	}
}
