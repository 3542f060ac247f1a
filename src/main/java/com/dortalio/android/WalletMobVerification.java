/*
 * Shows the wallet's mobile verification screen. Logged-out users see a promotional empty view,
 * while logged-in users see their stored email and mobile number. A code-1 result carrying a
 * verified user, or a success reply to VerifyUserTask, leads straight to WalletFundScreen and
 * closes this screen. A code-2 result only refreshes the displayed contact details.
 */
package com.dortalio.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

public class WalletMobVerification extends ActionBarActivity {

	TextView verifyText, emailText,mobileText;
	private ProgressDialog progressDialog;	

	Typeface typeface;
	Context context;
	RelativeLayout parentLayout;
	TextView label1;
	LinearLayout payBillsButton;
	TextView editText;
	ImageView splashImage;
	TextView payBillsText;
	/**
	 * These start empty and are filled from stored preferences in onCreate or onActivityResult;
	 * userId goes into the verification request body.
	 */
	String  mobileNumber ="", emailId = "", userId = "";

	DatabaseHelper session;
	/**
	 * Read from the local database for logged-in users and replaced by the userDetails extra of a
	 * code-1 result; it stays null when logged out.
	 */
	UserProfile2 userDetails = null;
	private View emptyView;
	private ActionBar mActionBar;

	/**
	 * Every finish, including the home button and a successful verification, plays the slide-back
	 * animation pair instead of the default transition.
	 */
	@Override
	public void finish() {

		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Code 1 shows the profile views that were hidden for logged-out users and reloads the
		// contact details. Code 2 only reloads the displayed email and mobile number, and other
		// codes are ignored.
		if(resultCode == 1) {

			parentLayout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			verifyText.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			mobileNumber = AppUtils.getMobileNo(context);
			emailId=AppUtils.getEmailId(context);
			emailText.setText(""+emailId);
			mobileText.setText(""+mobileNumber);
			userId = AppUtils.getUserId(context);
			Bundle extras = data.getExtras();
			// A code-1 result is expected to carry an intent, since data is read without a null
			// check. A userDetails whose verification flag is Y, in any case, skips straight to
			// WalletFundScreen.
			userDetails  = (UserProfile2)data.getSerializableExtra("userDetails");

			if(userDetails != null) {

				if(userDetails.getIsVerification().equalsIgnoreCase("Y")) {

					startActivity(new Intent(context, WalletFundScreen.class));
					finish();

				}
			}
		}

		else if(resultCode == 2) {
			mobileNumber = AppUtils.getMobileNo(context);
			emailId=AppUtils.getEmailId(context);
			emailText.setText(""+emailId);
			mobileText.setText(""+mobileNumber);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The theme is applied after super.onCreate but before setContentView so the inflated
		// layout picks it up.
		AppUtils.applyTheme(this);
		setContentView(R.layout.activity_wallet_mob_verification);
		// The enter animation pair mirrors the exit pair used in finish.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		context =this;
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setTitle("Acme Pay");
		session = new DatabaseHelper(context);
		verifyText=(TextView)findViewById(R.id.mTxtVerify);
		emailText=(TextView)findViewById(R.id.mUserEmailId);
		mobileText=(TextView)findViewById(R.id.mUserMobNumber);
		emptyView = findViewById(R.id.emptyView);
		parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
		label1 = (TextView)findViewById(R.id.tvLabel1);
		payBillsButton = (LinearLayout)findViewById(R.id.btnPayBills);
		editText = (TextView)findViewById(R.id.mTxtEdit);
		splashImage = (ImageView)findViewById(R.id.SplashImageView);
		payBillsText = (TextView)findViewById(R.id.tvPaybills);
		// The light font is loaded from the app's assets and applied to the six text views below.
		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		verifyText.setTypeface(typeface);
		editText.setTypeface(typeface);
		mobileText.setTypeface(typeface);
		emailText.setTypeface(typeface);
		payBillsText.setTypeface(typeface);
		label1.setTypeface(typeface);

		// Logged-out users get the empty view with promotional text and image in place of profile
		// details. Logged-in users see their stored email and mobile, and userDetails is read from
		// the local database.
		if(!AppUtils.isLoggedIn(context)) {
			parentLayout.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
			verifyText.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			label1.setText(" Top-up your wallet once and recharge your prepaid mobile or DTH connection in 5 seconds");
			splashImage.setImageResource(R.drawable.wallet_first_time_new);
		}
		else {
			mobileNumber = AppUtils.getMobileNo(context);
			emailId = AppUtils.getEmailId(context);
			userId = AppUtils.getUserId(context);
			emailText.setText(""+emailId);
			mobileText.setText(""+mobileNumber);
			userDetails = session.getUser();
		}

		// Listeners are attached in both states; when logged out, the verify and edit views are
		// only hidden.
		verifyText.setOnClickListener(new MobVerifyClickListener(this));
		editText.setOnClickListener(new OpenProfileClickListener2(this));
		payBillsButton.setOnClickListener(new OpenLoginClickListener(this));

	}

	// Sends the verification request for the current user.
	class VerifyUserTask extends AsyncTask<String, Void, String> {

		/**
		 * Builds the request JSON by hand and posts it. Any exception is caught, so onPostExecute
		 * then receives an empty response.
		 */
		protected String doInBackground(String... arg0) {

			String response = ""; 

			try {

				// The userId current when the task runs is placed between quotes in the request
				// body.
				String VERIFY_MOB_PARAM="{\"RequestHeader\": { \"Code\": \"1149\"},"+
						"\"RequestBody\":{"+
						"\"UserId\": \""+userId+"\""+
						"}}";

				response = ServerClient.postString(VERIFY_MOB_PARAM);
			}

			catch(Exception e) {

			}

			return response;

		}

		protected void onPreExecute() {

			super.onPreExecute();
			// A non-cancelable, indeterminate progress dialog covers the screen until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",true);
			progressDialog.setCancelable(false);

		}

		protected void onPostExecute(String response) {

			super.onPostExecute(response);
			// The dialog is dismissed before parsing, so it closes even when parsing fails.
			progressDialog.dismiss();
			try {

				// An empty response shows a generic toast; a non-empty one is parsed for the
				// ResponseHeader Code and Message.
				if(response.length()>0) {

					JSONObject jsonObject = new JSONObject(response);
					JSONObject jObject = jsonObject.getJSONObject("ResponseHeader");
					String code = jObject.getString("Code");
					String message = jObject.getString("Message");

					// Only code "0", in any case, counts as success: IS_USER_VERIFIED becomes Y
					// and WalletFundScreen replaces this screen. Other codes change nothing on
					// screen.
					if (code.equalsIgnoreCase("0")) {

						AppUtils.putPrefString(context, "IS_USER_VERIFIED", "Y");
						Intent intent = new Intent(context, WalletFundScreen.class);
						startActivity(intent);
						finish();

					}
				}
				else {

					Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

				}
			}
			catch (Exception e) {

				// Malformed JSON or a missing header field ends up here and is only logged.
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, including the home-as-up button, closes the screen.
		finish();
		return super.onOptionsItemSelected(item);
	}

}
