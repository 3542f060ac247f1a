/*
 * Slide-menu list of billers that sets up a payment or add-biller form in its host activity.
 * onActivityCreated loads the providers for category code "202" into BillerItem rows. A tap on one
 * looks up that biller's circles and, depending on whether the host is TabActivity or
 * AddBillerActivity, wires a circle dialog with CircleSelectListener6 or PlanSelectListener and
 * fills the host's dynamic layout through buildRows. The choices live in public static fields
 * (selected biller, circle and pattern, isBiller, and the inputs, rowEnabled and regexValues
 * arrays); the listeners write them through the fragment, and they are shared by every instance.
 * buildRows needs dynamicLayout, which only onListItemClick sets.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.adapter.SimpleCircleAdapter;
import com.dortalio.android.AddBillerActivity;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

public class MobileBillFragment extends ListFragment
{
	BillerAdapter adapter;
	ListView circleList;
	SlidingMenu slidingMenu;
	/**
	 * Circles of the last tapped biller; the select listeners read it with the dialog's click
	 * position.
	 */
	ArrayList<Contact> circles;
	/**
	 * Plans of the selected circle, replaced by each circle pick or by a tap on a biller without
	 * circles.
	 */
	ArrayList<Biller2> plans =  new ArrayList<Biller2>();
	/**
	 * Provider id of the picked circle, or the biller code itself when the biller has no circles.
	 */
	public static String selectedCircle = "";
	public static String selectedBiller = "";
	/**
	 * True when the form adds a biller instead of paying. Wherever it is set true, the amount
	 * field is hidden and the pay button says "Proceed to Add Biller".
	 */
	public static boolean isBiller = false;
	public static String selectedRegex = "";
	/**
	 * Container in the host's current form that buildRows fills; it is set on each tap before
	 * buildRows is called.
	 */
	LinearLayout dynamicLayout;
	private ImageView[] helpIcons;
	LinearLayout[] rowLayouts;
	/**
	 * One input per built row, with view ids 0 to count-1; it becomes an empty array after a
	 * failed build.
	 */
	public static EditText[] inputs;
	/**
	 * Same length as inputs; buildRows leaves every entry false.
	 */
	public static boolean[] rowEnabled;
	/**
	 * The pattern array last passed to buildRows, one entry per row by index.
	 */
	public static String[] regexValues;
	
	 /**
	  * Fills the adapter with one BillerItem per provider of category code "202", copying its
	  * labels, help texts, patterns, circle flag and type.
	  */
	 @Override
	   public void onActivityCreated(Bundle savedInstanceState) {
	      super.onActivityCreated(savedInstanceState);
	      adapter = new BillerAdapter(getActivity());
	      adapter.clear();
	      DatabaseHelper dataHelper = new DatabaseHelper(getActivity());
	      ArrayList<Biller2> billerList = new ArrayList<Biller2>();
	      billerList = dataHelper.getServiceProviders("202");
	      for (Biller2 nObjNew : billerList) {
	      	String item = nObjNew.getServiceProviderDescription();
	      	String billerCode = nObjNew.getServiceProviderId();
	      	String billerLabels = "";
	      	String showCircle = nObjNew.getIsBillDeskCircle();
	      	String billerHelpTexts = nObjNew.getHelpText();
	      	String billerType = nObjNew.getBillDeskBillerTypes();
	  		// A count that is not a number is printed and stays 0, so a tap on that biller builds
	  		// no input rows. The labels read just before the parse are kept.
	  		int count = 0;
	  		try
	  		{
	  			billerLabels = nObjNew.getAuthenticatorName();
	  			count = Integer.parseInt(nObjNew.getBillDeskAuthenticators());
	  		}catch(NumberFormatException ne)
	  		{
	  			ne.printStackTrace();
	  		}
	      	// The icon is looked up by name, so "Big Net" becomes drawable "big_net";
	      	// getIdentifier returns 0 when no such drawable exists.
	      	String imagePath = "" + item.replace(" ", "_").toLowerCase();
	   		int resID = getActivity().getResources().getIdentifier(imagePath, "drawable",  getActivity().getPackageName());
	   		String regexValues = nObjNew.getRef1Regex();
	   		Log.d("Dortalio", "item regex " + regexValues);
	      	adapter.add(new BillerItem(item, resID, billerCode, count, billerLabels,showCircle,billerHelpTexts,regexValues,billerType));
	      }
	      adapter.setNotifyOnChange(true);
	      setListAdapter(adapter);
	    
	   }

	@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	      // Inflated with no parent; the rows come from the adapter set in onActivityCreated.
	      return inflater.inflate(R.layout.list, null);
	   }
	
	/**
	 * Per-biller data from the database. Labels and help texts are dollar-separated, patterns are
	 * separated by "AND", and count is how many input rows to build.
	 */
	public class  BillerItem {

		 public String name;
		 public String code;
		 public int iconRes;
		 public int count;
		 public String labels;
		 public String regexes; 
		 public String showCircle; 
		 public String type;
		 public String helpTexts;
		    public BillerItem(String tt, int iconRes, String billerCode, int count, String labels, String showCircle, String helpTexts, String regexes, String type) {
		        this.name = tt;
		        this.iconRes = iconRes;
		        this.name = tt;
		        this.iconRes = iconRes;
		        this.code = billerCode;	
		        this.count = count;
		        this.labels = labels;
		        this.showCircle = showCircle;
		        this.helpTexts = helpTexts;
		        this.regexes = regexes;
		        this.type = type;
		    }
		   
		    public String getName()
		    {
		    	return name;
		    }
		    
		    public String getCode()
		    {
		    	return code;
		    }
		    
		    public int getCount()
		    {
		    	return count;
		    }
		    
		    public String getLabels()
		    {
		    	return labels;
		    }
		    public String getShowCircle()
		    {
		    	return showCircle;
		    }
		    
		    public String getHelpTexts()
		    {
		    	return helpTexts;
		    }
		    
		    public String getRegexes()
		    {
		    	return regexes;
		    }
		    
		    public String getType()
		    {
		    	return type;
		    }
		}
	
	
	/**
	 * Builds each row itself from R.layout.row, hence resource id 0 for ArrayAdapter. Recycled
	 * views are reused, and the font is loaded from assets on every call.
	 */
	public class BillerAdapter extends ArrayAdapter<BillerItem> {

	    public BillerAdapter(Context context) {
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
	        tfRedHatDisplay =Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
	        title.setTypeface(tfRedHatDisplay );
	        return convertView;
	    }
	    Typeface tfRedHatDisplay ;
	}
	/**
	 * Sets up the host form for the tapped biller. For TabActivity it works on the current pager
	 * page, checks the cart and sets the biller flags. For AddBillerActivity it works on the
	 * activity's own views and uses the plan listeners with row type 2. Both paths end by toggling
	 * the host's sliding menu.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    BillerItem item = (BillerItem) l.getItemAtPosition(position);
	    FragmentActivity activity = getActivity();
		  if(activity instanceof TabActivity)
		  {
		    try
		    {
				circles = new ArrayList<Contact>();
				DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
			    // circles is replaced on each tap, and its size picks between the circle dialog
			    // and a direct plan lookup below.
			    circles = dbHelper.getBillDeskCircles(item.getCode());
			    Log.d("Dortalio" , "Size " + circles.size());
			    // Read up front; a positive count later removes the built rows and keeps the
			    // operator field from being filled.
			    int cartCount = dbHelper.getCartCount();
			    TabActivity fragmentActivity = (TabActivity)activity;
		    	EditText  etOperator,etAmount;
		    	ViewPager pager = (ViewPager) fragmentActivity.findViewById(R.id.pager);
		    	// pages of the ViewPager are tagged "android:switcher:<pager id>:<position>"
		    	Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
		    	etOperator = (EditText) fragment.getView().findViewById(R.id.etOperator);
		    	etAmount = (EditText) fragment.getView().findViewById(R.id.etAmount);
		    	final TextView circleViewValue = (TextView) fragment.getView().findViewById(R.id.mCircles);
		    	// Theme 0 or -1 gets black text and any other theme white; the same rule colors
		    	// the row inputs in buildRows.
		    	if(AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1)
		    		circleViewValue.setTextColor(getResources().getColor(R.color.black));
		    	else
		    		circleViewValue.setTextColor(getResources().getColor(R.color.white));
		    	
		    	dynamicLayout = (LinearLayout) fragment.getView().findViewById(R.id.mDynamicLayout);
		    	selectedBiller = item.getCode();
			    // selectedRegex holds whatever getProviderDescription returns for this biller code
			    // and category "202".
			    selectedRegex = dbHelper.getProviderDescription(item.getCode(),"202");
			    // With circles, the form waits for a pick in the dialog. The label shows only when
			    // the biller's circle flag is "1"; otherwise it stays hidden, though the dialog is
			    // still wired.
			    if(circles.size() > 0)
			    {
			    	circleViewValue.setText("Select Circle");
			    	if(item.getShowCircle().equalsIgnoreCase("1"))
			    		circleViewValue.setVisibility(View.VISIBLE);
			    	else
			    		circleViewValue.setVisibility(View.GONE);
			    	final Dialog dialog = new Dialog(getActivity());
			    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList = (ListView) dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter cAdapter = new SimpleCircleAdapter(getActivity(),  R.drawable.ic_launcher, circles);
					circleList.setAdapter(cAdapter);
					circleViewValue.setOnClickListener(new CircleDialogOpener4(this, dialog));
				
					circleList.setOnItemClickListener(new CircleSelectListener6(this, dbHelper, etAmount, circleViewValue, dialog));
				
					// Rows are first built from the biller's own labels, and a later circle pick
					// rebuilds them from that circle's last plan. Example: "Account$Phone" splits
					// into "Account" and "Phone". split drops trailing empty pieces, so "Account$"
					// gives one label.
					if(item.getCount() > 0)
					{
						
						String[] mLabels;
						String[] mHelp;
						String[] mRegexArray;
						mLabels = item.getLabels().split("\\$");
						mHelp = item.getHelpTexts().split("\\$");
						mRegexArray = item.getRegexes().split("AND");
						// These flags are set again after the cart check from the same type, so
						// both blocks end in the same state.
						if(item.getType().equalsIgnoreCase("BILLER"))
						{
							isBiller = true;
							etAmount.setVisibility(View.GONE);
							TabActivity.payNowText.setText("Proceed to Add Biller");
							
						}
						else
						{
							isBiller = false;
							etAmount.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}
						circleViewValue.setText("Select Circle");
						dynamicLayout.removeAllViews();
		    			buildRows(item.getCount(), mLabels, mHelp, mRegexArray, 1);
					}
			    	
			    }
			    else
			    {
			    	// Without circles, the biller code itself serves as the circle, and its plans
			    	// are loaded right away.
			    	selectedCircle = item.getCode();
			    	plans = dbHelper.getServiceProviders2(selectedCircle);
			    	  Log.d("Dortalio" , "Else size " + plans.size());
			    	if(item.getCount() > 0)
			    	{
						String[] mLabels;
						String[] mHelp;
						String[] mRegexArray;
						mLabels = item.getLabels().split("\\$");
						mHelp = item.getHelpTexts().split("\\$");
						mRegexArray = item.getRegexes().split("AND");
						circleViewValue.setText("Select Circle");
						// Hidden because there is no circle to pick.
						circleViewValue.setVisibility(View.GONE);
						dynamicLayout.removeAllViews();
						buildRows(item.getCount(), mLabels, mHelp, mRegexArray, 1);
					}
			    }
			 // With a non-empty name, a non-empty cart shows a warning, removes the rows just
			 // built and hides the circle label. Otherwise the name goes into the operator field.
			 if(item.getName().length() > 0)
			 {
				 if(cartCount > 0)
				 {
					 AppUtils.showAlert(getActivity(), "Please empty your Cart first.", "Warning!", false);
					 dynamicLayout.removeAllViews();
					
					 circleViewValue.setVisibility(View.GONE);
				 }
				 else
				 {
					 etOperator.setText(item.getName());
				 }
			 }
			 // Decided from the biller's type alone, after everything above, so it holds even when
			 // the cart warning fired.
			 if(item.getType().equalsIgnoreCase("BILLER"))
				{
					isBiller = true;
					etAmount.setVisibility(View.GONE);
					TabActivity.payNowText.setText("Proceed to Add Biller");
				}
				else
				{
					isBiller = false;
					etAmount.setVisibility(View.VISIBLE);
					TabActivity.payNowText.setText("Proceed to Pay");
				}
		    slidingMenu = fragmentActivity.getSlidingMenu();
		    slidingMenu.toggle();
		    } catch(Exception e)
		    {
			   // Failures anywhere above are only printed; the menu stays open and no alert is
			   // shown.
			   e.printStackTrace();
		    }
		    
		 
		  }
		  else if(activity instanceof AddBillerActivity)
		  {
			  // The add-biller host keeps these views in its own layout, so no pager lookup is
			  // needed; rows are cleared before the lookup starts.
			  AddBillerActivity aActivity  = (AddBillerActivity) getActivity();
			  EditText  etPlanOperator;
			  etPlanOperator = (EditText) aActivity.findViewById(R.id.etPlanOperator);
			  final TextView circleViewValue = (TextView) aActivity.findViewById(R.id.mCircles);
			  if(AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1)
				  circleViewValue.setTextColor(getResources().getColor(R.color.black));
			  else
				  circleViewValue.setTextColor(getResources().getColor(R.color.white));
			  dynamicLayout = (LinearLayout) aActivity.findViewById(R.id.mDynamicLayout);
			  dynamicLayout.removeAllViews();
			  try 
			  {
				circles = new ArrayList<Contact>();
				final DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
			    circles = dbHelper.getBillDeskCircles(item.getCode());
			    Log.d("Dortalio" , "Size " + circles.size());
			    if(circles.size() > 0)
			    {
			    	circleViewValue.setText("Select Circle");
			    	if(item.getShowCircle().equalsIgnoreCase("1"))
			    		circleViewValue.setVisibility(View.VISIBLE);
			    	else
			    		circleViewValue.setVisibility(View.GONE);
			    	final Dialog dialog = new Dialog(getActivity());
			    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList = (ListView) dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter cAdapter = new SimpleCircleAdapter(getActivity(),  R.drawable.ic_launcher, circles);
					circleList.setAdapter(cAdapter);
					// PlanDialogOpener and PlanSelectListener rebuild rows with type 2 and leave
					// isBiller and the amount field alone.
					circleViewValue.setOnClickListener(new PlanDialogOpener(this, dialog));
				  
					circleList.setOnItemClickListener(new PlanSelectListener(this, dbHelper, circleViewValue, dialog));
				
					if(item.getCount() > 0)
					{
						String[] mLabels;
						String[] mHelp;
						String[] mRegexArray;
						mLabels = item.getLabels().split("\\$");
						mHelp = item.getHelpTexts().split("\\$");
						mRegexArray = item.getRegexes().split("AND");
						circleViewValue.setText("Select Circle");
						dynamicLayout.removeAllViews();
		    			buildRows(item.getCount(), mLabels, mHelp, mRegexArray, 2);
					}
			    	
			    }
			    else
			    {
			    	selectedCircle = item.getCode();
			    	plans = dbHelper.getServiceProviders2(selectedCircle);
			    	  Log.d("Dortalio" , "Else size " + plans.size());
			    	if(item.getCount() > 0)
			    	{
						String[] mLabels;
						String[] mHelp;
						String[] mRegexArray;
						mLabels = item.getLabels().split("\\$");
						mHelp = item.getHelpTexts().split("\\$");
						mRegexArray = item.getRegexes().split("AND");
						circleViewValue.setText("Select Circle");
						circleViewValue.setVisibility(View.GONE);
						dynamicLayout.removeAllViews();
						buildRows(item.getCount(), mLabels, mHelp, mRegexArray, 2);
					}
			    }
			    // This path has no cart check; the name is written whenever it is non-empty.
			    if(item.getName().length() > 0)
			    {
			    	etPlanOperator.setText(item.getName());
			    }
			    slidingMenu = aActivity.getMenuFrame();
			    slidingMenu.toggle();
			  }
			  catch(Exception e)
			  {
				  // Unlike the TabActivity path, a failure here also shows an error alert.
				  e.printStackTrace();
				  AppUtils.showAlert(getActivity(), "Sorry Could not get Biller details", "Error", false);
			  }
		  }
	 }
	
	/**
	 * Shows the help text in a modal alert. Because setCancelable(false) is set, only the OK
	 * button, handled by NoOpOkListener, closes it. A null text shows as "null".
	 */
	protected void showHelp(String helpText)
	{
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    	alertDialogBuilder.setTitle("Help Text");
    	alertDialogBuilder.setMessage(""+ helpText)
  		  .setCancelable(false)
  		  .setPositiveButton("OK",new NoOpOkListener(this));
    	
    	AlertDialog alertDialog = alertDialogBuilder.create();
    
    	alertDialog.show();
	}
	
	/**
	 * Builds count rows of input plus help icon into dynamicLayout. labels, help and
	 * regexValuesArray need at least count entries. A shorter array throws; the catch removes
	 * the rows already added, empties the arrays and shows an error.
	 */
	void buildRows(int count, String[] labels, String[] help, String[] regexValuesArray, int type)
	{
		try 
    	{
    		// regexValues is set before anything can fail, and it is reset to an empty array if
    		// the build throws.
    		regexValues = regexValuesArray;
    		Typeface tfRedHatDisplay =Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
    		dynamicLayout.setVisibility(View.VISIBLE);
			// The arrays are sized by count, not by the label array; count 0 builds nothing and
			// leaves empty arrays.
			rowEnabled = new boolean[count];
			rowLayouts = new LinearLayout[count];
		    inputs = new EditText[count];
		    helpIcons = new ImageView[count];
		    
			LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
			
			LinearLayout.LayoutParams helpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
			helpLayoutParams.setMargins(0, 10,0, 0);
			// Density-specific sizes are in pixels. Only extra-extra-high density changes the help
			// icon's top margin, from 10 to 30.
			final int scale = getResources().getDisplayMetrics().densityDpi;
			switch (scale) 
			{
				case DisplayMetrics.DENSITY_LOW:
					rowLayoutParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40, 0f);
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					rowLayoutParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50, 0f);
					break;
				case DisplayMetrics.DENSITY_HIGH:   // hdpi
					rowLayoutParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 70, 0f);
					break;
				case DisplayMetrics.DENSITY_XHIGH: // xhdpi
					rowLayoutParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90, 0f);
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					rowLayoutParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 130, 0f);
					helpLayoutParams.setMargins(0, 30,0, 0);
					break;
				default:
					break;
			}
		    for(int i = 0; i < count; i++)
		    {
		        	rowLayouts[i] = new LinearLayout(getActivity());
		        	rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
		        	
		    		inputs[i] = new EditText(getActivity());
		    		// The view id equals the row index, 0 to count-1.
		    		inputs[i].setId(i);
		    		inputs[i].setTypeface(tfRedHatDisplay );
		    		if(AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1)
		    			inputs[i].setTextColor(getResources().getColor(R.color.black));
		    		else
		    			inputs[i].setTextColor(getResources().getColor(R.color.white));
		    		if(type == 1)
		    		{
		    			inputs[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		    			inputs[i].setGravity(Gravity.LEFT);
		    		}
		    		else
		    		{
		    			inputs[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		    			inputs[i].setGravity(Gravity.LEFT);
		    		}
		        	inputs[i].setHint(""+labels[i]);
		        	inputs[i].setLayoutParams(editParams);
		        	// mainLayoutParams is one object shared by every row, so each row gets the
		        	// same 50 top and 10 bottom margin.
		        	mainLayoutParams.setMargins(0, 50,0, 10);
		        	helpIcons[i] = new ImageView(getActivity());
		        	helpIcons[i].setLayoutParams(helpLayoutParams);
		        	helpIcons[i].setImageResource(R.drawable.help_icon_new);
		        	rowLayouts[i].setLayoutParams(mainLayoutParams);
		    		rowLayouts[i].addView(inputs[i]);
		    		rowLayouts[i].addView(helpIcons[i]);
		    		// Each row holds the input and then the help icon, and rows are appended in
		    		// index order.
		    		dynamicLayout.addView(rowLayouts[i]); 
		        	
		    		// Example: count 3 with only two help texts adds row 2 to the layout and then
		    		// throws here.
		    		final String helpHint = help[i]; 
		    		helpIcons[i].setOnClickListener(new HelpClickListener8(this, helpHint));
		    		final EditText valueField = inputs[i];
		    		final String regexString = regexValuesArray[i];
		    }
		}
		catch (Exception e) 
	    {
			e.printStackTrace();
			// Removes every row, including any left from before this call.
			dynamicLayout.removeAllViews();
			inputs = new EditText[0];
			rowEnabled = new boolean[0];
			regexValues = new String[0];
			AppUtils.showAlert(getActivity(), "Sorry Could not get Biller details", "Error", false);
		}
	}
	
}
