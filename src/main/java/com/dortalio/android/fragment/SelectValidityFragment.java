/*
 * Single-choice list of fixed plan validity ranges shown in a sliding menu. onActivityCreated
 * fills a custom adapter with six ranges. Each row is drawn as a white 16 sp title in a light font
 * with its icon hidden. A tap writes the chosen title into the host's etValidity field and toggles
 * the host's validity menu, but only when the host activity is a PlanSelectorFilter.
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

public class SelectValidityFragment extends ListFragment {
	
	SlidingMenu slidingMenu;


	/**
	 * Row model pairing a display title with a drawable id; the id is set on each row's icon even
	 * though the icon is then hidden.
	 */
	private class ValidityItem {
		public String title;
		public int iconRes;

		public ValidityItem(String t, int iRes) {
			title = t;
			iconRes = iRes;
		}

		public String getTitle() {
			return title;
		}

	}

	public class ValidityAdapter extends ArrayAdapter<ValidityItem> {

		Typeface typeface;

		public ValidityAdapter(Context context) {
			// Layout resource 0 is passed because getView inflates R.layout.row itself instead of
			// using ArrayAdapter's default view.
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused when one is given, so every property is set again on
			// each call to replace values left from its previous position.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
				 R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconRes);
			icon.setVisibility(View.GONE);
			TextView title = (TextView) convertView
					.findViewById(R.id.row_title);
			title.setText(getItem(position).title);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16);
			// getActivity() here belongs to the enclosing fragment, which this inner adapter class
			// can reach.
			typeface = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Light.ttf");
			title.setTypeface(typeface);
			return convertView;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ValidityAdapter adapter = new ValidityAdapter(getActivity());
		adapter.add(new ValidityItem("Upto 7 days", R.drawable.mobile_logo));
		adapter.add(new ValidityItem("8 - 15 days", R.drawable.mobile_logo));
		adapter.add(new ValidityItem("16 - 30 days", R.drawable.landline_logo));
		adapter.add(new ValidityItem("31 - 90 days", R.drawable.mobile_logo));
        adapter.add(new ValidityItem("Above 90 days", R.drawable.mobile_logo));
		adapter.add(new ValidityItem("Lifetime", R.drawable.mobile_logo));

		setListAdapter(adapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.list, null);

		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The cast holds because this list's adapter holds only ValidityItem objects.
		ValidityItem item = (ValidityItem) l.getItemAtPosition(position);

        FragmentActivity faActivity = getActivity();
        if (faActivity instanceof PlanSelectorFilter) {
            PlanSelectorFilter activity = (PlanSelectorFilter) faActivity;
            EditText  validityText = (EditText) activity
                    .findViewById(R.id.etValidity);
            validityText.setText(item.getTitle());
            slidingMenu = activity.getValidityMenu();
            slidingMenu.toggle();

        }

	}

}
