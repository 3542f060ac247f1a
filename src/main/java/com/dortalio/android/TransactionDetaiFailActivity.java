/*
 * Shows the details of a failed transaction. onCreate inflates the layout, looks up every label
 * and value view, applies one asset font to them, and fills the value views from intent extras. It
 * then hands this activity to listener objects for the recharge-again button and the call layout.
 * finish and navigateUpTo both apply the same back-transition pair, so leaving by either route
 * reverses the slide-in used on entry.
 */
package com.dortalio.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TransactionDetaiFailActivity extends ActionBarActivity implements View.OnClickListener {
	
	/**
	 * Label and value views are all looked up in onCreate before any setTypeface or setText call,
	 * so they are null until then.
	 */
	private TextView headerLabel, transactionIdLabel, transactionIdValue, 
	payeeLabel, payeeValue, amountLabel, amountValue, paymentDateLabel, 
	paymentDateValue, paymentMethodLabel, paymentMethodValue, errorLabel,
	errorValue, refundStatusLabel, refundStatusValue, customerCareNumber,customerCareLabel;
	
	private String transactionId, serviceProviderName, amount, ref1, paymentMode;
	private ActionBar actionBar;
	
	Typeface typeface;
	TextView rechargeAgainButton;
	LinearLayout supportLayout;
	LinearLayout callLayout;
	Context context;
	Activity activity;
	private TextView customerTextLabel;
	/**
	 * Starts empty and takes the ServiceProviderName extra when extras exist; a missing key makes
	 * Bundle.getString return null.
	 */
	String providerName="";
	@Override
	public void finish() {
		super.finish();
		// The animation pair is set after super.finish so that it applies to this activity
		// closing.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
		
		// The back animation is applied after the base navigation, matching finish.
		boolean val = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return val;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.transaction_fail);
		context = this;
		activity = this;
		// Entry animation; finish and navigateUpTo apply the reverse pair.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
				
		// The theme must provide a support action bar, or the next line throws on a null
		// reference.
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		headerLabel = (TextView) findViewById(R.id.tvTransHeader);
		headerLabel.setText("Transaction Failed");
		transactionIdLabel = (TextView) findViewById(R.id.tvTrnID);
		transactionIdValue = (TextView) findViewById(R.id.tvTrnIDValue);
		payeeLabel = (TextView) findViewById(R.id.tvPayee);
		payeeValue = (TextView) findViewById(R.id.tvPayeeValue);
		amountLabel = (TextView) findViewById(R.id.tvAmount);
		amountValue = (TextView) findViewById(R.id.tvAmountValue);
		paymentDateLabel = (TextView) findViewById(R.id.tvPaymentDate);
		paymentDateValue = (TextView) findViewById(R.id.tvPaymentDateValue);
		paymentMethodLabel = (TextView) findViewById(R.id.tvPaymentMethod);
		paymentMethodValue = (TextView) findViewById(R.id.tvPaymentMethodValue);
		errorLabel = (TextView) findViewById(R.id.tvError);
		errorValue = (TextView) findViewById(R.id.tvErrorValue);
		refundStatusLabel = (TextView) findViewById(R.id.tvRefundStatus);
		refundStatusValue = (TextView) findViewById(R.id.tvRefundStatusValue);
		rechargeAgainButton = (TextView) findViewById(R.id.mRechargeAgain);
		supportLayout = (LinearLayout) findViewById(R.id.llSupport);
		callLayout = (LinearLayout) findViewById(R.id.mCallLayout);
		customerTextLabel = (TextView) findViewById(R.id.tvCustomerText);
		customerCareNumber = (TextView)findViewById(R.id.tvCustomerCareNo);
		customerCareLabel = (TextView)findViewById(R.id.tvCustomerCare);


		providerName="";
		
		// The font file must be present in assets, or createFromAsset throws.
		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		headerLabel.setTypeface(typeface);
		transactionIdLabel.setTypeface(typeface);
		transactionIdValue.setTypeface(typeface);
		payeeLabel.setTypeface(typeface);
		payeeValue.setTypeface(typeface);
		amountLabel.setTypeface(typeface);
		amountValue.setTypeface(typeface);
		paymentDateLabel.setTypeface(typeface);
		paymentDateValue.setTypeface(typeface);
		paymentMethodLabel.setTypeface(typeface);
		paymentMethodValue.setTypeface(typeface);
		errorLabel.setTypeface(typeface);
		errorValue.setTypeface(typeface);
		refundStatusLabel.setTypeface(typeface);
		refundStatusValue.setTypeface(typeface);
		rechargeAgainButton.setTypeface(typeface);
		customerCareNumber.setTypeface(typeface);
		customerCareLabel.setTypeface(typeface);

		customerTextLabel = (TextView) findViewById(R.id.tvCustomerText);
		
		// Without extras the value views keep their layout text and providerName stays empty.
		final Bundle extras = getIntent().getExtras();
		if(extras != null){
			transactionId = extras.getString("TransactionID");
			serviceProviderName = extras.getString("ServiceProviderName");
			ref1 = extras.getString("Ref1");
			amount = extras.getString("Amount");
			paymentMode = extras.getString("PaymenMode");
			String displayMessage = extras.getString("UserDisplayMessage");
			extras.getString("ActualErrorMessage");
			String trDate = extras.getString("TransactionDate");

			
			
			// A key missing from the extras yields null, which setText shows as empty text.
			transactionIdValue.setText(transactionId);
			payeeValue.setText(ref1);
			// The payee label is replaced by the provider name, while the value view shows Ref1.
			payeeLabel.setText(serviceProviderName);
			paymentDateValue.setText(trDate);
			paymentMethodValue.setText(paymentMode);
			// The rupee sign and a ".00" suffix wrap the raw amount, e.g. "250" is shown as "₹
			// 250.00".
			amountValue.setText("\u20B9 "+amount+".00");
			errorValue.setText(displayMessage);
			
			providerName=serviceProviderName;
		}
		actionBar.setTitle("Transaction Failed");
		
		supportLayout.setVisibility(View.VISIBLE);
		// Both listeners receive this activity as their context.
		rechargeAgainButton.setOnClickListener(new TransactionFailRechargeListener(this));
		callLayout.setOnClickListener(new TransactionFailCallListener(this));
		
	}
	
	@Override
	public void onRequestPermissionsResult(int permissionCode, String[] permissions, int[] grantResults) {
		// Only request code 100 is examined; any other code falls through with no action.
		switch (permissionCode) {
		case 100:
			if((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) ||
			ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.READ_PHONE_STATE)) {
			}
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retVal;

	    switch (item.getItemId()) {
	        // Up is routed through onBackPressed, which finishes the activity and so plays the
	        // back animation.
	        case android.R.id.home:
	            onBackPressed();
	            retVal = true;
	            break;
	        default:
	            retVal = super.onOptionsItemSelected(item);
	        break;
	    }

	    return retVal;
	}
	
}
