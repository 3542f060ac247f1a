/*
 * Shows the stored user profile from DatabaseHelper, lets the user unlock and edit name, email,
 * mobile and pincode, and posts changes through ServerClient on a background AsyncTask. onCreate
 * fills the fields; the edit button unlocks them; save runs validateInputs and then
 * UpdateProfileTask, whose success branch rebuilds the profile from the reply, saves it and locks
 * the fields. Alternate email and mobile appear in text views with Add/Edit links and one shared
 * popup; two further tasks post alternate-contact requests and update the store on success. All
 * three tasks share progressDialog, which onPreExecute creates and the response handler dismisses.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

public class ProfileActivity extends ActionBarActivity implements
		View.OnClickListener {

	private EditText nameEdit, emailEdit, mobileEdit,
			passwordEdit;
	EditText pincodeEdit;
	private ActionBar actionBar;

	TableRow passwordRow;
	private TextView passwordChangedLabel;
	private TextView editProfileLabel;
	private TextView saveProfileLabel;
	private LinearLayout editProfileLayout;
	private LinearLayout saveProfileLayout;
	TextView changePasswordView;

	Typeface typeface;
	DatabaseHelper userStore;
	/**
	 * The profile last read from or saved to the store. A failed update leaves it unchanged, so it
	 * stays the pre-edit copy that the code-104 branch restores from and that validateInputs
	 * compares against.
	 */
	UserProfile2 currentUser = null;
	String passwordChangedPrefix = "Password last changed on ";
	String passwordInfo = "";
	ScrollView scrollView;

	/**
	 * Set from the launching intent. After a successful save they make the activity set result 2
	 * or 50 and finish.
	 */
	boolean fromWallet = false;
	boolean fromCloseWallet = false;

	TextView addMobileLink, addEmailLink;
	TextView alternateMobileText, alternateEmailText;

	Dialog alternateDialog;
	EditText alternateMobileEdit, alternateEmailEdit;
	TextView cancelAlternateButton, saveAlternateButton;

	Context context;
	ProgressDialog progressDialog;

	/**
	 * Read by the alternate-contact response handlers to decide which contact to update. The Add
	 * handler acts on a contact only when both its Add and its Pending flag are true; the Edit
	 * handler checks the Editing flags.
	 */
	boolean alternateEmailEditing = false, alternateMobileEditing = false,
			alternateEmailAdd = false, alternateMobileAdd = false,
			alternateEmailPending = false, alternateMobilePending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppUtils.applyTheme(this);
		setContentView(R.layout.profile);
		context = ProfileActivity.this;
		userStore = new DatabaseHelper(
				this);
		overridePendingTransition(
				R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		// Get Intent data
		Bundle extras = getIntent().getExtras();
		// A key counts only when it is present and true; a missing or false extra leaves the flag
		// false.
		if (extras != null) {
			if (extras.containsKey("fromWallet")) {
				if (extras.getBoolean("fromWallet"))
					fromWallet = true;
			}
			if (extras.containsKey("fromCloseWallet")) {
				if (extras.getBoolean("fromCloseWallet"))
					fromCloseWallet = true;
			}
		}

		// Loaded once from the app's assets and applied below to every field and label, including
		// the popup's views.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Profile");

		nameEdit = (EditText) findViewById(R.id.etUser);
		emailEdit = (EditText) findViewById(R.id.etEmail);
		mobileEdit = (EditText) findViewById(R.id.etMobile);
		pincodeEdit = (EditText) findViewById(R.id.etPincode);
		passwordEdit = (EditText) findViewById(R.id.etPassword);
		passwordRow = (TableRow) findViewById(R.id.tableLayoutPwd);
		passwordChangedLabel = (TextView) findViewById(R.id.tvLabelBottom);
		editProfileLabel = (TextView) findViewById(R.id.tvEditProfile);
		saveProfileLabel = (TextView) findViewById(R.id.tvSaveProfile);
		editProfileLayout = (LinearLayout) findViewById(R.id.btnEditProfLayout);
		saveProfileLayout = (LinearLayout) findViewById(R.id.btnSaveProfLayout);
		changePasswordView = (TextView) findViewById(R.id.tvChangePassword);

		addEmailLink = (TextView) findViewById(R.id.txtAddEmail);
		addMobileLink = (TextView) findViewById(R.id.txtAddMobile);
		alternateMobileText = (TextView) findViewById(R.id.etMobileAlternate);
		alternateEmailText = (TextView) findViewById(R.id.etEmailAlternate);

		// One dialog is built here and reused for both the alternate email and the alternate
		// mobile. Its views are looked up once and kept in fields.
		alternateDialog = new Dialog(context);
		alternateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alternateDialog.setContentView(R.layout.addalternatemobemail_popup);
		alternateEmailEdit = (EditText) alternateDialog
				.findViewById(R.id.mAlternateEmail);
		alternateMobileEdit = (EditText) alternateDialog
				.findViewById(R.id.mAlternateMobile);
		cancelAlternateButton = (TextView) alternateDialog
				.findViewById(R.id.mTxtCancel);
		saveAlternateButton = (TextView) alternateDialog
				.findViewById(R.id.mTxtSave);

		editProfileLayout.setOnClickListener(this);
		saveProfileLayout.setOnClickListener(this);

		changePasswordView.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.rscrollview);

		
		nameEdit.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		emailEdit.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		mobileEdit.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		pincodeEdit.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		passwordEdit.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

		
		
		nameEdit.setTypeface(typeface);
		emailEdit.setTypeface(typeface);
		mobileEdit.setTypeface(typeface);
		pincodeEdit.setTypeface(typeface);
		passwordChangedLabel.setTypeface(typeface);
		editProfileLabel.setTypeface(typeface);
		saveProfileLabel.setTypeface(typeface);
		changePasswordView.setTypeface(typeface);
		passwordEdit.setTypeface(typeface);

		addEmailLink.setTypeface(typeface);
		addMobileLink.setTypeface(typeface);
		alternateEmailText.setTypeface(typeface);
		alternateMobileText.setTypeface(typeface);

		alternateEmailEdit.setTypeface(typeface);
		alternateMobileEdit.setTypeface(typeface);
		cancelAlternateButton.setTypeface(typeface);
		saveAlternateButton.setTypeface(typeface);

		// Get Current User
		currentUser = userStore
				.getUser();

		// Set User details
		if (null != currentUser) {
			// The date is shown only when its text is neither empty nor the literal "null";
			// otherwise the label is hidden.
			if (!currentUser.getLastPassChangeDate().toString().equals("")
					&& !currentUser.getLastPassChangeDate().toString().equals("null")) {
				passwordChangedLabel.setText(passwordChangedPrefix
						+ currentUser.getLastPassChangeDate().toString());
			} else {
				passwordChangedLabel.setVisibility(View.GONE);
			}
			nameEdit.setText(currentUser.getUserName().toString());
			emailEdit.setText(currentUser.getEmailId().toString());
			mobileEdit.setText(currentUser.getMobileNo().toString());
			pincodeEdit.setText(currentUser.getPinCode().toString());

			// These watchers are attached only when a stored profile was loaded.
			mobileEdit.addTextChangedListener(new ProfileMobileTextWatcher(this));
			pincodeEdit.addTextChangedListener(new ProfileEmailTextWatcher(this));
			passwordEdit.addTextChangedListener(new ProfileNameTextWatcher(this));

			Log.d("Northwind", "Alternate " + currentUser.getAlternateEmail() + " "
					+ currentUser.getAlternateMobile());
			// For the alternate email, a Java null leaves the views untouched and the text "null"
			// makes the link visible. An empty value labels the link "Add", and any other value is
			// shown with the link labelled "Edit". The mobile block below follows the same rules.
			if (currentUser.getAlternateEmail() != null)
				if (currentUser.getAlternateEmail().equalsIgnoreCase("null"))
					addEmailLink.setVisibility(View.VISIBLE);
				else {
					if (currentUser.getAlternateEmail().length() <= 0) {
						addEmailLink.setText("Add");
					} else {
						addEmailLink.setText("Edit");
						alternateEmailText.setText("" + currentUser.getAlternateEmail());
					}
				}
			if (currentUser.getAlternateMobile() != null)
				if (currentUser.getAlternateMobile().equalsIgnoreCase("null"))
					addMobileLink.setVisibility(View.VISIBLE);
				else {
					if (currentUser.getAlternateMobile().length() <= 0) {
						addMobileLink.setText("Add");
					} else {
						alternateMobileText.setText("" + currentUser.getAlternateMobile());
						addMobileLink.setText("Edit");
					}
				}
		}

		// Listeners are attached even when no stored profile was found.
		addEmailLink.setOnClickListener(new ProfileEditClickListener(this));
		addMobileLink.setOnClickListener(new ProfileAddressEditClickListener(
				this));
		saveAlternateButton.setOnClickListener(new ProfileSaveClickListener(
				this));
		cancelAlternateButton.setOnClickListener(new ProfileChangeClickListener(
				this));
	}

	// OptionMenu Click listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(
				R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean b = super.navigateUpTo(upIntent);
		overridePendingTransition(
				R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1 reloads the profile from the store and refreshes the fields and
		// the password-date label; any other result leaves the screen as it was.
		if (resultCode == 1) {
			currentUser = userStore
					.getUser();
			if (null != currentUser) {
				nameEdit.setText(currentUser.getUserName().toString());
				emailEdit.setText(currentUser.getEmailId().toString());
				mobileEdit.setText(currentUser.getMobileNo().toString());
				pincodeEdit.setText(currentUser.getPinCode().toString());
				if (!currentUser.getLastPassChangeDate().toString().equals("")
						&& !currentUser.getLastPassChangeDate().toString().equals("null")) {
					passwordChangedLabel.setText(passwordChangedPrefix
							+ currentUser.getLastPassChangeDate().toString());
				} else {
					passwordChangedLabel.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvChangePassword:
			// Passes the profile and the alternate contacts currently on screen. The outcome
			// returns through onActivityResult.
			if (null != currentUser) {
				Intent changePwdIntent = new Intent(this,
						ChangePasswordActivity.class);
				changePwdIntent.putExtra("userDetails", currentUser);
				changePwdIntent.putExtra("alternateEmail",
						alternateEmailText.getText().toString());
				changePwdIntent.putExtra("alternateMobile",
						alternateMobileText.getText().toString());
				startActivityForResult(changePwdIntent, 1);
			}
			break;
		case R.id.btnEditProfLayout:
			// Unlocks all five fields and swaps the Edit button for Save. They are locked again
			// only by a successful update.
			nameEdit.setClickable(true);
			nameEdit.setEnabled(true);
			emailEdit.setClickable(true);
			emailEdit.setEnabled(true);
			mobileEdit.setClickable(true);
			mobileEdit.setEnabled(true);
			pincodeEdit.setClickable(true);
			pincodeEdit.setEnabled(true);
			passwordEdit.setClickable(true);
			passwordEdit.setEnabled(true);
			editProfileLayout.setVisibility(View.GONE);
			saveProfileLayout.setVisibility(View.VISIBLE);
			actionBar.setTitle("Edit Profile");
			break;

		case R.id.btnSaveProfLayout:
			// params order must match the args indexes in requestProfileUpdate: 0 user id, 1 new
			// email, 2 new mobile, 3 old email, 4 old mobile, 5 old password, 6 name, 7 pincode, 8
			// modified IP. Password and IP are sent empty.
			if (validateInputs()) {
				// Update
				String[] params = { currentUser.getUserId(),
						emailEdit.getText().toString().trim(),
						mobileEdit.getText().toString().trim(),
						currentUser.getEmailId(), currentUser.getMobileNo(), "",
						nameEdit.getText().toString().trim(), pincodeEdit.getText().toString().trim(), "", };
				// The task starts only when validation passes and the network check returns true;
				// otherwise nothing is sent.
				if (AppUtils
						.isNetworkAvailableWithToast(context))
					new UpdateProfileTask().execute(params);
			}
			break;
		}
	}

	/**
	 * Runs the profile update off the UI thread. doInBackground builds and posts the request, and
	 * onPostExecute parses the reply back on the UI thread.
	 */
	private class UpdateProfileTask extends AsyncTask {

		protected String requestProfileUpdate(String... args) {
			// Any exception while building or posting leaves ret empty, which the response handler
			// treats as no reply.
			String ret = "";
			try {
				// Each value goes between quotes exactly as passed, in args index order.
				String reqJson = "{" + "\"RequestHeader\": { \"Code\": \""
						+ "1119"
						+ "\"},"
						+ "\"RequestBody\":{\"UserId\": \""
						+ args[0]
						+ "\",\"NewEmailId\": \""
						+ args[1]
						+ "\",\"NewMobile\": \""
						+ args[2]
						+ "\",\"OldEmailId\": \""
						+ args[3]
						+ "\",\"OldMobile\": \""
						+ args[4]
						+ "\",\"OldPassword\": \""
						+ args[5]
						+ "\",\"FirstName\": \""
						+ args[6]
						+ "\",\"PinCode\": \""
						+ args[7]
						+ "\",\"ModifiedIP\": \""
						+ args[8] + "\"" + "}" + "}";

				ret = ServerClient
						.postJson(reqJson);
			} catch (Exception e) {
			}
			return ret;
		}

		/**
		 * Always dismisses the dialog first, then branches on the response header code.
		 */
		protected void handleProfileUpdateResponse(String result) {
			progressDialog.dismiss();
			try {
				// A reply of five characters or fewer, including the empty string from a failed
				// request, only dismisses the dialog and shows no message.
				if (result.length() > 5) {
					JSONObject obj = new JSONObject(result);
					JSONObject headerObj = obj.getJSONObject("ResponseHeader");
					String code = headerObj.getString("Code");
					String message = headerObj.getString("Message");
					if (code.equals("0")) { // Successful
						actionBar.setTitle("Profile");

						JSONObject userObj = obj.getJSONObject("ResponseBody");
						String uAddress = userObj.getString("Address");
						String uBillerId = userObj.getString("BillerId");
						String uEmailId = userObj.getString("EmailId");
						String uIsPwdChangeReq = userObj
								.getString("IsPwdChangeReq");
						String uIsVerification = userObj
								.getString("IsVerification");
						String uLastLoginDate = userObj
								.getString("LastLoginDate");
						String uLastPassChangeDate = userObj
								.getString("LastPassChangeDate");
						String uLastTransactionId = userObj
								.getString("LastTransactionId");
						String uLastVisitIp = userObj.getString("LastVisitIp");
						String uMobileNo = userObj.getString("MobileNo");
						String uPinCode = userObj.getString("PinCode");
						String uUserId = userObj.getString("UserId");
						String uUserName = userObj.getString("UserName");

						// Mobile and email are also kept as preferences, apart from the database
						// copy saved below.
						AppUtils
								.putPrefString(context,
										"MOBILE_NO", uMobileNo);
						AppUtils
								.putPrefString(context,
										"EMAIL_ID", uEmailId);

						// Set in DB
						currentUser = new UserProfile2();
						currentUser.setAddress(uAddress);
						currentUser.setBillerId(uBillerId);
						currentUser.setEmailId(uEmailId);
						currentUser.setIsPwdChangeReq(uIsPwdChangeReq);
						currentUser.setIsVerification(uIsVerification);
						currentUser.setLastLoginDate(uLastLoginDate);
						currentUser.setLastPassChangeDate(uLastPassChangeDate);
						currentUser.setLastTransactionId(uLastTransactionId);
						currentUser.setLastVisitIp(uLastVisitIp);
						currentUser.setMobileNo(uMobileNo);
						currentUser.setPinCode(uPinCode);
						currentUser.setUserId(uUserId);
						currentUser.setUserName(uUserName);
						// The reply carries no alternate contacts, so they are taken from the
						// on-screen text views, or set to empty when a view is hidden.
						if (alternateEmailText.getVisibility() == View.VISIBLE)
							currentUser.setAlternateEmail(alternateEmailText.getText()
									.toString());
						else
							currentUser.setAlternateEmail("");

						if (alternateMobileText.getVisibility() == View.VISIBLE) {
							currentUser.setAlternateMobile(alternateMobileText.getText()
									.toString());
						} else {
							currentUser.setAlternateMobile("");
						}
						// saveUser's return value becomes the new currentUser, which later edits
						// are compared against.
						currentUser = userStore.saveUser(currentUser);
						AppUtils
								.showAlert(ProfileActivity.this,
										"Profile updated successfully", "", false);
						nameEdit.setClickable(false);
						nameEdit.setEnabled(false);
						emailEdit.setClickable(false);
						emailEdit.setEnabled(false);
						mobileEdit.setClickable(false);
						mobileEdit.setEnabled(false);
						pincodeEdit.setClickable(false);
						pincodeEdit.setEnabled(false);
						passwordEdit.setClickable(false);
						passwordEdit.setEnabled(false);
						passwordEdit.setText("");
						saveProfileLayout.setVisibility(View.GONE);
						editProfileLayout.setVisibility(View.VISIBLE);
						passwordRow.setVisibility(View.GONE);
						// The two flags are checked separately, so if both are set, both branches
						// run.
						if (fromWallet) {
							setResult(2);
							finish();
						}
						if (fromCloseWallet) {
							setResult(50);
							finish();
						}
					} else if (code.equals("104")) {
						// Code "104" shows the server message and puts back the stored values,
						// which are still the pre-edit ones because currentUser is replaced only
						// on success. The fields stay unlocked.
						AppUtils.showAlert(
								ProfileActivity.this,
								message, "", false);
						// Restore the saved profile values
						nameEdit.setText(currentUser.getUserName().toString());
						emailEdit.setText(currentUser.getEmailId().toString());
						mobileEdit.setText(currentUser.getMobileNo().toString());
						pincodeEdit.setText(currentUser.getPinCode().toString());

					} else {
						// Any other code only shows the message. The edited text and the unlocked
						// fields remain, so the user can correct them and save again.
						AppUtils.showAlert(
								ProfileActivity.this,
								message, "", false);
					}
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The String[] built in onClick arrives here as the varargs array.
			return requestProfileUpdate((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleProfileUpdateResponse((String) result);
		}

		@Override
		public void onPreExecute() {
			// Non-cancelable, so the screen stays blocked until the response handler dismisses it.
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}

	}

	/**
	 * Returns true only when at least one of the four trimmed fields differs from the stored
	 * profile and name, email and mobile then pass their checks in that order. The first field
	 * that fails gets an error and focus. The pincode counts only toward change detection:
	 * changing just the pincode, with a stored name, email and ten-digit mobile that pass the
	 * AppUtils checks, returns true. Needs currentUser to be non-null.
	 */
	public boolean validateInputs() {
		boolean res = false;

		String uName = nameEdit.getText().toString().trim();
		String uEmail = emailEdit.getText().toString().trim();
		String uMobile = mobileEdit.getText().toString().trim();
		String uPincode = pincodeEdit.getText().toString().trim();

		if (uName.equals(currentUser.getUserName().toString().trim())
				&& uEmail.equals(currentUser.getEmailId()
						.toString().trim())
				&& uMobile.equals(currentUser.getMobileNo().toString()
						.trim())
				&& uPincode.equals(currentUser.getPinCode().toString()
						.trim())) {
			AppUtils.showAlert(ProfileActivity.this,
					"Please Edit Profile", "", false);
		} else {
			if (nameEdit.getText().toString().trim().equals("")) {

				nameEdit.setError("Please enter Full Name");
				nameEdit.requestFocus();
			} else if (!AppUtils.matchesName(uName)) {
				nameEdit.setError("Please enter valid Name ");
				nameEdit.requestFocus();
			} else if (uEmail.equals("")) {
				emailEdit.setError(getResources().getString(
						R.string.email_error));
				emailEdit.requestFocus();
			} else if (!AppUtils.isValidEmail(uEmail)) {
				emailEdit.setError(getResources().getString(
						R.string.email_error));
				emailEdit.requestFocus();
			} else if (uMobile.equals("")) {
				mobileEdit.setError("Please enter Mobile Number");
				mobileEdit.requestFocus();
			} else if (uMobile.length() == 10
					&& AppUtils.isValidMobileNumber(uMobile)) {
				res = true;
			} else {

				mobileEdit.setError("Please enter valid  Mobile Number");
				mobileEdit.requestFocus();
			}
		}
		return res;
	}

	/**
	 * Posts an alternate-contact request. On success it clears each contact whose Add and Pending
	 * flags are both set, in the views and in the store.
	 */
	public class AddAlternateContactTask extends AsyncTask {

		/**
		 * args: 0 email, 1 user id, 2 mobile, 3 mode, matching the JSON fields below in that
		 * order.
		 */
		protected String requestAlternateContact(String... args) {
			String ret = "";
			try {
				String reqJson = "{" + "\"RequestHeader\": { \"Code\": \""
						+ "1165"
						+ "\"},"
						+ "\"RequestBody\":{\"Eamilid\": \""
						+ args[0]
						+ "\",\"UserId\":\""
						+ args[1]
						+ "\""
						+ ",\"MobileNo\":\""
						+ args[2]
						+ "\",\"Mode\":\"" + args[3] + "\"" + "}" + "}";

				ret = ServerClient.postString(reqJson);
				Log.d("Northwind", "add/update " + ret);
			} catch (Exception e) {
			}
			return ret;
		}

		protected void handleAlternateContactResponse(String result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
				alternateDialog.dismiss();
				// Here any non-empty reply is parsed. An empty one, as returned after a failed
				// request, shows a toast instead.
				if (result.length() > 0) {
					JSONObject jObj = new JSONObject(result);
					JSONObject responseHeader = jObj
							.getJSONObject("ResponseHeader");
					String RespCode = responseHeader.getString("Code");
					String RespMsg = responseHeader.getString("Message");
					if (RespCode.equals("0")) {
						if (alternateEmailAdd && alternateEmailPending) {
							// The text view is cleared first, so the store update below receives
							// the empty string read back from it.
							alternateEmailText.setText("");
							alternateEmailEdit.setText("");
							addEmailLink.setText("Add");
							cancelAlternateButton.setText("Cancel");
							cancelAlternateButton.setVisibility(View.GONE);
							// Reset DB
							userStore.updateAlternateEmail(alternateEmailText.getText().toString(),
									AppUtils.getUserId(context));
						}
						if (alternateMobileAdd && alternateMobilePending) {
							alternateMobileText.setText("");
							alternateMobileEdit.setText("");
							addMobileLink.setText("Add");
							cancelAlternateButton.setText("Cancel");
							cancelAlternateButton.setVisibility(View.GONE);
							// Reset DB
							userStore.updateAlternateMobile(alternateMobileText.getText().toString(),
									AppUtils.getUserId(context));
						}

					} else {
						progressDialog.dismiss();

						Toast.makeText(context, "" + RespMsg,
								Toast.LENGTH_SHORT).show();
					}
				} else
					Toast.makeText(context,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestAlternateContact((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleAlternateContactResponse((String) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);

		}

	}

	/**
	 * Builds the same request shape as AddAlternateContactTask with a different header code. On
	 * success it stores the popup's edited values and shows them as read back from the store.
	 */
	public class EditAlternateContactTask extends AsyncTask {

		protected String requestAlternateContactEdit(String... args) {
			String ret = "";
			try {
				String reqJson = "{" + "\"RequestHeader\": { \"Code\": \""
						+ "1164"
						+ "\"},"
						+ "\"RequestBody\":{\"Eamilid\": \""
						+ args[0]
						+ "\",\"UserId\":\""
						+ args[1]
						+ "\""
						+ ",\"MobileNo\":\""
						+ args[2]
						+ "\",\"Mode\":\"" + args[3] + "\"" + "}" + "}";

				ret = ServerClient.postString(reqJson);
				Log.d("Northwind", "add/update " + ret);
			} catch (Exception e) {
			}
			return ret;
		}

		protected void handleAlternateContactEditResponse(String result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
				alternateDialog.dismiss();
				if (result.length() > 0) {
					JSONObject jObj = new JSONObject(result);
					JSONObject responseHeader = jObj
							.getJSONObject("ResponseHeader");
					String RespCode = responseHeader.getString("Code");
					String RespMsg = responseHeader.getString("Message");
					if (RespCode.equals("0")) {
						if (alternateEmailEditing) {
							addEmailLink.setText("Edit");
							// Writes the popup's text and then reads the stored value back for
							// display, so the view shows what the store holds.
							userStore
									.updateAlternateEmail(alternateEmailEdit
											.getText().toString(),
											AppUtils
													.getUserId(context));
							alternateEmailText
									.setText(userStore.getAlternateEmail(AppUtils.getUserId(context)));
						}
						// Handled the same way as the email branch, independently, so both
						// contacts can update from one reply.
						if (alternateMobileEditing) {
							addMobileLink.setText("Edit");
							userStore
									.updateAlternateMobile(alternateMobileEdit
											.getText().toString(),
											AppUtils
											.getUserId(context));
							alternateMobileText
									.setText(userStore.getAlternateMobile(AppUtils.getUserId(context)));
						}

					} else {
						progressDialog.dismiss();

						Toast.makeText(context, "" + RespMsg,
								Toast.LENGTH_SHORT).show();
					}
				} else
					Toast.makeText(context,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestAlternateContactEdit((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleAlternateContactEditResponse((String) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);

		}

	}
}
