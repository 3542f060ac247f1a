/*
 * Shows the saved cart of up to three bills from the local database and starts checkout. One- and
 * two-bill carts are padded with "Add More" placeholder rows so the list shows three rows. Tapping
 * pay runs WalletBalanceTask. A balance other than "0" leads to PaymentModeSelection if the user
 * is logged in; otherwise the login dialog runs LoginTask, which saves the user and opens the same
 * screen. A balance of "0" runs PaymentHashTask, which builds PayU parameters and hashes and opens
 * PayUBaseActivity under request code 100; onActivityResult passes the result to
 * PaymentResponseHandler. The tasks share one progressDialog field and the wallet fields, so they
 * must run in that order.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.PayUBaseActivity;
import com.dortalio.adapter.CartActionAdapter;
import com.dortalio.model.Customer;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.PaymentResponseHandler;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles both the pay and reminder clicks and taps on list rows; cartItems holds the real bills
 * followed by any "Add More" placeholders.
 */
public class CartActionEventActivity extends ActionBarActivity implements
		View.OnClickListener , AdapterView.OnItemClickListener {
	TextView loginMessageText;
	TextView loginButton;
	EditText mobileField;
	EditText passwordField;
	ArrayList<Customer> cartItems;
	CartActionAdapter cartAdapter;
	private TextView reminderMsgText;
	private TextView totalLabel;
	private TextView totalAmountText;
	private TextView payMultiMsgText;
	private TextView reminderText;
	private LinearLayout payLayout;
	ListView cartListView;
	Typeface typeface;
	Context activityContext;
	Dialog loginDialog;
	/**
	 * Cart total in whole rupees, summed once in onCreate from each bill's truncated amount and
	 * sent to later screens as "userAmount".
	 */
	int cartTotal = 0;
	String unusedTextT = "", unusedTextU = "", unusedTextV = "",
			unusedTextW = "", unusedTextX = "";
	/**
	 * One dialog shared by all three tasks: WalletBalanceTask shows it, and either that task or
	 * PaymentHashTask dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Filled by WalletBalanceTask on a successful reply, then read by LoginTask when it opens
	 * PaymentModeSelection after a login.
	 */
	String walletBalance = "", walletUserId = "", walletId = "", extraText = "";
	int retryCount = 0;
	private ActionBar actionBar;
	/**
	 * Parsed form of walletBalance; stays 0.0 unless the balance text was something other than "0"
	 * and parsed as a float.
	 */
	float walletAmount = 0.0f;

	/**
	 * Mutates and returns the same list it was given. A size of 1 gets placeholders at positions 2
	 * and 3, a size of 2 gets one at position 3, and a size of 3 gets none. The adapter's last
	 * argument is the size before padding. For any other size the current cartAdapter is set on
	 * the list again unchanged.
	 */
	public ArrayList<Customer> padCartWithAddMore(
			ArrayList<Customer> billItems) {
		if (billItems != null && billItems.size() == 1) {
			Customer customer2 = new Customer();
			customer2.setIconResId(R.drawable.add_more_paybills);
			customer2.setTitle("Add More");
			customer2.setPosition(2);
			// Placeholders made here carry amount "0", unlike those made in onCreate.
			customer2.setAmount("0");

			Customer customer3 = new Customer();
			customer3.setIconResId(R.drawable.add_more_paybills);
			customer3.setTitle("Add More");
			customer3.setPosition(3);
			customer3.setAmount("0");

			billItems.add(customer2);
			billItems.add(customer3);

			cartAdapter = new CartActionAdapter(activityContext,
					R.layout.cartaction_listrow, billItems, 1);
		} else if (billItems != null && billItems.size() == 2) {
			Customer customer3 = new Customer();
			customer3.setIconResId(R.drawable.add_more_paybills);
			customer3.setTitle("Add More");
			customer3.setPosition(3);
			customer3.setAmount("0");

			billItems.add(customer3);

			cartAdapter = new CartActionAdapter(activityContext,
					R.layout.cartaction_listrow, billItems, 2);
		} else if (billItems != null && billItems.size() == 3) {
			cartAdapter = new CartActionAdapter(activityContext,
					R.layout.cartaction_listrow, billItems, 3);
		}
		// Runs on every call, so the list always shows whichever adapter was built last.
		cartListView.setAdapter(cartAdapter);

		return billItems;
	}

	 /**
	  * OK hands the bill to CartItemRemoveListener and Cancel hands control to
	  * CartDismissListener; the message names the bill by its Ref1 value.
	  */
	 public void showRemoveDialog(final Customer customer) {
	        AlertDialog alertDialog = new AlertDialog.Builder(CartActionEventActivity.this).create();
	 
	        // Setting Dialog Title
	        alertDialog.setTitle("");
	 
	        // Setting Dialog Message
	    	alertDialog.setMessage("Remove " +  customer.getRef1() + " from Cart?");
	 
	        // Setting Icon to Dialog
	        alertDialog.setIcon(R.drawable.delete_icon);
	 
	        // Setting OK Button
	        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new CartItemRemoveListener(this, customer));
	        // Setting Cancel Button
	        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CartDismissListener(this));
	 
	        // Showing Alert Message
	        alertDialog.show();
	    }
	 
	/**
	 * Reads cartTotal rather than taking a total, so a caller must update cartTotal before
	 * calling. With a count of 2, diff is 1 and the text reads "You can add 1 more item to cart";
	 * with 3 or more the reminder is hidden.
	 */
	public void updateCartSummary(int cartCount) {
		totalAmountText.setText("\u20B9 " + String.valueOf(cartTotal));
		if (cartCount == 1) {
			actionBar.setTitle(String.valueOf(cartCount) + " item in Cart");
		} else {
			actionBar.setTitle(String.valueOf(cartCount) + " items in Cart");
		}
		int diff = 3 - cartCount;
		if (diff > 0) {
			reminderMsgText.setVisibility(View.VISIBLE);
			if (diff == 1) {
				reminderMsgText.setText("You can add " + diff
						+ " more item to cart");
			} else {
				reminderMsgText.setText("You can add " + diff
						+ " more items to cart");
			}
		} else {
			reminderMsgText.setVisibility(View.GONE);
		}

	}

	/**
	 * Every exit path, including the empty-cart finish in onCreate and back navigation, plays the
	 * slide-back animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	/**
	 * The dialog is built once in onCreate, so this only re-shows it with whatever the fields
	 * still hold.
	 */
	public void showLoginDialog() {
		loginDialog.show();
	}

	/**
	 * Up navigation gets the same back animation as finish.
	 */
	@Override
	@TargetApi(16)
	public boolean navigateUpTo(Intent upIntent) {
		boolean called = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return called;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// 100 is the request code PaymentHashTask uses to launch PayUBaseActivity. A RESULT_OK
		// with no data shows a toast only, while a RESULT_CANCELED with no data is ignored.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				if (i != null) {
					Log.d("Dortalio",
							"Success Resp " + i.getStringExtra("result"));
					String paymentResponseStr = i.getStringExtra("result");
					PaymentResponseHandler resultHandler = new PaymentResponseHandler(
							activityContext);
					resultHandler.processByPayUSdk(paymentResponseStr);
				} else {
					Toast.makeText(this, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
				}
			}
			// A cancelled result that carries data is still handed to PaymentResponseHandler, the
			// same as a success.
			if (resultCode == RESULT_CANCELED && i != null) {
				Toast.makeText(this, "Transaction cancelled", Toast.LENGTH_LONG).show();
				Log.d("Dortalio",
						"Failure Resp " + i.getStringExtra("result"));
				String paymentResponseStr = i.getStringExtra("result");
				PaymentResponseHandler resultHandler = new PaymentResponseHandler(
						activityContext);
				resultHandler.processByPayUSdk(paymentResponseStr);
			}
		}
	}

	/**
	 * Only the reminder text and the pay layout register this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		// The reminder invites adding more bills, so tapping it closes this screen to return to
		// the previous one.
		case R.id.tvRemindMsg:
			finish();
			break;

		case R.id.btnRemindLayout:
			// call payment
			if (cartItems.size() > 0) {
				FlurryAgent.logEvent("Cart - Pay Securely");

				// check the wallet balance before choosing the payment flow
				String[] walletBalParams = null;
				walletBalParams = new String[1];
				// Placeholders are appended after the real bills, so index 0 is always a real bill
				// here; its email is the key for the wallet lookup.
				walletBalParams[0] = cartItems.get(0).getEmailId();

				if (AppUtils.isNetworkAvailableWithToast(activityContext)) {
					new WalletBalanceTask().execute(walletBalParams);
				}
			} else {
				// no items in cart
				Toast.makeText(getApplicationContext(), "Cart is empty",
						AppConstants.TOAST_LENGTH).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the list, totals and reusable login dialog. The title count comes from getCartCount,
	 * while the rows come from getCartItems.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.cart_action_click);
		activityContext = this;
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		DatabaseHelper db = new DatabaseHelper(this);

		cartItems = new ArrayList<Customer>();
		// The same singular/plural title and remaining-slot logic as updateCartSummary, computed
		// here from the database count.
		int cartCount = db.getCartCount();
		if (cartCount == 1) {
			actionBar.setTitle(String.valueOf(cartCount) + " item in Cart");
		} else {
			actionBar.setTitle(String.valueOf(cartCount) + " items in Cart");
		}
		reminderText = (TextView) findViewById(R.id.tvReminder);
		reminderText.setText("Pay Securely");
		payMultiMsgText = (TextView) findViewById(R.id.tvPayMultiMsg);
		totalLabel = (TextView) findViewById(R.id.tvTotal);
		totalAmountText = (TextView) findViewById(R.id.tvTotalAmount);
		reminderMsgText = (TextView) findViewById(R.id.tvRemindMsg);
		cartListView = (ListView) findViewById(R.id.list);

		payLayout = (LinearLayout) findViewById(R.id.btnRemindLayout);
		payLayout.setOnClickListener(this);

		typeface = Typeface.createFromAsset(activityContext.getAssets(),
				"OpenSans-Light.ttf");

		int diff = 3 - cartCount;

		if (diff > 0) {
			reminderMsgText.setVisibility(View.VISIBLE);
			if (diff == 1) {
				reminderMsgText.setText("You can add " + diff
						+ " more item to cart");
			} else {
				reminderMsgText.setText("You can add " + diff
						+ " more items to cart");
			}
		} else {
			reminderMsgText.setVisibility(View.GONE);
		}

		payMultiMsgText.setTypeface(typeface);
		totalLabel.setTypeface(typeface);
		totalAmountText.setTypeface(typeface);
		reminderMsgText.setTypeface(typeface);
		reminderText.setTypeface(typeface);
		reminderMsgText.setOnClickListener(this);
		// Replaces the empty list assigned above with the stored bills.
		cartItems = db.getCartItems();

		// Summed before any placeholders are appended, so they never count. Each amount is
		// truncated, not rounded: "100.5" and "200.9" give 100 + 200 = 300.
		for (Customer cust : cartItems) {
			cartTotal += (int) Double.parseDouble(cust.getAmount());
		}

		// The same padding as padCartWithAddMore, but these placeholders get no amount.
		if (cartItems != null && cartItems.size() == 1) {
			Customer customer2 = new Customer();
			customer2.setIconResId(R.drawable.add_more_paybills);
			customer2.setTitle("Add More");
			customer2.setPosition(2);

			Customer customer3 = new Customer();
			customer3.setIconResId(R.drawable.add_more_paybills);
			customer3.setTitle("Add More");
			customer3.setPosition(3);

			cartItems.add(customer2);
			cartItems.add(customer3);

			cartAdapter = new CartActionAdapter(activityContext,
					R.layout.cartaction_listrow, cartItems, 1);
		} else if (cartItems != null && cartItems.size() == 2) {
			Customer customer3 = new Customer();
			customer3.setIconResId(R.drawable.add_more_paybills);
			customer3.setTitle("Add More");
			customer3.setPosition(3);

			cartItems.add(customer3);
			cartAdapter = new CartActionAdapter(activityContext,
					R.layout.cartaction_listrow, cartItems, 2);
		} else if (cartItems != null && cartItems.size() == 3) {
			cartAdapter = new CartActionAdapter(activityContext,
					R.layout.cartaction_listrow, cartItems, 3);

		} else if (cartItems != null && cartItems.size() == 0) {
			// An empty cart closes the screen, but the rest of onCreate still runs, with a null
			// adapter.
			finish();
		}
		
		cartListView.setAdapter(cartAdapter);
		cartListView.setOnItemClickListener(this);
		totalAmountText.setText("\u20B9 " + String.valueOf(cartTotal));

		// login dialog box
		// Create custom dialog
		loginDialog = new Dialog(activityContext);
		// Set the dialog layout
		loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog's views are looked up in the dialog, not the activity, because they belong to
		// its own layout.
		loginDialog.setContentView(R.layout.registration_login_dialog);

		mobileField = (EditText) loginDialog.findViewById(R.id.mMobile);
		passwordField = (EditText) loginDialog.findViewById(R.id.mPassword);

		loginButton = (TextView) loginDialog.findViewById(R.id.mProceed);
		loginMessageText = (TextView) loginDialog
				.findViewById(R.id.mTxtMessage);

		mobileField.setTypeface(typeface);
		passwordField.setTypeface(typeface);
		loginButton.setTypeface(typeface);
		loginMessageText.setTypeface(typeface);

		loginMessageText.setText("Please login to use your wallet balance");
		mobileField.setHint("Mobile Number/Email ID");
		mobileField
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		passwordField
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		loginButton.setText("Log In");
		loginButton.setBackgroundResource(R.color.light_yellow);

		// Both fields must be non-blank after trimming. The array is filled in the order
		// requestLogin expects: device id, login id, password, then an empty client IP.
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mobileField.getText().toString().trim().equals("")
						&& !passwordField.getText().toString().trim()
								.equals("")) {
					String[] loginParams = null;
					loginParams = new String[4];
					loginParams[0] = Settings.Secure.getString(
							activityContext.getContentResolver(),
							Settings.Secure.ANDROID_ID);
					loginParams[1] = mobileField.getText().toString();
					loginParams[2] = passwordField.getText().toString();
					loginParams[3] = "";

					if (AppUtils.isNetworkAvailableWithToast(activityContext)) {
						new LoginTask().execute(loginParams);
					}
				} else {
					AppUtils.showAlert(CartActionEventActivity.this,
							"Enter Mobile number/email id and password to proceed", "",
							false);
				}
			}
		});

	}

	/**
	 * Positions match cartItems because the adapter was built from that same list, placeholders
	 * included.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A placeholder row closes the screen so the user can pick another bill; a real bill asks
		// whether to remove it.
		Customer customer = cartItems.get(position);	

		if (customer.getTitle() != null && customer.getTitle().equals("Add More")) {			
			finish();
		} else {		 
			showRemoveDialog(customer);
		}
	}

	/**
	 * The home arrow behaves like Back, which ends in the overridden finish.
	 */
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

	/**
	 * A raw AsyncTask: execute passes the String[] itself as the Object[] varargs array, so the
	 * cast in doInBackground succeeds.
	 */
	class LoginTask extends AsyncTask {

		@Override
		public void onPreExecute() {
			progressDialog = ProgressDialog.show(CartActionEventActivity.this,
					"", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		/**
		 * Any exception, including a failed post, is swallowed and yields "", which
		 * handleLoginResponse treats as unreachable.
		 */
		protected String requestLogin(String... params) {
			String responseXML = "";

			/*
			 * params[0] -- android id, params[1] -- mobile no,
			 * params[2] -- password, params[3] -- ip address
			 */
			String jsonParamLogin = "";
			try {

				// LoginId and Password go through JSONObject.quote, so quotes and backslashes in
				// them are escaped; the device id and client IP are inserted as they are.
				jsonParamLogin += "{\"RequestHeader\": { \"Code\": \"1125\", \"AppId\": \"AND\", \"IMEINo\": \""
						+ params[0]
						+ "\"}," + "\"RequestBody\":{" + "\"LoginId\": "
						+ JSONObject.quote(params[1])
						+ "," + "\"Password\": "
						+ JSONObject.quote(params[2])
						+ "," + "\"ClientIp\": \"" + params[3] + "\"" + "}}";

				responseXML = ServerClient.postJson(jsonParamLogin);
			} catch (Exception e) {

			}
			return responseXML;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestLogin((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			String responseXML = (String) result;
			handleLoginResponse(responseXML);
		}

		/**
		 * Dismisses the dialog before parsing, so every outcome below leaves no spinner.
		 */
		protected void handleLoginResponse(String responseXML) {
			progressDialog.dismiss();
			try {
				DatabaseHelper db = new DatabaseHelper(activityContext);
				String errorCode = "";

				// Replies of five characters or fewer, including the "" from a failed request,
				// count as no response. A missing key or malformed JSON falls to the catch and its
				// generic alert.
				if (responseXML.length() > 5) {
					JSONObject jsonObj = new JSONObject(responseXML);

					JSONObject jsonhdr = jsonObj
							.getJSONObject("ResponseHeader");
					errorCode = jsonhdr.getString("Code");

					String errorMessage = jsonhdr.getString("Message");

					// Header code "0" means success; codes "104" and all others both show the
					// server's own message.
					if (errorCode.equals("0")) {

						JSONObject jsonbody = jsonObj
								.getJSONObject("ResponseBody");

						String addressStr = jsonbody.getString("Address");
						String billerIdStr = jsonbody.getString("BillerId");
						String emailIdStr = jsonbody.getString("EmailId");
						String isPwdChangeReqStr = jsonbody
								.getString("IsPwdChangeReq");
						String isVerificationStr = jsonbody
								.getString("IsVerification");
						String lastLoginDateStr = jsonbody
								.getString("LastLoginDate");
						String lastPassChangeDateStr = jsonbody
								.getString("LastPassChangeDate");
						String lastTransactionIdStr = jsonbody
								.getString("LastTransactionId");
						String lastVisitIpStr = jsonbody
								.getString("LastVisitIp");
						String mobileNoStr = jsonbody.getString("MobileNo");
						String pinCodeStr = jsonbody.getString("PinCode");
						String userIdStr = jsonbody.getString("UserId");
						String userNameStr = jsonbody.getString("UserName");
						String isUserVerified = jsonbody.getString("IsUserVerified");
		
						
						// Stores the login in preferences, which AppUtils.isLoggedIn and
						// getEmailId are later read against.
						AppUtils.putPrefString(activityContext, "USER_ID",
								userIdStr);
						AppUtils.putPrefString(activityContext, "MOBILE_NO",
								mobileNoStr);
						AppUtils.putPrefString(activityContext, "EMAIL_ID",
								emailIdStr);
						AppUtils.putPrefString(activityContext, "USER_LOGIN",
								mobileNoStr);
						AppUtils.putPrefString(activityContext, "IS_USER_VERIFIED",
								isUserVerified);

						UserProfile2 user = new UserProfile2();
						user.setAddress(addressStr);
						user.setBillerId(billerIdStr);
						user.setEmailId(emailIdStr);
						user.setIsPwdChangeReq(isPwdChangeReqStr);
						user.setIsVerification(isVerificationStr);
						user.setLastLoginDate(lastLoginDateStr);
						user.setLastPassChangeDate(lastPassChangeDateStr);
						user.setLastTransactionId(lastTransactionIdStr);
						user.setLastVisitIp(lastVisitIpStr);
						user.setMobileNo(mobileNoStr);
						user.setPinCode(pinCodeStr);
						user.setUserId(userIdStr);
						user.setUserName(userNameStr);
						user.setPassword(passwordField.getText().toString());
						// This second setIsVerification replaces the IsVerification value set
						// above with IsUserVerified.
						user.setIsVerification(isUserVerified);

						// Deleting before saving keeps a single stored user.
						db.deleteUsers();
						db.saveUser(user);
						db.updateLoginState();

						AppUtils.removePref(activityContext,
								"CART_ID");

						// Login in user
						Intent intent = new Intent(activityContext,
								PaymentModeSelection.class);
						// The wallet values come from the WalletBalanceTask that ran before the
						// login dialog was shown.
						intent.putExtra("walletAmount", walletAmount);
						intent.putExtra("walletId", walletId);
						intent.putExtra("userAmount", cartTotal);
						intent.putExtra("type", "cart");
						intent.putExtra("cart", cartItems);
						startActivity(intent);
						finish();

					}else if(errorCode.equals("104")){
						AppUtils.showAlert(CartActionEventActivity.this,errorMessage,
								"", false);
					}else {
						AppUtils.showAlert(CartActionEventActivity.this, errorMessage, "",
	    						false);						
					}
				} else {
					AppUtils.showAlert(CartActionEventActivity.this,
							"Unable to reach server. Please try again later.", "", false);
				}
			} catch (Exception e) {
				AppUtils.showAlert(CartActionEventActivity.this,
						"Unable to fetch response from server.", "", false);
			}

		}

	}

	/**
	 * The first step of checkout: its result chooses between the wallet-aware PaymentModeSelection
	 * path and direct PayU payment.
	 */
	class WalletBalanceTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Left showing on the zero-balance path so the dialog stays up while PaymentHashTask
			// runs.
			progressDialog = ProgressDialog.show(activityContext, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}

		protected String requestWalletBalance(String... params) {
			String responseJSON = "";

			/*
			 * params[0] -- email Id
			 */
			String jsonParamWallet = "";
			try {

				// Request code 1159 with the first bill's email inserted unquoted into the body.
				jsonParamWallet = "{\"RequestHeader\": { \"Code\": \"1159\"},"

						+ "\"RequestBody\":{"

						+ "\"Emailid\": \"" + params[0] + "\"}}";

				responseJSON = ServerClient.postString(jsonParamWallet);

				Log.d("Dortalio", "wallet balance " + responseJSON);
			} catch (Exception e) {
			}

			return responseJSON;
		}

		/**
		 * Receives the one-element array built in onClick.
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			return requestWalletBalance((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			String responseJSON = (String) result;
			handleWalletResponse(responseJSON);
		}

		protected void handleWalletResponse(String responseJSON) {
			// Calls AsyncTask's default onPostExecute.
			super.onPostExecute(responseJSON);

			try {
				// An empty string, from a failed or swallowed request, shows the unreachable
				// toast.
				if (responseJSON.length() > 0) {
					JSONObject jsonObj = new JSONObject(responseJSON);

					JSONObject jsonhdr = jsonObj
							.getJSONObject("ResponseHeader");
					JSONObject jsonData = jsonObj.getJSONObject("ResponseBody");
					String errorCode = jsonhdr.getString("Code");
					String errorDesc = jsonhdr.getString("Message");
					// Only code "0" fills the wallet fields; any other code toasts the server
					// message.
					if (errorCode.equals("0")) {
						walletBalance = jsonData.getString("CurrentBalance");
						walletUserId = jsonData.getString("UserId");
						walletId = jsonData.getString("WalletID");

						// The test is a string comparison: "0" goes to PaymentHashTask, while
						// "0.00" parses to 0.0 and still takes the wallet path. On the "0" path
						// the progress dialog is not dismissed here.
						if (!walletBalance.equals("0")) {
							try {
								walletAmount = Float.parseFloat(walletBalance);
								// A logged-in user goes straight to mode selection with the
								// balance; otherwise the login dialog runs LoginTask, which opens
								// the same screen.
								if (AppUtils.isLoggedIn(activityContext)) {
									progressDialog.dismiss();
									Intent intent = new Intent(
											activityContext,
											PaymentModeSelection.class);
									intent.putExtra("walletAmount",
											walletAmount);
									intent.putExtra("walletId", walletId);
									intent.putExtra("userAmount", cartTotal);
									intent.putExtra("type", "cart");
									intent.putExtra("cart", cartItems);
									startActivity(intent);
									finish();
								} else {
									progressDialog.dismiss();
									showLoginDialog();
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							// Wallet balance is not there.Call hash api
							new PaymentHashTask().execute(new String[] {});
						}

					} else {
						// Dismissed here because no further task follows on this path.
						progressDialog.dismiss();
						Toast.makeText(activityContext, "" + errorDesc,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					progressDialog.dismiss();
					Toast.makeText(
							activityContext,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Runs only after WalletBalanceTask finds a balance of "0", and depends on that task's
	 * still-showing progress dialog.
	 */
	class PaymentHashTask extends AsyncTask {

		/**
		 * Shows no dialog of its own.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns "" when the cart is empty or anything throws, and handlePaymentResponse then
		 * shows the unreachable toast.
		 */
		protected String requestPaymentHash(String... params) {
			String responseJSON = "";
			String jsonParamCartSDK = "";
			if (cartItems.size() != 0) {
				try {
					JSONArray jsonArray = new JSONArray();

					// Tells the server, per bill, whether a user is logged in.
					String isUserLoggedInStr = "N";
					if (AppUtils.isLoggedIn(activityContext))
						isUserLoggedInStr = "Y";
					for (int i = 0; i < cartItems.size(); i++) {
						// Bills whose Ref1 is null are left out of the request body.
						if (cartItems.get(i).getRef1() != null) {
							// Values are spliced into JSON text and then parsed. A value
							// containing a double quote makes the parse throw, which aborts the
							// whole request with "". WalletId and WalletValue are fixed at "0" on
							// this path.
							JSONObject jsonObject = new JSONObject(
									"{\"Amount\": \""
											+ cartItems.get(i).getAmount()
											+ "\",\"ServiceId\": \""
											+ cartItems.get(i).getServiceId()
											+ "\",\"ServiceProviderId\": \""
											+ cartItems.get(i).getServiceProviderId()
											+ "\",\"ServiceProviderName\": \""
											+ cartItems.get(i).getServiceProviderName()
											+ "\",\"EmailId\": \""
											+ cartItems.get(i).getEmailId()
											+ "\",\"Ref1\": \""
											+ cartItems.get(i).getRef1()
											+ "\","
											+ "\"Ref2\": null,\"Ref3\": null,\"Ref4\": \""
											+ cartItems.get(i).getRef4()
											+ "\",\"CRN\": \""
											+ cartItems.get(i).getCrn()
											+ "\","
											+ "\"CRNError\": null,\"AmountError\": null,\"ErrorCode\": null,"
											+ "\"IMIE\":  \""
											+ Settings.Secure.getString(
													activityContext
															.getContentResolver(),
													Settings.Secure.ANDROID_ID)
											+ "\",\"RetryID\": \""
											+ cartItems.get(i).getRetryId()
											+ "\",\"WorkFlowCue\": \""
											+ cartItems.get(i).getWorkFlowCue()
											+ "\",\"WalletId\":\"0\",\"WalletValue\":\"0\",\"BillInventoryId\": \""
											+ cartItems.get(i).getBillInventoryId()
											+ "\"," + "\"UserCredential\":\""
											+ isUserLoggedInStr + "\"}");
							jsonArray.put(jsonObject);
						}
					}
					// The body is a one-element array holding a header with code 1158 and the
					// per-bill array.
					jsonParamCartSDK = "[{\"RequestHeader\": {"
							+ "\"Code\": \"1158\",\"AppId\": \"AND\","
							+ "\"IMEINo\": \""
							+ Settings.Secure.getString(
									activityContext.getContentResolver(),
									Settings.Secure.ANDROID_ID) + "\"},"
							+ "\"RequestBody\":" + jsonArray.toString() + "}]";

					Log.d("Dortalio", "jsonParamCartSDK " + jsonParamCartSDK);
					responseJSON = ServerClient.postString(jsonParamCartSDK);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return responseJSON;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestPaymentHash((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			String responseJSON = (String) result;
			handlePaymentResponse(responseJSON);

		}

		/**
		 * Dismisses the dialog first, so it closes on every outcome, including those that end in
		 * the catch.
		 */
		protected void handlePaymentResponse(String responseJSON) {
			progressDialog.dismiss();
			try {
				Log.d("Dortalio ", "response " + responseJSON);
				// Any JSON exception below, such as a missing key, is swallowed and shows nothing
				// to the user.
				if (responseJSON.length() > 5) {
					JSONObject jsonObj = new JSONObject(responseJSON);

					JSONObject jsonhdr = jsonObj
							.getJSONObject("ResponseHeader");
					String errorCode = jsonhdr.getString("Code");
					String errorMessage = jsonhdr.getString("Message");
					// Code "0" carries the merchant key, transaction id, amount and the set of
					// hashes that PayUBaseActivity needs.
					if (errorCode.equals("0")) {
						JSONObject jsonbody = jsonObj
								.getJSONObject("ResponseBody");

						// PayU meta data
						String merchantKeyStr = jsonbody
								.getString("MerchantId");
						String suvidhaReqIdStr = jsonbody
								.getString("Suvidhaareqid");
						// The amount is round-tripped through a double, so "250" is sent to PayU
						// as "250.0".
						double amountStr = Double.valueOf(jsonbody
								.getString("Amount"));
						String productInfoStr = jsonbody
								.getString("Productioninfo");
						String firstnameStr = jsonbody.getString("Firstname");
						String emailStr = jsonbody.getString("Email");
						// Read but not kept, so a reply without Phoneno still ends in the catch.
						jsonbody.getString("Phoneno");
						String surlStr = jsonbody.getString("Surl");

						String paymentHashStr = jsonbody
								.getString("PaymentHash");

						String nameMerchantHashStr = jsonbody
								.getString("NamemerchantCodeHash");
						String mobileSdkHashStr = jsonbody
								.getString("MobileSdkHash");
						String paymentRelatedMobSDKHashStr = jsonbody
								.getString("PaymentRelatedDetailsForMobSdkHash");
						String udf1Str = jsonbody.getString("Udf1");

						// other important hashes
						String deleteCardHashStr = jsonbody
								.getString("deleteHash");
						String getUserCardHashStr = jsonbody
								.getString("getUserCardHash");
						String editUserCardHashStr = jsonbody
								.getString("editUserCardHash");
						String saveUserCardHashStr = jsonbody
								.getString("saveUserCardHash");
						String detailsForMobileSdkStr = jsonbody
								.getString("detailsForMobileSdk");

						// Hashes object, pass them to the PayU activity
						PayuHashes hashes = new PayuHashes();
						hashes.setPaymentHash(paymentHashStr);
						hashes.setMerchantIbiboCodesHash(nameMerchantHashStr);
						hashes.setVasForMobileSdkHash(mobileSdkHashStr);
						hashes.setDeleteCardHash(deleteCardHashStr);
						hashes.setEditCardHash(editUserCardHashStr);
						hashes.setSaveCardHash(saveUserCardHashStr);
						hashes.setStoredCardsHash(getUserCardHashStr);
						// The payment-details hash differs by login state and must match the user
						// credentials set below.
						if (AppUtils.isLoggedIn(activityContext)) {
							hashes.setPaymentRelatedDetailsForMobileSdkHash(detailsForMobileSdkStr);
						} else {
							hashes.setPaymentRelatedDetailsForMobileSdkHash(paymentRelatedMobSDKHashStr);
						}

						PaymentParams params = new PaymentParams();
						params.setKey(merchantKeyStr);

						// Uses the server's transaction id as PayU's txnId.
						params.setAmount(amountStr + "");
						params.setProductInfo(productInfoStr);
						params.setFirstName(firstnameStr);
						params.setEmail(emailStr);
						params.setTxnId(suvidhaReqIdStr);

						// One server URL serves as both the success and failure callback.
						params.setSurl(surlStr);
						params.setFurl(surlStr);
						params.setUdf1(udf1Str);
						params.setUdf2("");
						params.setUdf3("");
						params.setUdf4("");
						params.setUdf5("");
						// A logged-in user gets a fixed prefix followed by the stored email; a
						// guest gets "default".
						if (AppUtils.isLoggedIn(activityContext)) {
							params.setUserCredentials("nVmVwO:"
									+ AppUtils.getEmailId(activityContext));
						} else {
							params.setUserCredentials("default");
						}
						Intent intent = new Intent(activityContext,
								PayUBaseActivity.class);
						intent.putExtra("payment_params", params);
						intent.putExtra("payu_hashes", hashes);
						// Request code 100 is what onActivityResult checks before handing the
						// result to PaymentResponseHandler.
						startActivityForResult(intent, 100);

					} else {

						// A non-zero code shows the server message titled "Error!".
						AppUtils.showAlert(CartActionEventActivity.this,
								errorMessage, "Error!", true);
					}
				} else {
					// Covers the "" returned for an empty cart or a failed request.
					Toast.makeText(
							activityContext,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception jsonEx) {
			}
		}

	}

}
