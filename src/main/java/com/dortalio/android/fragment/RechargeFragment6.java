/*
 * Builds a recharge form: fixed mobile, amount, operator and email fields plus provider-defined
 * rows loaded from DatabaseHelper by the static circle code. Listener classes in this package read
 * and write its package-private fields directly. newInstance sets the static rechargeType,
 * tabPosition, serviceId and circleCode that onCreateView reads; on recreation they are reloaded
 * from the arguments. If the circle code has circles, picking one in a dialog rebuilds the rows
 * via buildFieldsFor; otherwise rows are built at once when a field count is given. Row edit
 * texts, check flags and regexes are published through static BillerFragment fields.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.adapter.SimpleCircleAdapter;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RechargeFragment6 extends
        android.support.v4.app.Fragment implements View.OnClickListener {

    EditText mobileField;
    EditText amountField;
    EditText operatorField;
    EditText emailField;
    /**
     * rechargeType, tabPosition, serviceId and circleCode are static, so every instance shares
     * them and the latest newInstance call or circle pick decides their values.
     */
    static int rechargeType;
    static int tabPosition;
    /**
     * Set by the operator click listener and cleared whenever the fragment becomes visible; the
     * focus listener toggles the menu only while it is true.
     */
    boolean operatorTouched = false;
    View rootView;
    SlidingMenu slidingMenu;
    /**
     * Provider rows for the current circle code; replaced in onCreateView and again by the circle
     * item listener.
     */
    ArrayList<Biller2> serviceFields = new ArrayList<>();;
    String fieldLabel = "";
    /**
     * Parsed from the provider's authenticator count; keeps its previous value, initially 0, when
     * that text is not a number.
     */
    int fieldCount = 0;
    String fieldHint = "";
    String fieldValues = "";
    /**
     * Only "1", in any letter case, makes the circle label visible.
     */
    String circleSelectable = "";
    String helpTexts = "";
    /**
     * Holds the provider-defined rows; buildFields appends to it, so callers clear it first.
     */
    LinearLayout dynamicLayout;
    LinearLayout[] rowLayouts;
    TextView circleLabel;
    /**
     * Circles for the current code, indexed by list position in the circle dialog.
     */
    ArrayList<Contact> circles;
    ListView circleList;
    private ImageView[] helpIcons;
    static int serviceId;
    String fieldRegex = "";
    /**
     * Key for every provider and circle query; a circle pick overwrites it with that circle's
     * provider id.
     */
    static String circleCode = "";
    Typeface typeface;
    DatabaseHelper dbHelper;

    /**
     * All values go into the arguments bundle and into static fields; the statics are read back
     * from the bundle when the system recreates the fragment.
     */
    public static RechargeFragment6 newInstance(int rechageType1,
            int pos, int count, String code) {
        RechargeFragment6 fragment = new RechargeFragment6();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putInt("rechargeType", rechageType1);
        args.putInt("serviceId", count);
        args.putString("circleCode", code);
        fragment.setArguments(args);

        // Creating another instance overwrites these values for every existing instance as well.
        rechargeType = rechageType1;
        tabPosition = pos;
        serviceId = count;
        circleCode = code;

        return fragment;
    }
    
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Arguments are read back only when the system restores state; each getInt falls back to
        // the current static value, and a missing circle code keeps the current one.
        Bundle savedArgs = getArguments();
        if (savedInstanceState != null && savedArgs != null) {
            rechargeType = savedArgs.getInt("rechargeType", rechargeType);
            tabPosition = savedArgs.getInt("position", tabPosition);
            serviceId = savedArgs.getInt("serviceId", serviceId);
            String savedCode = savedArgs.getString("circleCode");
            if (savedCode != null) {
                circleCode = savedCode;
            }
        }
        // Every step after inflation sits in one try block; an exception stops the remaining setup
        // and is logged, but the inflated view is still returned.
        rootView = inflater.inflate(R.layout.frag_pelec, container, false);
       
        dynamicLayout = (LinearLayout) rootView
                .findViewById(R.id.mDynamicLayout);
        circleLabel = (TextView) rootView.findViewById(R.id.mCircles);
        // Theme 0 or -1 gets black circle text; any other theme gets white.
        if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
			circleLabel.setTextColor(getResources().getColor(R.color.black));
		} else {
			circleLabel.setTextColor(getResources().getColor(R.color.white));			
		}
        dbHelper = new DatabaseHelper(getActivity());
        try {
			mobileField = (EditText) rootView.findViewById(R.id.etMobNumber);
			amountField = (EditText) rootView.findViewById(R.id.etAmount);

			emailField = (EditText) rootView.findViewById(R.id.etEmailId);
			operatorField = (EditText) rootView.findViewById(R.id.etOperator);

			// The arrow is handed to the operator click listener, which puts it back after
			// clearing an error.
			final Drawable arrowDrawable = getActivity().getResources().getDrawable(
			        R.drawable.arrow);

			final FragmentActivity activity = getActivity();
			// The menu comes from whichever of the two host activity types is attached; any other
			// host leaves it unset.
			if (activity instanceof RechActivity) {
			    slidingMenu = ((RechActivity) activity).getSlidingMenu();
			} else if (activity instanceof TabActivity) {
			    slidingMenu = ((TabActivity) activity).getSlidingMenu();
			}

			mobileField.addTextChangedListener(new MobileTextWatcher6(this));
			dynamicLayout.setOnHierarchyChangeListener(new FirstFieldWatcher(mobileField));

			operatorField.addTextChangedListener(new OperatorTextWatcher6(this));

			operatorField.setOnClickListener(new OperatorClickListener6(this,arrowDrawable));

			operatorField.setOnFocusChangeListener(new OperatorFocusListener6(this));

			amountField.addTextChangedListener(new AmountTextWatcher6(this));

			// The pay button lives in the host activity's layout, so it is looked up there rather
			// than in rootView.
			LinearLayout btnPayNow = (LinearLayout) getActivity().findViewById(
			        R.id.btnPayNowLayout);

			typeface = Typeface.createFromAsset(getActivity().getAssets(),
			        "OpenSans-Light.ttf");
			circleLabel.setTypeface(typeface);

			// All four branches apply the same button colour and field background, so every
			// recharge type looks alike.
			if (rechargeType == 1) {
			    btnPayNow.setBackgroundResource(R.color.manage);
			    mobileField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    operatorField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    amountField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    emailField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

			} else if (rechargeType == 2) {
			    btnPayNow.setBackgroundResource(R.color.manage);
			    mobileField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    operatorField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    amountField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    emailField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

			} else if (rechargeType == 3) {
			    btnPayNow.setBackgroundResource(R.color.manage);
			    mobileField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    operatorField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    amountField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    emailField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

			} else {
			    btnPayNow.setBackgroundResource(R.color.manage);
			    mobileField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    operatorField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    amountField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			    emailField
			            .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			}

			mobileField.setTypeface(typeface);
			amountField.setTypeface(typeface);
			emailField.setTypeface(typeface);
			operatorField.setTypeface(typeface);

			// A logged-in user's email is filled in and hidden. A guest with no cart id gets an
			// editable field prefilled with the last stored email; a cart id longer than four
			// characters is shown in a locked field; a cart id of one to four characters leaves
			// the field as it is.
			if (AppUtils.isLoggedIn(getActivity())) {
			    emailField.setText(AppUtils.getEmailId(getActivity()));
			    emailField.setVisibility(View.GONE);
			} else {
			    if (AppUtils.getCartId(getActivity()).equals("")) {
			        emailField.setText("");
			        emailField.setEnabled(true);

			        String lastemailid = AppUtils.getPrefString(getActivity(),
			                "lastemailid");

			        if (lastemailid != null && lastemailid.length() > 0)
			            emailField.setText(lastemailid);
			    } else if (AppUtils.getCartId(getActivity()).length() > 4) {
			        emailField.setText(AppUtils.getCartId(getActivity()));
			        emailField.setEnabled(false);
			    }
			}
			// Prefill from the intent happens only when source, amount and serviceid are all
			// present and serviceid is "103"; the amount is set only when source is "trans", while
			// operator and number are set whenever present.
			Bundle extras = getActivity().getIntent().getExtras();
			if (extras != null) {
			    if (extras.containsKey("source")
			            && extras.containsKey("amount")
			            && extras.containsKey("serviceid")) {
			        if (extras.getString("serviceid").equals("103")) {
			            String transPayment = extras.getString("source");
			            if (transPayment.equals("trans")) {
			                String amount = extras.getString("amount");
			                // Only the part before the first dot is kept, so "150.50" becomes
			                // "150".
			                if (amount.contains(".")) {
			                    StringTokenizer st = new StringTokenizer(amount,
			                            ".");
			                    amount = st.nextToken();
			                }
			                amountField.setText(amount);
			                amountField.setHint("Amount");
			            }
			            if (extras.containsKey("operator"))
			                operatorField.setText(extras.getString("operator"));
			            if (extras.containsKey("number"))
			                mobileField.setText(extras.getString("number"));
			        }
			    }

			}
			// At this point operatorTouched is false, so the focus listener does not toggle the
			// menu for this focus.
			operatorField.requestFocus();

			serviceFields = dbHelper.getServiceProviders2(circleCode);
			BillerFragment.selectedBillerCode = dbHelper.getProviderDescription(circleCode, "103");

			Log.d("PayApp", "After Circle " + circleCode + " "
			        + TabActivity.operatorExtra);
			// The last provider row wins for every value read here.
			for (int i = 0; i < serviceFields.size(); i++) {
			    fieldLabel = serviceFields.get(i).getServiceProviderDescription();
			    fieldHint = serviceFields.get(i).getServiceProviderId();
			    circleSelectable = serviceFields.get(i).getIsBillDeskCircle();
			    helpTexts = serviceFields.get(i).getHelpText();
			    try {
			        fieldValues = serviceFields.get(i).getAuthenticatorName();
			        // A non-numeric count leaves fieldCount as it was, while fieldValues for this
			        // row has already been replaced.
			        fieldCount = Integer.parseInt(serviceFields.get(i).getBillDeskAuthenticators());
			    } catch (NumberFormatException e) {
			        e.printStackTrace();
			    }

			    fieldRegex = serviceFields.get(i).getRef1Regex();
			    Log.d("PayApp", "item regex "
			            + fieldRegex);
			}

			circles = new ArrayList<Contact>();
			// This second helper is handed to the circle item listener, which loads provider rows
			// with it after a pick.
			DatabaseHelper db = new DatabaseHelper(getActivity());
			circles = db.getBillDeskCircles(circleCode);
			Log.d("PayApp", "Size " + circles.size());
			// Circles take priority: the field count is used only when the code has no circles,
			// and with no circles and a count of 0 no dynamic rows are built.
			if (circles.size() > 0) {
			    circleLabel.setText("Select Circle");

			    // When the label is hidden the dialog is still built, but nothing can open it
			    // because only the label's click shows it.
			    if (circleSelectable.equalsIgnoreCase("1")) {
			        circleLabel.setVisibility(View.VISIBLE);
			    } else
			        circleLabel.setVisibility(View.GONE);

			    // A title-less dialog holds the circle list; the label opens it, and a pick in the
			    // list rebuilds the rows and closes it.
			    final Dialog dialog = new Dialog(getActivity());
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			    dialog.setContentView(R.layout.custome_list_dialog);

			    circleList = (ListView) dialog
			            .findViewById(R.id.mCustomDialogList);

			    SimpleCircleAdapter adapter1 = new SimpleCircleAdapter(
			            getActivity(), R.drawable.ic_launcher, circles);

			    circleList.setAdapter(adapter1);

			    circleLabel.setOnClickListener(new CircleDialogClickListener(this,dialog));

			    circleList
			            .setOnItemClickListener(new CircleItemClickListener4(this,db,dialog));
			} else if (fieldCount > 0) {
			    // "$" is escaped because split takes a regex; "A$B" gives ["A", "B"]. Regexes are
			    // separated by the plain text "AND". Entries missing from a list are left
			    // empty in buildFields.
			    String[] fieldArray = fieldValues.split("\\$");
			    String[] helpArray = helpTexts.split("\\$");
			    String[] regxArray = fieldRegex.split("AND");
			    circleLabel.setText("Select Circle");
			    circleLabel.setVisibility(View.GONE);
			    // Old rows are removed first because buildFields only appends and would otherwise
			    // add a second set.
			    dynamicLayout.removeAllViews();
			    buildFields(fieldCount, fieldArray, helpArray,
			            regxArray);
			}
		} catch (Exception e) {
			// Setup failures are logged with their stack trace; fields assigned before the failure
			// keep their values.
			Log.e("PayApp", "Recharge form setup failed", e);
		}
       
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible resets the touch flag, so focus landing on the operator field of a
        // newly shown tab does not open the menu until the field is tapped again.
        if (isVisibleToUser) {
            operatorTouched = false;
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Replaces the static BillerFragment arrays with fresh ones of size fieldSize and adds one row
     * per field: an edit text with a help icon. Entries missing from an array shorter than
     * fieldSize are left empty. Any exception ends the loop silently and keeps the rows added so
     * far.
     */
    private void buildFields(int fieldSize, String[] fieldArray,
            String[] helpArray, String[] regxArray) {
    	 try {
				// BillerFragment keeps a reference to this same regex array.
				BillerFragment.regexValues = regxArray;
			    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
			            "OpenSans-Light.ttf");
			    dynamicLayout.setVisibility(View.VISIBLE);
			    // Each call replaces the shared arrays, so afterwards they describe only the rows
			    // built by this call.
			    BillerFragment.fieldChecked = new boolean[fieldSize];
			    rowLayouts = new LinearLayout[fieldSize];
			    BillerFragment.dynamicEditTexts = new EditText[fieldSize];
			    helpIcons = new ImageView[fieldSize];


			    // Each params object is shared by every row, so a margin change on one applies to
			    // all rows using it.
			    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
			            LinearLayout.LayoutParams.FILL_PARENT,
			            LinearLayout.LayoutParams.WRAP_CONTENT);
			    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
			            LinearLayout.LayoutParams.FILL_PARENT,
			            LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
			            LinearLayout.LayoutParams.WRAP_CONTENT,
			            LinearLayout.LayoutParams.WRAP_CONTENT);
			    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
			            LinearLayout.LayoutParams.FILL_PARENT,
			            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			    // Help icons get a 10-pixel top margin; on xxhigh density the switch below raises
			    // it to 30.
			    layoutParams2.setMargins(0, 10, 0, 0);
			    TableRow.LayoutParams rowParams3;

			    switch (getResources().getDisplayMetrics().densityDpi) {
			        case DisplayMetrics.DENSITY_HIGH:
			            rowParams3 = new TableRow.LayoutParams(
			                    TableRow.LayoutParams.MATCH_PARENT, 70, 0);
			            break;
			        case DisplayMetrics.DENSITY_MEDIUM:
			            rowParams3 = new TableRow.LayoutParams(
			                    TableRow.LayoutParams.MATCH_PARENT, 50, 0);
			            break;
			        case DisplayMetrics.DENSITY_LOW:
			            rowParams3 = new TableRow.LayoutParams(
			                    TableRow.LayoutParams.MATCH_PARENT, 40, 0);
			            break;
			        case DisplayMetrics.DENSITY_XHIGH:
			            rowParams3 = new TableRow.LayoutParams(
			                    TableRow.LayoutParams.MATCH_PARENT, 90, 0);
			            break;
			        case DisplayMetrics.DENSITY_XXHIGH:
			            rowParams3 = new TableRow.LayoutParams(
			                    TableRow.LayoutParams.MATCH_PARENT, 130, 0);
			            layoutParams2.setMargins(0, 30, 0, 0);
			            break;
			        default:
			            break;
			    }
			    for (int j = 0; j < fieldSize; j++) {
			    	
			        rowLayouts[j] = new LinearLayout(getActivity());
			        rowLayouts[j].setOrientation(LinearLayout.HORIZONTAL);

			        BillerFragment.dynamicEditTexts[j] = new EditText(getActivity());
			        // View ids are the row index, 0 to fieldSize - 1.
			        BillerFragment.dynamicEditTexts[j].setId(j);
			        BillerFragment.dynamicEditTexts[j].setTypeface(typeface);
			        if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1)
			        {
			        	BillerFragment.dynamicEditTexts[j].setTextColor(getResources().getColor(R.color.black));
			        }

					else
					{
						BillerFragment.dynamicEditTexts[j].setTextColor(getResources().getColor(R.color.white));
					}
			        BillerFragment.dynamicEditTexts[j]
			                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			        BillerFragment.dynamicEditTexts[j]
			                .setGravity(Gravity.LEFT);

			        // Example: fieldSize 3 with names ["A", "B"] gives hints "A", "B" and an empty
			        // one.
			        BillerFragment.dynamicEditTexts[j].setHint((j < fieldArray.length ? fieldArray[j] : "") + "");
			        BillerFragment.dynamicEditTexts[j]
			                .setLayoutParams(layoutParams4);

			        // The first five fields are prefilled from the values kept by TabActivity.
			        if (j == 0) {
			            BillerFragment.dynamicEditTexts[j].setText(TabActivity.auth1);
			            // Prefilled rows are marked checked; rows from index 5 onward stay false,
			            // the default of a new boolean array.
			            BillerFragment.fieldChecked[j] = true;
			        } else if (j == 1) {
			            BillerFragment.dynamicEditTexts[j].setText(TabActivity.auth2);
			            BillerFragment.fieldChecked[j] = true;
			        } else if (j == 2) {
			            BillerFragment.dynamicEditTexts[j].setText(TabActivity.auth3);
			            BillerFragment.fieldChecked[j] = true;
			        } else if (j == 3) {
			            BillerFragment.dynamicEditTexts[j].setText(TabActivity.auth4);
			            BillerFragment.fieldChecked[j] = true;
			        } else if (j == 4) {
			            BillerFragment.dynamicEditTexts[j].setText(TabActivity.auth5);
			            BillerFragment.fieldChecked[j] = true;
			        }
			        // Rows get a 50-pixel top and 10-pixel bottom margin; the call repeats each
			        // pass on the shared params with the same values.
			        layoutParams1.setMargins(0, 50, 0, 10);
			        helpIcons[j] = new ImageView(getActivity());
			        helpIcons[j].setLayoutParams(layoutParams2);
			        helpIcons[j].setImageResource(R.drawable.help_icon_new);
			        rowLayouts[j].setLayoutParams(layoutParams1);
			        rowLayouts[j].addView(BillerFragment.dynamicEditTexts[j]);
			        rowLayouts[j].addView(helpIcons[j]);
			        // Each row holds its edit text then its help icon, and rows are appended to
			        // dynamicLayout in index order.
			        dynamicLayout.addView(rowLayouts[j]);
			        
			        
			        // Each icon gets its own help text; a missing entry gives an empty one.
			        String help_Text = j < helpArray.length ? helpArray[j] : "";
			        helpIcons[j].setOnClickListener(new HelpClickListener7(this,help_Text));
			        EditText editText = BillerFragment.dynamicEditTexts[j];
			        String item = j < regxArray.length ? regxArray[j] : "";
			    	}
    	 		}
         catch ( Exception e ) {
         }
	}

	// Lets the circle item listener rebuild the private field rows.
	static void buildFieldsFor(RechargeFragment6 fragment, int fieldSize,
			String[] fieldArray, String[] helpArray, String[] regxArray) {
		fragment.buildFields(fieldSize, fieldArray, helpArray, regxArray);
	}
    
	/**
	 * Fills the email with the trimmed value and locks it; before the view exists emailField is
	 * null and the call does nothing.
	 */
	public void setEmailId(String emailid) {
		if (emailField != null) {
			emailField.setText(emailid.trim());
			emailField.setEnabled(false);
		}
	}

	/**
	 * Unlocks the email field; for a guest it also refills the last stored email, keeping the
	 * current text when none is stored. Does nothing before the view exists.
	 */
	public void restoreEmail() {
		if (emailField != null) {
			emailField.setEnabled(true);
			if (!AppUtils.isLoggedIn(getActivity())) {
				String lastemailid = AppUtils.getPrefString(getActivity(),
						"lastemailid");

				if (lastemailid != null && lastemailid.length() > 0)
					emailField.setText(lastemailid);
			}
		}
	}
	/**
	 * Shows the text in a titled alert that cannot be cancelled by back or by touching outside; it
	 * is left through the OK button.
	 */
	protected void showHelp(String help_Text) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// set title
		alertDialogBuilder.setTitle("Help Text");

		// set dialog message
		alertDialogBuilder.setMessage(help_Text+"")
				.setCancelable(false)
				.setPositiveButton("OK",
						new EmptyDialogClickListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
	}
	/**
	 * The body is empty, so a click delivered to the fragment itself has no effect.
	 */
	@Override
	public void onClick(View v) {

	}
    
}
