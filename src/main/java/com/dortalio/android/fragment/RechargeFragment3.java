/*
 * Drives a mobile recharge form. onCreateView inflates the layout, attaches watchers and
 * listeners, and pre-fills fields from the host activity's intent extras on a prefill path and a
 * retry path. The operator comes either from OperatorLookupTask, started by the number watcher or
 * after a contact pick, or from DatabaseHelper tables. A successful lookup stores operatorCode and
 * circleCode, fills the operator field and builds the product picker. Those two codes gate the
 * plans screen opened from the view-plans link, and the amount chosen there returns through
 * onActivityResult.
 */
package com.dortalio.android.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.AppUtils;
import com.dortalio.android.PlansActivity;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.B2bMapInfo;
import com.dortalio.model.Plan;
import com.dortalio.model.RetryInfo;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeFragment3 extends android.support.v4.app.Fragment
        implements android.view.View.OnClickListener {
    /**
     * Only position goes into the arguments bundle; all three values are also written to static
     * fields shared by every instance, so the latest newInstance call decides the serviceType that
     * any later onCreateView styles by.
     */
    public static RechargeFragment3 newInstance(int serviceTypeId, int position, int src) {
        RechargeFragment3 mobileRecharageFragment = new RechargeFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "rmobfrag");
        bundle.putInt("position", position);
        mobileRecharageFragment.setArguments(bundle);
        RechargeFragment3.serviceType = serviceTypeId;
        RechargeFragment3.position = position;
        RechargeFragment3.sourceTab = src;
        return mobileRecharageFragment;
    }

    /**
     * operatorCode and errorReason start empty so the length checks in parseOperator and onClick
     * work before any lookup; circleCode stays null until a lookup reply sets it, which onClick
     * checks before opening plans.
     */
    public RechargeFragment3() {
        operatorCode = "";
        errorReason = "";
        operatorLoaded = false;
        amountFocusPending = false;
    }

    /**
     * Fetches plans off the UI thread: execute takes the operator code and circle id as a
     * two-element String array, doInBackground posts them and onPostExecute parses the reply on
     * the UI thread. The amount spinner shown in onPreExecute is hidden again by parsePlans or by
     * onCancelled.
     */
    class PlansFetchTask extends AsyncTask {

        protected Object doInBackground(Object aobj[]) {
            return requestPlans((String[]) aobj);
        }

        protected void onCancelled() {
            RechargeFragment3.this.amountProgress.setVisibility(View.GONE);
            super.onCancelled();
        }

        protected void onPostExecute(Object obj) {
            parsePlans((String) obj);
        }

        public void onPreExecute() {
            RechargeFragment3.this.viewPlansLink.setVisibility(View.GONE);
            RechargeFragment3.this.amountProgress.setVisibility(View.VISIBLE);
        }

        /**
         * Replies of five characters or fewer, such as the empty string requestPlans returns on
         * failure, are ignored. Only a header Code of "0" touches the cache: clearPlans runs
         * first, each entry becomes a Plan, and savePlans runs only if every entry parsed, since
         * any JSONException jumps to the empty catch. The spinner is hidden after the try in every
         * case.
         */
        protected void parsePlans(String s) {
            Calendar.getInstance();
            RechargeFragment3.this.plans = new ArrayList<>();
            DatabaseHelper dbHelper = new DatabaseHelper(RechargeFragment3.this.getActivity());
            try {
                if (s.length() > 5) {
                    JSONObject jsonobject = new JSONObject(s);
                    JSONObject jsonobject1 = jsonobject.getJSONObject("ResponseHeader");
                    String s2 = jsonobject1.getString("Code");
                    // The value is discarded, but getString throws when Row_Count is missing, so
                    // such a reply is dropped before the cache is cleared.
                    jsonobject1.getString("Row_Count");
                    if (s2.equals("0")) {
                        dbHelper.clearPlans();
                        JSONArray jsonarray = jsonobject.getJSONArray("ResponseBody");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                            String product_CircleId = jsonobject2.getString("CircleId");
                            Double denomination = Double.valueOf(jsonobject2.getDouble("Denomination"));
                            String mobClass = "";
                            if (denomination != null) {
                                // Whole values are shortened only above a million or a billion,
                                // with one decimal and a suffix: 2500000 gives "2.5 M". Everything
                                // else prints with two decimals, e.g. 150 gives "150.00", 49.5
                                // gives "49.50", and exactly 1000000 gives "1000000.00" because
                                // the ratio is not above 1. String.format uses the device's
                                // default locale for the decimal separator.
                                if (denomination.doubleValue() == (double) Math.round(denomination.doubleValue())) {
                                    if (denomination.doubleValue() / 1000000000D > 1D)
                                        mobClass = String.format("%.1f G", new Object[]
                                                {
                                                        Double.valueOf(denomination.doubleValue() / 1000000000D)
                                                });
                                    else if (denomination.doubleValue() / 1000000D > 1D)
                                        mobClass = String.format("%.1f M", new Object[]
                                                {
                                                        Double.valueOf(denomination.doubleValue() / 1000000D)
                                                });
                                    else if (denomination.doubleValue() / 1000D > 1D)
                                        mobClass = String.format("%.2f", new Object[]
                                                {
                                                        denomination
                                                });
                                    else
                                        mobClass = String.format("%.2f", new Object[]
                                                {
                                                        denomination
                                                });
                                } else {
                                    mobClass = String.format("%.2f", new Object[]
                                            {
                                                    denomination
                                            });
                                }
                            }
                            String mobType = jsonobject2.getString("MobClass");
                            String productId = jsonobject2.getString("Mob_ProductId");
                            String offerDetails = jsonobject2.getString("OfferDetails");
                            String productType = jsonobject2.getString("ProductType");
                            String serviceProvider = jsonobject2.getString("ServiceProviderId");
                            String talkTime = jsonobject2.getString("TalkTime");
                            String validity = jsonobject2.getString("Validity");
                            Plan plan = new Plan();
                            plan.setCircleId(product_CircleId);
                            plan.setDenomination(mobClass);
                            plan.setMobClass(mobType);
                            plan.setMobProductId(productId);
                            plan.setOfferDetails(offerDetails);
                            plan.setProductType(productType);
                            plan.setServiceProviderId(serviceProvider);
                            plan.setTalkTime(talkTime);
                            plan.setDaysNo(validity);
                            // Each plan is labelled with the operator field's text at the moment
                            // the reply is parsed, not with the operator sent in the request.
                            plan.setOperator(operatorInput.getText().toString());
                            plans.add(plan);
                        }

                        // The link was hidden in onPreExecute and reappears only when at least one
                        // plan was parsed.
                        if (plans.size() > 0)
                            viewPlansLink.setVisibility(View.VISIBLE);
                        dbHelper.savePlans(plans);
                    }
                }
            } catch (Exception exception) {
            }
            amountProgress.setVisibility(View.GONE);
        }

        /**
         * Builds the request body by string concatenation; JSONObject.quote wraps and escapes each
         * value so quotes or backslashes in it stay inside the JSON string. Only page 1 with a
         * page size of 200 is requested. Any exception yields the empty string, which parsePlans
         * skips.
         */
        protected String requestPlans(String as[]) {
            String s = "";
            try {
                s = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1127\"},\"RequestBody\":{\"Operator\": " + JSONObject.quote(as[0]) + ",\"CircleId\": " + JSONObject.quote(as[1]) + ",\"PageNo\": \"1\",\"PageSize\": \"200\" }}");
                return s;
            } catch (Exception exception) {
                return s;
            }
        }
    }

    /**
     * Resolves the operator for one number off the UI thread; execute takes a one-element String
     * array, which reaches doInBackground as that same array so the String[] cast holds. While it
     * runs, the operator field's right-hand icon is removed and the operator spinner shown;
     * parseOperator and onCancelled both restore the arrow and hide the spinner.
     */
    class OperatorLookupTask extends AsyncTask {

        protected Object doInBackground(Object aobj[]) {
            return requestOperator((String[]) aobj);
        }

        protected void onCancelled() {
            operatorProgress.setVisibility(View.GONE);
            operatorInput.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
            super.onCancelled();
        }

        protected void onPostExecute(Object obj) {
            parseOperator((String) obj);
        }

        public void onPreExecute() {
            operatorInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            operatorProgress.setVisibility(View.VISIBLE);
        }

        /**
         * For a reply with header Code "0", each ResponseBody entry overwrites circleCode,
         * operatorCode and the static sharedOperatorId, so the last entry wins. An empty body
         * leaves operatorCode as it was, so a code from an earlier lookup would still fill the
         * field below.
         */
        protected void parseOperator(String s) {
            try {
                if (s.length() > 5) {
                    JSONObject jsonobject = new JSONObject(s);
                    if (jsonobject.getJSONObject("ResponseHeader").getString("Code").equals("0")) {
                        JSONArray jsonarray = jsonobject.getJSONArray("ResponseBody");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                            // These values are discarded, but getString throws when either key is
                            // missing, which jumps to the catch and skips the remaining entries
                            // and the field update.
                            jsonobject1.getString("MobileSeriesNo");
                            jsonobject1.getString("ServiceId");
                            circleCode = jsonobject1.getString("CircleId");
                            operatorCode = jsonobject1.getString("ServiceProviderId");
                            sharedOperatorId = operatorCode;
                        }

                        if (operatorCode.length() > 0) {
                            // getProviderName maps the code to a display name from the local
                            // database, and setting the text notifies operatorInput's watchers.
                            // The trimmed name then keys showProductOptions with an empty
                            // preselection, so the product field's text is left as it was.
                            operatorInput.setText((new StringBuilder()).append("").append(getProviderName(operatorCode)).toString());
                            operatorLoaded = true;
                            showProductOptions(operatorInput.getText().toString().trim(), "");
                            // Within this class amountFocusPending becomes true only on the
                            // contact-pick path of onActivityResult, so this focus jump follows
                            // picked contacts.
                            if (amountFocusPending)
                                amountInput.requestFocus();
                        }
                    }
                }
            } catch (Exception exception) {
            }
            // Placed after the try/catch so the spinner is hidden and the arrow restored whether
            // the reply parsed, was skipped or threw.
            operatorProgress.setVisibility(View.GONE);
            operatorInput.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
        }

        /**
         * Only the first array element is sent, quoted and escaped by JSONObject.quote; ServiceId
         * carries the same "100" this class passes to its DatabaseHelper lookups. On any exception
         * the empty string is returned and parseOperator ignores it.
         */
        protected String requestOperator(String as[]) {
            String s = "";
            try {
                s = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1114\"},\"RequestBody\":{\"MobileNo\": " + JSONObject.quote(as[0]) + ",\"ServiceId\": \"100\" }}");
                return s;
            } catch (Exception exception) {
                return s;
            }
        }

    }

    /**
     * Returns the database helper's getServiceProviderId2 result for s under the same "100" value
     * that getProviderName and showProductOptions use.
     */
    final String lookupOperatorName(String s) {
        DatabaseHelper databasehelper = new DatabaseHelper(getActivity());
        return databasehelper.getServiceProviderId2(s, "100");
    }

    /**
     * Request code 10 routes the picked contact to the contact branch of onActivityResult; the
     * phone_v2 directory type asks the picker for phone-number rows, which that branch reads
     * through the data1 column.
     */
    final void pickContact() {
        Intent pickcontactintent = new Intent("android.intent.action.PICK", Uri.parse("content://contacts"));
        pickcontactintent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(pickcontactintent, 10);
    }

    /**
     * Hands ref4 to the host only when it is a RechActivity; any other host drops the value.
     */
    final void forwardToActivity(String ref4) {
        FragmentActivity fragmentactivity = getActivity();
        if (fragmentactivity instanceof RechActivity)
            ((RechActivity) fragmentactivity).setRef4(ref4);
    }

    /**
     * Does nothing until onCreateView has set emailInput. The text is trimmed and the field
     * disabled here; restoreEmail enables it again.
     */
    public void setEmail(String s) {
        if (emailInput != null) {
            emailInput.setText(s.trim());
            emailInput.setEnabled(false);
        }
    }

    /**
     * Builds the product picker from the mappings stored for operator name s. When any exist, the
     * list holds each mapping's product name in the helper's order, and the focus and click
     * listeners share the same adapter, list and mappings, so index i in the list names mapping i.
     * s1 pre-selects a label: "ESR" shows "TOP UP", "CTP" shows "Special Recharge", anything else
     * keeps the current text. With no mappings the field is hidden.
     */
    public void showProductOptions(String s, String s1) {
        DatabaseHelper databasehelper = new DatabaseHelper(getActivity());
        ArrayList b2bmaps = databasehelper.getProductMappings(s, "100");
        if (b2bmaps.size() > 0) {
            List list = new ArrayList();
            int i = 0;
            B2bMapInfo b2bmap;
            for (Iterator iterator = b2bmaps.iterator(); iterator.hasNext(); i++) {
                b2bmap = (B2bMapInfo) iterator.next();
                list.add(i, b2bmap.getProductName());
            }

            ArrayAdapter arrayadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
            // TYPE_NULL keeps the soft keyboard from editing the field, so a value arrives only
            // through the two listeners or setText calls.
            productInput.setInputType(InputType.TYPE_NULL);
            if (s1.equals("ESR"))
                productInput.setText("TOP UP");
            else
            if (s1.equals("CTP"))
                productInput.setText("Special Recharge");
            productInput.setVisibility(View.VISIBLE);
            productInput.setOnFocusChangeListener(new AccountFocusListener(this, arrayadapter, list, b2bmaps));
            productInput.setOnClickListener(new AccountPickerClickListener(this, arrayadapter, list, b2bmaps));
        } else
        {
            productInput.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an operator code to its display name via the local provider table, using the same "100"
     * value as the other lookups.
     */
    public String getProviderName(String s) {
        DatabaseHelper databasehelper = new DatabaseHelper(getActivity());
        return databasehelper.getProviderDescription(s, "100");
    }

    /**
     * Undoes setEmail's lock. For a user who is not logged in, the field is refilled with the last
     * address saved under the lastemailid preference, when one exists.
     */
    public void restoreEmail() {
        if (emailInput != null)
            emailInput.setEnabled(true);
        if (!AppUtils.isLoggedIn(getActivity())) {
            String lastemailid = AppUtils.getPrefString(getActivity(), "lastemailid");
            if (lastemailid != null && lastemailid.length() > 0)
                emailInput.setText(lastemailid);
        }
    }

    /**
     * Handles two results: a chosen plan amount (request 2 with result 2) and a picked contact
     * (request 10). Other combinations do nothing beyond the superclass call.
     */
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // The amount keeps only the text before the first dot, e.g. "199.00" becomes "199". A
        // missing extra or a lone "." throws inside the try, and the catch clears the field
        // instead.
        if (j == 2 && i == 2) {
            String viewPlanAmount = intent.getStringExtra("viewPlanAmount");
            try {
                if (viewPlanAmount.contains(".")) {
                    StringTokenizer tokenizer = new StringTokenizer(viewPlanAmount, ".");
                    String num = tokenizer.nextToken();
                    amountInput.setText(num);
                } else {
                    amountInput.setText(viewPlanAmount);
                }
            } catch (Exception e) {
                amountInput.setText("");
            }
        } else if (i == 10) {
            try {
                Uri uri = intent.getData();
                // data1 is the contacts column holding the phone number for phone rows.
                String contactDisplayName[] = {"data1"};
                if (uri != null) {
                    Cursor cursor = getActivity().getContentResolver().query(uri, contactDisplayName, null, null, null);
                    String contactNumber;
                    try {
                        // Only the first row is read; finally closes the cursor even when reading
                        // throws, and the outer catch then drops the whole pick without touching
                        // the number field.
                        cursor.moveToFirst();
                        contactNumber = cursor.getString(cursor.getColumnIndex("data1")).trim();
                    } finally {
                        cursor.close();
                    }
                    String mobileNo = "";
                    // Branches are tried in order. "+919876543210" (13 characters) drops its first
                    // three to "9876543210". A leading "0" loses only that digit after spaces are
                    // stripped: "0 98765 43210" gives "9876543210". "91" with 12 characters drops
                    // two. "+91 98765 43210" is 15 characters and "+91 9876 543 210" is 16; both
                    // drop three and lose the spaces. Anything else is only stripped of
                    // whitespace.
                    if (contactNumber.startsWith("+") && contactNumber.length() == 13)
                        mobileNo = contactNumber.substring(3, contactNumber.length()).replaceAll("\\s", "");
                    else if (contactNumber.startsWith("0"))
                        mobileNo = contactNumber.replaceAll("\\s", "").substring(1, contactNumber.replaceAll("\\s", "").length());
                    else if (contactNumber.startsWith("91") && contactNumber.length() == 12)
                        mobileNo = contactNumber.substring(2, contactNumber.length()).replaceAll("\\s", "");
                    else if (contactNumber.startsWith("+91") && contactNumber.length() == 16)
                        mobileNo = contactNumber.substring(3, contactNumber.length()).replaceAll("\\s", "");
                    else if (contactNumber.startsWith("+91") && contactNumber.length() == 15)
                        mobileNo = contactNumber.substring(3, contactNumber.length()).replaceAll("\\s", "");
                    else
                        mobileNo = contactNumber.replaceAll("\\s", "");
                    mobileInput.setText("" + mobileNo.trim());
                    // Setting the text notifies MobileNumberWatcher2 once with the whole number,
                    // so its five-character lookup branch is skipped, while a ten-character number
                    // still triggers its keyboard hide and amount focus. The lookup is therefore
                    // started here, and amountFocusPending makes parseOperator move focus to the
                    // amount when it succeeds.
                    if (mobileInput.getText().toString().length() > 0 && AppUtils.isNetworkAvailableWithToast(getActivity())) {
                        amountFocusPending = true;
                        String as[] = {mobileInput.getText().toString()};
                        new OperatorLookupTask().execute(as);
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * tvErrorReason opens RechActivity's info dialog with the errorReason set on the retry path.
     * The view-plans link opens PlansActivity only with network, non-empty operatorCode and
     * circleCode, and at least one cached mob class; each failed check just breaks out.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvErrorReason:
                if (getActivity() instanceof RechActivity)
                    ((RechActivity) getActivity()).showInfoDialog(errorReason);
                break;

            case R.id.ivViewPlanIcon:
                if (!AppUtils.isNetworkAvailableWithToast(getActivity()))
                    break;
                if (operatorCode == null || circleCode == null)
                    break;
                DatabaseHelper databasehelper = new DatabaseHelper(getActivity());
                List list = databasehelper.getMobClasses();
                if (operatorCode.length() <= 0 || circleCode.length() <= 0 || list.size() <= 0)
                    break;
                Intent intent = new Intent(getActivity(), PlansActivity.class);
                intent.putExtra("source", "viewPlans");
                intent.putExtra("operator", operatorInput.getText().toString());
                intent.putExtra("viewPlanOperator", operatorCode);
                intent.putExtra("circleNm", databasehelper.getCircleName(circleCode));
                intent.putExtra("viewPlanCircle", circleCode);
                // Request code 2 pairs with the plan-amount branch of onActivityResult, which also
                // requires result code 2.
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * The whole setup sits in one try with an empty catch: any exception, such as a missing retry
     * extra or a null from the helpers, skips every later step, and the partly wired rootView is
     * still returned, or null if inflation itself failed.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        try {
            rootView = layoutinflater.inflate(R.layout.frag_rmob, viewgroup, false);
            mobileInput = (EditText) rootView.findViewById(R.id.etMobNumber);
            amountInput = (EditText) rootView.findViewById(R.id.etAmount);
            emailInput = (EditText) rootView.findViewById(R.id.etEmailId);
            operatorInput = (EditText) rootView.findViewById(R.id.etOperator);
            productInput = (EditText) rootView.findViewById(R.id.etProduct);
            contactPicker = (ImageView) rootView.findViewById(R.id.mPickContact);
            typeGroup = (RadioGroup) rootView.findViewById(R.id.radioType);
            prepaidButton = (RadioButton) rootView.findViewById(R.id.radioPrepaid);
            postpaidButton = (RadioButton) rootView.findViewById(R.id.radioPostpaid);
            TextView errorInfo = (TextView) rootView.findViewById(R.id.tvErrorReason);
            errorInfo.setOnClickListener(this);
            viewPlansLink = (TextView) rootView.findViewById(R.id.ivViewPlanIcon);
            viewPlansLink.setVisibility(View.GONE);
            viewPlansLink.setOnClickListener(this);
            mobileInput.requestFocus();
            // Cleared on every view creation and set again only when the retry extras below are
            // applied.
            isRetry = false;
            Bundle bundle1 = getActivity().getIntent().getExtras();
            // Prefill path: needs source, amount and serviceid extras with serviceid "100". The
            // amount is used only for sources "trans" or "plans" and is cut at the first dot, e.g.
            // "250.00" becomes "250".
            if (bundle1 != null && bundle1.containsKey("source") && bundle1.containsKey("amount") && bundle1.containsKey("serviceid") && bundle1.getString("serviceid").equals("100")) {
                String source = bundle1.getString("source");
                if (source.equals("trans") || source.equals("plans")) {
                    String amount = bundle1.getString("amount");
                    if (amount.contains(".")) {
                        StringTokenizer tokenizer = new StringTokenizer(amount, ".");
                        amountInput.setText(tokenizer.nextToken());
                    } else {
                        amountInput.setText(amount);
                    }

                }
                // The operator extra fills the field and, with an optional ref4 as preselection,
                // builds the product picker.
                if (bundle1.containsKey("operator")) {
                    operatorInput.setText(bundle1.getString("operator"));
                    String s1 = "";
                    if (bundle1.containsKey("ref4"))
                        s1 = bundle1.getString("ref4");
                    showProductOptions(bundle1.getString("operator").trim(), s1);
                }
                // A supplied number can no longer take focus, so it stays as given.
                if (bundle1.containsKey("number")) {
                    mobileInput.setText(bundle1.getString("number"));
                    mobileInput.setFocusable(false);
                    mobileInput.setFocusableInTouchMode(false);
                }
                // Operator and, when shown, product fields are locked too; getVisibility() == 0
                // tests for View.VISIBLE.
                operatorInput.setFocusable(false);
                operatorInput.setFocusableInTouchMode(false);
                if (productInput.getVisibility() == 0) {
                    productInput.setFocusable(false);
                    productInput.setFocusableInTouchMode(false);
                }
                amountInput.requestFocus();
            }
            // Logged-in users get their account email in a hidden field; with an empty cart id the
            // field stays editable with the last used address; a cart id longer than four
            // characters is shown locked. A cart id of one to four characters matches no branch
            // and the field keeps its layout state.
            if (AppUtils.isLoggedIn(getActivity())) {
                emailInput.setText(AppUtils.getEmailId(getActivity()));
                emailInput.setVisibility(View.GONE);
            } else if (AppUtils.getCartId(getActivity()).equals("")) {
                emailInput.setText("");
                emailInput.setEnabled(true);
                String emailid = AppUtils.getPrefString(getActivity(), "lastemailid");
                if (emailid != null && emailid.length() > 0)
                    emailInput.setText(emailid);
            } else if (AppUtils.getCartId(getActivity()).length() > 4) {
                emailInput.setText(AppUtils.getCartId(getActivity()));
                emailInput.setEnabled(false);
            }
            scrollView = (ScrollView) rootView.findViewById(R.id.rscrollview);
            amountProgress = (ProgressBar) rootView.findViewById(R.id.pbAmount);
            operatorProgress = (ProgressBar) rootView.findViewById(R.id.pbOperator);
            // Loaded before the watchers below are attached, because any lookup they start
            // restores this icon when it ends.
            arrowIcon = getActivity().getResources().getDrawable(R.drawable.arrow);
            // Only RechActivity and TabActivity hosts supply a sliding menu; any other host leaves
            // slidingMenu null.
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof RechActivity) {
                slidingMenu = ((RechActivity) fragmentActivity).getSlidingMenu();
            } else if (fragmentActivity instanceof TabActivity) {
                slidingMenu = ((TabActivity) fragmentActivity).getSlidingMenu();
            }
            // Reset on every view creation; parseOperator sets it once it fills the operator.
            operatorLoaded = false;
            // Watchers are attached after the prefill above, so those setText calls start no
            // lookups; the retry path below runs afterwards, so its setText calls do reach them.
            mobileInput.addTextChangedListener(new MobileNumberWatcher2(this));
            mobileInput.setOnKeyListener(new CardNumberKeyListener(this));
            operatorInput.addTextChangedListener(new AutoLookupTextWatcher(this));
            operatorInput.setOnClickListener(new ClearErrorClickListener(this));
            operatorInput.setOnFocusChangeListener(new FocusSlideListener(this));
            amountInput.addTextChangedListener(new ScrollOnTextChangeWatcher(this));
            // Found in the activity rather than rootView, so the host layout must contain
            // btnPayNowLayout; a null here throws at the first setBackgroundResource and the catch
            // skips the rest of setup.
            LinearLayout linearlayout = (LinearLayout) getActivity().findViewById(R.id.btnPayNowLayout);
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
            postpaidButton.setTypeface(typeface);
            prepaidButton.setTypeface(typeface);
            // Every branch applies the same color and edit-text background; service types 2 and 3
            // differ only in leaving the product field's background alone.
            if (serviceType == 1) {
                linearlayout.setBackgroundResource(R.color.manage);
                mobileInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                productInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else if (serviceType == 2) {
                linearlayout.setBackgroundResource(R.color.manage);
                mobileInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else if (serviceType == 3) {
                linearlayout.setBackgroundResource(R.color.manage);
                mobileInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else {
                linearlayout.setBackgroundResource(R.color.manage);
                mobileInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                productInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            }
            mobileInput.setTypeface(typeface);
            amountInput.setTypeface(typeface);
            emailInput.setTypeface(typeface);
            productInput.setTypeface(typeface);
            operatorInput.setTypeface(typeface);
            // Retry path: needs source "retry", ServiceID "100" and a RetryID. Its amount is cut
            // at the first dot like the prefill one, and the values are copied into a RetryInfo
            // that goes to a RechActivity host at the end.
            if (bundle1 != null && bundle1.containsKey("source") && bundle1.containsKey("ServiceID") && bundle1.containsKey("RetryID") && bundle1.getString("source").equals("retry") && bundle1.getString("ServiceID").equals("100")) {
                String transId = bundle1.getString("TransactionID");
                String serviceProviderName = bundle1.getString("ServiceProviderName");
                String ref1 = bundle1.getString("Ref1");
                String ref4 = bundle1.getString("Ref4");
                String amount = bundle1.getString("Amount");
                try {
                    if (amount.contains(".")) {
                        StringTokenizer tokenizer = new StringTokenizer(amount, ".");
                        String num = tokenizer.nextToken();
                        amount = num;
                    }
                } catch (Exception e) {
                }


                String paymentMode = bundle1.getString("PaymenMode");
                String retryId = bundle1.getString("RetryID");
                String nextFlow = bundle1.getString("WorkFlowCue");
                String errorType = bundle1.getString("ErrorType");
                String emailId = bundle1.getString("EmailId");
                String serviceId = bundle1.getString("ServiceID");
                RetryInfo retryInfo = new RetryInfo();
                retryInfo.setTransactionId(transId);
                retryInfo.setServiceProviderName(serviceProviderName);
                retryInfo.setRef1(ref1);
                retryInfo.setRef4(ref4);
                retryInfo.setAmount(amount);
                retryInfo.setPaymentMode(paymentMode);
                retryInfo.setRetryId(retryId);
                retryInfo.setWorkFlowCue(nextFlow);
                retryInfo.setErrorType(errorType);
                retryInfo.setEmailId(emailId);
                retryInfo.setServiceId(serviceId);
                // Number, operator and product are re-filled from the failed transaction, with
                // Ref4 as the product preselection.
                mobileInput.setText(ref1);
                operatorInput.setText(serviceProviderName);
                amountInput.setText(amount);
                showProductOptions(serviceProviderName.trim(), ref4);
                isRetry = true;
                // emailId and errorType must be present. A null throws, and the outer catch skips
                // the rest, including setRetryMode.
                if (emailId.length() > 4) {
                    emailInput.setText("" + emailId);
                    emailInput.setVisibility(View.GONE);
                }
                // An invalid amount clears the field and names the failed amount in the error,
                // e.g. "500" gives "Please select amount less than Rs. 500"; errorReason holds the
                // longer text a tvErrorReason click shows.
                if (errorType.equals(AppConstants.ERROR_INVALID_AMOUNT)) {
                    errorInfo.setText("Amount is not valid");
                    errorInfo.setVisibility(View.VISIBLE);
                    amountInput.setText("");
                    amountInput.setError((new StringBuilder()).append("Please select amount less than Rs. ").append(amount).toString());
                    amountInput.requestFocus();
                    errorReason = (new StringBuilder()).append("As per ").append(serviceProviderName).append(", the recharge amount Rs. ").append(amount).append(" is Invalid. Please Try Again with lesser amount").toString();
                } else if (errorType.equals(AppConstants.ERROR_INVALID_NUMBER)) {
                    // An invalid number clears both number and operator and puts the error and
                    // focus on the number field.
                    errorInfo.setText("Number is not valid");
                    errorInfo.setVisibility(View.VISIBLE);
                    errorReason = "The Number or Operator is not valid. Please Try Again with another number or operator.";
                    mobileInput.setText("");
                    mobileInput.setError("Number or Operator is not valid");
                    mobileInput.requestFocus();
                    operatorInput.setText("");
                } else {
                    // Any other error type sets the label text but leaves its visibility as laid
                    // out.
                    errorInfo.setText("Invalid Number or Operator");
                    errorReason = "Number or Operator  is Invalid";
                }
                // setRetryMode is reached only if no step above threw.
                FragmentActivity fragmentactivity = getActivity();
                if (fragmentactivity instanceof RechActivity)
                    ((RechActivity) fragmentactivity).setRetryMode(retryInfo);
            }
            // Attached last, so an exception anywhere earlier leaves the contact picker and the
            // prepaid/postpaid group without listeners.
            contactPicker.setOnClickListener(new SubmitClickListener(this));
            typeGroup.setOnCheckedChangeListener(new PostpaidSelectionListener(this));
        } catch (Exception exception) {
        }
        return rootView;
    }

    /**
     * Set by newInstance and shared by every instance; serviceType selects the field styling in
     * onCreateView.
     */
    static int serviceType;
    static int position;
    static int sourceTab;
    /**
     * Public static copy of the last operator code parsed by any instance; starts empty and
     * parseOperator overwrites it.
     */
    public static String sharedOperatorId = "";
    View rootView;

    ScrollView scrollView ;

    EditText mobileInput ;
    EditText amountInput ;
    EditText emailInput ;
    EditText operatorInput ;
    EditText productInput ;
    ProgressBar operatorProgress;
    ImageView contactPicker ;

    TextView viewPlansLink;
    ProgressBar amountProgress;
    /**
     * Operator code from the last successful lookup; empty until then.
     */
    String operatorCode;
    /**
     * Circle id from the last lookup reply; null until one arrives, which onClick checks.
     */
    String circleCode;

    RadioGroup typeGroup;
    RadioButton postpaidButton;
    RadioButton prepaidButton;

    /**
     * Explanation shown in the info dialog when tvErrorReason is clicked; set on the retry path.
     */
    String errorReason;
    boolean operatorLoaded;
    SlidingMenu slidingMenu;
    RechargeFragment3.PlansFetchTask plansTask;
    /**
     * Rebuilt on every parsePlans call and saved to the database once every entry has parsed.
     */
    ArrayList<Plan> plans;
    /**
     * When true, a successful operator lookup moves focus to the amount field.
     */
    boolean amountFocusPending;
    Drawable arrowIcon;
    /**
     * True only after the retry extras were applied in onCreateView.
     */
    boolean isRetry;
    Typeface typeface;

}
