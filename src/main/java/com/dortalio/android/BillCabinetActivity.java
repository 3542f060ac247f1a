/*
 * Runs the bill list screen and the capture flow that adds to it. onCreate reads the database and,
 * when bills exist, loadBills turns each stored Card into a Banner row with a file count and a
 * downsampled thumbnail; onRestart repeats that load. The capture button checks the camera
 * permission where needed and starts PhotoIntentActivity with request code 1. onActivityResult
 * records the returned photo path and posts message 0 to handler, which opens the store dialog and
 * fills in a default month. year, month and day seed the month picker and follow each selection,
 * and the three input fields point at the most recently opened dialog.
 */
package com.dortalio.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.adapter.BillCabinetAdapter;
import com.dortalio.model.Banner;
import com.dortalio.model.Card;
import com.dortalio.util.DatabaseHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the stored bills, one row per biller and account. It also collects a new bill photo,
 * biller name and month, and saves that bill to the database.
 */
@SuppressLint("HandlerLeak") public class BillCabinetActivity extends ActionBarActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener{
	
	Activity activity;
	Context context;
	private ListView listView;
	private ActionBar actionBar;
	private View emptyView;
	private LinearLayout addPhotoLayout,storeAnotherLayout;
	/**
	 * Calendar fields for the month picker. month is zero-based, as Calendar.MONTH returns it; all
	 * three start as today in onCreate and then follow the last date picked.
	 */
	int year, month, day;
	/**
	 * Rows handed to BillCabinetAdapter; loadBills clears and refills this list in place when the
	 * database has bills.
	 */
	List<Banner> bills = null;
	BillCabinetAdapter billAdapter;
	/**
	 * photoBitmap starts as the placeholder image and is overwritten for each row in loadBills, so
	 * after a load it holds the last row's thumbnail.
	 */
	Bitmap photoBitmap,logoBitmap;
	Typeface typeface;
	TextView storeAnotherText,takeImageText,labelText;
	/**
	 * Bound only by showStoreBillDialog and null before it first runs, so validateInput and the
	 * handler's date check depend on that call having happened.
	 */
	EditText billerInput, numberInput, dateInput;
	String billerName, accountNumber, billDate;
	String photoPath = "";
	File photoFile = null;
	/**
	 * Absolute path of the last captured photo; the empty string means none yet, and the handler
	 * then does nothing.
	 */
	String photoAbsolutePath = "";
	Card bill = null;
	ArrayList<Card> loadedBills = null;
	boolean permissionRequested = false;
	
