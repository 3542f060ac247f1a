/*
 * Shows the details of one payment passed in as a serialized Transaction2 under "reportsDTO", and
 * styles the screen by that payment's status (success, pending or under process, failed). onCreate
 * stores the status code in the status field, and onClick later branches on it. A successful
 * payment offers a day-count reminder dialog, whose request ReminderTask posts and
 * handleReminderResponse reports. A pending payment offers a status re-check through
 * StatusCheckTask, which restyles the screen and updates the local database. The options menu
 * downloads the receipt PDF to a fixed file with ReceiptDownloadTask and shares that file once it
 * exists; all three tasks show and dismiss the one shared progressDialog field.
 */
package com.dortalio.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.model.Receipt;
import com.dortalio.model.Transaction2;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that onCreate can register this activity on the reminder, coupon
 * and both call views, and onClick then routes each tap by view id.
 */
public class TransactionDetails extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Both context and activity are set to this activity in onCreate; the tasks, dialogs and
	 * database helpers use context.
	 */
	private Context context;
	private LinearLayout couponLayout,shareLayout,pdfDownloadLayout,remindLayout;
	private ImageView freeCouponIcon,shareIcon,downloadPdfIcon,reminderIcon,billerIcon;
	private TextView freeCouponText,shareText,downloadPdfText,reminderText;
	private TextView transHeader;
	private TextView trnIdLabel,trnIdValue,payeeLabel,payeeValue,amountLabel,amountValue,paymentMethodLabel,paymentMethodValue,refundStatusLabel,refundStatusValue,customerText;
	private ActionBar actionBar;
	Typeface typeface;
	TextView reasonLabel,reasonValue;
	Activity activity;
	
	/**
	 * Shared by all three tasks: each task assigns a new dialog in onPreExecute, so the field
	 * always refers to the dialog shown most recently.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Set only by ReceiptDownloadTask, so receiptFile stays null until a download has run in this
	 * activity instance; the share menu item checks for that.
	 */
	File receiptFile,receiptDir;
	
	// Variables to Hold Status Data
	// 1 success, 2 pending, 3 failed
	int status;
	
	/**
	 * The reminder day count. showRemindDialog resets it to 1 each time it opens, and it is sent
	 * as NoOfDay and shown in the success alert.
	 */
	int days = 0;
	String note = "";
	/**
	 * Holds "" when the transaction id is null or the literal text "null"; it feeds the status
	 * check, the coupon screen and the receipt download.
	 */
	String transactionId = "";
	String paymentId = "";
	String userId = "";
	/**
	 * Filled in onCreate from the Transaction2; mobileNo is taken from getAccDetails.
	 */
	String billAmount,billerId,emailId,mobileNo;
	
	@Override
	public void finish() {
		 // The custom animation pair is applied right after super.finish so that it replaces the
		 // default exit transition for this close.
		 super.finish();
		 // override transitions to skip the standard window animations
		 overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// 100 is the request code that both call branches in onClick pass. Whatever the result, no
		// call is placed here; a granted permission only lets the next tap on a call view go
		// straight to ACTION_CALL.
		switch (requestCode) {
			// When request is cancelled, the results array are empty
			case 100: {

				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)|| (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_PHONE_STATE"))) {

				}
			}
		}
	}
	
	/**
	 * Posts the reminder request off the UI thread. As an inner class it reads the activity's days
	 * and bill fields when doInBackground runs, and onPostExecute then dismisses the dialog and
	 * reports the result on the UI thread.
	 */
	class ReminderTask extends AsyncTask<String, Object, String> {

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			handleReminderResponse(result);
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			return submitRequest(params);
		}


		@Override
		protected void onPreExecute() {

			// The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);

			super.onPreExecute();
		}
		
		protected String submitRequest(String... params) {
			// Any exception, a network failure included, leaves res as "", which
			// handleReminderResponse treats as an error and answers with an alert.
			String res = "";
			
			try {
				// sending reminder values
				Receipt entity = new Receipt();
				// Receipt is used here only as a carrier. referenceId holds the request code
				// "1123", which buildRequestJson writes as the header Code, and the other setters
				// hold the bill amount, biller id, email, mobile number, day count and user id in
				// the order buildRequestJson reads them back. The ""+ prefix turns a null into the
				// text "null", and turns days 3 into "3".
				entity.setReferenceId("1123");
				entity.setCustomerName(billAmount);
				entity.setAmount(""+billerId);
				entity.setDate(""+emailId);
				entity.setStatus(mobileNo);
				entity.setMethod(""+days);
				entity.setNote(userId);
				
				String request = buildRequestJson(entity);
				res = ServerClient.postString(request);
				
			} catch (Exception ex) {
			}

			return res;
		}
	}
	
	/**
	 * Sends the transaction id with request code "1116", then applies the returned status to the
	 * header views and to the local database.
	 */
	private class StatusCheckTask extends AsyncTask<String, Object, String> {

		protected String requestStatus(String... params) {
			String res = "";
			try {
				// sending values
				String request = "{\"RequestHeader\": { \"Code\": \"1116\"},";
				// The JSON is built by string concatenation, so params[0] goes between the quotes
				// as it is; an empty transactionId sends "TransactionId": "".
				request+="\"RequestBody\":{\"TransactionId\": \""+params[0]+"\"}}";
				
				res = ServerClient.postString(request);

			} catch (Exception ex) {
			}

			return res;
		}

		protected void processStatusResponse(String response) {
			// The dialog is dismissed first, so it closes even when the parsing below throws and
			// the exception is swallowed.
			progressDialog.dismiss();
			String respCode = "-2";
			String amount = "", biller = "", billerImgPath = "", date = "";
			String id = "", transactionStatus = "", statusId = "", refundStatus = "";
			String tranNumber = "0";

			String userId = "";
			try {
				// A response of 5 characters or fewer, including "" from a failed request, leaves
				// the screen unchanged; a null response throws inside the try and is ignored the
				// same way.
				if (response.length() > 5) {
					JSONObject jobject = new JSONObject(response);
					JSONObject header = jobject.getJSONObject("ResponseHeader");
					respCode = header.getString("Code");
					// Only a header Code of "0" is processed; any other code leaves the screen as
					// it was.
					if (respCode.equals("0")) {
						JSONArray array = jobject.getJSONArray("ResponseBody");

						if (!array.equals("")) {
							// Each element restyles the same views, so when the array holds
							// several entries, the last one's values are the ones left on screen.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								amount = object.getString("Amount");
								biller = object.getString("Biller");
								billerImgPath = object.getString("BillerImagepath");
								date = object.getString("Date");
								id = object.getString("ID");
								String img = object.getString("Imagepath");
								refundStatus = object.getString("Refundstatus");
								
								statusId = object.getString("StatusId");
								// Local rows are keyed by this screen's transactionId. getString
								// on the next line still throws when TransactionNumber is missing,
								// and that abandons the rest of the parsing.
								tranNumber = transactionId;
								object.getString("TransactionNumber");
								
								transactionStatus = object.getString("Transactionstatus");

								userId = object.getString("UserId");
								
								// The status text is compared without regard to case. Any other
								// value, such as a still-pending status, leaves the header
								// untouched, but the refund status below is still applied.
								if (transactionStatus.equalsIgnoreCase("Success")) {
									billerIcon.setImageResource(R.drawable.sucessfull_transaction_icon);
									transHeader.setText("Transaction Successful !");
									customerText.setVisibility(View.INVISIBLE);
									actionBar.setTitle(" Payment Successful");
									DatabaseHelper helper = new DatabaseHelper(context);

									// Logged-in users' rows go through updateReportStatus and
									// guests' rows through updateTransactionStatus, with the same
									// status text and key.
									if(AppUtils.isLoggedIn(context)){
										helper.updateReportStatus("SUCCESS",tranNumber);
									}else{
										helper.updateTransactionStatus("SUCCESS",tranNumber);
									}
								} else if (transactionStatus.equalsIgnoreCase("Fail")) {
									billerIcon.setImageResource(R.drawable.failed_transaction_icon_small);
									transHeader.setTextColor(Color.RED);
									transHeader.setText("Transaction Failed !");
									actionBar.setTitle(" Payment Failed");
									DatabaseHelper helper = new DatabaseHelper(context);

									if(AppUtils.isLoggedIn(context)){
										helper.updateReportStatus("FAIL",tranNumber);
									}else{
										helper.updateTransactionStatus("FAIL",tranNumber);
									}
									
									customerText.setVisibility(View.VISIBLE);
								}
								
								// Refund text is shown only when it is longer than one character,
								// so "" or a single character keeps the refund views hidden.
								if(refundStatus.length() > 1){
									refundStatusLabel.setVisibility(View.VISIBLE);
									refundStatusValue.setVisibility(View.VISIBLE);refundStatusValue.setText(refundStatus);
								}

							}

						}
						
					}
				}
			} catch (Exception ex) {

			}
		}

		@Override
		protected String doInBackground(String... params) {
			return requestStatus(params);
		}

		@Override
		protected void onPostExecute(String result) {
			processStatusResponse(result);
		}

		@Override
		public void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}
	
	/**
	 * Returns true only when the response header Code is "0". A null or blank result shows the
	 * error alert and returns false. A missing header returns false without an alert. A missing
	 * Code or Message key throws, which is
	 * caught and gives false with no alert either.
	 */
	public boolean handleReminderResponse(String result){
		boolean isSuccess = false;
		try{

			if(result != null && !result.trim().equals("")){
				
				JSONObject jobject = new JSONObject(result);
				if(jobject == null || !jobject.has("ResponseHeader")){
					isSuccess = false;
					return isSuccess;
				}

				JSONObject header = (JSONObject) jobject.get("ResponseHeader");
				// header.get returns an Object, and appending "" turns it into a string, so a
				// numeric 0 Code also matches "0".
				String code = header.get("Code") + "";
				String message = header.get("Message") + "";

				if(code != null && code.trim().equals("0")){
					isSuccess = true;
					// The alert reports the days field as it stands when the response arrives.
					AppUtils.showAlert(TransactionDetails.this, "Reminder is set for "+days+" days", "Thank You !", false);
					
				}else{
					AppUtils.showAlert(TransactionDetails.this, "Sorry could not set Reminder", "Error !", false);
					isSuccess = false;
				}

			}else{
				AppUtils.showAlert(TransactionDetails.this, "Sorry could not set Reminder", "Error !", false);
				isSuccess = false;
			}

		}catch(Exception ex){
			isSuccess = false;
		}

		return isSuccess;
	}
	
	/**
	 * Builds the reminder request: the Receipt's referenceId becomes the header Code, and its
	 * other getters fill the body keys BillAmount, BillerId, EmailId, MobileNo, NoOfDay and
	 * UserId. A null getter value leaves its key out, because JSONObject.put with null removes the
	 * mapping. The result is serialized even if an exception stops the filling part-way.
	 */
	public String buildRequestJson(Receipt entity){
		
		JSONObject jobject = new JSONObject();
		try{
			JSONObject header = new JSONObject();// Request Header
			header.put("Code", entity.getReferenceId());
			// The Settings.Secure ANDROID_ID is what gets sent under the IMEINo key.
			String uniqueDeviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
			header.put("IMEINo", uniqueDeviceId);
			jobject.put("RequestHeader", header);

			JSONObject body = new JSONObject();// Request Body
			body.put("BillAmount", entity.getCustomerName());
			body.put("BillerId", entity.getAmount());
			body.put("EmailId", entity.getDate());
			body.put("MobileNo", entity.getStatus());
			body.put("NoOfDay", entity.getMethod());
			body.put("UserId", entity.getNote());
			jobject.put("RequestBody", body);
		}catch(Exception ex){

		}

		String result = jobject.toString();
		return result;
	}
	
	/**
	 * Builds a dialog from custom_dialog, starts the day count at 1, sets the initial arrow state
	 * and attaches the down, up and Apply listeners. The Apply listener also receives the dialog.
	 */
	public void showRemindDialog(){
		  final Dialog dialog = new Dialog(context);
			View subView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
		    dialog.setTitle("Remind me after");
		    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));

		    LinearLayout btnApply = (LinearLayout)subView.findViewById(R.id.btnApplyLayout);
		    ImageView down = (ImageView) subView.findViewById(R.id.ivDownArrow);
		    TextView tvNo = (TextView) subView.findViewById(R.id.tvNo);
		    TextView btnText = (TextView) subView.findViewById(R.id.tvApply);
		    ImageView up = (ImageView) subView.findViewById(R.id.ivUpArrow);
		    
		    String currentString = "1 Day";
		    // Parses the leading number out of "1 Day": substring(0, indexOf("Day")) gives "1 ",
		    // and trim gives 1, so days always starts at 1.
		    days = Integer.parseInt(currentString.substring(0, currentString.indexOf("Day")).trim());
		    // The label reads "1 Day " for one day and "N Days" for any other count, for example
		    // "3 Days".
		    tvNo.setText(days +(days == 1 ? " Day " : " Days"));
		    

			// With days starting at 1, only the first branch runs here: the down arrow is disabled
			// and the up arrow enabled. The >= 10 branch covers the upper end of the range these
			// checks imply.
			if(days <= 1){
				down.setClickable(false);
				up.setClickable(true);
			}
			
			else if(days >= 10){
				up.setClickable(false);
				down.setClickable(true);
			}

		   dialog.setContentView(subView);
		   dialog.show();
		   
		   // The listeners receive this activity and the same arrow and label views, so they can
		   // change days and the views after the dialog is already showing.
		   down.setOnClickListener(new TransactionDecrementListener(this, down, up, tvNo));
		   up.setOnClickListener(new TransactionIncrementListener(this, down, up, tvNo));
		   btnApply.setOnClickListener(new TransactionRetryListener(this, dialog));
		  

	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		// Up navigation gets the same exit animation pair as finish.
		boolean isSuccess = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
		return isSuccess;
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnRemindLayout:
			
			// status was set in onCreate. Failed and unmatched statuses ignore the tap, and for
			// failed payments onCreate already hides remindLayout.
			switch (status) {
			case 1:// success
				showRemindDialog();
				break;
			case 2:// pending
				// A status check starts only when the network check passes.
				if(AppUtils.isNetworkAvailableWithToast(context))
					new StatusCheckTask().execute(transactionId);
				break;
			case 3:// failed
				break;

			default:
				break;
			}
			break;
		case R.id.couponLLayout:
			// The coupon screen receives the transaction, payment and user ids under the keys
			// transactionID, paymentID and userId.
			Intent cuopon = new Intent(this,CouponGridViewActivity.class);
			cuopon.putExtra("transactionID", transactionId);
			cuopon.putExtra("paymentID", paymentId);
			cuopon.putExtra("userId", userId);
			startActivity(cuopon);
			
			break;
		case R.id.ivCall:
				// The runtime permission check runs only on Marshmallow or later; on older
				// versions the call is placed directly. Both rationale branches make the same
				// request, with code 100.
				if(AppUtils.isMarshmallowOrAbove()){
					int readPhonePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE);
					
					if (readPhonePermission != PackageManager.PERMISSION_GRANTED) {
								if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)) {
									ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.CALL_PHONE },100);
								} else {
									ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.CALL_PHONE },100);
								}
							} else {
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:+915550100100"));
								startActivity(intent);	
							}
					
				}else{
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:+915550100100"));
					startActivity(intent);
					
				}
				
				
			break;
		// The customer-care row follows the same permission-then-call flow as ivCall.
		case R.id.llCustomerCareNo:
				if(AppUtils.isMarshmallowOrAbove()){
					int readPhonePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE);
					
					if (readPhonePermission != PackageManager.PERMISSION_GRANTED) {
								if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)) {
									ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.CALL_PHONE },100);
								} else {
									ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.CALL_PHONE },100);
								}
							} else {
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:+915550100100"));
								startActivity(intent);	
							}
					
				}else{
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:+915550100100"));
					startActivity(intent);
					
				}
			break;
		default:
			break;
		}

	}
	
	/**
	 * The activity cannot show anything without a Transaction2 under "reportsDTO": the status
	 * branches dereference transaction2 whatever the bundle held.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// APPLY THEME
		AppUtils.applyTheme(this);
		setContentView(R.layout.transaction_details);

		context = this;
		activity = this;
		// Sets the entry animation; finish and navigateUpTo set the matching exit pair.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,R.anim.activity_transition_fade_out_prev);
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		note = "";

		transHeader = (TextView) findViewById(R.id.tvTransHeader);
		customerText = (TextView) findViewById(R.id.tvCustomerText);

		couponLayout = (LinearLayout) findViewById(R.id.couponLLayout);
		shareLayout = (LinearLayout) findViewById(R.id.shareLLayout);
		pdfDownloadLayout = (LinearLayout) findViewById(R.id.pdfDownloadLLayout);
		remindLayout = (LinearLayout) findViewById(R.id.btnRemindLayout);
		LinearLayout supportLayout = (LinearLayout) findViewById(R.id.llSupport);
		
		LinearLayout llCustomerCareNo = (LinearLayout) findViewById(R.id.llCustomerCareNo);
		llCustomerCareNo.setOnClickListener(this);

		trnIdLabel = (TextView) findViewById(R.id.tvTrnID);
		trnIdValue = (TextView) findViewById(R.id.tvTrnIDValue);

		payeeLabel = (TextView) findViewById(R.id.tvPayee);
		payeeValue = (TextView) findViewById(R.id.tvPayeeValue);

		amountLabel = (TextView) findViewById(R.id.tvAmount);
		amountValue = (TextView) findViewById(R.id.tvAmountValue);

		paymentMethodLabel = (TextView) findViewById(R.id.tvPaymentMethod);
		paymentMethodValue = (TextView) findViewById(R.id.tvPaymentMethodValue);
		
		refundStatusLabel = (TextView) findViewById(R.id.tvRefundStatus);
		refundStatusValue = (TextView) findViewById(R.id.tvRefundStatusValue);

		freeCouponText = (TextView) findViewById(R.id.tvFreeCoupon);
		shareText = (TextView) findViewById(R.id.tvShare);
		downloadPdfText = (TextView) findViewById(R.id.tvDownloadPDF);
		reminderText = (TextView) findViewById(R.id.tvReminder);
		
		TextView tvUnderMsg = (TextView) findViewById(R.id.tvUnderMsg);

		TextView tvCustomerCareNo = (TextView) findViewById(R.id.tvCustomerCareNo);
		TextView tvCustomerCare = (TextView) findViewById(R.id.tvCustomerCare);
		
		freeCouponIcon = (ImageView) findViewById(R.id.ivFreeCoupon);
		shareIcon = (ImageView) findViewById(R.id.ivShare);
		downloadPdfIcon = (ImageView) findViewById(R.id.ivDownloadPDF);
		reminderIcon = (ImageView) findViewById(R.id.ivReminder);
		billerIcon = (ImageView) findViewById(R.id.ivBiller);
		ImageView ivCall = (ImageView) findViewById(R.id.ivCall);
		
		reasonValue = (TextView) findViewById(R.id.tvReasonValue);
		reasonLabel = (TextView) findViewById(R.id.tvReason);
		
		paymentMethodValue.setText("");
		freeCouponText.setText("Select Free Coupon");
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");

		ivCall.setOnClickListener(this);
		remindLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		
		
		String serviceId = "";
		Bundle bundle = getIntent().getExtras();
		Transaction2 transaction2 = null;

		String title = "Transaction";
		// Service ids "100", "101" and "200" switch the title word to "Recharge", giving for
		// example "Recharge Successful".
		if (bundle != null && bundle.containsKey("reportsDTO") && bundle.getSerializable("reportsDTO") != null) {
			transaction2 = (Transaction2) bundle.getSerializable("reportsDTO");
			DatabaseHelper helper = new DatabaseHelper(context);
			String billerId = transaction2.getBillerId();
			serviceId = helper.getServiceId(billerId);
			if(serviceId.equals("100") || serviceId.equals("101") || serviceId.equals("200") ){
				title = "Recharge";
			}
			Log.d("Dortalio", transaction2.getResolutionTime() + " " + transaction2.getReason());
		}

		// The status is compared without regard to case. Pending and under process both map to 2.
		// A status matching none of the branches leaves status at 0, so the reminder tap does
		// nothing.
		if (transaction2.getStatus().equalsIgnoreCase("Success")) {
			status = 1;
			
			billerIcon.setImageResource(R.drawable.sucessfull_transaction_icon);
			transHeader.setText("Transaction Successful!");
			customerText.setVisibility(View.INVISIBLE);
			actionBar.setTitle(title+" Successful");
			reminderText.setText("Set Reminder");
			supportLayout.setVisibility(View.GONE);
		} else if (transaction2.getStatus().equalsIgnoreCase(AppConstants.STATUS_PENDING)) {
			status = 2;
			
			billerIcon.setImageResource(R.drawable.pending_transaction_icon);
			transHeader.setText("Transaction Under Process!");
			transHeader.setTextColor(Color.DKGRAY);
			actionBar.setTitle(title + " Pending");
			reminderText.setText("Check Latest Status");
			customerText.setVisibility(View.INVISIBLE);
			couponLayout.setVisibility(View.GONE);
			tvUnderMsg.setVisibility(View.VISIBLE);
			
			
		} else if (transaction2.getStatus().equalsIgnoreCase("Fail")) {
			status = 3;
			
			billerIcon.setImageResource(R.drawable.failed_transaction_icon_small);
			remindLayout.setVisibility(View.GONE);
			transHeader.setTextColor(Color.RED);
			transHeader.setText("Transaction Failed!");
			actionBar.setTitle(title+"  Failed");
			couponLayout.setVisibility(View.GONE);
			customerText.setVisibility(View.VISIBLE);
		} else if (transaction2.getStatus().equalsIgnoreCase(AppConstants.STATUS_UNDER_PROCESS)) {
			status = 2;// pending
			
			billerIcon.setImageResource(R.drawable.pending_transaction_icon);
			transHeader.setText("Transaction Under Process !");
			transHeader.setTextColor(Color.DKGRAY);
			actionBar.setTitle(title + " Pending");
			reminderText.setText("Check Latest Status");
			customerText.setVisibility(View.INVISIBLE);
			couponLayout.setVisibility(View.GONE);
			tvUnderMsg.setVisibility(View.VISIBLE);
		}

		// A null id and the literal text "null" both become "", so the id label and the requests
		// never show "null".
		transactionId = transaction2.getTransactionId() == null || transaction2.getTransactionId().equals("null") ? "" : transaction2.getTransactionId();
		paymentId = transaction2.getPaymentId();
		userId = transaction2.getUserId();
		
		billAmount = transaction2.getAmount();
		billerId = transaction2.getBillerId();
		emailId = transaction2.getEmailId();
		mobileNo = transaction2.getAccDetails();

		// For logged-in users, the resolution time is shown in the refund status views, and the
		// reason is shown unless it is "" or "NA".
		if(AppUtils.isLoggedIn(context)){
			if(!transaction2.getResolutionTime().equalsIgnoreCase("")){
				refundStatusLabel.setVisibility(View.VISIBLE);refundStatusValue.setText(transaction2.getResolutionTime());
				refundStatusValue.setVisibility(View.VISIBLE);
			}
			if(!transaction2.getReason().equalsIgnoreCase("") && !transaction2.getReason().equalsIgnoreCase("NA")){
				reasonLabel.setVisibility(View.VISIBLE);reasonValue.setVisibility(View.VISIBLE);
				reasonValue.setText(transaction2.getReason());
			}
			
		}

		// if userId or email is empty, fall back to the logged-in user's values
		if(AppUtils.isLoggedIn(context)){
			// Only an empty string triggers the fallback; a null userId or emailId stays null.
			if(userId != null && userId.equals(""))
			userId = AppUtils.getUserId(context);
			
			if(emailId != null && emailId.equals(""))
			emailId = AppUtils.getEmailId(context);
		}
		

		trnIdValue.setText(transactionId);
		
		// Logged-in users see the service provider name in place of the payee label.
		if(AppUtils.isLoggedIn(context)){
			payeeLabel.setText(transaction2.getServiceProviderName());
		}
		payeeValue.setText(transaction2.getAccDetails());
		paymentMethodValue.setText(transaction2.getPaymentMode());

		
		// Guests' amounts get ".00" appended, so "150" shows as "₹  150.00"; logged-in amounts are
		// shown as stored.
		if(AppUtils.isLoggedIn(context)){
			amountValue.setText("\u20B9" + "  " +transaction2.getAmount());
		}else{
			amountValue.setText("\u20B9" + "  " + transaction2.getAmount() + ".00");
		}
		

		// setting fonts
		tvCustomerCareNo.setTypeface(typeface);
		tvCustomerCare.setTypeface(typeface);
		transHeader.setTypeface(typeface);
		trnIdLabel.setTypeface(typeface);
		trnIdValue.setTypeface(typeface);
		payeeLabel.setTypeface(typeface);
		payeeValue.setTypeface(typeface);
		amountLabel.setTypeface(typeface);
		amountValue.setTypeface(typeface);
		paymentMethodLabel.setTypeface(typeface);
		paymentMethodValue.setTypeface(typeface);
		freeCouponText.setTypeface(typeface);
		customerText.setTypeface(typeface);
		shareText.setTypeface(typeface);
		downloadPdfText.setTypeface(typeface);
		reminderText.setTypeface(typeface);
		reasonLabel.setTypeface(typeface);
		reasonValue.setTypeface(typeface);
		refundStatusLabel.setTypeface(typeface);
		refundStatusValue.setTypeface(typeface);
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The share menu supplies the action_download and action_share items handled below.
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {



		// Home acts like back, and back finishes the activity by default, so the exit animation in
		// finish applies.
		case android.R.id.home:
			onBackPressed();
			
			
			break;
			
			case R.id.action_download:
				// Posts transactionId to AppUtils.receiptUrl; a successful download opens the PDF.
				new ReceiptDownloadTask(context).execute(AppUtils.receiptUrl, transactionId);
			break;
			case R.id.action_share:
				if(receiptFile != null){
					if(receiptFile.exists()){
						final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					    emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					    emailIntent.setType("application/pdf");
					    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(receiptFile));
					    context.startActivity(emailIntent);
					}else{
						Toast.makeText(context, "Please download  Receipt first", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, "Please download  Receipt first", Toast.LENGTH_SHORT).show();
				}
				
						
					
			break;
			
			
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
	/**
	 * Downloads the receipt to a fixed file. It returns "1" on success, "0" on a non-200 response,
	 * the exception text on failure, and null when cancelled.
	 */
	private class ReceiptDownloadTask extends AsyncTask<String, Object, String>{

		private Context context;
		
		
		public ReceiptDownloadTask(Context ctx) {
			this.context = ctx;
		}
		
		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			
			// A cancelled task goes to onCancelled instead, so result is not null here. Any result
			// other than "1" opens nothing and only dismisses the dialog.
			if (result.equals("1") && receiptFile.exists()) {
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(Uri.fromFile(receiptFile),"application/pdf");
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				 Intent intent = Intent.createChooser(pdfIntent, "Open File");
			        // When no app can handle the chooser intent, the exception is caught and a
			        // toast shows instead.
			        try {
			            context.startActivity(intent);
			        } catch(Exception e) {
			            Toast.makeText(context, "Sorry! Receipt is not available", Toast.LENGTH_SHORT).show();
			        }
			}

			progressDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {

			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				URL url = new URL(params[0]);
				connection = (HttpURLConnection) url.openConnection();
				// Reads time out after 10 seconds and connection attempts after 15 seconds.
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(15000);
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				
				// The body is form-encoded, with the id URL-encoded as UTF-8.
				String post = "transactionId=" + URLEncoder.encode(params[1], "UTF-8");

				  // getOutputStream already opens the connection, so the connect call after the
				  // body is written has no further effect.
				  DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
				  writer.writeBytes(post);
				  writer.flush();
				  writer.close();
				  
				// connect
				connection.connect();

				// expect HTTP 200 OK, so we don't mistakenly save error report
				// instead of the file
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					// A non-200 response returns before any file is touched, so a receipt saved
					// earlier stays in place.
					return "0";
				}

				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int fileLength = connection.getContentLength();

				// download the file
				input = connection.getInputStream();
				
				// Always the same path, Dortalio/Receipt.pdf on external storage. Each download
				// overwrites the previous receipt. These fields are assigned on the background
				// thread.
				receiptDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dortalio");
				// mkdirs returns false when the directory already exists; the result is not
				// checked.
				receiptDir.mkdirs();
							
				receiptFile = new File(receiptDir,"Receipt.pdf");
				new FileOutputStream(receiptFile).close(); 
				//delete existing file before creating new
				if(receiptFile.exists()){
					receiptFile.delete();
				}
				output = new FileOutputStream(receiptFile);
				
				// Copies in 4096-byte chunks. Progress is published as a percentage, so 2048 of
				// 8192 bytes gives 25; it is published only when the server reported a length.
				byte data[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// stop if the task was cancelled
					if (isCancelled()) {
						input.close();
						return null;
					}
					total += count;
					// publishing the progress....
					if (fileLength > 0) // only if total length is known
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}
				
			} catch (Exception e) {
				// The exception text becomes the result, which onPostExecute treats as a failure.
				return e.toString();
			} finally {
				// Runs on every path, the early returns included: it closes both streams, ignores
				// close errors and disconnects.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}

				if (connection != null)
					connection.disconnect();
			}
			return "1";
		
		}
		
	}

}
