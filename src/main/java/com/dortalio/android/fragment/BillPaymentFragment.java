/*
 * Builds a bill payment form and fetches bill details for it. onCreateView reads the service type,
 * position, tab index and circle code from the arguments into static fields, binds the fixed
 * mobile, amount, email and operator inputs, and prefills them from login state, saved preferences
 * and the activity's intent extras. It then loads billers for the circle from the local database.
 * If the circle has a circle list, a picker dialog is wired up; otherwise buildFields adds one
 * input row per authenticator, keeping inputs, regexes and flags in MobileBillFragment statics.
 * BillerDetailsTask posts a JSON request off the main thread, parses the reply into a UserProfile
 * and turns its codes into alerts or a filled amount.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.adapter.SimpleCircleAdapter;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.model.Product;
import com.dortalio.model.UserProfile;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillPaymentFragment extends Fragment implements View.OnClickListener {

    View rootView;

    /**
     * Static, so the values from the latest newInstance call or onCreateView are shared by every
     * instance and stay until one of them runs again.
     */
    static String circleCode = "";
    static int position, serviceType, tabIndex;


    LinearLayout dynamicLayout;
    /**
     * One horizontal row per dynamic field, each holding its input and help icon; buildFields
     * reallocates the array on every build.
     */
    LinearLayout rowLayouts[];

    /**
     * Shown in BillerDetailsTask.onPreExecute and dismissed in either onPostExecute or
     * onCancelled, so both paths must run after it was created.
     */
    private ProgressDialog progressDialog;
    private ImageView[] helpIcons;


    EditText mobileField, amountField, emailField, operatorField;

    RadioGroup typeGroup;
    RadioButton prepaidButton, postpaidButton;

    ScrollView scrollView;

    SlidingMenu slidingMenu;

    /**
     * Both doInBackground and parseBillerResponse call cancel on this task, which makes AsyncTask
     * deliver the result to onCancelled instead of onPostExecute.
     */
    BillerDetailsTask billerTask;

    Typeface typeface;

    DatabaseHelper dbHelper;

    TextView circlesText;

    ListView circleList;

    /**
     * Circle entries for the current circle code; a non-empty list switches the form to circle
     * selection instead of building fields at once.
     */
    ArrayList<Contact> circles;

    /**
     * The arguments bundle is kept by the framework when the fragment is recreated, and
     * onCreateView reloads the statics from it; the statics alone would only hold the last
     * instance's values.
     */
    public static BillPaymentFragment newInstance(int serviceT, int pos, int tabId, String cCode) {
        BillPaymentFragment f = new BillPaymentFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        // All four values are put in the arguments bundle and also copied into the statics.
        args.putInt("position", pos);
        args.putInt("serviceType", serviceT);
        args.putInt("tabIndex", tabId);
        args.putString("circleCode", cCode);
        f.setArguments(args);
        serviceType = serviceT;
        position = pos;
        tabIndex = tabId;
        circleCode = cCode;
        return f;
    }

    /**
     * Written by the biller loop in onCreateView; with an empty biller list they keep these empty
     * defaults and fieldCount stays 0, so no fields are built.
     */
    String operatorName = "", tags = "";
    int fieldCount = 0;
    String operatorCode = "", labels = "", circleRequired = "", regexes = "";


    ArrayList<Biller2> billers;

    boolean userVisible;

    /**
     * Starts with an empty list so billers is never null before onCreateView replaces it.
     */
    public BillPaymentFragment() {
        billers = new ArrayList<Biller2>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_pmob, container, false);

        Bundle args = getArguments();
        // Only a bundle that carries circleCode overrides the statics; without one, the values
        // left by the last newInstance call are used.
        if (args != null && args.containsKey("circleCode")) {
            serviceType = args.getInt("serviceType");
            position = args.getInt("position");
            tabIndex = args.getInt("tabIndex");
            circleCode = args.getString("circleCode");
        }


        dynamicLayout = (LinearLayout) rootView.findViewById(R.id.mDynamicLayout);
        circlesText = (TextView) rootView.findViewById(R.id.mCircles);

        // Theme 0 or -1 gets black circle label text; any other theme value gets white.
        if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1)
            circlesText.setTextColor(getResources().getColor(R.color.black));
        else circlesText.setTextColor(getResources().getColor(R.color.white));

        dbHelper = new DatabaseHelper(getActivity());

        // Any exception during setup is swallowed, and the view is returned with whatever was
        // bound before the failure.
        try {
            mobileField = (EditText) rootView.findViewById(R.id.etMobNumber);
            amountField = (EditText) rootView.findViewById(R.id.etAmount);
            emailField = (EditText) rootView.findViewById(R.id.etEmailId);

            operatorField = (EditText) rootView.findViewById(R.id.etOperator);

            scrollView = (ScrollView) rootView.findViewById(R.id.rscrollview);

            typeGroup = (RadioGroup) rootView.findViewById(R.id.radioType);

            prepaidButton = (RadioButton) rootView.findViewById(R.id.radioPrepaid);
            postpaidButton = (RadioButton) rootView.findViewById(R.id.radioPostpaid);

            Drawable d = getActivity().getResources().getDrawable(R.drawable.arrow);

            // Only these two host types supply a sliding menu; under any other activity it stays
            // null.
            FragmentActivity activity = getActivity();
            if (activity instanceof RechActivity) {
                slidingMenu = ((RechActivity) activity).getSlidingMenu();
            } else if (activity instanceof TabActivity) {
                slidingMenu = ((TabActivity) activity).getSlidingMenu();
            }

            mobileField.addTextChangedListener(new MobileTextWatcher(this));
            dynamicLayout.setOnHierarchyChangeListener(new FirstFieldWatcher(mobileField));

            operatorField.addTextChangedListener(new OperatorTextWatcher(this));


            operatorField.setOnClickListener(new OperatorClickListener4(this, d));

            operatorField.setOnFocusChangeListener(new OperatorFocusListener4(this));

            amountField.addTextChangedListener(new AmountTextWatcher2(this));

            // Looked up in the host activity rather than in rootView, so the activity's layout
            // must contain this view or the theme calls below throw and end setup.
            LinearLayout payButton = (LinearLayout) getActivity().findViewById(R.id.btnPayNowLayout);

            typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

            postpaidButton.setTypeface(typeface);
            prepaidButton.setTypeface(typeface);
            circlesText.setTypeface(typeface);


            // All four service-type branches set the same pay button colour and input background.
            if (serviceType == 1) {
                payButton.setBackgroundResource(R.color.manage);
                mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

            } else if (serviceType == 2) {
                payButton.setBackgroundResource(R.color.manage);
                mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

            } else if (serviceType == 3) {
                payButton.setBackgroundResource(R.color.manage);
                mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else {

                payButton.setBackgroundResource(R.color.manage);
                mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

            }

            mobileField.setTypeface(typeface);
            amountField.setTypeface(typeface);
            emailField.setTypeface(typeface);
            operatorField.setTypeface(typeface);

            // Logged-in users get their stored email with the field hidden. Guests with no cart id
            // get an editable field prefilled from the lastemailid preference. A cart id longer
            // than four characters is shown as the email and locked. A cart id of one to four
            // characters leaves the field untouched.
            if (AppUtils.isLoggedIn(getActivity())) {
                emailField.setText(AppUtils.getEmailId(getActivity()));
                emailField.setVisibility(View.GONE);
            } else if (AppUtils.getCartId(getActivity()).equals("")) {
                emailField.setText("");
                emailField.setEnabled(true);
                String lastEmailId = AppUtils.getPrefString(getActivity(), "lastemailid");
                if (lastEmailId != null && lastEmailId.length() > 0) {
                    emailField.setText(lastEmailId);
                }
            } else if (AppUtils.getCartId(getActivity()).length() > 4) {
                emailField.setText(AppUtils.getCartId(getActivity()));
                emailField.setEnabled(false);
            }


            // Prefill runs only when the extras carry source, amount and serviceid and serviceid
            // equals "202"; getString on a present key is assumed non-null.
            final Bundle b = getActivity().getIntent().getExtras();
            if (b != null && b.containsKey("source") && b.containsKey("amount") && b.containsKey("serviceid") && b.getString("serviceid").equals("202")) {
                // For a "trans" source the amount is copied without its decimal part.
                if (b.getString("source").equals("trans")) {
                    String amt = b.getString("amount");
                    // StringTokenizer returns the text before the first dot, so "499.50" becomes
                    // "499"; because leading delimiters are skipped, ".5" would become "5".
                    if (amt.contains(".")) {
                        StringTokenizer token = new StringTokenizer(amt, ".");
                        amt = token.nextToken();
                    }
                    amountField.setText(amt);
                    amountField.setHint("Amount");
                }
                // Operator and number are copied for every source, not only "trans".
                if (b.containsKey("operator")) {
                    operatorField.setText(b.getString("operator"));
                }
                if (b.containsKey("number")) {
                    mobileField.setText(b.getString("number"));
                }

            }

            operatorField.requestFocus();


            // The same circle code drives both the biller list and the provider description looked
            // up with service id "202".
            billers = dbHelper.getServiceProviders2(circleCode);

            // Stored in a MobileBillFragment static, so the value is shared through that class
            // rather than held by this fragment.
            MobileBillFragment.selectedRegex = dbHelper.getProviderDescription(circleCode, "202");
            Log.d("Paywise", "After Circle " + circleCode + " " + MobileBillFragment.selectedRegex);

            Log.d("Paywise", "Else size " + billers.size());

            // Each pass overwrites the shared fields, so only the last biller's label, tag, regex,
            // count and circle flag reach the steps below.
            for (int iter = 0; iter < billers.size(); iter++) {
                operatorName = billers.get(iter).getServiceProviderDescription();
                operatorCode = billers.get(iter).getServiceProviderId();

                circleRequired = billers.get(iter).getIsBillDeskCircle();
                tags = billers.get(iter).getHelpText();
                try {
                    labels = billers.get(iter).getAuthenticatorName();
                    // A non-numeric authenticator count is printed and skipped, leaving fieldCount
                    // at its earlier value, initially 0; labels has already been updated by then.
                    fieldCount = Integer.parseInt(billers.get(iter).getBillDeskAuthenticators());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                regexes = billers.get(iter).getRef1Regex();

                Log.d("Paywise", "item regex " + regexes);
            }


            circles = new ArrayList<Contact>();

            DatabaseHelper dbHelper = new DatabaseHelper(getActivity());

            circles = dbHelper.getBillDeskCircles(circleCode);

            Log.d("Paywise", "Size " + circles.size());

            // A non-empty circle list means a circle must be picked first, through the dialog and
            // its list listener. With no circles, rows are built now, but only when fieldCount is
            // positive.
            if (circles.size() > 0) {
                circlesText.setText("Select Circle");

                // The label shows only when the last biller's circle flag equals "1", compared
                // ignoring case.
                if (circleRequired.equalsIgnoreCase("1"))
                    circlesText.setVisibility(View.VISIBLE);
                else circlesText.setVisibility(View.GONE);

                // Built once here and handed to both the label's click listener and the list's
                // item listener, so the same dialog instance is reused for every pick.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_list_dialog);

                circleList = (ListView) dialog.findViewById(R.id.mCustomDialogList);
                SimpleCircleAdapter adapter = new SimpleCircleAdapter(getActivity(), R.drawable.ic_launcher, circles);
                circleList.setAdapter(adapter);


                circlesText.setOnClickListener(new CircleSelectListener2(this, dialog));

                circleList.setOnItemClickListener(new CircleListListener(this, dbHelper, dialog));

            } else if (fieldCount > 0) {
                // Labels and tags are dollar-separated, regexes "AND"-separated. Missing entries
                // give an empty hint or help text in buildFields.
                String[] fieldNames = labels.split("\\$");
                String[] fieldValues = tags.split("\\$");
                String[] fieldRegex = regexes.split("AND");

                circlesText.setText("Select Circle");
                circlesText.setVisibility(View.GONE);
                // Clearing first stops rows from an earlier build from staying beside the new
                // ones.
                dynamicLayout.removeAllViews();
                // buildFields sizes its rows by fieldCount, not by the split lengths: with labels
                // "A$B" and fieldCount 3, the third row gets an empty hint and empty help text.
                buildFields(fieldCount, fieldNames, fieldValues, fieldRegex);
            }


            typeGroup.setOnCheckedChangeListener(new PaymentTypeListener(this));

        } catch (Exception ex) {
        }

        return rootView;

    }

    boolean hintShown = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Clear the flag whenever the fragment becomes visible
        if (isVisibleToUser) {

            hintShown = false;
        }

        super.setUserVisibleHint(isVisibleToUser);

        // Records the latest hint after the superclass has handled it.
        userVisible = isVisibleToUser;
    }

    /**
     * Adds fieldCount rows, each an EditText followed by a help icon, to dynamicLayout. Arrays
     * shorter than fieldCount are tolerated: a missing label gives an empty hint, a missing tag
     * empty help text and a missing regex an empty string. Any exception stops the build silently,
     * leaving the rows added so far.
     */
    void buildFields(int fieldCount, String[] labels, String[] tags, String[] regex) {
        try {
            // The regexes, inputs and prefilled flags live in MobileBillFragment statics and are
            // replaced on every build.
            MobileBillFragment.regexValues = regex;
            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

            dynamicLayout.setVisibility(View.VISIBLE);

            // New arrays on every call; rowEnabled entries are set true only for indices 0 to 4
            // below, and later ones keep the default false.
            MobileBillFragment.rowEnabled = new boolean[fieldCount];
            rowLayouts = new LinearLayout[fieldCount];

            MobileBillFragment.inputs = new EditText[fieldCount];
            helpIcons = new ImageView[fieldCount];


            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableRow.LayoutParams mLayoutParams = null;


            LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            LinearLayout.LayoutParams iconParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams eLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);


            // Default 10-pixel top margin for help icons; only extra-extra-high density changes
            // it.
            iconParams2.setMargins(0, 10, 0, 0);


            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int dpi = displayMetrics.densityDpi;

            // Densities other than these five leave mLayoutParams null and the icon margin at 10
            // pixels.
            switch (dpi) {
                case DisplayMetrics.DENSITY_LOW:
                    mLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 40, 0f);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    mLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 50, 0f);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    mLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 70, 0f);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    mLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 90, 0f);
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    mLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 130, 0f);
                    // At extra-extra-high density the help icon moves down 30 pixels instead of
                    // 10.
                    iconParams2.setMargins(0, 30, 0, 0);
                    break;
            }


            for (int i = 0; i < fieldCount; i++) {


                rowLayouts[i] = new LinearLayout(getActivity());
                rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);

                MobileBillFragment.inputs[i] = new EditText(getActivity());
                // Each input's view id is its row index, from 0 to fieldCount minus 1.
                MobileBillFragment.inputs[i].setId(i);
                MobileBillFragment.inputs[i].setTypeface(custom_font);

                if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1)
                    MobileBillFragment.inputs[i].setTextColor(getResources().getColor(R.color.black));
                else MobileBillFragment.inputs[i].setTextColor(getResources().getColor(R.color.white));

                MobileBillFragment.inputs[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                MobileBillFragment.inputs[i].setGravity(Gravity.LEFT);
                MobileBillFragment.inputs[i].setHint(i < labels.length ? "" + labels[i] : "");
                // Weight 1 with match-parent width lets the input fill the row space left after
                // the wrap-content help icon.
                MobileBillFragment.inputs[i].setLayoutParams(eLayoutParams2);


                // The first five fields are prefilled from the values held by TabActivity
                if (i == 0) {
                    // Prefill values come from TabActivity statics; rows from index 5 on start
                    // empty and keep rowEnabled false.
                    MobileBillFragment.inputs[i].setText(TabActivity.auth1);
                    MobileBillFragment.rowEnabled[i] = true;
                } else if (i == 1) {
                    MobileBillFragment.inputs[i].setText(TabActivity.auth2);
                    MobileBillFragment.rowEnabled[i] = true;
                } else if (i == 2) {
                    MobileBillFragment.inputs[i].setText(TabActivity.auth3);
                    MobileBillFragment.rowEnabled[i] = true;
                } else if (i == 3) {
                    MobileBillFragment.inputs[i].setText(TabActivity.auth4);
                    MobileBillFragment.rowEnabled[i] = true;
                } else if (i == 4) {
                    MobileBillFragment.inputs[i].setText(TabActivity.auth5);
                    MobileBillFragment.rowEnabled[i] = true;
                }

                // The same lparam object is given to every row, so all rows share its 50-pixel top
                // and 10-pixel bottom margins.
                lparam.setMargins(0, 50, 0, 10);

                helpIcons[i] = new ImageView(getActivity());
                helpIcons[i].setLayoutParams(iconParams2);
                helpIcons[i].setImageResource(R.drawable.help_icon_new);

                rowLayouts[i].setLayoutParams(lparam);
                rowLayouts[i].addView(MobileBillFragment.inputs[i]);
                rowLayouts[i].addView(helpIcons[i]);
                dynamicLayout.addView(rowLayouts[i]);


                // Captured per row so each help icon shows its own text; an index beyond the tags
                // array gives an empty message.
                final String tag = i < tags.length ? tags[i] : "";

                helpIcons[i].setOnClickListener(new HelpIconListener(this, tag));

                EditText elabelText = MobileBillFragment.inputs[i];
                final String eregex = i < regex.length ? regex[i] : "";

            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the background thread from doInBackground: posts the JSON built from the Product and
     * parses the reply. An exception while posting is swallowed and null is returned, which
     * onPostExecute replaces with an empty profile.
     */
    private UserProfile requestBiller(Product billRequest) {

        UserProfile billResponse = null;
        try {
            String responseStr = ServerClient.postString(buildRequestJson(billRequest));

            billResponse = parseBillerResponse(responseStr);
        } catch (Exception ex) {
        }


        return billResponse;
    }

    /**
     * Maps Product getters onto request keys with different names: name becomes header Code, code
     * BillerId, price CRN, quantity DateOfBirth, unit ServiceId and category ServiceProviderId. An
     * exception during a put is swallowed, so keys after the failing one are absent from the
     * returned text.
     */
    public String buildRequestJson(Product billRequest) {
        JSONObject billRequestJson = new JSONObject();

        try {
            JSONObject requestHeaderJson = new JSONObject();
            requestHeaderJson.put("Code", billRequest.getName());

            JSONObject requestBodyJson = new JSONObject();
            requestBodyJson.put("BillerId", billRequest.getCode());
            requestBodyJson.put("CRN", billRequest.getPrice());
            requestBodyJson.put("DateOfBirth", billRequest.getQuantity());
            requestBodyJson.put("ServiceId", billRequest.getUnit());
            requestBodyJson.put("ServiceProviderId", billRequest.getCategory());

            billRequestJson.put("RequestBody", requestBodyJson);
            billRequestJson.put("RequestHeader", requestHeaderJson);

        } catch (Exception ex) {
        }

        return billRequestJson.toString();

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Sets the trimmed address and locks the field; does nothing before onCreateView has bound
     * emailField, and a null emailId throws on trim.
     */
    public void setEmail(String emailId) {
        if (emailField != null) {
            emailField.setText(emailId.trim());
            emailField.setEnabled(false);
        }
    }

    /**
     * Unlocks the email field; for guests it refills the last saved email when one is stored.
     */
    public void loadLastEmail() {
        if (emailField != null) {
            emailField.setEnabled(true);
            if (!AppUtils.isLoggedIn(getActivity())) {
                String lastEmailId = AppUtils.getPrefString(getActivity(), "lastemailid");
                if (lastEmailId != null && lastEmailId.length() > 0) {
                    emailField.setText(lastEmailId);
                }
            }
        }
    }

    /**
     * Maps the response onto UserProfile setters with unrelated names. The ones read later: userId
     * holds the header Code, email holds BillAmountPreDue, billInventoryId holds BillInventoryId and
     * gender holds BillerId.
     */
    public UserProfile parseBillerResponse(String billResponse) {

        UserProfile biller = new UserProfile();

        try {

            // A null or blank reply cancels billerTask; the profile then has no user id and is
            // marked Failed below.
            if (billResponse == null || billResponse.trim().equals("")) {
                billerTask.cancel(true);
            } else {
                JSONObject billResponseJson = new JSONObject(billResponse);

                if (billResponseJson != null) {

                    if (billResponseJson.has("ResponseHeader")) {
                        // The header Code decides the outcome: only "0" marks the result Success,
                        // and onPostExecute also checks it for specific codes.
                        JSONObject responseStatus = (JSONObject) billResponseJson.get("ResponseHeader");
                        biller.setUserId("" + responseStatus.get("Code"));
                        biller.setName("" + responseStatus.get("Message"));
                    }

                    if (billResponseJson.has("ResponseBody")) {
                        // Only the first element of ResponseBody is read. Each key must be
                        // present, because JSONObject.get throws on a missing key and the catch
                        // then skips the Success or Failed marking. A JSON null value becomes the
                        // text "null".
                        JSONArray responseBody = (JSONArray) billResponseJson.get("ResponseBody");

                        if (responseBody != null && responseBody.length() > 0) {
                            JSONObject responseBodyObject = (JSONObject) responseBody.get(0);

                            biller.setMobile("" + responseBodyObject.get("ExtensionData"));
                            biller.setDob("" + responseBodyObject.get("BillAmountPostDue"));
                            biller.setEmail("" + responseBodyObject.get("BillAmountPreDue"));
                            biller.setBillAmountPreDue(biller.getEmail());
                            biller.setNomineeName("" + responseBodyObject.get("BillDate"));
                            biller.setNomineeRelation("" + responseBodyObject.get("BillId"));
                            biller.setBillInventoryId("" + responseBodyObject.get("BillInventoryId"));
                            biller.setReferralCode("" + responseBodyObject.get("BillRefNumber"));
                            biller.setMaritalStatus("" + responseBodyObject.get("BillerCrnNumber"));

                            biller.setGender("" + responseBodyObject.get("BillerId"));
                            biller.setBillerId(biller.getGender());
                            biller.setEducation("" + responseBodyObject.get("CreatedBy"));
                            biller.setReligion("" + responseBodyObject.get("CreatedIP"));
                            biller.setBloodGroup("" + responseBodyObject.get("Description"));
                            biller.setHeight("" + responseBodyObject.get("DueDate"));
                            biller.setWeight("" + responseBodyObject.get("ErrorCode"));
                            biller.setEmployer("" + responseBodyObject.get("IsBillPaid"));
                            biller.setDesignation("" + responseBodyObject.get("Ref1"));
                            biller.setExperience("" + responseBodyObject.get("Ref10"));
                            biller.setSalary("" + responseBodyObject.get("Ref11"));
                            biller.setHobby("" + responseBodyObject.get("Ref12"));
                            biller.setWebsite("" + responseBodyObject.get("Ref13"));
                            biller.setFax("" + responseBodyObject.get("Ref14"));
                            biller.setTwitterHandle("" + responseBodyObject.get("Ref15"));
                            biller.setFacebookId("" + responseBodyObject.get("Ref16"));
                            biller.setLanguage("" + responseBodyObject.get("Ref17"));
                            biller.setCity("" + responseBodyObject.get("Ref18"));
                            biller.setState("" + responseBodyObject.get("Ref2"));
                            biller.setPincode("" + responseBodyObject.get("Ref3"));
                            biller.setCountry("" + responseBodyObject.get("Ref4"));
                            biller.setLandmark("" + responseBodyObject.get("Ref5"));
                            biller.setBankName("" + responseBodyObject.get("Ref6"));
                            biller.setAccountNumber("" + responseBodyObject.get("Ref7"));
                            biller.setIfsc("" + responseBodyObject.get("Ref8"));
                            biller.setBranch("" + responseBodyObject.get("Ref9"));
                            biller.setPanNumber("" + responseBodyObject.get("RequestTypeId"));
                            biller.setAadhaar("" + responseBodyObject.get("SlabId"));
                            biller.setOccupation("" + responseBodyObject.get("UtilityGTV"));
                            biller.setIncome("" + responseBodyObject.get("VendorId"));
                            biller.setNationality("" + responseBodyObject.get("VendorTransactionNumber"));

                        }
                    }

                }
            }

            // Success needs the header Code to equal "0" after trimming: " 0 " passes, "00" fails.
            // The outcome is stored in photoUrl.
            if (!(biller.getUserId() == null) && biller.getUserId().trim().equals("0")) {
                biller.setPhotoUrl("Success");
            } else {
                biller.setPhotoUrl("Failed");
            }


        } catch (Exception ex1) {
        }


        return biller;

    }

    /**
     * The alert is not cancelable, so back presses and outside touches leave it open until OK; a
     * null helpText shows as "null".
     */
    protected void showHelp(String helpText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Help Text");
        builder.setMessage(helpText + "").setCancelable(false).setPositiveButton("OK", new HelpDialogOkListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Maps the provider's adhoc and part-payment flags to 1 to 4: "0"/"0" gives 1, "1"/"0" gives
     * 2, "0"/"1" gives 3, "1"/"1" gives 4. A null or empty code, no provider, a null adhoc flag or
     * any other combination gives 0. A null part-payment flag with an adhoc flag of "0" or "1"
     * throws a NullPointerException.
     */
    public int getCircleType(String opCode) {

        int circleType = 0;

        if (opCode != null && opCode.length() > 0) {
            DatabaseHelper db = new DatabaseHelper(getActivity());
            Biller2 biller = db.getProviderPaymentOptions(opCode);


            if (biller != null && biller.getIsAdhocPayment() != null) {
                if (biller.getIsAdhocPayment().equals("0") && biller.getIsPartPayment().equals("0")) {
                    circleType = 1;
                } else if (biller.getIsAdhocPayment().equals("1") && biller.getIsPartPayment().equals("0")) {
                    circleType = 2;
                } else if (biller.getIsAdhocPayment().equals("0") && biller.getIsPartPayment().equals("1")) {
                    circleType = 3;

                } else if (biller.getIsAdhocPayment().equals("1") && biller.getIsPartPayment().equals("1")) {
                    circleType = 4;
                }
            }
        }
        return circleType;
    }


    /**
     * Runs the biller lookup in three stages: onPreExecute shows a blocking progress dialog,
     * doInBackground calls requestBiller, and then onPostExecute or onCancelled dismisses the
     * dialog and reports to the user.
     */
    class BillerDetailsTask extends AsyncTask<Product, Void, UserProfile> {
        @Override
        protected void onCancelled(UserProfile billerDetails) {

            progressDialog.dismiss();

            // Shown whether the cancel came from a blank reply or from an exception in
            // doInBackground.
            AppUtils.showAlert(getActivity(), "Sorry! Could not get Biller details", "Error", false);

            super.onCancelled(billerDetails);
        }

        @Override
        protected void onPostExecute(UserProfile biller) {
            super.onPostExecute(biller);

            progressDialog.dismiss();

            // A null result from a failed request becomes an empty profile, which matches none of
            // the codes below.
            if (biller == null)
                biller = new UserProfile();


            // Header codes 100 and 32782 show their own alerts, and 50000 flags the mobile field
            // instead; any other code goes on to the bill inventory check.
            if ("100".equals(biller.getUserId())) {
                AppUtils.showAlert(getActivity(), "Sorry! Operator is facing technical difficulties.Please try again later", "", false);
            } else if ("32782".equals(biller.getUserId())) {
                AppUtils.showAlert(getActivity(), "Sorry! You have already paid this bill", "", false);
            } else if ("50000".equals(biller.getUserId())) {
                mobileField.setError("Invalid Mobile Number");
                mobileField.requestFocus();
            } else if (biller.getBillInventoryId() != null) {
                // The pre-due amount fills the amount field. Option 1 makes the field
                // non-editable, 2 shows a minimum, for example "Amount should be 250 or more", and
                // 3 a maximum. Options 4 and 0 leave it editable with no message.
                if (biller.getEmail() != null) {
                    // gender holds the BillerId, so the payment options are looked up by biller id
                    // and kept in the profile's age.
                    int billerPaymentOptions = getCircleType(biller.getGender());

                    biller.setAge(billerPaymentOptions);

                    amountField.setText("" + biller.getEmail());
                    amountField.setSelection(amountField.getText().length());

                    switch (billerPaymentOptions) {
                        case 1:
                            amountField.setInputType(InputType.TYPE_NULL);
                            amountField.setText("" + biller.getEmail());
                            break;

                        case 2:
                            amountField.setError("Amount should be " + biller.getEmail() + " or more");
                            break;
                        case 3:
                            amountField.setError("Amount should be " + biller.getEmail() + " or less");
                            break;
                    }


                }

                // Only an inventory id longer than one character counts as a found bill; under a
                // host other than TabActivity the result is not passed on.
                if (biller.getBillInventoryId().length() > 1) {

                    if (getActivity() instanceof TabActivity) {
                        ((TabActivity) getActivity()).selectBiller(biller);
                    }

                } else {
                    AppUtils.showAlert(getActivity(), "Sorry Could not get Biller details", "Error", false);
                }
            } else {
                AppUtils.showAlert(getActivity(), "Sorry Could not get Biller details", "Error", false);
            }


        }

        @Override
        protected UserProfile doInBackground(Product... billRequest) {

            UserProfile userProfile = new UserProfile();

            try {
                // Only the first Product is used; calling execute with none throws here, which is
                // caught and cancels the task.
                Product billRequest1 = billRequest[0];
                userProfile = requestBiller(billRequest1);
            } catch (Exception ex) {
                billerTask.cancel(true);
            }

            return userProfile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate and not cancelable, so the user waits until onPostExecute or
            // onCancelled dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            progressDialog.setCancelable(false);
        }
    }


}// end of class
