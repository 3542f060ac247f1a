/*
 * Screen where a logged-in user views and edits up to three day-count reminders and a preferred
 * time slot. onCreate applies the theme and wires the views. It then either shows the reminder
 * table and starts FetchRemindersTask, or shows an empty view whose button opens LoginActivity;
 * onActivityResult repeats the logged-in branch once that returns result code 1.
 * FetchRemindersTask posts request code 1167 and copies the reply into the three texts, toggles
 * and selectedTimeSlotId, while SaveReminderTask posts code 1168 with six ordered arguments. Both
 * tasks share the progressDialog field, which onPreExecute shows and the post-execute handler
 * dismisses.
 */
package com.dortalio.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dortalio.adapter.CircleAdapter;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks itself only for the login/set-reminder button; every other view gets its own
 * listener object in onCreate.
 */
public class SelectReminder extends ActionBarActivity implements View.OnClickListener {
	Context context;
	Activity activity;
	RelativeLayout parentLayout;
	private ActionBar actionBar;
	private TableLayout reminderParentLayout;
	private View emptyView;
	TextView profileLink;
	/**
	 * Shared by both tasks: assigned in each onPreExecute and dismissed at the start of each
	 * response handler, so it is non-null by the time a handler runs.
	 */
	ProgressDialog progressDialog;
	TextView reminderLabel;
	TextView remind1Text, remind2Text, remind3Text;
	ToggleButton remind1Toggle, remind2Toggle, remind3Toggle;
	TextView timeLabel;
	TextView setTimeText;
	TextView saveReminderText;
	Dialog customDialog;
	ListView customDialogList;
	/**
	 * Thirteen fixed choices, "3 days" through "15 days", filled once in onCreate.
	 */
	ArrayList<String> dayOptions = new ArrayList<String>();
	/**
	 * Four fixed slots whose index is the server's AlertTimeId minus one, e.g. AlertTimeId "3"
	 * selects index 2, "4:00 pm - 7:00 pm".
	 */
	ArrayList<String> timeSlots = new ArrayList<String>();
	boolean dataLoaded = false;
	boolean dialogShown = false;
	boolean reminderSaved = false;
	boolean hasChanges = false;
	/**
	 * Holds the server AlertTimeId as text: "0" means no slot chosen, "1" to "4" map to timeSlots
	 * entries.
	 */
	String selectedTimeSlotId = "0";

	TableRow receiveTextRow;
	CircleAdapter reminderRecord;

