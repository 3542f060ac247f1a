/*
 * Shows a fixed list of six service types with icons in a sliding menu. When one is tapped inside
 * AddBillerActivity, it writes the name into the etServices field and toggles the service menu.
 * onActivityCreated fills a ServiceAdapter with hard-coded ServiceItem entries, onCreateView
 * supplies the list layout, and ServiceAdapter.getView renders each row from R.layout.row.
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
import com.dortalio.android.AddBillerActivity;
import com.dortalio.android.R;

public class SelectServiceFragment extends ListFragment {

	SlidingMenu slidingMenu;
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The cast holds because the list's only adapter is ServiceAdapter, whose items are
		// ServiceItem.
		ServiceItem item = (ServiceItem) l.getItemAtPosition(position);
		FragmentActivity activity = getActivity();
		// Taps from any other host activity do nothing, since the field and menu are looked up
		// only on AddBillerActivity.
		if (activity instanceof AddBillerActivity) {
			AddBillerActivity addBillerActivity = (AddBillerActivity)activity;
			EditText etServices =(EditText) addBillerActivity.findViewById(R.id.etServices);
			etServices.setText(item.getName());
			slidingMenu = addBillerActivity.getServiceMenu();
			// Flips the service menu's open state, hiding the menu the pick was made from.
			slidingMenu.toggle();

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ServiceAdapter adapter = new ServiceAdapter(getActivity());
		// Entries appear in the order added; each name is the text copied into etServices.
		adapter.add(new ServiceItem("Mobile", R.drawable.mobile_icon));
		adapter.add(new ServiceItem("Data Card", R.drawable.datacard_icon));
		adapter.add(new ServiceItem("LandLine", R.drawable.landline_icon));
		adapter.add(new ServiceItem("Gas", R.drawable.gas_icon));
		adapter.add(new ServiceItem("Electricity", R.drawable.electricity_icon));
		adapter.add(new ServiceItem("Insurance", R.drawable.insurance_icon));
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	private class ServiceItem {
		public String name;
		public int iconResId;

		public ServiceItem(String name, int iconResId) {
			this.name = name;
			this.iconResId = iconResId;
		}
		public String getName() {
			return name;
		}
	}

	public class ServiceAdapter extends ArrayAdapter<ServiceItem> {

		Typeface typeface;
		public ServiceAdapter(Context context) {
			// Layout id 0 is passed because getView inflates R.layout.row itself.
			super(context, 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so icon, visibility and title are all set again below for
			// the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
			}	
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconResId);
			// Set to visible on every bind, so this list shows the icon whatever state the
			// recycled row view was left in.
			icon.setVisibility(View.VISIBLE);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).name);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16);
			// The font is loaded from assets on every call through the enclosing fragment's
			// activity, which must still be attached.
			typeface=Typeface.createFromAsset(SelectServiceFragment.this.getActivity().getAssets(), "OpenSans-Light.ttf");
			title.setTypeface(typeface);	
			
			return convertView;
		}							
	}	
}
