/*
 * Shows the stored photos of one biller and account as ViewPager pages, each with its bill month,
 * and offers adding, deleting and sharing. onCreate reads biller, account and title from the
 * intent extras. It builds ImagePagerAdapter and the page indicator only when
 * countBillCabinetByNumber reports bills for the account. billFile links pager and menu: the
 * adapter points it at the visible page and share sends that file. Adding runs through
 * PhotoIntentActivity, onActivityResult, handler and showEditBillDialog, with year, month, day and
 * dateInput shared by the date helpers; delete goes through confirmDelete.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.model.Card;
import com.dortalio.util.CirclePageIndicator;
import com.dortalio.util.DatabaseHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The OnTouchListener, OnDateSetListener and OnItemLongClickListener methods here are no-ops; the
 * month picker reports to the dateSetListener field instead.
 */
public class BillCabinetDetailActivity extends ActionBarActivity implements View.OnClickListener, View.OnTouchListener,DatePickerDialog.OnDateSetListener,AdapterView.OnItemLongClickListener {
	
    ViewPager pager;
	TextView storeAnotherText;
	CirclePageIndicator pageIndicator;
	Context context;
	private Bundle extras;
	private ActionBar actionBar;
	/**
	 * Zero-based month and full year for the picker and setDefaultDate, set to today in onCreate
	 * and then to each picked date.
	 */
	int year, month;
	private LinearLayout storeAnotherLayout;
	/**
	 * Taken from the extras; they select which bills the pager shows and prefill the edit dialog.
	 */
	String billerName, accountNumber;
	Typeface typeface;
	EditText billerInput,numberInput,dateInput;
	String title;
	String pageTitle;
	String emptyTitle = "";
	String emptyMessage = "";
	String photoPath = "";
	File photoFile = null;
	boolean photoCaptured = false;
	/**
	 * File of the page on screen, read by the share action; null before any page is built or when
	 * the current Card has no photo path.
	 */
	File billFile = null;
	String photoAbsolutePath = "";
	int day = 0;
	String billDate, billNumber;
	Card bill=null; 
	ArrayList<Card> loadedBills=null;
	
	/**
	 * Each page pairs one Card's month text with its photo, downsampled so both sides stay at
	 * least 400 pixels; the Card list is fetched once, when the adapter is constructed.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater = null;
		/**
		 * Field initializers run inside the constructor, so the outer context must already be set;
		 * onCreate assigns it before creating the adapter. The query takes the account number
		 * first, then the biller name.
		 */
		DatabaseHelper dbHelper = new DatabaseHelper(BillCabinetDetailActivity.this.context);
		ArrayList<Card> bills = dbHelper.getBillCabinetItems(accountNumber,billerName);
		private Context context;

