/*
 * Shows one saved biller from the Biller passed in the launching intent, and lets the user delete
 * it, open its payment history or start a payment for it. onCreate copies the Biller's fields into
 * string fields, builds one label/value row per authenticator name, and wires the buttons. Those
 * fields are later forwarded as intent extras by onClick. Update and delete requests go through
 * AsyncTasks that build a JSON request, post it with ServerClient off the UI thread, and hand the
 * reply to onUpdateResult or onDeleteResult. Both tasks share the progressDialog field, which
 * onPreExecute creates and the result handler dismisses.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalio.image.ImageLoader;
import com.squareup.picasso.Picasso;
import com.dortalio.model.Biller;
import com.dortalio.util.ServerClient;

import org.json.JSONObject;

public class BillerDetailsActivity extends ActionBarActivity implements View.OnClickListener{

	private ActionBar actionBar;
	ImageView logoView;
	private TextView headerView,noBillDueView,numberLabelView,lastBillAmountLabelView,lastPayDateLabelView,avgBillAmountLabelView,
	mobileNoView,amountView,dateView,avgBillAmountView,cancelView,createView;
	TextView dateLabelView,dateValueView;
	ImageLoader imageLoader;
	Typeface typeface;
	Context context;
	private ProgressDialog progressDialog;
	/**
	 * Filled once in onCreate from billerDetails; a null getter result or the literal text "null"
	 * becomes an empty string, so later code can call equals, length and contains on these values.
	 */
	String billerName = "",billerId = "",serviceProviderId = "",serviceId = "",billerAcId = "", customerRefNo = "",billerTitle = "",
			billerCategory = "",billerLabel = "",amount = "",dueDate = "",historyFlag = "",
			authParams = "";
	/**
	 * Authenticator labels from splitting authParams on '$'; the array's length decides how many
	 * detail rows are built.
	 */
	String[] authValues = null;
	/**
	 * Forwarded to TabActivity as auth1 to auth5; each keeps "0" unless buildDetailRows reaches
	 * its row and copies the matching Biller value.
	 */
	String auth1Value = "0" , auth2Value = "0", auth4Value = "0";
	String auth3Value = "0";
	String auth5Value = "0";
	String nickName = "";
	/**
	 * Must be set from the intent before onCreate reaches the field copying, which dereferences it
	 * without a null check.
	 */
	Biller billerDetails;
	String billerDateValue = "";
	String operatorName="";
	/**
	 * Show message
	 * @param message
	 */
	public void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  	builder.setMessage(message)
	  	.setCancelable(false)
	  	.setTitle("")
	  	.setPositiveButton("OK", new BillerDetailsCloseListener(this));
	  	final AlertDialog alert = builder.create();
	  	alert.show();
	 }
	
	
	LinearLayout detailsLayout;
	/**
	 * Adds one horizontal row per authenticator to detailsLayout: the label from authValues on the
	 * left and the Biller's matching auth value on the right. Each value shown is also copied into
	 * its authNValue field for onClick. For example, authParams "Mobile$Account" yields two rows
	 * showing getAuth1 and getAuth2. An empty authParams still splits to one empty label, so one
	 * row is built. Indexes past 4 get a label but no value.
	 */
	public void buildDetailRows(int length) {
		// Any exception is swallowed, so a failure leaves the rows already added in place and the
		// rest missing.
		try {

			detailsLayout.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams fullLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

			LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

			LinearLayout.LayoutParams detailLayoutParamsFirstRow = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

			// The LayoutParams objects are shared by every row and get the same margins on each
			// pass, so reusing them does not change earlier rows.
			for (int i = 0; i < length; i++) {

				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView tvKey = new TextView(context);
				tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tvKey.setTypeface(typeface);
				tvKey.setText(authValues[i]);
				rowLayout.addView(tvKey);

				TextView tvValue = new TextView(context);
				tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tvValue.setTypeface(typeface);
				if (i == 0) {
					tvValue.setText(billerDetails.getAuth1());
					auth1Value = billerDetails.getAuth1();
				} else if (i == 1) {
					tvValue.setText(billerDetails.getAuth2());
					auth2Value = billerDetails.getAuth2();
				} else if (i == 2) {
					tvValue.setText(billerDetails.getAuth3());
					auth3Value = billerDetails.getAuth3();
				}else if (i == 3) {
					tvValue.setText(billerDetails.getAuth4());
					auth4Value = billerDetails.getAuth4();
				} else if (i == 4) {
					tvValue.setText(billerDetails.getAuth5());
					auth5Value = billerDetails.getAuth5();
				} 
				
				// Converts dp to pixels for the current screen: 10dp side and bottom margins, a
				// 30dp top margin for later rows and 20dp for the first row.
				float scale = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 10,
						getResources().getDisplayMetrics());
				float scaleleft = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 10,
						getResources().getDisplayMetrics());
				float scaletop = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 30,
						getResources().getDisplayMetrics());
				float scaletopfirstrow = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 20,
						getResources().getDisplayMetrics());
				tvValue.setGravity(Gravity.LEFT);
				rowLayout.addView(tvValue);
				rowLayout.setGravity(Gravity.CENTER);
				rowLayoutParams.setMargins(0, (int) scaletop, 0, 0);
				fullLayoutParams.setMargins((int) scaleleft, 0, (int) scale,
						(int) scale);

				detailLayoutParams.setMargins((int) scaleleft, 0, 0, 0);
				// Key and value share params with weight 1.0, so each takes half of the row's
				// width.
				tvKey.setLayoutParams(detailLayoutParams);
				tvValue.setLayoutParams(detailLayoutParams);
				detailLayoutParamsFirstRow.setMargins(0, (int) scaletopfirstrow,
						0, 0);
				// The first row gets the smaller top gap so the block starts closer to the content
				// above it.
				if (i == 0) {

					rowLayout.setLayoutParams(detailLayoutParamsFirstRow);
				} else {
					rowLayout.setLayoutParams(rowLayoutParams);
				}

				detailsLayout.setLayoutParams(fullLayoutParams);
				detailsLayout.addView(rowLayout);

			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Plays the back transition on every finish, matching the animation navigateUpTo uses.
	 */
	@Override
	public void finish() {
	    super.finish();
	    overridePendingTransition(R.anim.activity_transition_back_to_prev,R.anim.activity_transition_slide_out_new);
	}

	/**
	 * *
	 * class to Update Biller
	 * */
	class UpdateBillerTask extends
			AsyncTask<String, Void, String> {

		/**
		 * Runs on a worker thread; url is the nine-element request array that requestUpdate reads
		 * by position.
		 */
		@Override
		protected String doInBackground(String... url) {
			return requestUpdate(url);
		}

		@Override
		protected void onPostExecute(String result) {
			onUpdateResult(result);
		}

		@Override
		public void onPreExecute() {
			// Stores the dialog in the shared field so onUpdateResult can dismiss it on the UI
			// thread.
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * *
	 * Sends the update biller request
	 * @param myRequest
	 * @return
	 */
	private String requestUpdate(String[] myRequest) {
		String result = "";
		try {
			// Positions map to UserBillerId, UserId, NickName, CustomerRefNo1, GenDate, DueDate,
			// Freq, Ip and Amount under request code 1133. Values are inserted as raw text. A
			// shorter array throws inside the try, so the method returns "".
			String myAuthReqJsonString = "{\"RequestHeader\": { \"Code\": \"1133\"},"
					+ "\"RequestBody\":{"
					+ "\"UserBillerId\": \""
					+ myRequest[0]
					+ "\","
					+ "\"UserId\": \""
					+ myRequest[1]
					+ "\","
					+ "\"NickName\": \""
					+ myRequest[2]
					+ "\","
					+ "\"CustomerRefNo1\": \""
					+ myRequest[3]
					+ "\","
					+ "\"GenDate\": \""
					+ myRequest[4]
					+ "\","
					+ "\"DueDate\": \""
					+ myRequest[5]
					+ "\","
					+"\"Freq\": \""
					+ myRequest[6]
					+ "\","
					+ "\"Ip\": \""
					+ myRequest[7]
					+ "\","
					+ "\"Amount\": \""
					+ myRequest[8]
					+ "\""
					+ "}}";

			// Any exception from building or posting leaves result as "", which onUpdateResult
			// treats as no reply.
			result = ServerClient.postString(myAuthReqJsonString);
		} catch (Exception ex) {

		}
		return result;

	}

	protected void onUpdateResult(String result) {
		try {
			// Replies of five characters or fewer, including the "" returned on failure, are
			// skipped without any message. Only header Code "0" shows the success alert.
			if(result.length()>5) {
			JSONObject jObject = new JSONObject(result);
			JSONObject headerObject = jObject.getJSONObject("ResponseHeader");
			String code = headerObject.getString("Code");
			if (code.equals("0")) {
				showMessage("Biller Updated Successfully.");
			}
			}
		} catch (Exception ex) {
			Log.d("Dortalio","Error occured in while getting Response"+ex.getMessage());
		}
		// Dismissed after the try, so the dialog closes whether the reply parsed, failed or was
		// skipped.
		progressDialog.dismiss();
	}
	
	/**
	 * The dialog is not cancelable, so the user must answer Yes or No; Yes is handled by
	 * BillerDetailsConfirmListener.
	 */
	void confirmDelete(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		//Setting message manually and performing action on button click
		builder.setTitle("Delete Biller");
		builder.setMessage("Are you sure you want to delete?")
		.setCancelable(false)
		.setPositiveButton("Yes", new BillerDetailsConfirmListener(this))
		.setNegativeButton("No", new BillerDetailsCancelListener(this));
		//Creating dialog box
		AlertDialog alert = builder.create();
		alert.show();

	}
	/**
	 * *
	 * class to Delete Biller
	 * */
	class DeleteBillerTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			return requestDelete(url);
		}

		@Override
		protected void onPostExecute(String result) {
			onDeleteResult(result);
		}

		@Override
		public void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * *
	 * Sends the delete biller request
	 * @param myRequest
	 * @return
	 */
	private String requestDelete(String[] myRequest) {
		// Expects the user id, the user biller id and the biller account id, in the order that
		// BillerDetailsConfirmListener passes them.
		String result = "";
		try {
			// Request code 1154 carries the three ids as positions 0 to 2; a shorter array throws
			// inside the try and yields "".
			String myAuthReqJsonString = "{\"RequestHeader\": { \"Code\": \"1154\"},"
					+ "\"RequestBody\":{"
					+ "\"UserId\": \""
					+ myRequest[0]
					+ "\","
					+ "\"UserBillerId\": \""
					+ myRequest[1]
					+ "\","
					+ "\"BilldeskBillerAcId\": \""
					+ myRequest[2]
					+ "\""
					+ "}}";
			result = ServerClient.postString(myAuthReqJsonString);
			Log.d("Dortalio","Response "+result);
		} catch (Exception ex) {

		}
		return result;

	}

	protected void onDeleteResult(String result) {
		try {
			// Same gate as onUpdateResult: short or empty replies and non-"0" codes show nothing,
			// and parse errors are swallowed silently.
			if(result.length()>5) {
			JSONObject jObject = new JSONObject(result);
			JSONObject headerObject = jObject.getJSONObject("ResponseHeader");
			String code = headerObject.getString("Code");
			if (code.equals("0")) {
				showMessage("Biller deleted successfully.");
			}
			}
		} catch (Exception ex) {
		}
		progressDialog.dismiss();
	}

	/**
	 * Adds the same back animation when the action bar's up navigation is used instead of finish.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean navigatedUp = super.navigateUpTo(upIntent);
		overridePendingTransition(
				R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return navigatedUp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.biller_details);
	
		context = this;
		// Entry animation; finish and navigateUpTo play the reverse pair.
		overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Biller Details");

		imageLoader = new ImageLoader(context);
		
		headerView = (TextView)findViewById(R.id.tvBillerDetailsHeader);
		noBillDueView = (TextView)findViewById(R.id.tvNoBilldue);
		numberLabelView = (TextView)findViewById(R.id.tvNumberLbl);
		lastBillAmountLabelView = (TextView)findViewById(R.id.tvLastBillAmountLbl);
		lastPayDateLabelView = (TextView)findViewById(R.id.tvLastPayDateLbl);
		avgBillAmountLabelView = (TextView)findViewById(R.id.tvAvgBillAmountLbl);
		mobileNoView =(TextView)findViewById(R.id.tvMobileNo);
		amountView = (TextView)findViewById(R.id.tvAmount);
		dateView = (TextView)findViewById(R.id.tvDate);
		avgBillAmountView = (TextView)findViewById(R.id.tvAvgBillAmount);
		cancelView =(TextView)findViewById(R.id.tvCancel);
		createView = (TextView)findViewById(R.id.tvCreate);
		dateLabelView = (TextView)findViewById(R.id.txtDateLabel);
		dateValueView = (TextView)findViewById(R.id.txtDateValue);
		
		LinearLayout btnCreateLLayout = (LinearLayout)findViewById(R.id.btnCreateLLayout);
		LinearLayout btnCancelLLayout = (LinearLayout)findViewById(R.id.btnCancelLLayout);
		
		btnCreateLLayout.setOnClickListener(this);
		btnCancelLLayout.setOnClickListener(this);
		detailsLayout = (LinearLayout) findViewById(R.id.mDynamicLayoutBiller);

		Bundle bundle = getIntent().getExtras();
		
		// The Biller comes in as a Serializable extra under the key spelled "billerDeatils";
		// senders must use that exact key.
		if (bundle != null && bundle.containsKey("billerDeatils") && bundle.getSerializable("billerDeatils") != null) {
			billerDetails = (Biller) bundle.getSerializable("billerDeatils");
		}
		
		if (bundle != null && bundle.containsKey("billerDeatils") && bundle.getSerializable("billerDeatils") != null) {
			billerDetails = (Biller) bundle.getSerializable("billerDeatils");
		}
		
		if (bundle != null && bundle.containsKey("viewHistory") && bundle.getSerializable("viewHistory") != null) {
			historyFlag = bundle.getString("viewHistory");
		}
		
		// A "disable" flag hides the button that opens the payment history.
		if(historyFlag!= null && historyFlag.equals("disable")) {
			btnCreateLLayout.setVisibility(View.GONE);
		}
		
		// Each value follows the null-or-"null" rule; serviceProviderId and billerDateValue take
		// billerId and billerLabel, and operatorName repeats billerName.
		billerId = billerDetails.getBillerId()!=null && !billerDetails.getBillerId().equals("null") ? billerDetails.getBillerId() : "";
		serviceProviderId = billerDetails.getBillerId()!=null && !billerDetails.getBillerId().equals("null") ? billerDetails.getBillerId() : "";
		serviceId = billerDetails.getServiceId()!= null && !billerDetails.getServiceId().equals("null") ? billerDetails.getServiceId() : "";
		billerAcId = billerDetails.getBilldeskBillerAcId()!= null && !billerDetails.getBilldeskBillerAcId().equals("null")? billerDetails.getBilldeskBillerAcId() : "";
		customerRefNo = billerDetails.getCustomerRefNo1()!=null && !billerDetails.getCustomerRefNo1().equals("null") ? billerDetails.getCustomerRefNo1() : "";
		billerTitle = billerDetails.getBillerTitle()!=null && !billerDetails.getBillerTitle().equals("null") ? billerDetails.getBillerTitle(): "";
		billerCategory = billerDetails.getBillerCategory()!=null && !billerDetails.getBillerCategory().equals("null") ? billerDetails.getBillerCategory() : "";
		billerLabel = billerDetails.getBillerLabel()!=null && !billerDetails.getBillerLabel().equals("null") ? billerDetails.getBillerLabel() : "";
		billerName = billerDetails.getBillerName()!=null && !billerDetails.getBillerName().equals("null") ? billerDetails.getBillerName() : "";
		amount = billerDetails.getAmount()!=null && !billerDetails.getAmount().equals("null") ? billerDetails.getAmount() : "";
		dueDate =  billerDetails.getDueDate()!=null && !billerDetails.getDueDate().equals("null") ? billerDetails.getDueDate() : "";
		authParams = billerDetails.getAuthenticatorNames()!=null && !billerDetails.getAuthenticatorNames().equals("null") ? billerDetails.getAuthenticatorNames() : "";
		nickName = billerDetails.getNickName()!=null && !billerDetails.getNickName().equals("null") ? billerDetails.getNickName(): "";
		billerDateValue = billerDetails.getBillerLabel()!=null && !billerDetails.getBillerLabel().equals("null") ? billerDetails.getBillerLabel() : "";
		operatorName = billerDetails.getBillerName()!=null && !billerDetails.getBillerName().equals("null")? billerDetails.getBillerName() : "";
		Log.d("Dortalio"," billerAcId "+ operatorName);
		dateValueView.setText(billerDateValue);
		EditText nickNameInput = (EditText) findViewById(R.id.etBillerNickName);
		nickNameInput.setText(nickName);
		findViewById(R.id.btnNickName).setOnClickListener(new NickNameClickListener(this, nickNameInput));
		// split takes a regex, so '$' must be escaped to split on the literal character.
		authValues = authParams.split("\\$");
		
		// Must run after billerDetails is set, since rows read its auth values.
		buildDetailRows(authValues.length);

		logoView = (ImageView)findViewById(R.id.ivmobile);
		
	 	// getActualBillerType is compared with equalsIgnoreCase, so a null value would throw;
	 	// "BILLER" hides the layout that launches TabActivity.
	 	if(billerDetails.getActualBillerType().equalsIgnoreCase("BILLER")) {
			btnCancelLLayout.setVisibility(View.GONE);
		}else if(billerDetails.getActualBillerType().equalsIgnoreCase("CIRCLE")) {
			if(billerDetails.getActualBillerType().equalsIgnoreCase("BILLER")) {
				btnCancelLLayout.setVisibility(View.GONE);
			}else if(billerDetails.getActualBillerType().equalsIgnoreCase("BOTH")) {
				
			}
		} 
		
		// Ids that are null, "0" or empty get the bundled placeholder; any other id is appended to
		// AppUtils.splogoUrl with ".png", so id 12 loads splogoUrl + "12.png".
		if(billerDetails.getBillerId() == null || billerDetails.getBillerId().equalsIgnoreCase("0") || billerDetails.getBillerId().length()==0){
			logoView.setImageResource(R.drawable.no_image_m);
		} else {
			// Load the service provider logo
			if (AppUtils.isMarshmallowOrAbove()) {
				// Picasso is used on Marshmallow or above and ImageLoader otherwise; both take the
				// same URL.
				Picasso.with(context)
				.load(AppUtils.splogoUrl + billerDetails.getBillerId() + ".png")
				.placeholder(R.drawable.no_image_m)
				.into(logoView);
			} else {
				imageLoader.displayImage(AppUtils.splogoUrl + billerDetails.getBillerId() + ".png",logoView);
			}
		}
		
		// Service "500" also hides the payment launch layout.
		if (serviceId.equals("500")) {
			btnCancelLLayout.setVisibility(View.GONE);
		}
		
		headerView.setText(billerTitle);
		mobileNoView.setText(customerRefNo);
		amountView.setText(amount);
		numberLabelView.setText(billerName);
		// Only dash-separated dates are converted. The result is cut before its last '/'. If the
		// converted text has no '/', substring(0, -1) throws, and the catch keeps the converted
		// but uncut value.
		if(dueDate.contains("-")) {
			try {
				dueDate = AppUtils.toDisplayDate(dueDate);
				
				dueDate = dueDate!=null && !dueDate.equals("") ? dueDate.substring(0,dueDate.lastIndexOf("/")) : "";
				
			}catch (Exception ex) {
			} 
		}
		dateView.setText(dueDate);
		
		typeface=Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
		headerView.setTypeface(typeface);
		noBillDueView.setTypeface(typeface);
		numberLabelView.setTypeface(typeface);
		mobileNoView.setTypeface(typeface);
		lastBillAmountLabelView.setTypeface(typeface);
		amountView.setTypeface(typeface);
		lastPayDateLabelView.setTypeface(typeface);
		dateView.setTypeface(typeface);
		avgBillAmountLabelView.setTypeface(typeface);
		avgBillAmountView.setTypeface(typeface);
		cancelView.setTypeface(typeface);
		createView.setTypeface(typeface);
		dateLabelView.setTypeface(typeface);
		dateValueView.setTypeface(typeface);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edit, menu);
		// The shared edit menu is reused with its set action hidden and delete shown.
		menu.findItem(R.id.action_set).setVisible(false);
		menu.findItem(R.id.action_delete).setVisible(true);
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	     boolean result=true;
	     switch (item.getItemId()) {
         case android.R.id.home:{
          onBackPressed();
          break;
	      }
         // These items are consumed with no action and return true.
         case R.id.action_del:
         case R.id.action_edt:
        	 break;
        // No break here, so after the confirm dialog is shown, control falls into default and the
        // return value is the superclass's result.
        case R.id.action_delete:
         	confirmDelete();
         default:
              result = super.onOptionsItemSelected(item);
	     }
	     return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the transaction history filtered by this biller's name and customer reference.
		case R.id.btnCreateLLayout:
			Intent intent = new Intent(this, TransactionsActivity.class);
			intent.putExtra("status","viewHistory");
			intent.putExtra("billerName",billerName);
			intent.putExtra("crn",customerRefNo);
			startActivity(intent);
			break;
		case R.id.btnCancelLLayout:
			intent = new Intent(this, TabActivity.class);
			intent.putExtra("source", "trans");
			intent.putExtra("amount",amount);
			intent.putExtra("operator",operatorName);
			intent.putExtra("number",customerRefNo);
			intent.putExtra("fromBiller",true);
			intent.putExtra("serviceProviderId", serviceProviderId);
			intent.putExtra("auth1", auth1Value);
			intent.putExtra("auth2", auth2Value);
			intent.putExtra("auth3", auth3Value);
			intent.putExtra("auth4", auth4Value);
			intent.putExtra("auth5", auth5Value);
			// An empty serviceId adds no tab extras at all.
			if(serviceId.length() > 0) {
				// Choose the input and output tabs for the service
				switch (Integer.parseInt(serviceId)) {
				// Every known service opens input tab 2 and varies only the output tab; for
				// example, 104 sends outtabno 6 and 202 sends 1.
				case 106:
					intent.putExtra("serviceid", serviceId);
					intent.putExtra("intabno", 2);
					intent.putExtra("outtabno", 2);
					break;
				case 104:
					intent.putExtra("serviceid", serviceId);
					intent.putExtra("intabno", 2);
					intent.putExtra("outtabno", 6);
					break;
				case 105:
					intent.putExtra("serviceid", serviceId);
					intent.putExtra("intabno", 2);
					intent.putExtra("outtabno", 5);
					break;
				case 103:
					intent.putExtra("serviceid", serviceId);
					intent.putExtra("intabno", 2);
					intent.putExtra("outtabno", 3);
					break;
				case 201:
					intent.putExtra("serviceid", serviceId);
					intent.putExtra("intabno", 2);
					intent.putExtra("outtabno", 4);
					break;
				case 202:
					intent.putExtra("serviceid", serviceId);
					intent.putExtra("intabno", 2);
					intent.putExtra("outtabno", 1);
					break;
				// Unlisted numeric ids get tabs 2 and 1 but no serviceid extra.
				default:
					// Biller default tabIno
					intent.putExtra("intabno", 2);
					// Biller default tabIno
					intent.putExtra("outtabno",1);
					break;
				}
			}
			startActivity(intent);
			break;
		}
	}
}
