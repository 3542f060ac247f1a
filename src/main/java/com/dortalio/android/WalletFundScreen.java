/*
 * Shows the user's wallet: it fetches the current balance and a ledger of wallet transactions from
 * the server, caches the ledger in the local database and lists it, and falls back to the cached
 * ledger when no network is available. PaymentRequestTask turns an amount and email into payment
 * parameters and hashes, then opens the PayU payment screen. That screen's outcome comes back
 * through onActivityResult with request code 100 and goes to PaymentResponseHandler. A filter
 * screen returns a period label, which onActivityResult maps to a month value before reloading the
 * ledger. The AsyncTask inner classes share the activity's fields: the views bound in onCreate,
 * the transactions list, userId, and the progressDialog that a task opens in onPreExecute and
 * dismisses in onPostExecute.
 */
package com.dortalio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.PayUBaseActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.adapter.LedgerAdapter;
import com.dortalio.model.Transaction;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.PaymentResponseHandler;
import com.dortalio.util.ServerClient;

public class WalletFundScreen extends ActionBarActivity{
	
	TextView transactionLabel;

	LinearLayout walletBalanceLayout;
	TextView walletBalanceText,billerNameLabel,billerNameValue,acDetailsLabel,acDetailsValue,
	statusLabel,statusValue;
	TextView addFundsText, closeWalletText,transIdLabel,dateLabel,balanceLabel,transIdValue,dateValue,
	balanceValue,okButton,walletLabel,debitLabel,debitValue,creditLabel,creditValue,detailsLabel,detailsValue,noTransactionsText;
	ListView transactionListView;

	EditText amountEdit;
	/**
	 * Both dialogs are built once in onCreate and reused for the life of the activity;
	 * BillerLookupTask fills in ledgerDialog's rows and shows it.
	 */
	Dialog addFundDialog, ledgerDialog;

	TextView proceedText;

	Activity activity;
	DatabaseHelper transactionDb;
	/**
	 * Ledger entries shared across the class: LedgerLoadTask appends to this list, the offline
	 * path in onCreate replaces it with the cached ledger, and onPrepareOptionsMenu shows the
	 * filter icon only while it is non-empty.
	 */
	ArrayList<Transaction> transactions;
	LedgerAdapter transactionAdapter = null;
	String userId = "";
	/**
	 * Set only when the launching intent reports success. It picks the placeholder the ledger code
	 * toggles: noTransactionsText when true, walletHomeImage when false.
	 */
	boolean paymentSucceeded=false;
	/**
	 * Single-slot argument array reused for every LedgerLoadTask; slot 0 holds the month value put
	 * in the request, such as "-3" for the last-three-months filter.
	 */
	String[] monthArray = new String[1];

	/******** ACTIONBAR MENUS ***********/
	Menu optionsMenu;
	ImageView detailArrow,walletHomeImage;

	LinearLayout parentLayout;

	/******** FONT USED ***********/
	Typeface typeface;

	/********** ACTION BAR **********/
	private ActionBar actionBar;
	/**
	 * Holds only the most recently shown progress dialog, so each task's onPostExecute dismisses
	 * whatever dialog a task's onPreExecute stored last.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.applyTheme(this);

		setContentView(R.layout.activity_wallet_fund_screen);

		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		activity = this;

		transactionDb = new DatabaseHelper(activity);
		parentLayout = (LinearLayout)findViewById(R.id.mParentLayout);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("MoneyMint Wallet");

		addFundDialog = new Dialog(activity);
		ledgerDialog = new Dialog(activity);
		transactions = new ArrayList<Transaction>();

		/*************** DIALOG - Add Funds *************/
		addFundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature on the line above must come before setContentView, because Android
		// refuses window features requested after content has been added. The same order is kept
		// for ledgerDialog below.
		addFundDialog.setContentView(R.layout.add_fund_dialog);
		/*************** DIALOG - Add Funds *************/

		ledgerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ledgerDialog.setContentView(R.layout.user_ledger_view);

		// Ledger-dialog views are looked up through the dialog rather than the activity because
		// they live in the dialog's own layout.
		transIdValue = (TextView)ledgerDialog.findViewById(R.id.mTransIdValue);
		balanceValue = (TextView)ledgerDialog.findViewById(R.id.mBalanceValue);
		dateValue = (TextView)ledgerDialog.findViewById(R.id.mDateValue);

