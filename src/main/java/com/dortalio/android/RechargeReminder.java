/*
 * Shows a grid of operator and DTH logos and a list of past transactions read from the local
 * database, and lets the user send a recharge reminder to the server. The list comes from one of
 * two database queries, chosen by whether the user is logged in, and row taps go to
 * RechargeReminderItemClickListener. showReminderDialog picks a day count from 1 to 30 into
 * reminderDays. SetReminderTask then reads that and the biller, mobile and transaction fields,
 * packs them into a Receipt, serialises it with buildRequestJson, posts it off the UI thread and
 * passes the reply to handleResponse, which shows the outcome as an alert.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.dortalio.adapter.TranGridAdapter;
import com.dortalio.adapter.TransactionAdapter;
import com.dortalio.model.ImageItem;
import com.dortalio.model.Receipt;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

public class RechargeReminder extends ActionBarActivity implements
		View.OnClickListener {
	private TransactionAdapter transactionAdapter;
	private ListView listView;
	/**
	 * Filled in onCreate from one of two database queries, depending on login state, and handed to
	 * the list adapter.
	 */
	List<Transaction2> transactions = null;
	Context context;
	private LinearLayout trendsLayout;
	private Bundle intentExtras;
	String menuTransStatus = "";
	private ActionBar actionBar;
	View emptyView;
	Typeface typeface;
	TextView messageLabel;
	Menu menu;
	/**
	 * Cleared to false in onCreate.
	 */
	boolean isLoaded;
	/**
	 * billAmount, billerId, mobileNo, userId and transactionId are read by SetReminderTask when it
	 * builds the request; userId is only used when the user is not logged in.
	 */
	String billerName;
	String billAmount;
	String billerId;
	String mobileNo;
	String userId;
	String transactionId;
	/**
	 * Set to 1 each time showReminderDialog opens, then sent as the day count and echoed in the
	 * success alert.
	 */
	int reminderDays = 0;
	int reminderCount = 0;
	/**
	 * Shared by SetReminderTask: shown in onPreExecute and dismissed in handleResult.
	 */
	ProgressDialog progressDialog;
	/**
	 * Writes each Receipt getter into a fixed JSON key: customer name becomes BillAmount, amount
	 * becomes BillerId, status becomes MobileNo, method becomes NoOfDay, note becomes UserId,
	 * email becomes PushMsg and mobile becomes TransactionId. The JSON is built by string
	 * concatenation, so values are inserted without escaping. If anything throws, the result is
	 * the empty string.
	 */
	public String buildRequestJson(Receipt receipt) {
		String result = "";

		try {
			// The device's ANDROID_ID is sent in the header as IMEINo, and the header code is
			// fixed at "1123".
			String deviceId = Settings.Secure.getString(
					this.getContentResolver(), Settings.Secure.ANDROID_ID);
			result = "{\"RequestHeader\": { \"Code\": \""
					+ "1123"
					+ "\", \"IMEINo\": \"" + deviceId + "\"}"
					+ ",\"RequestBody\":{" + "\"BillAmount\": \""
					+ receipt.getCustomerName() + "\"" + ",\"BillerId\": \""
					+ receipt.getAmount() + "\"" + ",\"EmailId\": \""
					+ AppUtils.getEmailId(context) + "\"" + ",\"MobileNo\": \""
					+ receipt.getStatus() + "\"" + ",\"NoOfDay\": \""
					+ receipt.getMethod() + "\"" + ",\"UserId\": \""
					+ receipt.getNote() + "\"" + ",\"PushMsg\": \""
					+ receipt.getEmail() + "\"" + ",\"TransactionId\": \""
					+ receipt.getMobile() + "\"" + "}}";

		} catch (Exception ex) {
		}
		return result.toString();
	}

	/**
	 * Returns true only when the reply's ResponseHeader has Code "0". Code "209" shows the
	 * server's own Message. Any other code, a null or blank reply, unparsable JSON or a header
	 * without Code or Message shows the generic error. A reply with no ResponseHeader returns
	 * false and shows no alert.
	 */
	public boolean handleResponse(String response) {

		boolean status = false;
		String errorMessage = "Sorry could not set Reminder";
		try {

			if (response != null && !(response.trim().equals(""))) {
				JSONObject json = new JSONObject(response);

				if (json != null && json.has("ResponseHeader")) {
					JSONObject header = (JSONObject) json.get("ResponseHeader");
					// Prefixing with "" turns a numeric code into text, so 0 and "0" both compare
					// equal to "0", and the result is never null.
					String errorCode = "" + header.get("Code");
					String serverMessage = "" + header.get("Message");

					if (errorCode != null
							&& errorCode.trim()
									.equals("0")) {
						status = true;

						// The day wording is singular only for exactly 1, so 1 gives "Reminder is
						// set for 1 Day " and 7 gives "Reminder is set for 7 Days".
						AppUtils.showAlert(
								this,
								"Reminder is set for "+reminderDays+(reminderDays==1?" Day ":" Days"),
								"", false);
					} else if (errorCode != null
							&& errorCode.trim().equals(
									"209")) {
						status = false;
						AppUtils.showAlert(this, serverMessage + "", "Error !",
								false);
					} else {
						status = false;
						AppUtils.showAlert(this, errorMessage, "Error !", false);
					}
				}
			} else {
				AppUtils.showAlert(this, errorMessage, "Error !", false);
			}
		} catch (Exception e) {
			AppUtils.showAlert(this, errorMessage, "Error !", false);

		}
		return status;
	}

	/**
	 * Raw AsyncTask. onPreExecute blocks the screen with a progress dialog, doInBackground posts
	 * the request, and onPostExecute dismisses the dialog before handing the reply to
	 * handleResponse.
	 */
	class SetReminderTask extends AsyncTask {

		/**
		 * The execute parameters are not read; every value comes from the activity's fields. On
		 * any exception the empty string is returned, which handleResponse reports as the generic
		 * error.
		 */
		protected String sendReminder(String... param) {
			String response = "";
			try {
				Receipt receipt = new Receipt();
				
				receipt.setReferenceId("1123");
				receipt.setCustomerName(billAmount);
				receipt.setAmount(""+billerId);
				receipt.setDate(""+billerName);
				receipt.setStatus(mobileNo);
				receipt.setMethod(""+reminderDays);
				// User id precedence: the logged-in user's id, then the userId field if it is
				// non-empty, otherwise "0".
				if (AppUtils.isLoggedIn(context)) {
					receipt.setNote(AppUtils.getUserId(context));
				} else {
					if ((userId != null && !(userId.equals("")))) {
						receipt.setNote(""+userId);
					} else {
						receipt.setNote("0");
					}
				}
				receipt.setEmail("Y");
				receipt.setMobile(transactionId);

				// Network call on the background thread; its reply becomes the task result passed
				// to onPostExecute.
				response = ServerClient.postString(buildRequestJson(receipt));
			} catch (Exception ex) {
			}
			return response;
		}

		protected void handleResult(String result) {
			// The dialog is dismissed before the alert is shown, so the alert is not hidden behind
			// the blocking progress dialog.
			progressDialog.dismiss();
			handleResponse(result);
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			return sendReminder((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user cannot leave the wait before the reply arrives.
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}

	}
	/**
	 * Plays the reverse of the slide-in animation that onCreate starts, so every way out of this
	 * screen animates back the same way.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);

	}

	/**
	 * Opens a dialog with up and down arrows for the day count. The arrow and Apply behaviour
	 * lives in the three listener classes, which receive this activity and the views they update.
	 */
	public void showReminderDialog() {

		final Dialog confirmDialog = new Dialog(context);
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.custom_dialog, null);
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_translight)));
		LinearLayout btnApply = (LinearLayout) dialogLayout.findViewById(R.id.btnApplyLayout);
		final ImageView btnDecrease = (ImageView) dialogLayout.findViewById(R.id.ivDownArrow);
		final TextView reminderTime = (TextView) dialogLayout.findViewById(R.id.tvNo);
		final TextView reminder24HourLabel = (TextView) dialogLayout.findViewById(R.id.tvApply);
		final ImageView btnIncrease = (ImageView) dialogLayout.findViewById(R.id.ivUpArrow);
		
		// the reminder starts at one day
		String captionTxt = "1 Day";
    	// The caption "1 Day" is cut before "Day" to give "1 ", trimmed to "1" and parsed, so
    	// reminderDays always restarts at 1 when the dialog opens.
    	captionTxt=captionTxt.substring(0,captionTxt.indexOf("Day"));
    	captionTxt=captionTxt.trim();
    	reminderDays = Integer.parseInt(captionTxt);
    	reminderTime.setText(""+reminderDays+(reminderDays==1?" Day ":" Days"));
    	// Disables the arrow at whichever limit the start value sits on (1 or 30). With the start
    	// value of 1, only the decrease arrow is disabled.
    	if(reminderDays<=1) {
    		btnDecrease.setClickable(false);
    		btnIncrease.setClickable(true);
    	} else if(reminderDays>=30) {
    		btnIncrease.setClickable(false);
    		btnDecrease.setClickable(true);
    	}
    	
		// The title-less window feature is requested before setContentView, because Dialog rejects
		// feature requests after content has been added.
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(dialogLayout);
		
		confirmDialog.show();
		
		// Listeners are attached after show(); this is still on the UI thread, so no tap can
		// arrive in between.
		btnDecrease.setOnClickListener(new ReminderDecreaseClickListener(this,btnDecrease, btnIncrease, reminderTime));
		btnIncrease.setOnClickListener(new ReminderIncreaseClickListener(this,btnDecrease, btnIncrease, reminderTime));
		btnApply.setOnClickListener(new ReminderLaterClickListener(this,confirmDialog));

	}

	/**
	 * Applies the same back animation as finish for up-navigation that goes through navigateUpTo.
	 */
	@TargetApi(16)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean result = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return result;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens RechActivity on tab 1 of both tab levels and finishes this screen so it is not
		// left on the back stack.
		case R.id.btnRecharge:
			Intent intent = new Intent(RechargeReminder.this,
					RechActivity.class);
			intent.putExtra("intabno", 1);
			intent.putExtra("outtabno", 1);
			startActivity(intent);
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.transactions_list);
		listView = (ListView) findViewById(R.id.listView);
		// context must be set here, before the typeface, the database helper and the dialogs use
		// it.
		context = this;
		emptyView = findViewById(R.id.emptyView);
		isLoaded = false;
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		trendsLayout = (LinearLayout) findViewById(R.id.btnViewTrendsLayout);
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");

		
		TextView rechargeTextView = (TextView) findViewById(R.id.tvRecharge);
		TextView paybillsTextView = (TextView) findViewById(R.id.tvPaybills);
		messageLabel = (TextView) findViewById(R.id.tvLabel1);

		LinearLayout rechargeButton = (LinearLayout) findViewById(R.id.btnRecharge);
		LinearLayout paybillsButton = (LinearLayout) findViewById(R.id.btnPayBills);
		paybillsButton.setVisibility(View.GONE);
		rechargeButton.setOnClickListener(this);
		
		
		// 17 logos, added in a fixed order with empty captions; the grid shows them in this order.
		ArrayList<ImageItem> imageItems=new ArrayList<ImageItem>();
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Set Recharge Reminder");

		Bitmap image1 = BitmapFactory.decodeResource(getResources(),R.drawable.vodafone_large);
		Bitmap image2 = BitmapFactory.decodeResource(getResources(),R.drawable.airtel_large);
		Bitmap image3 = BitmapFactory.decodeResource(getResources(),R.drawable.tata_docomo_large);

		Bitmap image4 = BitmapFactory.decodeResource(getResources(),R.drawable.aircel_large);
		Bitmap image5 = BitmapFactory.decodeResource(getResources(),R.drawable.idea_large);
		Bitmap image6 = BitmapFactory.decodeResource(getResources(),R.drawable.reliance_large);

		Bitmap image7 = BitmapFactory.decodeResource(getResources(),R.drawable.bsnl_large);
		Bitmap image8 = BitmapFactory.decodeResource(getResources(),R.drawable.mtnl_large);
		Bitmap image9 = BitmapFactory.decodeResource(getResources(),R.drawable.videcon_large);

		Bitmap image10 = BitmapFactory.decodeResource(getResources(),R.drawable.mts_large);
		
		
		Bitmap image11 = BitmapFactory.decodeResource(getResources(),R.drawable.loop_large);
		Bitmap image12 = BitmapFactory.decodeResource(getResources(),R.drawable.t24_large);
		Bitmap image13 = BitmapFactory.decodeResource(getResources(),R.drawable.big_uninor_logo);
		Bitmap image14 = BitmapFactory.decodeResource(getResources(),R.drawable.virgin_large);
		
		Bitmap image14a = BitmapFactory.decodeResource(getResources(),R.drawable.sun_direct);
		Bitmap image14b = BitmapFactory.decodeResource(getResources(),R.drawable.tata_sky);
		Bitmap image14c = BitmapFactory.decodeResource(getResources(),R.drawable.dish_tv);

		imageItems.add(new ImageItem(image1,""));
		imageItems.add(new ImageItem(image2,""));
		imageItems.add(new ImageItem(image3,""));

		imageItems.add(new ImageItem(image4,""));
		imageItems.add(new ImageItem(image5,""));
		imageItems.add(new ImageItem(image6,""));

		
		imageItems.add(new ImageItem(image7,""));
		imageItems.add(new ImageItem(image8,""));
		imageItems.add(new ImageItem(image9,""));

		imageItems.add(new ImageItem(image10,""));
		imageItems.add(new ImageItem(image11,""));
		imageItems.add(new ImageItem(image12,""));

		imageItems.add(new ImageItem(image13,""));
		imageItems.add(new ImageItem(image14,""));
		imageItems.add(new ImageItem(image14a,""));

		imageItems.add(new ImageItem(image14b,""));
		imageItems.add(new ImageItem(image14c,""));
		
		GridView gridViewTransaction=(GridView)findViewById(R.id.gridViewTransaction);
		
		gridViewTransaction.setAdapter(new TranGridAdapter(this,imageItems,R.layout.tran_grid_row));
		
		messageLabel.setText(" You have No Recharges\n Try your first Recharge ");

		rechargeTextView.setTypeface(typeface);
		paybillsTextView.setTypeface(typeface);
		messageLabel.setTypeface(typeface);
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		
		// A user who is not logged in gets query 2 of transaction responses, copied field by field
		// into Transaction2. The mobile number becomes the account details and the user display
		// message becomes the reason. A logged-in user gets query 3 of transaction reports
		// directly.
		if (!AppUtils.isLoggedIn(context)) {
			transactions = new ArrayList<Transaction2>();
			List<TransactionResponse> transactionResponses = databaseHelper
					.getTransactionResponses2(2);
			if (transactionResponses.size() > 0) {
				for (TransactionResponse transactionResponse : transactionResponses) {
					Transaction2 transaction = new Transaction2();
					transaction.setPaymentId(transactionResponse
							.getPaymentId());
					transaction.setCustomerName(transactionResponse
							.getCustomerName());
					transaction.setAmount(transactionResponse.getAmount());
					transaction.setPaidOn(transactionResponse.getTransactionDate());
					transaction.setStatus(transactionResponse.getStatus());
					transaction.setPaymentMode(transactionResponse.getPaymentMode());
					transaction.setReason(transactionResponse.getUserDisplayMessage());
					transaction.setAccDetails(transactionResponse.getMobileNo());
					transaction.setEmailId(transactionResponse.getEmailId());
					transaction.setTransactionId(transactionResponse
							.getTransactionId());

					transactions.add(transaction);
				}
			
				transactionAdapter = new TransactionAdapter(this,
						R.layout.transactions_listrow, transactions,
						2);
				listView.setAdapter(transactionAdapter);
				// The options menu is rebuilt only when there are rows to show.
				invalidateOptionsMenu();
			} else {
				// With no rows, the empty view carries the "No Recharges" message set above.
				listView.setEmptyView(emptyView);
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			transactions = databaseHelper.getTransactionReports(3);
			if (transactions != null && transactions.size() > 0) {
				transactionAdapter = new TransactionAdapter(this,
						R.layout.transactions_listrow, transactions,
						2);
				listView.setAdapter(transactionAdapter);
				invalidateOptionsMenu();
			} else {
				listView.setEmptyView(emptyView);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		listView.setOnItemClickListener(new RechargeReminderItemClickListener(this));
		// If the menuTransStatus extra is absent, menuTransStatus stays "" and the trends footer
		// stays visible; only "footerHide" hides it.
		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			if (intentExtras.containsKey("menuTransStatus")) {
				menuTransStatus = intentExtras
						.getString("menuTransStatus");
			}
		}
		if (menuTransStatus != null && menuTransStatus != ""
				&& menuTransStatus.equals("footerHide")) {
			trendsLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Reuses the shared invoice menu but hides seven of its actions. The menu is kept in the menu
	 * field.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		this.menu = menu;
		menu.findItem(R.id.action_cal).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_refresh).setVisible(false);	
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Back goes through finish, so the reverse animation plays.
			onBackPressed();
			return true;
		case R.id.action_filter:
			break;
		case R.id.action_refresh:
			// Refresh only hides the empty view; it does not reload the list. Filter is consumed
			// without any action.
			emptyView.setVisibility(View.GONE);

			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}

}
