/*
 * Shows the screen after a successful payment. It fills the transaction details from the launching
 * Intent's extras, then lets the user set a payment reminder, browse coupons, and download or
 * share a PDF receipt. Reminder days are picked in a dialog whose arrow and apply listeners
 * receive this activity; ReminderTask posts the reminder as JSON and handleReminderResponse parses
 * the reply. Receipt menu actions first check the network and, when
 * AppUtils.isMarshmallowOrAbove() holds, the storage write permission; the permission callback
 * resumes the pending action using shareMode. ReceiptDownloadTask saves the PDF and then opens or
 * shares it according to the mode string passed to execute, and both tasks share the
 * progressDialog field.
 */
package com.dortalio.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import org.json.JSONObject;

import com.dortalio.model.Receipt;
import com.dortalio.util.ServerClient;

public class ThankyouActivity extends ActionBarActivity implements
		OnClickListener, OnItemClickListener {
	private TextView headerText;
	private TextView transactionIdLabel;
	private TextView transactionIdValue;
	private TextView payeeText;
	private TextView amountText;
	private LinearLayout couponLayout;
	private ImageView freeCouponImage;
	private TextView freeCouponText;
	TextView reminderText;
	String reminderMessage;
	private LinearLayout receiptLayout;
	private LinearLayout remindLayout;
	private ImageView reminderImage;
	private ActionBar actionBar;
	private String transactionId;
	private String serviceProviderName;
	private String ref1;
	private String amount;
	private String errorType;
	private String paymentMode;
	private String paymentId;
	private String userId;
	private String serviceProviderId;
	private String emailId;
	Context context;
	TextView noText;
	TextView applyText;
	/**
	 * Kept in the form "<number> Day"; showReminderDialog cuts the number out before "Day", so a
	 * value without "Day" makes that substring call throw.
	 */
	static String reminderDuration = "7 Day";
	/**
	 * Static, so the count chosen in the dialog is read later by ReminderTask, which sends it as
	 * NoOfDay, and by handleReminderResponse for its message; it also outlives a single instance
	 * of this activity within the process.
	 */
	static int reminderDays = 0;
	TextView feedbackButton;
	RelativeLayout recentLayout;
	LinearLayout applyLayout;
	TextView dealText;
	ImageView twitterIcon;
	ImageView facebookIcon;
	ImageView googlePlusIcon;
	TextView stayConnectedText;
	ImageView couponImage;
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new non-cancelable dialog, and
	 * that task's post-execute step dismisses it.
	 */
	ProgressDialog progressDialog;
	Typeface typeface;
	TextView remindYouText;
	String textValueA = "";
	String textValueB = "";

	/**
	 * Empty until onRestart copies the redeem URL out of the coupon preferences.
	 */
	String redeemUrl = "";

	/**
	 * Set to this in onCreate, like context; the permission checks and requests use it.
	 */
	Activity activity;

	/**
	 * Assigned by ReceiptDownloadTask on the background thread and read again in openReceipt to
	 * open or share the saved PDF.
	 */
	private File receiptFile, receiptDir;
	/**
	 * Records which menu action asked for storage permission, true for share and false for
	 * download, so onRequestPermissionsResult can resume that action.
	 */
	boolean shareMode = false;

	/**
	 * Mode "2" makes openReceipt hand the downloaded PDF to ACTION_SEND instead of a viewer.
	 */
	private void shareReceipt(String transactionId) {
		new ReceiptDownloadTask(context).execute(AppUtils.receiptUrl,
				transactionId, "2");
	}

	/**
	 * The Receipt only carries values here: each getter feeds the JSON key beside it, so
	 * getCustomerName gives BillAmount, getAmount gives BillerId and so on, matching how
	 * ReminderTask.sendReminderRequest fills it. Code comes from the reference id and IMEINo from
	 * the device's ANDROID_ID. If a put throws, the exception is swallowed and the partly built
	 * object is still returned as text.
	 */
	public String buildReminderJson(Receipt r) {

		JSONObject jo = new JSONObject();
		try {
			JSONObject headerObj = new JSONObject();
			headerObj.put("Code", r.getReferenceId());
			headerObj.put("IMEINo", Settings.Secure.getString(
					this.getContentResolver(), Settings.Secure.ANDROID_ID));

			jo.put("RequestHeader", headerObj);

			JSONObject bodyObj = new JSONObject();
			bodyObj.put("BillAmount", r.getCustomerName());
			bodyObj.put("BillerId", r.getAmount());
			bodyObj.put("EmailId", r.getDate());
			bodyObj.put("MobileNo", r.getStatus());
			bodyObj.put("NoOfDay", r.getMethod());
			bodyObj.put("UserId", r.getNote());
			bodyObj.put("PushMsg", "Y");
			bodyObj.put("TransactionId", r.getMobile());
			jo.put("RequestBody", bodyObj);
			Log.d("Billnest", "Exception " + jo.toString());
		} catch (Exception e) {
		}

		return jo.toString();

	}

	/**
	 * Parses the reminder response and shows the outcome to the user.
	 * 
	 * @param result
	 *            the server response
	 * @return true if the reminder was set
	 */
	public boolean handleReminderResponse(String result) {
		boolean finished = false;
		try {
			// A null or blank reply, or one without ResponseHeader, shows nothing and returns
			// false.
			if (result != null && !result.trim().equals("")) {
				JSONObject json = new JSONObject(result);
				if (json != null && json.has("ResponseHeader")) {
					JSONObject header = (JSONObject) json.get("ResponseHeader");
					// Appending "" turns the value into text, so a numeric 0 and the string "0"
					// both count as success; a missing Code or Message key throws, is caught below
					// and gives false.
					String code = header.get("Code") + "";
					String msg = header.get("Message") + "";
					if (code != null && code.trim().equals("0")) {
						finished = true;
						// Example: with reminderDays 1 the alert reads "Reminder is set for 1
						// Day.", and with 7 it reads "Reminder is set for 7 Days.".
						AppUtils.showAlert(
								this,
								"Reminder is set for " + reminderDays
										+ (reminderDays == 1 ? " Day."
												: " Days."), "Thank You!",
								false);
						// After success the dialog's apply button loses its listener and the
						// screen's remind button is made unclickable, so further taps on either do
						// nothing.
						applyLayout.setOnClickListener(null);
						remindLayout.setClickable(false);

					} else if (msg.length() != 0) {
						AppUtils.showAlert(this, msg, "Error!", false);
						finished = false;
					} else {
						AppUtils.showAlert(this,
								"Sorry could not set Reminder", "Error!", false);
						finished = false;
					}
				}

			}
		} catch (Exception e) {
		}
		return finished;
	}

	@Override
	public void finish() {
		// The back transition is set after super.finish() so it replaces the default exit
		// animation.
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	public void showReminderDialog() {
		final Dialog reminderDialog = new Dialog(context);
		View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
		reminderDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#B2000000")));
		applyLayout = (LinearLayout) view
				.findViewById(R.id.btnApplyLayout);
		final ImageView downArrow = (ImageView) view
				.findViewById(R.id.ivDownArrow);
		noText = (TextView) view.findViewById(R.id.tvNo);
		applyText = (TextView) view.findViewById(R.id.tvApply);
		final ImageView upArrow = (ImageView) view.findViewById(R.id.ivUpArrow);
		// the duration is stored as e.g. "7 Day"
		reminderDays = Integer.parseInt(reminderDuration.substring(0,
				reminderDuration.indexOf("Day")).trim());
		// Example: "7 Day" gives the substring "7 ", which trims to 7 and is shown as "7 Days"; a
		// count of 1 is shown as "1 Day ".
		noText.setText(reminderDays
				+ ((reminderDays == 1) ? " Day " : " Days"));
		applyText.setTypeface(typeface);
		// Only the range ends 1 and 30 disable an arrow; between them both arrows keep their
		// default clickability, and both listeners receive both arrows.
		if (reminderDays <= 1) {
			downArrow.setClickable(false);
			upArrow.setClickable(true);
		} else if (reminderDays >= 30) {
			upArrow.setClickable(false);
			downArrow.setClickable(true);
		}
		// requestWindowFeature has to come before setContentView, and the content is set before
		// show().
		reminderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reminderDialog.setContentView(view);
		reminderDialog.show();

		downArrow
				.setOnClickListener(new ThankyouDecrementDaysListener(this,
						downArrow, upArrow));
		upArrow.setOnClickListener(new ThankyouIncrementDaysListener(this,
				downArrow, upArrow));

		// applyLayout now points at the dialog's button, the one handleReminderResponse later
		// clears; the listener is given the dialog as well.
		applyLayout.setOnClickListener(new ThankyouRemindClickListener(this,
				reminderDialog));

	}

	/**
	 * 
	 * Request and response tasks
	 * 
	 * 
	 */

	class ReminderTask extends AsyncTask<String, String, String> {

		/**
		 * Ignores params and reads the activity's fields instead, storing each in a Receipt field
		 * named for something else so that buildReminderJson maps it to the right key. The
		 * reference id is fixed at "1123". Any failure leaves result empty, which
		 * handleReminderResponse treats as no reply.
		 */
		protected String sendReminderRequest(String... params) {
			String result = "";
			try {
				Receipt receipt = new Receipt();
				receipt.setReferenceId("1123");
				receipt.setCustomerName(amount); // bill amount
				receipt.setAmount("" + serviceProviderId); // biller id
				receipt.setDate("" + emailId); // email id
				receipt.setStatus(ref1); // mobile no
				receipt.setMethod("" + reminderDays); // no of days
				receipt.setNote(userId); // user id
				receipt.setMobile(transactionId); // transaction id

				// Runs on the background thread; the server's reply becomes the task result passed
				// to onPostExecute.
				result = ServerClient.postString(buildReminderJson(receipt));

			} catch (Exception e) {

			}

			return result;
		}

		@Override
		protected String doInBackground(String... params) {
			return sendReminderRequest(params);
		}

		/**
		 * Runs on the main thread: the dialog opened in onPreExecute is dismissed first, then the
		 * reply is parsed and shown.
		 */
		protected void onReminderResult(String result) {
			progressDialog.dismiss();
			handleReminderResponse(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onPostExecute(String result) {
			onReminderResult(result);
		}

		@Override
		protected void onPreExecute() {
			// Shown on the main thread before the request starts; setCancelable(false) keeps it up
			// until onReminderResult dismisses it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}
	}

	/**
	 * execute takes three strings, the URL, the transaction id and a mode; on success the mode
	 * comes back as the result so openReceipt can view ("1") or share ("2").
	 */
	private class ReceiptDownloadTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public ReceiptDownloadTask(Context context) {
			this.context = context;

		}

		/**
		 * Returns the mode after the whole body is saved, "0" for any status other than 200, null
		 * if cancelled mid-copy, or the exception's text on failure; the finally block closes
		 * whichever streams were opened and disconnects on every path.
		 */
		protected String downloadReceipt(String... arg0) {
			InputStream in = null;
			OutputStream out = null;
			HttpURLConnection conn = null;
			String mode = "";
			try {
				URL url = new URL(arg0[0]);
				conn = (HttpURLConnection) url.openConnection();

				conn.setReadTimeout(10000);
				conn.setConnectTimeout(15000);

				conn.setRequestMethod("POST");

				conn.setDoInput(true);

				conn.setDoOutput(true);

				// Form-encoded body; for example an id "AB 1" is sent as transactionId=AB+1.
				String param = "transactionId="
						+ URLEncoder.encode(arg0[1], "UTF-8");

				mode = arg0[2];

				DataOutputStream dos = null;

				// getOutputStream already opens the connection, so the later connect() call has no
				// further effect; the body is fully written and closed before the response code is
				// read.
				dos = new DataOutputStream(conn.getOutputStream());
				dos.writeBytes(param);
				dos.flush();
				dos.close();
				conn.connect();
				// expect HTTP 200 OK
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "0";
				}

				// might be -1: server did not report the length
				int fileLength = conn.getContentLength();

				// download the file
				in = conn.getInputStream();
				// Fixed folder and file name on external storage, so each download overwrites the
				// previous receipt.
				receiptDir = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "/Billnest/" + File.separator);
				receiptDir.mkdirs();
				receiptFile = new File(receiptDir, "Receipt.pdf");
				// Opening and closing a stream creates the file if it is missing; it is then
				// deleted and reopened below, so writing always starts from an empty file.
				FileOutputStream fileOutput = new FileOutputStream(receiptFile);
				fileOutput.close();
				if (receiptFile.exists()) {
					receiptFile.delete();
				}
				out = new FileOutputStream(receiptFile);
				byte data[] = new byte[4096];
				long total = 0;
				int count;
				// Copies in 4096-byte chunks until read returns -1, checking for cancellation
				// before each write.
				while ((count = in.read(data)) != -1) {
					// stop if the task was cancelled
					if (isCancelled()) {
						in.close();
						return null;
					}
					// Example: 2048 bytes read of an 8192-byte body publishes 25; total is a long,
					// so total*100 cannot overflow an int.
					total += count;
					// publishing the progress....
					if (fileLength > 0) // only if total length is known
						publishProgress((int) (total * 100 / fileLength));
					out.write(data, 0, count);
				}
				return mode;
			} catch (Exception e) {
				return e.toString();
			} finally {
				try {
					if (out != null)
						out.close();
					if (in != null)
						in.close();
				} catch (IOException ignored) {
				}

				if (conn != null)
					conn.disconnect();
			}
		}

		/**
		 * Runs on the main thread with the download result. Mode "1" opens a viewer only if the
		 * file exists and otherwise shows nothing; "0", error text and any other value show the
		 * not-available toast.
		 */
		protected void openReceipt(String result) {
			if (result.equals("1")) {
				if (receiptFile.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Opens through a chooser so the user picks the PDF viewer; a failure to start
					// it shows the not-available toast.
					intent.setDataAndType(Uri.fromFile(receiptFile),
							"application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					Intent intendedIntent = Intent.createChooser(intent,
							"Open File");
					try {
						context.startActivity(intendedIntent);
					} catch (Exception e) {
						Toast.makeText(context, "Sorry! Receipt is not available",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else if (result.equals("2")) {
				// Sharing passes the file Uri as EXTRA_STREAM; unlike the viewer branch, a missing
				// file here shows the toast.
				if (receiptFile.exists()) {
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					intent.setType("application/pdf");
					intent.putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(receiptFile));
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "Sorry! Receipt is not available",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "Sorry! Receipt is not available",
						Toast.LENGTH_SHORT).show();
			}

			// Dismissed on every branch, after the chosen action has been started.
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			return downloadReceipt(params);
		}

		@Override
		protected void onPostExecute(String result) {
			openReceipt(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		// super.navigateUpTo needs API level 16, hence the TargetApi annotation; the back
		// transition is applied once it returns.
		boolean ok = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return ok;
	}

	@Override
	public void onClick(View view) {
		// The coupon layout opens the coupon grid with the transaction, payment and user ids; the
		// remind button opens the day picker; other views are ignored.
		switch (view.getId()) {
		case R.id.couponLLayout:
			Intent i = new Intent(ThankyouActivity.this,
					CouponGridViewActivity.class);
			i.putExtra("transactionID", transactionId);
			i.putExtra("paymentID", paymentId);
			i.putExtra("userId", userId);
			startActivity(i);
			break;

		case R.id.btnRemindLayout:
			showReminderDialog();
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.thankyou);
		context = this;
		activity = this;
		// The entry animation pairs with the back transition set in finish and navigateUpTo.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Transaction Status");
		headerText = (TextView) findViewById(R.id.tvThankUHeader);
		headerText.setText("Transaction Successful  ");
		couponLayout = (LinearLayout) findViewById(R.id.couponLLayout);
		receiptLayout = (LinearLayout) findViewById(R.id.llreciept);
		freeCouponImage = (ImageView) findViewById(R.id.ivFreeCoupon);
		transactionIdLabel = (TextView) findViewById(R.id.tvTrnID);
		transactionIdValue = (TextView) findViewById(R.id.tvTrnIDValue);
		payeeText = (TextView) findViewById(R.id.tvPayee);
		amountText = (TextView) findViewById(R.id.tvAmountValue);
		freeCouponText = (TextView) findViewById(R.id.tvFreeCoupon);
		remindLayout = (LinearLayout) findViewById(R.id.btnRemindLayout);
		reminderText = (TextView) findViewById(R.id.tvReminder);
		reminderImage = (ImageView) findViewById(R.id.ivReminder);
		feedbackButton = (TextView) findViewById(R.id.mFeedbackRcBtn);
		recentLayout = (RelativeLayout) findViewById(R.id.relLayRecnt);
		remindLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		dealText = (TextView) findViewById(R.id.tvDealText);
		remindYouText = (TextView) findViewById(R.id.tvRemindYou);
		twitterIcon = (ImageView) findViewById(R.id.twtr_connect);
		facebookIcon = (ImageView) findViewById(R.id.fb_connect);
		stayConnectedText = (TextView) findViewById(R.id.stayConnected);
		googlePlusIcon = (ImageView) findViewById(R.id.gplus_connect);

		couponImage = (ImageView) findViewById(R.id.imgCoupon);

		// Loaded once; besides the views below, showReminderDialog reuses it for the dialog's
		// apply text.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		headerText.setTypeface(typeface);
		transactionIdLabel.setTypeface(typeface);
		transactionIdValue.setTypeface(typeface);
		payeeText.setTypeface(typeface);
		amountText.setTypeface(typeface);
		freeCouponText.setTypeface(typeface);
		feedbackButton.setTypeface(typeface);
		dealText.setTypeface(typeface);
		remindYouText.setTypeface(typeface);
		stayConnectedText.setTypeface(typeface);
		reminderText.setTypeface(typeface);
		// The reminder text turns white only when a theme colour is set, meaning neither
		// TRANSPARENT nor -1.
		if (AppUtils.currentTheme != Color.TRANSPARENT
				&& AppUtils.currentTheme != -1) {
			reminderText.setTextColor(getResources().getColor(R.color.white));
		}

		// Without extras the transaction fields stay null and the remind button stays visible.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			transactionId = bundle.getString("TransactionID");
			serviceProviderName = bundle.getString("ServiceProviderName");
			ref1 = bundle.getString("Ref1");
			amount = bundle.getString("Amount");
			errorType = bundle.getString("ErrorType");
			paymentMode = bundle.getString("PaymenMode");
			paymentId = bundle.getString("PaymentId");
			userId = bundle.getString("UserId");
			serviceProviderId = bundle.getString("ServiceProviderId");
			emailId = bundle.getString("EmailId");
			String tranDate = bundle.getString("TransactionDate");
			transactionIdValue.setText(transactionId);
			payeeText.setText(serviceProviderName);
			// Example: Amount "250" is shown as the currency sign followed by "250.00"; the ".00"
			// suffix is added whatever the value.
			amountText.setText("\u20b9 " + amount + ".00");
			
			final String ServiceID = bundle.getString("ServiceID");
			
			// ServiceID must be present in the extras, since equals is called on it; the reminder
			// option is hidden for the six listed ids.
			if (ServiceID.equals("103") || ServiceID.equals("104")||ServiceID.equals("105") || ServiceID.equals("106")||ServiceID.equals("201")||
					ServiceID.equals("202")) {
				// hide the reminder option for these services
				remindLayout.setVisibility(View.GONE);
				
			}

		}

		// The feedback button and the three social icons each get a listener constructed with this
		// activity.
		feedbackButton.setOnClickListener(new ThankyouRedeemClickListener(this));
		facebookIcon.setOnClickListener(new FacebookClickListener(this));
		twitterIcon.setOnClickListener(new TwitterClickListener(this));
		googlePlusIcon.setOnClickListener(new GooglePlusClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.share, menu);
		super.onCreateOptionsMenu(menu);

		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
			// shareMode is set before any permission request so the callback can tell which action
			// to resume.
			shareMode = true;
			if (AppUtils.isNetworkAvailableWithToast(context)) {
				if (AppUtils.isMarshmallowOrAbove()) {
					// Both rationale branches request WRITE_EXTERNAL_STORAGE the same way with
					// code 200; in that case sharing starts only from onRequestPermissionsResult.
					if (ContextCompat.checkSelfPermission(activity,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat
								.shouldShowRequestPermissionRationale(
										activity,
										Manifest.permission.WRITE_EXTERNAL_STORAGE))

						{
							ActivityCompat.requestPermissions(activity,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									200);

						} else {
							ActivityCompat.requestPermissions(activity,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									200);

						}

					} else {
						shareReceipt(transactionId);
					}
				} else {
					shareReceipt(transactionId);
				}
			}
			break;
		case R.id.action_download:
			shareMode = false;
			if (AppUtils.isNetworkAvailableWithToast(context)) {
				if (AppUtils.isMarshmallowOrAbove()) {
					if (ContextCompat.checkSelfPermission(activity,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat
								.shouldShowRequestPermissionRationale(
										activity,
										Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							ActivityCompat.requestPermissions(activity,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									200);

						} else {
							ActivityCompat.requestPermissions(activity,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									200);
						}
					} else {
						// Mode "1" makes openReceipt open the PDF in a viewer chosen by the user.
						new ReceiptDownloadTask(context).execute(
								AppUtils.receiptUrl, transactionId, "1");

					}
				} else {
					new ReceiptDownloadTask(context).execute(
							AppUtils.receiptUrl, transactionId, "1");
				}
			}
			break;
		case android.R.id.home:
			// onBackPressed finishes the activity, which runs the back transition in finish.
			onBackPressed();
			break;
		default:
			// Unhandled items go to the superclass; handled ones fall through to return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 200:
			// Code 200 is the one used by both menu actions; an empty result array counts as
			// denied.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (shareMode) {

					shareReceipt(transactionId);
				} else {

					new ReceiptDownloadTask(context).execute(
							AppUtils.receiptUrl, transactionId, "1");
				}

			} else {
				// Both branches show the same toast.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(
						activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

					Toast.makeText(activity, "Permission Denied",
							Toast.LENGTH_SHORT).show();
				} else {

					Toast.makeText(activity, "Permission Denied",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// When all four coupon preferences are present, the chosen coupon replaces the deal prompt
		// on this screen.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ThankyouActivity.this);
		
		if(pref.contains("couponTitle") && pref.contains("couponCode") && pref.contains("couponImageString") && pref.contains("redeemURL"))		{
		dealText.setVisibility(View.GONE);
		couponImage.setVisibility(View.GONE);
		recentLayout.setVisibility(View.VISIBLE);
		freeCouponText.setVisibility(View.VISIBLE);
		String couponsMessage = pref.getString("couponTitle", "");
		String couponCode = pref.getString("couponCode", "");
		freeCouponText.setText(couponsMessage + "\n" + couponCode);

		// The decoded image is scaled to 220 by 220 pixels before it is shown.
		Bitmap bitmap = AppUtils.decodeBitmap(pref.getString(
				"couponImageString", ""));
		bitmap = Bitmap.createScaledBitmap(bitmap, 220, 220, true);
		freeCouponImage.setImageBitmap(bitmap);
		redeemUrl = pref.getString("redeemURL", "");
		// The keys are removed after reading, each with its own commit, so this coupon is shown
		// only once for each time the four keys are written.
		pref.edit().remove("couponImageString").commit()	;
		pref.edit().remove("couponTitle").commit();
		pref.edit().remove("redeemURL").commit();
		pref.edit().remove("couponCode").commit();
		// The coupon layout is made unclickable once a coupon has been shown, so tapping it no
		// longer opens the grid.
		couponLayout.setClickable(false);}

	}

}
