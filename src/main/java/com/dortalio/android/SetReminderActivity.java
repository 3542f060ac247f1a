/*
 * Lets a signed-in user choose one of their billers and set how, when and how often it sends bill
 * reminders. onCreate builds the screen and, when the device is online, starts LoadBillersTask;
 * the server reply fills the biller spinner through populateBillers. Choosing a biller copies its
 * stored settings into the tick images and the matching boolean fields through applyBillerDetails,
 * and taps on the option rows then toggle those fields. The tick action in the menu opens a
 * confirm dialog, and validateReminder checks the fields and day labels in a fixed order. Day
 * picking, contact checking and adding contacts happen in dialogs whose list and button listeners
 * are separate classes that receive this activity.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.adapter.ReminderDayAdapter;
import com.dortalio.model.BillerInfo;
import com.dortalio.model.DayOption;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

/**
 * Serves as click listener for every option row, item-click listener for the day list and
 * selection listener for the biller spinner, so one onClick switch and one onItemSelected handle
 * all of those events.
 */
public class SetReminderActivity extends ActionBarActivity implements
		OnClickListener, OnItemClickListener, OnItemSelectedListener {

	private TextView noOfRemindersLabel, channelsLabel, timeLabel, onlineBillText,
			tenDaysText, sevenDaysText, threeDaysText, pushText,
			nineToOneText, oneToFourText, fourToSevenText, sevenToElevenText,
			addMoreText;

	TextView tenDaysLabel, sevenDaysLabel, threeDaysLabel, mailText,
			mobileText, addMoreMailText, addMoreMobileText;

	private ImageView onlineBillTick, mailTick, smsTick, pushTick,
			nineToOneTick, oneToFourTick, fourToSevenTick, sevenToElevenTick;

	ImageView tenDaysTick, sevenDaysTick, threeDaysTick;

	private LinearLayout onlineBillLayout, tenDaysLayout, sevenDaysLayout,
			threeDaysLayout, mailLayout, smsLayout, pushLayout,
			addMoreLayout, nineToOneLayout, oneToFourLayout, fourToSevenLayout,
			sevenToElevenLayout, remindLayout;

	Typeface font;

	Context context;

	DatabaseHelper databaseHelper;

	private ProgressDialog progressDialog;

	private ActionBar actionBar;

	/**
	 * Each flag mirrors whether its tick image is shown. validateReminder reads these flags, not
	 * the views, so any code that shows or hides a tick must update its flag too.
	 */
	boolean onlineBillSelected = false, tenDaysSelected = false,
			sevenDaysSelected = false, threeDaysSelected = false,
			mailSelected = false, smsSelected = false, pushSelected = false,
			nineToOneSelected = false, oneToFourSelected = false,
			fourToSevenSelected = false, sevenToElevenSelected = false;

	/**
	 * The click counters drive the toggle rows: an odd count means selected and an even count
	 * means cleared. applyBillerDetails resets them to 1 or 0 from the loaded state so the next
	 * tap always inverts what is shown; e.g. mail loaded as on gives mailClicks 1, one tap makes
	 * it 2, which hides the tick.
	 */
	int onlineBillClicks = 0, tenDaysSelections = 0, sevenDaysSelections = 0,
			threeDaysSelections = 0, mailClicks = 0, smsClicks = 0,
			pushClicks = 0, reminderDaysSet = 0, channelsSet = 0, timesSet = 0;

	/**
	 * Passed to showDayPicker, which maps 1, 2 and 3 to the item listener for the ten-day,
	 * seven-day and three-day rows.
	 */
	int tenDaysId = 1, sevenDaysId = 2, threeDaysId = 3;

	/**
	 * Raw day counts from the loaded biller, such as "5". They are written only when the server
	 * value is non-empty and not "0", so otherwise they keep the earlier value.
	 */
	String tenDaysValue = "", sevenDaysValue = "", threeDaysValue = "";

	TextView billerLabel;

	Spinner billerSpinner;

	List<BillerInfo> billers;

	/**
	 * Maps biller name to user-biller id in insertion order, which fixes the spinner order after
	 * the placeholder. A repeated name overwrites the earlier id and adds no new entry.
	 */
	LinkedHashMap<String, String> billerNames = new LinkedHashMap<String, String>();

	String noteOne = "", noteTwo = "", noteThree = "",lastMobileInput="",lastEmailInput="";

	ListView dialogList;

	List<DayOption> dayOptions;

	ReminderDayAdapter dayAdapter;

	int billerIndex = 0;

	private LinearLayout reminderLayout;

	/**
	 * Created by showAddMoreDialog and read by validateContacts, so validateContacts may only run
	 * after that dialog has been built.
	 */
	EditText mobileInput, emailInput;

	/**
	 * mailMode records whether the last channel row tapped was mail (true) or SMS (false), and
	 * showContactDialog uses it to choose which contacts to list. disabledFlag and
	 * secondDisabledFlag become true when the loaded biller has a secondary email or mobile.
	 */
	boolean noBillers = false, mailMode = false, enabledFlag = true,
			disabledFlag = false, secondEnabledFlag = true, secondDisabledFlag = false;

	private View emptyView;

	/**
	 * primaryMobile and primaryEmail hold the account values shown by populateBillers. The
	 * secondary pair comes from the selected biller and is emptied at the start of every
	 * applyBillerDetails call, so an empty string means that biller has no secondary contact.
	 */
	String primaryMobile = "", primaryEmail = "", secondaryMobile = "",
			secondaryEmail = "";

	/**
	 * Manufacturer and model joined by a space; shown in the push notification row label.
	 */
	private String deviceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.set_reminder);
		context = this;
		databaseHelper = new DatabaseHelper(context);

		// The entry animation is paired with the reverse pair used in finish and navigateUpTo.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Reminder");

		deviceName = Build.MANUFACTURER + " " + Build.MODEL;
		noOfRemindersLabel = (TextView) findViewById(R.id.tvNoOfReminders);
		noOfRemindersLabel.setText("Number of reminders");
		channelsLabel = (TextView) findViewById(R.id.tvReminderChannels);
		channelsLabel.setText("Reminder channels");
		timeLabel = (TextView) findViewById(R.id.tvTimeOfReminders);
		timeLabel.setText("Time of reminders");
		onlineBillLayout = (LinearLayout) findViewById(R.id.btnOnlineBillLLayout);
		tenDaysLayout = (LinearLayout) findViewById(R.id.btn10daysLLayout);
		sevenDaysLayout = (LinearLayout) findViewById(R.id.btn7daysLLayout);
		threeDaysLayout = (LinearLayout) findViewById(R.id.btn3daysLLayout);
		mailLayout = (LinearLayout) findViewById(R.id.btnMailLLayout);
		smsLayout = (LinearLayout) findViewById(R.id.btnMSGLLayout);
		pushLayout = (LinearLayout) findViewById(R.id.btnPushLLayout);
		nineToOneLayout = (LinearLayout) findViewById(R.id.btn91LLayout);
		oneToFourLayout = (LinearLayout) findViewById(R.id.btn14LLayout);
		fourToSevenLayout = (LinearLayout) findViewById(R.id.btn47LLayout);
		sevenToElevenLayout = (LinearLayout) findViewById(R.id.btn711LLayout);
		remindLayout = (LinearLayout) findViewById(R.id.btnRemindLayout);
		addMoreLayout = (LinearLayout) findViewById(R.id.btnAddMoreLLayout);

		// The layout's own set-reminder button is hidden; saving starts from the tick action in
		// the options menu instead.
		RelativeLayout remindBtn = (RelativeLayout) findViewById(R.id.btnSetAReminder);
		remindBtn.setVisibility(View.GONE);

		onlineBillTick = (ImageView) findViewById(R.id.ivSuccess1);
		tenDaysTick = (ImageView) findViewById(R.id.ivSuccess2);
		sevenDaysTick = (ImageView) findViewById(R.id.ivSuccess3);
		threeDaysTick = (ImageView) findViewById(R.id.ivSuccess4);
		mailTick = (ImageView) findViewById(R.id.ivSuccess5);
		smsTick = (ImageView) findViewById(R.id.ivSuccess6);
		pushTick = (ImageView) findViewById(R.id.ivSuccess7);
		nineToOneTick = (ImageView) findViewById(R.id.ivSuccess91);
		oneToFourTick = (ImageView) findViewById(R.id.ivSuccess14);
		fourToSevenTick = (ImageView) findViewById(R.id.ivSuccess47);
		sevenToElevenTick = (ImageView) findViewById(R.id.ivSuccess711);

		onlineBillText = (TextView) findViewById(R.id.tvOnlineBillGenaration);
		tenDaysLabel = (TextView) findViewById(R.id.lb10days);
		sevenDaysLabel = (TextView) findViewById(R.id.lb7days);
		threeDaysLabel = (TextView) findViewById(R.id.lb3days);
		tenDaysText = (TextView) findViewById(R.id.tv10days);
		sevenDaysText = (TextView) findViewById(R.id.tv7days);
		threeDaysText = (TextView) findViewById(R.id.tv3days);
		mailText = (TextView) findViewById(R.id.tvMail);
		addMoreMailText = (TextView) findViewById(R.id.tvAddMoreMail);
		mobileText = (TextView) findViewById(R.id.tvMobNo);
		addMoreMobileText = (TextView) findViewById(R.id.tvAddMoreMobNo);
		pushText = (TextView) findViewById(R.id.tvPushNotofication);
		nineToOneText = (TextView) findViewById(R.id.tvNineToOne);
		oneToFourText = (TextView) findViewById(R.id.tvOneToFour);
		fourToSevenText = (TextView) findViewById(R.id.tvFourToSeven);
		sevenToElevenText = (TextView) findViewById(R.id.tvSevenToEleven);
		addMoreText = (TextView) findViewById(R.id.tvAddMore);

		// All rows share this activity as listener, and onClick tells them apart by view id.
		onlineBillLayout.setOnClickListener(this);
		tenDaysLayout.setOnClickListener(this);
		sevenDaysLayout.setOnClickListener(this);
		threeDaysLayout.setOnClickListener(this);
		mailLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		pushLayout.setOnClickListener(this);
		nineToOneLayout.setOnClickListener(this);
		oneToFourLayout.setOnClickListener(this);
		fourToSevenLayout.setOnClickListener(this);
		sevenToElevenLayout.setOnClickListener(this);
		addMoreLayout.setOnClickListener(this);

		pushText.setText("Push Notification for\n" + deviceName);

		// Loaded once from assets; the dialogs reuse this field to style their own views.
		font = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		noOfRemindersLabel.setTypeface(font);
		channelsLabel.setTypeface(font);
		timeLabel.setTypeface(font);
		onlineBillText.setTypeface(font);
		tenDaysLabel.setTypeface(font);
		tenDaysText.setTypeface(font);
		sevenDaysLabel.setTypeface(font);
		sevenDaysText.setTypeface(font);
		threeDaysLabel.setTypeface(font);
		threeDaysText.setTypeface(font);
		mailText.setTypeface(font);
		addMoreMailText.setTypeface(font);
		mobileText.setTypeface(font);
		addMoreMobileText.setTypeface(font);
		pushText.setTypeface(font);
		nineToOneText.setTypeface(font);
		oneToFourText.setTypeface(font);
		fourToSevenText.setTypeface(font);
		sevenToElevenText.setTypeface(font);
		addMoreText.setTypeface(font);

		reminderLayout = (LinearLayout) findViewById(R.id.reminderLLayout);
		emptyView = findViewById(R.id.emptyView);
		billerLabel = (TextView) findViewById(R.id.tvBiller);
		billerSpinner = (Spinner) findViewById(R.id.spnBiller);

		// check loggedin status
		boolean isUserLoggedIn = AppUtils.isLoggedIn(context);
		// A logged-out user sees only the empty view; noBillers then hides the tick action once
		// invalidateOptionsMenu re-runs onCreateOptionsMenu.
		if (!isUserLoggedIn) {
			reminderLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noBillers = true;
			invalidateOptionsMenu();
		} else {
			// billers is assigned only in handleBillersResponse, so on a fresh create it is null
			// and this branch always runs for a logged-in user.
			if (billers == null) {
				boolean isNetworkAvailable = AppUtils
						.isNetworkAvailableWithToast(context);
				if (isNetworkAvailable) {
					// get billers from server and populate list
					String userId = AppUtils.getUserId(context);
					// fetchBillers sends index 0 as UserId and index 1 as UserBillerId.
					String[] taskParams = new String[] { userId, "0", "1" };
					new LoadBillersTask().execute(taskParams);
				} else {
					// Without network the screen falls back to the same empty state as a
					// logged-out user.
					reminderLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					noBillers = true;
					invalidateOptionsMenu();
				}
			}
		}

		// The spinner gets its adapter only later, in populateBillers; whenever the placeholder at
		// position 0 is the selection, onItemSelected takes its reset branch.
		billerSpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Populate billers list into spinner
	 */
	private LinkedHashMap<String, String> populateBillers(
			List<BillerInfo> billerInfos) {
		// Names become keys, so two billers with the same name collapse into one entry holding the
		// later id; e.g. "Power" with id "7" then "Power" with id "9" leaves "Power" mapped to
		// "9".
		for (BillerInfo billerInfo : billerInfos) {
			billerNames.put(billerInfo.billerName(), billerInfo.billerId());
		}
		if (billerNames != null && billerNames.size() > 0) {
			List<String> billerNameList = new ArrayList<String>();
			// The placeholder takes position 0; onItemSelected and validateReminder recognise it
			// by this exact text.
			billerNameList.add("Select Biller");
			for (Entry<String, String> entity : billerNames.entrySet()) {
				billerNameList.add(entity.getKey());
			}
			ArrayAdapter<String> billerAdapter = new ArrayAdapter<String>(
					context, R.layout.spinner_items, billerNameList);
			billerSpinner.setAdapter(billerAdapter);
			// The channel rows start with the account's email and mobile, which are also kept in
			// primaryEmail and primaryMobile for showContactDialog.
			mailText.setText(AppUtils.getEmailId(context));
			mobileText.setText(AppUtils.getMobileNo(context));
			primaryMobile = mobileText.getText().toString();
			primaryEmail = mailText.getText().toString();
		} else {
			// With no billers the form stays visible, but noBillers hides the tick action; unlike
			// showEmptyView this does not swap in the empty view.
			noBillers = true;
			invalidateOptionsMenu();
		}
		// Returns the shared field itself, not a copy.
		return billerNames;
	}

	/***********************************************
	 * Display day picker
	 * 
	 * @param id
	 * @param previousValue
	 ***********************************************/
	public void showDayPicker(int id, String previousValue) {
		final int selectedId = id;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent because the dialog becomes its container through
		// setContentView below.
		View mView = inflater.inflate(R.layout.setreminder_custom_dialog, null);

		TextView tvRemindDueMsg = (TextView) mView
				.findViewById(R.id.tvRemindDueMsg);
		tvRemindDueMsg.setText("Days before due date");

		dialogList = (ListView) mView
				.findViewById(R.id.setReminder_custome_dialog_list);

		// The options are rebuilt on every call: "None" and then "1" to "10", eleven rows in all,
		// so position n is the day count n and position 0 means none.
		dayOptions = new ArrayList<DayOption>();
		// generate days info
		DayOption noDay = new DayOption();
		noDay.setValue("None");
		dayOptions.add(noDay);
		DayOption day1 = new DayOption();
		day1.setValue("1");
		dayOptions.add(day1);
		DayOption day2 = new DayOption();
		day2.setValue("2");
		dayOptions.add(day2);
		DayOption day3 = new DayOption();
		day3.setValue("3");
		dayOptions.add(day3);
		DayOption day4 = new DayOption();
		day4.setValue("4");
		dayOptions.add(day4);
		DayOption day5 = new DayOption();
		day5.setValue("5");
		dayOptions.add(day5);
		DayOption day6 = new DayOption();
		day6.setValue("6");
		dayOptions.add(day6);
		DayOption day7 = new DayOption();
		day7.setValue("7");
		dayOptions.add(day7);
		DayOption day8 = new DayOption();
		day8.setValue("8");
		dayOptions.add(day8);
		DayOption day9 = new DayOption();
		day9.setValue("9");
		dayOptions.add(day9);
		DayOption day10 = new DayOption();
		day10.setValue("10");
		dayOptions.add(day10);

		// populate days list into listview with listenner
		dayAdapter = new ReminderDayAdapter(this,
				R.layout.setreminder_custom_dialog_listrow, dayOptions,
				previousValue);
		// previousValue is the row's current label text, such as "7 Days", handed to the adapter
		// together with the options.
		dialogList.setAdapter(dayAdapter);
		// This activity's empty onItemClick is set first and replaced below for ids 1 to 3; for
		// any other id the taps reach only the empty handler.
		dialogList.setOnItemClickListener(this);
		dialog.setContentView(mView);
		// The dialog is shown before the row-specific listener is set, but both happen in this one
		// call on the main thread, so no tap can be handled in between.
		dialog.show();

		// add listener for item selection
		if (selectedId == 1)
			dialogList.setOnItemClickListener(new ReminderDays1ClickListener(
					this, dialog));
		else if (selectedId == 2)
			dialogList.setOnItemClickListener(new ReminderDays2ClickListener(
					this, dialog));
		else if (selectedId == 3)
			dialogList.setOnItemClickListener(new ReminderDays3ClickListener(
					this, dialog));
	}

	/**
	 * Does nothing; showDayPicker installs a row-specific listener for ids 1 to 3 in its place.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the selected item's text rather than relying on position, so the placeholder is
		// matched by its label.
		String selectedBiller = billerSpinner.getSelectedItem().toString()
				.trim();
		if (selectedBiller != null && selectedBiller.equals("Select Biller")) {
			// The placeholder hides the ticks, clears the day, channel and time flags, and puts
			// the account email and mobile back into the channel rows.
			onlineBillTick.setVisibility(View.INVISIBLE);
			tenDaysTick.setVisibility(View.INVISIBLE);
			tenDaysSelected = false;
			sevenDaysTick.setVisibility(View.INVISIBLE);
			sevenDaysSelected = false;
			threeDaysTick.setVisibility(View.INVISIBLE);
			threeDaysSelected = false;
			mailTick.setVisibility(View.INVISIBLE);
			mailText.setText(AppUtils.getEmailId(context));
			mailSelected = false;
			smsTick.setVisibility(View.INVISIBLE);
			mobileText.setText(AppUtils.getMobileNo(context));
			smsSelected = false;
			nineToOneTick.setVisibility(View.INVISIBLE);
			nineToOneSelected = false;
			oneToFourTick.setVisibility(View.INVISIBLE);
			oneToFourSelected = false;
			fourToSevenTick.setVisibility(View.INVISIBLE);
			fourToSevenSelected = false;
			sevenToElevenTick.setVisibility(View.INVISIBLE);
			sevenToElevenSelected = false;
		} else {
			String billerId = "";
			// Scans every entry without stopping; keys are unique, so at most one matches. With no
			// match billerId stays "" and the position-based biller below is used.
			for (Entry<String, String> entity : billerNames.entrySet()) {
				if (entity.getKey() != null
						&& entity.getKey().equals(selectedBiller)) {
					billerId = entity.getValue();
				}
			}
			// Skipped when the list is null or empty, so a selection before billers exist changes
			// nothing.
			if (billers != null && billers.size() > 0) {
				// Index 0 of the spinner is the "Select Biller" placeholder, so spinner position n
				// maps to billers[n - 1] only while every biller name is distinct. billerNames is
				// keyed by name and a repeated name adds no spinner entry, so the biller is then
				// taken by the id mapped to the selected name.
				BillerInfo billerInfo = billers.get(position - 1);
				for (BillerInfo info : billers) {
					if (billerId.equals(info.billerId())) {
						billerInfo = info;
						break;
					}
				}
				applyBillerDetails(billerInfo);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/***************************************************************************************
	 * Biller details selected
	 ***************************************************************************************/
	public void applyBillerDetails(BillerInfo billerInfo) {
		// Secondary contacts, their flags and their labels are cleared first so a biller without
		// them does not show the previous biller's values.
		secondaryEmail = "";
		disabledFlag = false;
		addMoreMailText.setVisibility(View.GONE);
		secondaryMobile = "";
		secondDisabledFlag = false;
		addMoreMobileText.setVisibility(View.GONE);

		// A missing or empty value leaves the online-bill tick and flag as they were. Otherwise
		// the value must parse as an integer: 1 selects the row, any other number clears it, and a
		// non-numeric value throws NumberFormatException, which nothing here catches.
		if (billerInfo.onlineBill() != null
				&& !billerInfo.onlineBill().equals("")) {
			if (Integer.parseInt(billerInfo.onlineBill()) == 1) {
				onlineBillTick.setVisibility(View.VISIBLE);
				onlineBillTick
						.setImageResource(R.drawable.right_tick_icon);
				onlineBillSelected = true;
			} else {
				onlineBillTick.setVisibility(View.INVISIBLE);
				onlineBillSelected = false;
			}
		}

		// A day slot is on only for a non-empty value other than "0"; e.g. "5" sets the label to
		// "5 Days" and tenDaysValue to "5". When off, only the tick and flag change and the label
		// keeps its earlier text.
		if (billerInfo.tenDays() != null && !billerInfo.tenDays().equals("")
				&& !billerInfo.tenDays().equals("0")) {
			tenDaysLabel.setText(billerInfo.tenDays() + " Days");
			tenDaysTick
					.setImageResource(R.drawable.right_tick_icon);
			tenDaysTick.setVisibility(View.VISIBLE);
			tenDaysSelected = true;
			tenDaysValue = billerInfo.tenDays();
		} else {
			tenDaysTick.setVisibility(View.INVISIBLE);
			tenDaysSelected = false;
		}

		// Same rule as the ten-day slot, applied to the seven-day label and value.
		if (billerInfo.sevenDays() != null
				&& !billerInfo.sevenDays().equals("")
				&& !billerInfo.sevenDays().equals("0")) {
			sevenDaysLabel.setText(billerInfo.sevenDays() + " Days");
			sevenDaysTick
					.setImageResource(R.drawable.right_tick_icon);
			sevenDaysTick.setVisibility(View.VISIBLE);
			sevenDaysSelected = true;
			sevenDaysValue = billerInfo.sevenDays();
		} else {
			sevenDaysTick.setVisibility(View.INVISIBLE);
			sevenDaysSelected = false;
		}

		// Same rule again for the three-day slot.
		if (billerInfo.threeDays() != null
				&& !billerInfo.threeDays().equals("")
				&& !billerInfo.threeDays().equals("0")) {
			threeDaysLabel.setText(billerInfo.threeDays() + " Days");
			threeDaysTick
					.setImageResource(R.drawable.right_tick_icon);
			threeDaysTick.setVisibility(View.VISIBLE);
			threeDaysSelected = true;
			threeDaysValue = billerInfo.threeDays();
		} else {
			threeDaysTick.setVisibility(View.INVISIBLE);
			threeDaysSelected = false;
		}

		// Mail is on only for exactly "1". A secondary email counts only when it is longer than
		// four characters; a shorter one leaves secondaryEmail empty, so tapping the mail row will
		// not open the contact dialog.
		if (billerInfo.mailEnabled() != null
				&& billerInfo.mailEnabled().equals("1")) {
			mailTick.setVisibility(View.VISIBLE);
			mailTick.setImageResource(R.drawable.right_tick_icon);
			mailText.setVisibility(View.VISIBLE);
			mailText.setText(billerInfo.primaryEmail());
			mailSelected = true;

			if (billerInfo.secondaryEmail() != null
					&& !billerInfo.secondaryEmail().equals("")
					&& billerInfo.secondaryEmail().length() > 4) {
				addMoreMailText.setText(billerInfo.secondaryEmail());
				addMoreMailText.setVisibility(View.VISIBLE);
				lastEmailInput = billerInfo.secondaryEmail();
				secondaryEmail = billerInfo.secondaryEmail();
				disabledFlag = true;
			}
		} else {
			mailTick.setVisibility(View.INVISIBLE);
			mailSelected = false;
		}

		// SMS follows the mail rule: exactly "1" turns it on, and a secondary mobile counts only
		// when longer than four characters.
		if (billerInfo.smsEnabled() != null
				&& billerInfo.smsEnabled().equals("1")) {
			smsTick.setVisibility(View.VISIBLE);
			smsTick.setImageResource(R.drawable.right_tick_icon);
			mobileText.setVisibility(View.VISIBLE);
			mobileText.setText(billerInfo.primaryMobile());
			smsSelected = true;
			if (billerInfo.secondaryMobile() != null
					&& !billerInfo.secondaryMobile().equals("")
					&& billerInfo.secondaryMobile().length() > 4) {
				addMoreMobileText.setText(billerInfo.secondaryMobile());
				addMoreMobileText.setVisibility(View.VISIBLE);
				lastMobileInput=billerInfo.secondaryMobile();
				secondaryMobile = billerInfo.secondaryMobile();
				secondDisabledFlag = true;
			}
		} else {
			smsTick.setVisibility(View.INVISIBLE);
			smsSelected = false;
		}

		// Push is on for "Y" in either letter case; any other value, or null, turns it off.
		if (billerInfo.sendPushNotification() != null
				&& billerInfo.sendPushNotification().equalsIgnoreCase(("Y"))) {
			pushTick.setVisibility(View.VISIBLE);
			pushTick.setImageResource(R.drawable.right_tick_icon);
			pushSelected = true;
		} else {
			pushTick.setVisibility(View.INVISIBLE);
			pushSelected = false;
		}
		// Done after every channel flag is final so each counter's parity matches its tick.
		onlineBillClicks = onlineBillSelected ? 1 : 0;
		mailClicks = mailSelected ? 1 : 0;
		smsClicks = smsSelected ? 1 : 0;
		pushClicks = pushSelected ? 1 : 0;

		// Time slot codes "1" to "4" select the four time rows in screen order, clearing the
		// others first; any other value, including null, leaves the current time selection
		// untouched.
		if (billerInfo.timeSlot() != null && billerInfo.timeSlot().equals("1")) {
			clearDaySelections();
			nineToOneTick.setVisibility(View.VISIBLE);
			nineToOneTick.setImageResource(R.drawable.right_tick_icon);
			nineToOneSelected = true;
		} else if (billerInfo.timeSlot() != null
				&& billerInfo.timeSlot().equals("2")) {
			clearDaySelections();
			oneToFourTick.setVisibility(View.VISIBLE);
			oneToFourTick.setImageResource(R.drawable.right_tick_icon);
			oneToFourSelected = true;
		} else if (billerInfo.timeSlot() != null
				&& billerInfo.timeSlot().equals("3")) {
			clearDaySelections();
			fourToSevenTick.setVisibility(View.VISIBLE);
			fourToSevenTick.setImageResource(R.drawable.right_tick_icon);
			fourToSevenSelected = true;
		} else if (billerInfo.timeSlot() != null
				&& billerInfo.timeSlot().equals("4")) {
			clearDaySelections();
			sevenToElevenTick.setVisibility(View.VISIBLE);
			sevenToElevenTick.setImageResource(R.drawable.right_tick_icon);
			sevenToElevenSelected = true;
		}
	}

	/************************************************************************************************
	 * Confirm for ok
	 * 
	 * @param action
	 * @param msg
	 ***********************************************************************************************/
	public void showConfirmDialog(String action, String msg) {
		// Not cancellable, so the user must answer: "Yes" goes to SetReminderConfirmListener and
		// "No" to SetReminderCancelDialogListener, both given this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setTitle("")
				.setPositiveButton("Yes", new SetReminderConfirmListener(this));
		builder.setNegativeButton("No", new SetReminderCancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void finish() {
		// The exit animation is set after super.finish so it applies to this close; goToBillers
		// also leaves through here.
		super.finish();
		overridePendingTransition(
				R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		// Reuses the invoice menu and hides every item it names except the tick.
		menuInflater.inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);

		// show/hide menu items
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);
		menu.findItem(R.id.action_tick).setVisible(true);
		// The tick stays visible only when the user is logged in and noBillers is false. The
		// invalidateOptionsMenu calls elsewhere re-run this method after noBillers changes.
		if (!AppUtils.isLoggedIn(context)) {
			menu.findItem(R.id.action_tick).setVisible(false);
		}

		if (noBillers) {
			menu.findItem(R.id.action_tick).setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		// Consumed with no action.
		case R.id.action_plus:

			break;

		case R.id.action_tick:
			// validateReminder is not called here; the tick only opens the confirmation dialog.
			showConfirmDialog("U", "Set this Reminder? ");
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/*******************************************************
	 * Get biller list from server
	 */
	private class LoadBillersTask extends AsyncTask {

		/**
		 * Builds the request JSON by string concatenation with request code "1136" and the
		 * device's ANDROID_ID in IMEINo. Any exception, including from the post, leaves the result
		 * as "", sets noBillers and refreshes the menu.
		 */
		protected String fetchBillers(String... jsonString) {
			String returnResult = "";
			try {
				String payload = "{\"RequestHeader\": "
						+ "{ \"Code\": \"1136\", \"IMEINo\": \""
						+ Secure.getString(getContentResolver(),
								Secure.ANDROID_ID) + "\"},"
						+ "\"RequestBody\":{" + "\"UserId\": \""
						+ jsonString[0] + "\"," + "\"UserBillerId\": \""
						+ jsonString[1] + "\"" + "}}";
				returnResult = ServerClient.postString(payload);
			} catch (Exception ex) {
				noBillers = true;
				invalidateOptionsMenu();
			}
			return returnResult;
		}

		protected void handleBillersResponse(String result) {
			try {
				// Replies of five characters or fewer, including the "" returned after a failed
				// post, lead to the empty view.
				if (result.length() > 5) {
					JSONObject jsonObj = new JSONObject(result);
					String responseCode = jsonObj
							.getJSONObject("ResponseHeader").getString("Code");
					// Code "0" carries the biller array, "104" sends the user to the biller
					// screen, and any other code shows the empty view.
					if (responseCode.equals("0")) {
						JSONArray billersArray = jsonObj
								.getJSONArray("ResponseBody");
						billers = new ArrayList<BillerInfo>();
						// Every key is read with getString, which throws when a key is missing;
						// the catch below then shows the empty view and populateBillers is never
						// reached for this reply.
						for (int i = 0; i < billersArray.length(); i++) {
							BillerInfo billerInfo = new BillerInfo();
							JSONObject mainObject = billersArray
									.getJSONObject(i);

							billerInfo.secondaryMobile(mainObject
									.getString("Alert2Contact"));
							billerInfo.secondaryEmail(mainObject
									.getString("Alert2Email"));
							billerInfo.timeSlot(mainObject.getString("AlertTimeId"));
							billerInfo.billerName(mainObject
									.getString("BillerName"));
							billerInfo.onlineBill(mainObject
									.getString("OnGendateEventId"));
							billerInfo.primaryMobile(mainObject
									.getString("PrimaryContact"));
							billerInfo.primaryEmail(mainObject
									.getString("PrimaryEmail"));
							billerInfo.mailEnabled(mainObject
									.getString("SendEmail"));
							billerInfo.smsEnabled(mainObject
									.getString("SendSMS"));
							// sevenDays takes XDuedateValue, tenDays takes XGendateValue and
							// threeDays takes YDuedateValue; applyBillerDetails reads these three
							// slots.
							billerInfo.sevenDays(mainObject
									.getString("XDuedateValue"));
							billerInfo.tenDays(mainObject
									.getString("XGendateValue"));
							billerInfo.threeDays(mainObject
									.getString("YDuedateValue"));
							billerInfo.billerId(mainObject
									.getString("UserBillerId"));
							billerInfo.primaryContact(mainObject
									.getString("PrimaryContact"));
							billerInfo.primaryEmailAddress(mainObject
									.getString("PrimaryEmail"));
							billerInfo.sendEmail(mainObject
									.getString("SendEmail"));
							billerInfo.sendSms(mainObject.getString("SendSMS"));
							billerInfo.xDuedateEventId(mainObject
									.getString("XDuedateEventId"));
							billerInfo.xDuedateValue(mainObject
									.getString("XDuedateValue"));
							billerInfo.xGendateEventId(mainObject
									.getString("XGendateEventId"));
							billerInfo.xGendateValue(mainObject
									.getString("XGendateValue"));
							billerInfo.yDuedateEventId(mainObject
									.getString("YDuedateEventId"));
							billerInfo.yDuedateValue(mainObject
									.getString("YDuedateValue"));
							billerInfo.notManualBiller(mainObject
									.getString("notIsManulBiller"));
							billerInfo.userBillerId(mainObject
									.getString("UserBillerId"));
							billerInfo.sendPushNotification(mainObject
									.getString("SendPushNotification"));
							billers.add(billerInfo);
						}

						/* populate billers into spinner */
						populateBillers(billers);

					} else if (responseCode.equals("104")) {
						goToBillers();
					} else {
						showEmptyView();
					}
				} else {
					showEmptyView();
				}
			} catch (Exception e) {
				showEmptyView();
			}
			// Runs after every outcome, including the caught exception, so the non-cancellable
			// progress dialog never stays open.
			progressDialog.dismiss();
		}

		@Override
		protected Object doInBackground(Object... jsonString) {
			// The raw AsyncTask receives its parameters as Object[]; the cast succeeds because
			// execute was given a String[], which Java passes as the varargs array itself.
			return fetchBillers((String[]) jsonString);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleBillersResponse((String) result);
		}

		@Override
		public void onPreExecute() {
			// Stored in a field shared with SaveReminderTask and dismissed in
			// handleBillersResponse; cancelling is disabled so the user waits for the reply.
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * Get to biller home
	 */
	public void goToBillers() {
		// The "nobiller" extra is put under its own name as key; finish then removes this screen
		// so back does not return to it.
		Intent intent = new Intent(this, BillersActivity.class);
		intent.putExtra("nobiller", "nobiller");
		startActivity(intent);
		finish();
	}

	/*************************************************************
	 * We dont have billers
	 */
	public void showEmptyView() {
		// Hides the form, shows the empty view and hides the tick action through noBillers and a
		// menu refresh.
		reminderLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		noBillers = true;
		invalidateOptionsMenu();
	}

	/**
	 * Add mobile and email
	 */
	public void showAddMoreDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View mView = inflater.inflate(R.layout.addmore_dialog, null);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		TextView tvUserDetails = (TextView) mView
				.findViewById(R.id.tvUserDetails);
		tvUserDetails.setText("User Details");
		// Kept in fields so validateContacts can read them; each call replaces them with the new
		// dialog's inputs.
		mobileInput = (EditText) mView.findViewById(R.id.etMobileNo);
		emailInput = (EditText) mView.findViewById(R.id.etEmailId);

		// show cancel and ok buttons
		LinearLayout cancelLayout = (LinearLayout) mView
				.findViewById(R.id.btnCancelLLayout);
		TextView tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
		LinearLayout okLayout = (LinearLayout) mView
				.findViewById(R.id.btnCreateLLayout);
		TextView tvCreate = (TextView) mView.findViewById(R.id.tvCreate);

		// set default text and typefaces
		tvCreate.setText("Save");
		tvCancel.setText("Cancel");
		tvUserDetails.setTypeface(font);
		mobileInput.setTypeface(font);
		emailInput.setTypeface(font);
		tvCreate.setTypeface(font);
		tvCancel.setTypeface(font);

		// attach listenners to buttons
		okLayout.setOnClickListener(new SetReminderDateSaveListener(this,
				dialog));
		// Both button listeners receive the dialog along with this activity.
		cancelLayout.setOnClickListener(new SetReminderDialogDismissListener(
				this, dialog));

		mobileInput
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		emailInput
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		dialog.setContentView(mView);
		dialog.show();
	}

	/**
	 * Validate mobile and email address
	 * 
	 * @return true when both entries are valid
	 */
	public boolean validateContacts() {
		// Every check runs even after one fails, so both fields can show errors; a later setError
		// on a field replaces an earlier one, and focus ends on the last field flagged. E.g.
		// mobile "98765" passes the empty check, then fails the ten-character rule and shows
		// "Please enter valid Mobile No".
		boolean isValidated = true;
		String email = emailInput.getText().toString().trim();
		String mobile = mobileInput.getText().toString().trim();
		// The literal text "Mobile Number" is treated the same as an empty entry.
		if (mobile == null || mobile.equals("")
				|| mobile.equals("Mobile Number")) {
			mobileInput.setError("Please enter Mobile No");
			mobileInput.requestFocus();
			isValidated = false;
		}
		// Likewise the literal text "Email Id" counts as empty.
		if (email == null || email.equals("") || email.equals("Email Id")) {
			emailInput.setError("Please enter EmailId");
			emailInput.requestFocus();
			isValidated = false;
		}

		// A non-empty mobile must be exactly ten characters and pass AppUtils.isValidMobileNumber.
		if (mobile != null && !mobile.equals("")) {
			if (mobile.equals("Mobile Number") || mobile.length() != 10
					|| !AppUtils.isValidMobileNumber(mobile)) {
				mobileInput.setError("Please enter valid Mobile No");
				mobileInput.requestFocus();
				isValidated = false;
			}
		}
		if (email != null && !email.equals("")) {
			// A non-empty email must pass AppUtils.isValidEmail; the message comes from the string
			// resource.
			if (email.equals("Email Id") || !AppUtils.isValidEmail(email)) {
				emailInput.setError(getResources().getString(
						R.string.email_error));
				emailInput.requestFocus();
				isValidated = false;
			}
		}
		return isValidated;
	}

	/**
	 * Backward transition
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
		// Uses the same back animation pair as finish.
		boolean navigateUpTo = super.navigateUpTo(upIntent);
		overridePendingTransition(
				R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return navigateUpTo;
	}

	/**
	 * Validate the reminder settings, showing a warning for the first problem
	 * 
	 * @return true when the reminder can be saved
	 */
	public boolean validateReminder() {
		// Only the first failing check shows a warning, in this order: biller, number of
		// reminders, channels, time, then distinct days. The online-bill row alone satisfies the
		// number-of-reminders check.
		boolean validated = false;
		if (billerSpinner.getSelectedItem().toString().trim() != null
				&& !billerSpinner.getSelectedItem().toString().trim()
						.equals("")
				&& billerSpinner.getSelectedItem().toString().trim()
						.equals("Select Biller")) {
			AppUtils.showAlert(this, "Please Select Biller", "Warning", false);
		} else if (!onlineBillSelected && !tenDaysSelected
				&& !sevenDaysSelected && !threeDaysSelected) {
			AppUtils.showAlert(this, "Please select Number of reminders",
					"Warning", false);
		} else if (!mailSelected && !smsSelected && !pushSelected) {
			AppUtils.showAlert(this, "Please select Reminder channels",
					"Warning", false);
		} else if (!nineToOneSelected && !oneToFourSelected
				&& !fourToSevenSelected && !sevenToElevenSelected) {
			AppUtils.showAlert(this, "Please select Time of Reminders",
					"Warning", false);
		} else {
			// validate days selection
			if ((threeDaysSelected && sevenDaysSelected && threeDaysLabel
					.getText().toString()
					.equals(sevenDaysLabel.getText().toString()))
					|| (threeDaysSelected && tenDaysSelected && threeDaysLabel
							.getText()
							.toString()
							.equals(tenDaysLabel.getText().toString()))) {
				AppUtils.showAlert(this, "Reminder days should not be same",
						"Warning", false);
			} else if ((sevenDaysSelected && threeDaysSelected && sevenDaysLabel
					.getText().toString()
					.equals(threeDaysLabel.getText().toString()))
					|| (sevenDaysSelected && tenDaysSelected && sevenDaysLabel
							.getText()
							.toString()
							.equals(tenDaysLabel.getText().toString()))) {
				AppUtils.showAlert(this, "Reminder days should not be same",
						"Warning", false);
			} else if ((tenDaysSelected && threeDaysSelected && tenDaysLabel
					.getText().toString()
					.equals(threeDaysLabel.getText().toString()))
					|| (tenDaysSelected && sevenDaysSelected && tenDaysLabel
							.getText()
							.toString()
							.equals(sevenDaysLabel.getText().toString()))) {
				AppUtils.showAlert(this, "Reminder days should not be same",
						"Warning", false);
			} else {
				// Reached only when a biller, a reminder, a channel and a time are chosen and no
				// two selected day labels match.
				validated = true;
			}
		}
		return validated;
	}

	@Override
	public void onBackPressed() {
		// Only delegates; the exit animation comes from finish.
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn91LLayout:
			// The four time rows are exclusive: clearDaySelections hides all of them before the
			// tapped one is set.
			clearDaySelections();
			nineToOneTick
					.setImageResource(R.drawable.right_tick_icon);
			nineToOneTick.setVisibility(View.VISIBLE);
			nineToOneSelected = true;
			break;
		case R.id.btn14LLayout:
			clearDaySelections();
			oneToFourTick
					.setImageResource(R.drawable.right_tick_icon);
			oneToFourTick.setVisibility(View.VISIBLE);
			oneToFourSelected = true;
			break;
		case R.id.btn47LLayout:
			clearDaySelections();
			fourToSevenTick
					.setImageResource(R.drawable.right_tick_icon);
			fourToSevenTick.setVisibility(View.VISIBLE);
			fourToSevenSelected = true;
			break;
		case R.id.btn711LLayout:
			clearDaySelections();
			sevenToElevenTick
					.setImageResource(R.drawable.right_tick_icon);
			sevenToElevenTick.setVisibility(View.VISIBLE);
			sevenToElevenSelected = true;
			break;
		case R.id.btnOnlineBillLLayout:
			// The counter's parity decides the state; e.g. a first tap makes it 1 and selects the
			// row, a second makes it 2 and clears it.
			onlineBillClicks++;
			if (onlineBillClicks % 2 == 0) {
				onlineBillTick.setVisibility(View.INVISIBLE);
				onlineBillSelected = false;
			} else {
				onlineBillTick.setImageResource(
						R.drawable.right_tick_icon);
				onlineBillTick.setVisibility(View.VISIBLE);
				onlineBillSelected = true;
			}
			break;
		case R.id.btn10daysLLayout:
			// The label text is passed so the picker can mark the current value; the listener
			// chosen for this id handles the pick.
			String preseletedValue = (String) tenDaysLabel.getText();
			showDayPicker(tenDaysId, preseletedValue);
			break;
		case R.id.btn7daysLLayout:
			String presetValue = (String) sevenDaysLabel.getText();
			showDayPicker(sevenDaysId, presetValue);

			break;
		case R.id.btn3daysLLayout:
			String presetThreeDays = (String) threeDaysLabel.getText();
			showDayPicker(threeDaysId, presetThreeDays);
			break;
		case R.id.btnMailLLayout:
			// mailMode is set before toggling so any contact dialog opened below lists emails.
			mailMode = true;
			mailClicks++;
			if (mailClicks % 2 == 0) {
				mailTick.setVisibility(View.INVISIBLE);
				mailSelected = false;
			} else {
				mailTick.setImageResource(
						R.drawable.right_tick_icon);
				mailTick.setVisibility(View.VISIBLE);
				mailSelected = true;
				// The contact dialog opens only when turning mail on and the biller has a
				// secondary email.
				if (!secondaryEmail.equals("")) {
					// show check contact dialog
					showContactDialog();
				}
			}
			break;
		case R.id.btnMSGLLayout:
			// mailMode false makes showContactDialog list mobile numbers.
			mailMode = false;
			smsClicks++;
			if (smsClicks % 2 == 0) {
				smsTick.setVisibility(View.INVISIBLE);
				smsSelected = false;
			} else {
				smsTick.setImageResource(R.drawable.right_tick_icon);
				smsTick.setVisibility(View.VISIBLE);
				smsSelected = true;
				// Opens only when turning SMS on and the biller has a secondary mobile.
				if (!secondaryMobile.equals("")) {
					// show check contact dialog
					showContactDialog();
				}
			}
			break;
		case R.id.btnPushLLayout:
			pushClicks++;
			if (pushClicks % 2 == 0) {
				pushTick.setVisibility(View.INVISIBLE);
				pushSelected = false;
			} else {
				pushTick.setImageResource(
						R.drawable.right_tick_icon);
				pushTick.setVisibility(View.VISIBLE);
				pushSelected = true;
			}
			break;
		case R.id.btnAddMoreLLayout:
			showAddMoreDialog();
		default:
			break;
		}

	}

	// save reminder
	class SaveReminderTask extends AsyncTask {

		/**
		 * Thirteen positional values, index 0 to 12, fill the request fields in order under
		 * request code "1137". A failing post leaves the result as "", which handleSaveResponse
		 * answers with a warning.
		 */
		protected String postReminder(String... reminderJson) {
			String returnResult = "";
			try {
				String payload = "{\"RequestHeader\": "
						+ "{ \"Code\": \"1137\", \"IMEINo\": \""
						+ Secure.getString(getContentResolver(),
								Secure.ANDROID_ID) + "\"},"
						+ "\"RequestBody\":{" + "\"UserBillerId\": \""
						+ reminderJson[0] + "\"," + "\"UserId\": \""
						+ reminderJson[1] + "\"," + "\"Alert2Contact\": \""
						+ reminderJson[2] + "\"," + "\"Alert2Email\": \""
						+ reminderJson[3] + "\"," + "\"SendEmail\": \""
						+ reminderJson[4] + "\"," + "\"SendSMS\": \""
						+ reminderJson[5] + "\"," + "\"OnGendateEventId\": \""
						+ reminderJson[6] + "\"," + "\"AlertTimeId\": \""
						+ reminderJson[7] + "\"," + "\"XGendateValue\": \""
						+ reminderJson[8] + "\"," + "\"XDuedateValue\": \""
						+ reminderJson[9] + "\"," + "\"YDuedateValue\": \""
						+ reminderJson[10] + "\"," + "\"IpAddress\": \""
						+ reminderJson[11] + "\"," + "\"PushMsg\": \""
						+ reminderJson[12] + "\"" + "}}";
				returnResult = ServerClient.postString(payload);
			} catch (Exception ex) {

			}
			return returnResult;
		}

		protected void handleSaveResponse(String result) {
			// Dismissed before parsing so the dialog closes even when parsing fails. Only code "0"
			// shows the success dialog; any other code ends silently, and an empty reply shows a
			// warning.
			progressDialog.dismiss();
			try {
				if (result.length() > 5) {
					JSONObject jsonObj = new JSONObject(result);
					JSONObject mainObject = jsonObj
							.getJSONObject("ResponseHeader");
					if (mainObject.getString("Code").equals("0")) {
						showSuccessDialog();
					}
				} else {
					AppUtils.showAlert(SetReminderActivity.this,
							"Sorry could not set Reminder", "Warning", false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Object doInBackground(Object... reminderJson) {
			// As in LoadBillersTask, this cast needs execute to have been given a String[].
			return postReminder((String[]) reminderJson);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleSaveResponse((String) result);
		}

		@Override
		public void onPreExecute() {
			// Reassigns the progressDialog field shared with LoadBillersTask; handleSaveResponse
			// dismisses it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * show success dialog
	 */
	public void showSuccessDialog() {
		// Not cancellable, so OK, handled by ExitDialogClickListener, is the only way to close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Reminder Created successfully").setCancelable(false)
				.setTitle("")
				.setPositiveButton("OK", new ExitDialogClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * reset day time selections
	 */
	public void clearDaySelections() {
		// Resets only the four time-of-day rows; the reminder day rows are untouched.
		nineToOneTick.setVisibility(View.INVISIBLE);
		oneToFourTick.setVisibility(View.INVISIBLE);
		fourToSevenTick.setVisibility(View.INVISIBLE);
		sevenToElevenTick.setVisibility(View.INVISIBLE);
		nineToOneSelected = false;
		oneToFourSelected = false;
		fourToSevenSelected = false;
		sevenToElevenSelected = false;
	}

	/**
	 * Show contact dialog
	 */
	public void showContactDialog() {
		// Lists the primary and, when present, the secondary contact for the channel chosen by
		// mailMode so the user can tick which ones receive reminders.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View mView = inflater.inflate(R.layout.check_mobile_email_dialog, null);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		TextView tvUserDetails = (TextView) mView
				.findViewById(R.id.tvUserDetails);
		tvUserDetails.setText("User Details");
		TextView tvError = (TextView) mView.findViewById(R.id.tvError);
		EditText etFieldNo1 = (EditText) mView.findViewById(R.id.etFieldNo1);
		EditText etFieldNo2 = (EditText) mView.findViewById(R.id.etFieldNo2);
		final CheckBox chkSelectField1 = (CheckBox) mView
				.findViewById(R.id.chkField1);
		final CheckBox chkSelectField2 = (CheckBox) mView
				.findViewById(R.id.chkField2);
		// The error label starts hidden; ReminderSettingsConfirmListener receives it below.
		tvError.setVisibility(View.GONE);

		// show cancel and ok buttons
		LinearLayout btnCancelLLayout = (LinearLayout) mView
				.findViewById(R.id.btnCancelLLayout);
		TextView tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
		LinearLayout btnCreateLLayout = (LinearLayout) mView
				.findViewById(R.id.btnCreateLLayout);
		TextView tvCreate = (TextView) mView.findViewById(R.id.tvCreate);

		// set default values
		etFieldNo2.setVisibility(View.GONE);
		chkSelectField2.setVisibility(View.GONE);
		tvCreate.setText("Save");
		tvCancel.setText("Cancel");

		// check if email or mobile
		if (!mailMode) {
			// The checkboxes start from the visibility of the channel row texts: a visible primary
			// text checks the first box and a visible secondary text checks the second.
			if (mobileText.getVisibility() == View.VISIBLE) {
				chkSelectField1.setChecked(true);
			} else {
				chkSelectField2.setChecked(false);
			}

			if (addMoreMobileText.getVisibility() == View.VISIBLE) {
				chkSelectField2.setChecked(true);
			} else {
				chkSelectField2.setChecked(false);
			}

			// With no primary mobile both fields stay empty and the second row stays hidden.
			if (primaryMobile != null && !primaryMobile.equals("")) {
				etFieldNo1.setText(primaryMobile);
				// Made non-focusable so the numbers are shown for selection but cannot be edited.
				etFieldNo1.setFocusable(false);
				etFieldNo1.setTypeface(font);
				etFieldNo1
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
				if (secondaryMobile != null && !secondaryMobile.equals("")) {
					etFieldNo2.setVisibility(View.VISIBLE);
					chkSelectField2.setVisibility(View.VISIBLE);
					etFieldNo2.setText(secondaryMobile);
					etFieldNo2.setFocusable(false);
					etFieldNo2.setTypeface(font);
					etFieldNo2
							.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
				}
			}
		} else {

			// Email mode uses the same visibility rule for its two checkboxes.
			if (mailText.getVisibility() == View.VISIBLE) {
				chkSelectField1.setChecked(true);
			} else {
				chkSelectField1.setChecked(false);
			}

			if (addMoreMailText.getVisibility() == View.VISIBLE) {
				chkSelectField2.setChecked(true);
			} else {
				chkSelectField2.setChecked(false);
			}

			// With no primary email both fields stay empty and the second row stays hidden.
			if (primaryEmail != null && !primaryEmail.equals("")) {
				etFieldNo1.setText(primaryEmail);
				etFieldNo1.setFocusable(false);
				etFieldNo1.setTypeface(font);
				etFieldNo1
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
				if (secondaryEmail != null && !secondaryEmail.equals("")) {
					etFieldNo2.setVisibility(View.VISIBLE);
					chkSelectField2.setVisibility(View.VISIBLE);
					etFieldNo2.setText(secondaryEmail);
					etFieldNo2.setFocusable(false);
					etFieldNo2.setTypeface(font);
					etFieldNo2
							.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
				}
			}
		}

		// set fonts
		tvUserDetails.setTypeface(font);
		etFieldNo2.setTypeface(font);
		tvCreate.setTypeface(font);
		tvCancel.setTypeface(font);
		etFieldNo2
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		// attach listenners to buttons
		btnCreateLLayout
				.setOnClickListener(new ReminderSettingsConfirmListener(this,
						chkSelectField1, chkSelectField2, tvError, dialog));
		// Cancel gets this activity and the dialog; Save, set above, also gets both checkboxes and
		// the error label.
		btnCancelLLayout.setOnClickListener(new SetReminderDialogCancelListener(
				this, dialog));
		dialog.setContentView(mView);
		// Shown only after the content and both button listeners are in place.
		dialog.show();
	}
}
