/*
 * Lets a user change their password: two fields are checked locally, then a background task posts
 * a JSON request with header code 1120 through ServerClient.postJson. Email, mobile, pin code and
 * name come from the UserProfile2 passed in the launching intent, while the user id comes from
 * AppUtils.getUserId. On a reply code of "0" the reply body becomes the new stored profile in both
 * the preferences and DatabaseHelper, and a success dialog is shown. onCreate must run first,
 * because it sets context, the views and userDetails that onClick and the task read. The
 * progressDialog field is created in onPreExecute and dismissed in handleResponse.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

public class ChangePasswordActivity extends ActionBarActivity implements View.OnClickListener
{ 
	private EditText oldPasswordField,newPasswordField;
	private ActionBar actionBar;
	private LinearLayout submitLayout,cancelLayout;
	private TextView loginLabel,registerLabel;
	private ProgressDialog progressDialog;
	private Context context;
	/**
	 * Request values default to "", so when no profile extras arrive, the request sends empty
	 * strings for email, mobile, pin code and name.
	 */
	String oldPassword="",newPassword="",userId="",mobileNo="",emailId="",
			pinCode="",address="",userName="",firstName="",alternateMobile="",alternateEmail="";
	/**
	 * Set from the intent extras in onCreate, then replaced by the object saveUser returns after a
	 * successful change.
	 */
	UserProfile2 userDetails=null;
	DatabaseHelper userSession;
	Typeface fontTypeface;
	@Override
	public void finish()
	{
		super.finish();
		// Plays the reverse of the slide-in pair applied in onCreate; navigateUpTo applies the
		// same pair.
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}
	/**
	 * Checks the old field before the new one and stops at the first failure, so only one field
	 * gets an error and focus. Both trimmed values must be non-empty, differ from the placeholder
	 * text and be 6 to 15 characters long. The two must also differ ignoring case: old "secret1"
	 * and new "SECRET1" fail with the same-password error. These locals shadow the fields of the
	 * same name, so onClick reads the text again.
	 */
	public boolean validateInputs()
	{
		boolean flag = false;
		String oldPassword 		= oldPasswordField.getText().toString().trim();
	    String newPassword 		= newPasswordField.getText().toString().trim();
	    if(!(oldPassword.equals("Old Password")) && !(oldPassword.equals("")))
	    {
	    	if(oldPassword.length() >= 6 && oldPassword.length() <= 15)
	    	{
	    		if(!(newPassword.equals("New Password")) && !(newPassword.equals("")))
		    	{
		    		if(newPassword.length() >= 6 && newPassword.length() <= 15)
			    	{
		    			if(oldPassword.equalsIgnoreCase(newPassword))
		    			{
		    				newPasswordField.setError("Old and New Password should not be same");
		    				newPasswordField.requestFocus();
		    			}
		    			else
		    				flag=true;
			    	}
		    		else
			    	{
		    			newPasswordField.setError("Please enter valid New Password");
		    			newPasswordField.requestFocus();
			    	}
		    	}
		    	else
		    	{
		    		newPasswordField.setError("Please enter New Password");
		    		newPasswordField.requestFocus();
		    	}
	    	}
	    	else
	    	{
	    		oldPasswordField.setError("Please enter valid Old Password");
	    		oldPasswordField.requestFocus();
	    	}
	    }
	    else
	    {
	    	oldPasswordField.setError("Please enter Old Password");
	    	oldPasswordField.requestFocus();
	    }
		return flag;
	}	
	
	public void showSuccessDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so only the OK button, handled by ChangePasswordDismissListener with
		// this activity, closes it.
		builder.setMessage("Password changed successfully").setCancelable(false).setTitle("").
		setNegativeButton("OK", new ChangePasswordDismissListener(this));
		AlertDialog alert = builder.create(); 
		alert.show();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent)
	{
		boolean ret = super.navigateUpTo(upIntent);
		 overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
		 return ret;
		
	}
	/**
	 * 	this is click event method
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.btnLoginLLayout:
				   if(validateInputs())
				   {
					    // If no profile came with the intent, the request fields keep their
					    // previous values, which are "" on first use.
					    if(userDetails!=null)
					    {
					    	userId=userDetails.getUserId();
					    	mobileNo=userDetails.getMobileNo();
					    	emailId=userDetails.getEmailId();
					    	pinCode=userDetails.getPinCode();
					    	firstName=userDetails.getUserName();
					    	
					    }
					    // Read again after validation because validateInputs stores its trimmed
					    // values only in locals.
					    oldPassword = oldPasswordField.getText().toString().trim();
					    newPassword = newPasswordField.getText().toString().trim();
					    ChangePasswordTask task = new ChangePasswordTask();
					    // passed as a String[] so doInBackground can cast it back
					    task.execute(new String[]{AppUtils.getUserId(context),emailId,mobileNo,oldPassword,newPassword,firstName,pinCode,""});
				          
				   }
				   break;
			// Clears both fields before going back; onCreate hides this layout with GONE.
			case R.id.btnRegisterLLayout:
				 oldPasswordField.setText("");
				 newPasswordField.setText("");
				 onBackPressed();
				 break;
			default:
				break;
		}
	}
	/**
	 * 	this is Activity Life Cycle method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.change_password);
		// Assigned before anything that needs a Context, including DatabaseHelper and the task's
		// progress dialog.
		context 							= ChangePasswordActivity.this;
		userSession							= new DatabaseHelper(context);
		overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
		actionBar								= getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Change Password");
		submitLayout							= (LinearLayout) findViewById(R.id.btnLoginLLayout);
	    cancelLayout							= (LinearLayout) findViewById(R.id.btnRegisterLLayout);
		loginLabel							 	= (TextView) findViewById(R.id.tvLogin);
		loginLabel.setText("Change Password");
		registerLabel 						    = (TextView) findViewById(R.id.tvRegister);
		registerLabel.setText("Cancel");
		cancelLayout.setVisibility(View.GONE);
		oldPasswordField 	   				 	= (EditText) findViewById(R.id.etOldPwd);
		newPasswordField 	   				 	= (EditText) findViewById(R.id.etNewPwd);
		Bundle bundle = getIntent().getExtras();
		// Both alternate values are read only when a non-null profile is present; otherwise they
		// stay "". Bundle.getString gives null for an absent key, and that null is copied into the
		// new profile on success.
		if(bundle!=null && bundle.containsKey("userDetails"))
		{
			if(bundle.getSerializable("userDetails") != null)
			{
				userDetails = (UserProfile2) bundle.getSerializable("userDetails");
				alternateEmail = bundle.getString("alternateEmail");
				alternateMobile = bundle.getString("alternateMobile");
			}
		}
	    fontTypeface        				  = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
	    registerLabel.setTypeface(fontTypeface);
	    loginLabel.setTypeface(fontTypeface);
	    submitLayout.setOnClickListener(this);
	    cancelLayout.setOnClickListener(this);
	    oldPasswordField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
	    newPasswordField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
	    oldPasswordField.setTypeface(fontTypeface);
		newPasswordField.setTypeface(fontTypeface);
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	/**
	 * Raw AsyncTask, so parameters and results are Object and are cast back in doInBackground and
	 * onPostExecute.
	 */
	private class ChangePasswordTask extends AsyncTask
	{
		/**
		 * Parameter order is fixed: user id, email, mobile, old password, new password, first
		 * name, pin code, modified IP. JSONObject.quote escapes each value. String.valueOf turns a
		 * null into the text "null". Any exception, including one from postJson, is swallowed and
		 * "" is returned.
		 */
		protected String sendChangeRequest(String... params)
		{
			String jsonResponse ="";
			try 
			{
				 String jsonString="{\"RequestHeader\": { \"Code\": \"1120\"},"+
					  		"\"RequestBody\":{"+
					  		"\"UserId\": "+JSONObject.quote(String.valueOf(params[0]))+","+
					  		"\"EmailId\": "+JSONObject.quote(String.valueOf(params[1]))+","+
					  		"\"Mobile\": "+JSONObject.quote(String.valueOf(params[2]))+","+
					  		"\"OldPassword\": "+JSONObject.quote(String.valueOf(params[3]))+","+
					  		"\"NewPassword\": "+JSONObject.quote(String.valueOf(params[4]))+","+
					  		"\"FirstName\": "+JSONObject.quote(String.valueOf(params[5]))+","+
					  		"\"PinCode\": "+JSONObject.quote(String.valueOf(params[6]))+","+
					  		"\"ModifiedIP\": "+JSONObject.quote(String.valueOf(params[7]))+
					      	"}"
						+"}";
				 jsonResponse =ServerClient.postJson(jsonString);
			}
			catch (Exception e){}
			return jsonResponse;
			
		}
		
		protected void handleResponse(String response)
		{
			// Dismissed first so the dialog closes on every outcome, including the parse failures
			// caught below.
			progressDialog.dismiss();
			try 
			{
				// sendChangeRequest returns "" after any exception, so a reply this short skips
				// parsing and the user is shown an error.
				if (response.length() > 5) 
				{
					// A missing header or body key makes getJSONObject or getString throw. The
					// catch below then shows a generic message, even when the server sent a
					// message.
					JSONObject jObj = new JSONObject(response);
					JSONObject jObjHeader = jObj.getJSONObject("ResponseHeader");
					String code = jObjHeader.getString("Code");
					String message = jObjHeader.getString("Message");
					// "0" means success. Every other code, 104 included, shows the server's
					// message and leaves stored data untouched.
					if (code.equals("0"))
					{
						JSONObject jObjBody = jObj.getJSONObject("ResponseBody");
						String address = jObjBody.getString("Address");
						String billerId = jObjBody.getString("BillerId");
						String emailId = jObjBody.getString("EmailId");
						String isPwdChangeReq = jObjBody.getString("IsPwdChangeReq");
						String isVerification = jObjBody.getString("IsVerification");
						String lastLoginDate = jObjBody.getString("LastLoginDate");
						String lastPassChangeDate = jObjBody.getString("LastPassChangeDate");
						String lastTransactionId = jObjBody.getString("LastTransactionId");
						String lastVisitIp = jObjBody.getString("LastVisitIp");
						String mobileNo = jObjBody.getString("MobileNo");
						String pinCode = jObjBody.getString("PinCode");
						String userId = jObjBody.getString("UserId");
						String userName = jObjBody.getString("UserName");
						// Preferences are updated before the database rows are replaced.
						AppUtils.putPrefString(context, "USER_ID", userId);
						AppUtils.putPrefString(context, "MOBILE_NO", mobileNo);
						AppUtils.putPrefString(context, "EMAIL_ID", emailId);
						userDetails = new UserProfile2();
						userDetails.setAddress(address);
						userDetails.setBillerId(billerId);
						userDetails.setEmailId(emailId);
						userDetails.setIsPwdChangeReq(isPwdChangeReq);
						userDetails.setIsVerification(isVerification);
						userDetails.setLastLoginDate(lastLoginDate);
						userDetails.setLastPassChangeDate(lastPassChangeDate);
						userDetails.setLastTransactionId(lastTransactionId);
						userDetails.setLastVisitIp(lastVisitIp);
						userDetails.setMobileNo(mobileNo);
						userDetails.setPinCode(pinCode);
						userDetails.setUserId(userId);
						userDetails.setUserName(userName);
						userDetails.setAlternateEmail(alternateEmail);
						userDetails.setAlternateMobile(alternateMobile);
						// Stored users are deleted only after every body field has been read.
						userSession.deleteUsers();
						userDetails = userSession.saveUser(userDetails);
						showSuccessDialog();
					}
					else if(code.equals("104"))
					{
						AppUtils.showAlert(ChangePasswordActivity.this, message,"",false);
					}
					else
					{
						AppUtils.showAlert(ChangePasswordActivity.this, message,"",false);
					}
				}
				else
				{
					AppUtils.showAlert(ChangePasswordActivity.this, "Unable to reach server. Please try again later.","",false);
				}
		   } 
		   catch (Exception e)
		   {
			   AppUtils.showAlert(ChangePasswordActivity.this, "Unable to fetch response from server.","",false);
		   }
		}
		
		@Override
		protected Object doInBackground(Object... params) 
		{
			// The cast succeeds because execute received the String[] as the varargs array itself
			// rather than wrapped in an Object[].
			return sendChangeRequest((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) 
		{
			// Runs on the UI thread, so handleResponse can safely dismiss the dialog and show
			// alerts.
			handleResponse((String) result);
		}
		
		@Override
		public void onPreExecute()
		{
			// Indeterminate and not cancelable, so the user cannot act again until handleResponse
			// dismisses it.
			progressDialog=ProgressDialog.show(context, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}
	
}
