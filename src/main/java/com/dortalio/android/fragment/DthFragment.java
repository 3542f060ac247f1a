/*
 * Builds the form for service id "101": number, operator, amount and email fields, plus listener
 * classes that read and change its package-private fields. onCreateView runs in this order: it
 * attaches the number watcher, fills fields from the activity intent, attaches the operator and
 * amount listeners, applies login or cart state to the email field, and last applies a retry
 * request. DthOperatorWatcher empties the amount whenever the operator text changes, so the order
 * in which fields are filled decides whether an amount survives. Retry errors are explained
 * through the error label, whose tap shows errorMessage in a RechActivity dialog.
 */
package com.dortalio.android.fragment;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.RetryInfo;
import com.dortalio.util.AppConstants;

import java.util.StringTokenizer;

public class DthFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    EditText amountField;
    EditText emailField;
    EditText operatorField;
    EditText numberField;
    /**
     * Static, like section and position, so all instances share the values from the latest
     * newInstance call. onCreateView reads only this one.
     */
    static int rechargeType = 0;
    View rootView;
    ScrollView scrollView;
    static int section = 0;
    static int position = 0;
    Typeface typeface;
    /**
     * Filled only by the retry block and shown when the error label is tapped.
     */
    String errorMessage = "";
    /**
     * setUserVisibleHint resets it to false each time the page becomes visible.
     */
    boolean visibleHintShown = false;
    /**
     * Null unless the host is RechActivity or TabActivity.
     */
    SlidingMenu slidingMenu;
    boolean operatorFound = false;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public DthFragment() {
    }

    /**
     * Only position is kept in the arguments bundle; all three values are also stored in the
     * shared static fields.
     */
    public static DthFragment newInstance(int rType, int sPosition, int sSection) {
        DthFragment fragment = new DthFragment();
        Bundle args = new Bundle();
        args.putInt("position", sPosition);
        fragment.setArguments(args);
        rechargeType = rType;
        position = sPosition;
        section = sSection;
        return fragment;
    }

    /**
     * Does nothing before onCreateView has run. The email must be non-null because it is trimmed.
     */
    public void lockEmail(String email) {
        if (emailField != null) {
            emailField.setText(email.trim());
            emailField.setEnabled(false);
        }
    }

    /**
     * A guest's stored lastemailid replaces the text only when non-empty; a logged-in user's text
     * is left as it was.
     */
    public void unlockEmail() {
        if (emailField != null) {
            emailField.setEnabled(true);
            if (!AppUtils.isLoggedIn(getActivity())) {
                String cartId = AppUtils.getPrefString(getActivity(), "lastemailid");
                if (cartId != null && cartId.length() > 0) {
                    emailField.setText(cartId);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvErrorReason:
                if (getActivity() instanceof RechActivity) {
                    RechActivity rechActivity = (RechActivity) getActivity();
                    rechActivity.showInfoDialog(errorMessage);
                }
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_rdth, container, false);
        numberField = (EditText) rootView.findViewById(R.id.etMobNumber);
        amountField = (EditText) rootView.findViewById(R.id.etAmount);
        emailField = (EditText) rootView.findViewById(R.id.etEmailId);
        operatorField = (EditText) rootView.findViewById(R.id.etOperator);

        scrollView = (ScrollView) rootView.findViewById(R.id.rscrollview);

        // The arrow drawable is handed to ClearErrorListener below.
        final Resources res = getActivity().getResources();
        final Drawable crossIcon = res.getDrawable(R.drawable.arrow);


        if (getActivity() instanceof RechActivity) {
            slidingMenu = ((RechActivity) getActivity()).getSlidingMenu();
        } else {
            if (getActivity() instanceof TabActivity) {
                slidingMenu = ((TabActivity) getActivity()).getSlidingMenu();
            }
        }
        // Focus is requested before FocusChangeListener is attached below, so this call does not
        // trigger that listener.
        operatorField.requestFocus();

        // Reset for each new view.
        operatorFound = false;
        final TextView tvError = (TextView) rootView.findViewById(R.id.tvErrorReason);

        tvError.setOnClickListener(this);

        // Attached before the intent prefill, so a prefilled number fires this watcher. The
        // operator and amount listeners are attached later and do not fire for the prefill.
        numberField.addTextChangedListener(new ReminderItemClickListener(this));
        Bundle extras = getActivity().getIntent().getExtras();
        // Acts only on the lowercase keys source, amount and serviceid, with serviceid equal to
        // "101".
        if (extras != null && extras.containsKey("source") && extras.containsKey("amount") && extras.containsKey("serviceid")) {
            if (extras.getString("serviceid").equals("101")) {
                // For source "trans" the amount is cut at the first dot: "299.00" becomes "299".
                if (extras.getString("source").equals("trans")) {
                    String amt = extras.getString("amount");
                    if (amt.contains(".")) {
                        StringTokenizer tokens = new StringTokenizer(amt, ".");
                        amountField.setText(tokens.nextToken());
                    } else {
                        amountField.setText(amt);
                    }
                }
                if (extras.containsKey("operator")) {
                    operatorField.setText(extras.getString("operator"));
                }
                if (extras.containsKey("number")) {
                    numberField.setText(extras.getString("number"));
                }
                // Number and operator become non-focusable. The amount, which is still focusable,
                // takes the focus requested for the operator earlier.
                numberField.setFocusable(false);
                numberField.setFocusableInTouchMode(false);
                operatorField.setFocusable(false);
                operatorField.setFocusableInTouchMode(false);
                amountField.requestFocus();
            }
        }
        // Attached after the prefill, so filling the operator above does not clear the amount just
        // set. From here on every operator change empties the amount.
        operatorField.addTextChangedListener(new DthOperatorWatcher(this));
        operatorField.setOnClickListener(new ClearErrorListener(this, crossIcon));

        operatorField.setOnFocusChangeListener(new FocusChangeListener(this));

        amountField.addTextChangedListener(new NumberTextWatcher(this));
        // Found in the activity, not in rootView, so the host layout must contain btnPayNowLayout
        // or the background calls throw.
        LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.btnPayNowLayout);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

        // All four branches set R.color.manage and the same field background.
        if (rechargeType == 1) {
            linearLayout.setBackgroundResource(R.color.manage);
            numberField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
        } else {
            if (rechargeType == 2) {
                linearLayout.setBackgroundResource(R.color.manage);
                numberField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
            } else {
                if (rechargeType == 3) {
                    linearLayout.setBackgroundResource(R.color.manage);
                    numberField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                    operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                    amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                    emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                } else {
                    linearLayout.setBackgroundResource(R.color.manage);
                    numberField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                    operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                    amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                    emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
                }
            }
        }
        numberField.setTypeface(typeface);
        amountField.setTypeface(typeface);
        emailField.setTypeface(typeface);
        operatorField.setTypeface(typeface);

        // Logged-in users get a hidden field holding the account email. As in DataCardFragment,
        // with no cart the field is editable and prefilled from "lastemailid". A cart id longer
        // than four characters is shown and locked.
        if (AppUtils.isLoggedIn(getActivity())) {
            emailField.setText(AppUtils.getEmailId(getActivity()));
            emailField.setVisibility(View.GONE);
        } else {
            if (AppUtils.getCartId(getActivity()).equals("")) {
                emailField.setEnabled(true);
                emailField.setText("");
                String cartId = AppUtils.getPrefString(getActivity(), "lastemailid");
                if (cartId != null && cartId.length() > 0) {
                    emailField.setText(cartId);
                }
            } else {
                // A non-empty cart id of four characters or fewer leaves the field's text and
                // enabled state unchanged. getCartId must not return null, since equals is called
                // on it above.
                if (AppUtils.getCartId(getActivity()).length() > 4) {
                    emailField.setText(AppUtils.getCartId(getActivity()));
                    emailField.setEnabled(false);
                }
            }
        }

        // Needs source, ServiceID and RetryID, with different key case from the first block, and
        // acts only for source "retry" and ServiceID "101". It runs last, so it overwrites the
        // prefill and the email set above.
        if (extras != null && extras.containsKey("source") && extras.containsKey("ServiceID") && extras.containsKey("RetryID")) {
            String source = extras.getString("source");
            String serviceID = extras.getString("ServiceID");
            if (source.equals("retry") && serviceID.equals("101")) {
                String transactionID = extras.getString("TransactionID");
                String serviceProvderName = extras.getString("ServiceProviderName");
                String ref1 = extras.getString("Ref1");
                String ref4 = extras.getString("Ref4");
                String amount = extras.getString("Amount");
                String paymentMode = extras.getString("PaymenMode");
                String retryID = extras.getString("RetryID");
                String workFlowCue = extras.getString("WorkFlowCue");
                String errorType = extras.getString("ErrorType");
                String emailId = extras.getString("EmailId");
                String serviceId = extras.getString("ServiceID");

                // The extras are copied into RetryInfo, which is passed to
                // RechActivity.setRetryMode when that is the host.
                RetryInfo retryInfo = new RetryInfo();
                retryInfo.setTransactionId(transactionID);
                retryInfo.setServiceProviderName(serviceProvderName);
                retryInfo.setRef1(ref1);
                retryInfo.setRef4(ref4);
                retryInfo.setAmount(amount);
                retryInfo.setPaymentMode(paymentMode);
                retryInfo.setRetryId(retryID);
                retryInfo.setWorkFlowCue(workFlowCue);
                retryInfo.setErrorType(errorType);
                retryInfo.setEmailId(emailId);
                retryInfo.setServiceId(serviceId);

                // The operator must be set before the amount. Setting it fires DthOperatorWatcher,
                // which empties the amount, and the next line writes the amount back. A provider
                // name longer than five characters also moves focus to the number field.
                numberField.setText(ref1);
                operatorField.setText(serviceProvderName);
                amountField.setText(amount);
                emailField.setText(emailId);
                emailField.setVisibility(View.GONE);

                // ErrorType must be present, as equals is called on it. An invalid amount clears
                // the field and shows the rejected value: "500" yields "Please select amount less
                // than Rs. 500".
                if (errorType.equals(AppConstants.ERROR_INVALID_AMOUNT)) {
                    tvError.setText("Amount is not valid");
                    tvError.setVisibility(View.VISIBLE);
                    amountField.setText("");
                    amountField.setError("Please select amount less than Rs. " + amount);
                    amountField.requestFocus();
                    errorMessage = "As per " + serviceProvderName + ", the recharge amount Rs. " + amount + " is Invalid.  Please Try Again with another amount";
                } else {
                    if (errorType.equals(AppConstants.ERROR_INVALID_NUMBER)) {
                        tvError.setText("Number is not valid");
                        tvError.setVisibility(View.VISIBLE);
                        errorMessage = "As per " + serviceProvderName + ", the" +
                                "  Number " +
                                " is Invalid. Please Try Again with another number";
                        numberField.setText("");
                        numberField.setError("Number is not valid");
                        numberField.requestFocus();
                    } else {
                        // For any other error type the label text changes, but its visibility
                        // stays as the layout set it.
                        tvError.setText("Invalid Operator or Number");
                        ;
                        errorMessage = "Number or Operator " +
                                " is Invalid";
                    }
                }
                if (getActivity() instanceof RechActivity) {
                    ((RechActivity) getActivity()).setRetryMode(retryInfo);
                }

            }
        }


        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            visibleHintShown = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
