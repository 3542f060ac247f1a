/*
 * Lists the service providers of group "105" from the local database in a side menu and, when one
 * is tapped, prepares the host screen for it. A TabActivity host is handled through the current
 * ViewPager page's fragment, found by tag; an AddBillerActivity host is handled through the
 * activity's own views. Either way, the provider's circles are loaded: if there are any, a
 * circle-picker dialog is wired to the circle label, otherwise the provider's own code becomes
 * selectedCircle. buildFields then adds input rows with help icons to dynamicLayout, and the
 * sliding menu is toggled. The public static fields carry the selection, mode and current input
 * rows so they can be read without a fragment reference.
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

public class RechargeFragment4 extends ListFragment{
	/**
	 * fieldFlags, inputFields, helpIcons and fieldRows are reallocated together by each
	 * buildFields call with one slot per row, so an index means the same row in all four.
	 */
	public static boolean[] fieldFlags;
	public static EditText[] inputFields;
	private ImageView[] helpIcons;
	LinearLayout[] fieldRows;
	LinearLayout dynamicLayout;
	/**
	 * Set by buildFields to the AND-separated option strings passed in.
	 */
	public static String[] options;
	SlidingMenu slidingMenu;
	/**
	 * Service provider id of the chosen circle, or the provider code itself when the provider has
	 * no circles; set here and by both circle listeners.
	 */
	public static String selectedCircle = "";
	/**
	 * Code of the last tapped provider, set only on the TabActivity path.
	 */
	public static String selectedName = "";
	/**
	 * True means add-biller mode, in which the amount box is hidden and the pay button reads
	 * "Proceed to Add Biller".
	 */
	public static boolean billerMode = false;
	/**
	 * Provider description looked up for the tapped code in group "105", set only on the
	 * TabActivity path.
	 */
	public static String selectedPlanCode="";
	/**
	 * Circles of the tapped provider; a position in the circle dialog indexes this list.
	 */
	ArrayList<Contact> circles;
	/**
	 * Plans for the selected circle, replaced by the circle listeners and by the no-circle branch.
	 */
	ArrayList<Biller2> plans = new ArrayList<Biller2>();
	ListView circleList;
    RechargeAdapter adapter;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root params are not resolved against a
		// container.
		View v = inflater.inflate(R.layout.list, null);
   	 return v;
	}

	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
        adapter = new RechargeAdapter(getActivity());
        adapter.clear();
        DatabaseHelper ds = new DatabaseHelper(getActivity());
		ArrayList<String> mList = new ArrayList<String>();
        // Each provider of group "105" becomes one row of the side menu.
        ArrayList<Biller2> listItems = ds.getServiceProviders("105");
        for(Biller2 listItem : listItems) {
        		
        		String title = listItem.getServiceProviderDescription();
        		String code = listItem.getServiceProviderId();
        		String hints = "";
        		String showCircle = listItem.getIsBillDeskCircle();
        		String names = listItem.getHelpText();
        		String type = listItem.getBillDeskBillerTypes();
        		int fieldCount = 0;
        		// hints is read before the parse, so a non-numeric authenticator count keeps
        		// hints, logs the error and leaves fieldCount at 0, and that item then builds no
        		// rows.
        		try
        		{
        			hints = listItem.getAuthenticatorName();
        			fieldCount = Integer.parseInt(listItem.getBillDeskAuthenticators());        			
        		}
        		catch(NumberFormatException ex)
        		{
        			ex.printStackTrace();
        		}
        		String options = listItem.getRef1Regex();
        		// Drawable name from the title, with only spaces changed: "My Provider" becomes
        		// "my_provider".
        		String imageName = title.replace(" ", "_");
                imageName = imageName.toLowerCase();
                imageName =""+ imageName;
           
                // getIdentifier returns 0 when no drawable has that name.
                int imageResourceId = getActivity().getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
               
                adapter.add(new RechargeItem(title, imageResourceId,code,fieldCount,hints,showCircle,names,options,type));
            }
        // Later add() calls refresh the list without an explicit notify.
        adapter.setNotifyOnChange(true);
        setListAdapter(adapter);
       
    }
    @Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		RechargeItem item = (RechargeItem) l.getItemAtPosition(position);
		FragmentActivity activity = getActivity();
		if (activity instanceof TabActivity)
		{
			// Any exception below is printed and the remaining steps are skipped, leaving whatever
			// was already changed in place.
			try
			{
				 circles = new ArrayList<Contact>();
				 
				DatabaseHelper db = new DatabaseHelper(getActivity());
				 circles = db.getBillDeskCircles(item.getCode());
				Log.d("Dortalio","Size "+circles.size());
				int cartCount = db.getCartCount();
				TabActivity two = (TabActivity) activity;
				ViewPager pager = (ViewPager) two.findViewById(R.id.pager);
			    // Finds the ViewPager's current page by the tag FragmentPagerAdapter gives its
			    // fragments: "android:switcher:" + pager id + ":" + position.
			    Fragment fragment = two.getSupportFragmentManager().findFragmentByTag(
			        "android:switcher:" + R.id.pager + ":"
			            + pager.getCurrentItem());
			    // These views come from that page, so a page without them gives null here and the
			    // setup ends in the catch.
			    EditText operator = (EditText) fragment.getView().findViewById(R.id.etOperator);
			    final EditText etAmount = (EditText) fragment.getView().findViewById(R.id.etAmount);
			    final TextView tvCircle = (TextView)fragment.getView().findViewById(R.id.mCircles);
			    // Theme 0 or -1 gets black text, and any other theme gets white.
			    if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
			    	tvCircle.setTextColor(getResources().getColor(R.color.black));
                } else {
                	tvCircle.setTextColor(getResources().getColor(R.color.white));
                }
			    // dynamicLayout is rebound to the host's layout on every tap, and buildFields
			    // draws into it.
			    dynamicLayout = (LinearLayout)fragment.getView().findViewById(R.id.mDynamicLayout);
			    selectedName = item.getCode();
				selectedPlanCode =db.getProviderDescription(item.getCode(),"105");
				 
				// With circles, the label opens a picker and CircleSelectListener4 later loads the
				// plans. Without circles, the provider code itself keys the plans.
				if(circles.size()>0)
				{
					tvCircle.setText("Select Circle");
					// A showCircle of "1", in any case, shows the label; any other value hides it,
					// though the dialog is still wired.
					if(item.getShowCircle().equalsIgnoreCase("1"))
			    		tvCircle.setVisibility(View.VISIBLE);
			    	else
			    		tvCircle.setVisibility(View.GONE);
					// A new untitled dialog is built on every tap, and clicking the label reopens
					// this same dialog until the next tap.
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList = (ListView)dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter circleAdapter = new SimpleCircleAdapter(getActivity(), R.drawable.ic_launcher, circles);
					circleList.setAdapter(circleAdapter);
					tvCircle.setOnClickListener( new DialogOpenListener(this,dialog));
					circleList.setOnItemClickListener( new CircleSelectListener4(this,db,etAmount,tvCircle,dialog));
					
					// Rows come from the provider's own field spec until a circle is chosen;
					// fieldCount 2 with hints "A$B" gives two rows. The same mode check runs again
					// after the branch with the same result.
					if(item.getFieldCount()>0)
				    {
				    	// "$" must be escaped because split takes a regular expression; options
				    	// are split on the literal "AND".
				    	String[] hints = item.getHints().split("\\$");
				    	String[] names = item.getNames().split("\\$");
				    	String[] options = item.getOptions().split("AND");
				    	if(item.getType().equalsIgnoreCase("BILLER"))
				    	{
				    		billerMode = true;
				    		etAmount.setVisibility(View.GONE);
				    		TabActivity.payNowText.setText("Proceed to Add Biller");
				    		
				    	}
				    	else
				    	{
				    		billerMode = false;
				    		etAmount.setVisibility(View.VISIBLE);
				    		TabActivity.payNowText.setText("Proceed to Pay");
				    	}
				    	
				    	tvCircle.setText("Select Circle");
				    	dynamicLayout.removeAllViews();
				    	buildFields(item.getFieldCount(),hints,names,options,1);
				    }				    
				}
				else
				{
					// With no circles, the provider's own code becomes selectedCircle and keys its
					// plans.
					selectedCircle = item.getCode();
					plans = db.getServiceProviders2(selectedCircle);
					Log.d("Dortalio","Else size "+plans.size());
					if(item.getFieldCount()>0)
				    {
				    	String[] hints = item.getHints().split("\\$");
				    	String[] names = item.getNames().split("\\$");
				    	String[] options = item.getOptions().split("AND");
				    	
				    	tvCircle.setText("Select Circle");
				    	tvCircle.setVisibility(View.GONE);
				    	dynamicLayout.removeAllViews();
				    	buildFields(item.getFieldCount(),hints,names,options,1);
				    }
					else
					{
						dynamicLayout.removeAllViews();
						// A zero count still calls buildFields, so the layout becomes visible and
						// the static arrays are reset to length 0.
						buildFields(0,new String[0],new String[0],new String[0],1);
					}
					
				}

			    // A non-empty cart blocks the change: the alert shows, the rows are cleared, the
			    // label is hidden and the operator box keeps its old text, while the mode and menu
			    // steps below still run.
			    if(item.getTitle().length()>0)
				{
			    	if(cartCount>0)
			    	{
			    		AppUtils.showAlert(getActivity(),"Please empty your Cart first.","Warning!",false);
			    		dynamicLayout.removeAllViews();
			    		tvCircle.setVisibility(View.GONE);
			    	}
			    	else
			    		operator.setText(item.getTitle());
				}
				// A type of BILLER, in any case, hides the amount box; any other type shows it.
				if(item.getType().equalsIgnoreCase("BILLER"))
	    		{
	    			billerMode = true;
	    			etAmount.setVisibility(View.GONE);
	    			TabActivity.payNowText.setText("Proceed to Add Biller");
	    		}
	    		else
	    		{
	    			billerMode = false;
	    			etAmount.setVisibility(View.VISIBLE);
	    			TabActivity.payNowText.setText("Proceed to Pay");
	    		}
			    // Toggles the sliding menu once the selection is applied; this is skipped if
			    // anything above threw.
			    slidingMenu = two.getSlidingMenu();
			    slidingMenu.toggle();
			}
			
			catch(Exception ex)
			{
			    ex.printStackTrace();
			}
			  
		}
		else if (activity instanceof AddBillerActivity)
		{
			// Same flow against AddBillerActivity's own views, but with type 2, no cart check and
			// no change to billerMode.
			AddBillerActivity four = (AddBillerActivity) activity;
			EditText operator = (EditText) four.findViewById(R.id.etPlanOperator);
			try
			{
				
				circles = new ArrayList<Contact>();
				
				DatabaseHelper db = new DatabaseHelper(getActivity());
				circles = db.getBillDeskCircles(item.getCode());
				Log.d("Dortalio","Size "+circles.size());
				final TextView tvCircle = (TextView)four.findViewById(R.id.mCircles);
				if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
					tvCircle.setTextColor(getResources().getColor(R.color.black));
                } else {
                	tvCircle.setTextColor(getResources().getColor(R.color.white));
                }
				dynamicLayout = (LinearLayout)four.findViewById(R.id.mDynamicLayout);
				
				
				if(circles.size()>0)
				{
					tvCircle.setText("Select Circle");
					if(item.getShowCircle().equalsIgnoreCase("1"))
			    		tvCircle.setVisibility(View.VISIBLE);
			    	else
			    		tvCircle.setVisibility(View.GONE);
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList = (ListView)dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter circleAdapter = new SimpleCircleAdapter(getActivity(), R.drawable.ic_launcher, circles);
					circleList.setAdapter(circleAdapter);
					// The add-biller listeners build rows with type 2 and leave billerMode alone.
					tvCircle.setOnClickListener( new AddBillerDialogOpenListener(this,dialog));
					circleList.setOnItemClickListener( new AddBillerCircleSelectListener(this,db,tvCircle,dialog));
					
					if(item.getFieldCount()>0)
				    {
				    	String[] hints = item.getHints().split("\\$");
				    	String[] names = item.getNames().split("\\$");
				    	String[] options = item.getOptions().split("AND");
				    	 
				    	tvCircle.setText("Select Circle");
				    	dynamicLayout.removeAllViews();
				    	buildFields(item.getFieldCount(),hints,names,options,2);
				    }
					
				}
				else
				{
					selectedCircle = item.getCode();
					plans = db.getServiceProviders2(selectedCircle);
					Log.d("Dortalio","Else size "+plans.size());
					if(item.getFieldCount()>0)
				    {
				    	String[] hints = item.getHints().split("\\$");
				    	String[] names = item.getNames().split("\\$");
				    	String[] options = item.getOptions().split("AND");
				    	
				    	tvCircle.setText("Select Circle");
				    	tvCircle.setVisibility(View.GONE);
				    	dynamicLayout.removeAllViews();
				    	buildFields(item.getFieldCount(),hints,names,options,2);
				    }
					else
					{
						dynamicLayout.removeAllViews();
						buildFields(0,new String[0],new String[0],new String[0],2);
					}
					
				}
				
			    if(item.getTitle().length()>0)
				{
			    	operator.setText(item.getTitle());
				}
			    // getMenuFrame supplies this host's sliding menu.
			    slidingMenu = four.getMenuFrame();
			    slidingMenu.toggle();
			    
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			  
		}
		
	}
    
	/**
	 * Renders each RechargeItem as an icon and a white 16sp title, reusing row views the list
	 * recycles.
	 */
	public class RechargeAdapter extends ArrayAdapter<RechargeItem> {
		Typeface typeface;
		
        public RechargeAdapter(Context context) {
            super(context, 0);
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Only a missing row is inflated; a recycled one is refilled.
        	if (convertView == null) {
               convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
            }
           
            ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
            icon.setImageResource(getItem(position).iconRes);
            TextView title = (TextView) convertView.findViewById(R.id.row_title);
            title.setText(getItem(position).title);
            title.setTextColor(Color.WHITE);
            title.setTextSize(16);
            // The font asset is loaded on every getView call and kept in typeface.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
            title.setTypeface(typeface);
            
            return convertView;
        }

    }
	
	/**
	 * Per-provider data copied from a Biller2. hints and names are $-separated per field, options
	 * are AND-separated, and fieldCount is the parsed authenticator count, or 0 on bad input.
	 */
	public class RechargeItem {
        public String title;
        public int iconRes;
        public String code;
        public int fieldCount;
        public String hints;
        public String showCircle;
        public String names;
        public String options;
        public String type;
        public RechargeItem(String title, int iconRes,String code,int fieldCount,String hints,String showCircle,String names,String options,String type) {
            this.title = title;
            this.iconRes = iconRes;
            this.code = code;
            this.fieldCount = fieldCount;
            this.hints = hints;
            this.showCircle = showCircle;
            this.names = names;
            this.options = options;
            this.type = type;
        }
        public String getTitle()
        {
        	return title;
        }
        public String getCode()
        {
        	return code;
        }
        public int getFieldCount()
        {
        	return fieldCount;
        }
        public String getHints()
        {
        	return hints;
        }
        public String getShowCircle()
        {
        	return showCircle;
        }
        public String getNames()
        {
        	return names;
        }
        public String getOptions()
        {
        	return options;
        }
        public String getType()
        {
        	return type;
        }
       
        
    }
	/**
	 * Appends one horizontal row per field to dynamicLayout, each an EditText plus a help icon. It
	 * never clears the layout, so callers remove old views first. Entries missing from hints,
	 * names or options1 are left empty. Any exception is swallowed, leaving the rows already
	 * added. Both type values give the same background.
	 */
	final void buildFields(int count,String[] hints,String[] names,String[] options1,int type)
	 {
		 
		 try
		 {
			 // Assigned before any other step, so it holds the new options even if a later step
			 // throws.
			 options = options1;
			 Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

		 dynamicLayout.setVisibility(View.VISIBLE);
		  // New arrays replace the previous ones on every call; count 3 gives indexes 0 to 2.
		  fieldFlags = new boolean[count];
		  fieldRows =   new LinearLayout[count];
		  inputFields = new EditText[count];
		  helpIcons =new ImageView[count];
		  final LinearLayout.LayoutParams lParams =
				  new LinearLayout.LayoutParams(  
                          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT  
                          );  
		  final LinearLayout.LayoutParams lParamsLL = new LinearLayout.LayoutParams(
				  	LinearLayout.LayoutParams.MATCH_PARENT,   // width
				  	LinearLayout.LayoutParams.WRAP_CONTENT,   // height
				  	1.0f // weight
				);
		  final LinearLayout.LayoutParams lParamsImage =
				  new LinearLayout.LayoutParams(  
                          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT  
                          );
		       // FILL_PARENT is the older name for MATCH_PARENT, and weight 1.0 lets the edit text
		       // take the width left after the icon.
		       final LinearLayout.LayoutParams lParamsEdit = new LinearLayout.LayoutParams(
				  	LinearLayout.LayoutParams.FILL_PARENT,   // width
				  	LinearLayout.LayoutParams.WRAP_CONTENT,   // height
				  	1.0f // weight
				);
		       
		       
		       // Lowers the icon 10 px so it lines up with the edit text.
		       lParamsImage.setMargins(0, 10, 0, 0);
		       
		       int density = getResources().getDisplayMetrics().densityDpi;
		       
	            switch (density)
	            {
	            case DisplayMetrics.DENSITY_LOW:
	            	TableRow.LayoutParams lParamsTablet = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40, 0.0f);  
		            break;
		        case DisplayMetrics.DENSITY_MEDIUM:
		        	TableRow.LayoutParams lParamsTablet2 = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50, 0.0f);  
		            break;
	            case DisplayMetrics.DENSITY_HIGH:
	            	TableRow.LayoutParams lParamsTablet3 = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 70, 0.0f);
		            break;
	            case DisplayMetrics.DENSITY_XHIGH:
	            	TableRow.LayoutParams lParamsTablet4 = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90, 0.0f);  
		            break;
	            case DisplayMetrics.DENSITY_XXHIGH:
	            	TableRow.LayoutParams lParamsTablet5 = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 130, 0.0f);
	            	 // At XXHIGH density, the icon's top margin becomes 30 instead of 10.
	            	 lParamsImage.setMargins(0, 30, 0, 0);
		            break;
	            default:
	            }
	            
		       
		       
	           
		       // Each row holds the EditText first and the help icon second.
		       for(int i=0;i<count;i++)
			   {
		    	   fieldRows[i] = new LinearLayout(getActivity());
		    	   fieldRows[i].setOrientation(LinearLayout.HORIZONTAL);
			  inputFields[i] = new EditText(getActivity());
			  inputFields[i].setId(i);
			  inputFields[i].setTypeface(typeface1); 
			  if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
				  inputFields[i].setTextColor(getResources().getColor(R.color.black));
              } else {
              	inputFields[i].setTextColor(getResources().getColor(R.color.white));
              }
			      if(type==1)
				  inputFields[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			      else
			      inputFields[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			  inputFields[i].setGravity(Gravity.LEFT);
			  inputFields[i].setHint(""+(i < hints.length ? hints[i] : ""));
			  inputFields[i].setLayoutParams(lParamsEdit);
			  // lParams is shared by every row, so each row gets 50 px above and 10 px below.
			  lParams.setMargins(0, 50, 0, 10);
			  helpIcons[i] = new ImageView(getActivity());
			  helpIcons[i].setLayoutParams(lParamsImage);
			  helpIcons[i].setImageResource(R.drawable.help_icon_new);
			  fieldRows[i].setLayoutParams(lParams);
			  fieldRows[i].addView(inputFields[i]) ;
			  fieldRows[i].addView(helpIcons[i]);
			  // Rows are appended after whatever dynamicLayout already holds.
			  dynamicLayout.addView(fieldRows[i]);
			
			  // Captured per row so each icon shows its own field's help; count 3 with names "X$Y"
			  // gives the third icon an empty text.
			  final String helpText = i < names.length ? names[i] : "";
			  helpIcons[i].setOnClickListener(new HelpClickListener5(this,helpText));
			  EditText fields = inputFields[i]; 
			  String option = i < options.length ? options[i] : "";
			  
		 	}
		 }

	 catch(Exception ex)
	 {
	 }
	 }
	
	/**
	 * Shows the text in a dialog that back presses and outside touches cannot cancel, so only OK
	 * closes it; a null string displays as "null".
	 */
	protected void showHelp(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Help Text");
		builder.setMessage(""+string)
			   .setCancelable(false)
			   .setPositiveButton("OK",  new HelpOkListener(this));
			   AlertDialog dialog = builder.create();
			   dialog.show();
	}
}