	boolean photoCaptured = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, so whatever it applies is in place
		// before the layout is inflated.
		AppUtils.applyTheme(BillCabinetActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_cabinet_list);
		context = this;
		activity=this;
		// Entry animation; finish and navigateUpTo play the matching exit pair.
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Bill Cabinet");
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		addPhotoLayout = (LinearLayout) findViewById(R.id.btnImageCapture);
		addPhotoLayout.setOnClickListener(this);
		storeAnotherLayout = (LinearLayout) findViewById(R.id.storeAnotherLayout);
		storeAnotherLayout.setOnClickListener(this);
		storeAnotherText = (TextView) findViewById(R.id.tvStoreAnother);
		takeImageText = (TextView) findViewById(R.id.tvTakeanImage);
		labelText = (TextView) findViewById(R.id.tvLabel1);
		storeAnotherText.setTypeface(typeface);
		takeImageText.setTypeface(typeface);
		labelText.setTypeface(typeface);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		photoBitmap = BitmapFactory.decodeResource(getResources(),
				 R.drawable.no_image_m);
		logoBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.big_airtel_logo);
		bills=new ArrayList<Banner>();
		listView = (ListView) findViewById(R.id.listView);
		emptyView = findViewById(R.id.emptyView);
		bill =  new Card();
		// An empty cabinet still gets an adapter over the empty bills list, so onRestart's
		// billAdapter.clear() has an object to call, while the list shows emptyView. Otherwise
		// loadBills reads the database again and fills the rows.
		loadedBills = new DatabaseHelper(context).getBillCabinet();
		if (loadedBills.size() == 0) {
			billAdapter  = new BillCabinetAdapter(this,R.layout.bill_cabinet_listrow, bills);
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		   }
		 else{
		    loadBills();
		 }
	}

	/**
	 * Managed dialog factory for showDialog: id 1 is the month picker and any other id yields
	 * null. The framework creates the dialog once per id and reuses it, so later opens keep its
	 * own last state.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = createDatePicker();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
	
	

	/**
	 * Handles message 0 from onActivityResult; queuing it runs the dialog after onActivityResult
	 * has returned. showStoreBillDialog must come first because it binds dateInput, and a blank
	 * month is then filled by setDefaultDate, which also opens the picker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && !photoAbsolutePath.equals("")) {
				photoCaptured = true;
				showStoreBillDialog();
				if (dateInput.getText().toString().trim() == null || dateInput.getText().toString().trim().equals("")) {
					setDefaultDate();
				}
			}
		}
	};
	
	// Month picker: the day field of the date picker is hidden via reflection
	private DatePickerDialog createDatePicker() {
		// Seeded from the year, month and day fields as they stand when the dialog is first
		// created.
		DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
		try {
			// Finds the dialog's private mDatePicker, then scans the DatePicker class for a day
			// field named mDayPicker or mDaySpinner and hides that view, leaving month and year.
			// If neither field exists nothing is hidden; any reflection error is swallowed and the
			// full picker shows.
			Field[] datePickerDialogFields = dialog.getClass().getDeclaredFields();
			for (Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dialog);
					Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
					for (Field datePickerField : datePickerFields) {
						if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = new Object();
							dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}

			}
		} catch (Exception ex) {
		}
		return dialog;
	}
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@SuppressLint({ "SimpleDateFormat", "SdCardPath" })
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// Stores the choice so setDefaultDate and the next picker seed follow it.
			year = selectedYear;
			month = selectedMonth; 
			day = selectedDay; 
			int mon = month;
			String date;
			// Both branches pass mon unchanged: for month 2, "0"+2 is "02", which parses back to
			// 2, and getMonthName(2) gives the third month name of the default locale, "March" in
			// English.
			if (mon < 10) {
				String monthStr = "0" + mon;
				date = getMonthName(Integer.parseInt(monthStr));
			} else {
				date = getMonthName(Integer.parseInt(Integer.toString(mon)));
			}
			String tmpYear = Integer.toString(year);
			// Drops the first two characters, so a four-digit year becomes its last two digits;
			// the text is month name, hyphen, those digits and a trailing space.
			String yearStr = tmpYear.substring(2);
			dateInput.setText(date+"-"+yearStr+" ");
			
		}
	};
	
	/**
	 * Maps a zero-based index to the default locale's full month name; indexes outside 0 to 11
	 * return the literal "wrong", which callers write into the date field as is.
	 */
	public String getMonthName(int mon) {
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getMonths();
		if (mon >= 0 && mon <= 11) {
			return months[mon];
		}
		return "wrong";
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}
	
	/**
	 * Builds a new dialog on each call and rebinds the three input fields to it; the save button
	 * gets a BillCabinetSaveListener holding this activity and the dialog.
	 */
	public void showStoreBillDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bill_detail_custom_dialog_new);
		dialog.setCanceledOnTouchOutside(false);
		// Translucent black backdrop; the colour string is ARGB with alpha first.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B2000000")));
	    dialog.setCanceledOnTouchOutside(false);
		billerInput = (EditText) dialog.findViewById(R.id.etBiller);
		numberInput = (EditText) dialog.findViewById(R.id.etNumber);
		dateInput = (EditText) dialog.findViewById(R.id.etDate);
		dateInput.setVisibility(View.VISIBLE);
		// TYPE_NULL keeps the soft keyboard away, so the month can only be set through the picker
		// opened on touch.
		dateInput.setInputType(InputType.TYPE_NULL);
		dateInput.setHintTextColor(Color.BLACK);
		dateInput.setOnTouchListener(new View.OnTouchListener() {
			@Override 
			public boolean onTouch(View v, MotionEvent event) {
				// Reacts on finger lift only; returning false lets the EditText keep handling the
				// touch, and a field that already has text has its error cleared.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					showDialog(1);
					if (dateInput.getText().toString().length() > 0) {
						dateInput.setError(null);
					}
				}
				return false;
			}
		});
		
		final LinearLayout btnsaveStore = (LinearLayout) dialog.findViewById(R.id.btnStoreBillLLayout);
		btnsaveStore.setOnClickListener(new BillCabinetSaveListener(this, dialog));
		billerInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		numberInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		dateInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		TextView storeBillText = (TextView) dialog.findViewById(R.id.tvStoreBill);
		storeBillText.setTypeface(typeface);
		SpannableStringBuilder sbTextBiller = new SpannableStringBuilder();
		sbTextBiller.append("Biller Name");
		// The span covers only the asterisk: "Biller Name" is 11 characters, so it runs from 11 to
		// 12 and colours just the marker red.
		int startPositionBiller = sbTextBiller.length();
		sbTextBiller.append("*");
		int endPositionBiller = sbTextBiller.length();
		sbTextBiller.setSpan(new ForegroundColorSpan(Color.RED),startPositionBiller, endPositionBiller,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		billerInput.setHint(sbTextBiller);
		SpannableStringBuilder sbTextdate = new SpannableStringBuilder();
		// Same pattern: "Bill Month" has 10 characters, so the red span is 10 to 11.
		sbTextdate.append("Bill Month");
		int startPositiondate = sbTextdate.length();
		sbTextdate.append("*");
		int endPositiondate = sbTextdate.length();
		sbTextdate.setSpan(new ForegroundColorSpan(Color.RED),startPositiondate, endPositiondate,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dateInput.setHint(sbTextdate);
		dialog.show();
	}
	
	/**
	 * Writes the year and month fields into dateInput in the same "Month-yy " form as the picker
	 * listener, then opens the picker; dateInput must already be bound by showStoreBillDialog.
	 */
	protected void setDefaultDate() {
		int mon = month;
		String date;
		if (mon < 10) {
			String monthStr = "0" + mon;
			date = getMonthName(Integer.parseInt(monthStr));
		} else {
			date = getMonthName(Integer.parseInt(Integer.toString(mon)));
		}
		String tmpYear = Integer.toString(year);
		String yearStr = tmpYear.substring(2);
		dateInput.setText(date+"-"+yearStr+" ");
		showDialog(1);
		if (dateInput.getText().toString().length() > 0) {
			dateInput.setError(null);
		}
	}
	
	/**
	 * With stored bills, it rebuilds the rows and installs a fresh adapter. With none, it only
	 * shows emptyView and leaves the current rows untouched.
	 */
	public void loadBills(){
		DatabaseHelper dbHelper=new DatabaseHelper(context);
		ArrayList<Card> savedBills = dbHelper.getBillCabinet();
		if (savedBills.size() > 0) {
			bills.clear();
		
		for (Card mCard : savedBills) {
			// Number of stored files for this account number and biller, shown as text in the row.
			long contentCount=dbHelper.countBillCabinetFiles(mCard.getNumber(),mCard.getBillerName());
		    String countText=String.valueOf(contentCount);
		    
			// The first decode reads the whole file at Card.getPhotoPath() in RGB_565. Its outWidth and
			// outHeight drive the sample size below.
			BitmapFactory.Options options  = new BitmapFactory.Options();
			options.inJustDecodeBounds     = false;
			options.inPreferredConfig      = Bitmap.Config.RGB_565;
			options.inDither               = true;
			photoBitmap = BitmapFactory.decodeFile(mCard.getPhotoPath(), options);
			
			// A failed decode leaves outWidth and outHeight at -1; the row then gets the first
			// decode's result, which is null in that case.
			if (options.outWidth != -1 && options.outHeight != -1) {
				// Doubles the sample size while halving again keeps both the shorter side and the
				// width at 50 or more. For a 1200 by 1600 photo, 600, 300, 150 and 75 pass, giving
				// 16; 1200/16/2 is 37, so the loop stops and the thumbnail decodes at 75 by 100.
				int originalSize = (options.outHeight > options.outWidth) ? options.outWidth : options.outHeight;
					/* 50 is the max; you can use any number that meets your requirement here */
					int inSampleSize = 1;
					while( originalSize / inSampleSize / 2 >= 50 && options.outWidth / inSampleSize / 2 >= 50 ) {
						inSampleSize *= 2;
					}
		
					// Fresh options so the second decode sets only inSampleSize and uses the
					// default pixel format.
					options = new BitmapFactory.Options();
					options.inSampleSize           = inSampleSize;
					photoBitmap = BitmapFactory.decodeFile(mCard.getPhotoPath(), options);
				}
		  // Each Banner keeps this iteration's bitmap; photoBitmap is reassigned on the next pass.
		  bills.add(new Banner(mCard.getBillerName(),mCard.getNumber(),countText,photoBitmap,mCard.getTitle()));
		    }
		   	emptyView.setVisibility(View.GONE);
			billAdapter  = new BillCabinetAdapter(this,R.layout.bill_cabinet_listrow, bills);
			billAdapter.notifyDataSetChanged();
			listView.setAdapter(billAdapter);
		}
	    else {
			emptyView.setVisibility(View.VISIBLE);
		}
		// Row taps go to a BillCabinetItemClickListener, replaced with a new instance on each
		// load.
		listView.setOnItemClickListener(new BillCabinetItemClickListener(this));
	}

	
	/**
	 * True only when biller name and month are both non-blank after trimming; the first blank
	 * field, checked in that order, gets the error text and focus. The account number is not
	 * checked.
	 */
	public boolean validateInput() {
		if (billerInput.getText().toString().trim() == null || billerInput.getText().toString().trim().equals("")) {
			billerInput.setError(getResources().getString(R.string.enter_biller_error));
			billerInput.requestFocus();
		} else if (dateInput.getText().toString().trim() == null || dateInput.getText().toString().trim().equals("")) {
			dateInput.setError(getResources().getString(R.string.date_error));
			dateInput.requestFocus();
		} else {
			return true;
		}
		return false;
	}
		
    
	@TargetApi(16)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		// After the up navigation the same exit animation as finish is applied.
		boolean status = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return status;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used by every launch of PhotoIntentActivity. Only a returned photopath
		// whose file exists is recorded, and the UI work is left to the handler.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (resultCode == RESULT_OK && data.getExtras().containsKey("photopath")) {
				this.photoPath = data.getStringExtra("photopath");
				this.photoFile = new File(this.photoPath);
				if (photoFile.exists()) {
					photoAbsolutePath = photoFile.getAbsolutePath();
					handler.sendEmptyMessage(0);
				}
			}
		}
	}
	
	
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnImageCapture:
			// When AppUtils.isMarshmallowOrAbove() is true, the camera permission is checked at
			// run time. A grant launches capture and shows the store-another option. Otherwise
			// both rationale branches send the same request with code 200, answered in
			// onRequestPermissionsResult.
			if (AppUtils.isMarshmallowOrAbove()) {
				int hasCameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
				if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
					startActivityForResult(new Intent(this,PhotoIntentActivity.class), 1);
					storeAnotherLayout.setVisibility(View.VISIBLE);
				}else{
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)) {
						ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA},200);
					}
					else{
						ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA},200);
					}
				}
			}else{
				startActivityForResult(new Intent(this,PhotoIntentActivity.class), 1);
				storeAnotherLayout.setVisibility(View.VISIBLE);
			}
			break;
       // Starts another capture with request code 1.
       case R.id.storeAnotherLayout:
			startActivityForResult(new Intent(BillCabinetActivity.this,PhotoIntentActivity.class), 1);
			break;
		}
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button goes through onBackPressed, which calls finish and its exit animation.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Row taps are handled by the listener set in loadBills; this override does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	protected void onRestart() {
		billAdapter.clear();
		loadBills();
		super.onRestart();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 200:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				// start activity
				startActivityForResult(new Intent(this,PhotoIntentActivity.class), 1);
				storeAnotherLayout.setVisibility(View.VISIBLE);
			} else {
				// show message
				if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
				   Toast.makeText(this, "You cannot use this feature. Permission Denied.", Toast.LENGTH_SHORT).show();
			    } else {
			    	Toast.makeText(this, "Unable to use Camera due to permission issues.", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
