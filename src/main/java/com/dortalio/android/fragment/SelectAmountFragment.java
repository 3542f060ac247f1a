/*
 * Sliding-menu list of five amount ranges for the plan selector filter. Rows reuse R.layout.row
 * with the icon hidden and the label in white OpenSans-Light. A tap writes the chosen label into
 * the host's etAmount field and toggles the host's amount menu.
 */
package com.dortalio.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.PlanSelectorFilter;
import com.dortalio.android.R;

public class SelectAmountFragment extends ListFragment {
	/**
	 * Holds the menu last toggled by a row tap; it stays null until a tap in a PlanSelectorFilter
	 * host.
	 */
	SlidingMenu slidingMenu;

	public class AmountAdapter extends ArrayAdapter<AmountItem> {
		Typeface typeface;

		public AmountAdapter(final Context context) {
			super(context, 0);
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
			}
			ImageView icon = null;
			icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconResId);
			// The icon is set and then hidden, so the drawables given to the items below never
			// show.
			icon.setVisibility(View.GONE);

			final TextView title = (TextView) convertView
					.findViewById(R.id.row_title);
			title.setText(getItem(position).label);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16.0f);
			// The font is read from assets on each bind and kept in the typeface field.
			// OpenSans-Light.ttf has to exist in assets, or createFromAsset throws.
			typeface = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Light.ttf");
			title.setTypeface(typeface);
			return convertView;
		}

	}

	private class AmountItem {
		public String label;
		public int iconResId;

		public AmountItem(final String label, final int resId) {
			this.label = label;
			iconResId = resId;
		}

		public String getLabel() {
			return label;
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final AmountAdapter adapter = new AmountAdapter(getActivity());
		// Labels are display text with a rupee sign, and a tap writes exactly this text into
		// etAmount, for example "₹ 101 - ₹ 250".
		adapter.add(new AmountItem("Upto ₹ 100", R.drawable.mobile_logo));
		adapter.add(new AmountItem("₹ 101 - ₹ 250", R.drawable.mobile_logo));
		adapter.add(new AmountItem("₹ 251 - ₹ 500", R.drawable.landline_logo));
		adapter.add(new AmountItem("₹ 501 - ₹ 1000", R.drawable.mobile_logo));
		adapter.add(new AmountItem("Above ₹ 1000", R.drawable.mobile_logo));
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		super.onListItemClick(l, v, position, id);
		// getItemAtPosition returns this adapter's AmountItem for the row, so the cast holds while
		// this adapter backs the list.
		final AmountItem item = (AmountItem) l.getItemAtPosition(position);
		final FragmentActivity context = getActivity();
		// Any other host ignores the tap. etAmount must exist in the host layout, or findViewById
		// returns null and setText throws.
		if (context instanceof PlanSelectorFilter) {
			final PlanSelectorFilter activity = (PlanSelectorFilter) context;
			final EditText value = (EditText) activity
					.findViewById(R.id.etAmount);
			value.setText(item.getLabel());
			slidingMenu = activity.getAmountMenu();
			slidingMenu.toggle();
		}
	}

}
