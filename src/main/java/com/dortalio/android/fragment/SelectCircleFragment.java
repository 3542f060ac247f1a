/*
 * Shows a fixed list of circle names in a sliding menu and, when one is tapped inside
 * PlanSelectorActivity, copies that name into the activity's etCircles field and toggles the
 * activity's circle menu. onActivityCreated fills a CircleAdapter with hard-coded CircleItem
 * entries, onCreateView supplies the list layout, and CircleAdapter.getView renders each row from
 * R.layout.row. The tapped item goes from its list position straight back to the host activity;
 * apart from the last SlidingMenu reference, no state is kept between taps.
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
import com.dortalio.android.PlanSelectorActivity;
import com.dortalio.android.R;

public class SelectCircleFragment extends ListFragment {

	/**
	 * Holds the menu last fetched from the host activity; it is reassigned on each click rather
	 * than set up front.
	 */
	SlidingMenu slidingMenu;
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The cast holds because the only adapter set on this list is CircleAdapter, whose items
		// are CircleItem.
		CircleItem item = (CircleItem) l.getItemAtPosition(position);
		FragmentActivity activity = getActivity();
		// Taps from any other host activity do nothing, since the field and menu are looked up
		// only on PlanSelectorActivity.
		if (activity instanceof PlanSelectorActivity) {
			PlanSelectorActivity planSelectorActivity = (PlanSelectorActivity)activity;
			EditText etCircles =(EditText) planSelectorActivity.findViewById(R.id.etCircles);
			etCircles.setText(item.getName());
			slidingMenu = planSelectorActivity.getCircleMenu();
			// Flips the circle menu's open state, hiding the menu the pick was made from.
			slidingMenu.toggle();

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Entries appear in the order added below; each keeps an icon id even though getView hides
		// the icon for this list.
		CircleAdapter adapter = new CircleAdapter(getActivity());
		
		adapter.add(new CircleItem("Andhra Pradesh", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Assam", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Bihar", R.drawable.landline_logo));
		adapter.add(new CircleItem("Chattisgarh", R.drawable.electricity_logo));
		adapter.add(new CircleItem("Chennai", R.drawable.insurance_logo));
		adapter.add(new CircleItem("Delhi", R.drawable.insurance_logo));
		adapter.add(new CircleItem("Gujarat", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Haryana", R.drawable.datacard_logo));
		adapter.add(new CircleItem("Himachal Pradesh", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Jammu & Kashmir", R.drawable.landline_logo));
		adapter.add(new CircleItem("Karnataka", R.drawable.insurance_logo));
		adapter.add(new CircleItem("Kerala", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Kolkata", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Madhya Pradesh", R.drawable.datacard_logo));
		adapter.add(new CircleItem("Maharashtra", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Mumbai", R.drawable.datacard_logo));
		adapter.add(new CircleItem("North East", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Orissa", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Punjab", R.drawable.mobile_logo));
		adapter.add(new CircleItem("Rajasthan", R.drawable.landline_logo));
		adapter.add(new CircleItem("Tamil Nadu", R.drawable.insurance_logo));
		adapter.add(new CircleItem("UP(East)", R.drawable.mobile_logo));
		adapter.add(new CircleItem("UP(West)", R.drawable.datacard_logo));
		adapter.add(new CircleItem("Uttaranchal", R.drawable.mobile_logo));
		adapter.add(new CircleItem("West Bengal", R.drawable.landline_logo));



		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	/**
	 * Pairs a display name with a drawable id; the name is the text copied into etCircles.
	 */
	private class CircleItem {
		public String name;
		public int iconResId;

		public CircleItem(String name, int iconResId) {
			this.name = name;
			this.iconResId = iconResId;
		}
		public String getName() {
			return name;
		}
	}

	public class CircleAdapter extends ArrayAdapter<CircleItem> {

		Typeface typeface;
		public CircleAdapter(Context context) {
			// Passes 0 as the row layout id because getView inflates R.layout.row itself instead
			// of using ArrayAdapter's default text row.
			super(context, 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field is set again below and nothing from an
			// earlier position stays on screen.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
			}	
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconResId);
			// Circle rows show text only: the icon resource is set but the view is then hidden.
			icon.setVisibility(View.GONE);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).name);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16);
			// The font is read from the app's assets on every call, through the enclosing
			// fragment's activity, so rows can only be built while the fragment is attached.
			typeface=Typeface.createFromAsset(SelectCircleFragment.this.getActivity().getAssets(), "OpenSans-Light.ttf");
			title.setTypeface(typeface);	

			return convertView;
		}							
	}	
}
