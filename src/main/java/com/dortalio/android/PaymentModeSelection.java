/*
 * Shows how a payment amount is split between the wallet balance and a card, then runs one of four
 * background tasks that post a JSON request through ServerClient and act on the JSON reply. The
 * two PayU tasks turn a successful reply into PaymentParams and PayuHashes and start
 * PayUBaseActivity for result code 100. onActivityResult hands that activity's result string to
 * PaymentResponseHandler. The two wallet tasks open PayActivity on success and close this screen.
 * Every task reads fields that onCreate fills from the intent extras, so onCreate must run before
 * any task starts, and all four share one progress dialog field.
 */
package com.dortalio.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.PayUBaseActivity;
import com.dortalio.model.Customer;
import com.dortalio.util.PaymentResponseHandler;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity holding the payment state; the inner AsyncTask classes are non-static so they can read
 * and write its fields and call its startActivity methods.
 */
public class PaymentModeSelection extends ActionBarActivity
{
	private ActionBar actionBar;
	TextView securelyText, payWalletText, walletDebitText, cardDebitText,amountText,payButton;
	Typeface typeface;
	/**
	 * userId and walletId come from the extras; walletId is sent as WalletId by the wallet
	 * requests.
	 */
	String transactionNote="", userId = "",walletId= "";
	Bundle extras = null;
	/**
	 * Wallet balance from the extras, compared with userAmount to decide the split and sent as
	 * WalletValue.
	 */
	float walletAmount = 0;
	/**
	 * Amount to pay as a whole number, which is why the screen shows it with ".00" appended.
	 */
	int userAmount = 0;
	/**
	 * Filled only when the type extra is "normal"; SingleWalletPayTask reads these directly when
	 * it builds its request.
	 */
	String serviceProviderId = "", serviceId = "", emailId = "", ref1 = "", serviceProviderName = "";
	Context context;
	/**
	 * Set in onCreate: true when the wallet balance covers the whole amount.
	 */
	boolean fullyPaidByWallet = false;
	TextView walletBalanceText, walletText;
	RelativeLayout walletBalanceLayout;
	/**
	 * Either "normal" for a single payment or "cart"; any other value leaves both the
	 * single-payment fields and the cart empty.
	 */
	String payType = "";
	/**
	 * Starts empty and is replaced only for the "cart" type; both cart tasks send no request while
	 * it is empty.
	 */
	ArrayList<Customer> cartItems = new ArrayList<Customer>();
	LinearLayout loggedInBtnLayout, balanceLayout;
	/**
	 * Shared by all four tasks: each onPreExecute stores a new dialog here and each onPostExecute
	 * dismisses whatever is stored.
	 */
	private ProgressDialog progressDialog;
	HashMap<String, String> extraParams;

