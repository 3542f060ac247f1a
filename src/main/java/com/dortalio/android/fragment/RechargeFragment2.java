/*
 * Builds a bill-payment screen for one provider with number, operator, amount and email fields,
 * plus either a circle picker or generated input rows chosen from the provider's database records.
 * A ten-character number makes MobileNumberWatcher start BillerDetailsTask. The task posts
 * buildRequestJson's JSON through ServerClient, maps the reply with parseBillResponse and, in
 * onPostExecute, fills the amount, applies its limits and hands a usable result to
 * TabActivity.selectBiller. Provider settings sit in static fields shared by all instances, and
 * generated rows are published in static arrays on OperatorListFragment. The watchers and
 * listeners rely on views that only onCreateView looks up.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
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
 * Fields are package-private so the watcher and listener classes in this package can read and
 * change them directly.
 */
public class RechargeFragment2 extends android.support.v4.app.Fragment implements
		android.view.View.OnClickListener {
	/**
	 * Inflated in onCreateView; MobileNumberWatcher finds the number and operator fields through
	 * it.
	 */
	View rootView;
	EditText operatorField;
	EditText mobileField;
	EditText amountField;
	/**
	 * These stay null until onCreateView runs, which is why setEmail and restoreEmailField check
	 * emailField before using it.
	 */
	EditText emailField;

	/**
	 * These are static; onCreateView reloads them from the instance's arguments bundle.
	 */
	static int position, planType, categoryId;
	/**
	 * One help icon per generated row, created by buildInputFields and index-aligned with
	 * rowLayouts and OperatorListFragment.inputFields.
	 */
	private ImageView[] helpIcons;

	/**
	 * Shown in BillerDetailsTask.onPreExecute and dismissed in either onCancelled or onPostExecute
	 * of the same task.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Set by OperatorClickListener3 on a tap and cleared when the fragment becomes visible.
	 * OperatorFocusListener3 toggles the menu only while it is true.
	 */
	boolean operatorPending = false;
	/**
	 * Last value passed to setUserVisibleHint. It starts false, so MobileNumberWatcher starts no
	 * lookup until setUserVisibleHint(true) has been called.
	 */
	boolean isVisibleToUser;
	/**
	 * Taken from the host when it is a RechActivity or a TabActivity; it stays null under any
	 * other host.
	 */
	SlidingMenu slidingMenu;
	ScrollView scrollView;
	/**
	 * Raw provider settings copied from the rows in plans by onCreateView. Labels and help names
	 * are separated by "$", and regexes by the literal text "AND".
	 */
	String fieldLabels = "";
	/**
	 * "1" (any case) shows the circle label when the provider has circles; any other value hides
	 * it.
	 */
	String circleRequired = "";
	String fieldNames = "";
	String fieldRegexes = "";

	/**
	 * A non-empty list makes onCreateView offer the circle dialog instead of building generated
	 * rows.
	 */
	ArrayList<Contact> circles;
	TextView circleLabel;

	/**
	 * Reloaded from the arguments in onCreateView, then used there to query plans, the product
	 * description and circles.
	 */
	static String providerName = "";
	Typeface typeface;
	ListView circleList;
	/**
	 * Latest BillerDetailsTask started by MobileNumberWatcher; parseBillResponse and requestBiller
	 * cancel the running lookup through this field.
	 */
	BillerDetailsTask billerTask;
	/**
	 * Replaced in onCreateView by the provider's rows from getServiceProviders2.
	 */
	ArrayList<Biller2> plans = new ArrayList<Biller2>();

	DatabaseHelper dataHelper;
	String planCode = "";
	/**
	 * Number of generated rows. It stays 0, so no rows are built, when no provider row gives a
	 * count that parses.
	 */
	int fieldCount = 0;
	String planDescription = "";
	LinearLayout dynamicLayout;
	/**
	 * Row containers built by buildInputFields; each holds one input field followed by its help
	 * icon.
	 */
	LinearLayout rowLayouts[];

	/**
	 * position, planType, categoryId and providerName go into the arguments bundle as well as
	 * the static fields, so each instance restores its own values when its view is built.
	 */
	public static RechargeFragment2 newInstance(int planType, int position,
			int categoryId, String operatorName) {
		RechargeFragment2 f = new RechargeFragment2();

		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("planType", planType);
		args.putInt("categoryId", categoryId);
		args.putString("providerName", operatorName);
		f.setArguments(args);

		// The static copies are set as soon as the fragment is created. Each later call overwrites
		// them for every instance until an instance's onCreateView reloads its own values.
		RechargeFragment2.planType = planType;
		RechargeFragment2.position = position;
		RechargeFragment2.categoryId = categoryId;
		RechargeFragment2.providerName = operatorName;
		return f;
	}

	/**
	 * Builds one row per field: an EditText plus a help icon. A list among labels, names and regexes
	 * that is shorter than fieldCount gives empty text for its missing entries.
	 */
	void buildInputFields(int fieldCount, String[] labels,
			String[] names, String[] regexes) {
		try {

			// The regex array is published before any view is built. It sits beside fieldEnabled
			// and inputFields on OperatorListFragment, all indexed by row.
			OperatorListFragment.fieldValues = regexes;

			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Light.ttf");
			dynamicLayout.setVisibility(View.VISIBLE);

			// Fresh arrays of length fieldCount replace any earlier ones. fieldEnabled entries
			// start false, and only rows 0 to 4 are set true below.
			OperatorListFragment.fieldEnabled = new boolean[fieldCount];
			rowLayouts = new LinearLayout[fieldCount];
			OperatorListFragment.inputFields = new EditText[fieldCount];
			helpIcons = new ImageView[fieldCount];
			LayoutParams rowLayouRParams;
			// One LayoutParams object is shared by every row. The setMargins call in the loop
			// changes this shared object, so every row gets a 50 px top and 10 px bottom margin.
			LayoutParams inputFieldsParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LayoutParams parameters2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
			// Help icon params: wrap content with a 10 px top margin.
			LayoutParams params3 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 lets each EditText take the row width that remains after its help icon.
			LayoutParams parameters3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
			params3.setMargins(0, 10, 0, 0);

			// height width margin
			int density = this.getResources().getDisplayMetrics().densityDpi;
			switch (density) {
			// LDPI
			case DisplayMetrics.DENSITY_LOW:
				rowLayouRParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 40, 00f);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				rowLayouRParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 50, 00f);
				break;
			// hdpi
			case DisplayMetrics.DENSITY_HIGH:
				rowLayouRParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 70, 00f);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				rowLayouRParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 90, 00f);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				rowLayouRParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 130, 00f);
				// On xxhdpi screens the help icon's top margin grows from 10 to 30 pixels.
				params3.setMargins(0, 30, 0, 0);
				break;
			}

			for (int i = 0; i < fieldCount; i++) {

				rowLayouts[i] = new LinearLayout(getActivity());
				rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);

				OperatorListFragment.inputFields[i] = new EditText(getActivity());
				// Generated fields get ids 0 to fieldCount-1, matching their array index.
				OperatorListFragment.inputFields[i].setId(i);
				OperatorListFragment.inputFields[i].setTypeface(tf);

				if (AppUtils.currentTheme != 0
						&& AppUtils.currentTheme != -1) {
					OperatorListFragment.inputFields[i].setTextColor(getResources().getColor(R.color.white));
				} else {
					OperatorListFragment.inputFields[i].setTextColor(getResources().getColor(R.color.black));
				}
				OperatorListFragment.inputFields[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				OperatorListFragment.inputFields[i].setGravity(Gravity.LEFT);
				OperatorListFragment.inputFields[i].setHint((i < labels.length ? labels[i] : "") + "");
				OperatorListFragment.inputFields[i].setLayoutParams(parameters3);

				// The first five rows are prefilled from TabActivity.auth1 to auth5 and marked
				// enabled. Rows from index 5 on start empty and stay false in fieldEnabled.
				if (i == 0) {
					OperatorListFragment.inputFields[i].setText(TabActivity.auth1);
					OperatorListFragment.fieldEnabled[i] = true;
				}

				else if (i == 1) {
					OperatorListFragment.inputFields[i].setText(TabActivity.auth2);
					OperatorListFragment.fieldEnabled[i] = true;
				}

				else if (i == 2) {
					OperatorListFragment.inputFields[i].setText(TabActivity.auth3);
					OperatorListFragment.fieldEnabled[i] = true;
				}

				else if (i == 3) {
					OperatorListFragment.inputFields[i].setText(TabActivity.auth4);
					OperatorListFragment.fieldEnabled[i] = true;
				}

				else if (i == 4) {
					OperatorListFragment.inputFields[i].setText(TabActivity.auth5);
					OperatorListFragment.fieldEnabled[i] = true;
				}
				inputFieldsParams.setMargins(0, 50, 0, 10);
				helpIcons[i] = new ImageView(getActivity());
				helpIcons[i].setLayoutParams(params3);
				helpIcons[i].setImageResource(R.drawable.help_icon_new);

				// The EditText is added before the icon, so the icon sits at the right end of the
				// row.
				rowLayouts[i].setLayoutParams(inputFieldsParams);
				rowLayouts[i].addView(OperatorListFragment.inputFields[i]);
				rowLayouts[i].addView(helpIcons[i]);
				dynamicLayout.addView(rowLayouts[i]);

				// Each row's HelpClickListener2 gets its own text, captured on this pass of the
				// loop.
				final String text = i < names.length ? names[i] : "";

				helpIcons[i].setOnClickListener(new HelpClickListener2(this,
						text));

				EditText field = OperatorListFragment.inputFields[i];
				String regex = i < regexes.length ? regexes[i] : "";

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Sends the request synchronously through ServerClient.postString and parses the reply on the
	 * task's background thread. Any exception gives null, which onPostExecute replaces with an
	 * empty profile.
	 */
	private UserProfile fetchBillDetails(Product biller) {
		UserProfile userProfile = null;
		try {
			userProfile = parseBillResponse(ServerClient
					.postString(buildRequestJson(biller)));
		} catch (Exception e) {

		}
		return userProfile;
	}

	/**
	 * Produces {"RequestBody":{BillerId, CRN, DateOfBirth, ServiceId, ServiceProviderId},
	 * "RequestHeader":{Code}} from the Product's fields. org.json's put drops a key whose value is
	 * null, and a failure part way returns whatever was added before it.
	 */
	public String buildRequestJson(Product biller) {

		JSONObject mainObj = new JSONObject();
		try {
			// REQUEST HEADER PART

			JSONObject RequestHeaderObj = new JSONObject();
			RequestHeaderObj.put("Code", biller.getName());

			JSONObject RequestBodyObj = new JSONObject();

			RequestBodyObj.put("BillerId", biller.getCode());
			RequestBodyObj.put("CRN", biller.getPrice());
			RequestBodyObj.put("DateOfBirth", biller.getQuantity());
			RequestBodyObj.put("ServiceId", biller.getUnit());
			RequestBodyObj.put("ServiceProviderId", biller.getCategory());
			mainObj.put("RequestBody", RequestBodyObj);
			mainObj.put("RequestHeader", RequestHeaderObj);

		} catch (Exception e) {
		}

		return mainObj.toString();
	}

	/**
	 * The email must not be null, since it is trimmed; the field is filled and then locked.
	 */
	public void setEmail(String email) {
		if (emailField != null) {
			emailField.setText(email.trim());
			emailField.setEnabled(false);
		}
	}

	/**
	 * Copies reply values into fixed UserProfile slots. The header Code goes to userId and Message
	 * to name; BillAmountPreDue goes to email and billAmountPreDue; BillerId goes to gender and
	 * billerId. Only the first ResponseBody element is read. Each value is read with get plus "",
	 * so a JSON null becomes the text "null". A missing key throws into the outer catch, which
	 * also skips the status step at the end.
	 */
	public UserProfile parseBillResponse(String responseString) {
		UserProfile userProfile = new UserProfile();

		try {
			if (responseString != null && !responseString.trim().equals("")) {

				JSONObject jsnobject = new JSONObject(responseString);
				if (jsnobject != null) {

					if (jsnobject.has("ResponseHeader")) {
						JSONObject responseHeader = (JSONObject) jsnobject
								.get("ResponseHeader");
						userProfile.setUserId(responseHeader.get("Code") + "");
						userProfile.setName(responseHeader.get("Message") + "");
					}

					if (jsnobject.has("ResponseBody")) {
						JSONArray responseBody = (JSONArray) jsnobject
								.get("ResponseBody");

						if (responseBody != null && responseBody.length() > 0) {
							JSONObject userObj = (JSONObject) responseBody
									.get(0);

							userProfile.setMobile(userObj.get("ExtensionData")
									+ "");
							userProfile.setDob(userObj.get("BillAmountPostDue")
									+ "");
							userProfile.setEmail(userObj
									.get("BillAmountPreDue") + "");
							// The pre-due amount is kept twice; onPostExecute reads it through
							// getEmail.
							userProfile.setBillAmountPreDue(userProfile.getEmail());
							userProfile.setNomineeName(userObj.get("BillDate")
									+ "");
							userProfile.setNomineeRelation(userObj
									.get("BillId") + "");
							userProfile.setBillInventoryId(userObj
									.get("BillInventoryId") + "");
							userProfile.setReferralCode(userObj
									.get("BillRefNumber") + "");
							userProfile.setMaritalStatus(userObj
									.get("BillerCrnNumber") + "");
							userProfile.setGender(userObj.get("BillerId") + "");
							// BillerId is kept twice; onPostExecute passes getGender to
							// resolveCircleType.
							userProfile.setBillerId(userProfile.getGender());

							userProfile.setEducation(userObj.get("CreatedBy")
									+ "");
							userProfile.setReligion(userObj.get("CreatedIP")
									+ "");
							userProfile.setBloodGroup(userObj.get("Description")
									+ "");

							userProfile.setHeight(userObj.get("DueDate") + "");
							userProfile.setWeight(userObj.get("ErrorCode") + "");
							userProfile.setEmployer(userObj.get("IsBillPaid")
									+ "");

							userProfile.setDesignation(userObj.get("Ref1") + "");
							userProfile
									.setExperience(userObj.get("Ref10") + "");
							userProfile.setSalary(userObj.get("Ref11") + "");
							userProfile.setHobby(userObj.get("Ref12") + "");
							userProfile.setWebsite(userObj.get("Ref13") + "");
							userProfile.setFax(userObj.get("Ref14") + "");
							userProfile.setTwitterHandle(userObj.get("Ref15")
									+ "");
							userProfile.setFacebookId(userObj.get("Ref16") + "");
							userProfile.setLanguage(userObj.get("Ref17") + "");
							userProfile.setCity(userObj.get("Ref18") + "");

							userProfile.setState(userObj.get("Ref2") + "");
							userProfile.setPincode(userObj.get("Ref3") + "");
							userProfile.setCountry(userObj.get("Ref4") + "");
							userProfile.setLandmark(userObj.get("Ref5") + "");
							userProfile.setBankName(userObj.get("Ref6") + "");
							userProfile
									.setAccountNumber(userObj.get("Ref7") + "");
							userProfile.setIfsc(userObj.get("Ref8") + "");
							userProfile.setBranch(userObj.get("Ref9") + "");

							userProfile.setPanNumber(userObj
									.get("RequestTypeId") + "");
							userProfile.setAadhaar(userObj.get("SlabId") + "");
							userProfile.setOccupation(userObj.get("UtilityGTV")
									+ "");
							userProfile.setIncome(userObj.get("VendorId") + "");
							userProfile.setNationality(userObj
									.get("VendorTransactionNumber") + "");
						}
					}
				}
			} else {
				// Empty response: abort the running request
				billerTask.cancel(true);
			}

			// A header Code of "0" (surrounding spaces ignored) sets age 1 and photoUrl "Success";
			// anything else, including no header, gives "Failed". For example, Code 32782 gives
			// "Failed", and onPostExecute then shows the already-paid alert.
			if (userProfile.getUserId() != null
					&& userProfile.getUserId().trim().equals("0")) {
				userProfile.setAge(1);
				userProfile.setPhotoUrl("Success");
			} else {
				userProfile.setPhotoUrl("Failed");
			}

		} catch (Exception e) {
		}
		return userProfile;
	}

	/**
	 * Undoes setEmail by re-enabling the field. For a user who is not logged in, it also refills
	 * the field from the "lastemailid" preference when that value is non-empty; a logged-in user's
	 * text is left as it is.
	 */
	public void restoreEmailField() {

		if (emailField != null) {
			emailField.setEnabled(true);
			if (!AppUtils.isLoggedIn(getActivity())) {

				String email = AppUtils.getPrefString(getActivity(),
						"lastemailid");

				if (email != null && email.length() > 0) {
					emailField.setText(email);
				}
			}
		}
	}

	/*
	 * 1 means neither flag is set, 2 means at least, 3 means only maximum,
	 * 4 means both flags are set, 0 means unknown
	 */
	public int resolveCircleType(String circleCode) {
		int type = 0;
		if (circleCode != null && circleCode.length() > 0) {
			DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
			Biller2 circle = databaseHelper
					.getProviderPaymentOptions(circleCode);
			if (circle != null && circle.getIsAdhocPayment() != null) {
				// For example, adhoc "1" with part "0" gives 2, which onPostExecute shows as
				// "Amount should be X or more". Any value other than "0" or "1" leaves the result
				// at 0.
				if (circle.getIsAdhocPayment().equals("0")
						&& circle.getIsPartPayment().equals("0")) {
					type = 1;
				} else if (circle.getIsAdhocPayment().equals("1")
						&& circle.getIsPartPayment().equals("0")) {
					type = 2;
				} else if (circle.getIsAdhocPayment().equals("0")
						&& circle.getIsPartPayment().equals("1")) {
					type = 3;
				} else if (circle.getIsAdhocPayment().equals("1")
						&& circle.getIsPartPayment().equals("1")) {
					type = 4;
				}
			}
		}
		return type;
	}

	/**
	 * Runs one bill lookup. onPreExecute shows a non-cancelable progress dialog on the UI thread,
	 * and doInBackground calls fetchBillDetails off it. After a cancel, AsyncTask calls
	 * onCancelled instead of onPostExecute, and both dismiss the dialog.
	 */
	class BillerDetailsTask extends
			AsyncTask<Product, UserProfile, UserProfile> {

		protected UserProfile doInBackground(Product... billers) {
			return requestBiller(billers);
		}

		/**
		 * Only billers[0] is sent. An empty array throws, the task cancels itself, and onCancelled
		 * runs instead of onPostExecute.
		 */
		protected UserProfile requestBiller(Product[] billers) {

			UserProfile profile = new UserProfile();
			try {
				Product biller = billers[0];
				profile = fetchBillDetails(biller);

			} catch (Exception e) {
				billerTask.cancel(true);
			}

			return profile;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}

		/**
		 * Runs on the UI thread after any cancel, including the one parseBillResponse makes on an
		 * empty reply.
		 */
		protected void onCancelled(UserProfile profile) {
			progressDialog.dismiss();
			AppUtils.showAlert(getActivity(),
					"Sorry Could not get Biller details", "", false);
			super.onCancelled(profile);
		}

		protected void onPostExecute(UserProfile result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			// A null result is replaced so the checks below can call its getters.
			if (result == null) {
				result = new UserProfile();
			}

			// These codes come from the response header's Code: 100 is operator trouble, 32782
			// means already paid, and 50000 is an invalid number shown on the mobile field. Every
			// other code goes on to the amount handling.
			if ("100".equals(result.getUserId())) {
				AppUtils.showAlert(
						getActivity(),
						"Sorry! Operator is facing technical difficulties.Please try again later",
						"", false);
			} else if ("32782".equals(result.getUserId())) {
				AppUtils.showAlert(getActivity(),
						"Sorry! You have already paid this bill", "", false);
			} else if ("50000".equals(result.getUserId())) {
				mobileField.setError("Invalid Telephone Number");
				mobileField.requestFocus();
			} else {

				if (result.getBillInventoryId() != null) {

					if (result.getEmail() != null) {
						// getGender holds the BillerId and getEmail holds the BillAmountPreDue, as
						// mapped in parseBillResponse.
						int circleType = resolveCircleType(result.getGender());
						amountField.setText("" + result.getEmail());
						amountField.setSelection(amountField.getText()
								.length());
						amountField.requestFocus();

						// The circle type is stored in age before the result is handed on,
						// replacing the 1 that parseBillResponse set on success.
						result.setAge(circleType);
						switch (circleType) {
						// Type 1 blocks typing with TYPE_NULL and keeps the fetched amount. Types
						// 2 and 3 show the amount as a lower or upper bound in the error. Types 4
						// and 0 leave the field editable with no message.
						case 1:
							amountField.setInputType(InputType.TYPE_NULL);
							amountField.setText(result.getEmail() + "");
							break;
						case 2:
							amountField.setError("Amount should be "
									+ result.getEmail() + " or more");
							amountField.requestFocus();
							break;
						case 3:
							amountField.setError("Amount should be "
									+ result.getEmail() + " or less");
							amountField.requestFocus();
							break;
						case 4:
							break;
						}
					}

					String name = result.getBillInventoryId();
					// getBillInventoryId holds it. It must be longer than one character
					// before the result is handed on, and must not be the text "null" that a
					// JSON null becomes.
					if (name.length() > 1 && !name.equals("null")) {

						// Only a TabActivity host receives the result; under any other host a
						// valid result ends here with no message.
						if (getActivity() instanceof TabActivity) {
							((TabActivity) getActivity()).selectBiller(result);

						}
					} else {
						AppUtils.showAlert(getActivity(),
								"Sorry could not get Biller details", "", false);
					}

				} else {
					AppUtils.showAlert(getActivity(),
							"Sorry could not get Biller details", "", false);
				}
			}
		}
	}

	/**
	 * Sets up the screen in a fixed order: views and listeners, backgrounds, email prefill, intent
	 * prefill, then the provider data that picks between the circle dialog and generated rows. An
	 * exception inside the try ends setup at that point, and the partly set up view is still
	 * returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frag_plan, container, false);

		Bundle args = getArguments();
		// Only a bundle with providerName restores the statics. Without it, the values left by the
		// last newInstance or onCreateView stay in place.
		if (args != null && args.containsKey("providerName")) {
			RechargeFragment2.position = args.getInt("position");
			RechargeFragment2.planType = args.getInt("planType");
			RechargeFragment2.categoryId = args.getInt("categoryId");
			RechargeFragment2.providerName = args.getString("providerName");
		}

		dynamicLayout = (LinearLayout) rootView
				.findViewById(R.id.mDynamicLayout);

		circleLabel = (TextView) rootView.findViewById(R.id.mCircles);

		if (AppUtils.currentTheme != 0
				&& AppUtils.currentTheme != -1) {

			circleLabel.setTextColor(getResources().getColor(R.color.white));
		} else {
			circleLabel.setTextColor(getResources().getColor(R.color.black));

		}

		dataHelper = new DatabaseHelper(getActivity());

		try {

			mobileField = (EditText) rootView.findViewById(R.id.etMobNumber);
			amountField = (EditText) rootView.findViewById(R.id.etAmount);
			emailField = (EditText) rootView.findViewById(R.id.etEmailId);
			operatorField = (EditText) rootView.findViewById(R.id.etOperator);

			scrollView = (ScrollView) rootView.findViewById(R.id.rscrollview);

			Drawable icon = getActivity().getResources().getDrawable(
					R.drawable.arrow);

			FragmentActivity context = getActivity();
			if (context instanceof RechActivity) {

				slidingMenu = ((RechActivity) context).getSlidingMenu();

			} else if (context instanceof TabActivity) {

				slidingMenu = ((TabActivity) context).getSlidingMenu();
			}

			// Watchers are attached before the intent prefill below. Setting a ten-character
			// number there can start MobileNumberWatcher if the fragment is visible, and setting
			// the amount runs AmountWatcher.
			mobileField.addTextChangedListener(new MobileNumberWatcher(this));
			dynamicLayout.setOnHierarchyChangeListener(new FirstFieldWatcher(mobileField));
			operatorField.addTextChangedListener(new OperatorWatcher(this));
			operatorField.setOnClickListener(new OperatorClickListener3(this,
					icon));
			operatorField.setOnFocusChangeListener(new OperatorFocusListener3(
					this));
			amountField.addTextChangedListener(new AmountWatcher(this));

			// Looked up in the host activity rather than rootView, so the host's layout must
			// already contain it.
			LinearLayout btnPayNowLayout = (LinearLayout) getActivity()
					.findViewById(R.id.btnPayNowLayout);
			typeface = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Light.ttf");

			circleLabel.setTypeface(typeface);

			// All four planType branches apply the same background resources.
			if (planType == 1) {
				btnPayNowLayout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			} else if (planType == 2) {
				btnPayNowLayout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			} else if (planType == 3) {
				btnPayNowLayout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			} else {
				btnPayNowLayout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			}

			mobileField.setTypeface(typeface);
			amountField.setTypeface(typeface);
			emailField.setTypeface(typeface);
			operatorField.setTypeface(typeface);

			
			/* Setup email field */
			
			if (AppUtils.isLoggedIn(getActivity())) {
				
				// If Already LoggedIn email field is Prefilled With Exsisting EmailId
				
				emailField.setText(AppUtils.getEmailId(getActivity()));
				// A logged-in user's email stays in the hidden field, where the rest of the flow
				// can still read it.
				emailField.setVisibility(View.GONE);
				
			} else {
				
				// If Not Login In
				
				if (AppUtils.getCartId(getActivity()).equals("")) {
					// With no cart id the field is editable and is refilled from "lastemailid"
					// when a value is stored.
					emailField.setText("");
					emailField.setEnabled(true);
					String email = AppUtils.getPrefString(getActivity(),
							"lastemailid");

					if (email != null && email.length() > 0) {
						emailField.setText(email);
					}
				}

				else if (AppUtils.getCartId(getActivity()).length() > 4) {
					
					// A cart id longer than four characters is shown in the email field and
					// locked. Ids of one to four characters leave the field untouched.
					emailField.setText(AppUtils.getCartId(getActivity()));
					emailField.setEnabled(false);
				}
			}
			
			// Prefill from the extras of the launching intent
			
			Bundle data = getActivity().getIntent().getExtras();

			if (data != null) {

				// Prefill applies only when source, amount and serviceid are all present and
				// serviceid is "106". The amount is copied only for source "trans".
				if (data != null && data.containsKey("source")
						&& data.containsKey("amount")
						&& data.containsKey("serviceid")) {
					String source = data.getString("source");
					if (data.getString("serviceid").equals("106")) {
						if (source.equals("trans")) {
							String amount = data.getString("amount");
							// Drops the fraction: "250.00" becomes "250". A value such as ".5"
							// gives "5", since StringTokenizer skips leading delimiters.
							if (amount.contains(".")) {
								StringTokenizer stringTokenizer = new StringTokenizer(
										amount, ".");
								amount = stringTokenizer.nextToken();
							}
							amountField.setText(amount);
							amountField.setHint("Amount");
						}

						if (data.containsKey("operator")) {
							operatorField.setText(data.getString("operator"));
						}

						if (data.containsKey("number")) {
							mobileField.setText(data.getString("number"));
						}
					}
				}
			}
			
			// Focus is set last, so OperatorFocusListener3 can toggle the sliding menu here when
			// an operator choice is pending.
			operatorField.requestFocus();
			
			// Update all controls according to our selected category
			
			plans = dataHelper.getServiceProviders2(RechargeFragment2.providerName);		
			
			OperatorListFragment.selectedProductCode = dataHelper
					.getProviderDescription(RechargeFragment2.providerName,
							"106");

			Log.d("Dortalio", "After Circle " + RechargeFragment2.providerName
					+ " " + OperatorListFragment.selectedProductCode);
			Log.d("Dortalio", "Else size " + plans.size());

			// Each pass overwrites the settings, so with several rows the last one decides them. A
			// row whose count does not parse keeps the previous fieldCount but still sets its
			// labels.
			for (int i = 0; i < plans.size(); i++) {
				Biller2 temp = plans.get(i);

				planCode = temp.getServiceProviderId();
				planDescription = temp.getServiceProviderDescription();
				circleRequired = temp.getIsBillDeskCircle();
				fieldNames = temp.getHelpText();
				try {
					fieldLabels = temp.getAuthenticatorName();
					fieldCount = Integer.parseInt(temp.getBillDeskAuthenticators());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				fieldRegexes = temp.getRef1Regex();

				Log.d("Dortalio", "item regex " + fieldRegexes);
			}

			circles = new ArrayList<Contact>();

			DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
			circles = databaseHelper
					.getBillDeskCircles(RechargeFragment2.providerName);

			Log.d("Dortalio", "Size " + circles.size());

			// With circles present, this branch wires the circle dialog and builds no generated
			// rows.
			if (circles.size() > 0) {
				circleLabel.setText("Select Circle");
				
				if (circleRequired.equalsIgnoreCase("1")) {
					circleLabel.setVisibility(View.VISIBLE);
				} else {
					circleLabel.setVisibility(View.GONE);
				}

				// The same dialog goes to DialogShowListener on the label and to
				// CircleItemClickListener2 on the list, together with the database helper.
				final Dialog circleDialog = new Dialog(getActivity());
				circleDialog
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
				circleDialog.setContentView(R.layout.custome_list_dialog);
				circleList = (ListView) circleDialog
						.findViewById(R.id.mCustomDialogList);

				SimpleCircleAdapter adapter = new SimpleCircleAdapter(
						getActivity(), R.drawable.ic_launcher, circles);
				circleList.setAdapter(adapter);

				circleLabel.setOnClickListener(new DialogShowListener(this,
						circleDialog));

				circleList.setOnItemClickListener(new CircleItemClickListener2(
						this, databaseHelper, circleDialog));

			} else {

				// For example, labels "Account$Phone" with fieldCount 2 give two rows hinted
				// Account and Phone. "$" is escaped because split takes a regex, and regexes split
				// on the text AND.
				if (fieldCount > 0) {
					String[] labelsArray = fieldLabels.split("\\$");
					String[] namesArray = fieldNames.split("\\$");
					String[] regexArray = fieldRegexes.split("AND");
					circleLabel.setText("Select Circle");
					circleLabel.setVisibility(View.GONE);

					// Removing and adding children here is reported to the FirstFieldWatcher set
					// on this layout.
					dynamicLayout.removeAllViews();
					buildInputFields(fieldCount, labelsArray, namesArray,
							regexArray);
				}
			}

		} catch (Exception e) {

		}

		return rootView;
	}

	public void onClick(View v) {

	}

	/**
	 * The dialog can be closed only with OK. The "" + prefix turns a null str into the text
	 * "null".
	 */
	protected void showHelpText(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Help Text");
		builder.setMessage("" + str).setCancelable(false)
				.setPositiveButton("OK", new NoOpDialogClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Becoming visible clears operatorPending, so focusing the operator field does not toggle the
	 * menu until the field is tapped again. The flag is stored after the superclass call.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			operatorPending = false;
		}
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
	}

}
