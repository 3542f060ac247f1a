/*
 * Lists the service providers that DatabaseHelper returns for the code "100" and, when one is
 * tapped, writes its name into the form of whichever host activity shows the menu. In RechActivity
 * it also fetches that provider's product mappings and fixed amounts. It then turns the product
 * field into a pick list or hides it, and either gives the amount field a click listener or clears
 * it. TabActivity and PlanSelectorActivity receive only the name. Every branch ends by toggling
 * the host's sliding menu, and the adapter is filled once in onActivityCreated.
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
import android.text.InputType;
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
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.B2bMapInfo;
import com.dortalio.model.Biller2;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectFragment extends ListFragment {

	SlidingMenu slidingMenu;
	RechargeOperatorAdapter adapter;
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The cast holds because the list's adapter is a RechargeOperatorAdapter holding
		// RechargeOperatorItem entries.
		RechargeOperatorItem item = (RechargeOperatorItem) l.getItemAtPosition(position);
		ArrayAdapter<String> arrayAdapter ;			
		FragmentActivity activity = getActivity();
		if (activity instanceof RechActivity) {
			RechActivity rechActivity = (RechActivity)activity;
			ViewPager mPager = (ViewPager) rechActivity.findViewById(R.id.pager);
			// The current page index feeds the tag below, so the form edited is whichever page is
			// showing.
			long itemId = mPager.getCurrentItem();
			// tag under which the pager adapter registered the current page fragment
			Fragment firstFragment =rechActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":"+ itemId);

			EditText etOperator =(EditText) firstFragment.getView().findViewById(R.id.etOperator);
			// Both tests say the same thing: an empty name leaves the existing operator text
			// untouched.
			if(!item.getName().isEmpty()&& item.getName().length()>0){ 
				etOperator.setText(item.getName());
			}
			DatabaseHelper dbObjB2B= new DatabaseHelper(getActivity());
			// Both lookups use the same code "100" the list was built with, keyed by the tapped
			// provider's name.
			ArrayList<B2bMapInfo> B2bMapList = dbObjB2B.getProductMappings(item.getName(), "100");
			ArrayList<String> amountList = dbObjB2B.getDenominations(item.getName(), "100");
			EditText etproduct =(EditText) firstFragment.getView().findViewById(R.id.etProduct);
			EditText etAmount =(EditText) firstFragment.getView().findViewById(R.id.etAmount);
			// A provider with product mappings gets a read-only product field that offers those
			// products; one without has the field hidden.
			if(B2bMapList.size()>0){	
				List<String> productList = new ArrayList<String>();			
				int index = 0;
				for(B2bMapInfo tempItem: B2bMapList)
				{
					// index always equals the list size, so each insert appends and productList
					// keeps B2bMapList's order.
					productList.add(index,tempItem.getProductName());
					index++;					 
				}

				arrayAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_dropdown_item,productList);
				// TYPE_NULL keeps the soft keyboard from opening, so the field is filled through
				// the listeners below rather than typed.
				etproduct.setInputType(InputType.TYPE_NULL);
				etproduct.setVisibility(View.VISIBLE);
				// Focus and click get separate listener objects built from the same adapter, list
				// and field, so both ways of reaching the field offer the same products.
				etproduct.setOnFocusChangeListener(
						new OperatorFocusListener5(this,activity,arrayAdapter,etproduct,productList,rechActivity,B2bMapList)
				);

				etproduct.setOnClickListener(new OperatorClickListener5(
						this,activity,arrayAdapter,etproduct,productList,rechActivity,B2bMapList));
			}
			else{
				etproduct.setVisibility(View.GONE);
			}

			// With no fixed amounts, any click listener set by an earlier pick is removed.
			if(amountList.size()>0){	
				// arrayAdapter is reassigned for amounts; the product listeners already hold their
				// own reference to the product adapter, so they are unaffected.
				arrayAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_dropdown_item,amountList);
				etAmount.setOnClickListener(new AmountClickListener( this,activity,arrayAdapter,etAmount,amountList));
			}
			else{
				etAmount.setOnClickListener(null);
			}

			// Fetched on each click; the menu toggled belongs to the activity hosting this list.
			slidingMenu = rechActivity.getSlidingMenu();
			slidingMenu.toggle();
		} else if (activity instanceof TabActivity) {
			TabActivity tabActivity = (TabActivity)activity;
			ViewPager mPager = (ViewPager) tabActivity.findViewById(R.id.pager);
			long itemId = mPager.getCurrentItem();
			// Same pager tag lookup as in the RechActivity branch; this host gets only the
			// operator name, with no product or amount lookups.
			Fragment firstFragment =tabActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":"+ itemId);

			EditText etOperator =(EditText) firstFragment.getView().findViewById(R.id.etOperator);
			if(!item.getName().isEmpty()&& item.getName().length()>0){ 
				etOperator.setText(item.getName());
			}

			slidingMenu = tabActivity.getSlidingMenu();
			slidingMenu.toggle();
		}else if (activity instanceof PlanSelectorActivity) {
			PlanSelectorActivity planSelectorActivity = (PlanSelectorActivity)activity;
			// PlanSelectorActivity has no pager here; its operator field is found directly on the
			// activity.
			EditText etOperator =(EditText) planSelectorActivity.findViewById(R.id.etPlanOperator);
			if(!item.getName().isEmpty()&& item.getName().length()>0){ 
				etOperator.setText(item.getName());
			}
			// This host's menu comes from getOperatorMenu rather than getSlidingMenu.
			slidingMenu = planSelectorActivity.getOperatorMenu();
			slidingMenu.toggle();

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter  = new RechargeOperatorAdapter(getActivity());
		adapter.clear();

		DatabaseHelper dbObj= new DatabaseHelper(getActivity());
		ArrayList<Biller2> operators = new ArrayList<Biller2>();
		// The empty list made above is replaced by the database result.
		operators=dbObj.getServiceProviders("100");
		for(Biller2 operator: operators){
			String s = operator.getServiceProviderDescription();
			// Derives a drawable name: spaces become underscores and letters are lowercased, e.g.
			// "Abc Net" becomes "abc_net"; prefixing "" leaves the text unchanged.
			String ss = "" + s.replace(" ","_").toLowerCase();
			// getIdentifier returns 0 when no drawable of that name exists, so such a row carries
			// icon id 0.
			int id = this.getActivity().getResources().getIdentifier(ss, "drawable", this.getActivity().getPackageName());			
			adapter.add(new RechargeOperatorItem(s, id));
		}		
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	public class RechargeOperatorItem {
		public String name;
		public int iconResId;

		public RechargeOperatorItem(String name,int iconResId) {
			this.name = name;
			this.iconResId = iconResId;
		}
		public String getName() {
			return name;
		}
	}

	public class RechargeOperatorAdapter extends ArrayAdapter<RechargeOperatorItem> {

		Typeface typeface;

		public RechargeOperatorAdapter(Context context) {
			// Layout id 0 is passed because getView inflates R.layout.row itself.
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; icon and title are both set again below for the new
			// position.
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
			typeface=Typeface.createFromAsset(SelectFragment.this.getActivity().getAssets(), "OpenSans-Light.ttf");
			title.setTypeface(typeface);			
			return convertView;
		}							
	}	
}
