/*
 * Shows the outcome of a payment cart that arrives as a JSON array in the "jsonobj" extra. It
 * fills up to three columns of payee, amount, transaction id, status and error, and saves each
 * entry through DatabaseHelper when the user is not logged in. onCreate parses the entries once
 * and sets shared state: the success and failure flags, the ids of the last successful entry, the
 * first entry's id, and a RetryInfo for the last retryable failure. Clicks and menu actions later
 * read that state: the footer button retries through RechActivity or opens CouponGridViewActivity,
 * and share and download run ReceiptDownloadTask, which POSTs the first entry's id, saves the PDF
 * to external storage, then opens or shares it.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.model.Customer;
import com.dortalio.model.RetryInfo;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;

public class TransactionCartActivity extends ActionBarActivity implements
		View.OnClickListener {

	/**
	 * Labels and values come in three sets numbered 1 to 3, and set n shows JSON entry n-1;
	 * entries past the third are processed but not displayed.
	 */
	private TextView tvTrnID2, tvTrnID3, tvAmount1, tvAmount2, tvAmount3,
			tvPaymentDate, tvPaymentMethod, tvPaymentDateValue,
			tvPaymentMethodValue, tvError1, tvError2, tvError3, tvRefundStatus1,
			tvRefundStatus2, tvRefundStatus3, tvPayee1, tvTrnIDValue1,
			tvRefundStatusValue1, tvErrorValue1, tvAmountValue1,
			tvPayeeValue1, tvTransStatus1, tvTransStatusValue1, tvPayee2,
			tvTrnIDValue2, tvRefundStatusValue2, tvErrorValue2,
			tvAmountValue2, tvPayeeValue2, tvTransStatus2,
			tvTransStatusValue2, tvPayee3, tvTrnIDValue3,
			tvRefundStatusValue3, tvErrorValue3, tvAmountValue3,
			tvPayeeValue3, tvTransStatus3, tvTransStatusValue3,
			tvErrorReason, tvTrnID1;

	/**
	 * Error rows are shown per column only for failed entries; the refund rows are looked up but
	 * their visibility is not changed here.
	 */
	private TableRow trError1, trError2, trError3, trRefund1, trRefund2,
			trRefund3;

	/**
	 * transactionId, paymentId and userId stay empty unless some entry succeeds, and then hold the
	 * last successful entry's values; firstTransactionId is entry 0's id whatever its status.
	 */
	String statusPrefix = "", paymentId = "", transactionId = "", userId = "", firstTransactionId;
	LinearLayout btnRechargeNow, btnRefund, cartFooter;
	/**
	 * Set in onCreate and read later by the click handler and the options menu; hasSuccess gates
	 * share and download.
	 */
	boolean hasSuccess = false, hasFailure = false;
	/**
	 * Built for each failed entry whose workflow cue allows retry, so the last such entry wins; it
	 * is passed to RechActivity on retry.
	 */
	RetryInfo retryTransaction;
	Typeface typeface;
	/**
	 * Shared with ReceiptDownloadTask, which shows it in onPreExecute and dismisses it in
	 * onReceiptDownloaded.
	 */
	ProgressDialog progressDialog;
	/**
	 * Written by the background download and read on the UI thread in onReceiptDownloaded after
	 * the task finishes.
	 */
	private File receiptFile;
	private File receiptDir;
	private ActionBar actionBar;
	private Context context;

	/**
	 * Raw AsyncTask whose params are {url, transactionId, flag}; flag "1" opens the saved PDF and
	 * "2" shares it. The string result goes to onReceiptDownloaded.
	 */
	private class ReceiptDownloadTask extends AsyncTask {

		private Context context;

		public ReceiptDownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// execute gets a String[] as its varargs array, so the array reaching here is that
			// String[] and the cast holds.
			return downloadReceipt((String[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			onReceiptDownloaded((String) result);
		}
		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the download starts; with setCancelable(false) the
			// user cannot dismiss it, so it stays until onReceiptDownloaded closes it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}

		// Returns the flag on success, "0" on a bad response, the error text on failure
		protected String downloadReceipt(String... params) {

			InputStream is = null;
			OutputStream os = null;
			HttpURLConnection con = null;
			try {
				String url = params[0];
				URL u = new URL(url);
				con = (HttpURLConnection) u.openConnection();
				con.setReadTimeout(10000);
				con.setConnectTimeout(15000);
				con.setRequestMethod("POST");
				con.setDoInput(true);
				con.setDoOutput(true);
				String transactionId = params[1];
				String receiptParam = "transactionId="
						+ URLEncoder.encode(transactionId, "UTF-8");
				String downloadReceiptFlag = params[2];
				// The form body "transactionId=<encoded id>" is written first; getOutputStream
				// already opens the connection, so the later connect() has nothing left to do.
				DataOutputStream part = new DataOutputStream(
						con.getOutputStream());
				part.writeBytes(receiptParam);
				part.flush();
				part.close();
				con.connect();
				// Any status other than 200 returns "0", which matches neither flag and ends in
				// the not-available toast.
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "0";
				}
				// getContentLength gives -1 when the server sends no length, which turns off
				// progress publishing below.
				int lenghtOfFile = con.getContentLength();
				is = con.getInputStream();
				// Every download writes to the same Receipt.pdf in a Dortalio folder on external
				// storage, replacing the previous receipt.
				receiptDir = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ "/Dortalio/"
						+ File.separator);
				receiptDir.mkdirs();
				receiptFile = new File(receiptDir, "Receipt.pdf");
				// Opening and closing an empty stream creates the file, so the exists check is
				// true and the file is deleted; the stream below then writes a new file.
				new FileOutputStream(receiptFile).close();
				if (receiptFile.exists()) {
					receiptFile.delete();
				}
				os = new FileOutputStream(receiptFile);
				byte data[] = new byte[4096];
				long total = 0;
				int count;
				// Copies the body in 4096-byte chunks until read returns -1 at end of stream.
				while ((count = is.read(data)) != -1) {
					// stop if the task was cancelled
					if (isCancelled()) {
						is.close();
						// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so this
						// null never reaches onReceiptDownloaded.
						return null;
					}
					// Example: 2048 bytes read of an 8192-byte body publishes 2048*100/8192 = 25;
					// total is a long, so the multiplication does not overflow for large files.
					total += count;
					// publishing the progress....
					if (lenghtOfFile > 0) // only if total length is known
						publishProgress((int) (total * 100 / lenghtOfFile));
					os.write(data, 0, count);
				}
				// The caller's flag signals success, so onReceiptDownloaded knows whether to view
				// or to share.
				return downloadReceiptFlag;
			} catch (Exception e) {
				// The exception text matches neither flag, so any failure in connecting, reading
				// or writing ends in the not-available toast.
				return e.toString();
			} finally {
				// Streams are closed and the connection dropped on every path, including the early
				// "0" return.
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException ioe) { // Do nothing...
				}
				if (con != null)
					con.disconnect();
			}
		}

		/**
		 * Branches on the string from downloadReceipt: "1" views the file, "2" shares it, anything
		 * else shows a toast; the progress dialog is dismissed after every branch.
		 */
		protected void onReceiptDownloaded(String flag) {
			if (flag.equals("1")) {
				// If the flag is "1" but the file is missing, nothing is shown besides the dialog
				// closing.
				if (receiptFile.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(receiptFile),
							"application/pdf");
					// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					Intent launchIntent = Intent.createChooser(intent,
							"Open File");
					// Any failure to start a viewer, such as no app handling PDF, shows the
					// not-available toast.
					try {
						context.startActivity(launchIntent);
					} catch (Exception e) {
						Toast.makeText(context,
								"Sorry! Receipt is not available",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else if (flag.equals("2")) {
				if (receiptFile.exists()) {
					// Sends the PDF through ACTION_SEND as a file URI stream, without a chooser.
					Intent sharingIntent = new Intent(
							Intent.ACTION_SEND);
					sharingIntent
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					sharingIntent.setType("application/pdf");
					sharingIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(receiptFile));
					context.startActivity(sharingIntent);
				} else {
					Toast.makeText(context,
							"Sorry! Receipt is not available",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context,
						"Sorry! Receipt is not available", Toast.LENGTH_SHORT)
						.show();
			}
			progressDialog.dismiss();
			super.onPostExecute(flag);
		}
	}

	/**
	 * Flag "2" makes onReceiptDownloaded share the PDF rather than open it.
	 */
	private void shareReceipt(String transactionId) {
		new TransactionCartActivity.ReceiptDownloadTask(context).execute(
				new String[] { AppUtils.receiptUrl, transactionId, "2" });

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the inflated views use it.
		AppUtils.applyTheme(this);
		setContentView(R.layout.transaction_cart);
		
		// Stored for the download task, dialogs, database helper and preferences used later.
		context = this;
		// Plays the entry animation; finish and navigateUpTo play the reverse one.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		// The footer holds both action buttons and is made visible only when an entry succeeds or
		// fails with a retry cue.
		cartFooter = (LinearLayout) findViewById(R.id.layCartFooter);
		btnRechargeNow = (LinearLayout) findViewById(R.id.btnRechargeNow);
		btnRefund = (LinearLayout) findViewById(R.id.btnRefund);
		btnRechargeNow.setOnClickListener(this);
		btnRefund.setOnClickListener(this);
		TextView tvTransHeader = (TextView) findViewById(R.id.tvTransHeader);
		TextView tvRefund = (TextView) findViewById(R.id.tvRefund);
		TextView tvRechargeNow = (TextView) findViewById(R.id.tvRechargeNow);
		
		tvTransHeader.setText("Transaction Status");
		tvRechargeNow.setText("Select Offers");

		tvPaymentDate = (TextView) findViewById(R.id.tvPaymentDate);
		tvPaymentMethod = (TextView) findViewById(R.id.tvPaymentMethod);
		tvPaymentMethodValue = (TextView) findViewById(R.id.tvPaymentMethodValue);
		tvPaymentDateValue = (TextView) findViewById(R.id.tvPaymentDateValue);
		tvErrorReason = (TextView) findViewById(R.id.tvErrorReason);
		tvErrorReason.setOnClickListener(this);
		tvTrnID1 = (TextView) findViewById(R.id.tvTrnID1);
		tvTrnID2 = (TextView) findViewById(R.id.tvTrnID2);
		tvTrnID3 = (TextView) findViewById(R.id.tvTrnID3);
		tvAmount1 = (TextView) findViewById(R.id.tvAmount1);
		tvAmount2 = (TextView) findViewById(R.id.tvAmount2);
		tvAmount3 = (TextView) findViewById(R.id.tvAmount3);
		tvError1 = (TextView) findViewById(R.id.tvError1);
		tvError2 = (TextView) findViewById(R.id.tvError2);
		tvError3 = (TextView) findViewById(R.id.tvError3);
		tvRefundStatus1 = (TextView) findViewById(R.id.tvRefundStatus1);
		tvRefundStatus2 = (TextView) findViewById(R.id.tvRefundStatus2);
		tvRefundStatus3 = (TextView) findViewById(R.id.tvRefundStatus3);
		tvTransStatus1 = (TextView) findViewById(R.id.tvTransStatus1);
		tvTransStatus2 = (TextView) findViewById(R.id.tvTransStatus2);
		tvTransStatus3 = (TextView) findViewById(R.id.tvTransStatus3);
		tvTransStatusValue1 = (TextView) findViewById(R.id.tvTransStatusValue1);
		tvTransStatusValue2 = (TextView) findViewById(R.id.tvTransStatusValue2);
		tvTransStatusValue3 = (TextView) findViewById(R.id.tvTransStatusValue3);

		// value textviews
		tvTrnIDValue1 = (TextView) findViewById(R.id.tvTrnIDValue1);
		tvPayee1 = (TextView) findViewById(R.id.tvPayee1);
		tvPayeeValue1 = (TextView) findViewById(R.id.tvPayeeValue1);
		tvAmountValue1 = (TextView) findViewById(R.id.tvAmountValue1);
		tvErrorValue1 = (TextView) findViewById(R.id.tvErrorValue1);
		tvRefundStatusValue1 = (TextView) findViewById(R.id.tvRefundStatusValue1);

		tvTrnIDValue2 = (TextView) findViewById(R.id.tvTrnIDValue2);
		tvPayee2 = (TextView) findViewById(R.id.tvPayee2);
		tvPayeeValue2 = (TextView) findViewById(R.id.tvPayeeValue2);
		tvAmountValue2 = (TextView) findViewById(R.id.tvAmountValue2);
		tvErrorValue2 = (TextView) findViewById(R.id.tvErrorValue2);
		tvRefundStatusValue2 = (TextView) findViewById(R.id.tvRefundStatusValue2);

		tvTrnIDValue3 = (TextView) findViewById(R.id.tvTrnIDValue3);
		tvPayee3 = (TextView) findViewById(R.id.tvPayee3);
		tvPayeeValue3 = (TextView) findViewById(R.id.tvPayeeValue3);
		tvAmountValue3 = (TextView) findViewById(R.id.tvAmountValue3);
		tvErrorValue3 = (TextView) findViewById(R.id.tvErrorValue3);
		tvRefundStatusValue3 = (TextView) findViewById(R.id.tvRefundStatusValue3);

		// Kept local because it is only hidden when fewer than three entries arrive.
		TableRow trTransStatus3 = (TableRow) findViewById(R.id.trTransStatus3);
		trError1 = (TableRow) findViewById(R.id.trError1);
		trError2 = (TableRow) findViewById(R.id.trError2);
		trError3 = (TableRow) findViewById(R.id.trError3);
		trRefund1 = (TableRow) findViewById(R.id.trRefund1);
		trRefund2 = (TableRow) findViewById(R.id.trRefund2);
		trRefund3 = (TableRow) findViewById(R.id.trRefund3);

		statusPrefix = "";

		// Loaded once from assets and reused for all labels and for showErrorDialog.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		
		tvTransHeader.setTypeface(typeface);
		tvTrnID1.setTypeface(typeface);
		tvTrnID2.setTypeface(typeface);
		tvTrnID3.setTypeface(typeface);
		tvAmount1.setTypeface(typeface);
		tvAmount2.setTypeface(typeface);
		tvAmount3.setTypeface(typeface);
		tvPaymentDate.setTypeface(typeface);
		tvPaymentDateValue.setTypeface(typeface);
		tvPaymentMethod.setTypeface(typeface);
		tvPaymentMethodValue.setTypeface(typeface);
		tvError1.setTypeface(typeface);
		tvError2.setTypeface(typeface);
		tvError3.setTypeface(typeface);
		tvRefundStatus1.setTypeface(typeface);
		tvRefundStatus2.setTypeface(typeface);
		tvRefundStatus3.setTypeface(typeface);

		// values
		tvPayee1.setTypeface(typeface);
		tvPayeeValue1.setTypeface(typeface);
		tvAmountValue1.setTypeface(typeface);
		tvTrnIDValue1.setTypeface(typeface);
		tvErrorValue1.setTypeface(typeface);
		tvRefundStatusValue1.setTypeface(typeface);
		tvPayee2.setTypeface(typeface);
		tvPayeeValue2.setTypeface(typeface);
		tvAmountValue2.setTypeface(typeface);
		tvTrnIDValue2.setTypeface(typeface);
		tvErrorValue2.setTypeface(typeface);
		tvRefundStatusValue2.setTypeface(typeface);
		tvPayee3.setTypeface(typeface);
		tvPayeeValue3.setTypeface(typeface);
		tvAmountValue3.setTypeface(typeface);
		tvTrnIDValue3.setTypeface(typeface);
		tvErrorValue3.setTypeface(typeface);
		tvRefundStatusValue3.setTypeface(typeface);

		tvRefund.setTypeface(typeface);

		tvRechargeNow.setTypeface(typeface);

		// With no extras nothing is filled in and only the title is set.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			// A bad JSON string or any missing key throws, is swallowed here, and stops
			// processing; columns filled before the failure stay on screen.
			try {
				
				if (bundle.containsKey("jsonobj")) {
					String jsoncart = bundle.getString("jsonobj");
					JSONArray jsonArray = new JSONArray(jsoncart);

					// Hides unused columns: 1 entry hides columns 2 and 3, 2 entries hide column
					// 3, and 0 or 3+ entries hide nothing.
					switch (jsonArray.length()) {
					case 1:
						tvAmount2.setVisibility(View.GONE);
						tvAmount3.setVisibility(View.GONE);
						tvAmountValue2.setVisibility(View.GONE);
						tvAmountValue3.setVisibility(View.GONE);

						tvTrnID2.setVisibility(View.GONE);
						tvTrnID3.setVisibility(View.GONE);
						tvTrnIDValue2.setVisibility(View.GONE);
						tvTrnIDValue3.setVisibility(View.GONE);

						tvPayee2.setVisibility(View.GONE);
						tvPayee3.setVisibility(View.GONE);
						tvPayeeValue2.setVisibility(View.GONE);
						tvPayeeValue3.setVisibility(View.GONE);

						trTransStatus3.setVisibility(View.GONE);

						break;
					case 2:
						tvAmount3.setVisibility(View.GONE);
						tvAmountValue3.setVisibility(View.GONE);

						tvTrnID3.setVisibility(View.GONE);
						tvTrnIDValue3.setVisibility(View.GONE);

						tvPayee3.setVisibility(View.GONE);
						tvPayeeValue3.setVisibility(View.GONE);

						trTransStatus3.setVisibility(View.GONE);
					// Case 2 falls through into default, which only breaks.
					default:
						break;
					}

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						// getString throws when a key is absent, so every entry must carry all of
						// these keys.
						String MobileNo = jsonObject.getString("MobileNo");
						String EmailId = jsonObject.getString("EmailId");
						String PaymentId = jsonObject.getString("PaymentId");
						String TransactionID = jsonObject
								.getString("TransactionID");
						String ServiceID = jsonObject.getString("ServiceID");
						String ServiceName = jsonObject
								.getString("ServiceName");
						String ServiceProviderId = jsonObject
								.getString("ServiceProviderId");
						String ServiceProviderName = jsonObject
								.getString("ServiceProviderName");
						String Status = jsonObject.getString("Status");
						String GenerationDate = jsonObject
								.getString("GenerationDate");
						String DueDate = jsonObject.getString("DueDate");
						String BillNo = jsonObject.getString("BillNo");
						String Amount = jsonObject.getString("Amount");
						String TotalAmount = jsonObject
								.getString("TotalAmount");
						String CRNNo = jsonObject.getString("CRNNo");
						String PaymenMode = jsonObject.getString("PaymenMode");
						String Ref1 = jsonObject.getString("Ref1");
						String UserDisplayMessage = jsonObject
								.getString("UserDisplayMessage");
						String ActualErrorMessage = jsonObject
								.getString("ActualErrorMessage");
						String Ref4 = jsonObject.getString("Ref4");
						String PaymentModeId = jsonObject
								.getString("PaymentModeId");
						String UserId = jsonObject.getString("UserId");

						String ErrorType = jsonObject.getString("ErrorType");
						String WorkFlowCue = jsonObject.getString("WorkFlowCue");
						String AvailableBalance = jsonObject
								.getString("AvailableBalance");

						String TransactionDate = jsonObject
								.getString("TransactionDate");
						
						String retryID = jsonObject.getString("RetryID");
						
						// Written for each entry, so the last entry's payment mode and date are
						// the ones shown.
						tvPaymentMethodValue.setText(PaymenMode);
						tvPaymentDateValue.setText(TransactionDate);
						
						Customer c=new Customer();
						c.setEmailId(Ref1);
						
						// The cart is cleared and CART_ID removed on each pass through the loop.
						DatabaseHelper db = new DatabaseHelper(context);
						db.clearCart();
						AppUtils.removePref(context, "CART_ID");
						
						if (Status.equalsIgnoreCase("Success")) {
							hasSuccess = true;
							cartFooter.setVisibility(View.VISIBLE);
							// Refund is hidden on success only if no retryable failure came first;
							// e.g. [Success] hides it, while [Success, FAIL] or [FAIL, Success]
							// leave it visible.
							if (!hasFailure) {
								btnRefund.setVisibility(View.GONE);
							}
							transactionId = TransactionID;
							paymentId = PaymentId;
							userId = UserId;
						}
						// Failure is matched case-insensitively on "FAIL", and it counts only when
						// the workflow cue allows a retry or retry-or-refund.
						if (Status.equalsIgnoreCase("FAIL")
								&& (WorkFlowCue.equals(AppConstants.WORKFLOW_CUE_RETRY) || WorkFlowCue
										.equals(AppConstants.WORKFLOW_CUE_RETRY_OR_REFUND))) {
							hasFailure = true;
							cartFooter.setVisibility(View.VISIBLE);
							btnRefund.setVisibility(View.VISIBLE);
							tvRechargeNow.setText("Recharge");
							retryTransaction = new RetryInfo();
							retryTransaction.setTransactionId(TransactionID);
							retryTransaction.setServiceProviderName(ServiceProviderName);
							retryTransaction.setRef1(Ref1);
							retryTransaction.setRef4(Ref4);
							// The amount is stored before the decimal part is cut below, so
							// "150.50" stays "150.50" here.
							retryTransaction.setAmount(Amount);
							retryTransaction.setPaymentMode(PaymenMode);
							retryTransaction.setRetryId(retryID);
							retryTransaction.setWorkFlowCue(WorkFlowCue);
							retryTransaction.setErrorType(ErrorType);
							retryTransaction.setEmailId(EmailId);
							retryTransaction.setServiceId(ServiceID);

							// tvErrorReason becomes visible only in this branch, the same one that
							// creates retryTransaction, which its click handler reads.
							tvErrorReason.setText(UserDisplayMessage);
							tvErrorReason.setVisibility(View.VISIBLE);
						}
						TransactionResponse tr = new TransactionResponse();

						tr.setMobileNo(MobileNo);
						tr.setEmailId(EmailId);
						tr.setPaymentId(PaymentId);
						tr.setTransactionId(TransactionID);
						tr.setServiceId(ServiceID);
						tr.setServiceName(ServiceName);
						tr.setServiceProviderId(ServiceProviderId);
						tr.setServiceProviderName(ServiceProviderName);
						tr.setStatus(Status);
						tr.setGenerationDate(GenerationDate);
						tr.setDueDate(DueDate);
						tr.setBillNo(BillNo);
						
						// Drops the decimal part for display: "150.50" becomes "150". A lone "."
						// has no token, and the exception leaves Amount unchanged.
						try{
							
						if(Amount.contains(".")){
							Amount=new StringTokenizer(Amount,".").nextToken();
						  }
						}catch(Exception e){
							
						}
						
						tr.setAmount(Amount);
						tr.setTotalAmount(TotalAmount);
						tr.setCrnNo(CRNNo);
						tr.setPaymentMode(PaymenMode);
						tr.setRef1(Ref1);
						tr.setUserDisplayMessage(UserDisplayMessage);
						tr.setActualErrorMessage(ActualErrorMessage);
						tr.setRef4(Ref4);
						tr.setPaymentModeId(PaymentModeId);
						tr.setUserId(UserId);
						tr.setErrorType(ErrorType);
						tr.setWorkFlowCue(WorkFlowCue);
						tr.setAvailableBalance(AvailableBalance);
						// The stored date goes through AppUtils.toDatabaseDate, while the screen
						// shows the raw TransactionDate.
						tr.setTransactionDate(AppUtils.toDatabaseDate(TransactionDate));
						
						// Responses are saved locally only when the user is not logged in.
						if(!AppUtils.isLoggedIn(context)){
							db.saveTransactionResponse(tr);
						}


						// Error rows depend on exact, case-sensitive matches against the status
						// constants, unlike the equalsIgnoreCase checks above.
						if (!Status.equals(AppConstants.STATUS_SUCCESS)) {
							if (Status.equals(AppConstants.STATUS_FAILED)) {
								switch (i) {
								case 0:
									trError1.setVisibility(View.VISIBLE);
									break;
								case 1:
									trError2.setVisibility(View.VISIBLE);
									break;
								case 2:
									trError3.setVisibility(View.VISIBLE);
									break;
								default:
									break;
								}
							}
						}
						// Entries past index 2 fall through this switch and are not shown.
						switch (i) {
						case 0:
							tvPayee1.setText(ServiceProviderName);
							tvPayeeValue1.setText(Ref1);
							tvAmountValue1.setText("Rs. " + Amount);
							tvTrnIDValue1.setText(TransactionID);
							tvErrorValue1.setText(UserDisplayMessage);
							tvRefundStatusValue1.setText("");
							tvTransStatusValue1.setText(Status);
							firstTransactionId = TransactionID;
							break;
						case 1:
							tvPayee2.setText(ServiceProviderName);
							tvPayeeValue2.setText(Ref1);
							tvAmountValue2.setText("Rs. " + Amount);
							tvTrnIDValue2.setText(TransactionID);

							tvErrorValue2.setText(UserDisplayMessage);
							tvRefundStatusValue2.setText("");
							tvTransStatusValue2.setText(Status);
							break;
						case 2:
							tvPayee3.setText(ServiceProviderName);
							tvPayeeValue3.setText(Ref1);
							tvAmountValue3.setText("Rs. " + Amount);
							tvTrnIDValue3.setText(TransactionID);
							tvErrorValue3.setText(UserDisplayMessage);
							tvRefundStatusValue3.setText("");
							tvTransStatusValue3.setText(Status);
							break;
						}
						
						
					}
				}
			} catch (Exception ex) {
			}
		}
		// statusPrefix is always empty here, so the title reads " Payment Status" with a leading
		// space.
		actionBar.setTitle(statusPrefix + " Payment Status");
	}

	/**
	 * Shows a message in a borderless dialog built from errorcode_dialog, using the shared
	 * typeface.
	 */
	public void showErrorDialog(String s) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater factory = getLayoutInflater();
		final View raiseErrorDialog = factory.inflate(
				R.layout.errorcode_dialog, null);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tvToastMsg = (TextView) raiseErrorDialog
				.findViewById(R.id.tvErrorCode);
		tvToastMsg.setText(s);
		tvToastMsg.setTypeface(typeface);
		dialog.setContentView(raiseErrorDialog);
		dialog.show();

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	/**
	 * Activity.navigateUpTo exists from API 16, hence the annotation; the override adds the same
	 * exit animation as finish.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean afterFinish = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return afterFinish;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The amount comes from the last retryable failure's RetryInfo, before its decimal part
		// was cut.
		case R.id.tvErrorReason:
			showErrorDialog("The failed amount of Rs. "+retryTransaction.getAmount()+" is safe with us. "
					+ "You can use this to recharge again in next 10 minutes or opt for a refund.");
			break;
		case R.id.btnRechargeNow:
			// After a retryable failure the button opens RechActivity with the RetryInfo and
			// closes this screen.
			if(hasFailure){
				Intent recharge = new Intent(TransactionCartActivity.this,
						RechActivity.class);
				recharge.putExtra("intabno", 1);
				recharge.putExtra("outtabno", 1);
				recharge.putExtra("source", "walletmode");
				recharge.putExtra("retryMode", retryTransaction);
				startActivity(recharge);
				finish();
			}else{
			// All three ids are set only in the success branch, so this path needs at least one
			// successful entry.
			if (userId.length() > 0 && transactionId.length() > 0
					&& paymentId.length() > 0) {
				// Clickability is turned off so later taps do nothing; nothing in this class turns
				// it back on.
				btnRechargeNow.setClickable(false);
				Intent intent = new Intent(TransactionCartActivity.this,
						CouponGridViewActivity.class);
				intent.putExtra("transactionID", transactionId);
				intent.putExtra("paymentID", paymentId);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
			}
			break;
		case R.id.btnRefund:
			// This branch only changes the UI: it shows the message and hides the footer and the
			// error reason.
			showErrorDialog("We have initiated your refund. "
					+ "You will get your money back depending on your bank's timelines.");
			cartFooter.setVisibility(View.GONE);
			tvErrorReason.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are inflated here, and their visibility is decided in onPrepareOptionsMenu.
		getMenuInflater().inflate(R.menu.share, menu);
		super.onCreateOptionsMenu(menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.action_share:
			// Share and download both use the first entry's id, and only act after at least one
			// success.
			if (hasSuccess) {
				shareReceipt(firstTransactionId);
			}
			break;
		case R.id.action_download:
			if (hasSuccess) {
				ReceiptDownloadTask task = new TransactionCartActivity.ReceiptDownloadTask(
						context);
				task.execute(new String[] { AppUtils.receiptUrl, firstTransactionId, "1" });
			}
			break;
		// The Up button behaves like Back rather than going to a parent activity.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// On success only share and download are turned visible; otherwise action_set is hidden
		// along with them.
		if (hasSuccess) {
			final MenuItem miShare = menu
					.findItem(R.id.action_share);
			miShare.setVisible(true);
			final MenuItem miDownload = menu
					.findItem(R.id.action_download);
			miDownload.setVisible(true);

		} else {
			final MenuItem miNav = menu.findItem(R.id.action_set);
			miNav.setVisible(false);
			final MenuItem miShare = menu
					.findItem(R.id.action_share);
			miShare.setVisible(false);
			final MenuItem miDownload = menu
					.findItem(R.id.action_download);
			miDownload.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}
}
