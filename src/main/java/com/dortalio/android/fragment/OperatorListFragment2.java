/*
 * Slide-menu list of operators. On creation it reads the providers for category code "500" from
 * DatabaseHelper and shows each with a name and a drawable icon. A tap writes the operator name
 * into the operator field of the host that is showing, either the current ViewPager page of
 * TabActivity or the plan-operator field of AddBillerActivity, and then toggles the sliding menu.
 * Unlike MobileBillFragment, it does no circle, cart or input-row handling.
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
import com.dortalio.android.AddBillerActivity;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

public class OperatorListFragment2 extends ListFragment
{
	OperatorAdapter adapter;
	SlidingMenu slidingMenu;

	  @Override
	   public void onActivityCreated(Bundle savedInstanceState) {
	      super.onActivityCreated(savedInstanceState);
	      adapter = new OperatorAdapter(getActivity());
	      adapter.clear();
	      DatabaseHelper dataHelper = new DatabaseHelper(getActivity());
	      ArrayList<Biller2> billerList = new ArrayList<Biller2>();
	      // Each provider becomes one item. The icon is looked up by name, so "Big Net" becomes
	      // drawable "big_net", and getIdentifier yields 0 when no such drawable exists.
	      billerList = dataHelper.getServiceProviders("500");
	      for (Biller2 nObjNew : billerList) {
	      	String item = nObjNew.getServiceProviderDescription();
	      	String imagePath = "" + item.replace(" ", "_").toLowerCase();
	   		int resID = getActivity().getResources().getIdentifier(imagePath, "drawable",  getActivity().getPackageName());
	      	adapter.add(new OperatorItem(item, resID));
	      }
	      adapter.setNotifyOnChange(true);
	      setListAdapter(adapter);
	    
	   }
	   
	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	      // Inflates the shared list layout with no parent; the list is filled through the adapter
	      // set in onActivityCreated.
	      return inflater.inflate(R.layout.list, null);
	   }
	
	/**
	 * Row model holding the display name and the drawable id found for it.
	 */
	public class  OperatorItem {

		 public String name;
		 public int iconRes;
		    public OperatorItem(String tt, int iconRes) {
		        this.name = tt;
		        this.iconRes = iconRes;
		        
		    }
		   
		    public String getName()
		    {
		    	return name;
		    }
		}
	
	
	/**
	 * Builds each row itself from R.layout.row, so the resource id given to ArrayAdapter is 0;
	 * recycled row views are reused.
	 */
	public class OperatorAdapter extends ArrayAdapter<OperatorItem> {

	    public OperatorAdapter(Context context) {
	        super(context, 0);
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        if (convertView == null) {
	            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
	        }
	        ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
	        icon.setImageResource(getItem(position).iconRes);
	        TextView title = (TextView) convertView.findViewById(R.id.row_title);
	        title.setText(getItem(position).name);
	        title.setTextColor(Color.WHITE);
	        title.setTextSize(16);
	        // The font is loaded from assets on every getView call and kept only in this field.
	        tfRedHatDisplay =Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
	        title.setTypeface(tfRedHatDisplay );
	        return convertView;
	    }
	    Typeface tfRedHatDisplay ;

	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    OperatorItem item = (OperatorItem) l.getItemAtPosition(position);
	    FragmentActivity activity = getActivity();
		  if(activity instanceof TabActivity)
		  {
		    TabActivity fragmentActivity = (TabActivity)activity;
			EditText  etOperator;
			ViewPager pager = (ViewPager) fragmentActivity.findViewById(R.id.pager);
			// pages of the ViewPager are tagged "android:switcher:<pager id>:<position>"
			Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
			// The operator field is looked up in the page currently shown, not in the activity
			// layout.
			etOperator = (EditText) fragment.getView().findViewById(R.id.etOperator);
			
		    // An empty name leaves the field as it was, but the menu is still toggled.
		    if(item.getName().length() > 0)
		    {
		    	etOperator.setText(item.getName());
		    }
		    slidingMenu = fragmentActivity.getSlidingMenu();
		    slidingMenu.toggle();
		  }
		  else if(activity instanceof AddBillerActivity)
		  {
			  AddBillerActivity aActivity  = (AddBillerActivity) getActivity();
			  EditText  etPlanOperator;
			  etPlanOperator = (EditText) aActivity.findViewById(R.id.etPlanOperator);
			    if(item.getName().length() > 0)
			    {
			    	etPlanOperator.setText(item.getName());
			    }
			    slidingMenu = aActivity.getMenuFrame();
			    slidingMenu.toggle();
		  }
	 }
	
	
}
