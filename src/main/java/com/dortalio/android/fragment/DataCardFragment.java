/*
 * Builds a form with number, operator, amount and email fields, and wires it to listener classes
 * that read and change this fragment's package-private fields. onCreateView works in a fixed
 * order: it prefills fields from the activity intent, then attaches the watchers, then sets the
 * email field from login or cart state, and last applies a retry request that can overwrite all of
 * these. When five digits of the number have been typed, MobileNumberWatcher4 starts
 * OperatorLookupTask. That task posts the digits to the server and writes the provider description
 * into the operator field and the public static operatorId. Retry errors are explained through the
 * error label, whose tap opens a dialog in RechActivity.
 */
package com.dortalio.android.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.RetryInfo;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataCardFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView before AmountWatcher2 is attached, because the scroll runnables it
     * posts read this field.
     */
    ScrollView scrollView;
	/**
	 * Static, like section and position, so every instance shares the values from the most recent
	 * newInstance call. onCreateView reads this value to pick the pay-button colour.
	 */
	static int rechargeType =0;
	EditText mobileField;
	EditText amountField;
	EditText emailField;
	EditText operatorField;
	Typeface typeface;
	RadioGroup typeGroup;
	RadioButton prepaidRadio;
	RadioButton postpaidRadio;
	static int section =0;
	static int position =0;
	/**
	 * Public and static. Each successful lookup overwrites it, and it stays empty until then.
	 */
	public static String operatorId = "";
	boolean operatorAutoFilled=false;
	/**
	 * Shown in the info dialog when the error label is tapped. It stays empty unless the retry
	 * block sets it.
	 */
	String errorMessage="";
	/**
	 * Taken from the host activity. It stays null when the host is neither RechActivity nor
	 * TabActivity, and the operator click and focus listeners need it to be set.
	 */
	SlidingMenu slidingMenu;
	View rootView ;
	/**
	 * Reset in onCreateView and set true only by a lookup that produced an id.
	 * MobileNumberWatcher4 reads it at ten digits to choose between focusing the operator field
	 * and the amount field.
	 */
	boolean operatorFound=false;
	/**
	 * Only position goes into the arguments bundle. All three values are also written to the
	 * static fields, and onCreateView reads rechargeType from there.
	 */
	public static DataCardFragment newInstance(int rType, int sPosition, int sSection){
		DataCardFragment fragment = new DataCardFragment();
	     Bundle args = new Bundle();
	     args.putInt("position", sPosition);
	     fragment.setArguments(args);
	     rechargeType =rType;
	     position =sPosition;
	     section = sSection;
	     return fragment;
	}
	
	/**
	 * Does nothing until onCreateView has assigned emailField. The email must be non-null, since
	 * it is trimmed before being put into the disabled field.
	 */
	public void lockEmail(String email) {
		if(emailField!=null){
			emailField.setText(email.trim());
			emailField.setEnabled(false);
		}
	}
	
	/**
	 * Re-enables the field. For a guest, the stored lastemailid replaces the text only when it is
	 * non-empty; otherwise the current text stays.
	 */
	public void unlockEmail() {
		if(emailField!=null){
			emailField.setEnabled(true);
			if(!AppUtils.isLoggedIn(getActivity())){
				String cartId=AppUtils.getPrefString(getActivity(), "lastemailid");
				if(cartId!=null && cartId.length()>0){
					emailField.setText(cartId);
				}
			}
		}
	}
	
	// Looks up the operator for the first digits of the entered number and fills it in.
	class OperatorLookupTask extends AsyncTask<String, Integer, String>{

		@Override
		public void onPreExecute() {
			
		}

		/**
		 * Builds the request with a fixed Code and ServiceId and the typed prefix as MobileNo,
		 * escaped by JSONObject.quote. Any exception leaves resp as the empty string.
		 */
		protected String doInBackground(String... mobileNo) {
			String resp="";
			try {
				String jsonRequest = "{\"RequestHeader\": { \"Code\": \"1114\"},"
						+ "\"RequestBody\":{\"MobileNo\": "+JSONObject.quote(mobileNo[0]) + ","
						+ "\"ServiceId\": \"200\" }}";
				resp = ServerClient.postString(jsonRequest);

			} catch (Exception e) {
			}
			return resp;
		}

		/**
		 * Runs on the UI thread. A response of five characters or fewer is ignored, so an empty
		 * result from a failed request changes nothing. Only a header Code of "0" is used. The
		 * loop overwrites operatorId on each pass, so the last ResponseBody entry wins. A missing
		 * key throws into the catch before the operator field or operatorFound is touched.
		 */
		protected void onPostExecute(String resp) {			
			try { 
				String operatorId="";
				if(resp.length()>5){
					JSONObject jsonObj  = new JSONObject(resp);
					JSONObject responseHeader = jsonObj.getJSONObject("ResponseHeader");
					String code =responseHeader.getString("Code");
					if(code.equals("0")){
						JSONArray responseBody = jsonObj.getJSONArray("ResponseBody");
						for(int count=0;count<responseBody.length();count++){
							JSONObject obj = responseBody.getJSONObject(count);
							String mobileNo = obj.getString("MobileSeriesNo");
							String serviceId = obj.getString("ServiceId");
							String circleId = obj.getString("CircleId");
							operatorId = obj.getString("ServiceProviderId");	
							DataCardFragment.operatorId = operatorId;
						}
						if(operatorId.length()>0){
							// Maps the id to a display name for service "200". The ""+name
							// concatenation turns a null result into the text "null".
							DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
							String name = databaseHelper.getProviderDescription(operatorId, "200");
							operatorField.setText(""+name);
							operatorFound =true;
						}
					}
				}
			}catch(Exception ex){
				
			}
			
		}

	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tvErrorReason:
			if(getActivity() instanceof RechActivity){
				((RechActivity)getActivity()).showInfoDialog(errorMessage);
			}
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_YES){
		}
		else{if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_NO){
			
		}}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_rdtc, container, false);
		mobileField =(EditText)rootView.findViewById(R.id.etMobNumber);
		amountField=(EditText)rootView.findViewById(R.id.etAmount);
		emailField=(EditText)rootView.findViewById(R.id.etEmailId);
		operatorField = (EditText) rootView.findViewById(R.id.etOperator);
		typeGroup =(RadioGroup)rootView.findViewById(R.id.radioType);
		prepaidRadio =(RadioButton)rootView.findViewById(R.id.radioPrepaid);
		postpaidRadio =(RadioButton)rootView.findViewById(R.id.radioPostpaid);
		final TextView tvError = (TextView)rootView.findViewById(R.id.tvErrorReason);
		tvError.setOnClickListener(this);
		
		// The first block uses lowercase keys (source, amount, serviceid) and acts only when
		// serviceid is "200".
		Bundle extras = getActivity().getIntent().getExtras();
		if(extras!=null && extras.containsKey("source") && extras.containsKey("amount") && extras.containsKey("serviceid")){
			if(extras.getString("serviceid").equals("200")){
				// For source "trans" the amount is cut at the first dot, so "149.50" is shown as
				// "149".
				if(extras.getString("source").equals("trans")){
					String amt = extras.getString("amount");
					if(amt.contains(".")){
						StringTokenizer tokens = new StringTokenizer(amt,".");
						amountField.setText(tokens.nextToken());
					}
					else{
						amountField.setText(amt);
					}
				}
				if(extras.containsKey("operator")){
					operatorField.setText(extras.getString("operator"));
				}
				if(extras.containsKey("number")){
					mobileField.setText(extras.getString("number"));
				}
				// Number and operator become non-focusable, leaving the amount as the field to
				// edit. The text watchers are attached further down, so these setText calls start
				// no lookup.
				mobileField.setFocusable(false);
				mobileField.setFocusableInTouchMode(false);
				operatorField.setFocusable(false);
				operatorField.setFocusableInTouchMode(false);
				amountField.requestFocus();
			}
		}
		
		// requestFocus has no effect on a view made non-focusable, so after the prefill above the
		// amount keeps focus. In every other case the number field gets it.
		mobileField.requestFocus();
		scrollView =(ScrollView)rootView.findViewById(R.id.rscrollview);
		
		Resources res = getActivity().getResources();
		final Drawable crossIcon = res.getDrawable(R.drawable.arrow);
		
		if(getActivity() instanceof RechActivity){
			slidingMenu = ((RechActivity)getActivity()).getSlidingMenu();
		}
		else{
			if(getActivity() instanceof TabActivity){
				slidingMenu = ((TabActivity)getActivity()).getSlidingMenu();
			}
		}
		
		// Reset before the watchers are attached, so a new view starts without a previous lookup
		// result.
		operatorFound=false;
		// From here on, setText on these fields fires their listeners, including the retry prefill
		// further down.
		mobileField.addTextChangedListener(new MobileNumberWatcher4(this));
		operatorField.addTextChangedListener(new BillsClickListener(this));
		operatorField.setOnClickListener(new OperatorClickListener8(this,crossIcon));
		
		operatorField.setOnFocusChangeListener(new OperatorFocusListener8(this));
		
		  amountField.addTextChangedListener(new AmountWatcher2(this));
        
		// Found in the activity's view tree, not in rootView. The host layout must contain
		// btnPayNowLayout, or the setBackgroundResource calls below throw.
		LinearLayout linearLayout =(LinearLayout)getActivity().findViewById(R.id.btnPayNowLayout);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
		
		postpaidRadio.setTypeface(typeface);
		prepaidRadio.setTypeface(typeface);
		
		// Only rechargeType 2 picks R.color.pay; 1, 3 and any other value use R.color.manage.
		// Every branch gives the four fields the same background.
		if(rechargeType == 1){
			linearLayout.setBackgroundResource(R.color.manage);
			mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		}
		else{
			if(rechargeType == 2){
				linearLayout.setBackgroundResource(R.color.pay);
				mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			}
			else{
				if(rechargeType == 3){
					linearLayout.setBackgroundResource(R.color.manage);
					mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
					operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
					amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
					emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				}
				else{
					linearLayout.setBackgroundResource(R.color.manage);
					mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
					operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
					amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
					emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				}
			}
		}
		mobileField.setTypeface(typeface);
		amountField.setTypeface(typeface);
		emailField.setTypeface(typeface);
		operatorField.setTypeface(typeface);
		
		// Logged-in users get the account email in a hidden field. Guests with an empty cart id
		// get an enabled field, prefilled with lastemailid when one is stored. A cart id longer
		// than four characters is shown and locked. A cart id of one to four characters leaves the
		// field unchanged. getCartId must not return null, because equals is called on its result.
		if(AppUtils.isLoggedIn(getActivity())){
			emailField.setText(AppUtils.getEmailId(getActivity()));
			emailField.setVisibility(View.GONE);
		}
		else{
			if(AppUtils.getCartId(getActivity()).equals("")){
				emailField.setEnabled(true);
				emailField.setText("");
				
				String cartId=AppUtils.getPrefString(getActivity(), "lastemailid");
				if(cartId!=null && cartId.length()>0){
					emailField.setText(cartId);
				}
				
			}
			else {
				if(AppUtils.getCartId(getActivity()).length()>4){
					emailField.setText(AppUtils.getCartId(getActivity()));
					emailField.setEnabled(false);
				}
			}
		}
		
		// This block needs source, ServiceID and RetryID, with different key case from the first
		// block. It acts only for source "retry" and ServiceID "200". It runs last, so its values
		// replace both the intent prefill and the email chosen above.
		if(extras!=null && extras.containsKey("source") && extras.containsKey("ServiceID")&& extras.containsKey("RetryID")){
			String source = extras.getString("source");
			String serviceID = extras.getString("ServiceID");
			if(source.equals("retry") && serviceID.equals("200")){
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
				
				// The extras are copied into RetryInfo, which is handed to
				// RechActivity.setRetryMode at the end when RechActivity is the host.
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
				
				// The watchers are attached by now. A ref1 of exactly five characters starts a
				// lookup, and one of ten moves focus. Setting the amount posts a scroll to the
				// email field.
				mobileField.setText(ref1);
				operatorField.setText(serviceProvderName);
				amountField.setText(amount);
				emailField.setText(emailId);
				emailField.setVisibility(View.GONE);
				
				// ErrorType must be present, since equals is called on it. For an invalid amount,
				// the amount just set is cleared and the old value goes into the field error: an
				// amount of "500" gives "Please select amount less than Rs.500".
				if(errorType.equals(AppConstants.ERROR_INVALID_AMOUNT)){
					tvError.setText("Amount is not valid");
					tvError.setVisibility(View.VISIBLE);
					amountField.setText("");
					amountField.setError("Please select amount less than Rs."+amount);
					amountField.requestFocus();
					errorMessage="As per "+serviceProvderName+", the recharge amount Rs. "+amount+" is Invalid. Please Try Again with another amount";
				}
				else{
					if(errorType.equals(AppConstants.ERROR_INVALID_NUMBER)){
						tvError.setText("Number is not valid");
						tvError.setVisibility(View.VISIBLE);
						errorMessage="As per "+serviceProvderName+", the" +
								 "  Number " +
								" is Invalid. Please Try Again with another number";
						mobileField.setText("");
						mobileField.setError("Number is not valid");
						mobileField.requestFocus();
					}
					else{
						// For any other error type the label text changes, but its visibility is
						// left as the layout set it.
						tvError.setText("Invalid Number");;
						errorMessage="Number or Operator " +
								" is Invalid.";
					}
				}
				if(getActivity() instanceof RechActivity){
					((RechActivity)getActivity()).setRetryMode(retryInfo);
				}
					
			}
		}
		
		// Checking the postpaid button later hands control to RadioTypeListener, which leaves this
		// screen.
		typeGroup.setOnCheckedChangeListener(new RadioTypeListener(this));
		
		return rootView;
	}
	
	
}
