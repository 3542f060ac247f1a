/*
 * Lists the service providers DatabaseHelper returns for the code "101" and, on a tap in
 * RechActivity, prepares the current pager page's form for that provider. The provider's account
 * prompt becomes the account field's hint and limits the field's length when the prompt gives a
 * digit count; it is also handed to the activity through setRef3. If the provider has fixed
 * amounts, the amount field shows an arrow, blocks typing and gets focus and click listeners
 * holding the amount list. Otherwise the field is reset to an empty numeric field. In TabActivity
 * only the operator name is set, and each branch toggles the sliding menu last.
 */
package com.dortalio.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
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
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

public class SelectFragmentDth extends ListFragment {

	SlidingMenu slidingMenu;
	DthOperatorAdapter adapter;
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The cast holds because the list's adapter is a DthOperatorAdapter holding
		// DthOperatorItem entries.
		DthOperatorItem item = (DthOperatorItem) l.getItemAtPosition(position);
		ArrayAdapter<String> arrayAdapter ;			
		FragmentActivity activity = getActivity();
		if (activity instanceof RechActivity) {
			RechActivity rechActivity = (RechActivity)activity;
			ViewPager mPager = (ViewPager) rechActivity.findViewById(R.id.pager);
			long itemId = mPager.getCurrentItem();
			// tag under which the pager adapter registered the current page fragment
			Fragment firstFragment =rechActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":"+ itemId);

			EditText etOperator =(EditText) firstFragment.getView().findViewById(R.id.etOperator);
			etOperator.setText(item.getName());

			DatabaseHelper dbObj= new DatabaseHelper(getActivity());
			// The prompt text serves both as hint and as length rule, e.g. "10 digits".
			String accountLength = dbObj.getCrnPrompt(item.getName(),"101");
			EditText etAccount =(EditText) firstFragment.getView().findViewById(R.id.etMobNumber);
			etAccount.setHint(accountLength);
			// Any failure here, such as a non-numeric prefix, is swallowed and no new length
			// filter is set. A filter from an earlier pick is cleared first.
			etAccount.setFilters(new InputFilter[0]);
			try{
				// hint of the form "<n> digits" limits the account number length
				if(accountLength.contains("digits") ){
					// Takes the text before "digits": "10 digits" gives "10 ", trim gives "10",
					// and the filter then allows at most 10 characters.
					String s = accountLength.substring(0, accountLength.indexOf("digits")).trim();
					etAccount.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(s))});
				}

			}catch (Exception e) {
			}


			// Handed on whether or not a length could be parsed, so the activity receives the raw
			// prompt text.
			rechActivity.setRef3(accountLength);
			// Amounts use the same code "101" as the provider list and the prompt lookup.
			ArrayList<String> amountList = dbObj.getDenominations(item.getName(), "101");			
			EditText etAmount =(EditText) firstFragment.getView().findViewById(R.id.etAmount);
			EditText etEmail =(EditText) firstFragment.getView().findViewById(R.id.etEmailId);
			if(amountList.size()>0){	
				// The arrow on the right marks the field as a pick list; the else branch removes
				// it again.
				Drawable d = getActivity().getResources().getDrawable(
						R.drawable.arrow);
				etAmount.setCompoundDrawablesWithIntrinsicBounds(null,null,d,null);

				arrayAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_dropdown_item,amountList);
				AppUtils.hideKeyboard(rechActivity);
				etAmount.setInputType(InputType.TYPE_NULL);
				// Both listeners also receive etEmail, along with the same adapter, amount list
				// and field.
				etAmount.setOnFocusChangeListener(new AmountFocusListener(SelectFragmentDth.this,activity,arrayAdapter,etAmount,amountList,etEmail));
				etAmount.setOnClickListener(new AmountClickListener2(SelectFragmentDth.this,activity,arrayAdapter,etAmount,amountList,etEmail));
			}
			else{
				// Clears any amount chosen from an earlier provider's list, then restores numeric
				// typing and removes both listeners and the arrow.
				etAmount.setText("");
				etAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
				etAmount.setOnClickListener(null);
				etAmount.setOnFocusChangeListener(null);

			}

			slidingMenu = rechActivity.getSlidingMenu();
			slidingMenu.toggle();
		} else if (activity instanceof TabActivity) {
			TabActivity tabActivity = (TabActivity)activity;
			ViewPager mPager = (ViewPager) tabActivity.findViewById(R.id.pager);
			long itemId = mPager.getCurrentItem();
			// Same pager tag lookup as in the RechActivity branch; this host gets only the
			// operator name, with no prompt or amount setup.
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

		adapter  = new DthOperatorAdapter(getActivity());
		adapter.clear();
		DatabaseHelper dbObj= new DatabaseHelper(getActivity());
		ArrayList<Biller2> operators = new ArrayList<Biller2>();
		operators=dbObj.getServiceProviders("101");
		for(Biller2 operator: operators){
			String s = operator.getServiceProviderDescription();
			// Derives a drawable name: spaces become underscores and letters are lowercased, e.g.
			// "Abc Net" becomes "abc_net".
			String ss = "" + s.replace(" ","_").toLowerCase();
			// getIdentifier returns 0 when no drawable of that name exists, so such a row carries
			// icon id 0.
			int id = this.getActivity().getResources().getIdentifier(ss, "drawable", this.getActivity().getPackageName());			
			adapter.add(new DthOperatorItem(s, id));
		}		
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	public class DthOperatorItem {
		public String name;
		public int iconResId;

		public DthOperatorItem(String name,int iconResId) {
			this.name = name;
			this.iconResId = iconResId;
		}
		public String getName() {
			return name;
		}
	}

	public class DthOperatorAdapter extends ArrayAdapter<DthOperatorItem> {

		Typeface typeface;

		public DthOperatorAdapter(Context context) {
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
			typeface=Typeface.createFromAsset(SelectFragmentDth.this.getActivity().getAssets(), "OpenSans-Light.ttf");
			title.setTypeface(typeface);			
			return convertView;
		}							
	}	
}
