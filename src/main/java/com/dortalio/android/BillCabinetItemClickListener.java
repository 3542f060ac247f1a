/*
 * Opens the bill detail screen for the tapped row, using the Banner at the same position in the
 * activity's bills list.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BillCabinetItemClickListener implements AdapterView.OnItemClickListener {

	final BillCabinetActivity activity;

	BillCabinetItemClickListener(final BillCabinetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final com.dortalio.model.Banner banner = activity.bills.get(position);

		final Intent bills = new Intent(activity,
				BillCabinetDetailActivity.class);
		// The link, caption and title travel under the keys "accNo", "title" and "billerName";
		// whatever reads them has to use these same keys.
		bills.putExtra("accNo", banner.getLink());
		bills.putExtra("title", banner.getCaption());
		bills.putExtra("billerName", banner.getTitle());
		activity.startActivity(bills);

	}

}
