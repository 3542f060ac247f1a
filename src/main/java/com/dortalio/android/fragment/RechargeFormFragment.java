/*
 * Recharge form fragment. onCreateView inflates the form, restores the static type, position, list
 * id and plan from its arguments, attaches this package's listener classes to the fixed fields,
 * and prefills email and transaction values. It then loads biller rows for the plan code. If the
 * code has circles, a label opens a list dialog, and a pick there rebuilds the input rows.
 * Otherwise buildFields builds the rows at once from the last biller row. buildFields writes its
 * editors, flags and regex values into BillerListFragment2's static fields, and the static fields
 * here are shared by every instance.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.adapter.SimpleCircleAdapter;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.android.AppUtils;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RechargeFormFragment extends android.support.v4.app.Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * The listener classes in this package read and change these fixed form fields directly.
     */
    EditText mobileField;
    EditText amountField;
    EditText dobField;
    EditText emailField;
    EditText operatorField;
    /**
     * Static and shared by every instance. newInstance sets it, and onCreateView overwrites it
     * from the arguments.
     */
    static int listIndex = 0;
     /**
      * Holds the rows added by buildFields. Callers clear it before each rebuild.
      */
     LinearLayout dynamicLayout;
    /**
     * One horizontal row per dynamic field, each with an editor and a help icon. Each buildFields
     * call replaces the array.
     */
    LinearLayout[] rowLayouts;
     private ImageView[] helpIcons;
    /**
     * Takes the isBillDeskCircle value of the last biller row. A value of "1" makes the circle
     * label visible when circles exist.
     */
    String circleFlag ="";
    /**
     * Static like listIndex, with the same restore path.
     */
    static int position = 0;
    ScrollView scrollView;
    SlidingMenu slidingMenu;

    /**
     * Set when the operator field is clicked and cleared when the fragment becomes visible. The
     * focus listener opens the menu only while this is true.
     */
    boolean operatorTouched = false;
    /**
     * All values go into the arguments Bundle and into the static fields; each instance restores
     * the static fields from its own Bundle when its view is created.
     */
    public static RechargeFormFragment newInstance(int type, int pos,
                                                   int listId, String plan) {
        RechargeFormFragment f = new RechargeFormFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putInt("type", type);
        args.putInt("listId", listId);
        args.putString("plan", plan);
        f.setArguments(args);
        // These static writes happen before any view exists, so the most recently created
        // instance's values hold until an onCreateView restores its own.
        formType = type;
        position = pos;
        listIndex = listId;
        circleCode = plan;
        return f;
    }
    TextView circleLabel;
    ListView circleList;
    /**
     * Circle rows for the current code. The circle dialog's list positions index this list.
     */
    ArrayList<Contact> circles;
    View rootView;
    /**
     * Selects the background styling in onCreateView. Only value 2 also styles the DOB field.
     */
    static int formType = 0;
    /**
     * Provider code used to query biller rows and circles. CircleSelectListener replaces it with
     * the chosen circle's provider id.
     */
    static String circleCode = "";
    DatabaseHelper dbHelper;

    /**
     * Biller rows for the current code. CircleSelectListener replaces this list on each pick.
     */
    ArrayList<Biller2> fields = new ArrayList<Biller2>();
    /**
     * onCreateView copies these from the last biller row. fieldCount stays at its earlier value
     * when there are no rows or the count does not parse.
     */
    String fieldLabel = "";
    int fieldCount = 0;
    String fieldKind = "";
    String fieldNames="";
    String fieldHints="";
    String fieldRegex = "";

    /**
     * Light typeface loaded from assets in onCreateView and applied to the fixed fields.
     */
    Typeface typeface;

    /**
     * The alert cannot be cancelled, so only OK closes it. Concatenating with "" turns a null
     * message into the text "null".
     */
    protected void showHelp(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Help Text");
         alertDialog.setMessage("" + message).setCancelable(false)
                .setPositiveButton("OK", new OkClickListener(this));
        alertDialog.create().show();
    }

    // Builds one input row with a help icon for each dynamic biller field
    void buildFields(int fields, String[] fieldnames, String[] fieldhints,String[] fieldregex) {
        // Any exception, such as having no attached activity, is caught and ignored, and the rows
        // already added stay in place.
        try {
			// BillerListFragment2 holds the static state, so each call replaces the editors, flags and regex
			// values for every reader.
			BillerListFragment2.values = fieldregex;
        // This local variable shadows the typeface field of the same name.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

        dynamicLayout.setVisibility(View.VISIBLE);
        // The arrays are sized by the fields count, not by the names array. For example, with
        // fields = 3 and two names, the third editor gets an empty hint.
        BillerListFragment2.enabledFlags  = new boolean[fields];
        rowLayouts = new LinearLayout[fields];
        BillerListFragment2.editTexts = new EditText[fields];
        helpIcons = new ImageView[fields];
         LinearLayout.LayoutParams dynamicParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams dynamicParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams dynamicEdit = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);

        // Only the xxhigh case changes a value that is applied in this method: it raises the help
        // icons' top margin from 10 to 30. Densities that match no case leave imgparams null.
        int currentDisplayMode = getResources().getDisplayMetrics().densityDpi;
        TableRow.LayoutParams imgparams = null;

        imageParams.setMargins(0, 10, 0, 0);

        switch(currentDisplayMode) {
            case DisplayMetrics.DENSITY_LOW:
                imgparams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,40,0);

                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                imgparams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,50,0);

                break;
            case 240:
                imgparams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,70,0);

                break;

            case DisplayMetrics.DENSITY_XHIGH:
                imgparams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,90,0);

                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                imgparams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,130,0);
                imageParams.setMargins(0,30,0,0);
                break;
        }

        for (int i = 0; i < fields; i++) {
            rowLayouts[i] = new LinearLayout(getActivity());
            rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);

            BillerListFragment2.editTexts[i] = new EditText(getActivity());
            // Each editor's view id equals its index, from 0 to fields - 1.
            BillerListFragment2.editTexts[i].setId(i);
            BillerListFragment2.editTexts[i].setTypeface(typeface);
            // Theme 0 or -1 gets black text, and any other theme gets white.
            if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
                BillerListFragment2.editTexts[i].setTextColor(getResources().getColor(
                        R.color.black));
            } else {
                BillerListFragment2.editTexts[i].setTextColor(getResources().getColor(
                        R.color.white));
            }
            BillerListFragment2.editTexts[i]
                    .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            BillerListFragment2.editTexts[i].setGravity(Gravity.LEFT);
            BillerListFragment2.editTexts[i].setHint("" + (i < fieldnames.length ? fieldnames[i] : ""));

            BillerListFragment2.editTexts[i].setLayoutParams(dynamicEdit);

            // The first five editors are prefilled from TabActivity.auth1 through auth5 and
            // flagged true. From index 5 on, editors start empty and their flag stays false.
            if (i == 0) {
                BillerListFragment2.editTexts[i].setText(TabActivity.auth1);
                BillerListFragment2.enabledFlags[i] = true;
            } else if (i == 1) {
                BillerListFragment2.editTexts[i].setText(TabActivity.auth2);
                BillerListFragment2.enabledFlags[i] = true;
            } else if (i == 2) {
                BillerListFragment2.editTexts[i].setText(TabActivity.auth3);
                BillerListFragment2.enabledFlags[i] = true;
            }  else if (i == 3) {
                BillerListFragment2.editTexts[i].setText(TabActivity.auth4);
                BillerListFragment2.enabledFlags[i] = true;
            }  else if (i == 4) {
                BillerListFragment2.editTexts[i].setText(TabActivity.auth5);
                BillerListFragment2.enabledFlags[i] = true;
            }
            // Every row shares this one params object, so all rows get 50 on top and 10 below.
            dynamicParams.setMargins(0, 50, 0, 10);


            helpIcons[i] = new ImageView(getActivity());
           helpIcons[i].setLayoutParams(imageParams);
            helpIcons[i].setImageResource(R.drawable.help_icon_new);

            rowLayouts[i].setLayoutParams(dynamicParams);

            rowLayouts[i].addView(BillerListFragment2.editTexts[i]);
            rowLayouts[i].addView(helpIcons[i]);

            // Rows are appended after whatever dynamicLayout already holds.
            dynamicLayout.addView(rowLayouts[i]);

            // A missing hint defaults to empty, so its icon opens a blank help dialog.
            String hint = i < fieldhints.length ? fieldhints[i] : "";
            helpIcons[i].setOnClickListener(new HelpClickListener(this, hint));

            EditText edit = BillerListFragment2.editTexts[i];
            String regexVal = i < fieldregex.length ? fieldregex[i] : "";
        }
        } catch (Exception e) {

        }
    }

    /**
     * Puts the trimmed email in the field and locks it. It does nothing before the view exists. A
     * null email throws NullPointerException at trim.
     */
    public void fillEmail(String email) {
        if (emailField != null) {
            emailField.setText(email.trim());
            emailField.setEnabled(false);
        }
    }

    /**
     * Unlocks the email field. For a logged-out user, it also fills in the saved lastemailid
     * preference when that is non-empty, and otherwise keeps the current text.
     */
    public void enableEmailField() {
        if (emailField != null) {
            emailField.setEnabled(true);
            if(!AppUtils.isLoggedIn(getActivity())){
                String eMail = AppUtils.getPrefString(getActivity(), "lastemailid");
                if(eMail != null && eMail.length() > 0){
                    emailField.setText(eMail);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The frag_pins layout provides every fixed view looked up below.
        rootView = inflater.inflate(R.layout.frag_pins, container, false);
        Bundle args = getArguments();
        // State is restored only from a Bundle that has "plan". Otherwise the static values from
        // the last newInstance or an earlier instance remain.
        if (args != null && args.containsKey("plan")) {
            formType = args.getInt("type");
            position = args.getInt("position");
            listIndex = args.getInt("listId");
            circleCode = args.getString("plan");
        }
        dbHelper = new DatabaseHelper(getActivity());
        circleLabel = (TextView) rootView.findViewById(R.id.mCircles);
        dynamicLayout = (LinearLayout) rootView.findViewById(R.id.mDynamicLayout);

        if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
            circleLabel.setTextColor(getResources().getColor(R.color.black));
        } else {
            circleLabel.setTextColor(getResources().getColor(R.color.white));
        }
        // All setup below runs inside one try. An exception stops the remaining setup, but the
        // inflated view is still returned.
        try {
            mobileField = (EditText) rootView.findViewById(R.id.etMobNumber);
            amountField = (EditText) rootView.findViewById(R.id.etAmount);
            emailField = (EditText) rootView.findViewById(R.id.etEmailId);
            operatorField = (EditText) rootView.findViewById(R.id.etOperator);
            dobField = (EditText) rootView.findViewById(R.id.etDOB);
            scrollView = (ScrollView) rootView.findViewById(R.id.rscrollview);
            final Drawable dropdownImg = getActivity().getResources().getDrawable(R.drawable.arrow);
            FragmentActivity activity = getActivity();
            // slidingMenu stays null if the host is neither RechActivity nor TabActivity.
            if (activity instanceof RechActivity) {
                slidingMenu = ((RechActivity) activity).getSlidingMenu();
            } else if (activity instanceof TabActivity) {
                slidingMenu = ((TabActivity) activity).getSlidingMenu();
            }
            mobileField.addTextChangedListener(new MobileTextWatcher6(this));
            dynamicLayout.setOnHierarchyChangeListener(new FirstFieldWatcher(mobileField));

            // A change to the operator text may reveal the DOB field.
            operatorField.addTextChangedListener(new DobVisibilityWatcher(this));
            operatorField.setOnClickListener(new OperatorClickListener2(this, dropdownImg));

            operatorField.setOnFocusChangeListener(new OperatorFocusListener2(this));
            // The amount watcher scrolls toward the email field and moves focus there after five
            // characters.
            amountField.addTextChangedListener(new AutoAdvanceWatcher(this));
            // This layout is looked up in the host activity, not in rootView. If it is absent, the
            // setBackgroundResource calls below throw and the catch ends setup.
            LinearLayout paynowlay = (LinearLayout) getActivity().findViewById(R.id.btnPayNowLayout);

             typeface = Typeface.createFromAsset(
                    getActivity().getAssets(), "OpenSans-Light.ttf");
            circleLabel.setTypeface(typeface);
            // Every branch sets the same pay-now colour and field background. Only formType 2 adds
            // dobField.
            if (formType == 1) {

                paynowlay.setBackgroundResource(R.color.manage);
                mobileField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField
                    .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else if (formType == 2) {

                paynowlay.setBackgroundResource(R.color.manage);
                mobileField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField
                    .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                dobField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else if ((formType == 3)) {

                paynowlay.setBackgroundResource(R.color.manage);
                mobileField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField
                        .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField
                    .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else {

                paynowlay.setBackgroundResource(R.color.manage);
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
            dobField.setTypeface(typeface);
            operatorField.setTypeface(typeface);

            // Logged in: the account email is set and the field is hidden. Logged out with an
            // empty cart id: the field is editable and prefilled from lastemailid. Logged out with
            // a cart id longer than four characters: the cart id is shown locked. A cart id of 1
            // to 4 characters leaves the field as it is.
            if(AppUtils.isLoggedIn(getActivity())){
                emailField.setText(AppUtils.getEmailId(getActivity()));
                emailField.setVisibility(View.GONE);
            } else {
                if(AppUtils.getCartId(getActivity()).equals("")){
                    emailField.setText("");
                    emailField.setEnabled(true);

                    String eMail = AppUtils.getPrefString(getActivity(), "lastemailid");
                    if(eMail != null && eMail.length() > 0){
                        emailField.setText(eMail);
                    }

                } else {
                    if (AppUtils.getCartId(getActivity()).length() > 4) {
                        emailField.setText(AppUtils.getCartId(getActivity()));
                        emailField.setEnabled(false);
                    }
                }
            }


            // Prefill happens only when source, amount and serviceid are all present and serviceid
            // is "104". The amount is used only when source is "trans".
            Bundle getParams = getActivity().getIntent().getExtras();
            if(getParams != null) {
                if (getParams.containsKey("source") && getParams.containsKey("amount")
                        && getParams.containsKey("serviceid")) {
                    if (getParams.getString("serviceid").equals("104")) {
                        if (getParams.getString("source").equals("trans")) {
                            String amount = getParams.getString("amount");
                            // Keeps the part before the dot: "150.00" becomes "150". ".50" gives
                            // "50" because StringTokenizer skips the empty leading token.
                            if (amount.contains(".")) {
                                StringTokenizer tokenizer   = new StringTokenizer(amount, ".");
                                amount = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                            }
                            amountField.setText(amount);
                            amountField.setHint("Amount");
                        }
                        if (getParams.containsKey("operator")) {
                            operatorField.setText(getParams.getString("operator"));
                        }
                        if (getParams.containsKey("number")) {
                            mobileField.setText(getParams.getString("number"));
                        }
                    }
                }
            }
            // This focus fires OperatorFocusListener2, which opens the menu only if
            // operatorTouched is already true.
            operatorField.requestFocus();

            // Loads the biller rows for the current code and stores the provider description in
            // BillerListFragment2's static selectedPlanCode.
            fields =  dbHelper.getServiceProviders2(circleCode);
            BillerListFragment2.selectedPlanCode = dbHelper.getProviderDescription(circleCode, "104");

            Log.d("Dortalio", "After Circle " + circleCode + " " + BillerListFragment2.selectedPlanCode);
            Log.d("Dortalio", "Else size " + fields.size());

            // Each pass overwrites the field values, so only the last row's values remain. With no
            // rows, they keep their current values.
            for (int j = 0; j < fields.size(); j++) {
                fieldLabel = fields.get(j).getServiceProviderDescription();
                fieldKind = fields.get(j).getServiceProviderId();
                circleFlag = fields.get(j).getIsBillDeskCircle();
                fieldHints = fields.get(j).getHelpText();
                try {
                    fieldNames = fields.get(j).getAuthenticatorName();
                    // A non-numeric count throws before fieldCount is assigned, so fieldCount
                    // keeps its earlier value while fieldNames already holds the new one.
                    fieldCount = Integer.parseInt(fields.get(j).getBillDeskAuthenticators());
                } catch(NumberFormatException ex){
                    ex.printStackTrace();
                }
                fieldRegex = fields.get(j).getRef1Regex();
                Log.d("Dortalio", "item regex " + fieldRegex);
            }

            // The new list is replaced at once by the query result. This local dbHelper shadows
            // the field and is the one given to CircleSelectListener.
            circles = new ArrayList<Contact>();
            DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
            circles = dbHelper.getBillDeskCircles(circleCode);

            Log.d("Dortalio", "Size " + circles.size());

            // With circles, rows are built only after a circle is picked. A circleFlag of "1"
            // (case-insensitive) shows the label that opens the dialog, and any other value hides
            // it.
            if (circles.size() > 0) {
                circleLabel.setText("Select Circle");
                if (circleFlag.equalsIgnoreCase("1")) {
                    circleLabel.setVisibility(View.VISIBLE);
                } else {
                    circleLabel.setVisibility(View.GONE);
                }

				// The dialog is created once per view and reused. The label click shows it, and a
				// list pick dismisses it.
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custome_list_dialog);
				circleList = (ListView) dialog
						.findViewById(R.id.mCustomDialogList);
				SimpleCircleAdapter simpleCircleAdapter = new SimpleCircleAdapter(getActivity(),
						R.drawable.ic_launcher, circles);
				circleList.setAdapter(simpleCircleAdapter);

				circleLabel.setOnClickListener(new CircleDialogOpener(this, dialog));

				circleList.setOnItemClickListener(new CircleSelectListener(this, dbHelper, dialog));
			} else {
                // Without circles, rows are built only when fieldCount is positive. For example,
                // names "Account$Mobile" with fieldCount 2 gives rows hinted "Account" and
                // "Mobile".
                if(fieldCount > 0){
					String[] names = { "" };
					String[] hints = { "" };
					String[] regex = { "" };

					names = fieldNames.split("\\$");
					hints = fieldHints.split("\\$");
					// The split is on the literal text AND, so "x AND y" gives "x " and " y" with
					// the spaces kept.
					regex = fieldRegex.split("AND");
					circleLabel.setText("Select Circle");
					circleLabel.setVisibility(View.GONE);
					dynamicLayout.removeAllViews();
					// The count passed is fieldCount, not names.length; missing names and hints
					// are left empty.
					buildFields(fieldCount, names, hints, regex);
			    }
            }



        } catch (Exception e) {
            // The stack trace is printed and setup stops, but the view is still returned.
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * A touch on the DOB field calls the activity's showDialog with id 1 on every touch event,
     * down and up alike. Exceptions from that call are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.etDOB:
                try {
                getActivity().showDialog(1);
                }
                catch (Exception e)
                {
                }
                break;
            default:
                break;
        }
        // Returning false lets the EditText go on handling the touch itself.
        return false;
    }

    /**
     * When the fragment becomes visible, operatorTouched is reset, so focusing the operator field
     * opens the menu only after it is clicked again.
     */
    @Override
    public void setUserVisibleHint(boolean visible)
    {
        if (visible)
        {
            operatorTouched = false;
        }
        super.setUserVisibleHint(visible);
    }

}
