/*
 * Builds a recharge entry screen from the frag_pdtc layout. onCreateView restores the selection,
 * styles and wires the mobile, operator, amount and email fields, prefills them from the launching
 * intent, and loads the providers for the current circle from the local database. When that circle
 * has circle entries it offers a circle picker dialog; otherwise buildFields adds one input row
 * per authenticator and publishes those rows through static fields of BillerListFragment.
 * BillerDetailsTask posts a request made by buildRequestJson, parses the reply with
 * parseBillerResponse, and applies the result to the amount field and to TabActivity.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.adapter.SimpleCircleAdapter;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.model.Product;
import com.dortalio.model.UserProfile;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state is split between instance views and static fields shared with BillerListFragment
 * and TabActivity, so code reading those statics sees whichever instance wrote them last.
 */
public class RechargeFragment5 extends Fragment
		implements View.OnClickListener {

	/**
	 * Label that opens the circle picker; its text colour follows AppUtils.currentTheme, and it is
	 * shown only when the last provider's circle flag is "1".
	 */
	TextView circlesText;

	/**
	 * List inside the circle dialog, filled by a SimpleCircleAdapter over circles.
	 */
	ListView circleList;
	
	/**
	 * One help icon per dynamic row, index-aligned with rowLayouts and
	 * BillerListFragment.editTexts; buildFields sizes it to fieldCount.
	 */
	private ImageView[] helpIcons;

	View rootView;

	/**
	 * Static and shared by every instance. Each newInstance call overwrites them, and onCreateView
	 * sets them again from that instance's arguments.
	 */
	static int mode, category, position;

	/**
	 * Circle key for the provider, description and circle lookups in onCreateView; it stays empty
	 * until newInstance or the arguments set it.
	 */
	static String circle = "";

	EditText mobileField, amountField, operatorField, emailField;

	ScrollView scrollView;

	RadioButton prepaidButton, postpaidButton;

	LinearLayout[] rowLayouts;

	Typeface typeface;

	/**
	 * Created in onCreateView from the host activity, so it is null before the view exists.
	 */
	DatabaseHelper database;

	/**
	 * Taken from the host when it is a RechActivity or TabActivity; for any other host it stays
	 * null.
	 */
	SlidingMenu slidingMenu;

	// Selection is kept in static fields that onCreateView reads
	public static RechargeFragment5 newInstance(int mode, int position,
			int category, String circle) {
		RechargeFragment5 fragment = new RechargeFragment5();
		Bundle args = new Bundle();
		// The selection goes into the arguments so a recreated fragment can restore it.
		args.putInt("position", position);
		args.putInt("mode", mode);
		args.putInt("category", category);
		args.putString("circle", circle);
		fragment.setArguments(args);
		// The statics are also set at once, so code reading them before onCreateView runs already
		// sees this selection.
		RechargeFragment5.mode = mode;
		RechargeFragment5.position = position;
		RechargeFragment5.category = category;
		RechargeFragment5.circle = circle;
		return fragment;
	}

	@Override
	public android.view.View onCreateView(
			android.view.LayoutInflater layoutInflater,
			android.view.ViewGroup viewGroup,
			android.os.Bundle bundle) {
		
		// Arguments override the statics only when they contain "circle"; without arguments, the
		// values from the last newInstance call are used.
		Bundle args = getArguments();
		if (args != null && args.containsKey("circle")) {
			RechargeFragment5.mode = args.getInt("mode");
			RechargeFragment5.position = args.getInt("position");
			RechargeFragment5.category = args.getInt("category");
			RechargeFragment5.circle = args.getString("circle");
		}

		// Inflated without attaching to the container; the fragment machinery attaches the
		// returned view.
		rootView = layoutInflater.inflate(
				R.layout.frag_pdtc, viewGroup, false);
		dynamicLayout = (LinearLayout) rootView
				.findViewById(R.id.mDynamicLayout);
		circlesText = (TextView) rootView.findViewById(R.id.mCircles);
		typeGroup = (RadioGroup) rootView
				.findViewById(R.id.radioType);
		prepaidButton = (RadioButton) rootView
				.findViewById(R.id.radioPrepaid);
		postpaidButton = (RadioButton) rootView
				.findViewById(R.id.radioPostpaid);
		
		// Themes 0 and -1 get black text; any other theme value gets white.
		if (AppUtils.currentTheme != 0
				&& AppUtils.currentTheme != -1) {
			circlesText.setTextColor(getResources().getColor(
					R.color.white));
		} else {
			circlesText.setTextColor(getResources().getColor(
					R.color.black));
		}

		database = new com.dortalio.util.DatabaseHelper(getActivity());

		// Any exception below is caught and ignored, and rootView is still returned with whatever
		// was wired before the failure.
		try {

			mobileField = (EditText) rootView
					.findViewById(R.id.etMobNumber);
			amountField = (EditText) rootView.findViewById(R.id.etAmount);
			emailField = (EditText) rootView.findViewById(R.id.etEmailId);
			operatorField = (EditText) rootView.findViewById(R.id.etOperator);
			scrollView = (ScrollView) rootView
					.findViewById(R.id.rscrollview);
			// This arrow drawable is handed to ClearErrorClickListener2 for the operator field.
			Drawable drawable = getActivity().getResources()
					.getDrawable(R.drawable.arrow);

			// Enable slider menu
			if (getActivity() instanceof RechActivity) {
				slidingMenu = ((RechActivity) getActivity()).getSlidingMenu();
			} else if (getActivity() instanceof TabActivity) {
				slidingMenu = ((TabActivity) getActivity()).getSlidingMenu();
			}

			mobileField.addTextChangedListener(new MobileNumberWatcher3(this));
			dynamicLayout.setOnHierarchyChangeListener(new FirstFieldWatcher(mobileField));
			operatorField.addTextChangedListener(new OperatorTextWatcher(this));
			operatorField
					.setOnClickListener(new ClearErrorClickListener2(this, drawable));
			operatorField
					.setOnFocusChangeListener(new KeyboardFocusListener(this));

			amountField.addTextChangedListener(new ScrollOnInputWatcher(this));

			// Found in the activity's layout rather than rootView, so the host must provide
			// btnPayNowLayout; a null result lands in the catch below before the fields are
			// styled.
			LinearLayout parent = (LinearLayout) getActivity().findViewById(
					R.id.btnPayNowLayout);
			// Loaded once here and reused for the radio buttons, the circle label and all four
			// input fields.
			typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
			postpaidButton.setTypeface(typeface);
			prepaidButton.setTypeface(typeface);
			circlesText.setTypeface(typeface);
			
				parent.setBackgroundResource(R.color.pay);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				mobileField.setTypeface(typeface);
				amountField.setTypeface(typeface);
				emailField.setTypeface(typeface);
				operatorField.setTypeface(typeface);
			

			// A logged-in user gets the stored email with the field hidden. Otherwise, an empty
			// cart id leaves the field editable and prefilled with the last used email, and a cart
			// id longer than four characters is shown as the email and locked. A non-empty cart id
			// of four or fewer characters leaves the field as it is.
			if (AppUtils.isLoggedIn(getActivity()) == true) {
				emailField.setText(AppUtils.getEmailId(getActivity()));
				emailField.setVisibility(View.GONE);
			} else if (AppUtils.getCartId(getActivity()).equals("")) {
				emailField.setText("");
				emailField.setEnabled(true);
				String lEmail = AppUtils.getPrefString(getActivity(),"lastemailid");
				if (lEmail != null && lEmail.length() > 0)
					emailField.setText(lEmail);
			} else if (AppUtils.getCartId(getActivity())
					.length() > 4) {
				emailField.setText(AppUtils.getCartId(getActivity()));
				emailField.setEnabled(false);
			}
			
			
			Bundle extras = getActivity().getIntent().getExtras();

			// Prefill happens only when the launching intent carries source, amount and serviceid,
			// and serviceid is "201".
			if (extras != null
					&& extras.containsKey("source")
					&& extras.containsKey("amount")
					&& extras.containsKey("serviceid")
					&& extras.getString("serviceid").equals("201")) {

				// For source "trans" only the whole part of the amount is shown: "150.50" is split
				// on "." and "150" goes into the field.
				if (extras.getString("source").equals("trans")) {
					String amountString = extras
							.getString("amount");
					if (amountString.contains(".")) {
						StringTokenizer stringTokenizer = new StringTokenizer(
								amountString, ".");
						amountString = stringTokenizer.nextToken();
					}
					amountField.setText(amountString);

					amountField.setHint("Amount");
				}

				// Operator and number are copied independently, each only when its key is present.
				if (extras.containsKey("operator")) {

					operatorField.setText(extras
							.getString("operator"));

				}
				if (extras.containsKey("number")) {

					mobileField.setText(extras
							.getString("number"));

				}

			}
			
				// Providers are read for the current static circle, and the description for
				// service "201" in that circle is published through the static
				// BillerListFragment.selectedBillerInfo.
				operatorField.requestFocus();
				operatorList = database.getServiceProviders2(circle);
				BillerListFragment.selectedBillerInfo = database.getProviderDescription(circle, "201");
				Log.d("RechargeApp","After Circle "+circle+" "+TabActivity.operatorExtra);
			
			Log.d("RechargeApp","Else size "+operatorList.size());

			// Each pass overwrites the same fields, so after the loop they hold the last
			// provider's values; with an empty list they keep their defaults, such as fieldCount 0
			// and circleFlag "".
			for (int i = 0; i < operatorList.size(); i++) {

				operatorCode = operatorList.get(i).getServiceProviderId();

				fieldLabels = operatorList.get(i).getServiceProviderDescription();
				
				circleFlag = operatorList.get(i).getIsBillDeskCircle();
				
				fieldHelp = operatorList.get(i).getHelpText();

				// A non-numeric authenticator count is printed and leaves fieldCount at its
				// previous value, while fieldHints has already been updated.
				try {
					fieldHints = operatorList.get(i).getAuthenticatorName();
					fieldCount = Integer.parseInt(operatorList.get(i).getBillDeskAuthenticators());
				} catch (NumberFormatException e) {

					e.printStackTrace();

				}
				fieldRegex = operatorList.get(i).getRef1Regex();

				Log.d("RechargeApp", "item regex " + fieldRegex);

			}

			
			circles = new ArrayList<Contact>();
			// A second DatabaseHelper is created here and shared with CircleItemClickListener3.
			DatabaseHelper db = new DatabaseHelper(getActivity());
			circles = db.getBillDeskCircles(circle);
			
			Log.d("RechargeApp", "Size " + circles.size());
			// A non-empty circle list takes priority: the picker is set up and no dynamic rows are
			// built, even when fieldCount is positive.
			if (circles.size() > 0) {
				circlesText.setText("Select Circle");
				if (circleFlag.equalsIgnoreCase("1")) {
					circlesText.setVisibility(View.VISIBLE);
				} else {
					circlesText.setVisibility(View.GONE);
				}
				// The dialog is built once and the same instance goes to both the label's click
				// listener and the list's item listener.
				Dialog customDialog = new Dialog(getActivity());
				customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				customDialog.setContentView(R.layout.custome_list_dialog);

				circleList = (ListView) customDialog
						.findViewById(R.id.mCustomDialogList);
				SimpleCircleAdapter adapter = new SimpleCircleAdapter(getActivity(),
						R.drawable.ic_launcher, circles);
				circleList.setAdapter(adapter);
				circlesText
						.setOnClickListener(new ShowDialogClickListener2(this, customDialog));
				circleList.setOnItemClickListener(new CircleItemClickListener3(this, db,
						customDialog));

			} else if (fieldCount > 0) {

				// split takes a regex, hence the escaped "$". For example, "Consumer No$Account
				// Id" gives two hints, and "A AND B" gives regexes "A " and " B". Entries missing
				// from an array are left empty in buildFields.
				String tokens[] = fieldHints.split("\\$");

				// Help texts are also "$"-separated, one per row.
				String[] helpText = fieldHelp.split("\\$");
				String[] tokensRegex = fieldRegex.split("AND");

				circlesText.setText("Select Circle");
				circlesText.setVisibility(View.GONE);
				// Rows from an earlier build are removed before buildFields adds fieldCount new
				// ones.
				dynamicLayout.removeAllViews();

				buildFields(fieldCount, tokens, helpText, tokensRegex);

			}

			// Set only if nothing above threw, because an exception skips straight to the catch.
			typeGroup.setOnCheckedChangeListener(new RechargeTypeListener(this));
		} catch (Exception e) {
		}

		return rootView;

	}
		

	/**
	 * Container for the rows built by buildFields; FirstFieldWatcher is notified when its children
	 * change.
	 */
	LinearLayout dynamicLayout;

	RadioGroup typeGroup;

	/**
	 * These hold the last provider's values from onCreateView's loop; fieldHints and fieldHelp are
	 * "$"-separated and fieldRegex is "AND"-separated, one entry per dynamic row.
	 */
	int fieldCount = 0;
	String fieldLabels = "";
	String fieldHints = "";
	String operatorCode = "";
	String circleFlag = "";
	String fieldHelp = "";

	String fieldRegex = "";

	/**
	 * Shown by BillerDetailsTask.onPreExecute and dismissed in onPostExecute or onCancelled, so it
	 * is set before either of those runs.
	 */
	private ProgressDialog progressDialog;

	ArrayList<Biller2> operatorList = new ArrayList<Biller2>();

	ArrayList<Contact> circles;

	/**
	 * Creates fieldCount rows, each an EditText followed by a help icon, and publishes the
	 * EditTexts, per-row flags and conditions through static BillerListFragment fields. tokens,
	 * items and conditions are matched to rows by index, and a row with no entry gets an empty
	 * string.
	 */
	void buildFields(int fieldCount, String[] tokens, final String[] items,
			final String[] conditions) {
		try {

			BillerListFragment.rowConditions = conditions;

			Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"OpenSans-Light.ttf");
			
			dynamicLayout.setVisibility(View.VISIBLE);
	
			// Every per-row array is sized to fieldCount; a negative count throws and is logged by
			// the catch below.
			BillerListFragment.rowFlags = new boolean[fieldCount];
			this.rowLayouts = new LinearLayout[fieldCount];
			BillerListFragment.editTexts = new EditText[fieldCount];
			this.helpIcons = new ImageView[fieldCount];

			// Each params object is shared by all rows, so any later change to it affects every
			// row that uses it.
			LinearLayout.LayoutParams layoutParamsLinear = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutParamsLinear2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			LinearLayout.LayoutParams layoutParamsWC = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			layoutParamsWC.setMargins(0, 10, 0, 0);

			// Of these cases, only DENSITY_XXHIGH changes layoutParamsWC, raising the help icon's
			// top margin from 10 to 30; every other density keeps 10.
			int densityDpi = getResources().getDisplayMetrics().densityDpi;
			switch (densityDpi) {
			
			
			case DisplayMetrics.DENSITY_LOW: {

				TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 40, 0f);

			}

				break;

			case DisplayMetrics.DENSITY_MEDIUM: {
				TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 50, 0f);
			}

				break;
			case DisplayMetrics.DENSITY_HIGH: {

				TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 70, 0f);

			}

				break;

			case DisplayMetrics.DENSITY_XHIGH: {

				TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 90, 0f);

			}

				break;

			case DisplayMetrics.DENSITY_XXHIGH: {

				TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 130, 0f);
				layoutParamsWC.setMargins(0, 30, 0, 0);

			}
			break;

			}

			for (int i = 0; i < fieldCount; i++) {
				
				this.rowLayouts[i] = new LinearLayout(getActivity());
				this.rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
				BillerListFragment.editTexts[i] = new EditText(getActivity());
				// Each id equals its row index, running from 0 to fieldCount-1.
				BillerListFragment.editTexts[i].setId(i);
				BillerListFragment.editTexts[i].setTypeface(typeface);
				if (AppUtils.currentTheme != 0
						&& AppUtils.currentTheme != -1) {
			
					BillerListFragment.editTexts[i].setTextColor(getResources().getColor(
							R.color.white));
				} else {
					
					BillerListFragment.editTexts[i].setTextColor(getResources().getColor(
							R.color.black));
				}

				BillerListFragment.editTexts[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				
				BillerListFragment.editTexts[i].setGravity(Gravity.LEFT);
				
				BillerListFragment.editTexts[i].setHint("" + (i < tokens.length ? tokens[i] : ""));

				BillerListFragment.editTexts[i].setLayoutParams(layoutParams);

				// Rows 0 to 4 are prefilled from TabActivity.auth1 to auth5 and flagged true in
				// rowFlags; rows from index 5 onward start empty with the flag left false.
				if (i == 0)
				{
					BillerListFragment.editTexts[i].setText(TabActivity.auth1);
					BillerListFragment.rowFlags[i] = true;
				
				}
				
				else if (i == 1)
				{
					BillerListFragment.editTexts[i].setText(TabActivity.auth2);
					BillerListFragment.rowFlags[i] = true;
				
				}
				else if (i == 2)
				{
					BillerListFragment.editTexts[i].setText(TabActivity.auth3);
					BillerListFragment.rowFlags[i] = true;
				
				}
				else if (i == 3)
				{
					BillerListFragment.editTexts[i].setText(TabActivity.auth4);
					BillerListFragment.rowFlags[i] = true;
				
				}
				else if (i == 4)
				{
					BillerListFragment.editTexts[i].setText(TabActivity.auth5);
					BillerListFragment.rowFlags[i] = true;
				
				}

				layoutParamsLinear.setMargins(0, 50, 0, 10);

				this.helpIcons[i] = new ImageView(getActivity());

				this.helpIcons[i].setLayoutParams(layoutParamsWC);

				this.helpIcons[i].setImageResource(R.drawable.help_icon_new);
								
				this.rowLayouts[i].setLayoutParams(layoutParamsLinear);

				// The EditText is added before the icon, so the icon sits to its right in the
				// horizontal row.
				this.rowLayouts[i].addView(BillerListFragment.editTexts[i]);
				
				this.rowLayouts[i].addView(this.helpIcons[i]);

				dynamicLayout.addView(this.rowLayouts[i]);
				
				// The help text for this row goes to ItemClickListener along with the fragment; a
				// row with no entry gets "".
				final String helpDetails = i < items.length ? items[i] : "";
				
				helpIcons[i].setOnClickListener(new ItemClickListener(this,helpDetails));
				

				EditText editText = BillerListFragment.editTexts[i];

				String condition = i < conditions.length ? conditions[i] : "";

			}

		} catch (Exception e) {
			// Failures are logged, and any rows added before the failure stay in dynamicLayout.
			Log.e("RechargeApp", "buildFields failed", e);
		}
	}

	/**
	 * Builds the request, posts it with ServerClient.postString and parses the reply; any
	 * exception returns null, which onPostExecute replaces with an empty profile.
	 */
	private UserProfile fetchBiller(Product product) {

		UserProfile data = null;

		try {

			String requestData = this.buildRequestJson(product);

			String response = ServerClient.postString(requestData);

			data = parseBillerResponse(response);

		} catch (Exception e) {
		}

		return data;
	}

	/**
	 * The product's code goes into RequestHeader and its other values into RequestBody; for
	 * example, CRN carries getMobileNumber and DateOfBirth carries getAdditionalInfo. If a put
	 * fails, whatever was added so far is serialized.
	 */
	public String buildRequestJson(Product product) {
		JSONObject request = new JSONObject();

		try {

			JSONObject requestHeader = new JSONObject();
			requestHeader.put("Code", product.getCode());

			JSONObject requestBody = new JSONObject();
			requestBody.put("BillerId", product.getBillerId());
			requestBody.put("CRN", product.getMobileNumber());
			requestBody.put("DateOfBirth", product.getAdditionalInfo());
			requestBody.put("ServiceId", product.getServiceType());
			requestBody.put("ServiceProviderId", product.getOperatorId());

			request.put("RequestBody", requestBody);
			request.put("RequestHeader", requestHeader);

		} catch (Exception e) {
		}

		return request.toString();
	}

	/**
	 * Locks the email field to the trimmed address; before onCreateView has run, emailField is
	 * null and the call does nothing.
	 */
	public void setEmail(String email) {

		if (emailField != null) {
			emailField.setText(email.trim());
			emailField.setEnabled(false);
		}
		
	}

	/**
	 * Setter names do not describe the stored content. Code goes into userId, Message into name,
	 * BillAmountPreDue into email, BillInventoryId into billInventoryId, and BillerId into gender. Readers
	 * of the result rely on these slots.
	 */
	public UserProfile parseBillerResponse(String data) {

		UserProfile profile = new UserProfile();

		try {
			// Blank input cancels billerTask instead of parsing; if billerTask is null, the
			// exception is caught and the profile comes back with no fields set.
			if (data != null && !data.trim().equals("")) {

				JSONObject responseObject = new JSONObject(data);

				if (responseObject != null) {
					if (responseObject.has("ResponseHeader")) {
						// ResponseHeader must be an object and ResponseBody an array, or the cast
						// throws and the remaining steps are skipped.
						JSONObject responseHeader = (JSONObject) responseObject
								.get("ResponseHeader");
						// The "" prefix turns a JSON null into the text "null". get throws when a
						// key is missing, which stops parsing at that point and keeps the setters
						// already applied.
						profile.setUserId("" + responseHeader.get("Code"));
						profile.setName("" + responseHeader.get("Message"));
					}

					if (responseObject.has("ResponseBody")) {
						JSONArray responseBody = (JSONArray) responseObject
								.get("ResponseBody");
						if (responseBody != null && responseBody.length() > 0) {

							// Only the first element of ResponseBody is read.
							JSONObject responseBodyJSON = (JSONObject) responseBody
									.get(0);
							profile.setMobile("" + responseBodyJSON.get("ExtensionData"));
                            profile.setDob("" + responseBodyJSON.get("BillAmountPostDue"));
                            profile.setEmail("" + responseBodyJSON.get("BillAmountPreDue"));
                            // The pre-due amount is also copied into billAmountPreDue, just as
                            // BillerId is later also copied into billerId.
                            profile.setBillAmountPreDue(profile.getEmail());
							profile.setNomineeName("" + responseBodyJSON.get("BillDate"));
                            profile.setNomineeRelation("" + responseBodyJSON.get("BillId"));
							profile.setBillInventoryId("" + responseBodyJSON.get("BillInventoryId"));
                            profile.setReferralCode("" + responseBodyJSON.get("BillRefNumber"));
							profile.setMaritalStatus("" + responseBodyJSON.get("BillerCrnNumber"));
							profile.setGender("" + responseBodyJSON.get("BillerId"));
							profile.setBillerId(profile.getGender());
                            profile.setEducation("" + responseBodyJSON.get("CreatedBy"));
							profile.setReligion("" + responseBodyJSON.get("CreatedIP"));
                            profile.setBloodGroup("" + responseBodyJSON.get("Description"));
							profile.setHeight("" + responseBodyJSON.get("DueDate"));
							profile.setWeight("" + responseBodyJSON.get("ErrorCode"));
							profile.setEmployer("" + responseBodyJSON.get("IsBillPaid"));
							profile.setDesignation("" + responseBodyJSON.get("Ref1"));
							profile.setExperience("" + responseBodyJSON.get("Ref10"));
							profile.setSalary("" + responseBodyJSON.get("Ref11"));
							profile.setHobby("" + responseBodyJSON.get("Ref12"));
							profile.setWebsite("" + responseBodyJSON.get("Ref13"));
							profile.setFax("" + responseBodyJSON.get("Ref14"));
							profile.setTwitterHandle("" + responseBodyJSON
									.get("Ref15"));
							profile.setFacebookId("" + responseBodyJSON.get("Ref16"));
							profile.setLanguage("" + responseBodyJSON.get("Ref17"));
							profile.setCity("" + responseBodyJSON.get("Ref18"));
							profile.setState("" + responseBodyJSON.get("Ref2"));
							profile.setPincode("" + responseBodyJSON.get("Ref3"));
							profile.setCountry("" + responseBodyJSON.get("Ref4"));
							profile.setLandmark("" + responseBodyJSON.get("Ref5"));
							profile.setBankName("" + responseBodyJSON.get("Ref6"));
							profile.setAccountNumber("" + responseBodyJSON.get("Ref7"));
							profile.setIfsc("" + responseBodyJSON.get("Ref8"));
							profile.setBranch("" + responseBodyJSON.get("Ref9"));
							profile.setPanNumber("" + responseBodyJSON
									.get("RequestTypeId"));
							profile.setAadhaar("" + responseBodyJSON.get("SlabId"));
							profile.setOccupation("" + responseBodyJSON
									.get("UtilityGTV"));
							profile.setIncome("" + responseBodyJSON.get("VendorId"));
							profile.setNationality("" + responseBodyJSON
									.get("VendorTransactionNumber"));

						}
					}
				}
			} else {

				this.billerTask.cancel(true);
			}

			// A header code of "0" means success: age becomes 1 and photoUrl "Success". Any other
			// code, or no header at all, gives "Failed".
			if (profile.getUserId() != null
					&& profile.getUserId().trim().equals("0")) {
				profile.setAge(1);
				profile.setPhotoUrl("Success");
			} else {
				profile.setPhotoUrl("Failed");
			}

		} catch (Exception e) {
		}

		return profile;
	}
	
	
	
	/**
	 * Unlocks the email field and, for a logged-out user, restores the last used email if one is
	 * stored; a logged-in user's text is left as it is.
	 */
	public void loadSavedEmail()
	{
		
		if (emailField != null) {
			emailField.setEnabled(true);
			if(!AppUtils.isLoggedIn(getActivity())){
				String lEmail = AppUtils.getPrefString(getActivity(),"lastemailid");
				if(lEmail != null && lEmail.length()>0)
					emailField.setText(lEmail);
			}
		}
	}

	BillerDetailsTask billerTask;

	/**
	 * Runs fetchBiller for params[0] off the main thread and applies the result on it;
	 * onPreExecute shows the progress dialog that onPostExecute or onCancelled dismisses.
	 */
	class BillerDetailsTask extends
			AsyncTask<Product, Void, UserProfile> {

		@Override
		protected UserProfile doInBackground(Product... params) {

			UserProfile userProfile = new UserProfile();

			try {
				Product product = params[0];
				userProfile = fetchBiller(product);
			} catch (Exception e) {

				// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
				// user sees the failure alert; fetchBiller catches its own errors, so this path is
				// reached through problems such as an empty params array.
				billerTask.cancel(true);
			}

			return userProfile;
		}

		@Override
		protected void onCancelled(UserProfile result) {
			// Uses the same dialog as onPreExecute, which has already shown it.
			progressDialog.dismiss();
			AppUtils.showAlert(getActivity(),"Sorry! Could not get Biller details", "", false);
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(UserProfile result) {

			super.onPostExecute(result);
			// A null result from fetchBiller becomes an empty profile, which falls through to the
			// final "could not get" alert.
			if (result == null) {
				result = new UserProfile();
			}

			progressDialog.dismiss();

			// The header code, kept in userId, picks the outcome: "100" reports operator trouble,
			// "32782" an already paid bill, and "50000" marks the mobile field invalid. Otherwise
			// a non-null bill inventory id means a bill was found.
			if ("100".equals(result.getUserId())){
				AppUtils.showAlert(getActivity(),
					"Sorry! Operator is facing technical difficulties.Please try again later",
					"", false);
			} else
			if ("32782".equals(result.getUserId()))
			{
				AppUtils.showAlert(getActivity(),
						"Sorry! You have already paid this bill", "", false);
			} else if ("50000".equals(result.getUserId())) {
				mobileField.setError("Invalid Data Card Number");
				mobileField.requestFocus();
			} else if (result.getBillInventoryId() != null) {
				// getEmail holds BillAmountPreDue, so the amount field shows the pre-due bill
				// amount with the cursor at its end.
				if (result.getEmail() != null) {

					// getGender holds BillerId, which is the key for the provider's payment
					// options.
					int payType = getCircleCode(result.getGender());

					amountField.setText(""
							+ result.getEmail());

					amountField.setSelection(amountField
							.getText().length());
					amountField.requestFocus();
					// Saves the pay type in age, replacing the 1 that parseBillerResponse set on
					// success.
					result.setAge(payType);

					// Type 1 locks the field to the fetched amount by clearing its input type;
					// types 2 and 3 show a minimum or maximum message; types 4 and 0 leave the
					// field editable with no message.
					switch (payType) {

					case 1:

						amountField.setInputType(InputType.TYPE_NULL);
						amountField.setText(""
								+ result.getEmail());
						break;
					case 2:
						amountField.setError("Amount should be " + result.getEmail() + " or more");
						amountField.requestFocus();
						break;
					case 3:
						amountField.setError("Amount should be " + result.getEmail() + " or less");
						amountField.requestFocus();
						break;

					}

				}

				// An empty or one-character id counts as no bill. A longer id goes to
				// TabActivity.selectBiller only when the host is a TabActivity; for any other host
				// nothing further happens.
				if (result.getBillInventoryId().length() > 1) {

					if (getActivity() instanceof TabActivity) {
						((TabActivity) getActivity()).selectBiller(result);
					}
				} else {
					AppUtils.showAlert(getActivity(),"Sorry Could not get Biller details","", false);
				}
			} else {
				AppUtils.showAlert(getActivity(),	"Sorry Could not get Biller details", "", false);
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Indeterminate and not cancelable, so it stays on screen until the task dismisses it.
			progressDialog = ProgressDialog.show(getActivity(),
					"", "Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}

	// Maps the provider's minimum/maximum amount flags to a payment type (0 when unknown)
	public int getCircleCode(String code) {

		int payType = 0;

		// For example, isAdhocPayment "1" with isPartPayment "0" gives 2. An empty code, no
		// provider, a null isAdhocPayment or any other values give 0, and a null isPartPayment
		// with a non-null isAdhocPayment throws.
		if (code != null && code.length() > 0) {
			DatabaseHelper db = new DatabaseHelper(getActivity());
			Biller2 info = db.getProviderPaymentOptions(code);
			if (info != null) {

				if (info.getIsAdhocPayment() != null) {
					if (info.getIsAdhocPayment().equals("0") && info.getIsPartPayment().equals("0")) {
						payType = 1;
					} else if (info.getIsAdhocPayment().equals("1")
							&& info.getIsPartPayment().equals("0")) {
						payType = 2;

					} else if (info.getIsAdhocPayment().equals("0")
							&& info.getIsPartPayment().equals("1")) {
						payType = 3;

					} else if (info.getIsAdhocPayment().equals("1")
							&& info.getIsPartPayment().equals("1")) {
						payType = 4;

					}
				}
			}

		}
		return payType;

	}

	/**
	 * Shows msg in an alert that cannot be dismissed with back; its OK button goes to
	 * DismissClickListener, and a null msg appears as "null".
	 */
	protected void showHelpDialog(String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("Help Text");
		dialog.setMessage("" + msg).setCancelable(false)
				.setPositiveButton("OK", new DismissClickListener(this));
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	
	/**
	 * pendingReset is cleared whenever the fragment becomes visible to the user; userVisible
	 * records the latest hint after the superclass has handled it.
	 */
	boolean pendingReset = false;
	boolean userVisible;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		if (isVisibleToUser) {
			pendingReset = false;
		}
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
	}

	/**
	 * Clicks delivered to the fragment as a View.OnClickListener have no effect.
	 */
	@Override
	public void onClick(View v) {

	}

}
