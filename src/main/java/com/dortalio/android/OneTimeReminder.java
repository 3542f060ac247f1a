/*
 * Collects a date, a time slot and a note for a single reminder and sends them to the server.
 * Touching the date field opens a date picker seeded from year, month and day. Pressing create
 * runs validateForm, maps the spinner label to a slot id and, only when the network is up, starts
 * CreateReminderTask. That task shows a blocking progress dialog, builds and posts the JSON
 * request off the UI thread, then dismisses the dialog and reports the server's code through
 * showMessage. Cancel and the action bar's Up button both leave through finish, which plays the
 * back transition.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for both buttons and as the touch listener for the date
 * field; its spinner selection callbacks are empty.
 */
public class OneTimeReminder extends ActionBarActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener {
	
	/**
	 * Created in onPreExecute and dismissed in handleResponse; it is not cancelable, so the form
	 * cannot be used while a request is in flight.
	 */
	private ProgressDialog progressDialog;
	
	Typeface typeface;
	
	
	private TextView whenLabel;
	/**
	 * Holds the reminder date as text; validateForm parses it with AppUtils.parseDate and
	 * sendRequest sends it as typed, under SendAlertOn.
	 */
	EditText whenInput;
	private TextView timeLabel;
	private Spinner timeSpinner;
	
	private TextView noteLabel;
	private EditText noteInput;
	
	private TextView createLabel;
	private TextView cancelLabel;
	
	private LinearLayout cancelButton;
	private LinearLayout createButton;
	
	private ImageView cancelImage;
	private ImageView createImage;
	
	private Context context;
	
	private ActionBar actionBar;
	
	/**
	 * Seed values for the date picker, refreshed by onTouch just before showDialog; day stays 0
	 * until the first touch.
	 */
	private int year;
	private int month;
	private int day = 0;
	/**
	 * Dialog id shared by showDialog in onTouch and the switch in onCreateDialog.
	 */
	static final int DATE_PICKER_ID = 1;
	
	/**
	 * Built with a reference to this activity and passed to the DatePickerDialog that
	 * onCreateDialog creates.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new ReminderDateSetListener2(this);
	
	/**
	 * Shows a non-cancelable alert with a single OK button, so the user has to press OK, whose
	 * handling belongs to ReminderDismissListener; every outcome of handleResponse goes through
	 * here.
	 */
	public void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
		       .setCancelable(false).setTitle("")
		       .setPositiveButton("OK", new ReminderDismissListener(this));
		       
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override public void finish() {
	    super.finish();
	    overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}
	
	/**
	 * Checks the fields in order and stops at the first failure, so at most one error shows per
	 * press; returns true only when every check passes. The placeholder texts "dd/mm/yy", "Select
	 * Time" and "Type Note" count as empty.
	 */
	public boolean validateForm() {
		boolean validate = false;
		Date enterDate = AppUtils.parseDate(whenInput.getText().toString().trim());
		if(whenInput.getText().toString().trim().equals("dd/mm/yy") || whenInput.getText().toString().trim().equals("")) {
			whenInput.setError("Please Enter Date");
		} else if(enterDate != null && enterDate.compareTo(AppUtils.parseDate(AppUtils.formatDate(new Date()))) <= 0) {
			whenInput.setError("Date cannot be earlier than tomorrow");
		} else if(timeSpinner.getSelectedItem().toString().equals("Select Time") || timeSpinner.getSelectedItem().toString().equals("")) {
			// The spinner has no error slot, so a missing time is reported with an alert instead
			// of setError.
			AppUtils.showAlert(OneTimeReminder.this, "Please select Time", "", false);
		} else if(noteInput.getText().toString().trim().equals("Type Note") || noteInput.getText().toString().trim().equals("")) {
			noteInput.setError("Please Enter Note");
		} else {
			validate = true;
		}
		return validate;
	}
	