	/**
	 * Plays the backward slide after finishing, mirroring the forward transition set in onCreate;
	 * the home arrow reaches this too, since onBackPressed finishes the activity.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Starts login with request code 1; onActivityResult tests the result code, not this
		// request code, so LoginActivity must return result code 1 to refresh the screen.
		case R.id.btnSetAReminder:
			startActivityForResult(
					new Intent(context, LoginActivity.class), 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves the screen as it was.
		if (resultCode == 1) {
			// Login state is read again because returning from LoginActivity does not by itself
			// mean the user signed in.
			if(AppUtils.isLoggedIn(context)){
				reminderParentLayout.setVisibility(View.VISIBLE);

				emptyView.setVisibility(View.GONE);
				saveReminderText.setVisibility(View.VISIBLE);
				// Same theme-to-background mapping as onCreate: themes 1 to 7 each get a fixed
				// colour, theme 8 keeps the existing background, and any other value, including 0,
				// gets the light default.
				if (AppUtils.currentTheme==1){
					parentLayout
							.setBackgroundColor(Color.parseColor("#000000"));
				}else if (AppUtils.currentTheme==2){
					parentLayout
							.setBackgroundColor(Color.parseColor("#16A085"));
				}else if (AppUtils.currentTheme==3){
					parentLayout
							.setBackgroundColor(Color.parseColor("#2980B9"));
				}else if (AppUtils.currentTheme==4){
					parentLayout
							.setBackgroundColor(Color.parseColor("#8F44AD"));
				}else if (AppUtils.currentTheme==5){
					parentLayout.setBackgroundColor(Color
							.parseColor("#F39C12"));
				}else if (AppUtils.currentTheme==6){
					parentLayout
							.setBackgroundColor(Color.parseColor("#C0392B"));
				}else if (AppUtils.currentTheme==7){
					parentLayout
							.setBackgroundColor(Color.parseColor("#2C3E50"));
				}else if(AppUtils.currentTheme!=8){
					parentLayout
					.setBackgroundColor(Color.parseColor("#EFEBEA"));
				}
				
				// Reloads the saved reminders for the newly signed-in user so the table is not
				// left showing its layout defaults.
				new FetchRemindersTask().execute(new String[] {
						AppUtils.getUserId(context) });
			}else{
				reminderParentLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				saveReminderText.setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.activity = this;
		// Must run before setContentView so the theme affects the inflated layout.
		AppUtils.applyTheme(context);
		setContentView(R.layout.create_reminder_new);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		
		// getSupportActionBar is only usable after setContentView; the home arrow enabled here is
		// handled in onOptionsItemSelected.
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Customize Reminders");
		parentLayout = (RelativeLayout) findViewById(R.id.mParentLayout);
		
		dayOptions.add("3 days");
		dayOptions.add("4 days");
		dayOptions.add("5 days");
		dayOptions.add("6 days");
		dayOptions.add("7 days");
		dayOptions.add("8 days");
		dayOptions.add("9 days");
		dayOptions.add("10 days");
		dayOptions.add("11 days");
		dayOptions.add("12 days");
		dayOptions.add("13 days");
		dayOptions.add("14 days");
		dayOptions.add("15 days");

		timeSlots.add("9:00 am - 1:00 pm");
		timeSlots.add("1:00 pm - 4:00 pm");
		timeSlots.add("4:00 pm - 7:00 pm");
		timeSlots.add("7:00 pm - 11:00 pm");

		TextView label1 = (TextView) findViewById(R.id.tvLabel1);
		TextView label2 = (TextView) findViewById(R.id.tvLabel2);
		TextView label3 = (TextView) findViewById(R.id.tvLabel3);
		TextView setReminder = (TextView) findViewById(R.id.tvSetAReminder);
		reminderParentLayout = (TableLayout) findViewById(R.id.mReminderParentLayout);
		emptyView = findViewById(R.id.emptyView);
		RelativeLayout setReminderButton = (RelativeLayout) findViewById(R.id.btnSetAReminder);
		TextView tvThreetypes = (TextView) findViewById(R.id.tvThreetypes);
		TextView tvTimeslot = (TextView) findViewById(R.id.tvTimeslot);
		TextView tvChannel = (TextView) findViewById(R.id.tvChannel);
		TextView tvNoReminder = (TextView) findViewById(R.id.tvNoReminder);
		TextView tvLabel = (TextView) findViewById(R.id.tvLabeTitle);
		reminderLabel = (TextView) findViewById(R.id.mTxtReminderLabel);
		remind1Text = (TextView) findViewById(R.id.mRemind1);
		remind2Text = (TextView) findViewById(R.id.mRemind2);
		remind3Text = (TextView) findViewById(R.id.mRemind3);
		remind1Toggle = (ToggleButton) findViewById(R.id.mRemindToggle1);
		remind2Toggle = (ToggleButton) findViewById(R.id.mRemindToggle2);
		remind3Toggle = (ToggleButton) findViewById(R.id.mRemindToggle3);
		timeLabel = (TextView) findViewById(R.id.mTxtTimeLabel);
		setTimeText = (TextView) findViewById(R.id.mSetTime);
		saveReminderText = (TextView) findViewById(R.id.mSaveReminder);
		// One dialog and list are built up front and reused by the option listeners instead of
		// being created on each tap.
		customDialog = new Dialog(context);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.custome_list_dialog);
		customDialogList = (ListView) customDialog
				.findViewById(R.id.mCustomDialogList);
		profileLink = (TextView) findViewById(R.id.mProfileLink);
		receiveTextRow = (TableRow) findViewById(R.id.mReceiveText);
		setReminderButton.setOnClickListener(this);
		// Loaded once from the app assets and applied to every label, toggle and action text
		// below.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		label1.setTypeface(typeface);
		label2.setTypeface(typeface);
		label3.setTypeface(typeface);
		setReminder.setTypeface(typeface);
		tvThreetypes.setTypeface(typeface);
		tvTimeslot.setTypeface(typeface);
		tvChannel.setTypeface(typeface);
		tvNoReminder.setTypeface(typeface);
		tvLabel.setTypeface(typeface);
		profileLink.setTypeface(typeface);
		remind1Text.setTypeface(typeface);
		remind2Text.setTypeface(typeface);
		remind3Text.setTypeface(typeface);
		remind1Toggle.setTypeface(typeface);
		remind2Toggle.setTypeface(typeface);
		remind3Toggle.setTypeface(typeface);
		setTimeText.setTypeface(typeface);
		reminderLabel.setTypeface(typeface);
		timeLabel.setTypeface(typeface);
		saveReminderText.setTypeface(typeface);
		DatabaseHelper helper = new DatabaseHelper(
				context);
		// Logged-in users see the reminder table with the save action and have their settings
		// fetched; others see only the empty view, whose button text becomes "Login".
		if (AppUtils.isLoggedIn(context)) {

			helper.getTransactionReports(3);
			reminderParentLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			saveReminderText.setVisibility(View.VISIBLE);
			if (AppUtils.currentTheme==1){
				parentLayout
						.setBackgroundColor(Color.parseColor("#000000"));
			}else if (AppUtils.currentTheme==2){
				parentLayout
						.setBackgroundColor(Color.parseColor("#16A085"));
			}else if (AppUtils.currentTheme==3){
				parentLayout
						.setBackgroundColor(Color.parseColor("#2980B9"));
			}else if (AppUtils.currentTheme==4){
				parentLayout
						.setBackgroundColor(Color.parseColor("#8F44AD"));
			}else if (AppUtils.currentTheme==5){
				parentLayout.setBackgroundColor(Color
						.parseColor("#F39C12"));
			}else if (AppUtils.currentTheme==6){
				parentLayout
						.setBackgroundColor(Color.parseColor("#C0392B"));
			}else if (AppUtils.currentTheme==7){
				parentLayout
						.setBackgroundColor(Color.parseColor("#2C3E50"));
			}else if(AppUtils.currentTheme!=8){
				parentLayout
						.setBackgroundColor(Color.parseColor("#EFEBEA"));
			}
			
						
			// Passing a String[] to execute makes it the varargs array itself, so doInBackground
			// can cast params back to String[] and read the user id at index 0.
			new FetchRemindersTask().execute(new String[] {
					AppUtils.getUserId(context) });
		} else {
			setReminder.setText("Login");
			reminderParentLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			saveReminderText.setVisibility(View.GONE);	
		}
		// Listeners are attached in both branches, so they exist even while the table is hidden
		// before login.
		setTimeText.setOnClickListener(new SelectDaysClickListener(this));
		remind1Text.setOnClickListener(new SelectFirstOptionClickListener(this));
		remind2Text
				.setOnClickListener(new SelectSecondOptionClickListener(this));
		remind3Text.setOnClickListener(new SelectThirdOptionClickListener(this));
		customDialogList
				.setOnItemClickListener(new SelectOptionItemClickListener(this));
		saveReminderText
				.setOnClickListener(new SetReminderSaveClickListener(this));
		receiveTextRow.setOnClickListener(new OpenProfileClickListener(this));

	}

	
	/**
	 * Raw AsyncTask: parameters arrive as Object and the result leaves as Object, so both ends
	 * cast to String.
	 */
	class FetchRemindersTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return requestReminders((String[]) params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context,
					"", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		/**
		 * Builds the JSON by string concatenation with the id placed unescaped between quotes; for
		 * id 42 the body is {"RequestHeader": { "Code": "1167"},"RequestBody":{"UserId": "42"}}.
		 */
		protected String requestReminders(String... args) {
			String response = "";
			try {
				response = ServerClient
						.postString("{\"RequestHeader\": { \"Code\": \"1167\"},\"RequestBody\":{"
								+ "\"UserId\": \""
								+ args[0]
								+ "\""
								+ "}"
								+ "}");
				Log.d("Nexora", "get reminder " + response);

			} catch (Exception e) {
				// Any failure, network or otherwise, becomes an empty string, which applyReminders
				// reports as an unreachable server.
				response = "";
			}
			return response;
		}

		protected void onPostExecute(Object object) {
			String response = (String) object;
			applyReminders(response);

		}

		protected void applyReminders(String response) {
			super.onPostExecute(response);
			try {
				// Dismissed before parsing, so the progress dialog closes even when the JSON below
				// throws and only a stack trace is printed.
				progressDialog.dismiss();
				if (response.length() > 0) {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject responseHeader = jsonObject
							.getJSONObject("ResponseHeader");
					// ResponseBody is read as an array before the code is checked, so a reply
					// without an array there goes straight to the catch and shows no message.
					JSONArray responseBody = jsonObject
							.getJSONArray("ResponseBody");
					String responseCode = responseHeader.getString("Code");
					String responseMsg = responseHeader.getString("Message");

					if (responseCode.equals("0")) {
						// Every element writes to the same views, so when several are returned the
						// last one decides what is shown.
						for (int i = 0; i < responseBody.length(); i++) {
							JSONObject profile = responseBody.getJSONObject(i);

							String alertTimeId = profile
									.getString("AlertTimeId");
							String days1 = profile.getString("Days1");
							String days2 = profile.getString("Days2");
							String days3 = profile.getString("Days3");
							// The value is discarded, but getString throws when the key is absent,
							// which aborts the rest of the update.
							profile.getString("SendPushNotification");

							// Values outside "0" to "4" match no branch and leave both the slot
							// text and selectedTimeSlotId unchanged.
							if (alertTimeId.equalsIgnoreCase("0")) {
								setTimeText.setText("Select");
								selectedTimeSlotId = "0";
							} else {
								if (alertTimeId.equalsIgnoreCase("1")) {
									setTimeText
											.setText(timeSlots.get(0));
									selectedTimeSlotId = "1";
								} else if (alertTimeId.equalsIgnoreCase("2")) {
									setTimeText
											.setText(timeSlots.get(1));
									selectedTimeSlotId = "2";
								} else if (alertTimeId.equalsIgnoreCase("3")) {
									setTimeText
											.setText(timeSlots.get(2));
									selectedTimeSlotId = "3";
								} else if (alertTimeId.equalsIgnoreCase("4")) {
									setTimeText
											.setText(timeSlots.get(3));
									selectedTimeSlotId = "4";
								}
							}

							// A day count of "0" means the reminder is off; any other value, such
							// as "5", shows "5 days" and switches the toggle on.
							if (days1.equalsIgnoreCase("0")) {
								remind1Text.setText("Select");
								remind1Toggle.setChecked(false);
							} else {
								remind1Text.setText(days1 + " days");
								remind1Toggle.setChecked(true);
							}

							if (days2.equalsIgnoreCase("0")) {
								remind2Text.setText("Select");
								remind2Toggle.setChecked(false);
							} else {
								remind2Text.setText(days2 + " days");
								remind2Toggle.setChecked(true);
							}

							if (days3.equalsIgnoreCase("0")) {
								remind3Text.setText("Select");
								remind3Toggle.setChecked(false);
							} else {
								remind3Text.setText(days3 + " days");
								remind3Toggle.setChecked(true);
							}
						}
					} else {
						// Non-zero codes show the server's own Message text.
						Toast.makeText(
								context,
								"" + responseMsg,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(context,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns false when any switched-on reminder still shows "Select", i.e. has no day count;
	 * e.g. toggle 2 on with "Select" gives false, while all toggles off gives true whatever the
	 * texts say.
	 */
	boolean hasValidReminder() {
		if ((remind1Toggle.isChecked() && remind1Text.getText().toString()
				.equalsIgnoreCase("Select"))
				|| (remind2Toggle.isChecked() && remind2Text.getText()
						.toString().equalsIgnoreCase("Select"))
				|| (remind3Toggle.isChecked() && remind3Text.getText()
						.toString().equalsIgnoreCase("Select"))) {
			return false;
		} else {
			return true;
		}
	}

	class SaveReminderTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return requestSaveReminder((String[]) params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context,
					"", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

		/**
		 * Expects exactly this argument order: user id, AlertTimeId, Days1, Days2, Days3, IP. With
		 * fewer than six the array access throws, the catch yields an empty string, and the user
		 * sees the unreachable-server toast.
		 */
		protected String requestSaveReminder(String... args) {
			String response = "";
			try {
				response = ServerClient
						.postString("{\"RequestHeader\": { \"Code\": \"1168\"},\"RequestBody\":{"
								+ "\"UserId\": \""
								+ args[0]
								+ "\","
								+ "\"AlertTimeId\":"
								+ "\""
								+ args[1]
								+ "\","
								+ "\"Days1\":"
								+ "\""
								+ args[2]
								+ "\","
								+ "\"Days2\":"
								+ "\""
								+ args[3]
								+ "\","
								+ "\"Days3\":"
								+ "\""
								+ args[4]
								+ "\","
								+ "\"IP\":"
								+ "\""
								+ args[5]
								+ "\""
								+ "}"
								+ "}");
				Log.d("Nexora",
						"save reminder " + response );

			} catch (Exception e) {
				// Collapses every failure into the empty response that handleSaveResponse treats
				// as no connection.
				response = "";
			}
			return response;
		}

		protected void onPostExecute(Object object) {
			String response = (String) object;
			handleSaveResponse(response);

		}

		protected void handleSaveResponse(String response) {
			super.onPostExecute(response);
			try {
				// Closed first so a parse error below cannot leave the blocking, non-cancelable
				// dialog on screen.
				progressDialog.dismiss();
				if (response.length() > 0) {
					// Only the header is read here; a save reply needs no ResponseBody.
					JSONObject jsonObject = new JSONObject(response);
					JSONObject responseHeader = jsonObject
							.getJSONObject("ResponseHeader");
					String responseCode = responseHeader.getString("Code");
					String responseMsg = responseHeader.getString("Message");

					// Success confirms by alert with the address from AppUtils.getEmailId rather
					// than a toast; failure codes show the server message.
					if (responseCode.equals("0")) {
						AppUtils
								.showAlert(
										activity,
										"We will email you at "
												+ AppUtils
														.getEmailId(context)
												+ " to remind you for due bills.",
										"Ok that's done!", true);

					} else {
						Toast.makeText(
								context,
								"" + responseMsg,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(context,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean homeButtonResult;

		switch (item.getItemId()) {
		// The home arrow enabled in onCreate goes through onBackPressed, which finishes the
		// activity and so triggers the reverse transition in finish.
		case android.R.id.home:
			onBackPressed();
			homeButtonResult = true;
			break;
		default:
			// Any other menu item is left to the superclass, whose return value is passed on.
			homeButtonResult = super.onOptionsItemSelected(item);
			break;
		}
		return homeButtonResult;
	}
}
