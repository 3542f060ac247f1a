/*
 * Lists the service providers DatabaseHelper returns for the code "200" and, on a tap, puts the
 * chosen name into the operator field of the current pager page. Inside RechActivity it also loads
 * that provider's fixed amounts for the same code. With amounts, the amount field stops taking
 * focus and a touch listener receives the amount list; without them, the field is made editable
 * again and both listeners are removed. Inside TabActivity only the name is set, and both branches
 * toggle the host's sliding menu last.
 */
package com.dortalio.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

public class SelectFragmentDtc extends ListFragment {

	SlidingMenu slidingMenu;
	DtcOperatorAdapter adapter;
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The cast holds because the list's adapter is a DtcOperatorAdapter holding
		// DtcOperatorItem entries.
		DtcOperatorItem item = (DtcOperatorItem) l.getItemAtPosition(position);
		ArrayAdapter<String> arrayAdapter ;			
		FragmentActivity activity = getActivity();
		if (activity instanceof RechActivity) {
			RechActivity rechActivity = (RechActivity)activity;
			ViewPager mPager = (ViewPager) rechActivity.findViewById(R.id.pager);
			long itemId = mPager.getCurrentItem();
			// tag under which the pager adapter registered the current page fragment
			Fragment firstFragment =rechActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":"+ itemId);

			EditText etOperator =(EditText) firstFragment.getView().findViewById(R.id.etOperator);
			// The name is written as is, with no empty-name check.
			etOperator.setText(item.getName());
			DatabaseHelper dbObjB2B= new DatabaseHelper(getActivity());
			// Amounts are looked up with the same code "200" the provider list was built with.
			ArrayList<String> amountList = dbObjB2B.getDenominations(item.getName(), "200");

			EditText etAmount =(EditText) firstFragment.getView().findViewById(R.id.etAmount);
			if(amountList.size()>0){	
				arrayAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_dropdown_item,amountList);
				// With focus turned off, a tap does not start typing, and the touch listener below
				// receives the amount list instead.
				etAmount.setFocusable(false);
				etAmount.setOnTouchListener(new AmountTouchListener(this,activity,arrayAdapter,etAmount,amountList));
			}
			else{
				// Undoes the setup left by an earlier pick with amounts:
				// setFocusableInTouchMode(true) also makes the view focusable again, and both
				// listeners are cleared so the amount can be typed.
				etAmount.setEnabled(true);
				etAmount.setFocusableInTouchMode(true);
				etAmount.setOnClickListener(null);
				etAmount.setOnTouchListener(null);
			}

			slidingMenu = rechActivity.getSlidingMenu();
			slidingMenu.toggle();
		} else if (activity instanceof TabActivity) {
			TabActivity tabActivity = (TabActivity)activity;
			ViewPager mPager = (ViewPager) tabActivity.findViewById(R.id.pager);
			long itemId = mPager.getCurrentItem();
			// Same pager tag lookup as in the RechActivity branch; this host gets only the
			// operator name.
			Fragment firstFragment =tabActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":"+ itemId);

			EditText etOperator =(EditText) firstFragment.getView().findViewById(R.id.etOperator);
			etOperator.setText(item.getName());

			slidingMenu = tabActivity.getSlidingMenu();
			slidingMenu.toggle();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter  = new DtcOperatorAdapter(getActivity());
		adapter.clear();
		DatabaseHelper dbObj= new DatabaseHelper(getActivity());
		ArrayList<Biller2> operators = new ArrayList<Biller2>();
		operators=dbObj.getServiceProviders("200");
		for(Biller2 operator: operators){
			String s = operator.getServiceProviderDescription();
			// Derives a drawable name: spaces become underscores and letters are lowercased, e.g.
			// "Abc Net" becomes "abc_net".
			String ss = "" + s.replace(" ","_").toLowerCase();
			// getIdentifier returns 0 when no drawable of that name exists, so such a row carries
			// icon id 0.
			int id = this.getActivity().getResources().getIdentifier(ss, "drawable", this.getActivity().getPackageName());			
			adapter.add(new DtcOperatorItem(s, id));
		}		
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	public class DtcOperatorItem {
		public String name;
		public int iconResId;

		public DtcOperatorItem(String name,int iconResId) {
			this.name = name;
			this.iconResId = iconResId;
		}
		public String getName() {
			return name;
		}
	}

	public class DtcOperatorAdapter extends ArrayAdapter<DtcOperatorItem> {

		Typeface typeface;

		public DtcOperatorAdapter(Context context) {
			// Layout id 0 is passed because getView inflates R.layout.row itself.
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconResId);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).name);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16);
			// The font is loaded from assets on every call through the enclosing fragment's
			// activity, which must still be attached.
			typeface=Typeface.createFromAsset(SelectFragmentDtc.this.getActivity().getAssets(), "OpenSans-Light.ttf");
			title.setTypeface(typeface);			
			return convertView;
		}							
	}	
}