	/**
	 * Plays the back transition whenever this screen closes, including after a successful wallet
	 * payment.
	 */
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}

	/**
	 * Handles the result of PayUBaseActivity, started with request code 100 by both PayU tasks. An
	 * OK result with data and a cancelled result with data both pass the "result" string to
	 * PaymentResponseHandler. An OK result without data only shows a toast. A cancelled result
	 * without data, or any other result code, is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		if (requestCode == 100)
		{
			if (resultCode == RESULT_OK)
			{
				if (data != null)
				{
					Log.d("Dortalio", "Success Resp " + data.getStringExtra("result"));
					String result = data.getStringExtra("result");
					new PaymentResponseHandler(context).processByPayUSdk(result);
				}
				else
					Toast.makeText(PaymentModeSelection.this, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
			}
			// A cancelled result still carries a response, so it goes through the same handler
			// after the toast.
			if (resultCode == RESULT_CANCELED && data != null)
			{
				Toast.makeText(PaymentModeSelection.this, "Transaction cancelled", Toast.LENGTH_LONG).show();
				Log.d("Dortalio", "Failure Resp " + data.getStringExtra("result"));
				String result = data.getStringExtra("result");
				new PaymentResponseHandler(context).processByPayUSdk(result);
			}
		}
	}

	/**
	 * Builds the screen from the intent extras and fixes the split between wallet and card before
	 * the click listeners are attached.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_mode_selection);
		AppUtils.applyTheme(this);
		
		// Called right after setContentView so the entry transition plays as the screen opens.
		overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
		context = PaymentModeSelection.this;
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Pay with MoneyMint Wallet");
		
		com.flurry.android.FlurryAgent.logEvent("Payment Mode Selection Screen");

		loggedInBtnLayout = (LinearLayout) findViewById(R.id.mLoggedInBtnLayout);
		balanceLayout = (LinearLayout) findViewById(R.id.mTxtBalanceLayout);
		securelyText = (TextView) findViewById(R.id.mPaySecurely);
		payWalletText = (TextView) findViewById(R.id.mPayWallet);
		walletDebitText = (TextView) findViewById(R.id.mTxtWalletDebit);
		cardDebitText = (TextView) findViewById(R.id.mTxtCardDebit);
		amountText = (TextView) findViewById(R.id.mAmountTxt);
		payButton = (TextView) findViewById(R.id.mPay);
		
		walletBalanceLayout = (RelativeLayout) findViewById(R.id.mWalletBalanceLayout);
		walletBalanceText = (TextView) findViewById(R.id.mTxtWalletBalance);
		walletText = (TextView) findViewById(R.id.mTxtWallet);
		
		// For any theme value other than 0 and -1, the amount and debit texts switch to white.
		if(AppUtils.currentTheme!=0 && AppUtils.currentTheme!=-1){
			walletDebitText.setTextColor(getResources().getColor(R.color.white));
			cardDebitText.setTextColor(getResources().getColor(R.color.white));
			amountText.setTextColor(getResources().getColor(R.color.white));
			payButton.setTextColor(getResources().getColor(R.color.white));
		}

		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
        securelyText.setTypeface(typeface);
        payButton.setTypeface(typeface);
        payWalletText.setTypeface(typeface);
        walletDebitText.setTypeface(typeface);
        cardDebitText.setTypeface(typeface);
        amountText.setTypeface(typeface);
        walletText.setTypeface(typeface);
        walletBalanceText.setTypeface(typeface);
        
		// With no extras every amount stays 0, so the check below takes the wallet-only branch (0
		// <= 0).
		extras = getIntent().getExtras();
		if (extras != null)
		{
			payType = extras.getString("type");
			userAmount = extras.getInt("userAmount");
			walletAmount = extras.getFloat("walletAmount");
			walletId = extras.getString("walletId");
			amountText.setText("Pay ₹ " + userAmount + ".00");
			// Only the "normal" type reads the single-payment fields. The "cart" type replaces
			// cartItems with the serialized list.
			if (payType.equalsIgnoreCase("normal"))
			{
				userId = extras.getString("userId");
				serviceProviderId = extras.getString("serviceProviderId");
				serviceId = extras.getString("serviceId");
				ref1 = extras.getString("ref1");
				emailId = extras.getString("emailId");
				serviceProviderName = extras.getString("servProvName");
			}
			else if (payType.equalsIgnoreCase("cart"))
				cartItems = (ArrayList<Customer>) extras.getSerializable("cart");
			
			// The balance row is shown only for a non-zero balance.
			if (walletAmount != 0)
			{
				// The cast truncates, so a balance of 150.75 shows as "₹ 150".
				int r = (int) walletAmount;
				walletText.append(" ₹ " + r);
				walletBalanceLayout.setVisibility(View.VISIBLE);
			}
		}

		// Example: amount 100 and balance 150 show a wallet debit of "100.00" and hide the card
		// row. Amount 500 and balance 120.5 take the else branch, with a wallet debit of "120.50"
		// and a card debit of "379.50".
		if (userAmount <= walletAmount)
		{
			walletDebitText.append(" " + userAmount + ".00");
			cardDebitText.append(" 0.00");
			cardDebitText.setVisibility(View.GONE);
			fullyPaidByWallet = true;
		}
		else
		{
			fullyPaidByWallet = false;
			// Formatted to two decimals, e.g. 120.5 shows as "120.50" and 120.0 as "120.00".
			walletDebitText.append(" " + String.format(Locale.US, "%.2f", walletAmount));
			// Float subtraction of the whole balance from the amount; only the card part is left
			// after the wallet is used up.
			float cardDebitAmount = userAmount - walletAmount;
			cardDebitText.append(" " + String.format(Locale.US, "%.2f", cardDebitAmount));
		}

		// Clicks on the wallet option and on the pay button go to separate listener objects that
		// receive this activity.
		payWalletText.setOnClickListener(new PaymentModeClickListener(this));
		
		payButton.setOnClickListener(new PayUClickListener(this));
	}

	/**
	 * Every menu item, including the home/up arrow enabled in onCreate, acts as back and is
	 * reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		onBackPressed();
		return true;
	}

	/**
	 * Turns any value into a quoted, escaped JSON string literal so it can be concatenated into
	 * the hand-built request text. Example: 120.5f becomes "\"120.5\"". A null value becomes the
	 * quoted text "null", not a JSON null.
	 */
	private static String jsonText(Object value)
	{
		return JSONObject.quote(String.valueOf(value));
	}
	
	//-----------------------------------------------AsyncTask For Single Payment---------------------------------------------
	class SinglePayuTask extends AsyncTask<String, Void, String>
	{
		/**
		 * SinglePayuTask runs the PayU flow for one payment: the dialog opens before the request
		 * and cannot be cancelled while it runs.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(PaymentModeSelection.this, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		/**
		 * Runs off the UI thread; the returned text reaches onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			return buildSignedSingleRequest(params);
		}

		/**
		 * Expects at least ten params in this order: amount, provider id, device id (used for both
		 * IMEINo and IMIE), provider name, Ref1, service id, email, wallet id, wallet value and
		 * user credential. With fewer params the index error is caught and an empty string is
		 * returned.
		 */
		protected String buildSignedSingleRequest(String... params)
		{
			String urlBuild = "";
			try
			{
				// The placeholder fields here are sent as the string "null", while the cart
				// requests send real JSON nulls for some of the same keys.
				urlBuild = ServerClient.postString("[{\"RequestHeader\": { " + "\"Code\": \"1158\", "
						+ "\"AppId\": \"AND\", " + "\"IMEINo\": " + jsonText(params[2]) + "},"
						+ "\"RequestBody\":[{" + "\"Amount\": " + jsonText(params[0]) + ","
						+ "\"WorkFlowCue\": \"null\"," + "\"ServiceProviderId\": " + jsonText(params[1]) + ","
						+ "\"IMIE\": " + jsonText(params[2]) + "," + "\"Ref2\": \"null\","
						+ "\"ServiceProviderName\":" + jsonText(params[3]) + "," + "\"Ref1\":" + jsonText(params[4]) + ","
						+ "\"Ref3\":\"null\"," + "\"BillInventoryId\":\"0\"," + "\"Ref4\":\"null\","
						+ "\"ServiceId\":" + jsonText(params[5]) + "," + "\"RetryId\":\"null\","
						+ "\"ErrorCode\":\"null\"," + "\"CRNError\":\"null\","
						+ "\"EmailId\":" + jsonText(params[6]) + "," + "\"AmountError\":\"null\","
						+ "\"CRN\":\"null\"," + "\"WalletId\":" + jsonText(params[7]) + ","
						+ "\"WalletValue\":" + jsonText(params[8]) + ","+ "\"UserCredential\":" + jsonText(params[9])
						+"}]}]");
			}
			catch (Exception e)
			{
			}
			// An empty string here makes onPostExecute show the "unable to reach server" toast,
			// because its length is not above 5.
			return urlBuild;
		}

		/**
		 * Parses the reply: header Code "0" means success, and any other code shows the header
		 * Message in an alert. Any parse error or missing key lands in the catch and shows a
		 * toast.
		 */
		@Override
		protected void onPostExecute(String response)
		{
			progressDialog.dismiss();
			try
			{
				Log.d("Dortalio ", "response " + response);
				// Replies of five characters or fewer, including the empty string from a failed
				// request, count as no reply.
				if (response.length() > 5)
				{
					JSONObject json = new JSONObject(response);
					JSONObject resHeader = json.getJSONObject("ResponseHeader");
					String respCode = resHeader.getString("Code");
					String respMsg = resHeader.getString("Message");

					if (respCode.equals("0"))
					{
						JSONObject respObject = json.getJSONObject("ResponseBody");
						String key = respObject.getString("MerchantId");
						String salt = respObject.getString("Suvidhaareqid");
						// The amount goes through a double, so a reply of "500" is passed on as
						// "500.0".
						double amount = Double.valueOf(respObject.getString("Amount"));
						String productInfo = respObject.getString("Productioninfo");
						String firstName = respObject.getString("Firstname");
						String email = respObject.getString("Email");
						String phone = respObject.getString("Phoneno");
						String url = respObject.getString("Surl");
						String hash = respObject.getString("PaymentHash");
						String merchantHash = respObject.getString("NamemerchantCodeHash");
						String sdkHash = respObject.getString("MobileSdkHash");
						String relatedDtlHash = respObject.getString("PaymentRelatedDetailsForMobSdkHash");
						String user = respObject.getString("Udf1");
						String deleteHash = respObject.getString("deleteHash");
						String getUserCardHash = respObject.getString("getUserCardHash");
						String editUserCardHash = respObject.getString("editUserCardHash");
						String saveUserCardHash = respObject.getString("saveUserCardHash");
						String detailsForMobileSdk = respObject.getString("detailsForMobileSdk");
						
						// The server supplies every hash; nothing is computed on the device.
						PayuHashes payuHashes = new PayuHashes();
						payuHashes.setPaymentHash(hash);
						payuHashes.setMerchantIbiboCodesHash(merchantHash);
						payuHashes.setVasForMobileSdkHash(sdkHash);
						// Uses the same logged-in check as the user credentials below, so the
						// mobile-SDK details hash and the credential always come from the same
						// branch.
						if(AppUtils.isLoggedIn(context))
							payuHashes.setPaymentRelatedDetailsForMobileSdkHash(detailsForMobileSdk);
						else
							payuHashes.setPaymentRelatedDetailsForMobileSdkHash(relatedDtlHash);
						payuHashes.setDeleteCardHash(deleteHash);
						payuHashes.setEditCardHash(editUserCardHash);
						payuHashes.setSaveCardHash(saveUserCardHash);
						payuHashes.setStoredCardsHash(getUserCardHash);
						
						// Each value is copied from the reply; udf2 to udf5 are set to empty
						// strings.
						PaymentParams mPaymentParams = new PaymentParams();
						mPaymentParams.setKey(key);
						mPaymentParams.setAmount(""+amount);
						mPaymentParams.setProductInfo(productInfo);
						mPaymentParams.setFirstName(firstName);
						mPaymentParams.setEmail(email);
						// The transaction id is the value read from the "Suvidhaareqid" key.
						mPaymentParams.setTxnId(salt);
						// The single "Surl" value serves as both the success URL and the failure
						// URL.
						mPaymentParams.setSurl(url);
						mPaymentParams.setFurl(url);
						mPaymentParams.setUdf1(user);
						mPaymentParams.setUdf2("");
						mPaymentParams.setUdf3("");
						mPaymentParams.setUdf4("");
						mPaymentParams.setUdf5("");
						
						// A logged-in user gets the fixed prefix followed by their email; everyone
						// else gets "default".
						if (AppUtils.isLoggedIn(context))
							mPaymentParams.setUserCredentials("nVmVwO:" + AppUtils.getEmailId(context));
						else
							mPaymentParams.setUserCredentials("default");
						
						Intent intent = new Intent(context, PayUBaseActivity.class);
				        intent.putExtra("payment_params", mPaymentParams);
				        intent.putExtra("payu_hashes", payuHashes);
				        // Request code 100 is the value onActivityResult checks.
				        startActivityForResult(intent, 100);
					}
					else
						AppUtils.showAlert(PaymentModeSelection.this, respMsg, "Error!", true);
				}
				else
					Toast.makeText(context, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
			}
			catch (Exception e)
			{
				// Also reached if the reply is null, since length() on null throws here.
				Toast.makeText(context, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
			}
		}
	}
	//----------------------------------------------------------- Async Task for Cart PayU Payment------------------------------------
	class CartPayuTask extends AsyncTask<String, Void, String>
	{
		/**
		 * CartPayuTask runs the PayU flow for the cart; its dialog works as in SinglePayuTask.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(PaymentModeSelection.this, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params)
		{
			return buildSignedCartRequest(params);
		}

		/**
		 * Expects params in the order wallet id, wallet value and user credential. One request
		 * body item is built for each cart entry.
		 */
		protected String buildSignedCartRequest(String... params)
		{
			String urlBuild = "";
			// An empty cart sends nothing and returns "", which onPostExecute reports as
			// unreachable.
			if (cartItems.size() != 0)
			{
				try
				{
					JSONArray jsonArray = new JSONArray();
					// Entries with a null Ref1 are skipped, so the body can hold fewer items than
					// the cart, or none at all.
					for (int k = 0; k < cartItems.size(); k++)
						if (cartItems.get(k).getRef1() != null)
						{
							// Each item is written as text and then parsed, so a value jsonText
							// could not quote would surface here as a JSONException and end the
							// whole request.
							JSONObject obj = new JSONObject(
									"{\"Amount\": " + jsonText(cartItems.get(k).getAmount()) + ","
											+ "\"ServiceId\": " + jsonText(cartItems.get(k).getServiceId()) + ","
											+ "\"ServiceProviderId\": " + jsonText(cartItems.get(k).getServiceProviderId()) + ","
											+ "\"ServiceProviderName\": " + jsonText(cartItems.get(k).getServiceProviderName()) + ","
											+ "\"EmailId\": " + jsonText(cartItems.get(k).getEmailId()) + ","
											+ "\"Ref1\": " + jsonText(cartItems.get(k).getRef1()) + ","
											+ "\"Ref2\": null,"
											+ "\"Ref3\": null,"
											+ "\"Ref4\": " + jsonText(cartItems.get(k).getRef4()) + ","
											+ "\"CRN\": " + jsonText(cartItems.get(k).getCrn()) + ","
											+ "\"CRNError\": null,"
											+ "\"AmountError\": null,"
											+ "\"ErrorCode\": null,"
											+ "\"IMIE\":  "+ jsonText(Secure.getString(context.getContentResolver(),Secure.ANDROID_ID)) + ","
											+ "\"RetryID\": " + jsonText(cartItems.get(k).getRetryId()) + ","
											+ "\"WorkFlowCue\": " + jsonText(cartItems.get(k).getWorkFlowCue()) + ","
											+ "\"WalletId\":" + jsonText(params[0]) + ","
											+ "\"WalletValue\":" + jsonText(params[1]) + ","
											+ "\"BillInventoryId\": " + jsonText(cartItems.get(k).getBillInventoryId()) + ","
											+ "\"UserCredential\":" + jsonText(params[2]) +"}");
							jsonArray.put(obj);
						}
					// The header is wrapped around the item array to form a one-element outer
					// array, matching the single-payment shape.
					String jsonParamArticle = "[{" + "\"RequestHeader\": {" + "\"Code\": \"1158\"," + "\"AppId\": \"AND\"," + "\"IMEINo\": "
						+ jsonText(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID)) + "}," + "\"RequestBody\":" + jsonArray.toString() + "}]";
					// The request carries the user credential, so only the item count is logged
					Log.d("Dortalio","jsonParamCartSDK items "+jsonArray.length());
					// A network failure is caught below and leaves urlBuild as "".
					urlBuild = ServerClient.postString(jsonParamArticle);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return urlBuild;
		}

		/**
		 * Same reply checks as SinglePayuTask, but only the payment, merchant, VAS and
		 * payment-details hashes are set, and no user credentials are added to the params.
		 */
		@Override
		protected void onPostExecute(String response)
		{
			progressDialog.dismiss();
			try
			{
				Log.d("Dortalio ", "response " + response);
				if (response.length() > 5)
				{
					JSONObject json = new JSONObject(response);
					JSONObject resHeader = json.getJSONObject("ResponseHeader");
					String respCode = resHeader.getString("Code");
					String respMsg = resHeader.getString("Message");

					if (respCode.equals("0"))
					{
						JSONObject respObject = json.getJSONObject("ResponseBody");
						String key = respObject.getString("MerchantId");
						String salt = respObject.getString("Suvidhaareqid");
						double amount = Double.valueOf(respObject.getString("Amount"));
						String productInfo = respObject.getString("Productioninfo");
						String firstName = respObject.getString("Firstname");
						String email = respObject.getString("Email");
						String phone = respObject.getString("Phoneno");
						String url = respObject.getString("Surl");
						String hash = respObject.getString("PaymentHash");
						String merchantHash = respObject.getString("NamemerchantCodeHash");
						String sdkHash = respObject.getString("MobileSdkHash");
						String relatedDtlHash = respObject.getString("PaymentRelatedDetailsForMobSdkHash");
						String user = respObject.getString("Udf1");
					
						extraParams = new HashMap<String, String>();
						
						// The card-management hashes read in the single flow are not set for the
						// cart.
						PayuHashes payuHashes = new PayuHashes();
						payuHashes.setPaymentHash(hash);
						payuHashes.setMerchantIbiboCodesHash(merchantHash);
						payuHashes.setVasForMobileSdkHash(sdkHash);
						payuHashes.setPaymentRelatedDetailsForMobileSdkHash(relatedDtlHash);
						
						PaymentParams mPaymentParams = new PaymentParams();
						mPaymentParams.setKey(key);
						mPaymentParams.setAmount(""+amount);
						mPaymentParams.setProductInfo(productInfo);
						mPaymentParams.setFirstName(firstName);
						mPaymentParams.setEmail(email);
						mPaymentParams.setTxnId(salt);
						mPaymentParams.setSurl(url);
						mPaymentParams.setFurl(url);
						mPaymentParams.setUdf1(user);
						mPaymentParams.setUdf2("");
						mPaymentParams.setUdf3("");
						mPaymentParams.setUdf4("");
						mPaymentParams.setUdf5("");
						
						Intent intent = new Intent(context, PayUBaseActivity.class);
				        intent.putExtra("payment_params", mPaymentParams);
				        intent.putExtra("payu_hashes", payuHashes);
				        startActivityForResult(intent, 100);
					}
					else
						AppUtils.showAlert(PaymentModeSelection.this, respMsg, "Error!", true);
				}
				else
					Toast.makeText(context, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
			}
			catch (Exception e)
			{
				Toast.makeText(context, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
			}
		}
	}
	//------------------------------------------------------- Async Task for cart payment using wallet-----------------------------
	class CartWalletPayTask extends AsyncTask<String, Void, String>
	{
		/**
		 * CartWalletPayTask pays the whole cart from the wallet. It uses the same dialog pattern
		 * but sends the 1160 header code instead of 1158.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params)
		{
			return buildCartWalletRequest(params);
		}

		/**
		 * Ignores params and reads walletId and walletAmount from the activity fields. Unlike the
		 * cart PayU request, the items carry no UserCredential.
		 */
		protected String buildCartWalletRequest(String... params)
		{
			String urlBuild = "";
			if (cartItems.size() != 0)
			{
				try
				{
					JSONArray jsonArray = new JSONArray();
					for (int k = 0; k < cartItems.size(); k++)
						if (cartItems.get(k).getRef1() != null)
						{
							JSONObject obj = new JSONObject(
									"{\"Amount\": " + jsonText(cartItems.get(k).getAmount()) + ","
											+ "\"ServiceId\": " + jsonText(cartItems.get(k).getServiceId()) + ","
											+ "\"ServiceProviderId\": " + jsonText(cartItems.get(k).getServiceProviderId()) + ","
											+ "\"ServiceProviderName\": " + jsonText(cartItems.get(k).getServiceProviderName()) + ","
											+ "\"EmailId\": " + jsonText(cartItems.get(k).getEmailId()) + ","
											+ "\"Ref1\": " + jsonText(cartItems.get(k).getRef1()) + ","
											+ "\"Ref2\": null,"
											+ "\"Ref3\": null,"
											+ "\"Ref4\": " + jsonText(cartItems.get(k).getRef4()) + ","
											+ "\"CRN\": " + jsonText(cartItems.get(k).getCrn()) + ","
											+ "\"CRNError\": null,"
											+ "\"AmountError\": null,"
											+ "\"ErrorCode\": null,"
											+ "\"IMIE\":  "+ jsonText(Secure.getString(context.getContentResolver(),Secure.ANDROID_ID)) + ","
											+ "\"RetryID\": " + jsonText(cartItems.get(k).getRetryId()) + ","
											+ "\"WorkFlowCue\": " + jsonText(cartItems.get(k).getWorkFlowCue()) + ","
											+ "\"WalletId\":" + jsonText(walletId) + ","
											+ "\"WalletValue\":" + jsonText(walletAmount) + ","
											+ "\"BillInventoryId\": " + jsonText(cartItems.get(k).getBillInventoryId()) +"}");
							jsonArray.put(obj);
						}
					
					// The header code is the only structural difference from the cart PayU request
					// besides the dropped credential.
					String jsonParamArticle = "[{" + "\"RequestHeader\": {" + "\"Code\": \"1160\"," + "\"AppId\": \"AND\"," + "\"IMEINo\": "
										+ jsonText(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID)) + "}," + "\"RequestBody\":" + jsonArray.toString() + "}]";
					Log.d("Dortalio","jsonParamCart "+jsonParamArticle);
					urlBuild = ServerClient.postString(jsonParamArticle);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return urlBuild;
		}

		/**
		 * On success, hands the raw reply and the cart list to PayActivity with type "cart" and
		 * closes this screen.
		 */
		@Override
		protected void onPostExecute(String response)
		{
			progressDialog.dismiss();
			try
			{
				Log.d("Dortalio ", "wallet Pay Resp " + response);
				if (response.length() > 5)
				{
					// Logged as soon as any reply longer than five characters arrives, before the
					// code is checked, so failed payments are counted too.
					com.flurry.android.FlurryAgent.logEvent("Payment Mode - Wallet");
					JSONObject json = new JSONObject(response);
					JSONObject resHeader = json.getJSONObject("ResponseHeader");
					String respCode = resHeader.getString("Code");
					String respMsg = resHeader.getString("Message");

					if (respCode.equals("0"))
					{
						Intent intent = new Intent(context, PayActivity.class);
						intent.putExtra("type", "cart");
						intent.putExtra("response", response);
						intent.putExtra("cartList", cartItems);
						startActivity(intent);
						// Finishing removes this screen from the back stack and plays the back
						// transition from finish().
						finish();
					}
					else
						AppUtils.showAlert(PaymentModeSelection.this, respMsg, "Error!", true);
				}
				else
					Toast.makeText(context, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
			}
			catch (Exception e)
			{
				Toast.makeText(context, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
			}
		}
	}
	//-----------------------------------------------Async Task for Single Wallet Payment -----------------------------------
	class SingleWalletPayTask extends AsyncTask<String, Void, String>
	{
		/**
		 * SingleWalletPayTask pays one bill from the wallet using the 1160 header code.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params)
		{
			return buildSingleWalletRequest(params);
		}

		/**
		 * Builds the body from the fields set in onCreate rather than from params. The device id
		 * is read twice, once for IMEINo and once for IMIE.
		 */
		protected String buildSingleWalletRequest(String... params)
		{
			String urlBuild = "";
			try
			{
				urlBuild = ServerClient.postString("[{\"RequestHeader\": { " + "\"Code\": \"1160\", "
						+ "\"AppId\": \"AND\", " + "\"IMEINo\": "
						+ jsonText(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID))
						+ "},\"RequestBody\":[{" + "\"Amount\": " + jsonText(userAmount) + ","
						+ "\"WorkFlowCue\": \"null\"," + "\"ServiceProviderId\": "
						+ jsonText(serviceProviderId) + "," + "\"IMIE\": "
						+ jsonText(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID)) + ","
						+ "\"Ref2\": \"null\"," + "\"ServiceProviderName\":" + jsonText(serviceProviderName)
						+ "," + "\"Ref1\":" + jsonText(ref1) + ","
						+ "\"Ref3\":\"null\"," + "\"BillInventoryId\":\"0\"," + "\"Ref4\":\"null\","
						+ "\"ServiceId\":" + jsonText(serviceId) + "," + "\"RetryId\":\"null\","
						+ "\"ErrorCode\":\"null\"," + "\"CRNError\":\"null\","
						+ "\"EmailId\":" + jsonText(emailId) + "," + "\"AmountError\":\"null\","
						+ "\"CRN\":\"null\"," + "\"WalletId\":" + jsonText(walletId) + ","
						+ "\"WalletValue\":" + jsonText(walletAmount) + "}]}]");
			}
			catch (Exception e)
			{
			}
			return urlBuild;
		}

		/**
		 * On success, opens PayActivity with type "payUsingWallet", the raw reply, the provider
		 * name and the amount; a failure code shows the server message.
		 */
		@Override
		protected void onPostExecute(String response)
		{
			super.onPostExecute(response);
			progressDialog.dismiss();
			try
			{
				Log.d("Dortalio ", "wallet Pay Resp " + response);
				if (response.length() > 5)
				{
					com.flurry.android.FlurryAgent.logEvent("Payment Mode - Wallet");
					JSONObject json = new JSONObject(response);
					JSONObject resHeader = json.getJSONObject("ResponseHeader");
					String respCode = resHeader.getString("Code");
					String respMsg = resHeader.getString("Message");
					
					if (respCode.equals("0"))
					{
						Intent intent = new Intent(context, PayActivity.class);
						intent.putExtra("type", "payUsingWallet");
						intent.putExtra("response", response);
						intent.putExtra("operator", serviceProviderName);
						// The int amount is passed as text, for example "500" with no decimals.
						intent.putExtra("amount", ""+userAmount);
						startActivity(intent);
						finish();
					}
					else
						AppUtils.showAlert(PaymentModeSelection.this, respMsg, "Error!", true);
				}
				else
					Toast.makeText(context, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
			}
			catch (Exception e)
			{
				Toast.makeText(context, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