	/**
	 * Plays the same back transition as finish when leaving through navigateUpTo, and returns the
	 * superclass result unchanged.
	 */
	@TargetApi(16)
	@Override public boolean navigateUpTo(Intent upIntent) {
		boolean naveToUpreturn = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
		return naveToUpreturn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCreateLLayout:
					// Nothing is sent unless validateForm passes; by then it has already flagged
					// the failing field.
					if(validateForm()) {
						String when = whenInput.getText().toString().trim();
						String time = timeSpinner.getSelectedItem().toString();
						String note = noteInput.getText().toString();
						String timeId = "";
						// Maps the visible slot label to the id the server expects: "9 am - 1 pm"
						// gives "1", on through "7 pm - 11 pm", which gives "4". A label outside
						// these four leaves timeId empty, so these strings must match the list
						// built in onCreate exactly.
						if(time != null && time.equals("9 am - 1 pm")) {
							timeId = "1";
						} else if(time != null && time.equals("1 pm - 4 pm")) {
							timeId = "2";
						} else if(time != null && time.equals("4 pm - 7 pm")) {
							timeId = "3";
						} else if(time != null && time.equals("7 pm - 11 pm")) {
							timeId = "4";
						}
						// With no network the press does nothing further and shows no message.
						if(AppUtils.isNetworkAvailable(context)) {
							// Position matters: sendRequest reads index 0 as email, 1 as mobile
							// number, 2 as date, 3 as user id, 4 as note and 5 as slot id.
							String [] rp = new String[] {
									AppUtils.getEmailId(context),
									AppUtils.getMobileNo(context), 
									when ,
									AppUtils.getUserId(context), 
									note, 
									timeId.toString()
							};
							new CreateReminderTask().execute(rp);
						}
					}
				break;
		case R.id.btnCancelLLayout:
					finish();
				break;
		}	
	}
    
	/**
	 * Raw AsyncTask: execute(rp) passes the String array itself as the varargs array, which is why
	 * doInBackground can cast Object[] back to String[]. The response string travels from
	 * doInBackground to onPostExecute.
	 */
	private class CreateReminderTask extends AsyncTask
	{  
		@Override
		protected Object doInBackground(Object[] requestParam) 
		{
			return sendRequest((String [])requestParam);
		}	
		
		@Override
		protected void onPostExecute(Object response) 
		{ 
			handleResponse((String) response); 
		} 
		
		@Override
		public void onPreExecute() 
		{
			// Runs on the UI thread before doInBackground starts, so the dialog is up before the
			// request goes out.
			progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}
		
		/**
		 * Dismisses the dialog first so it closes on every path. Responses of five characters or
		 * fewer, including the empty string sendRequest returns on error, count as failure; a null
		 * or malformed response throws and lands in the catch, also failure. Code "0" is success,
		 * "104" means a reminder already exists for that slot, and anything else is a generic
		 * failure.
		 */
		protected void handleResponse(String response)
		{
			progressDialog.dismiss();
			try {
				if(response.length() > 5){
					JSONObject jsonObj = new JSONObject(response);
					JSONObject responseHead = jsonObj.getJSONObject("ResponseHeader");
					String rspcode = responseHead.getString("Code");
					// The value is discarded, but getString still throws when the key is missing,
					// which sends the flow to the failure message.
					responseHead.getString("Message");
					if (rspcode.equals("0")) {
					showMessage("One Time reminder is created");

					} else if (rspcode.equals("104")) {
						showMessage("Sorry! Reminder is already set for this time");
					} else {
						showMessage("Sorry! Could not set Reminder");
					}
				} else {
					showMessage("Sorry! Could not set Reminder");
				}
			} catch (Exception e) {
				showMessage("Sorry! Could not set Reminder");
			}
		}
		
		/**
		 * Builds the request by string concatenation and posts it with ServerClient.postString;
		 * any exception leaves the result as "", which handleResponse treats as failure.
		 */
		protected String  sendRequest(String... requestParam) {
			String s = "";
			
			// The device's ANDROID_ID goes in the IMEINo header field. JSONObject.quote adds its
			// own surrounding quotes, so SendAlertOn and Message have no literal quotes around
			// them; the other values are placed inside literal quotes as they are.
			try {
				// user-typed values are quoted so they cannot break the JSON
				String request = 
				
				"{" +
				"\"RequestHeader\": { " +
				"\"Code\": \"1140\", " +
				"\"IMEINo\": \"" + Settings.Secure.getString(OneTimeReminder.this.getContentResolver(), Settings.Secure.ANDROID_ID) + "\"" +
				" }," +
				
				"\"RequestBody\":" +
				"{" +
				"\"EmailId\": \"" + requestParam[0] + "\"," +
				"\"MobileNo\": \"" + requestParam[1] + "\"," +
				"\"SendAlertOn\": " + JSONObject.quote(requestParam[2]) + "," +
				"\"UserId\": \"" + requestParam[3] + "\"," +
				"\"Message\": " + JSONObject.quote(requestParam[4]) + "," +
				"\"AlertTimeId\": \"" + requestParam[5] + "\""+
				"}" +
				"}";				
				
				s = ServerClient.postString(request);
			}	
			catch(Exception e)
			{
			}
			return s;
		}
	}

	/**
	 * Applies the theme before setContentView so the layout inflates with it. It then fills the
	 * spinner with the four slot labels that onClick maps to ids, looks up the views, hides both
	 * button images, sets the font and registers the listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.one_time_reminder);
		overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
		context = this;
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("Create One Time Reminder");
		timeSpinner = (Spinner) findViewById(R.id.spTime);
		ArrayList<String> timeList = new ArrayList<String>(); 
		timeList.add("9 am - 1 pm");
		timeList.add("1 pm - 4 pm");
		timeList.add("4 pm - 7 pm");
		timeList.add("7 pm - 11 pm");
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context,R.layout.spinner_items,timeList);
		timeSpinner.setAdapter(spinnerAdapter);
		
		whenLabel = (TextView) findViewById(R.id.tvWhen);
		timeLabel = (TextView) findViewById(R.id.tvTime);
		noteLabel = (TextView) findViewById(R.id.tvNote);
		createLabel = (TextView) findViewById(R.id.tvCreate);
		cancelLabel = (TextView) findViewById(R.id.tvCancel);
		
		noteInput = (EditText) findViewById(R.id.etNote);
		whenInput = (EditText) findViewById(R.id.etWhen);
		
		cancelButton = (LinearLayout) findViewById(R.id.btnCancelLLayout);
		createButton = (LinearLayout) findViewById(R.id.btnCreateLLayout);
		
		cancelImage = (ImageView) findViewById(R.id.ivCancel);
		createImage = (ImageView) findViewById(R.id.ivCreate);
		
		cancelImage.setVisibility(View.GONE);
		createImage.setVisibility(View.GONE);
		
		whenInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		noteInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		
		// The font is loaded from assets once and shared by every label and input.
		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		whenLabel.setTypeface(typeface);
		timeLabel.setTypeface(typeface);
		noteLabel.setTypeface(typeface);
		noteInput.setTypeface(typeface);
		whenInput.setTypeface(typeface);
		createLabel.setTypeface(typeface);
		cancelLabel.setTypeface(typeface);
		
		cancelButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
		// A touch listener, not a click listener, opens the picker from the date field.
		whenInput.setOnTouchListener(this);
	}

	/**
	 * The framework calls this the first time showDialog runs for an id and reuses that dialog
	 * afterwards, so year, month and day reach the picker only on that first show. Unknown ids
	 * return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_PICKER_ID:
			return new DatePickerDialog(this, dateSetListener, year, month, day);
		}
		return null;
	}

	/**
	 * Reuses the invoice menu and hides six of its items; returning true still shows the menu with
	 * whatever stays visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

	/**
	 * Up goes through onBackPressed, which ends in finish and so plays the back transition.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
		onBackPressed();
		return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clears any date error and sets the picker seed to today's year and month, with the day of
	 * month plus one, then opens the picker. It returns false so the touch is not consumed and the
	 * EditText still handles it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Calendar cal = Calendar.getInstance();
		switch(v.getId()) {
			case R.id.etWhen:
				if(whenInput.getError() != null) { 
					whenInput.setError(null);
				}
				try {
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH); 
				day = cal.get(Calendar.DAY_OF_MONTH) + 1;
				} catch(Exception e) {}
				showDialog(DATE_PICKER_ID);
			break;
		}
		return false;
	} 
	
}
