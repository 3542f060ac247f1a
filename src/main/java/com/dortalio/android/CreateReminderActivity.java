/*
 * Lets the user build a one-time reminder from a date, one of four time slots and a message, and
 * posts it to the server. Touching the date field fills the picker fields from today's date and
 * opens a date picker through the activity's managed dialog. Tapping a slot clears every tick and
 * flag, then sets just that one. The Create button runs validateInput and, when it passes, hands
 * six strings to CreateReminderTask, which posts them off the main thread and reports the reply in
 * a dialog. The activity's context and progressDialog fields are shared with that task.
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
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONObject;

import com.dortalio.util.ServerClient;

public class CreateReminderActivity extends ActionBarActivity implements
		OnClickListener, OnTouchListener {
	/**
	 * Each time slot has a layout that takes the tap, a label, an icon and a success tick; Cancel
	 * and Create have a layout, a label and an icon.
	 */
	private LinearLayout nineToOneLayout, oneToFourLayout, fourToSevenLayout,
			sevenToElevenLayout, cancelLayout, createLayout;
	private Context context;
	private ActionBar actionBar;
	/**
	 * Set by CreateReminderTask.onPreExecute and dismissed by its handleResponse, so one dialog
	 * spans the whole request.
	 */
	private ProgressDialog progressDialog;
	private TextView oneToFourLabel, nineToOneLabel, fourToSevenLabel,
			sevenToElevenLabel, cancelLabel, createLabel;
	private EditText messageField;
	private ImageView nineToOneIcon, oneToFourIcon, fourToSevenIcon,
			sevenToElevenIcon, cancelIcon, createIcon, successNineToOne,
			successOneToFour, successFourToSeven, successSevenToEleven;
	Typeface typeface;
	EditText reminderDateField;
	/**
	 * Year, zero-based month and day handed to the date picker; onTouch refreshes them before each
	 * showDialog call.
	 */
	private int pickerYear;
	private int pickerMonth;
	private int pickerDay = 0;
	/**
	 * At most one of these four flags is true, since every slot tap goes through hideSuccessIcons
	 * first; onClick maps them to alert time ids 1 to 4.
	 */
	boolean nineToOneSelected = false;
	boolean oneToFourSelected = false;
	boolean fourToSevenSelected = false;
	boolean sevenToElevenSelected = false;

	/**
	 * Receives the date the user picks in the dialog built by onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new ReminderDateSetListener(this);

	/**
	 * The dialog is not cancelable, so the user can only leave it through its OK button, which is
	 * wired to a listener built with this activity.
	 */
	public void showInfoDialog(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog message
		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setTitle("Info!")
				.setPositiveButton("OK", new ReminderDialogDismissListener(this));

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	@Override
	public void finish() {
		super.finish();

		// Applied after super.finish() so this back transition replaces the default exit
		// animation; navigateUpTo does the same for up navigation.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	/**
	 * Clears every tick and selection, so Cancel resets all slots and a slot tap can set one
	 * without leaving another on.
	 */
	public void hideSuccessIcons() {
		successNineToOne.setVisibility(View.INVISIBLE);
		successOneToFour.setVisibility(View.INVISIBLE);
		successFourToSeven.setVisibility(View.INVISIBLE);
		successSevenToEleven.setVisibility(View.INVISIBLE);
		// Only the slot ticked afterwards stays selected
		nineToOneSelected = false;
		oneToFourSelected = false;
		fourToSevenSelected = false;
		sevenToElevenSelected = false;
	}

	/**
	 * Checks the date first, then the time slot, then the message, and shows an alert only for the
	 * first that fails; the placeholder texts count as empty. For example, an empty date with no
	 * slot picked shows only "Please select date" and returns false.
	 */
	public boolean validateInput() {
		boolean isValid = false;
		// Validation Logic
		if (reminderDateField.getText().toString().trim().equals("dd/mm/yy")
				|| reminderDateField.getText().toString().trim().equals("")) {
			AppUtils.showAlert(this, "Please select date", "Warning", false);
		} else if (nineToOneSelected || oneToFourSelected
				|| fourToSevenSelected || sevenToElevenSelected) {
			if (messageField.getText().toString().trim().equals("Type here")
					|| messageField.getText().toString().trim().equals(""))
				AppUtils.showAlert(this, "Please enter Message", "Warning",
						false);
			else
				isValid = true;
		} else {
			AppUtils.showAlert(this, "Please select time", "Warning", false);
		}
		return isValid;
	}

	/**
	 * The annotation marks this override as needing API 16, the level where Activity.navigateUpTo
	 * first appears.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean returnValue = super.navigateUpTo(upIntent);

		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);

		return returnValue;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btnCreateLLayout:
			// Nothing is sent unless validation passes and the network check succeeds; with the
			// nine-to-one slot ticked the request carries alert time id "1", and with
			// seven-to-eleven it carries "4".
			if (validateInput()) {
				final String sendAlertOn = reminderDateField.getText()
						.toString().trim();
				String alertTimeId = "";
				if (nineToOneSelected)
					alertTimeId = "1";
				else if (oneToFourSelected)
					alertTimeId = "2";
				else if (fourToSevenSelected)
					alertTimeId = "3";
				else if (sevenToElevenSelected)
					alertTimeId = "4";
				final String message = messageField.getText().toString().trim();
				if (AppUtils.isNetworkAvailableWithToast(context)) {
					// Order matters: sendReminderRequest reads email, mobile, date, user id,
					// message and time id from indexes 0 to 5.
					String[] params = { AppUtils.getEmailId(context), AppUtils.getMobileNo(context),
							sendAlertOn, AppUtils.getUserId(context), message,
							alertTimeId.toString() };
					new CreateReminderTask().execute(params);
				}
			}
			break;
		// Resets the date, the slots and the message without sending anything.
		case R.id.btnCancelLLayout:
			reminderDateField.setText("");
			hideSuccessIcons();
			messageField.setText("");
			break;
		// Each slot case clears all ticks first, then shows only this slot's tick and sets its
		// flag.
		case R.id.btn91LLayout:
			hideSuccessIcons();
			successNineToOne.setImageResource(R.drawable.right_tick_icon);
			successNineToOne.setVisibility(View.VISIBLE);
			nineToOneSelected = true;
			break;
		case R.id.btn14LLayout:
			hideSuccessIcons();
			successOneToFour.setImageResource(R.drawable.right_tick_icon);
			successOneToFour.setVisibility(View.VISIBLE);
			oneToFourSelected = true;
			break;
		case R.id.btn47LLayout:
			hideSuccessIcons();
			successFourToSeven.setImageResource(R.drawable.right_tick_icon);
			successFourToSeven.setVisibility(View.VISIBLE);
			fourToSevenSelected = true;
			break;
		case R.id.btn711LLayout:
			hideSuccessIcons();
			successSevenToEleven.setImageResource(R.drawable.right_tick_icon);
			successSevenToEleven.setVisibility(View.VISIBLE);
			sevenToElevenSelected = true;
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_reminder);
		// Runs right after setContentView so the enter animation replaces the default one.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Create a 1-time Reminder");
		// Kept so CreateReminderTask and the AppUtils calls can reach the activity as a Context.
		context = this;
		nineToOneLayout = (LinearLayout) findViewById(R.id.btn91LLayout);
		successNineToOne = (ImageView) findViewById(R.id.ivSuccess91);
		nineToOneLabel = (TextView) findViewById(R.id.tvNineToOne);
		nineToOneIcon = (ImageView) findViewById(R.id.ivNineToOne);
		nineToOneLayout.setOnClickListener(this);

		oneToFourLayout = (LinearLayout) findViewById(R.id.btn14LLayout);
		successOneToFour = (ImageView) findViewById(R.id.ivSuccess14);
		oneToFourLabel = (TextView) findViewById(R.id.tvOneToFour);
		oneToFourIcon = (ImageView) findViewById(R.id.ivOneToFour);
		oneToFourLayout.setOnClickListener(this);

		fourToSevenLayout = (LinearLayout) findViewById(R.id.btn47LLayout);
		successFourToSeven = (ImageView) findViewById(R.id.ivSuccess47);
		fourToSevenLabel = (TextView) findViewById(R.id.tvFourToSeven);
		fourToSevenIcon = (ImageView) findViewById(R.id.ivFourToSeven);
		fourToSevenLayout.setOnClickListener(this);

		sevenToElevenLayout = (LinearLayout) findViewById(R.id.btn711LLayout);
		successSevenToEleven = (ImageView) findViewById(R.id.ivSuccess711);
		sevenToElevenLabel = (TextView) findViewById(R.id.tvSevenToEleven);
		sevenToElevenIcon = (ImageView) findViewById(R.id.ivSevenToEleven);
		sevenToElevenLayout.setOnClickListener(this);

		cancelLayout = (LinearLayout) findViewById(R.id.btnCancelLLayout);
		cancelIcon = (ImageView) findViewById(R.id.ivCancel);
		cancelLabel = (TextView) findViewById(R.id.tvCancel);

		createLayout = (LinearLayout) findViewById(R.id.btnCreateLLayout);
		createIcon = (ImageView) findViewById(R.id.ivCreate);
		createLabel = (TextView) findViewById(R.id.tvCreate);

		reminderDateField = (EditText) findViewById(R.id.etReminderDate);
		messageField = (EditText) findViewById(R.id.etTypeHere);
		createLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		reminderDateField.setOnTouchListener(this);
		// Change background of Edit Text
		reminderDateField
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		messageField
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);

		// Loads the light font from the app's assets once and applies it to the message, the date,
		// the four slot labels and the Create and Cancel labels.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");

		messageField.setTypeface(typeface);
		nineToOneLabel.setTypeface(typeface);
		oneToFourLabel.setTypeface(typeface);
		fourToSevenLabel.setTypeface(typeface);
		sevenToElevenLabel.setTypeface(typeface);
		reminderDateField.setTypeface(typeface);
		createLabel.setTypeface(typeface);
		cancelLabel.setTypeface(typeface);

	}

	/**
	 * The id is not checked, so every managed dialog this activity asks for is the date picker,
	 * opened at the picker fields' year, month and day.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, dateSetListener, pickerYear,
				pickerMonth, pickerDay);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action bar's up arrow behaves like the Back button.
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);

		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent arg1) {
		// Calendar.MONTH is zero-based, which is the month form DatePickerDialog takes, so today's
		// values pass through unchanged.
		Calendar calendar = Calendar.getInstance();

		int id = view.getId();
		switch (id) {
		case R.id.etReminderDate:
			try {
				pickerYear = calendar.get(Calendar.YEAR);

				pickerMonth = calendar.get(Calendar.MONTH);

				pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
			} catch (Exception e) {
			}

			showDialog(1);
			break;
		}
		// Returning false leaves the event unconsumed, so the text field's own touch handling
		// still runs.
		return false;
	}

	/**
	 * Posts the reminder on a worker thread and handles the reply on the UI thread, where dialogs
	 * can be shown.
	 */
	private class CreateReminderTask extends AsyncTask {

		/**
		 * Builds the JSON body by string concatenation. Only the message goes through
		 * JSONObject.quote, so quotes or line breaks in it are escaped, while the other five
		 * values are placed between quotes as given. Any exception leaves the empty string as the
		 * result.
		 */
		protected String sendReminderRequest(String... params) {
			String responseData = "";
			try {
				String requestString = "{"
						+ "\"RequestHeader\": { \"Code\": \"1140\"},"
						+ "\"RequestBody\":{" + "\"EmailId\": \"" + params[0]
						+ "\"," + "\"MobileNo\": \"" + params[1] + "\","
						+ "\"SendAlertOn\": \"" + params[2] + "\","
						+ "\"UserId\": \"" + params[3] + "\"," + "\"Message\": "
						+ JSONObject.quote(params[4]) + "," + "\"AlertTimeId\": \""
						+ params[5] + "\"" + "}" + "}";
				responseData = ServerClient.postString(requestString);
			} catch (Exception e) {
			}

			return responseData;
		}

		protected void handleResponse(String result) {
			// Dismissed before anything else so the progress dialog closes on every path,
			// including a reply that fails to parse.
			progressDialog.dismiss();
			try {
				// Responses of five characters or fewer, including the empty result of a failed
				// request, show a warning.
				if (result.length() > 5) {
					JSONObject jObj = new JSONObject(result);
					JSONObject jResponseHeader = jObj
							.getJSONObject("ResponseHeader");
					String responseCode = jResponseHeader.getString("Code");
					// Code "0" shows the success dialog and "104" shows the already-exists dialog.
					if (responseCode.equals("0")) {
						JSONObject responseBodyObj = jObj
								.getJSONObject("ResponseBody");
						showInfoDialog("Reminder created successfully");

					} else if (responseCode.equals("104")) {
						showInfoDialog("Already Exist");

					}
				} else {
					AppUtils.showAlert(CreateReminderActivity.this,
							"Sorry! Could not set Reminder", "Warning", false);
				}
			} catch (Exception e) {
			}

		}

		@Override
		protected Object doInBackground(Object[] params) {
			// execute was given a String[] as its varargs array, so this cast holds.
			return sendReminderRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		@Override
		public void onPreExecute() {
			// Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it
			// stays up until handleResponse dismisses it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
		}
	}

}