		dateLabel = (TextView)ledgerDialog.findViewById(R.id.mDate);
		balanceLabel = (TextView)ledgerDialog.findViewById(R.id.mBalance);
		transIdLabel = (TextView)ledgerDialog.findViewById(R.id.mTransId);

		creditValue = (TextView)ledgerDialog.findViewById(R.id.mCreditValue);
		debitValue = (TextView)ledgerDialog.findViewById(R.id.mDebitValue);
		detailsValue = (TextView)ledgerDialog.findViewById(R.id.mDetailsValue);

		creditLabel = (TextView)ledgerDialog.findViewById(R.id.mCredit);
		debitLabel = (TextView)ledgerDialog.findViewById(R.id.mDebit);
		detailsLabel = (TextView)ledgerDialog.findViewById(R.id.mDetails);
		
		okButton = (TextView)ledgerDialog.findViewById(R.id.mOk);
		
		billerNameLabel = (TextView)ledgerDialog.findViewById(R.id.mBillerName);
		billerNameValue = (TextView)ledgerDialog.findViewById(R.id.mBillerNameValue);
		acDetailsLabel = (TextView)ledgerDialog.findViewById(R.id.mACDetails);
		acDetailsValue = (TextView)ledgerDialog.findViewById(R.id.mACDetailsValue);
		statusLabel = (TextView)ledgerDialog.findViewById(R.id.mStatus);
		statusValue = (TextView)ledgerDialog.findViewById(R.id.mStatusValue);

		amountEdit = (EditText)addFundDialog.findViewById(R.id.mAmount);
		proceedText = (TextView)addFundDialog.findViewById(R.id.mProceed);

		addFundsText = (TextView)findViewById(R.id.mTxtAddFunds);
		closeWalletText = (TextView)findViewById(R.id.mTxtCloseWallet);
		transactionListView = (ListView)findViewById(R.id.mTransDetails);
		noTransactionsText = (TextView)findViewById(R.id.mTxtNoTransDetails);

		detailArrow = (ImageView)ledgerDialog.findViewById(R.id.detailArrow);

		walletBalanceText = (TextView) findViewById(R.id.mTxtWalletBalance);
		walletLabel = (TextView)findViewById(R.id.mTxtWallet);

		walletBalanceLayout = (LinearLayout) findViewById(R.id.mWalletBalanceLayout);

		walletHomeImage = (ImageView)findViewById(R.id.walletHome);

		transactionLabel = (TextView) findViewById(R.id.mTxtTranLabel);

		// Themes 1 to 7 tint the label background, and theme 8 turns its text black instead. Any
		// other value keeps the layout's own styling.
		if (AppUtils.currentTheme == 1) {
			transactionLabel.setBackgroundColor(Color.parseColor("#000000"));
		} else if (AppUtils.currentTheme == 2) {
			transactionLabel.setBackgroundColor(Color.parseColor("#16A085"));
		} else if (AppUtils.currentTheme == 3) {
			transactionLabel.setBackgroundColor(Color.parseColor("#2980B9"));
		} else if (AppUtils.currentTheme == 4) {
			transactionLabel.setBackgroundColor(Color.parseColor("#8F44AD"));
		} else if (AppUtils.currentTheme == 5) {
			transactionLabel.setBackgroundColor(Color.parseColor("#F39C12"));
		} else if (AppUtils.currentTheme == 6) {
			transactionLabel.setBackgroundColor(Color.parseColor("#C0392B"));
		} else if (AppUtils.currentTheme == 7) {
			transactionLabel.setBackgroundColor(Color.parseColor("#2C3E50"));
		} else if (AppUtils.currentTheme == 8) {
			transactionLabel.setTextColor(this.getResources().getColor(R.color.black));
		}

		/**************** Apply font-styles ************/

		typeface = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf");
		addFundsText.setTypeface(typeface);
		closeWalletText.setTypeface(typeface);
		noTransactionsText.setTypeface(typeface);
		amountEdit.setTypeface(typeface);
		proceedText.setTypeface(typeface);

		transIdLabel.setTypeface(typeface);
		dateLabel.setTypeface(typeface);
		balanceLabel.setTypeface(typeface);

