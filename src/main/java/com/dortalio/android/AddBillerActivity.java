/*
 * Collects the details of a new biller and sends them to the server. The user picks a service and
 * a biller, and then taps the submit layout. onClick finds which service was chosen and checks
 * that service's input fields against its regex patterns. Both the fields and the patterns come
 * from static arrays on that service's fragment class. It then fills the request fields
 * (serviceId, spId, circleId, auth1, spName, userId), and BillerSubmitTask reads them on a
 * background thread and posts them as request code 1155. Date fields open one managed date picker
 * (id 1): onTouch stores the start date and the target field before calling showDialog.
 * handleResponse turns the server's code into a success dialog or an alert.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.fragment.BillerFragment;
import com.dortalio.android.fragment.BillerListFragment;
import com.dortalio.android.fragment.BillerListFragment2;
import com.dortalio.android.fragment.MobileBillFragment;
import com.dortalio.android.fragment.OperatorListFragment;
import com.dortalio.android.fragment.RechargeFragment4;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Activity for adding biller
 */
public class AddBillerActivity extends ActionBarActivity implements View.OnClickListener,
        View.OnTouchListener {
    boolean isBusy = false;

    private EditText billerNickNameField;

    private TextView billerLabel;
    TextView circlesView;

    Context context;

    EditText serviceField;
    EditText planOperatorField;
    EditText customerCareField;
    EditText billDobField;
    EditText billDueDateField;
    EditText billDueAmountField;
    EditText billFrequencyField;
    EditText dateField;

    private ActionBar actionBar;
    private ProgressDialog progressDialog;

    /**
     * onClick uses index 0 to match "Mobile" and index 2 to match "Data Card", ignoring case.
     */
    final String[] serviceTypes = {"Mobile", "DTH", "Data Card"};

    /**
     * Created in onCreate. Used for the comma-separated parameter lists and for looking up service
     * provider ids.
     */
    com.dortalio.util.DatabaseHelper prefs;


    int spareIndex;

    /**
     * onTouch writes these just before showDialog(1). onCreateDialog and onPrepareDialog read them
     * to set the picker's date.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay = 0;

    Drawable arrowDrawable;

    /**
     * onClick compares selectedService to the service names, ignoring case, to choose whose inputs
     * to validate. A value that matches no branch submits nothing.
     */
    String selectedService = "";
    String selectedBiller = "";

    /**
     * Two side menus. serviceMenu holds the select_service layout and menuFrame holds the
     * menu_frame layout. Sliding is disabled on both, so a swipe never opens them, and
     * onBackPressed closes whichever one is open.
     */
    public SlidingMenu serviceMenu;
    public SlidingMenu menuFrame;

    /**
     * onClick fills these request values on the UI thread, and BillerSubmitTask reads them off it.
     * previousSpId is only ever logged.
     */
    String serviceId = "";
    String spId = "";
    String previousSpId = "";
    String circleId = "";
    String auth1 = "";
    String spName = "";
    String userId = "";

    private LinearLayout payNowLayout;

    LinearLayout dynamicLayout;

    Typeface typeface;

    public SlidingMenu getMenuFrame() {
        return menuFrame;
    }

    /**
     * Given to the DatePickerDialog built in onCreateDialog. It holds this activity so it can
     * reach its fields.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new AddBillerDateSetListener(this);

    /**
     * Validating fields against given validations
     * @param editTexts Array of EditText fields
     * @param validations Array of validation patterns
     * @return true if valid else false
     */
    private boolean validateFields(EditText[] editTexts, String[] validations) {
        // Returns false when editTexts is null. An empty array gives valid == 0 == length, so it
        // returns true. A field with no entry in validations matches any text.
        boolean result = false;

        if (editTexts != null) {
            // valid counts matching fields. The first failing field stops the loop, so valid can
            // never reach the length and the method returns false.
            int valid = 0;
            for (int i = 0; i < editTexts.length; i++) {
                // validations must be non-null. A field beyond its end gets ".*". Every "/" is
                // removed before compiling, wherever it appears in the pattern: "/^[0-9]{10}$/"
                // becomes "^[0-9]{10}$".
                String regex = (i < validations.length ? validations[i] : ".*").replaceAll("/", "");

                Log.d("PayApp", "regex " + regex);

                Pattern p = Pattern.compile(regex);

                // matches() needs the whole trimmed text to fit the pattern. With "^[0-9]{10}$",
                // the input " 9876543210 " passes after trimming, but "98765" fails.
                Matcher m = p.matcher(editTexts[i].getText().toString().trim());

                if (!m.matches()) {
                    valid--;
                    editTexts[i].requestFocus();
                    // Only the first invalid field gets the error and the focus, because the loop
                    // breaks right after.
                    editTexts[i].setError("Please fill valid information");
                    break;
                } else {
                    valid++;
                }
            }
            if (valid == editTexts.length) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
    }

    /**
     * Checking whether service and biller values are set
     * @return true if set else false
     */
    public boolean validateServiceAndBiller() {
        boolean result = false;
        // Service is checked before biller, so at most one error is shown per attempt. A field
        // counts as unset when its trimmed text is blank or still the placeholder.
        if (serviceField.getText().toString().trim().equals("Select Service")
                || serviceField.getText().toString().trim().equals("")) {
            serviceField.setError("Please select Service");
            serviceField.requestFocus();
        } else {
            if (planOperatorField.getText().toString().trim().equals("Select Biller")
                    || planOperatorField.getText().toString().trim().equals("")) {
                planOperatorField.requestFocus();
                planOperatorField.setError("Please select Biller");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checking service values are set
     * @return true if set else false
     */
    public boolean validateService() {
        boolean result = false;
        // Reads the selectedService string, not the service field's text. An empty string counts
        // as not set.
        if (selectedService.equals("Select Biller")
                || selectedService.equals("")) {
            serviceField.setError("Please select Service");
            serviceField.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Dialog appearing at the time of successfully add of biller
     */
    public void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The dialog is not cancelable, so only the OK button, handled by AddBillerDialogListener,
        // can close it.
        builder.setMessage("Biller added successfully.")
                .setCancelable(false)
                .setTitle("")
                .setPositiveButton("OK", new AddBillerDialogListener(this));
        AlertDialog prompt = builder.create();
        prompt.show();
    }

    public SlidingMenu getServiceMenu() {
        return serviceMenu;
    }

    /**
     * navigateUpTo exists from API 16 only. It plays the same exit animation as finish.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean navigateUpTo(Intent upIntent) {
        boolean result = super.navigateUpTo(upIntent);
        overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
        return result;
    }

    /**
     * Each back press closes one layer: the service menu first, then the other menu, and only when
     * neither is showing does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (serviceMenu.isMenuShowing()) {
            serviceMenu.toggle();
        } else if (menuFrame.isMenuShowing()) {
            menuFrame.toggle();
        } else {
            finish();
        }
    }

    /**
     * Only the submit layout registers this listener. Each service branch follows the same steps.
     * It validates that fragment's inputs and sets a fixed serviceId (Mobile "202", LandLine
     * "106", Data Card "201", Gas "105", Electricity "103", Insurance "104"). It looks up spId
     * from the biller name and that serviceId. It takes circleId from the fragment only when the
     * circles view is visible, and uses "0" otherwise. Finally it joins the inputs into auth1 and
     * starts the task.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPayNowLayout:
                if (validateServiceAndBiller()) {
                    //Mobile
                    if (selectedService.equalsIgnoreCase(serviceTypes[0])) {
                        // The Mobile branch. It uses MobileBillFragment's inputs and regexValues,
                        // which must match the fields that fragment currently shows.
                        if (validateFields(MobileBillFragment.inputs, MobileBillFragment.regexValues)) {
                            serviceId = "202";

                            // The provider id comes from the biller name as typed in the field,
                            // looked up together with serviceId. A biller with the same name under
                            // another service does not match.
                            spId = prefs.getServiceProviderId(planOperatorField.getText()
                                    .toString(), serviceId);
                            Log.d("PayApp", "SPId " + spId + " prevSPID " + previousSpId);

                            //Setting circle id only when circles are shown
                            if (circlesView.getVisibility() == View.VISIBLE) {
                                // A circle chosen in the fragment is sent only while the circles
                                // view is visible. A hidden circles view always sends "0",
                                // whatever was chosen earlier.
                                circleId = MobileBillFragment.selectedCircle;
                            } else {
                                circleId = "0";
                            }
                            spName = planOperatorField.getText().toString();

                            userId = AppUtils.getUserId(context);

                            // Joins all inputs with "$". For example, the inputs "9876543210" and
                            // "1234" give "9876543210$1234", and a single input gives its text
                            // alone.
                            for (int i = 0; i < MobileBillFragment.inputs.length; i++) {
                                if (i == 0) {
                                    auth1 = MobileBillFragment.inputs[i]
                                            .getText().toString();
                                } else {
                                    auth1 = auth1
                                            + "$"
                                            + MobileBillFragment.inputs[i].getText()
                                            .toString();
                                }
                            }
                            // When no network is reported, no task is started. The request fields
                            // set above stay as they are until the next tap.
                            if (AppUtils.isNetworkAvailableWithToast(context)) {
                                new BillerSubmitTask().execute();
                            }
                        }
                    } else if (selectedService.equalsIgnoreCase("LandLine")) {
                        // The LandLine branch. Its circleId comes from
                        // OperatorListFragment.selectedOperatorCode rather than from a circle
                        // field.
                        if (validateFields(OperatorListFragment.inputFields, OperatorListFragment.fieldValues)) {
                            serviceId = "106";

                            spId = prefs.getServiceProviderId(planOperatorField.getText()
                                    .toString(), serviceId);
                            Log.d("PayApp", "SPId " + spId + " prevSPID " + previousSpId);

                            //Setting circle id only when circles are shown
                            if (circlesView.getVisibility() == View.VISIBLE) {
                                circleId = OperatorListFragment.selectedOperatorCode;
                            } else {
                                circleId = "0";
                            }
                            spName = planOperatorField.getText().toString();

                            userId = AppUtils.getUserId(context);

                            for (int i = 0; i < OperatorListFragment.inputFields.length; i++) {
                                if (i == 0) {
                                    auth1 = OperatorListFragment.inputFields[i]
                                            .getText().toString();
                                } else {
                                    auth1 = auth1
                                            + "$"
                                            + OperatorListFragment.inputFields[i].getText()
                                            .toString();
                                }
                            }
                            if (AppUtils.isNetworkAvailableWithToast(context)) {
                                new BillerSubmitTask().execute();
                            }
                        }
                    } else if (selectedService.equalsIgnoreCase(serviceTypes[2])) {
                        // The Data Card branch, matched through serviceTypes[2]. It uses
                        // BillerListFragment's editTexts and rowConditions.
                        if (validateFields(BillerListFragment.editTexts, BillerListFragment.rowConditions)) {
                            serviceId = "201";

                            spId = prefs.getServiceProviderId(planOperatorField.getText()
                                    .toString(), serviceId);
                            Log.d("PayApp", "SPId " + spId + " prevSPID " + previousSpId);

                            //Setting circle id only when circles are shown
                            if (circlesView.getVisibility() == View.VISIBLE) {
                                circleId = BillerListFragment.selectedCircle;
                            } else {
                                circleId = "0";
                            }
                            spName = planOperatorField.getText().toString();

                            userId = AppUtils.getUserId(context);

                            for (int i = 0; i < BillerListFragment.editTexts.length; i++) {
                                if (i == 0) {
                                    auth1 = BillerListFragment.editTexts[i]
                                            .getText().toString();
                                } else {
                                    auth1 = auth1
                                            + "$"
                                            + BillerListFragment.editTexts[i].getText()
                                            .toString();
                                }
                            }
                            if (AppUtils.isNetworkAvailableWithToast(context)) {
                                new BillerSubmitTask().execute();
                            }
                        }
                    } else if (selectedService.equalsIgnoreCase("Gas")) {
                        // The Gas branch. RechargeFragment4's options array supplies the patterns
                        // for its inputFields.
                        if (validateFields(RechargeFragment4.inputFields, RechargeFragment4.options)) {
                            serviceId = "105";

                            spId = prefs.getServiceProviderId(planOperatorField.getText()
                                    .toString(), serviceId);
                            Log.d("PayApp", "SPId " + spId + " prevSPID " + previousSpId);

                            //Setting circle id only when circles are shown
                            if (circlesView.getVisibility() == View.VISIBLE) {
                                circleId = RechargeFragment4.selectedCircle;
                            } else {
                                circleId = "0";
                            }
                            spName = planOperatorField.getText().toString();

                            userId = AppUtils.getUserId(context);

                            for (int i = 0; i < RechargeFragment4.inputFields.length; i++) {
                                if (i == 0) {
                                    auth1 = RechargeFragment4.inputFields[i]
                                            .getText().toString();
                                } else {
                                    auth1 = auth1
                                            + "$"
                                            + RechargeFragment4.inputFields[i].getText()
                                            .toString();
                                }
                            }
                            if (AppUtils.isNetworkAvailableWithToast(context)) {
                                new BillerSubmitTask().execute();
                            }
                        }
                    } else if (selectedService.equalsIgnoreCase("Electricity")) {
                        // The Electricity branch. It uses BillerFragment's dynamic fields and
                        // selectedCircleId.
                        if (validateFields(BillerFragment.dynamicEditTexts, BillerFragment.regexValues)) {
                            serviceId = "103";

                            spId = prefs.getServiceProviderId(planOperatorField.getText()
                                    .toString(), serviceId);
                            Log.d("PayApp", "SPId " + spId + " prevSPID " + previousSpId);

                            //Setting circle id only when circles are shown
                            if (circlesView.getVisibility() == View.VISIBLE) {
                                circleId = BillerFragment.selectedCircleId;
                            } else {
                                circleId = "0";
                            }
                            spName = planOperatorField.getText().toString();

                            userId = AppUtils.getUserId(context);

                            for (int i = 0; i < BillerFragment.dynamicEditTexts.length; i++) {
                                if (i == 0) {
                                    auth1 = BillerFragment.dynamicEditTexts[i]
                                            .getText().toString();
                                } else {
                                    auth1 = auth1
                                            + "$"
                                            + BillerFragment.dynamicEditTexts[i].getText()
                                            .toString();
                                }
                            }
                            if (AppUtils.isNetworkAvailableWithToast(context)) {
                                new BillerSubmitTask().execute();
                            }
                        }
                    } else if (selectedService.equalsIgnoreCase("Insurance")) {
                        // The Insurance branch. It uses BillerListFragment2's editTexts, values
                        // and selectedCircleId.
                        if (validateFields(BillerListFragment2.editTexts, BillerListFragment2.values)) {
                            serviceId = "104";

                            spId = prefs.getServiceProviderId(planOperatorField.getText()
                                    .toString(), serviceId);
                            Log.d("PayApp", "SPId " + spId + " prevSPID " + previousSpId);

                            //Setting circle id only when circles are shown
                            if (circlesView.getVisibility() == View.VISIBLE) {
                                circleId = BillerListFragment2.selectedCircleId;
                            } else {
                                circleId = "0";
                            }
                            spName = planOperatorField.getText().toString();

                            userId = AppUtils.getUserId(context);

                            for (int i = 0; i < BillerListFragment2.editTexts.length; i++) {
                                if (i == 0) {
                                    auth1 = BillerListFragment2.editTexts[i]
                                            .getText().toString();
                                } else {
                                    auth1 = auth1
                                            + "$"
                                            + BillerListFragment2.editTexts[i].getText()
                                            .toString();
                                }
                            }
                            if (AppUtils.isNetworkAvailableWithToast(context)) {
                                new BillerSubmitTask().execute();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any theme it sets applies to the inflated layout.
        AppUtils.applyTheme(this);
        setContentView(R.layout.add_biller);
        context=this;
        overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Add Biller");
        serviceField = (EditText) findViewById(R.id.etServices);
        planOperatorField = (EditText) findViewById(R.id.etPlanOperator);
        billerNickNameField = (EditText) findViewById(R.id.etBillerNickName);
        customerCareField = (EditText) findViewById(R.id.etCustCare);
        billDueDateField = (EditText) findViewById(R.id.etBillDueDt);
        billDueAmountField = (EditText) findViewById(R.id.etBillDueAmt);
        billFrequencyField = (EditText) findViewById(R.id.etBillFreq);
        billDobField = (EditText) findViewById(R.id.etBillDOB);
        circlesView = (TextView) findViewById(R.id.mCircles);
        dynamicLayout = (LinearLayout) findViewById(R.id.mDynamicLayout);
        arrowDrawable = getResources().getDrawable(R.drawable.arrow);
        billerLabel = (TextView) findViewById(R.id.tvBiller);
        payNowLayout = (LinearLayout) findViewById(R.id.btnPayNowLayout);

        // The submit layout is the only view that sends clicks to this activity's onClick.
        payNowLayout.setOnClickListener(this);

        // configure the SlidingMenu
        serviceMenu = new SlidingMenu(this);
        // The service picker menu. Because sliding is disabled, a swipe cannot open it. When it
        // opens, AddBillerMenuListener is notified with this activity.
        serviceMenu.setMode(1);
        serviceMenu.setTouchModeAbove(1);
        serviceMenu.setBehindOffset(150);
        serviceMenu.setFadeDegree(0.35f);
        serviceMenu.setSlidingEnabled(false);
        serviceMenu.attachToActivity(this, 1);
        serviceMenu.setMenu(R.layout.select_service);

        serviceMenu
                .setBehindScrollScale(0.5f);
        serviceMenu
                .setOnOpenedListener(new AddBillerMenuListener(this));

        //sliding menu initialiation
        menuFrame = new SlidingMenu(this);
        // The second side menu is set up the same way. Its opened listener is
        // AddBillerSlidingListener.
        menuFrame
                .setMode(1);
        menuFrame
                .setTouchModeAbove(1);
        menuFrame.setBehindOffset(150);
        menuFrame.setFadeDegree(0.35f);
        menuFrame.setAlpha(20.0f);
        menuFrame.setSlidingEnabled(false);
        menuFrame.attachToActivity(this,
                1);
        menuFrame.setMenu(R.layout.menu_frame);

        menuFrame
                .setBehindScrollScale(0.5f);
        menuFrame
                .setOnOpenedListener(new AddBillerSlidingListener(this));

        prefs = new com.dortalio.util.DatabaseHelper(context);

        // getParameterValue must return a non-null string for each of these three keys, since
        // split is called on the result. A value "a,b" becomes ["a", "b"], and an empty value
        // becomes a list with one empty entry.
        String fequencyVisibleBillers = prefs.getParameterValue("FrequencyVisibleForBiller");
        String dobVisibleBillers = prefs.getParameterValue("DOBVisibleForBiller");
        String doBillId = prefs
                .getParameterValue("DoBillEnquireyForBillerId");


        final List<String> frequencyVisible = Arrays.asList(fequencyVisibleBillers
                .split(","));

        final List<String> dobVisible = Arrays.asList(dobVisibleBillers
                .split(","));
        final List<String> dobIdVisible = Arrays.asList(doBillId.split(","));

        // Both date fields share onTouch, which opens the date picker instead of using the
        // keyboard.
        billDueDateField.setOnTouchListener(this);

        billDobField.setOnTouchListener(this);

        // Five fixed frequency choices. One adapter and list are shared by the field's click
        // listener and its focus listener.
        List<String> frequencyList = new ArrayList<String>();
        frequencyList.add("Monthly");
        frequencyList.add("Bimonthly");
        frequencyList.add("Quarterly");
        frequencyList.add("Half yearly");
        frequencyList.add("Yearly");

        final ArrayAdapter<String> frequencyAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_dropdown_item,
                frequencyList);

        billFrequencyField.setOnClickListener(new BillerFrequencyClickListener(this, frequencyAdapter, frequencyList));

        billFrequencyField.setOnFocusChangeListener(new AddBillerFocusListener2(this, frequencyAdapter, frequencyList));

        // Listeners on the service field react to typing, clicks and focus. Each one gets this
        // activity so it can reach its fields and menus.
        serviceField.addTextChangedListener(new AddBillerTextWatcher(this));

        serviceField.setOnClickListener(new AddBillerClickListener(this));

        serviceField.setOnFocusChangeListener(new AddBillerFocusListener3(this));

        planOperatorField.addTextChangedListener(new PlanTextWatcher(this));

        // The biller field's click listener gets the three parameter lists, presumably to choose
        // which extra fields to show for the selected biller.
        planOperatorField.setOnClickListener(new BillerTypeClickListener(this, frequencyVisible, dobVisible, dobIdVisible));

        planOperatorField.setOnFocusChangeListener(new com.dortalio.android.AddBillerFocusListener(this));

        serviceField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

        planOperatorField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
        customerCareField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
        billerNickNameField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
        billDueDateField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
        billDueAmountField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
        billFrequencyField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
        billDobField
                .setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

        // One font is loaded and applied to ten views: eight edit fields and two labels.
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");

        serviceField.setTypeface(typeface);
        planOperatorField.setTypeface(typeface);
        customerCareField.setTypeface(typeface);
        billerNickNameField.setTypeface(typeface);
        billDueDateField.setTypeface(typeface);
        billDueAmountField.setTypeface(typeface);
        billFrequencyField.setTypeface(typeface);
        billerLabel.setTypeface(typeface);
        billDobField.setTypeface(typeface);
        circlesView.setTypeface(typeface);


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog: a date picker set to the date stored by onTouch. Any other id
        // returns null.
        Dialog result = null;
        switch (id) {
            case 1:
                result = new DatePickerDialog(this, dateSetListener,
                        pickerYear, pickerMonth, pickerDay);
                break;
        }
        return result;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // A managed dialog is created once and then reused, so the date must be reset here each
        // time it is shown. Without this, a reopened picker would keep its first date.
        if (id == 1) {
            ((DatePickerDialog) dialog).updateDate(pickerYear, pickerMonth, pickerDay);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The date is taken from the device's current date and time zone each time a date field is
        // touched.
        Calendar c = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.etBillDueDt:
                if (billDueDateField.getError() != null) {
                    billDueDateField.setError(null);
                }
                try {
                    pickerYear = c.get(Calendar.YEAR);
                    pickerMonth = c.get(Calendar.MONTH);
                    pickerDay = c.get(Calendar.DAY_OF_MONTH);
                } catch (Exception e) {
                }
                // Records which field the picked date is for. The date picker is shared by both
                // fields.
                dateField = billDueDateField;
                showDialog(1);
                break;
            case R.id.etBillDOB:
                if (billDobField.getError() != null) {
                    billDobField.setError(null);
                }
                // Date of birth picker starts twenty years back
                try {
                    pickerYear = c.get(Calendar.YEAR) - 20;
                    // Only the year is moved back. Month and day stay the same as today.
                    pickerMonth = c.get(Calendar.MONTH);
                    pickerDay = c.get(Calendar.DAY_OF_MONTH);
                } catch (Exception e) {
                }
                dateField = billDobField;
                showDialog(1);
                break;
        }
        // Returning false lets the field's own touch handling carry on after the picker is shown.
        return false;
    }

    /**
     * Async task to send biller data
     */
    private class BillerSubmitTask extends AsyncTask<String, Void, String> {
        /**
         * Builds the JSON request from the activity fields set in onClick, joining strings by
         * hand. Any exception is swallowed and leaves the response as "", which handleResponse
         * treats as a failure.
         */
        @Override
        protected String doInBackground(String... params) {
            String response = "";

            try {
                response = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1155\"},"
                        + "\"RequestBody\":"
                        + "{\"ServiceId\":\""
                        + serviceId
                        + "\",\"Serviceproviderid\":\""
                        + spId
                        + "\",\"Circleid\":\""
                        + circleId
                        + "\",\"Auth1\":\""
                        + auth1
                        + "\",\"Serviceprovidername\":\""
                        + spName
                        + "\",\"UserID\":\""
                        + userId
                        + "\"}}");
            } catch (Exception e) {

            }

            return response;
        }

        protected void handleResponse(String response) {
            // The progress dialog is dismissed first, so it closes even when parsing fails.
            progressDialog.dismiss();
            try {
                // A response of five characters or fewer, including the "" from a failed request,
                // is treated as a failure and the generic message is shown.
                if (response.length() > 5) {
                    // The header must contain both Code and Message. If either is missing, a
                    // JSONException is thrown and the generic alert from the catch block is shown.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("ResponseHeader");
                    String code = jsonObject2.getString("Code");
                    String message = jsonObject2.getString("Message");
                    // Code "0" means success; "2" and "206" mean the biller already exists. For
                    // code "1", a response such as {"ResponseHeader":{"Code":"1","Message":""}}
                    // shows "Biller Already Exists", while a non-empty message is shown as it is.
                    // Any other code gets the generic alert.
                    if (code.equals("0")) {

                        showSuccessDialog();
                    } else if (code.equals("2") || code.equals("206")) {
                        AppUtils.showAlert(AddBillerActivity.this, "Biller Already Exists", "", false);
                    } else if (code.equals("1")) {
                        if (message.length() > 0) {
                            AppUtils.showAlert(AddBillerActivity.this, message + "", "", false);
                        } else {
                            AppUtils.showAlert(AddBillerActivity.this, "Biller Already Exists", "", false);
                        }

                    } else if (code.equals("null")) {
                        AppUtils.showAlert(AddBillerActivity.this, "Sorry could not add biller details", "", false);
                    } else {
                        AppUtils.showAlert(AddBillerActivity.this, "Sorry could not add biller details", "", false);
                    }
                } else {
                    AppUtils.showAlert(AddBillerActivity.this, "Sorry could not add biller details", "", false);
                }
            } catch (Exception e) {
                AppUtils.showAlert(AddBillerActivity.this, "Sorry could not add biller details", "", false);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the UI thread, so handleResponse can dismiss the progress dialog and show
            // alerts.
            handleResponse(response);
        }

        @Override
        public void onPreExecute() {
            // Stores the progress dialog in the activity field so that handleResponse can dismiss
            // it. It cannot be cancelled, which blocks the screen until the response arrives.
            progressDialog = ProgressDialog.show(AddBillerActivity.this, "", "Please wait...", true);
            progressDialog.setCancelable(false);
        }
    }
}
