/*
 * Collects four plan filters (category, types, amount and validity) in text fields, each paired
 * with its own sliding menu, and turns the chosen labels into codes and numeric ranges that are
 * posted to the server by FetchPlansTask. onCreate must run first: it reads the operator and
 * circle extras, builds the four menus and attaches the field listeners that the other methods
 * rely on. onClick reads the fields, validates them in a fixed order, builds an eleven-value
 * parameter array and starts the task. The task's showPlans parses the reply, replaces the stored
 * plans in DatabaseHelper and opens PlansActivity, or shows an alert on any failure.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.model.Plan;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanSelectorFilter extends ActionBarActivity implements View.OnClickListener {
	private LinearLayout cancelButton, createButton;
	private TextView createText, cancelText;
	/**
	 * Created in onCreate and read through the getters below; they are null until onCreate runs,
	 * and onBackPressed dereferences every one of them.
	 */
	public com.jeremyfeinstein.slidingmenu.lib.SlidingMenu categoryMenu;
	public com.jeremyfeinstein.slidingmenu.lib.SlidingMenu typesMenu;
	public com.jeremyfeinstein.slidingmenu.lib.SlidingMenu amountMenu;
	public com.jeremyfeinstein.slidingmenu.lib.SlidingMenu validityMenu;
	Drawable drawable;
	EditText categoryField;
	EditText typesField;
	EditText amountField;
	EditText validityField;
	boolean flag = false;
	Typeface typeface;
	Context context;
	private ProgressDialog pDialog;
	/**
	 * Replaced with a new list on every server reply in showPlans, so it holds only the rows of
	 * the latest reply.
	 */
	ArrayList<Plan> plans = null;
	
	/**
	 * Taken from the intent extras in onCreate and sent as the first two request values; they stay
	 * empty when the extras are absent.
	 */
	String carrier = "";
	String circleId = "";
	String category = "";
	/**
	 * Snapshots of the four field texts, refreshed on every click before validation reads them.
	 */
	String categoryText = "";
	String typesText = "";
	String amountText = "";
	String validityText = "";
	/**
	 * Optional prefill values from the "plancategory" and "plantype" extras, copied into the
	 * category and types fields.
	 */
	String plancategory = "";
	String plantype = "";

	/** 
	 * Method to apply the transition animation when finishing activity.
	 */
	@Override
	public void finish() {
        super.finish();
        // The transition override is placed after super.finish() because Android applies a pending
        // transition only when it is set right after finish or startActivity.
        overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
    }

	/** 
	 * Method to validate Category selected fields.
	 * */
	public boolean validateCategory() {
		boolean valid = true;
		// Empty text and the placeholder label both count as no selection; the field shows an
		// error, takes focus and the method returns false.
		if (category.equals("Select Category") || category.equals("")) {
			categoryField.setError("Please Select Category");
			categoryField.requestFocus();
			valid = false;
		}
		return valid;
	}
	
	public SlidingMenu getCategoryMenu() {
		return categoryMenu;
	}

	public SlidingMenu getTypesMenu() {
		return typesMenu;
	}

	public SlidingMenu getAmountMenu() {
		return amountMenu;
	}
	
	/**
	 * Assigned in onCreate from getSupportActionBar and used only to set up the up button and the
	 * title.
	 */
	private ActionBar actionBar_tab;
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean result = super.navigateUpTo(upIntent);
		// Reuses the back transition from finish so that up navigation animates the same way as
		// leaving by Back.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return result;
	}

	public SlidingMenu getValidityMenu() {
		return validityMenu;
	}

	@Override
	public void onBackPressed() {
		// Back first closes whichever menu is open, checked in this order, and only finishes the
		// activity when no menu is showing.
		if (categoryMenu.isMenuShowing()) {
			categoryMenu.toggle();
		} else if (typesMenu.isMenuShowing()) {
			typesMenu.toggle();
		} else if (amountMenu.isMenuShowing()) {
			amountMenu.toggle();
		} else if (validityMenu.isMenuShowing()) {
			validityMenu.toggle();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (this instanceof PlanSelectorFilter) {
			// Each field is looked up again by id, so validation always sees the text currently on
			// screen; this runs for Cancel as well.
			EditText category = (EditText) findViewById(R.id.etCategory);
			categoryText = category.getText().toString();
			
			EditText types = (EditText) findViewById(R.id.etTypes);
			typesText = types.getText().toString();

			EditText amount = (EditText) findViewById(R.id.etAmount);
			amountText = amount.getText().toString();

			EditText validity = (EditText) findViewById(R.id.etValidity);
			validityText = validity.getText().toString();
			
		}
		switch (v.getId()) {
		case R.id.btnCancelLLayout:
			finish();
			break;
		case R.id.btnCreateLLayout:
			// Checks run in the order category, types, amount, validity; the first one that is
			// null, empty or still a placeholder gets the error and focus, and nothing is sent.
			if (categoryText == null || categoryText.equals("") ||
				categoryText.equals("Select Category")) {
				categoryField.setError("Please Select Category");
				categoryField.requestFocus();
			} else if (typesText == null || typesText.equals("") ||
					typesText.equals("Select Types")) {
					typesField.setError("Please Select Filter Type");
					typesField.requestFocus();
				} else if (amountText == null || amountText.equals("") || 
						amountText.equals("Select Amount")) {
					amountField.setError("Please Select Amount");
					amountField.requestFocus();
				} else if (validityText == null || validityText.equals("") || 
						validityText.equals("Select Validity")) {
						validityField.setError("Please Select Validity");
						validityField.requestFocus();
				} else { 
					
					String operator = carrier;
					String circleid = circleId;
				
					// This local shadows the category field and holds the server code: Voice gives
					// "1", SMS "2", Data "3", and any other label leaves it empty.
					String category = "";
					if (categoryText != null) {
						if (categoryText.equals("Voice")) {
							category = "1";
						} else if (categoryText.equals("Data")) {
							category = "3";
						} else if (categoryText.equals("SMS")) {
							category = "2";
						}
					}
					
					// Builds a comma list of server tokens and adds a comma only when the buffer
					// is already non-empty, so there is never a leading comma.
					StringBuffer buffer = new StringBuffer();
					
					// The split does not trim, so " STD" with a space would match no label;
					// unknown labels are dropped. Example: "Night,Same Operator" becomes
					// "NightPack,O-O".
					String[] typeFilter = typesText.split(",");
					for (int i = 0; i < typeFilter.length; i ++) {
						if (typeFilter[i] != null) {
							if (typeFilter[i].equals("Local")) {
								if (buffer.length() == 0) {
									buffer.append("Local");
								} else {
									buffer.append(",Local");
								}
							} else if (typeFilter[i].equals("Night")) {
								if (buffer.length() == 0) {
									buffer.append("NightPack");
								} else {
									buffer.append(",NightPack");
								}
							} else if (typeFilter[i].equals("ISD")) {
								if (buffer.length() == 0) {
									buffer.append("ISD");
								} else {
									buffer.append(",ISD");
								}
							} else if (typeFilter[i].equals("STD")) {
								if (buffer.length() == 0) {
									buffer.append("STD");
								} else {
									buffer.append(",STD");
								}
							} else if (typeFilter[i].equals("Roaming")) {
								if (buffer.length() == 0) {
									buffer.append("Roaming");
								} else {
									buffer.append(",Roaming");
								}
							} else if (typeFilter[i].equals("Full Talktime")) {
								if (buffer.length() == 0) {
									buffer.append("FullTalkTime");
								} else {
									buffer.append(",FullTalkTime");
								}
							} else if (typeFilter[i].equals("Same Operator")) {
								if (buffer.length() == 0) {
									buffer.append("O-O");
								} else {
									buffer.append(",O-O");
								}
							} else if (typeFilter[i].equals("2G")) {
								if (buffer.length() == 0) {
									buffer.append("2G");
								} else {
									buffer.append(",2G");
								}
							} else if (typeFilter[i].equals("3G")) {
								if (buffer.length() == 0) {
									buffer.append("3G");
								} else {
									buffer.append(",3G");
								}
							} else if (typeFilter[i].equals("3G / 4G")) {
								if (buffer.length() == 0) {
									buffer.append("3G / 4G");
								} else {
									buffer.append(",3G / 4G");
								}
							} else if (typeFilter[i].equals("4G")) {
								if (buffer.length() == 0) {
									buffer.append("4G");
								} else {
									buffer.append(",4G");
								}
							}
						}
					}
					
					
					// Empty when none of the selected types matched a known label.
					String typefilter = buffer.toString();
					String amountStart = "";
					String amountEnd = "";
					
					if (amountText != null) {
						// Maps the rupee amount label to an inclusive price range, for example "₹
						// 101 - ₹ 250" gives 101 to 250 and "Above ₹ 1000" gives 1001 to 10000;
						// any other label leaves both ends empty.
						if (amountText.equals("Upto \u20b9 100")) {
							amountStart = "0";
					    	amountEnd = "100";
					    } else if (amountText.equals("\u20b9 101 - \u20b9 250")) {
					    	amountStart = "101";
					    	amountEnd = "250";
					    } else if (amountText.equals("\u20b9 251 - \u20b9 500")) {
					    	amountStart = "251";
					    	amountEnd = "500";
					    } else if (amountText.equals("\u20b9 501 - \u20b9 1000")) {
					    	amountStart = "501";
					    	amountEnd = "1000";
					    } else if (amountText.equals("Above \u20b9 1000")) {
					    	amountStart = "1001";
					    	amountEnd = "10000";
					    } 
					}
					
					String validityStart = "";
					String validityEnd = "";
					if (validityText != null) {
						// Maps the validity label to a range of days, for example "31 - 90 days"
						// gives 31 to 90 and "Lifetime" gives 361 to 10000.
						if (validityText.equals("Upto 7 days")) {
							validityStart = "0";
					    	validityEnd = "7";
					    } else if (validityText.equals("8 - 15 days")) {
					    	validityStart = "8";
					    	validityEnd = "15";
					    } else if (validityText.equals("16 - 30 days")) {
					    	validityStart = "16";
					    	validityEnd = "30";
					    } else if (validityText.equals("31 - 90 days")) {
					    	validityStart = "31";
					    	validityEnd = "90";
					    } else if (validityText.equals("Above 90 days")) {
					    	validityStart = "91";
					    	validityEnd = "360";
					    } else if (validityText.equals("Lifetime")) {
					    	validityStart = "361";
					    	validityEnd = "10000";
					    }
					}
						
					//make api call here
					if (AppUtils.isNetworkAvailableWithToast(context)) {
						// The product type id and the talk time range 0 to 10000 are fixed and do
						// not depend on any field.
						String mob_producttypeid = "0";
						String pricestart = amountStart;
						String priceend = amountEnd;
						String validitystart = validityStart;
						String validityend = validityEnd;
						String talktimestart = "0";
						String talktimeend = "10000";
						String mobclass = typefilter;
						
						// The order here must match the indexes 0 to 10 that requestPlans reads
						// when it builds the JSON body.
						String[] param = {operator.toString(), 
								circleid.toString(), 
							    category.toString(),
							    mob_producttypeid.toString(), 
							    pricestart.toString(), 
							    priceend.toString(),
							    validitystart.toString(),
							    validityend.toString(),
							    talktimestart.toString(),
							    talktimeend.toString(),
							    mobclass.toString()
							};
							
						// A fresh task is made for each click because an AsyncTask instance can be
						// executed only once.
						FetchPlansTask fetchPlansTask = new FetchPlansTask();
						fetchPlansTask.execute(param);
					}
				}
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the inflated views use it.
		AppUtils.applyTheme(this);
		setContentView(R.layout.plan_selector_filter_activity);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		context = this;
		actionBar_tab = getSupportActionBar();
		actionBar_tab.setDisplayHomeAsUpEnabled(true);
		actionBar_tab.setHomeButtonEnabled(true);
		actionBar_tab.setTitle("Plan Selector Filter");
		// Kept as fields because validation sets errors and focus on these views.
		categoryField = ((EditText) findViewById(R.id.etCategory));
		typesField = ((EditText) findViewById(R.id.etTypes));
		amountField = ((EditText) findViewById(R.id.etAmount));
		validityField = ((EditText) findViewById(R.id.etValidity));
		cancelButton = (LinearLayout) findViewById(R.id.btnCancelLLayout);
		createButton = (LinearLayout) findViewById(R.id.btnCreateLLayout);
		createText = (TextView) findViewById(R.id.tvCreate);
		createText.setText("Apply");
		cancelText = (TextView) findViewById(R.id.tvCancel);
		cancelText.setText("Cancel");
		createButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Cancel is hidden, so Apply is the only visible button; the Cancel branch in onClick
		// still finishes if it is ever shown.
		cancelButton.setVisibility(View.GONE);
		drawable = getResources().getDrawable(R.drawable.arrow);
		
		Bundle bundle = getIntent().getExtras();
		// The operator and circle are taken only when the key exists and its value is non-null;
		// otherwise the empty defaults stay.
		if (bundle != null && bundle.containsKey("operator") &&
				bundle.getSerializable("operator") != null) {
			carrier = bundle.getString("operator");
		}
		
		if (bundle != null && bundle.containsKey("circleId") &&
				bundle.getSerializable("circleId") != null) {
			circleId = bundle.getString("circleId");
		}
		
		// Both keys must be present and both values non-null before the fields are prefilled; the
		// text watchers are attached later, so this prefill does not trigger them.
		if (bundle != null && bundle.containsKey("plancategory")
				&& bundle.containsKey("plantype")) {
			plancategory = bundle.getString("plancategory");
			plantype = bundle.getString("plantype");
			if (plancategory != null && plantype != null) {
				categoryField.setText(plancategory);
				typesField.setText(plantype);
			}
		}
		
		// All four menus get the same settings and differ only in their layout and in the listener
		// that runs when they open.
		categoryMenu = new SlidingMenu(this);
		categoryMenu.setMode(1);
		categoryMenu.setTouchModeAbove(1);
		categoryMenu.setBehindOffset(150);
		categoryMenu.setFadeDegree(0.35f);
		categoryMenu.setAlpha(20);
		categoryMenu.setSlidingEnabled(true);
		categoryMenu.attachToActivity(this, 1);
		categoryMenu.setMenu(R.layout.select_category);
		categoryMenu.setBehindScrollScale(0.5f);
		categoryMenu.setOnOpenedListener(new PlanSelectorFilterSlidingListener(this));
		
		typesMenu = new SlidingMenu(this);
		typesMenu.setMode(1);
		typesMenu.setTouchModeAbove(1);
		typesMenu.setBehindOffset(150);
		typesMenu.setFadeDegree(0.35f);
		typesMenu.setAlpha(20);
		typesMenu.setSlidingEnabled(true);
		typesMenu.attachToActivity(this, 1);
		typesMenu.setMenu(R.layout.menu_frame);
		typesMenu.setBehindScrollScale(0.5f);
		typesMenu.setOnOpenedListener(new PlanSelectorFilterSlidingListenerTwo(this));
		
		amountMenu = new SlidingMenu(this);
		amountMenu.setMode(1);
		amountMenu.setTouchModeAbove(1);
		amountMenu.setBehindOffset(150);
		amountMenu.setFadeDegree(0.35f);
		amountMenu.setAlpha(20);
		amountMenu.setSlidingEnabled(true);
		amountMenu.attachToActivity(this, 1);
		amountMenu.setMenu(R.layout.select_amount);
		amountMenu.setBehindScrollScale(0.5f);
		amountMenu.setOnOpenedListener(new PlanSelectorFilterSlidingListenerThree(this));
		
		validityMenu = new SlidingMenu(this);
		validityMenu.setMode(1);
		validityMenu.setTouchModeAbove(1);
		validityMenu.setBehindOffset(150);
		validityMenu.setFadeDegree(0.35f);
		validityMenu.setAlpha(20);
		validityMenu.setSlidingEnabled(true);
		validityMenu.attachToActivity(this, 1);
		validityMenu.setMenu(R.layout.select_validity);
		validityMenu.setBehindScrollScale(0.5f);
		validityMenu.setOnOpenedListener(new PlanSelectorFilterSlidingListenerFour(this));
		
		// The types field cannot take focus, so it cannot be typed into directly, and taps reach
		// its click listener.
		typesField.setFocusable(false);
		
		// Each field gets a text watcher, a click listener and a focus listener, and every one of
		// them receives this activity.
		categoryField.addTextChangedListener(new CategoryTextWatcher(PlanSelectorFilter.this));
		categoryField.setOnClickListener(new PlanSelectorFilterClearListener(this));
		categoryField.setOnFocusChangeListener(new PlanSelectorFilterKeywordFocusListener(this));
		
		typesField.addTextChangedListener(new TypesTextWatcher(PlanSelectorFilter.this));
		typesField.setOnClickListener(new PlanSelectorFilterCategoryClickListener(this));
		typesField.setOnFocusChangeListener(new PlanSelectorFilterFocusListener(
				this));
		
		
		amountField.addTextChangedListener(new AmountTextWatcher(PlanSelectorFilter.this));
		amountField.setOnClickListener(new PlanSelectorFilterClearClickListener(this));
		amountField.setOnFocusChangeListener(new PlanSelectorFilterDateFocusListener(this));


		validityField.addTextChangedListener(new ValidityTextWatcher(PlanSelectorFilter.this));
		validityField.setOnClickListener(new PlanSelectorFilterTimeClickListener(this));
		validityField.setOnFocusChangeListener(new PlanSelectorFilterTimeFocusListener(this));
		
		
		categoryField
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		typesField
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		amountField
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		
		validityField
			.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		
		// The font must exist in the assets, because Typeface.createFromAsset throws if it cannot
		// load it.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		
		categoryField.setTypeface(typeface);
		typesField.setTypeface(typeface);
		amountField.setTypeface(typeface);
		validityField.setTypeface(typeface);
		createText.setTypeface(typeface);
		cancelText.setTypeface(typeface);
    }

	@Override
	protected void onDestroy() {
		// The search dialog closes with the screen; its dismiss in showPlans then does nothing.
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Method to inflate action bar menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Shares the invoice menu resource and hides all six of its items, so this screen shows no
	    // action items.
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

	/**
	 * Method to handle action bar menu item selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Home goes through onBackPressed, so an open sliding menu closes before the
	        	// screen does.
	        	onBackPressed();
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}
	
	/**
	 * This class is an async task to fetch the filtered plans.
	 * 
	 */
	private class FetchPlansTask extends AsyncTask<Object, String, Object> {
		/**
		 * This method shows progress dialog.
		 *
		 * @return void
		 */
		@Override
		public void onPreExecute() {
			// A modal dialog that cannot be cancelled; it is kept in pDialog so that showPlans and
			// onDestroy can dismiss it.
			pDialog = ProgressDialog.show(context, "", "Please wait...", true);
			pDialog.setCancelable(false);
		}
		/**
		 * This method sends request to server to get plans.
		 *
		 * @param object array
		 * @return Object a response data
		 */

		@Override
		protected Object doInBackground(Object... object) {
			// The cast works because execute was passed a String[], which the varargs call
			// receives as the array itself.
			return requestPlans((String[]) object);
		}
		/**
		 * This method hides progress dialog and callback function to show plans.
		 *
		 * @param object response data
		 * @return void
		 */
		@Override
		protected void onPostExecute(Object object) {
			showPlans((String) object);
		}
		/**
		 * This method sends request to server to get plans.
		 *
		 * @param String... strings array
		 * @return String response data
		 */
		protected String requestPlans(String... strings) {
			String response = "";
			try {
				String url = "";
				// The JSON body is built by concatenation with request code "1128", and each value
				// is placed between quotes as given.
				url = "{\"RequestHeader\": {"
						+ " \"Code\": \"1128\"},"
						+ "\"RequestBody\":{"
						+ "\"Operator\": \"" + strings[0] + "\","
						+ "\"CircleId\": \"" + strings[1] + "\","
						+ "\"ProducttypId\": \"" + strings[2] + "\","
						+ "\"Mob_ProducttypId\": \"" + strings[3] + "\","
						+ "\"PriceStart\": \"" + strings[4] + "\","
						+ "\"priceEnd\": \"" + strings[5] + "\","
						+ "\"validityStart\": \"" + strings[6] + "\","
						+ "\"validityEnd\": \"" + strings[7] + "\","
						+ "\"talktimeStart\": \"" + strings[8] + "\","
						+ "\"talktimeEnd\": \"" + strings[9] + "\","
						+ "\"MobClass\": \"" + strings[10] + "\""
						+ "}}";
				// Runs on the background thread; any exception is swallowed and the empty response
				// is returned, which showPlans treats as a failure.
				response = ServerClient.postString(url);
			} catch (Exception e) {
			}
			return response;
		}
		
		/**
		 * This method show's plans.
		 *
		 * @param String responseData response data with the plans.
		 * @return void
		 * */
		protected void showPlans(String responseData) {
			// Runs on the UI thread through onPostExecute, so the dialog is dismissed before any
			// alert or navigation.
			pDialog.dismiss();
			plans = new ArrayList<Plan>();
			DatabaseHelper db = new DatabaseHelper(context);
			try {
				// A reply of five characters or fewer, including the empty string from a failed
				// request, is a failure; a null reply throws and ends in the catch block.
				if (responseData.length() > 5) {
					JSONObject result = new JSONObject(responseData);
					JSONObject responseHeader = result.getJSONObject("ResponseHeader");
					String status = responseHeader.getString("Code");
					// Header code "0" means success; any other code shows the failure alert and
					// leaves the stored plans untouched.
					if (status.equals("0")) {
						JSONArray responseBody = result.getJSONArray("ResponseBody");
						// Every row must contain all nine keys, because getString throws on a
						// missing key; the whole parse then falls to the catch block before the
						// stored plans are cleared.
						for (int i = 0; i < responseBody.length(); i++) {
							JSONObject planObject = responseBody.getJSONObject(i);
							// This local shadows the circleId field only inside the loop; the
							// intent below uses the field.
							String circleId = planObject.getString("CircleId");
							String denomination = planObject.getString("Denomination");
							String mobClass = planObject.getString("MobClass");
							String mobProductId = planObject.getString("Mob_ProductId");
							String offerDetails = planObject.getString("OfferDetails");
							String productType = planObject.getString("ProductType");
							String serviceProviderId = planObject.getString("ServiceProviderId");
							String talkTime = planObject.getString("TalkTime");
							String validity = planObject.getString("Validity");
							Plan plan = new Plan();
							plan.setCircleId(circleId);
							plan.setDenomination(denomination);
							plan.setMobClass(mobClass);
							plan.setMobProductId(mobProductId);
							plan.setOfferDetails(offerDetails);
							plan.setProductType(productType);
							plan.setServiceProviderId(serviceProviderId);
							plan.setTalkTime(talkTime);
							plan.setDaysNo(validity);
							// The operator comes from the extras, not from the reply.
							plan.setOperator(carrier);
							plans.add(plan);
						}
						// Stored plans are cleared once all rows are read. A successful response
						// with an empty body therefore still empties the stored list.
						db.clearPlans();
						if (plans.size() > 0) {
							db.savePlans(plans);
							// The "planSelector" source makes PlansActivity select tab 2, and
							// finish removes this filter screen from the back stack.
							Intent intent = new Intent(context, PlansActivity.class);
							intent.putExtra("source", "planSelector");
							intent.putExtra("viewPlanOperator", carrier);
							intent.putExtra("viewPlanCircle", circleId);
							startActivity(intent);
							finish();
						} else {
							// Shown when the reply succeeded but had no rows; the stored plans
							// have already been cleared at this point.
							AppUtils.showAlert(PlanSelectorFilter.this,
									"Sorry! No Plans available", "", false);
							}
						
					} else {
						AppUtils.showAlert(PlanSelectorFilter.this,
								"Sorry! Could not get Plans", "", false);
					}
				} else {
					AppUtils.showAlert(PlanSelectorFilter.this,
							"Sorry! Could not get Plans", "", false);
				}
			} catch (final Exception e) {
				// Any JSON or parsing error shows the same message as a failed request.
				AppUtils.showAlert(PlanSelectorFilter.this,
						"Sorry! Could not get Plans", "", false);
			}
		}
	}
}