		transIdValue.setTypeface(typeface);
		balanceValue.setTypeface(typeface);
		dateValue.setTypeface(typeface);

		debitValue.setTypeface(typeface);
		creditValue.setTypeface(typeface);
		detailsValue.setTypeface(typeface);

		creditLabel.setTypeface(typeface);
		debitLabel.setTypeface(typeface);
		
		detailsLabel.setTypeface(typeface);
		
		okButton.setTypeface(typeface);

		walletBalanceText.setTypeface(typeface);
		walletLabel.setTypeface(typeface);

		transactionLabel.setTypeface(typeface);

		/**************** Apply font-styles *************/

		userId = AppUtils.getUserId(activity);

		// There are two startup paths. A launch carrying isSuccess shows the success dialog and
		// skips the ledger load. Any other launch loads the ledger from the server when online, or
		// from the local cache when offline. The balance load after this block runs on both paths.
		try{
			Bundle bundle = getIntent().getExtras();
			if(bundle != null && bundle.containsKey("isSuccess")){

				// Only a value equal to "success", ignoring case, sets paymentSucceeded. A null
				// value throws, and the catch below then also skips the balance load.
				if(bundle.getString("isSuccess").equalsIgnoreCase("success")){
					paymentSucceeded = true;
					showSuccessDialog();
				}
			}else{
				/************** LOAD WALLET LEDGER - CACHED/WEB ***************/
				if (AppUtils.isNetworkAvailableWithToast(activity)) {
					// Same month value the "Since beginning" filter sends, so a first load asks
					// for the full ledger.
					monthArray[0]="-500";
					LedgerLoadTask ledgerLoadTask = new LedgerLoadTask();
					ledgerLoadTask.execute(monthArray);
				}else{
					// Offline: the ledger that the last successful LedgerLoadTask stored replaces
					// the list, with no server call.
					transactions = transactionDb.getWalletLedger();
					// Show cached entries

					if(transactions != null && transactions.size() != 0){
						transactionAdapter = null;
						parentLayout.setVisibility(View.VISIBLE);
						if(paymentSucceeded){
							noTransactionsText.setVisibility(View.GONE);
						}else{
							walletHomeImage.setVisibility(View.GONE);
						}
						transactionAdapter = new LedgerAdapter(activity,com.dortalio.android.R.drawable.ic_launcher, transactions);
						transactionListView.setAdapter(transactionAdapter);

						// Balance is taken from the first cached entry with ".00" appended, so a
						// cached "250" shows as "₹ 250.00".
						walletBalanceText.setText("\u20b9 "+transactions.get(0).getBalance()+".00");
						walletBalanceLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			/********** LOAD WALLET BALANCE - CLOUD *******/
			if (AppUtils.isNetworkAvailableWithToast(activity)) {
				WalletBalanceTask balanceTask = new WalletBalanceTask();
				balanceTask.execute();
			}
			/********** LOAD WALLET BALANCE - CLOUD *******/

		}catch(Exception e){
			e.printStackTrace();
		}

		addFundsText.setOnClickListener(new ShowDialogClickListener(this));

		closeWalletText.setOnClickListener(new CloseWalletClickListener(this));

		proceedText.setOnClickListener(new AddMoneySubmitListener(this));

		transactionListView.setOnItemClickListener(new TransactionItemClickListener2(this));
		
		okButton.setOnClickListener(new CancelDialogClickListener(this));

	}

	/*************** ACTIVITY RESULT - PAYMENT *****************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A result code of 1 marks a filter choice. The list and adapter are cleared first because
		// LedgerLoadTask appends to the list instead of replacing it.
		if (resultCode == 1) {
			// use date-filter as range : values supported are -

			// (i) Last 3 Months (ii) This Month (iii) Last Month
			// (iv) Last 6 Months (v) Since Beginning

			transactions.clear();
			transactionAdapter = null;

			String biller = data.getStringExtra("biller");
			String status = data.getStringExtra("status");
			String paidOn = data.getStringExtra("paidon");
			String walletFilter = data.getStringExtra("walletFilter");

			// Labels map to month values: "Last 3 Months" to "-3", "This Month" to "-0", "Last
			// Month" to "-1", "Last 6 Months" to "-6" and "Since beginning" to "-500". A null
			// label or one matching none of these leaves the list cleared with no reload.
			if(null != walletFilter && walletFilter.equals("Last 3 Months")){

				if (AppUtils.isNetworkAvailableWithToast(activity)) {
					monthArray[0]="-3";
					LedgerLoadTask ledgerLoadTask = new LedgerLoadTask();
					ledgerLoadTask.execute(monthArray);
				}

			}else if(null != walletFilter && walletFilter.equals("This Month")){

				if (AppUtils.isNetworkAvailableWithToast(activity)) {

					monthArray[0]="-0";
					LedgerLoadTask ledgerLoadTask = new LedgerLoadTask();
					ledgerLoadTask.execute(monthArray);
				}

			}else if(null != walletFilter && walletFilter.equals("Last Month")){

				if (AppUtils.isNetworkAvailableWithToast(activity)) {

					monthArray[0]="-1";
					LedgerLoadTask ledgerLoadTask = new LedgerLoadTask();
					ledgerLoadTask.execute(monthArray);
				}

			}else if(null != walletFilter && walletFilter.equals("Last 6 Months")){

				if (AppUtils.isNetworkAvailableWithToast(activity)) {
					monthArray[0]="-6";
					LedgerLoadTask ledgerLoadTask = new LedgerLoadTask();
					ledgerLoadTask.execute(monthArray);
				}

			}else if(null != walletFilter && walletFilter.equals("Since beginning")){

				monthArray[0]="-500";
				LedgerLoadTask ledgerLoadTask = new LedgerLoadTask();
				ledgerLoadTask.execute(monthArray);

			}

		}

		// Request code 100 is the PayU screen started by PaymentRequestTask. Both OK and cancelled
		// results that carry data hand their result string to PaymentResponseHandler; the
		// cancelled case shows a toast first.
		if (requestCode == 100 ) {
			if (resultCode == RESULT_OK) {
				if(data != null){
					Log.d("Dortalio", "Success Resp " + data.getStringExtra("result"));
					String result = data.getStringExtra("result");

					//Success Transaction
					new PaymentResponseHandler(activity).processByPayUSdk(result);
				}else{
					Toast.makeText(this, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
				}
			}
			if (resultCode == RESULT_CANCELED) {

				if(data != null){
					Toast.makeText(this,"Transaction cancelled",Toast.LENGTH_LONG).show();
					Log.d("Dortalio" , "Failure Resp " + data.getStringExtra("result"));
					//Failure Transaction
					String result = data.getStringExtra("result");
					new PaymentResponseHandler(activity).processByPayUSdk(result);
				}
			}
		}

	}


	/**
	 * Posts the amount in params[0] and the email in params[1], then uses the payment fields and
	 * hashes in the reply to open the PayU payment screen.
	 */
	class PaymentRequestTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Any failure yields an empty string, which onPostExecute treats as an unreachable
			// server.
			String resp = "";
			try
			{
				//1161
				resp = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1161\"},\"RequestBody\":{\"Amount\": \""+params[0]+
						"\",\"EmailId\":\""+params[1]+"\",\"UserCredential\":\"Y\"}}");

				Log.d("Dortalio","resp "+resp);
			}
			catch (Exception e)
			{
				resp = "";
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			try {

				Log.d("Dortalio ","response "+result);

				// Replies of five characters or fewer show the unreachable toast. This includes
				// the empty string from a failed post.
				if(result.length() > 5){
					JSONObject jsonObject = new JSONObject(result);
					JSONObject responseHeader = jsonObject.getJSONObject("ResponseHeader");
					String respCode = responseHeader.getString("Code");
					String respMessage = responseHeader.getString("Message");

					// Code "0" means success. Any other code shows the server's Message in an
					// alert, and the payment screen is not opened.
					if(respCode.equals("0")){
						JSONObject responseBody = jsonObject.getJSONObject("ResponseBody");

						String merchant = responseBody.getString("MerchantId");
						String txnId = responseBody.getString("Suvidhaareqid");
						double amount = Double.valueOf(responseBody.getString("Amount"));
						String info = responseBody.getString("Productioninfo");
						String firstName = responseBody.getString("Firstname");
						String emailId = responseBody.getString("Email");
						String phone = responseBody.getString("Phoneno");
						String sUrl= responseBody.getString("Surl");
						String hashCode = responseBody.getString("PaymentHash");
						String nameMerchantHash = responseBody.getString("NamemerchantCodeHash");
						String sdkHash = responseBody.getString("MobileSdkHash");
						String paymentRelatedDetailsForMobileSdkHash = responseBody.getString("PaymentRelatedDetailsForMobSdkHash");
						// This local userId, read from Udf1, shadows the activity's userId field
						// within this method.
						String userId = responseBody.getString("Udf1");

						String deleteCardHash = responseBody.getString("deleteHash");
						String getUserCardHash = responseBody.getString("getUserCardHash");
						String editUserCardHash = responseBody.getString("editUserCardHash");
						String saveUserCardHash = responseBody.getString("saveUserCardHash");
						String detailsForMobileSdkHash = responseBody.getString("detailsForMobileSdk");

						PayuHashes payuHashes = new PayuHashes();
						payuHashes.setPaymentHash(hashCode);
						payuHashes.setMerchantIbiboCodesHash(nameMerchantHash);
						payuHashes.setVasForMobileSdkHash(sdkHash);
						payuHashes.setPaymentRelatedDetailsForMobileSdkHash(detailsForMobileSdkHash);
						payuHashes.setDeleteCardHash(deleteCardHash);
						payuHashes.setEditCardHash(editUserCardHash);
						payuHashes.setSaveCardHash(saveUserCardHash);
						payuHashes.setStoredCardsHash(getUserCardHash);

						PaymentParams paymentParams = new PaymentParams();
						paymentParams.setKey(merchant);
						// Passes on the double form, so a reply amount of "100" is sent as
						// "100.0".
						paymentParams.setAmount(""+amount);
						paymentParams.setProductInfo(info);
						paymentParams.setFirstName(firstName);
						paymentParams.setEmail(emailId);
						paymentParams.setTxnId(txnId);
						paymentParams.setSurl(sUrl);
						// Success and failure URLs are both set to the reply's Surl.
						paymentParams.setFurl(sUrl);
						paymentParams.setUdf1(userId);
						paymentParams.setUdf2("");
						paymentParams.setUdf3("");
						paymentParams.setUdf4("");
						paymentParams.setUdf5("");

						// User credentials are a fixed prefix and the stored email joined by a
						// colon.
						paymentParams.setUserCredentials("nVmVwO:"+AppUtils.getEmailId(activity));
						Intent intent = new Intent(activity,PayUBaseActivity.class);

						intent.putExtra(
						/*
						 * Use this to pass your PaymentParams object
						 */"payment_params",

								paymentParams);

						intent.putExtra(
								/*
								 * Use this to pass your PayuHashes object
								 */
								"payu_hashes",

								payuHashes);

						// Request code 100 sends the PayU result back to the branch in
						// onActivityResult that hands it to PaymentResponseHandler.
						startActivityForResult(intent, 100);

					}else{
						AppUtils.showAlert(WalletFundScreen.this, respMessage, "Error!", true);
					}
				}else{
					Toast.makeText(activity, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A non-cancelable progress dialog is stored in the shared field; onPostExecute
			// dismisses it whatever the outcome.
			progressDialog = ProgressDialog.show(WalletFundScreen.this,"","Please wait...",true);
			progressDialog.setCancelable(false);
		}

	}

	/**
	 * Fetches the current balance for userId and shows it with a bounce animation. It opens no
	 * progress dialog, so it can run alongside a ledger load without touching progressDialog.
	 */
	class WalletBalanceTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {

			String resp = "";
			try
			{
				// Errors are swallowed and leave resp empty, which onPostExecute skips without
				// showing any message.
				resp = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1147\"},\"RequestBody\":{\"UserId\": \""+userId+"\"}}");
			}
			catch (Exception e)
			{    }
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				if(result.length() > 0){
					JSONObject jsonObject = new JSONObject(result);
					JSONObject responseHeader = jsonObject.getJSONObject("ResponseHeader");
					String respCode = responseHeader.getString("Code");
					String respMessage = responseHeader.getString("Message");

					/********** PRELIM VALIDATION ********/

					if(respCode.equals("0")){

						JSONObject responseBody = jsonObject.getJSONObject("ResponseBody");
						String currentBalance = responseBody.getString("CurrentBalance");

						// The comparison is on the string, so a reply of "0.00" takes the
						// formatting branch and also shows as "₹ 0.00".
						if(!currentBalance.equalsIgnoreCase("0")){

							// Non-zero balances are formatted to two decimals and zero gets ".00". A
							// reply of "150.5" shows as "₹ 150.50", "250.75" as "₹ 250.75", and "0"
							// shows as "₹ 0.00".
							walletBalanceText.setText("\u20b9 "+String.format(Locale.US, "%.2f", Double.parseDouble(currentBalance)));

						}else{

							walletBalanceText.setText("\u20b9 "+currentBalance+".00");

						}
						// The balance layout becomes visible only here. A non-zero code or any
						// parse error leaves it as it was.
						walletBalanceLayout.setVisibility(View.VISIBLE);
						Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce);
						walletBalanceLayout.startAnimation(bounce);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * Loads the ledger for the month value in params[0], replaces the local cache with it, and
	 * rebuilds the list. Every caller in this class passes monthArray.
	 */
	class LedgerLoadTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {

			String resp = "";
			try
			{
				// The month value goes to the server as given, for example "-3". An exception
				// leaves resp empty, which triggers the toast in onPostExecute.
				resp = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1148\"},\"RequestBody\":{\"UserId\": \""+userId+"\",\"month\":\""+params[0]+"\"}}");
			}
			catch (Exception e)
			{    }
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Dismissed before parsing, so the dialog closes on success, on an error code and on a
			// parse failure alike.
			progressDialog.dismiss();

			try {

				if(result.length() > 0){
					JSONObject jsonObject = new JSONObject(result);
					JSONObject responseHeader = jsonObject.getJSONObject("ResponseHeader");
					// The body is read as an array before the code is checked. A reply without an
					// array body goes to the catch block and leaves the list and cache untouched.
					JSONArray responseBody = jsonObject.getJSONArray("ResponseBody");
					/********** PRELIM VALIDATION ********/	
					String respCode = responseHeader.getString("Code");
					String respMessage = responseHeader.getString("Message");

					if(respCode.equalsIgnoreCase("0")){

						// Clearing before inserting keeps the cache to this reply. If parsing
						// fails after this point, the cache stays empty until the next successful
						// load.
						transactionDb.deleteWalletLedger(); // cleanup before re-insert

						for(int i=0;i<responseBody.length();i++){
							Transaction ledger = new Transaction();
							JSONObject jObj = responseBody.getJSONObject(i);

							String balance = jObj.getString("Balance");
							String credit = jObj.getString("Credit");
							String date = jObj.getString("CretaeDate");
							String debit = jObj.getString("Debit");
							String details = jObj.getString("Details");
							String transId = jObj.getString("TransactionID");
							String number = jObj.getString("Number");

							ledger.setBalance(balance);
							ledger.setCredit(credit);
							ledger.setDate(date);
							ledger.setDebit(debit);
							ledger.setTransId(transId);
							ledger.setDetails(details);
							// The reply's Number is kept as the entry's note.
							ledger.setNote(number);

							// Appends to the shared list, which onActivityResult clears before
							// each filtered reload.
							transactions.add(ledger);

						}

						// Re-runs onPrepareOptionsMenu so the filter icon appears once entries
						// exist.
						invalidateOptionsMenu();

						// intialize DB with transactions
						transactionDb.insertWalletLedger(transactions);

						// With entries, the list shows and one placeholder is hidden. With none,
						// the list hides and noTransactionsText or walletHomeImage shows, chosen
						// by paymentSucceeded.
						if(transactions.size() != 0){
							
							parentLayout.setVisibility(View.VISIBLE);
							if(paymentSucceeded){
								noTransactionsText.setVisibility(View.GONE);
							}else{
								walletHomeImage.setVisibility(View.GONE);
							}
							transactionAdapter = new LedgerAdapter(activity,com.dortalio.android.R.drawable.ic_launcher, transactions);
							transactionListView.setAdapter(transactionAdapter);

						}else{
							parentLayout.setVisibility(View.GONE);
							if(paymentSucceeded){
								noTransactionsText.setVisibility(View.VISIBLE);
							}else{
								walletHomeImage.setVisibility(View.VISIBLE);
							}

						}
					}

				}else{
					Toast.makeText(activity, "Unable to reach server. Please try again later", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(activity,"","Please wait...",true);
			progressDialog.setCancelable(false);
		}

	}

	/**
	 * Inflates a shared menu and hides its action items. onPrepareOptionsMenu, which runs after
	 * this, then decides the filter icon alone.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		optionsMenu = menu;
		optionsMenu.findItem(R.id.action_cal).setVisible(false);
		optionsMenu.findItem(R.id.action_save).setVisible(false);
		optionsMenu.findItem(R.id.action_cart).setVisible(false);
		optionsMenu.findItem(R.id.action_edit).setVisible(false);
		optionsMenu.findItem(R.id.action_search).setVisible(false);
		optionsMenu.findItem(R.id.action_filter).setVisible(false); // filter Icon
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Shows the filter only when the list has entries, for example after LedgerLoadTask calls
		// invalidateOptionsMenu following a non-empty reply.
		if(transactions.size()==0){
			menu.findItem(R.id.action_filter).setVisible(false);
		}else{
			menu.findItem(R.id.action_filter).setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_filter:
			// Request code 1 and type "wallet" are sent to the filter screen; its chosen period is
			// read back in onActivityResult.
			Intent i = new Intent(this, TransactionFilterActivity.class);
			i.putExtra("type", "wallet" );
			startActivityForResult(i, 1);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}



	/**
	 * Looks up a payment by the id in params[0], fills the biller, account and status rows of
	 * ledgerDialog, and then shows the dialog.
	 */
	class BillerLookupTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {

			String resp = "";
			try
			{
				resp = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1162\"},\"RequestBody\":{\"Paymentid\": \""+params[0]+"\"}}");
			}
			catch (Exception e)
			{    }
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			try {
				Log.d("Dortalio","Log-resp-bilname "+result);
				if(result.length() > 0){
					JSONObject jsonObject = new JSONObject(result);
					JSONObject responseHeader = jsonObject.getJSONObject("ResponseHeader");
					JSONArray responseBody = jsonObject.getJSONArray("ResponseBody");
					/********** PRELIM VALIDATION ********/	
					String respCode = responseHeader.getString("Code");
					String respMessage = responseHeader.getString("Message");

					if(respCode.equalsIgnoreCase("0")){
						
						// Each entry overwrites the same views, so when there are several entries
						// the last one's values remain.
						for(int i=0;i<responseBody.length();i++){
							
							JSONObject jObj = responseBody.getJSONObject(i);
							
							String biller = jObj.getString("Biller");
							String cusRef1 = jObj.getString("CustomerRef1");
							String txnStatus = jObj.getString("Transactionstatus");
							
							// Biller and account rows appear only when the local database has a
							// non-empty short name for the biller. The status row always appears.
							String shortName = transactionDb.getServiceProviderShortName(biller);
							
							if(shortName.length()!=0){
								billerNameLabel.setVisibility(View.VISIBLE);
								billerNameValue.setVisibility(View.VISIBLE);
								billerNameValue.setText(""+shortName);
								acDetailsLabel.setVisibility(View.VISIBLE);
								acDetailsValue.setVisibility(View.VISIBLE);
								acDetailsValue.setText(""+cusRef1);
							}
							statusLabel.setVisibility(View.VISIBLE);
							statusValue.setVisibility(View.VISIBLE);
							statusValue.setText(""+txnStatus);
						}
						
						// Shown only on code "0". Other codes just close the progress dialog and
						// display nothing.
						ledgerDialog.show();

					}

				}else{
					Toast.makeText(activity, "Unable to reach server. Please try again later", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(WalletFundScreen.this,"","Please wait...",true);
			progressDialog.setCancelable(false);
		}

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
                R.anim.activity_transition_slide_out_new);
	}

	/**
	 * Builds a non-cancelable alert, so back presses cannot dismiss it and the OK button's
	 * WalletCloseConfirmListener is the only way out.
	 */
	private void showSuccessDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(WalletFundScreen.this);

		builder
		.setMessage("You have successfully added fund to your Wallet.")
				.setCancelable(false)
				.setTitle("MoneyMint Wallet")
				.setPositiveButton("OK",
						new WalletCloseConfirmListener(this));


		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

}
