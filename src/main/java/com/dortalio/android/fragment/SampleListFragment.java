/*
 * List fragment showing six fixed navigation entries, each an icon and a label drawn by
 * SampleListAdapter into R.layout.row. It adds no click handling of its own.
 */
package com.dortalio.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.android.R;

public class SampleListFragment extends ListFragment {

	public class SampleListAdapter extends ArrayAdapter<SampleItem> {

		public SampleListAdapter(final Context context) {
			super(context, 0);
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// A recycled row is reused as it is, and only a null convertView inflates a new one.
			// Every bind overwrites both icon and title, so nothing from an earlier row remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
			}
			((ImageView) convertView.findViewById(R.id.row_icon))
					.setImageResource(getItem(position).iconResId);
			final TextView title = (TextView) convertView
					.findViewById(R.id.row_title);
			title.setText(getItem(position).label);
			title.setTextColor(Color.BLACK);
			// setTextSize with a bare float uses scaled pixels, so the labels are 16sp and black.
			title.setTextSize(16.0F);
			return convertView;
		}

	}

	private class SampleItem {
		public String label;
		public int iconResId;

		public SampleItem(final String label, final int resId) {
			this.label = label;
			iconResId = resId;
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Rows appear in insertion order, from Transactions at position 0 to Settings at position
		// 5.
		final SampleListAdapter adapter = new SampleListAdapter(getActivity());
		adapter.add(new SampleItem("Transactions",
				R.drawable.nav_check_transaction_status));
		adapter.add(new SampleItem("Plan Selector", R.drawable.nav_plan_selector));
		adapter.add(new SampleItem("Feedback", R.drawable.nav_feedback));
		adapter.add(new SampleItem("About", R.drawable.nav_about));
		adapter.add(new SampleItem("Contact", R.drawable.nav_customer_care));
		adapter.add(new SampleItem("Settings", R.drawable.nav_settings));
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// ListFragment expects this layout to hold a ListView with id android:id/list, which
		// setListAdapter fills.
		return inflater.inflate(R.layout.list, null);
	}

}
