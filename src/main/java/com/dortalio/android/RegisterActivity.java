/*
 * Runs the sign-up screen: onCreate binds and styles the form, onClick checks it with
 * validateForm, and a valid form is posted by RegisterTask off the main thread. RegisterTask shows
 * a blocking progress dialog and builds a JSON request whose RequestHeader carries the device id
 * and whose RequestBody carries the form values. It then hands the server's reply to
 * handleResponse on the main thread. A success reply is parsed into a UserProfile2 that is saved
 * through DatabaseHelper, with some of its fields also written to preferences. The password field
 * carries the typed password from the click to the reply handler, because the reply is not read
 * for a password.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

/**
 * This Class provides functionality to 
 * allow new user to sign up in the Application
 * 
 */
public class RegisterActivity extends ActionBarActivity implements View.OnClickListener {
	private LinearLayout loginButton;
	private LinearLayout registerButton;
	private TextView loginLabel, registerLabel;
	private EditText fullNameField;
	private EditText mobileField;
	private EditText emailField;
	EditText passwordField;
	EditText pincodeField;
	ImageView passwordToggle;
	ScrollView scrollView;
	private TextView messageLabel;
	private TextView termsLabel;
	private Context context;
	private ActionBar actionBar;
	/**
	 * Holds the profile built from a success reply, then replaced by the object saveUser returns,
	 * whose result code decides whether the success dialog appears.
	 */
	UserProfile2 user=null;
	DatabaseHelper userStore;
	Typeface typeface;
	/**
	 * Created in onPreExecute and dismissed at the start of handleResponse, on the main thread
	 * both times.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set in onClick before RegisterTask starts and read back in handleResponse to store on the
	 * saved user; validateForm declares its own local of the same name, so it never writes this
	 * field.
	 */
	String password="";
	int state=1;
	
	
		//This method displays success message on page
    	public void showSuccessDialog(String message) 
    	{
    			// The dialog cannot be cancelled, so the user has to press OK, and
    			// RegisterSuccessDialogListener, built with this activity, handles that press.
    			AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
	   			builder.setMessage("User Registered successfully")
	   			.setCancelable(false)
	   			.setTitle("")
	   			.setNegativeButton("OK",new RegisterSuccessDialogListener(this));
	   			AlertDialog alert = builder.create();
	   			alert.show();
    	}
    	
    	
    	//Slide back to previous Activity
		@Override
		public void finish() {
			// super.finish() runs first, then the slide-back animation replaces the default exit
			// transition; back presses and the Up item both end here.
			super.finish();
			overridePendingTransition(R.anim.activity_transition_back_to_prev,
					R.anim.activity_transition_slide_out_new);
		}
		
		
		/**
		 * Checks name, mobile, email and password in that order and stops at the first failure,
		 * setting an error and focus on that field; returns true only when every check passes.
		 */
		public boolean validateForm()
		{
			String pincode;
			String mobileno;
			String emailid;String password;
			boolean userValid=false;
			String fullName;
			fullName = fullNameField.getText().toString().trim();
			mobileno = mobileField.getText().toString().trim();
			emailid=emailField.getText().toString().trim();
			pincode=pincodeField.getText().toString().trim();
			password=passwordField.getText().toString().trim();
			
			// The field's own label text, such as "Full Name", is treated the same as an empty
			// field.
			if((!fullName.equals("Full Name")) && (!fullName.equals("")))
			{
				// Validate Full Name
				if (!AppUtils.matchesName(fullName)) {
					fullNameField.setError("Please enter valid  Name ");
					fullNameField.requestFocus();
				} 
				else 
				{
					// Validate Mobile no
					if ( (!mobileno.equals("Mobile Number")) && (!mobileno.equals("")) ) 
					{
						// Needs exactly 10 characters and AppUtils.isValidMobileNumber to agree; a
						// 9-digit entry fails on length before the helper is called.
						if( (mobileno.length()==10 && AppUtils.isValidMobileNumber(mobileno)))
						{
							// Validate email
							if ( (!emailid.equals("Email ID")) && (!emailid.equals("") )) 
							{
								if (!AppUtils.isValidEmail(emailid)) 
								{
									emailField.setError(getResources().getString(R.string.email_error));
									emailField.requestFocus();
								} 
								else 
								{
											if ( (!password.equals("Password")) && (!password.equals("")) ) 
											{
											
												// Accepts 6 to 15 characters after trimming, so both
												// a 5-character and a 16-character password fail.
												if (password.length()>=6 && password.length()<=15) 
												{
													userValid=true;
												}
												else
												{
													passwordField.setError("Minimum 6 characters");
													passwordField.requestFocus();	
												}
											}
											else
											{
												passwordField.setError("Please enter Password");
												passwordField.requestFocus();	
											}
									
								}
							} else 
							{
								emailField.setError(getResources().getString(R.string.email_error));
								emailField.requestFocus();
							}
						}
						else
						{
							mobileField.setError("Please enter valid Mobile Number");
							mobileField.requestFocus();
						}
					}
					else
					{
						mobileField.setError("Please enter Mobile Number");
						mobileField.requestFocus();
					}
					
				}
				
			}
			else
			{
				
				fullNameField.setError("Please enter Full Name");
				fullNameField.requestFocus();
			}
			return userValid;
			
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public boolean navigateUpTo(Intent upIntent) {
	    	// This is called when the Home (Up) button is pressed
	    	// in the Action Bar.
	    	boolean flag = super.navigateUpTo(upIntent);
	    	// Apply the custom animation for this transition
	    	overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	    	return flag;
	    }
		
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
				// btnLoginLLayout is the button that onCreate labels "Register"; only a valid form
				// starts a request.
				case R.id.btnLoginLLayout:
					if(validateForm())
					{
						
						
						// Fields are read again here because validateForm keeps its trimmed values
						// in locals.
						String fullName = fullNameField.getText().toString().trim();
						String mobileno = mobileField.getText().toString().trim();
						String emailid=emailField.getText().toString().trim();
						String pincode=pincodeField.getText().toString().trim();
						password=passwordField.getText().toString().trim();
						
						// The device's ANDROID_ID is what gets sent as the IMEINo header value.
						String imeiNo = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID); 
						// Order matters: buildRequest reads index 0 as the device id and 1 to 5 as
						// FirstName, MobileNo, EmailId, PinCode and Password.
						String []data={imeiNo, fullName, mobileno, emailid, pincode, password};
						RegisterTask registerTask = new RegisterTask();
						// The String[] is passed as the varargs array itself, which is why
						// doInBackground can cast its Object[] back to String[].
						registerTask.execute(data);
					}
					break;
				// onCreate hides this button with GONE, so this branch only runs if it is made
				// visible again.
				case R.id.btnRegisterLLayout:
					onBackPressed();
					