		public ImagePagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.image_gallery_items,
					container, false);
			
			TextView textView = (TextView) view.findViewById(R.id.textView1);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			// Position indexes the list fetched at construction; getCount bounds it to that list's
			// size.
			Card card = bills.get(position);

			// A null date becomes an empty label.
			textView.setText(card.getDate() == null ? "" : card.getDate());
			// Placeholder that survives if anything below throws before a new bitmap is assigned,
			// such as new File on a null photo path.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image_l);
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inDither = true;
				// billFile is first set to the page being built. ViewPager also builds
				// neighbouring pages, so setPrimaryItem then points it at the page on screen,
				// and that is the file the share action sends.
				billFile = new File(card.getPhotoPath());
				
				 bitmap = BitmapFactory.decodeFile(card.getPhotoPath(), options);
				
				// On a failed decode outWidth and outHeight are -1, so the placeholder is swapped
				// in. The sizing below then sees -1 and stops at sample size 1, the second decode
				// also fails, and the null check restores the placeholder.
				if (options.outWidth == -1 || options.outHeight == -1) {
					 bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image_l);
				}
				
				// Doubles while another halving keeps both sides at 400 or more. For 1200 by 1600,
				// 1200/1/2 is 600, giving 2; 1200/2/2 is 300, so it stops at 2 and the page
				// decodes at 600 by 800.
				int originalSize = (options.outHeight > options.outWidth) ? options.outWidth : options.outHeight;
				/* 400 is the max; you can use any number that meets your requirement here */
				int inSampleSize = 1;
				while( originalSize / inSampleSize / 2 >= 400 && options.outWidth / inSampleSize / 2 >= 400 ) {
					inSampleSize *= 2;
				}
	
				// Only inSampleSize is set for the second decode, so it uses the default pixel
				// format rather than RGB_565.
				options = new BitmapFactory.Options();
				options.inSampleSize = inSampleSize;
				bitmap = BitmapFactory.decodeFile(card.getPhotoPath(), options);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image_l);
				}
				
			} catch (Exception e) {
			}
			
			imageView.setImageBitmap(bitmap);
			((ViewPager) container).addView(view);
			return view;
		}

		/**
		 * ViewPager calls this with the page currently shown; a Card without a photo path leaves
		 * billFile null, and share then shows its not-available message.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			String path = bills.get(position).getPhotoPath();
			billFile = (path == null) ? null : new File(path);
		}

		/**
		 * Removes the view that instantiateItem added and returned as the page key.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * instantiateItem returns the page view itself as its key, so identity comparison is
		 * enough.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		/**
		 * Fixed at construction: bills added or deleted later appear only once a new adapter is
		 * set.
		 */
		@Override
		public int getCount() {
			return bills.size();
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied after super.onCreate but before setContentView, so whatever it sets is in place
		// when the layout is inflated.
		AppUtils.applyTheme(BillCabinetDetailActivity.this);
		setContentView(R.layout.bill_cabinet_detail_list_new);
		context = this;
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		// Extras come from the list screen, where "accNo" holds the row's Number value.
		extras = getIntent().getExtras();
		if (extras != null) {
			billerName = extras.getString("billerName");
			accountNumber = extras.getString("accNo");
			title = extras.getString("title");
		}
		// With no extras billerName stays null and the title reads "null Bills".
		actionBar.setTitle(billerName+" Bills");
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
		storeAnotherLayout = (LinearLayout) findViewById(R.id.storeAnotherLayout);
		storeAnotherLayout.setOnClickListener(this);
		bill =  new Card(); 
		Calendar calendar = Calendar.getInstance();
	 	year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
  	   // The count is by account number alone, while the adapter queries by account and biller.
  	   // With a zero count the pager gets no adapter and the indicator stays unbound.
  	   if(new DatabaseHelper(context).countBillCabinetByNumber(accountNumber) != 0) {
		   pager = (ViewPager) findViewById(R.id.pager);
		   pager.setAdapter(new ImagePagerAdapter(this));
		  
		   // Bind the page indicator to the pager
		   pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		   pageIndicator.setViewPager(pager);
		   pageIndicator.setSnap(true);
  		   // Page changes are listened for on the indicator, which is bound to the pager just
  		   // above.
  		   pageIndicator.setOnPageChangeListener(new BillCabinetDetailPageListener(this));
		  }		   
		    storeAnotherText = (TextView) findViewById(R.id.tvStoreAnother);
			storeAnotherText.setTypeface(typeface);
			
	}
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
	
	// Month picker: the day field of the date picker is hidden via reflection
	private DatePickerDialog createDatePicker() {
		// Seeded from the year, month and day fields at the time of first creation.
		DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
				year, month, day);
		try {
			// Finds the dialog's private mDatePicker, then hides the DatePicker's mDayPicker or
			// mDaySpinner view so only month and year remain. If neither field is present, or any
			// reflection error occurs (it is swallowed), the full picker shows.
			Field[] datePickerDialogFields = dialog.getClass()
					.getDeclaredFields();
			for (Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dialog);
					Field datePickerFields[] = datePickerDialogField.getType()
							.getDeclaredFields();
					for (Field datePickerField : datePickerFields) {
						if ("mDayPicker".equals(datePickerField.getName())
								|| "mDaySpinner".equals(datePickerField
										.getName())) {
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
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
			// Keeps the picked date so setDefaultDate and later pickers use it, then writes
			// "Month-yy " into dateInput.
			year = selectedYear;
			month = selectedMonth; 
			day = selectedDay; 
			int mon = month;
			String date;
			// Either branch passes the index unchanged: "0"+9 is "09", which parses back to 9, and
			// index 9 is the tenth month name of the default locale.
			if (mon < 10) {
				String monthStr = "0" + mon;
				date = getMonthName(Integer.parseInt(monthStr));
			} else {
				date = getMonthName(Integer.parseInt(Integer.toString(mon)));
			}
			String tmpYear = Integer.toString(year);
			// substring(2) drops the first two digits, so a four-digit year becomes two digits.
			String yearStr = tmpYear.substring(2);
			dateInput.setText(date+"-"+yearStr+" ");
		}
	};

	/**
	 * Full month name for a zero-based index in the default locale; outside 0 to 11 the string
	 * "wrong" is returned.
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
		// Exits through finish, including back and home, play the reverse transition.
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}
	
	@TargetApi(16)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		// The same reverse transition after an up navigation.
		boolean status = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return status;
	}
	/**
	 * Modal yes/no dialog: setCancelable(false) leaves only the two buttons to close it. Yes goes
	 * to BillCabinetDetailDeleteListener and No to BillCabinetDetailCancelListener, each given
	 * this activity.
	 */
	void confirmDelete() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    	alertDialogBuilder.setTitle("Delete");
    			// set dialog message
    			alertDialogBuilder
    				.setMessage("Are you sure you want to delete?")
    				.setCancelable(false)
    				.setPositiveButton("Yes",new BillCabinetDetailDeleteListener(BillCabinetDetailActivity.this))
    				.setNegativeButton("No",new BillCabinetDetailCancelListener(BillCabinetDetailActivity.this));
    				 // create alert dialog
    				AlertDialog alertDialog = alertDialogBuilder.create();
    				 // show it
    				alertDialog.show();
    }

	/**
	 * Handles message 0 from onActivityResult once a path is recorded. It opens the edit dialog,
	 * which binds dateInput, then fills a blank month with setDefaultDate, which also opens the
	 * picker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && !photoAbsolutePath.equals("")) {
				photoCaptured = true;
				showEditBillDialog();
				if (dateInput.getText().toString().trim() == null || dateInput.getText().toString().trim().equals("")) {
					setDefaultDate();
				}
			}
		}
	};
	
	/**
	 * Writes the current year and month into dateInput as "Month-yy " and opens the picker;
	 * dateInput must already be bound by showEditBillDialog.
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No existence check is made on the returned file, and getAbsolutePath is non-empty for
		// any path, so any photopath extra leads to the dialog.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (resultCode == RESULT_OK
					&& data.getExtras().containsKey("photopath")) {
				this.photoPath = data.getStringExtra("photopath");
				this.photoFile = new File(this.photoPath);
				photoAbsolutePath = photoFile.getAbsolutePath();
				handler.sendEmptyMessage(0);
			}
		}
	}
	
	/**
	 * True only when biller name and month are both non-blank after trimming. The biller is
	 * prefilled from the extras, so it is blank only when they held no billerName; the first blank
	 * field gets the error and focus.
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
	
	
	/**
	 * Biller and account are prefilled from the extras and made non-focusable, so only the month
	 * is chosen. Saving stores the new photo for this biller and account and rebuilds the pager.
	 */
	public void showEditBillDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bill_detail_custom_dialog_new);
		dialog.setCanceledOnTouchOutside(false);
		// A zero ARGB colour is fully transparent, replacing the window's default dialog
		// background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		billerInput = (EditText) dialog.findViewById(R.id.etBiller);
		// Non-focusable, so the prefilled biller and account cannot be typed over.
		billerInput.setFocusable(false);
		numberInput = (EditText) dialog.findViewById(R.id.etNumber);
		numberInput.setFocusable(false);
		dateInput = (EditText) dialog.findViewById(R.id.etDate);
		billerInput.setText(billerName);
		numberInput.setText(accountNumber);
		// Lifting a finger opens the month picker; returning false keeps normal touch handling,
		// and a field that already has text has its error cleared.
		dateInput.setOnTouchListener(new View.OnTouchListener() {
			@Override  
			public boolean onTouch(View v, MotionEvent event) {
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
		// The save listener is given this activity and the dialog.
		btnsaveStore.setOnClickListener(new BillCabinetDetailSaveListener(this, dialog));
		billerInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		numberInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		dateInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
		// No soft keyboard for the month field; the picker is the only way to set it.
		dateInput.setInputType(InputType.TYPE_NULL);
		TextView storeBillText = (TextView) dialog.findViewById(R.id.tvStoreBill);
		storeBillText.setTypeface(typeface);
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.share, menu);
		menu.findItem(R.id.action_download).setVisible(false);
		menu.findItem(R.id.action_del).setVisible(true);
		menu.findItem(R.id.action_share).setTitle("Share");
		menu.findItem(R.id.action_share).setVisible(true);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_del:
			confirmDelete();
			return true;
		
		case R.id.action_share:
			// A null billFile and a missing file both give the same toast.
			if (billFile != null) {
				if(billFile.exists()) {
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						intent.setType("image/*");
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(billFile));
						context.startActivity(intent);
				} else {
					Toast.makeText(context,"Sorry! Bill "+ " is not available", Toast.LENGTH_SHORT).show();
				}
			} else {
			  Toast.makeText(context,"Sorry! Bill " + " is not available", Toast.LENGTH_SHORT).show();
			}		
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.storeAnotherLayout:
			// Starts another capture with request code 1, answered in onActivityResult.
			startActivityForResult(new Intent(BillCabinetDetailActivity.this, PhotoIntentActivity.class), 1);
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so any touch it receives continues to normal handling; the date field uses
		// its own listener from showEditBillDialog.
		return false;
	}

	/**
	 * The picker from createDatePicker reports to the dateSetListener field, not to this method,
	 * which does nothing.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		return false;
	}
}
