package com.dortalio.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dortalio.model.Service;

class OfferRedeemClickListener implements View.OnClickListener {
	final OffersActivity activity;
	final Service offer;

	OfferRedeemClickListener(OffersActivity a, Service o1) {
		activity = a;
		offer = o1;
	}

	@Override
	public void onClick(View v1) {
		// The offer URL is opened as a URI with ACTION_VIEW. A null or empty value only shows a
		// toast.
		if (offer.getUrl() != null && offer.getUrl().length() != 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer
					.getUrl()));
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.context,
					"Unable to redeem offer at the moment", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