					break;
				case R.id.tvTerms:
					Intent intent1 = new Intent(RegisterActivity.this,TermsActivity.class);
					startActivity(intent1);
	
					break;
			default:
				break;
			}
		};
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			AppUtils.applyTheme(this);
			setContentView(R.layout.register);
			context=this;
			userStore = new DatabaseHelper(this);
			// Plays the slide-in on entry; finish and navigateUpTo play the matching reverse
			// animations.
			overridePendingTransition(R.anim.activity_transition_slide_in_new,
					R.anim.activity_transition_fade_out_prev);
			
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle("Register");
			
			loginButton = (LinearLayout) findViewById(R.id.btnLoginLLayout);
			registerButton = (LinearLayout) findViewById(R.id.btnRegisterLLayout);
			loginLabel = (TextView) findViewById(R.id.tvLogin);
			// The layout's login button and label are reused as this screen's Register action,
			// while the register button is relabelled "Log in" and hidden below.
			loginLabel.setText("Register");
			registerLabel = (TextView) findViewById(R.id.tvRegister);
			registerLabel.setText("Log in");
			registerButton.setVisibility(LinearLayout.GONE);
			scrollView = (ScrollView) findViewById(R.id.rscrollview);
			messageLabel = (TextView) findViewById(R.id.tvMsg);
			termsLabel = (TextView) findViewById(R.id.tvTerms);
			fullNameField = (EditText) findViewById(R.id.etFullName);
			mobileField = (EditText) findViewById(R.id.etMobileNo);
			emailField = (EditText) findViewById(R.id.etEmailID);
			pincodeField = (EditText) findViewById(R.id.etPincode);
			passwordField = (EditText) findViewById(R.id.etPassword);
			passwordToggle = (ImageView) findViewById(R.id.showPassIcon);
			// One Typeface is loaded from assets and shared by every text view and field set
			// below.
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
			termsLabel.setOnClickListener( this);
			loginButton.setOnClickListener(this);
			registerButton.setOnClickListener(this);
			fullNameField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			pincodeField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			passwordField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			registerLabel.setTypeface(typeface);
			loginLabel.setTypeface(typeface);
			mobileField.setTypeface(typeface);
			emailField.setTypeface(typeface);
			pincodeField.setTypeface(typeface);
			fullNameField.setTypeface(typeface);
			passwordField.setTypeface(typeface);
			messageLabel.setTypeface(typeface);
			termsLabel.setTypeface(typeface);
			emailField.addTextChangedListener(new RegisterFirstFieldWatcher(
					RegisterActivity.this));
			pincodeField.addTextChangedListener(new RegisterSecondFieldWatcher(
					RegisterActivity.this));
			passwordToggle.setOnClickListener(new RegisterPasswordToggleClickListener(this));
			// Any currentTheme other than 0 or -1 gets the white show-password icon; those two
			// values get the default icon.
			if(AppUtils.currentTheme!=0 && AppUtils.currentTheme!=-1)
			{
				passwordToggle.setImageResource(R.drawable.show_password_icon_white);
			}
			else
			{
				passwordToggle.setImageResource(R.drawable.show_password_icon);
				
			}
		}
		
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// method triggered on Action bar item pressed
			boolean result;
			switch (item.getItemId()) {
			// Up goes through onBackPressed, so the overridden finish plays the back animation.
			case android.R.id.home:
				// app icon in action bar clicked; go back
				onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
			}
			return result;

		}
		
		
		/**
		 * Raw AsyncTask: doInBackground does the network call off the main thread, and
		 * onPostExecute passes its String result to handleResponse on the main thread.
		 */
		private class RegisterTask extends AsyncTask {
			
					@Override
					protected Object doInBackground(Object[] params) 
					{
						
						String jsonResponse = buildRequest((String[]) params);
						
						return jsonResponse;
					}

					@Override
					protected void onPostExecute(Object result) 
					{
						handleResponse((String) result);
					}

					@Override
					public void onPreExecute() 
					{
						// Indeterminate and not cancelable, so the form cannot be used again until
						// handleResponse dismisses it.
						progressDialog = ProgressDialog.show(RegisterActivity.this.context, "", "Please wait...", true);
						progressDialog.setCancelable(false);
						
					}

				protected String buildRequest(String... data) {
					// Any exception, including a failed post, leaves this empty string as the
					// result, which handleResponse reports as an unreachable server.
					String result = "";
					
					try {
						// user input is quoted so it cannot break the JSON structure
						String jsonRequestStr = "{"
								+ "\"RequestHeader\": { " + "\"Code\": \""
								+ "1118"
								+ "\", " + "\"AppId\": \"" + "AND"
								+ "\", " + "\"IMEINo\": \""
								+ data[0] + "\""
								+ "},"
								+ "\"RequestBody\":{"
								+ "\"FirstName\": " + JSONObject.quote(data[1]) + ","
								+ "\"MobileNo\": " + JSONObject.quote(data[2]) + ","
								+ "\"EmailId\": " + JSONObject.quote(data[3]) + ","
								+ "\"PinCode\": " + JSONObject.quote(data[4]) + ","
								+ "\"Password\": " + JSONObject.quote(data[5])
								+ "}" + "}";

						result = ServerClient.postJson(jsonRequestStr);
					} catch (Exception e) {
					}

					return result;
				}

				protected void handleResponse(String response) 
				{
					progressDialog.dismiss();
					try {
						// Replies of 5 characters or fewer, such as the empty string from a failed
						// request, skip parsing and show the server alert.
						if (response.length() > 5) {
							
							JSONObject jsonResponse = new JSONObject(response);
							JSONObject responseHeader = jsonResponse
									.getJSONObject("ResponseHeader");
							String code = responseHeader.getString("Code");
							String message = responseHeader.getString("Message");
							// Code "0" is success; "104" shows the server message and clears every
							// field; any other code only shows the message.
							if (code.equals("0")) {
								JSONObject responseBody = jsonResponse
										.getJSONObject("ResponseBody");

								// getString throws if a key is missing, so a success reply lacking
								// any of these fields jumps to the generic alert in the catch and
								// nothing is saved.
								String Address = responseBody.getString("Address");
								String BillerId = responseBody.getString("BillerId");
								String EmailId = responseBody.getString("EmailId");
								
								String IsPwdChangeReq = responseBody
										.getString("IsPwdChangeReq");
								String IsVerification = responseBody
										.getString("IsVerification");
								String LastLoginDate = responseBody
										.getString("LastLoginDate");
									String LastPassChangeDate = responseBody
										.getString("LastPassChangeDate");
								String LastTransactionId = responseBody
										.getString("LastTransactionId");
								String LastVisitIp = responseBody
										.getString("LastVisitIp");
									String MobileNo = responseBody.getString("MobileNo");
									String PinCode = responseBody.getString("PinCode");
									String UserId = responseBody.getString("UserId");
									String UserName = responseBody.getString("UserName");
									
									// Only the user id, mobile number and email are also kept in
									// preferences; the rest lives in the saved profile.
									AppUtils.putPrefString(
											RegisterActivity.this.context,
											"USER_ID", UserId);
									AppUtils.putPrefString(
											RegisterActivity.this.context,
											"MOBILE_NO", MobileNo);
									AppUtils.putPrefString(
											RegisterActivity.this.context,
											"EMAIL_ID", EmailId);
									 
									user=new UserProfile2();
									
								user.setAddress(Address);
								user.setBillerId(BillerId);
								user.setEmailId(EmailId);
								user.setIsPwdChangeReq( IsPwdChangeReq);
								user.setIsVerification(IsVerification);
								user.setLastLoginDate(LastLoginDate);
								user.setLastPassChangeDate(LastPassChangeDate);
								user.setLastTransactionId(LastTransactionId);
								user.setLastVisitIp(LastVisitIp);
								user.setMobileNo(MobileNo);
								user.setPinCode(PinCode);
								user.setUserId(UserId);
								user.setUserName(UserName);
								// The password comes from the activity field set in onClick, not
								// from the reply.
								user.setPassword(password);
								user.setAlternateEmail(responseBody.getString("AlternateEmailId"));
								user.setAlternateMobile(responseBody.getString("AlternateMobileNo"));
							// deleteUsers runs before saveUser; when the returned profile's result
							// code is not 1, no dialog is shown at all.
							userStore.deleteUsers();
							user=userStore.saveUser(user);
							if(user.getResultCode()==1)
							{
								showSuccessDialog(message);
							}
								
								
							}
							
						
							else if(code.equals("104"))
							 {
								AppUtils.showAlert(RegisterActivity.this, message, "", false);
								fullNameField.setText("");
								mobileField.setText("");
								emailField.setText("");
								pincodeField.setText("");
								passwordField.setText("");
								
							}
							else
							{
								AppUtils.showAlert(RegisterActivity.this, message, "", false);
							}
						}
						else
						{
							AppUtils.showAlert(RegisterActivity.this, "Unable to reach server. Please try again later.", "", false);
						}
					} catch (Exception e) {
						// Catches JSON errors and any other exception from the block above, for
						// example a null response, and shows the same alert as a short reply.
						AppUtils.showAlert(RegisterActivity.this, "Unable to reach server. Please try again later.", "", false);
					}
				}
	}
	
		

}
