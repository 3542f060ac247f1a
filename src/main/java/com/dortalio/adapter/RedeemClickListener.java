package com.dortalio.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dortalio.model.Service;

/**
 * Redeem button of an offer row: opens the offer's address (its offer URL) with ACTION_VIEW.
 */
class RedeemClickListener implements View.OnClickListener {
	final OffersAdapter adapter;
	final Service offer;

	RedeemClickListener(OffersAdapter adapter, Service offer) {
		this.adapter = adapter;
		this.offer = offer;
	}

	@Override
	public void onClick(View v) {
		if (offer.getUrl() != null && offer.getUrl().length() != 0) {
			adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getUrl())));
		} else {
			Toast.makeText(adapter.context, "Unable to redeem offer at the moment", Toast.LENGTH_SHORT).show();
		}
	}
}
