/*
 * Lets the user pick an operator, circle, plan category and plan types, then fetches matching
 * plans from the server and opens PlansActivity to show them. onCreate must run first: it wires
 * the four inputs, the four right-hand sliding menus and the context that the search path needs. A
 * tap on the search layout reads the inputs and validates them. It then turns the operator and
 * circle names into ids through DatabaseHelper, and category and type labels into server codes.
 * PlanSearchTask posts the request off the UI thread, parses the reply into Plan objects, replaces
 * the stored plans table and starts PlansActivity. The selected* fields are shared between onClick
 * and the task.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.fragment.HomeFragment;
import com.dortalio.model.Plan;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, but only the search layout is registered with it, so onClick
 * handles only that view.
 */
public class PlanSelectorActivity extends ActionBarActivity implements
		View.OnClickListener {

	/**
	 * All four menus are built identically in onCreate: right side, fixed behind offset, sliding
	 * disabled so they cannot be dragged open. They stay null until onCreate runs.
	 */
	public SlidingMenu operatorMenu;
	public SlidingMenu circleMenu;
	public SlidingMenu categoryMenu;
	public SlidingMenu frameMenu;
	private ActionBar actionBar;

	Typeface typeface;
	Drawable arrowDrawable;

	private LinearLayout searchLayout;
	private TextView searchText;

	EditText operatorInput;
	EditText circleInput;
	EditText categoryInput;
	EditText typesInput;

	Context context;

	boolean searchActive;
	/**
	 * Replaced with a new list each time a search response is handled, so it holds only the latest
	 * results.
	 */
	ArrayList<Plan> plans = null;

	/**
	 * Keyed by numeric id string with the display name as value; filled in onCreate.
	 */
	HashMap<String, String> operatorNames;
	HashMap<String, String> circleNames;

	/** ProgressDialog */
	private ProgressDialog progressDialog;

	/**
	 * Returns null if called before onCreate has built the menu, as do the other three getters.
	 */
	public SlidingMenu getOperatorMenu() {
		return operatorMenu;
	}

	public SlidingMenu getCircleMenu() {
		return circleMenu;
	}

	public SlidingMenu getCategoryMenu() {
		return categoryMenu;
	}

	public SlidingMenu getFrameMenu() {
		return frameMenu;
	}

	/**
	 * Hold the raw input text until onClick rewrites selectedOperator and selectedCircle to
	 * database ids; showPlans later reads those ids. categorySelection is separate: only onCreate
	 * sets it and only validateCategory reads it.
	 */
	String selectedOperator = "";
	String selectedCircle = "";
	String selectedCategory = "";
	String selectedTypes = "";
	String categorySelection = "";

	@Override
	public void onBackPressed() {
		// The first menu in this order whose isMenuShowing() is true gets toggle(), and only one per press; the
		// activity finishes only when none qualify.
		if (this.operatorMenu.isMenuShowing()) {
			this.operatorMenu.toggle();
		} else if (this.circleMenu.isMenuShowing()) {
			this.circleMenu.toggle();
		} else if (this.frameMenu.isMenuShowing()) {
			this.frameMenu.toggle();
		} else if (this.categoryMenu.isMenuShowing()) {
			this.categoryMenu.toggle();
		} else {
			// finish is overridden below, so leaving this way also plays the exit transition.
			finish();
		}
	}

	/**
	 * Treats an empty string or the "Select Category" placeholder as no choice; in that case it
	 * marks categoryInput with an error and moves focus there before returning false.
	 */
	public boolean validateCategory() {
		boolean valid = true;
		if (!categorySelection.equals("Select Category")
				&& !categorySelection.equals("")) {
			valid = true;
		} else {
			categoryInput.setError("Please Select Category");
			categoryInput.requestFocus();
			valid = false;
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		if (this instanceof PlanSelectorActivity) {
			// Values are re-read from the layout on every click, so text set by listeners or menus
			// since the last click is picked up.
			PlanSelectorActivity act = this;

			// get currently selected operator, circle, category and types
			selectedOperator = ((EditText) act
					.findViewById(R.id.etPlanOperator)).getText().toString();
			selectedCircle = ((EditText) act.findViewById(R.id.etCircles))
					.getText().toString();
			selectedCategory = ((EditText) act.findViewById(R.id.etCategory))
					.getText().toString();
			selectedTypes = ((EditText) act.findViewById(R.id.etTypes))
					.getText().toString();
		}

		// on what view is clicked?

		switch (v.getId()) {
		// Checks run in order operator, circle, category, types; the first empty or placeholder
		// field gets the error and focus, and break leaves the switch, so only one error shows per
		// tap and nothing is sent.
		case R.id.btnSearchPlanLLayout:
			if (selectedOperator == null || selectedOperator.equals("")
					|| selectedOperator.equals("Select Operator")) {
				operatorInput.setError("Please Select Operator");
				operatorInput.requestFocus();
				break;
			}
			if (selectedCircle == null || selectedCircle.equals("")
					|| selectedCircle.equals("Select Circle")) {
				circleInput.setError("Please Select Circle");
				circleInput.requestFocus();
				break;
			}
			if (selectedCategory == null || selectedCategory.equals("")
					|| selectedCategory.equals("Select Category")) {
				categoryInput.setError("Please Select Category");
				categoryInput.requestFocus();
				break;
			}
			if (selectedTypes == null || selectedTypes.equals("")
					|| selectedTypes.equals("Select Types")) {
				typesInput.setError("Please Select Plan Types");
				typesInput.requestFocus();
				break;
			}

			if (selectedOperator != null && !selectedOperator.equals("")
					|| selectedCircle != null && !selectedCircle.equals("")) {

				DatabaseHelper db = new DatabaseHelper(context);

				// From here selectedOperator and selectedCircle hold ids, not names; the task
				// arguments, the Plan objects and the PlansActivity extras all use these ids.
				selectedOperator = db.getServiceProviderId(selectedOperator,
						"100");
				selectedCircle = db.getCircleId(selectedCircle);

				// Any category other than Voice, Data or SMS leaves this empty, and the empty
				// string is sent as ProducttypId.
				String category = "";

				// voice = 1, sms = 2 and data = 3
				if (selectedCategory != null) {
					if (selectedCategory.equals("Voice")) {
						category = "1";
					} else if (selectedCategory.equals("Data")) {
						category = "3";
					} else if (selectedCategory.equals("SMS")) {
						category = "2";
					}
				}

				// Maps each comma-separated label to its server token and joins the results with
				// commas, with no leading comma. Example: "Local,Night,Same Operator" becomes
				// "Local,NightPack,O-O". Unknown labels are dropped. Pieces are not trimmed, so
				// "Local, Night" yields only "Local", because " Night" matches nothing. Only
				// "Combo" is matched ignoring case.
				StringBuffer planTypeBuffer = new StringBuffer();
				String[] types = selectedTypes.split(",");

				for (int i = 0; i < types.length; i++) {
					if (types[i] != null) {
						if (types[i].equals("Local")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("Local");
							} else {
								planTypeBuffer.append(",Local");
							}
						} else if (types[i].equals("Night")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("NightPack");
							} else {
								planTypeBuffer.append(",NightPack");
							}
						} else if (types[i].equals("ISD")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("ISD");
							} else {
								planTypeBuffer.append(",ISD");
							}
						} else if (types[i].equals("STD")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("STD");
							} else {
								planTypeBuffer.append(",STD");
							}
						} else if (types[i].equals("Roaming")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("Roaming");
							} else {
								planTypeBuffer.append(",Roaming");
							}
						} else if (types[i].equals("Full Talktime")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("FullTalkTime");
							} else {
								planTypeBuffer.append(",FullTalkTime");
							}
						} else if (types[i].equals("Same Operator")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("O-O");
							} else {
								planTypeBuffer.append(",O-O");
							}
						} else if (types[i].equals("2G")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("2G");
							} else {
								planTypeBuffer.append(",2G");
							}
						} else if (types[i].equals("3G")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("3G");
							} else {
								planTypeBuffer.append(",3G");
							}
						} else if (types[i].equals("4G")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("4G");
							} else {
								planTypeBuffer.append(",4G");
							}
						} else if (types[i].equalsIgnoreCase("Combo")) {
							if (planTypeBuffer.length() == 0) {
								planTypeBuffer.append("Combo Pack");
							} else {
								planTypeBuffer.append(",Combo Pack");
							}
						}
					}
				}

				// post to server
				if (AppUtils.isNetworkAvailableWithToast(context)) {
					// perform the async task passing the search parameters
					if (selectedOperator.length() > 0
							&& selectedCircle.length() > 0) {
						// The array order must match the indexes fetchPlans reads: 0 operator id,
						// 1 circle id, 2 category code, 3 Mob_ProducttypId, 4–5 price range, 6–7
						// validity range, 8–9 talk time range, 10 MobClass. If either database
						// lookup returned an empty id, nothing is sent and no message is shown.
						new PlanSearchTask().execute(new String[] {
								selectedOperator.toString(),
								selectedCircle.toString(),
								category.toString(),
								"0", // Mob_ProducttypId
								"0".toString(), // PriceStart
								"10000".toString(),
								"0".toString(), // ValidityStart
								"10000".toString(),
								"0".toString(), // TalkTimeStart
								"10000".toString(),
								planTypeBuffer.toString() }); // MobClass
					}

				}

			}
			break;

		}
	}

	// runs in background when retrieving plans
	private class PlanSearchTask extends AsyncTask {

		/**
		 * Shows a modal, non-cancelable dialog; it is stored in the activity field so showPlans
		 * can dismiss it when the response arrives.
		 */
		@Override
		public void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}

		// execute the server request
		protected String fetchPlans(String... args) {
			// Stays "" when postString throws, because the exception is swallowed; showPlans then
			// treats the short reply as a failure and shows an alert.
			String planData = "";

			// Builds the request as one JSON string: header Code 1128 and a body whose field
			// values are args[0] to args[10], each quoted as a string.
			try {
				// post JSON to server
				planData = ServerClient.postString(
						"{\"RequestHeader\": { \"Code\": \"1128\"},"
								+ "\"RequestBody\":{\"Operator\": \""
								+ args[0]
								+ "\",\"CircleId\": \""
								+ args[1]
								+ "\",\"ProducttypId\": \""
								+ args[2]
								+ "\",\"Mob_ProducttypId\": \""
								+ args[3]
								+ "\",\"PriceStart\": \""
								+ args[4]
								+ "\",\"priceEnd\": \""
								+ args[5]
								+ "\",\"validityStart\": \""
								+ args[6]
								+ "\",\"validityEnd\": \""
								+ args[7]
								+ "\",\"talktimeStart\": \""
								+ args[8]
								+ "\",\"talktimeEnd\": \""
								+ args[9]
								+ "\",\"MobClass\": \"" + args[10] + "\"}}");
			} catch (Exception e) {

			}

			return planData;
		}

		// list the fetched plans
		protected void showPlans(String planData) {
			// hide progress dialog
			progressDialog.dismiss();

			// A new DatabaseHelper is created per response, just as onClick creates one per
			// search.
			plans = new ArrayList<Plan>();
			DatabaseHelper db = new DatabaseHelper(context);

			// A reply of five characters or fewer, including the "" from a failed post, takes the
			// else branch. Any JSONException, such as a missing key or wrong type, lands in the
			// catch and shows the same alert.
			try {
				// if plans retrieved
				if (planData.length() > 5) {
					Log.d("Dortalio", "Response " + planData);

					// parse json data
					JSONObject jsonResponse = new JSONObject(planData);

					JSONObject jsonResponseHeader = jsonResponse
							.getJSONObject("ResponseHeader");

					// Only header Code "0" is processed; any other code falls through with the
					// dialog already gone and no alert shown.
					if (jsonResponseHeader.getString("Code").equals("0")) {
						// 1. get JSON array
						JSONArray jsonPlanArray = jsonResponse
								.getJSONArray("ResponseBody");

						// 2. traverse through the JSON Array to extract all
						// plans
						for (int i = 0; i < jsonPlanArray.length(); i++) {
							JSONObject jsonPlan = jsonPlanArray
									.getJSONObject(i);

							String circleId = jsonPlan.getString("CircleId");
							Double denomination = jsonPlan
									.getDouble("Denomination");

							String denominationStr = "";

							if (denomination != null) {
								// Whole numbers over 1E09 show as "x.y G" and over 1E06 as "x.y
								// M"; everything else gets two decimals. So 1500000 gives 1.5 and
								// "1.5 M", and 199 gives "199.00". Exactly 1000000 gives 1.0,
								// which is not > 1.0, so it prints "1000000.00". String.format
								// uses the default locale for the decimal separator.
								if (denomination == Math.round(denomination)) {
									if (denomination / 1E09 > 1.0) // G
										denominationStr = String
												.format("%.1f G",
														denomination
																/ 1E09);
									else if (denomination / 1E06 > 1.0) // M
										denominationStr = String.format(
												"%.1f M", denomination
														/ 1E06);
									else if (denomination / 1000.0 > 1.0)
										denominationStr = String.format("%.2f",
												denomination);
									else
										denominationStr = String.format("%.2f",
												denomination);

								} else
									denominationStr = String.format("%.2f",
											denomination);
							}

							// getString throws on a missing key, which aborts the whole loop
							// before clearPlans runs, so a bad plan leaves the stored table
							// unchanged.
							String mobClass = jsonPlan.getString("MobClass");
							String mobProductId = jsonPlan
									.getString("Mob_ProductId");
							String offerDetails = jsonPlan
									.getString("OfferDetails");
							String productType = jsonPlan
									.getString("ProductType");
							String serviceProviderId = jsonPlan
									.getString("ServiceProviderId");
							String talkTime = jsonPlan.getString("TalkTime");
							String validity = jsonPlan.getString("Validity");

							// create new plan with plan data
							Plan newPlan = new Plan();
							newPlan.setCircleId(circleId);
							newPlan.setDenomination(denominationStr);
							newPlan.setMobClass(mobClass);
							newPlan.setMobProductId(mobProductId);
							newPlan.setOfferDetails(offerDetails);
							newPlan.setProductType(productType);
							newPlan.setServiceProviderId(serviceProviderId);
							newPlan.setTalkTime(talkTime);
							newPlan.setDaysNo(validity);
							// Takes the operator id chosen in onClick, not a value from the
							// response.
							newPlan.setOperator(selectedOperator);

							// fill into plans
							plans.add(newPlan);
						}

						// 3. delete plans table so fetched plans can be
						// inserted
						db.clearPlans();

						// clearPlans above has already run even when the response held zero plans,
						// so an empty result still empties the stored table before the alert.
						if (plans.size() > 0) {
							// bulk insert all plans into the DB
							db.savePlans(plans);

							// The view ids are passed along with the trimmed display texts of all
							// four inputs, so PlansActivity gets both forms.
							Intent i = new Intent(context, PlansActivity.class);
							i.putExtra("source", "planSelector");
							i.putExtra("viewPlanOperator", selectedOperator
									.toString());
							i.putExtra("viewPlanCircle", selectedCircle
									.toString());
							i
									.putExtra("operator", operatorInput
											.getText().toString().trim());
							i.putExtra("circleNm", circleInput.getText()
									.toString().trim());
							i.putExtra("plancategory", categoryInput.getText()
									.toString().trim());
							i.putExtra("plantype", typesInput.getText()
									.toString().trim());
							startActivity(i);
						} else {
							AppUtils.showAlert(
									PlanSelectorActivity.this,
									"Sorry. No Plans available",
									"", false);
						}
					}
				} else {
					AppUtils.showAlert(PlanSelectorActivity.this,
							"Sorry! Could not get Plans", "", false);
				}
			} catch (Exception e) {
				AppUtils.showAlert(PlanSelectorActivity.this,
						"Sorry! Could not get Plans", "", false);
			}
		}

		/**
		 * The task is a raw AsyncTask, so args is the String[] given to execute; it was passed
		 * whole as the varargs array, which is why this cast succeeds.
		 */
		@Override
		protected Object doInBackground(Object[] args) {
			return fetchPlans((String[]) args);
		}

		/**
		 * Runs on the UI thread, which showPlans relies on to dismiss the dialog, show alerts and
		 * start an activity.
		 */
		@Override
		protected void onPostExecute(Object result) {
			showPlans((String) result);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Applied before super.onCreate and setContentView so the theme is in place when the
		// layout is inflated.
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_selector);

		// The task and both DatabaseHelper constructions use this field, so a search before
		// onCreate would have no context.
		context = this;
		searchActive = false;
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();

		// Enabling Up / Back navigation
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		actionBar.setTitle("Plan Selector");

		operatorInput = (EditText) findViewById(R.id.etPlanOperator);
		circleInput = (EditText) findViewById(R.id.etCircles);
		categoryInput = (EditText) findViewById(R.id.etCategory);
		typesInput = (EditText) findViewById(R.id.etTypes);
		searchText = (TextView) findViewById(R.id.tvSearchPlan);
		searchLayout = (LinearLayout) findViewById(R.id.btnSearchPlanLLayout);
		searchLayout.setOnClickListener(this);

		arrowDrawable = getResources().getDrawable(R.drawable.arrow);

		// configure the operator slide menu
		operatorMenu = new SlidingMenu(this);
		operatorMenu.setMode(SlidingMenu.RIGHT);

		// which part of screen can be touched to drag menu out
		operatorMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// not perfect full screen, leave some area to show the main screen (px)
		operatorMenu.setBehindOffset(150);

		// degree of fade
		operatorMenu.setFadeDegree(0.35f);
		operatorMenu.setAlpha(20f);
		operatorMenu.setSlidingEnabled(false);
		// Each menu is attached to the activity content before its menu layout is set; circle,
		// category and frame repeat the same steps with their own layouts.
		operatorMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		operatorMenu.setMenu(R.layout.select);

		// scale the menu view
		operatorMenu.setBehindScrollScale(0.5f);

		// configure the circle slide menu
		circleMenu = new SlidingMenu(this);
		circleMenu.setMode(SlidingMenu.RIGHT);

		// which part of screen can be touched to drag menu out
		circleMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// not perfect full screen, leave some area to show the main screen (px)
		circleMenu.setBehindOffset(150);

		// degree of fade
		circleMenu.setFadeDegree(0.35f);

		circleMenu.setAlpha(20f);

		circleMenu.setSlidingEnabled(false);

		circleMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		circleMenu.setMenu(R.layout.select_circle);

		// scale the menu view
		circleMenu.setBehindScrollScale(0.5f);

		// configure the category slide menu
		categoryMenu = new SlidingMenu(this);
		categoryMenu.setMode(SlidingMenu.RIGHT);

		// which part of screen can be touched to drag menu out
		categoryMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// not perfect full screen, leave some area to show the main screen (px)
		categoryMenu.setBehindOffset(150);

		// degree of fade
		categoryMenu.setFadeDegree(0.35f);

		categoryMenu.setAlpha(20f);
		categoryMenu.setSlidingEnabled(false);

		categoryMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		categoryMenu.setMenu(R.layout.select_category);

		// scale the menu view
		categoryMenu.setBehindScrollScale(0.5f);

		// Configured like the other three menus, differing only in its menu_frame layout.
		frameMenu = new SlidingMenu(this);
		frameMenu.setMode(SlidingMenu.RIGHT);

		// which part of screen can be touched to drag menu out
		frameMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// not perfect full screen, leave some area to show the main screen (px)
		frameMenu.setBehindOffset(150);

		// degree of fade
		frameMenu.setFadeDegree(0.35f);
		frameMenu.setAlpha(20f);
		frameMenu.setSlidingEnabled(false);
		frameMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		frameMenu.setMenu(R.layout.menu_frame);

		// scale the menu view
		frameMenu.setBehindScrollScale(0.5f);

		// With a plan type chosen on HomeFragment, category is preset to Voice and types to that
		// value. categorySelection is set as well, so validateCategory passes without a menu pick.
		// This runs before the text watchers are added below, so these setText calls do not
		// trigger them.
		if (HomeFragment.selectedPlanType.equalsIgnoreCase("")
				&& HomeFragment.selectedPlanType.length() == 0) {
			categoryInput.setHint("Select Category");
			selectedCategory = "";
			typesInput.setHint("Select Types");
			categorySelection = "";
		} else {
			categoryInput.setText("Voice");
			selectedCategory = "Voice";
			typesInput.setText(HomeFragment.selectedPlanType.toString().trim());
			categorySelection = selectedCategory;
		}

		// Not focusable, so tapping opens no keyboard and is handled only by the click listener
		// set below.
		typesInput.setFocusable(false);

		/** add listeners for all edittexts **/
		// operator
		operatorInput
				.addTextChangedListener(new PlanSelectorOperatorTextWatcher(
						this));
		// Each input gets listeners built with this activity; typesInput is the only one with no
		// text watcher.
		operatorInput.setOnClickListener(new PlanSelectorErrorClearClickListener(this));
		operatorInput.setOnFocusChangeListener(new PlanSelectorLocationFocusListener(
				this));

		// circle
		circleInput.addTextChangedListener(new PlanSelectorCircleTextWatcher(this));
		circleInput.setOnClickListener(new PlanSelectorDateClearClickListener(this));
		circleInput.setOnFocusChangeListener(new PlanSelectorDateFocusListener(this));

		categoryInput.addTextChangedListener(new PlanSelectorSearchTextWatcher(this));
		categoryInput.setOnClickListener(new PlanSelectorTimeClickListener(this));
		categoryInput.setOnFocusChangeListener(new PlanSelectorTimeFocusListener(this));

		typesInput.setOnClickListener(new PlanSelectorCategoryClickListener(this));
		typesInput.setOnFocusChangeListener(new PlanSelectorSlidingFocusListener(this));

		operatorInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		circleInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

		/** custom font face */
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");

		// The font is loaded from assets once and shared by all four inputs and the search label.
		operatorInput.setTypeface(typeface);
		circleInput.setTypeface(typeface);

		categoryInput.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		typesInput
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

		categoryInput.setTypeface(typeface);
		typesInput.setTypeface(typeface);

		searchText.setTypeface(typeface);

		// set up operator names-ids map
		operatorNames = new HashMap<String, String>();
		// Ids are kept as strings, matching the string keys used elsewhere in the request.
		operatorNames.put("33", "Aircel");
		operatorNames.put("41", "Airtel");
		operatorNames.put("29", "BSNL");
		operatorNames.put("38", "Idea");
		operatorNames.put("28", "Loop Mobile");
		operatorNames.put("1444", "MTNL Delhi");
		operatorNames.put("1443", "MTNL Mumbai");
		operatorNames.put("1305", "Mts");
		operatorNames.put("25", "Reliance CDMA");
		operatorNames.put("34", "Reliance GSM");
		operatorNames.put("5011", "T24");
		operatorNames.put("31", "Tata Docomo CDMA");
		operatorNames.put("35", "Tata Docomo GSM");
		operatorNames.put("39", "Uninor");
		operatorNames.put("37", "Videocon");
		operatorNames.put("1543", "Virgin Mobile CDMA");
		operatorNames.put("32", "Virgin Mobile GSM");
		operatorNames.put("27", "Vodafone");

		// set up circle names-ids map
		circleNames = new HashMap<String, String>();
		// Same id-to-name layout as operatorNames.
		circleNames.put("6", "Andhra Pradesh");
		circleNames.put("16", "Assam");
		circleNames.put("9", "Bihar");
		circleNames.put("19", "Chhattisgarh");
		circleNames.put("25", "Chennai");
		circleNames.put("23", "Delhi");
		circleNames.put("5", "Gujarat");
		circleNames.put("13", "Haryana");
		circleNames.put("14", "Himachal Pradesh");
		circleNames.put("17", "Jammu & Kashmir");
		circleNames.put("27", "Karnataka");
		circleNames.put("7", "Kerala");
		circleNames.put("24", "Kolkata");
		circleNames.put("8", "Madhya Pradesh");
		circleNames.put("22", "Maharashtra");
		circleNames.put("21", "Mumbai");
		circleNames.put("18", "North East");
		circleNames.put("15", "Orissa");
		circleNames.put("2", "Punjab");
		circleNames.put("10", "Rajasthan");
		circleNames.put("26", "Tamil Nadu");
		circleNames.put("3", "UP(East)");
		circleNames.put("4", "UP(West)");
		circleNames.put("20", "Uttaranchal");
		circleNames.put("12", "West Bengal");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The Up arrow goes through onBackPressed, so it first closes any showing menu and leaves
		// the activity only when none is open.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only used on API 16 and later; the back transition is set after super so it applies to this
	 * navigation.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
		boolean up = super.navigateUpTo(upIntent);
		overridePendingTransition(
				R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return up;
	}

	/**
	 * overridePendingTransition comes after super.finish, so every exit, including the one from
	 * onBackPressed, plays the back-to-previous animation.
	 */
	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(
				R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}
}
