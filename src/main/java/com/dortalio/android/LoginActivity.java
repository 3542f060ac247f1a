/*
 * The login and password fields are checked first. LoginTask then posts request 1125 off the UI
 * thread with the device's ANDROID_ID and an empty client IP. On a "0" reply, the session keys go
 * into preferences and the stored user is replaced with one built from the reply. The cart is then
 * emptied both in the database and in the CART_ID preference. Any other reply, no reply, or a
 * reply missing a field ends in an alert, and the screen stays open.
 */
package com.dortalio.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

/**
 * Logs in with mobile number or e-mail and password (1125). On success the user is stored and the
 * caller gets result 1 with "loginStatus" and "userDetails".
 */
public class LoginActivity extends ActionBarActivity implements View.OnClickListener {

	EditText etLoginId;
	EditText etPassword;
	/** Counts the show-password taps (PasswordVisibilityClickListener); odd keeps the text hidden. */
	int status = 1;
	Context context;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.login);
		context = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Log in");

		etLoginId = (EditText) findViewById(R.id.etLoginId);
		etPassword = (EditText) findViewById(R.id.etPassword);
		findViewById(R.id.showPassIcon).setOnClickListener(new PasswordVisibilityClickListener(this));
		findViewById(R.id.btnLoginLLayout).setOnClickListener(this);
		findViewById(R.id.btnRegisterLLayout).setOnClickListener(this);
		findViewById(R.id.tvForgotPassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnLoginLLayout) {
			String loginId = etLoginId.getText().toString().trim();
			String password = etPassword.getText().toString().trim();
			// The login id is checked before the password, so only one field shows an error at a
			// time; text of only spaces counts as empty.
			if (loginId.length() == 0) {
				etLoginId.setError("You forgot this");
				etLoginId.requestFocus();
			} else if (password.length() == 0) {
				etPassword.setError("You forgot this");
				etPassword.requestFocus();
			} else if (AppUtils.isNetworkAvailableWithToast(context)) {
				// The order must match LoginTask's params: device id, login id, password, client
				// ip.
				new LoginTask().execute(Settings.Secure.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID), loginId, password, "");
			}
		} else if (view.getId() == R.id.btnRegisterLLayout) {
			startActivity(new Intent(this, RegisterActivity.class));
		} else if (view.getId() == R.id.tvForgotPassword) {
			startActivity(new Intent(this, ForgotPasswordActivity.class));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Params in order: device id, login id, password, client ip.
	 */
	class LoginTask extends AsyncTask<String, Void, String> {

		String password;

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			// Kept because onPostExecute stores it in the UserProfile2 and only receives the
			// reply.
			password = params[2];
			try {
				// JSONObject.quote escapes each value, so quotes in a password keep the request
				// valid JSON.
				String requestParams = "{\"RequestHeader\": { \"Code\": \"1125\", \"AppId\": \"AND\", \"IMEINo\": "
						+ JSONObject.quote(params[0])
						+ "},"
						+ "\"RequestBody\":{\"LoginId\": "
						+ JSONObject.quote(params[1])
						+ ",\"Password\": " + JSONObject.quote(params[2]) + ",\"ClientIp\": " + JSONObject.quote(params[3]) + "}}";
				response = ServerClient.postJson(requestParams);
			} catch (Exception e) {
				// A failure becomes an empty string, which onPostExecute reports as the server
				// being unreachable.
				response = "";
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(LoginActivity.this, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(String response) {
			progressDialog.dismiss();
			try {
				// Replies of five characters or fewer, including the empty string from a failure,
				// count as no reply.
				if (response.length() > 5) {
					JSONObject json = new JSONObject(response);
					String code = json.getJSONObject("ResponseHeader").getString("Code");
					// Any code other than "0" shows the same invalid credentials alert; the
					// server's message is not shown.
					if (code.equals("0")) {
						DatabaseHelper dbHelper = new DatabaseHelper(context);
						JSONObject respObj = json.getJSONObject("ResponseBody");
						// getString throws if a field is missing, which leads to the "Unable to
						// fetch" alert. Preferences written before the missing field stay saved.
						String MobileNo = respObj.getString("MobileNo");
						String EmailId = respObj.getString("EmailId");
						String UserId = respObj.getString("UserId");
						String IsUserVerified = respObj.getString("IsUserVerified");

						AppUtils.putPrefString(context, "USER_ID", UserId);
						AppUtils.putPrefString(context, "MOBILE_NO", MobileNo);
						AppUtils.putPrefString(context, "EMAIL_ID", EmailId);
						// USER_LOGIN always gets the mobile number, even when the user logged in
						// with an e-mail address.
						AppUtils.putPrefString(context, "USER_LOGIN", MobileNo);
						AppUtils.putPrefString(context, "IS_USER_VERIFIED", IsUserVerified);

						UserProfile2 user = new UserProfile2();
						user.setAddress(respObj.getString("Address"));
						user.setBillerId(respObj.getString("BillerId"));
						user.setEmailId(EmailId);
						user.setIsPwdChangeReq(respObj.getString("IsPwdChangeReq"));
						user.setIsVerification(respObj.getString("IsVerification"));
						user.setLastLoginDate(respObj.getString("LastLoginDate"));
						user.setLastPassChangeDate(respObj.getString("LastPassChangeDate"));
						user.setLastTransactionId(respObj.getString("LastTransactionId"));
						user.setLastVisitIp(respObj.getString("LastVisitIp"));
						user.setMobileNo(MobileNo);
						user.setPinCode(respObj.getString("PinCode"));
						user.setUserId(UserId);
						user.setUserName(respObj.getString("UserName"));
						user.setPassword(password);
						user.setIsUserVerified(IsUserVerified);
						user.setAlternateEmail(respObj.getString("AlternateEmailId"));
						user.setAlternateMobile(respObj.getString("AlternateMobileNo"));
						// Deleting before saving leaves the new user as the only stored user.
						dbHelper.deleteUsers();
						dbHelper.saveUser(user);
						// Cart rows and the CART_ID preference are both cleared, so no cart
						// carries over to the new session.
						dbHelper.clearCart();
						AppUtils.removePref(context, "CART_ID");

						Intent data = new Intent();
						data.putExtra("loginStatus", "success");
						data.putExtra("userDetails", user);
						// Result code 1, not RESULT_OK (-1); callers must check for 1 and read
						// "userDetails" from the data.
						setResult(1, data);
						finish();
					} else {
						AppUtils.showAlert(LoginActivity.this, "Invalid User Id Or Password.", "", false);
					}
				} else {
					AppUtils.showAlert(LoginActivity.this, "Unable to reach server. Please try again later.", "", false);
				}
			} catch (Exception e) {
				AppUtils.showAlert(LoginActivity.this, "Unable to fetch response from server.", "", false);
			}
		}
	}
}
