/*
 * Hosts a WebView that carries out a payment, set up from intent extras whose "type" value selects
 * one of five modes: recharge, cart, wallet, Due Bills and payUsingWallet. onCreate first copies
 * that mode's extras into fields. It then configures the WebView with JavaScript, a
 * PaymentResponseHandler exposed to page script as "Mobile", PayWebViewClient and
 * PayWebChromeClient. Finally it fills the header views and hands an Invoice, a Beneficiary or a
 * response string to WebPaymentPoster. With no extras, type stays empty, no branch matches and
 * nothing is posted.
 */
package com.dortalio.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortalio.model.Beneficiary;
import com.dortalio.model.Customer;
import com.dortalio.model.Invoice;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.WebPaymentPoster;
import com.dortalio.util.PaymentResponseHandler;

import java.util.ArrayList;

/**
 * Suppresses the lint warning for the addJavascriptInterface call in onCreate.
 */
@SuppressLint("JavascriptInterface")
public class PayActivity extends ActionBarActivity implements View.OnClickListener {
	
	ProgressBar progressBar;
	/**
	 * Public so an object holding this activity can report load progress; progressBar is assigned
	 * only in onCreate.
	 */
	public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }
	
	private Context context;
	private ActionBar actionBar;
	
	Typeface typeface;
	
	private String mobileNo;
	private String amount;
	private String operator;
	private String email;
	private String serviceId;
	private String serviceProviderId;
	/**
	 * Starts as "ESR", but the recharge and Due Bills branches overwrite it with the Ref4 extra,
	 * which is null when that key is absent.
	 */
	private String ref4 = "ESR";
	private String billInventoryId;
	private String isLoginInMobile;
	/**
	 * workFlowCue and retryId are set only when the extras carry both workFlowCue and retryID;
	 * otherwise they stay null and reach the Invoice as null.
	 */
	private String workFlowCue;
	private String retryId;
	private String userBillerId;
	/**
	 * Used only in cart mode, where onCreate reads it from the serialized cartList extra.
	 */
	ArrayList<Customer> cartList;
	String type = "";
	String userId = "";
	String walletEmail = "";
	
	/**
	 * In cart and payUsingWallet modes this extra is passed unchanged to
	 * WebPaymentPoster.postWalletPayment.
	 */
	String response = "";
	
	/**
	 * Hidden in recharge and Due Bills modes; in cart mode it shows the first item's Ref1.
	 */
	TextView noLabel;
	
	@Override public void finish() {
	    super.finish();
	    overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}
	
	@TargetApi(16)
	@Override public boolean navigateUpTo(Intent upIntent) {
		boolean naveToUpreturn = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
		return naveToUpreturn;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		}
	}
	
	/**
	 * Runs in three stages whose order matters: extras into fields, WebView setup, then a mode
	 * branch that posts. The clients and the JavaScript bridge are attached before any post starts
	 * loading a page, so the page can reach the handler.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);
		context = PayActivity.this;
		// Opaque black window background.
		ColorDrawable colorDrawable = new ColorDrawable(0xFF000000);
		getWindow().setBackgroundDrawable(colorDrawable);
		overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
		noLabel = (TextView) findViewById(R.id.tvNoLbl1);
		
		// Modes are matched with equals for recharge and cart but with equalsIgnoreCase for the
		// other three, both here and in the posting branch below.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			type = bundle.getString("type");
			if(type.equals("recharge")) {
				noLabel.setVisibility(View.GONE);
				mobileNo = bundle.getString("mobileNo");
				amount = bundle.getString("amount");
				operator = bundle.getString("operator");
				email = bundle.getString("email");
				serviceId = bundle.getString("serviceid");
				serviceProviderId = bundle.getString("serviceproviderid");
				ref4 = bundle.getString("Ref4");
				
				billInventoryId = bundle.getString("billInventoryId");
				isLoginInMobile = bundle.getString("IsLoginInMobile");
				
				// Both keys have to be present; having only one leaves both fields null.
				if(bundle.containsKey("workFlowCue") && bundle.containsKey("retryID")) {
					retryId = bundle.getString("retryID");
					workFlowCue = bundle.getString("workFlowCue");
				}
				if(bundle.containsKey("fromTabAct")) {
					noLabel.setVisibility(View.GONE);
				}
			} else if(type.equals("cart")) {
				// Unchecked cast of the serialized extra to a list of Customer.
				cartList = (ArrayList<Customer>) bundle.getSerializable("cartList");
				response = bundle.getString("response");
				operator = bundle.getString("operator");
				amount = bundle.getString("amount");
			} else if(type.equalsIgnoreCase("wallet")){
				// Wallet mode keeps its user id and email in separate fields, userId and
				// walletEmail, which only the Beneficiary uses.
				userId = bundle.getString("user_id");
				walletEmail = bundle.getString("email");
				mobileNo = bundle.getString("mobileNo");
				amount = bundle.getString("amount");
			}
			else if(type.equalsIgnoreCase("Due Bills")){
				noLabel.setVisibility(View.GONE);
				mobileNo = bundle.getString("mobileNo");
				amount = bundle.getString("amount");
				operator = bundle.getString("operator");
				email = bundle.getString("email");
				serviceId = bundle.getString("serviceid");
				serviceProviderId = bundle.getString("serviceproviderid");
				ref4 = bundle.getString("Ref4");
				
				billInventoryId = bundle.getString("billInventoryId");
				isLoginInMobile = bundle.getString("IsLoginInMobile");
				userBillerId = bundle.getString("userBillerId");
				
				if(bundle.containsKey("workFlowCue") && bundle.containsKey("retryID")) {
					retryId = bundle.getString("retryID");
					workFlowCue = bundle.getString("workFlowCue");
				}
			}
			else if(type.equalsIgnoreCase("payUsingWallet")){						  
				// Like cart mode, payUsingWallet takes a prepared response string instead of
				// building an Invoice.
				response = bundle.getString("response");
				operator = bundle.getString("operator");
				amount = bundle.getString("amount");
			}
		}
		
		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Pay Now");
        
        noLabel.setTypeface(typeface);
        
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setClickable(false);
		WebView myWebView = (WebView) findViewById(R.id.webViewPay);
		
		// Replaced below by PayWebChromeClient, which is the client left active.
		myWebView.setWebChromeClient(new WebChromeClient());
		
		// JavaScript must be on for page script to call the handler's exposed methods through the
		// global name Mobile.
		myWebView.getSettings().setJavaScriptEnabled(true);
		PaymentResponseHandler responseHandler = new PaymentResponseHandler(PayActivity.this);
		myWebView.addJavascriptInterface(responseHandler, "Mobile");
		myWebView.setWebViewClient(new PayWebViewClient(PayActivity.this));
		
		myWebView.setWebChromeClient(new PayWebChromeClient(PayActivity.this));
        
		if(type.equals("recharge")) {
			
			// Derives a drawable name from the operator: spaces become underscores and the result
			// is lower-cased, so "Some Operator" looks up some_operator. getIdentifier returns 0
			// when no drawable has that name.
			String image = "" + operator.replace(" ", "_").toLowerCase();
			int resID = getResources().getIdentifier(image , "drawable", getPackageName());
			
			// When the user is not logged in, the entered email is kept under the lastemailid
			// preference.
			if(!AppUtils.isLoggedIn(context)) {
				AppUtils.putPrefString(context, "lastemailid", email);
			}
			
			ImageView imageView = (ImageView) findViewById(R.id.img_opt1);
			imageView.setImageResource(resID);
			
			TextView rupees = (TextView) findViewById(R.id.tvAmntLbl1);
			
			// Prefixes the amount with one fixed character given by its code point.
			rupees.setText("" + (char)0x20B9 + 
					amount);
			
			// Ref1 carries the mobile number, Ref2 and Ref3 are the fixed "00", and the status
			// flag is "0"; fields missing from the extras reach the Invoice as null.
			Invoice invoice = new Invoice();
			
			invoice.setRef1(mobileNo);
			invoice.setRef2("00");
			invoice.setRef3("00");
			invoice.setRef4(ref4);
			invoice.setAmount(amount);
			invoice.setMobileNo(mobileNo);
			invoice.setServiceProviderId(serviceProviderId);
			invoice.setServiceId(serviceId);
			invoice.setOperator(operator);
			invoice.setEmail(email);
			invoice.setWorkFlowCue(workFlowCue);
			invoice.setRetryId(retryId);
			invoice.setStatusFlag("0");
			invoice.setIsLoginInMobile(isLoginInMobile);
			invoice.setBillInventoryId(billInventoryId);
			
			
			DatabaseHelper db = new DatabaseHelper(context);	
			
			// The service provider id goes to the database helper before the payment is posted.
			db.updateServiceProvider(serviceProviderId);		
			
			WebPaymentPoster.postRecharge(myWebView, invoice);
		} else if (type.equals("cart")) {
			// An empty cart posts nothing; any non-empty cart posts the response string, though
			// the header rows are filled only when there are exactly three items.
			if(cartList.size() > 0) {
				
				LinearLayout layLabel2 = (LinearLayout) findViewById(R.id.layLabel2);
				LinearLayout layLabel3 = (LinearLayout) findViewById(R.id.layLabel3);
				
				if(!AppUtils.isLoggedIn(context)) {
					AppUtils.putPrefString(context, "lastemailid", cartList.get(0).getEmailId());
				}
				
				if(cartList.size() == 1) {
					
				} else if(cartList.size() == 2) {
					
				} else if(cartList.size() == 3) {
					
					// A cart row is filled only when that item's code is null or empty. The cart screen
					// pads the list to three with "Add More" rows (no Ref1); those stay empty.
					if(cartList.get(0).getErrorCode()== null || cartList.get(0).getErrorCode().length() <= 0) {	
					
					// Row one takes the first item's provider image, puts its Ref1 in noLabel and
					// shows its amount; unlike rows two and three it does not check Ref1 for null.
					String image = "" + cartList.get(0).getServiceProviderName().replace(" ", "_").toLowerCase();
					int resID = getResources().getIdentifier(image , "drawable", getPackageName());
					
					ImageView imageView1 = (ImageView) findViewById(R.id.img_opt1);
					imageView1.setImageResource(resID);
					noLabel.setText(cartList.get(0).getRef1());
					
					TextView rupees1 = (TextView) findViewById(R.id.tvAmntLbl1);
					rupees1.setText("" + (char)0x20B9 + 
							cartList.get(0).getAmount()); }
					
					// Row two also needs a non-null Ref1 besides an empty error code.
					if(cartList.get(1).getRef1() != null && (cartList.get(1).getErrorCode()== null || cartList.get(1).getErrorCode().length() <= 0))
					{
					
					String image = "" + cartList.get(1).getServiceProviderName().replace(" ", "_").toLowerCase();
					int resID = getResources().getIdentifier(image , "drawable", getPackageName());
					
					ImageView imageView2 = (ImageView) findViewById(R.id.img_opt2);
					imageView2.setImageResource(resID);
					
					TextView noLabel2 = (TextView) findViewById(R.id.tvNoLbl2);
					noLabel2.setText(cartList.get(1).getRef1());
					
					TextView rupees2 = (TextView) findViewById(R.id.tvAmntLbl2);
					rupees2.setText("" + (char)0x20B9 + 
							cartList.get(1).getAmount());
					
					}
					
					// The same rule applies to the third item, written into the third set of
					// views.
					if(cartList.get(2).getRef1() != null && (cartList.get(2).getErrorCode()== null || cartList.get(2).getErrorCode().length() <= 0))
					{
						
					String image = "" + cartList.get(2).getServiceProviderName().replace(" ", "_").toLowerCase();
					int resID = getResources().getIdentifier(image , "drawable", getPackageName());
					
					ImageView imageView3 = (ImageView) findViewById(R.id.img_opt3);
					imageView3.setImageResource(resID);
					
					TextView noLabel3 = (TextView) findViewById(R.id.tvNoLbl3);
					noLabel3.setText(cartList.get(2).getRef1());
					
					TextView rupees3 = (TextView) findViewById(R.id.tvAmntLbl3);
					rupees3.setText("" + (char)0x20B9 + 
							cartList.get(2).getAmount());
					
					}
				}
				WebPaymentPoster.postWalletPayment(myWebView, response);
			} 
		}
		else if(type.equalsIgnoreCase("wallet")){
			
			// Wallet top-up sends a Beneficiary instead of an Invoice, with payment type
			// "WalletTopup".
			Beneficiary beneficiary = new Beneficiary();
			beneficiary.setAmount(amount);
			beneficiary.setPaymentType("WalletTopup");
			beneficiary.setEmail(walletEmail);
			beneficiary.setUserId(userId);
			beneficiary.setMobileNo(mobileNo);
			
            WebPaymentPoster.postWalletTopup(myWebView, beneficiary);
		} else if(type.equalsIgnoreCase("Due Bills")) {
			noLabel.setVisibility(View.GONE);
			String image = "" + operator.replace(" ", "_").toLowerCase();
			int resID = getResources().getIdentifier(image , "drawable", getPackageName());
			
			if(!AppUtils.isLoggedIn(context)) {
				AppUtils.putPrefString(context, "lastemailid", email);
			}
			
			ImageView imageView = (ImageView) findViewById(R.id.img_opt1);
			imageView.setImageResource(resID);
			
			TextView rupees = (TextView) findViewById(R.id.tvAmntLbl1);	
			rupees.setText("" + (char)0x20B9 + 
					amount);
			
			Invoice invoice = new Invoice();
			
			invoice.setRef1(mobileNo);
			invoice.setRef2("00");
			invoice.setRef3("00");
			invoice.setRef4(ref4);
			invoice.setAmount(amount);
			invoice.setMobileNo(mobileNo);
			invoice.setServiceProviderId(serviceProviderId);
			invoice.setServiceId(serviceId);
			invoice.setOperator(operator);
			invoice.setEmail(email);
			invoice.setWorkFlowCue(workFlowCue);
			invoice.setRetryId(retryId);
			invoice.setStatusFlag("0");
			invoice.setIsLoginInMobile(isLoginInMobile);
			invoice.setBillInventoryId(billInventoryId);
			// userBillerId is the only Invoice field set here that the recharge branch leaves
			// unset.
			invoice.setUserBillerId(userBillerId);
			
			
			DatabaseHelper db = new DatabaseHelper(context);	
			
			db.updateServiceProvider(serviceProviderId);		
			
			// Due Bills differs from recharge only in also sending userBillerId and posting
			// through postDueBillRecharge.
			WebPaymentPoster.postDueBillRecharge(myWebView, invoice);
		} else if(type.equalsIgnoreCase("payUsingWallet")){
			
			// Only the operator image and amount are shown; email is not read from the extras in
			// this mode, so the null check guards the preference write.
			String image = "" + operator.replace(" ", "_").toLowerCase();
			int resID = getResources().getIdentifier(image , "drawable", getPackageName());
			
			if(!AppUtils.isLoggedIn(context) && email != null) {
				AppUtils.putPrefString(context, "lastemailid", email);
			}
			
			ImageView imageView = (ImageView) findViewById(R.id.img_opt1);
			imageView.setImageResource(resID);
			
			TextView rupees = (TextView) findViewById(R.id.tvAmntLbl1);
			rupees.setText("" + (char)0x20B9 + 
					amount);
			
			WebPaymentPoster.postWalletPayment(myWebView, response);
		}
	}
	/**
	 * Up goes through onBackPressed, which ends in finish and so plays the back transition.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
		onBackPressed();
		return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
