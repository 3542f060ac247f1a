/*
 * Lists the providers that DatabaseHelper returns for type "104" and, when one is tapped, sets up
 * the host screen's entry form for it. onActivityCreated turns each provider record into a
 * BillerItem in BillerAdapter. onListItemClick loads the provider's circles, finds the form views
 * on the current pager page of TabActivity or in AddBillerActivity, and calls buildFieldRows to
 * add one EditText with a help icon per input field. When circles exist, a dialog lists them, and
 * the circle listeners later rebuild the rows through circles, billers and dynamicLayout. The
 * chosen ids and mode live in public static fields that those listeners also write.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class BillerListFragment2 extends ListFragment {
	BillerAdapter adapter;
	/**
	 * Circles of the last tapped provider, replaced on each tap. The dialog adapter is built from
	 * this same list, so the circle listeners can read circles.get(i) for dialog row i.
	 */
	ArrayList<Contact> circles;
	/**
	 * Providers loaded for the chosen circle, or for the provider's own code when it has no
	 * circles; written here and by both circle listeners.
	 */
	ArrayList<Biller2> billers = new ArrayList<Biller2>();
	/**
	 * One horizontal row per input field; buildFieldRows allocates a new array on every call.
	 */
	LinearLayout[] rowLayouts;

	ListView circleList;
	LinearLayout dynamicLayout;
	private ImageView[] helpIcons;
	SlidingMenu slidingMenu;
	/**
	 * Input fields of the form now shown, with field i at index i. Each buildFieldRows call
	 * replaces the array, so a reference kept from before a rebuild points at removed views.
	 */
	public static EditText[] editTexts;
	/**
	 * buildFieldRows sizes it to the field count and leaves every entry false.
	 */
	public static boolean[] enabledFlags;
	/**
	 * Validation rules of the last buildFieldRows call, split on "AND" without trimming: "A AND B"
	 * gives "A " and " B".
	 */
	public static String[] values;
	/**
	 * Ids of the chosen circle and provider. With no circles, selectedCircleId takes the
	 * provider's own code; selectedOperatorId is set only on the pay tab.
	 */
	public static String selectedCircleId = "";public static String selectedOperatorId = "";
	/**
	 * True when the form adds a biller instead of paying. It is set from the item type on tap and
	 * may then be changed by CircleSelectListener5 after a circle is chosen.
	 */
	public static boolean billerMode = false;
	/**
	 * Set only on the pay tab, from getProviderDescription for the tapped code and type "104".
	 */
	public static String selectedPlanCode = "";

	/**
	 * One provider row. Field names and help texts stay '$'-separated and validations
	 * 'AND'-separated until the item is tapped; fieldCount is 0 when the stored count isn't a
	 * number.
	 */
	public class BillerItem {
		public String name;
		public int iconId;
		public String code,fieldNames,showCircles,helpTexts,validations,type;
		public int fieldCount;
		
		public BillerItem(String name, int iconId, String code, int fieldCount, 
				String fieldNames, String showCircles,String helpTexts,String validations,String type) {
			super();
			this.name = name;
			this.iconId = iconId;
			this.code = code;
			this.fieldCount = fieldCount;
			this.fieldNames = fieldNames;
			this.showCircles = showCircles;
			this.helpTexts=helpTexts;
			this.validations=validations;
			this.type=type;
		}
		public String getName(){return name;}
		public String getCode(){return code;}
		public int getFieldCount(){return fieldCount;}
		public String getFieldNames(){return fieldNames;}
		public String getShowCircles(){return showCircles;}
		public String getHelpTexts(){return helpTexts;}
		public String getValidations(){return validations;}
		public String getType(){return type;}

	}
	

	/**
	 * Draws each BillerItem as an icon and a white title in the asset font, reusing convertView
	 * when given; the font is loaded from assets on every call.
	 */
	public class BillerAdapter extends ArrayAdapter<BillerItem> {
		Typeface typeface; 
		
		public BillerAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconId);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).name);
			title.setTextColor(android.graphics.Color.WHITE);
			title.setTextSize(16f);
			typeface = Typeface.createFromAsset(getActivity().getAssets(),"OpenSans-Light.ttf");
			title.setTypeface(typeface);
			return convertView;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	/**
	 * Fills a new BillerAdapter with one item per record from getServiceProviders("104"), in the
	 * order returned.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new BillerAdapter(getActivity());
		adapter.clear();
		DatabaseHelper db = new DatabaseHelper(getActivity());
		ArrayList<Biller2> arrList=new ArrayList<Biller2>();
		arrList=db.getServiceProviders("104");
		for(Biller2 list:arrList){
			String name=list.getServiceProviderDescription();
			String code=list.getServiceProviderId();String fieldNames="";
			int fieldCount=0;String showCircles=list.getIsBillDeskCircle();
			String helpTexts=list.getHelpText();
			String type=list.getBillDeskBillerTypes();
			// A non-numeric count is printed and leaves fieldCount at 0, so a tap on the item
			// builds no input rows. fieldNames is read before the parse, so it is still kept.
			try{
				fieldNames=list.getAuthenticatorName();
				fieldCount=Integer.parseInt(list.getBillDeskAuthenticators());
			}catch(NumberFormatException  nfe){
				nfe.printStackTrace();
			}
			String validations=list.getRef1Regex();
				
					// The drawable is found by name, so "Gas Board" looks up gas_board;
					// getIdentifier gives 0 when no drawable has that name.
					String icon_name=""+name.replace(" ", "_").toLowerCase();
					int icon = getActivity().getResources().getIdentifier(icon_name, "drawable", getActivity().getPackageName());
					adapter.add(new BillerItem(name,icon,code,fieldCount,fieldNames,showCircles,helpTexts,validations,type));
		}		
		
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);

	}

	/**
	 * Handles two hosts: on TabActivity the form is on the pager's current page, and on
	 * AddBillerActivity it is in the activity layout. Any other host is ignored. An exception in
	 * either branch is printed and skips the rest of that setup.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		BillerItem selectedBillerItem = (BillerItem) l.getItemAtPosition(position);
		final FragmentActivity activity = getActivity();
		if(activity instanceof TabActivity){
		try {
				circles = new ArrayList<Contact>();
				final DatabaseHelper db = new DatabaseHelper(getActivity());
				// An empty list sends the tap down the no-circle path below.
				circles=db.getBillDeskCircles(selectedBillerItem.getCode());
				Log.d("PayApp", "Size "+circles.size());
				// Read before setup. For a named item, a non-empty cart later removes the rows and
				// keeps the provider name out of the number field.
				int count = db.getCartCount();
				TabActivity billDeskActivity = (TabActivity) activity;
				ViewPager pager = (ViewPager) billDeskActivity.findViewById(R.id.pager);
				// Finds the visible page by the tag a FragmentPagerAdapter gives its fragments.
				// The tag uses the pager's own id, as the adapter did when the page was added.
				Fragment fragment = billDeskActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
				// If the tag finds no page, or the page has no view, this throws and the catch
				// ends the setup.
				final EditText number = (EditText) fragment.getView().findViewById(R.id.etOperator);
				final EditText amtText = (EditText) fragment.getView().findViewById(R.id.etAmount);
				final TextView circle = (TextView)fragment.getView().findViewById(R.id.mCircles);
				// Any theme other than 0 and -1 gets white text, and those two get black;
				// buildFieldRows applies the same rule to each field.
				if(AppUtils.currentTheme != 0 && AppUtils.currentTheme != -1){
					circle.setTextColor(getResources().getColor(R.color.white));
				}else{
					circle.setTextColor(getResources().getColor(R.color.black));				
				}
				dynamicLayout= (LinearLayout)fragment.getView().findViewById(R.id.mDynamicLayout);
				selectedOperatorId=selectedBillerItem.getCode();
				selectedPlanCode=db.getProviderDescription(selectedBillerItem.getCode(), "104");
				dynamicLayout.removeAllViews();
				// A count of 0 resets the static row arrays and values to length 0, so nothing
				// from the previous provider stays in them while a circle is pending.
				buildFieldRows(0,new String[0],new String[0],new String[0],1);
				
				
				if(circles.size()>0){
					circle.setText("Select Circle");
					// Only "1", in any letter case, shows the circle view. A hidden view takes no
					// clicks, so the dialog built below cannot be opened from it.
					if(selectedBillerItem.getShowCircles().equalsIgnoreCase("1"))
						circle.setVisibility(View.VISIBLE);
					else
						circle.setVisibility(View.GONE);
				
					// A new dialog is built on every tap and replaces the circle view's click
					// listener, so only the newest dialog opens.
					final Dialog dialog=new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList= (ListView)dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter adapter = new SimpleCircleAdapter(getActivity(),R.drawable.ic_launcher,circles);
					circleList.setAdapter(adapter);
					circle.setOnClickListener(new ShowDialogClickListener(this,dialog));
				
					circleList.setOnItemClickListener(new CircleSelectListener5(this,db,amtText,circle,dialog));
					// Rows are first built from the item's own data; CircleSelectListener5
					// rebuilds them from the circle's providers once a circle is picked.
					if(selectedBillerItem.getFieldCount()>0){
						// The '$' is escaped because it is a regex anchor, so "Account No$Mobile"
						// gives 2 fields. split drops trailing empty pieces, and missing entries
						// give empty hints.
						String[] fields=selectedBillerItem.getFieldNames().split("\\$");
						String[] helpText=selectedBillerItem.getHelpTexts().split("\\$");
						String[] valds=selectedBillerItem.getValidations().split("AND");
						
						if(selectedBillerItem.getType().equalsIgnoreCase("BILLER")){
							billerMode=true;
							amtText.setVisibility(View.GONE);
							TabActivity.payNowText.setText("Proceed to Add Biller");	
						}else{
							billerMode=false;
							amtText.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}
							
						circle.setText("Select Circle");	
						dynamicLayout.removeAllViews();
						buildFieldRows(selectedBillerItem.getFieldCount(),fields,helpText,valds,1);
					}
				}else{
					// Without circles, the provider code is used as the circle id, billers are
					// loaded for it and the circle view is hidden.
					selectedCircleId=selectedBillerItem.getCode();
					billers=db.getServiceProviders2(selectedCircleId);
					Log.d("PayApp", "Else size "+billers.size());
					if(selectedBillerItem.getFieldCount()>0){
						String[] fields=selectedBillerItem.getFieldNames().split("\\$");
						String[] helpText=selectedBillerItem.getHelpTexts().split("\\$");
						String[] valds=selectedBillerItem.getValidations().split("AND");
						
						circle.setText("Select Circle");	
						circle.setVisibility(View.GONE);
						dynamicLayout.removeAllViews();
						buildFieldRows(selectedBillerItem.getFieldCount(),fields,helpText,valds,1);
					}
				}
				if (selectedBillerItem.getName().length() >0) {
					
					// With items in the cart, a warning is shown, the rows just built are removed
					// and the circle view is hidden; the mode and button text below are still set.
					if (count > 0) {
						String message = "Please empty your Cart first.";
						AppUtils.showAlert(getActivity(), message, "Warning!",
								false);
						dynamicLayout.removeAllViews();
						circle.setVisibility(View.GONE);
					} else
						number.setText(selectedBillerItem.getName());
					
				}
				// Runs for every tapped item, whatever its field count or circles, so the mode
				// follows the item type until a circle listener changes it.
				if(selectedBillerItem.getType().equalsIgnoreCase("BILLER")){
					billerMode=true;
					amtText.setVisibility(View.GONE);
					TabActivity.payNowText.setText("Proceed to Add Biller");	
				}else{
					billerMode=false;
					amtText.setVisibility(View.VISIBLE);
					TabActivity.payNowText.setText("Proceed to Pay");
				}

				// Closes the sliding menu to show the form.
				slidingMenu = billDeskActivity.getSlidingMenu();
				slidingMenu.showContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	   }else if(activity instanceof AddBillerActivity){
		   AddBillerActivity addBillerActivity=(AddBillerActivity) activity;
		   final EditText planOperator = (EditText) addBillerActivity.findViewById(R.id.etPlanOperator);
		   
		   try {
				circles = new ArrayList<Contact>();
				final DatabaseHelper db = new DatabaseHelper(getActivity());
				circles=db.getBillDeskCircles(selectedBillerItem.getCode());
				Log.d("PayApp", "Size "+circles.size());
				final TextView circle = (TextView)addBillerActivity.findViewById(R.id.mCircles);
				if(AppUtils.currentTheme != 0 && AppUtils.currentTheme != -1){
					circle.setTextColor(getResources().getColor(R.color.white));
				}else{
					circle.setTextColor(getResources().getColor(R.color.black));				
				}
				dynamicLayout= (LinearLayout)addBillerActivity.findViewById(R.id.mDynamicLayout);
				dynamicLayout.removeAllViews();
				buildFieldRows(0,new String[0],new String[0],new String[0],2);
				
				if(circles.size()>0){
					circle.setText("Select Circle");
					if(selectedBillerItem.getShowCircles().equalsIgnoreCase("1"))
						circle.setVisibility(View.VISIBLE);
					else
						circle.setVisibility(View.GONE);
				
					final Dialog dialog=new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList= (ListView)dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter adapter = new SimpleCircleAdapter(getActivity(),R.drawable.ic_launcher,circles);
					circleList.setAdapter(adapter);
					circle.setOnClickListener(new ShowBillerDialogClickListener(this,dialog));
				
					circleList.setOnItemClickListener(new BillerCircleSelectListener2(this,db,circle,dialog));
					if(selectedBillerItem.getFieldCount()>0){
						String[] fields=selectedBillerItem.getFieldNames().split("\\$");
						String[] helpText=selectedBillerItem.getHelpTexts().split("\\$");
						String[] valds=selectedBillerItem.getValidations().split("AND");
						
						
						circle.setText("Select Circle");	
						dynamicLayout.removeAllViews();
						buildFieldRows(selectedBillerItem.getFieldCount(),fields,helpText,valds,2);
					}
				}else{
					selectedCircleId=selectedBillerItem.getCode();
					billers=db.getServiceProviders2(selectedCircleId);
					Log.d("PayApp", "Else size "+billers.size());
					if(selectedBillerItem.getFieldCount()>0){
						String[] fields=selectedBillerItem.getFieldNames().split("\\$");
						String[] helpText=selectedBillerItem.getHelpTexts().split("\\$");
						String[] valds=selectedBillerItem.getValidations().split("AND");
						
						circle.setText("Select Circle");	
						circle.setVisibility(View.GONE);
						dynamicLayout.removeAllViews();
						buildFieldRows(selectedBillerItem.getFieldCount(),fields,helpText,valds,2);
					}
				}
				if (selectedBillerItem.getName().length() >0) {
						// The provider name goes into the plan operator field here, not into the
						// number field used on the pay tab.
						planOperator.setText(selectedBillerItem.getName());
					
				}
				
				slidingMenu = addBillerActivity.getMenuFrame();
				slidingMenu.showContent();
		} catch (Exception e) {
			e.printStackTrace();
		}   
	   }
		
	}
	
	//Method to create Field Row Layout
	final void buildFieldRows(int fieldCount,String[] filedNames,String[] helpText,String[] valds,int flag){
		// Replaces the static row arrays with fieldCount new entries and appends one row per field
		// to dynamicLayout; callers remove the old views first. Missing entries of filedNames,
		// helpText and valds are treated as empty.
		try{
			// values is set before anything can throw. The catch at the end swallows any exception
			// and keeps whatever rows were added so far.
			values=valds;
			Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"OpenSans-Light.ttf");
			dynamicLayout.setVisibility(View.VISIBLE);
			
			enabledFlags=new boolean[fieldCount];
			
			rowLayouts=new LinearLayout[fieldCount];
			editTexts=new EditText[fieldCount];
			helpIcons = new ImageView[fieldCount];
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(
				    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
	
			LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
		            android.widget.TableRow.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
				    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			// Help icons get a 10 px top margin, raised to 30 on 480 dpi screens in the switch
			// below.
			photoParams.setMargins(0, 10, 0, 0);
			
			
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int densityDpi = dm.densityDpi;
			
			android.widget.TableRow.LayoutParams layoutParams = null ;
			switch (densityDpi) {
	        case 160:
	            layoutParams = new android.widget.TableRow.LayoutParams(
	            LayoutParams.MATCH_PARENT,50, 0.0f); 
	            break;
	        case 120:
	            layoutParams = new android.widget.TableRow.LayoutParams(
	            LayoutParams.MATCH_PARENT,40, 0.0f); 
	            break;
	        case 240:
	            layoutParams = new android.widget.TableRow.LayoutParams(
	            LayoutParams.MATCH_PARENT,70, 0.0f); 
	            break;
	        case 320:
	            layoutParams = new android.widget.TableRow.LayoutParams(
	            LayoutParams.MATCH_PARENT,90, 0.0f); 
	            break;
	        case 480:
	            layoutParams = new android.widget.TableRow.LayoutParams(
	            LayoutParams.MATCH_PARENT,130, 0.0f); 
	            photoParams.setMargins(0, 30, 0, 0);
	            break;
	        }
		
				
			// Row i holds an EditText with id i and hint filedNames[i], then a help icon for
			// helpText[i]. For example, names {A, B} with help {x} give hints A and B, with help x
			// for A and empty help for B.
			for(int i=0;i<fieldCount;i++){
				
				rowLayouts[i] = new LinearLayout(getActivity());
				rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
				editTexts[i]=new EditText(getActivity());
				editTexts[i].setId(i);
				editTexts[i].setTypeface(typeface);
				if(AppUtils.currentTheme != 0 && AppUtils.currentTheme != -1){
					editTexts[i].setTextColor(getResources().getColor(R.color.white));
				}else{
					editTexts[i].setTextColor(getResources().getColor(R.color.black));				
				}
				
				if(flag==1)          
					editTexts[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				else
					editTexts[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				
				editTexts[i].setGravity(Gravity.LEFT);
				editTexts[i].setHint(""+(i<filedNames.length?filedNames[i]:""));
				editTexts[i].setLayoutParams(editTextParams);
				// All rows share this one params object, so each row gets a 50 px top and 10 px
				// bottom margin.
				linearParams.setMargins(0, 50, 0, 10);
				
				helpIcons[i] = new ImageView(getActivity());
		        helpIcons[i].setLayoutParams(photoParams);
		        helpIcons[i].setImageResource(R.drawable.help_icon_new);
				
				rowLayouts[i].setLayoutParams(linearParams);
				rowLayouts[i].addView(editTexts[i]);
				rowLayouts[i].addView(helpIcons[i]);
				dynamicLayout.addView(rowLayouts[i]);
				
				// A missing help text becomes empty, and the value is fixed per row for its
				// listener.
				final String helpTextVal=i<helpText.length?helpText[i]:"";
				//for help text
				helpIcons[i].setOnClickListener(new HelpTextClickListener(this,helpTextVal));
				
				final EditText inEditText=editTexts[i];
				final String rules=i<valds.length?valds[i]:"";
								
			}
		}catch(Exception e){
			
		}
	}
	/**
	 * Shows the text in a dialog that the back key can't cancel, so only OK closes it. The string
	 * concatenation turns a null text into "null".
	 */
	protected void showHelpText(String helpTextVal) {
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Help Text");
        builder.setMessage(""+helpTextVal)
		.setCancelable(false)
		.setPositiveButton("OK", new EmptyDialogClickListener2(this));
		android.app.AlertDialog alert = builder.create();
		alert.show();
	}
	

}
