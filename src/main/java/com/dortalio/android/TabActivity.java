/*
 * Runs a tabbed bill and recharge screen: a ViewPager of payment pages kept in step with
 * action-bar tabs, a drawer of up to three recent payments, a cart icon and a login dialog. Taps
 * on Pay Now, Add to Cart or a drawer row go through onClick. It copies the shown page's fields
 * into shared fields (mobileNo, operator, amount, email, serviceId, billerCode), validates them,
 * and then starts PayActivity, adds a Customer to the local cart, fetches bill details or begins
 * saving a biller. The background tasks read those shared fields after the tap, so onClick must
 * set them before any task starts. To save a biller, a logged-in user goes straight to
 * AddBillerTask, CheckBillTask may open the login dialog, and LoginTask ends by running
 * AddBillerTask.
 */
package com.dortalio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import com.dortalio.android.fragment.BillPaymentFragment;
import com.dortalio.android.fragment.BillerFragment;
import com.dortalio.android.fragment.BillerListFragment;
import com.dortalio.android.fragment.BillerListFragment2;
import com.dortalio.android.fragment.GiftCardFragment;
import com.dortalio.android.fragment.MobileBillFragment;
import com.dortalio.android.fragment.OperatorListFragment;
import com.dortalio.android.fragment.RechargeFormFragment;
import com.dortalio.android.fragment.RechargeFragment;
import com.dortalio.android.fragment.RechargeFragment2;
import com.dortalio.android.fragment.RechargeFragment4;
import com.dortalio.android.fragment.RechargeFragment5;
import com.dortalio.android.fragment.RechargeFragment6;
import com.dortalio.android.fragment.SchemeFragment;

import com.dortalio.model.Biller2;
import com.dortalio.model.Customer;
import com.dortalio.model.Product;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.model.UserProfile;
import com.dortalio.model.UserProfile2;

import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the tab listener for the action bar and as the click listener for the three drawer rows
 * and the two bottom buttons; onClick branches on the clicked view's id.
 */
public class TabActivity extends ActionBarActivity implements ActionBar.TabListener, View.OnClickListener {
	boolean canSlide=true;
	/**
	 * Kept so that parseBillResponse can cancel the running fetch when the reply is empty; once
	 * cancelled, AsyncTask runs onCancelled instead of onPostExecute, which shows the error alert.
	 */
	BillDetailsTask billDetailsTask;
	ViewPager pager;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Static, so it holds the pay label of whichever instance ran onCreate last, and code can
	 * reach it without a reference to the activity.
	 */
	public static TextView payNowText;
	ActionBar actionBar;
	/**
	 * Set to 1 by Pay Now and 2 by Add to Cart. BillDetailsTask.onPostExecute reads it after the
	 * bill arrives to choose between paying (or filling the cart) and only adding to the cart.
	 */
	int actionType;
	public SlidingMenu slidingMenu;
	Menu optionsMenu;
	SlidingDrawer slidingDrawer;
	ImageView rechargeOperatorIcon1,rechargeOperatorIcon2,rechargeOperatorIcon3;
	TextView rechargeNumber1,rechargeNumber2,rechargeNumber3;
	TextView rechargeAmount1,rechargeAmount2,rechargeAmount3;
	/**
	 * Each slot holds the value that onCreate read with getEmailId for that drawer row. onClick
	 * passes it as the email argument of prefillPaymentFields.
	 */
	String rechargeBillerId1="",rechargeBillerId2="",rechargeBillerId3="";
	/**
	 * Service ids of the drawer rows; prefillPaymentFields uses them to pick which page to switch
	 * to, so an id it does not know switches no page.
	 */
	String rechargeServiceId1="",rechargeServiceId2="",rechargeServiceId3="";
	Context context;
	View cartButton;
	int tabCount;
	/**
	 * Captured from the current page at the start of every onClick. Tasks started by that click
	 * read them later, so a new tap before a task finishes changes what the task sends or shows.
	 */
	String mobileNo;
	String operator;
	String amount;
	String email;
	String serviceId;
	/**
	 * Filled in onCreate only when the intent has fromBiller set to true and a non-empty
	 * serviceProviderId. Because they are static, they otherwise keep whatever an earlier launch
	 * put in them.
	 */
	public static String auth1="";
	public static String auth2="";
	public static String auth3="";
	public static String auth4="";
	public static String auth5="";
	public static String operatorExtra="";
	/**
	 * Set by selectBiller from a fetched bill. The Add to Cart paths for 106, 201 and 202 refuse
	 * to add while it is empty, and every pay intent and cart item built here carries it.
	 */
	public String billInventoryId = "";
	/**
	 * Service provider id resolved by onClick, either from the page's selected circle or by a
	 * database lookup on operator name and service id; an empty result stops that path with an
	 * error alert.
	 */
	String billerCode;
	private final Handler handler = new Handler();
	private Drawable placeholderIcon = null;
	private String accentColor = "#ff6363";
	/**
	 * Shared by every task here: each onPreExecute replaces the reference, and each onPostExecute
	 * dismisses whatever the reference holds at that moment.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Default date for the picker built in onCreateDialog; filled there from the current date.
	 */
	private int pickerDay = 0;
	private int pickerMonth;
	private int pickerYear;
	/**
	 * The last bill set through selectBiller. validateAmount reads its biller id and pre-due
	 * amount, and while it is null that method only shows an alert and returns false.
	 */
	UserProfile selectedBiller = null;
	/**
	 * Provider description looked up for a selected circle; it replaces operator so that the cart
	 * item and the analytics event show the circle's provider rather than the page's operator
	 * text.
	 */
	String resolvedOperator = "";
	private DatePickerDialog.OnDateSetListener dateSetListener = new TabDateSetListener(this);
	/**
	 * Read once in onCreate. Pay intents and cart items use this value as "Y" or "N", while the
	 * cart and email logic calls AppUtils.isLoggedIn again each time.
	 */
	boolean isLoggedIn = false;
	/**
	 * Read from the intent only when fromBiller is true, and handed to TabPagerAdapter; it stays
	 * empty otherwise.
	 */
	String serviceProviderId = "";
	Dialog loginDialog;
	EditText mobileEdit;
	EditText passwordEdit;
	/**
	 * Read by RegisterTask after a successful registration: it runs LoginTask with these two
	 * values, and clientIp is also stored as the saved user's password field by both login and
	 * register.
	 */
	String loginId = "";
	String clientIp = "";
	TextView proceedText;
	TextView messageText;
	/**
	 * Request values for AddBillerTask, set by onClick just before that task or CheckBillTask
	 * starts: serviceAuth is the page's fields joined with "$", providerCode is the page's
	 * selected biller value, and circleId is the selected circle or "0".
	 */
	String circleId = "";
	String serviceAuth = "";
	String providerCode = "";
	String providerName = "";
	/**
	 * Set from the IsRegister value of a CheckBillTask reply and passed to showLoginPrompt.
	 */
	String isRegistered = "";

	/**
	 * Starts BillDetailsTask for one bill, but only when the network check passes; that check
	 * shows its own toast otherwise. The Product is only a carrier: buildBillRequest reads name as
	 * the header code, code as BillerId, price as CRN, quantity as DateOfBirth, unit as ServiceId
	 * and category as ServiceProviderId, so billerCode fills both biller fields of the request.
	 */
	private void fetchBillDetails(String mobileNo, String billerCode,
			String serviceId, String date) {
		if (AppUtils.isNetworkAvailableWithToast(this)) {
			Product product = new Product();
			product.setName("1124");
			product.setCode(billerCode);
			product.setPrice(mobileNo);
			product.setQuantity(date);
			product.setUnit(serviceId);
			product.setCategory(billerCode);
			Product[] products = {product};
			billDetailsTask = new BillDetailsTask();
			billDetailsTask.execute(products);
		}
	}

	/**
	 * Checks the typed amount against the provider's limits, looked up by the operator field and
	 * the service id, and then against the fetched bill using the rule from getPaymentType. Only
	 * the first rule that fails marks the field or shows an alert. Example with limits 10 and 5000
	 * and a bill of 450: typing 5 fails the minimum; 450 passes the range, and under type 1 it
	 * passes only if the amount captured by onClick parses to exactly 450.0.
	 */
	private boolean validateAmount(EditText etAmount, int serviceId){
		boolean isValid = false;
		if(selectedBiller!=null){
			String amt = etAmount.getText().toString().trim();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			Biller2 paymentOptionsLimits = dbHelper.getServiceProviderLimits(operator, ""+serviceId);
			
			// Limits are parsed as whole numbers; the typed amount may carry a decimal part such
			// as "99.50".
			int maxLimit = Integer.parseInt(paymentOptionsLimits.getMaxAmount());
			int minLimit = Integer.parseInt(paymentOptionsLimits.getMinAmount());
			double amtVal = Double.parseDouble(amt);
			
			// The range check uses the parsed typed text, so with a minimum of 10, "9.99" is
			// rejected and "10" is accepted.
			if(amtVal<minLimit){
				etAmount.setError("Amount should be  more  than " + minLimit);
				etAmount.requestFocus();
			}else if(amtVal>maxLimit){
				etAmount.setError("Amount should be  less than " + maxLimit);
				etAmount.requestFocus();
			}else{
				// The bill rules compare the amount field captured by onClick, not the text parsed
				// above, with the bill's pre-due amount; both are parsed as doubles, so "450" and
				// "450.00" count as equal.
				int paymentType=getPaymentType(selectedBiller.getBillerId());
				double billerAmtV = Double.parseDouble(amount.trim());
				double fetchedBillAmt=0;
				fetchedBillAmt = Double.parseDouble(selectedBiller.getBillAmountPreDue().trim());
				// Type 0 (no option row, or flags outside the four combinations) accepts any
				// amount in range. Types 1 to 3 mark the amount field, while type 4 only rejects
				// amounts of zero or less and does so with a dialog.
				switch (paymentType) {
				case 0://Custom amount
					isValid = true;
					break;
				case 1://Exact
					if (billerAmtV == fetchedBillAmt) {
						isValid = true;
					}else{
						etAmount.setError("Amount should be Rs. " + fetchedBillAmt);
						etAmount.requestFocus();
					}
					break;
				case 2://Greater or equal
					if (billerAmtV < fetchedBillAmt) {
						etAmount.setError("Amount should be Rs. " + fetchedBillAmt);
						etAmount.requestFocus();
					}else{
						isValid = true;
					}
					break;
				case 3://Less or equal
					if (billerAmtV > fetchedBillAmt) {
						etAmount.setError("Amount should be Rs. " + fetchedBillAmt + " or less");
						etAmount.requestFocus();
					}else{
						isValid = true;
					}
					break;
				case 4://Between	
					if (billerAmtV <= 0) {
						AppUtils.showAlert(TabActivity.this, "Amount should be more than Rs. 0", "Error !", false);
					}else{
						isValid = true;
					}			
					break;
				default:
					break;	
				}
			}

		}else {
			AppUtils.showAlert(TabActivity.this, "Sorry! Could not get Biller details", "Error", false);
		}

		return isValid;
	}

	/**
	 * Checks the fields in the order operator, number, amount, email and then validateAmount,
	 * marking only the first field that fails. Service ids 201 and 202 need a 10-digit number that
	 * AppUtils accepts as a mobile number. Other ids accept any number of 6 or more characters, so
	 * "12345" fails and "123456" passes.
	 */
	private boolean validateFields(EditText etMobNumber, EditText etOperator,
			EditText etAmount, EditText etEmailId, int serviceId) {

		boolean isValid = false;
		if(etMobNumber.getError()==null || etOperator.getError()==null || etAmount.getError()==null || etEmailId.getError()==null){
			String mobNo = etMobNumber.getText().toString().trim();
			String operator = etOperator.getText().toString().trim();
			String amount = etAmount.getText().toString().trim();
			String emailId = etEmailId.getText().toString().trim();
			// Only 201 and 202 take the mobile-number rules in the else branch; every other id,
			// such as 105 or 103, takes the looser consumer-number rules here.
			if (serviceId != 201 && serviceId != 202 ) {
				if (operator!=null && !operator.equals("")) {
					if (mobNo!=null && !mobNo.equals("") && mobNo.length()>=6) {
						if (amount!=null && !amount.equals("") && AppUtils.isPositiveNumber(amount)) {
							if (emailId!=null && !emailId.equals("") && AppUtils.isValidEmail(emailId)) {
								if (validateAmount(etAmount, serviceId)) {
									isValid=true;
								}
							} else {
								etEmailId.setError("Please enter valid EmailId");
								etEmailId.requestFocus();
							}
						} else {
							etAmount.setError("Please enter valid Amount");
							etAmount.requestFocus();
						}
					} else {
						etMobNumber.setError("Please enter valid Consumer No.");
						etMobNumber.requestFocus();
					}
				} else {
					etOperator.setError("Please select valid Operator");
					etOperator.requestFocus();
				}
			} else {
				if (operator!=null && !operator.equals("")) {
					if (mobNo!=null && !mobNo.equals("") && mobNo.length()==10 && AppUtils.isValidMobileNumber(mobNo)) {
						if (amount!=null && !amount.equals("") && AppUtils.isPositiveNumber(amount)) {
							if (emailId!=null && !emailId.equals("") && AppUtils.isValidEmail(emailId)) {
								if (validateAmount(etAmount, serviceId)) {
									isValid=true;
								}
							} else {
								etEmailId.setError("Please enter valid EmailId");
								etEmailId.requestFocus();
							}
						} else {
							etAmount.setError("Please enter valid Amount");
							etAmount.requestFocus();
						}
					} else {
						// Only 201 and 202 reach this branch, so the data-card message in the else
						// is the one shown for 201.
						if (serviceId == 202) {
							etMobNumber.setError("Please enter valid Mobile No.");
						} else {
							etMobNumber.setError("Please enter valid Data Card No.");
						}
						etMobNumber.requestFocus();
					}
				} else {
					etOperator.setError("Please select valid Operator");
					etOperator.requestFocus();
				}				
			}
		}

		return isValid;
	}

	/**
	 * Checks operator, amount and email in that order and marks the first one that fails. The
	 * amount test groups as (non-empty and positive) or isBiller, so in biller mode any amount
	 * text, even an empty one, passes, and only operator and email are checked.
	 */
	private boolean validateOperatorFields(EditText etOperator, EditText etAmount, 
			EditText etEmailId, boolean isBiller) {
		boolean isValid = false;
		if(etOperator.getError()==null || etAmount.getError()==null || etEmailId.getError()==null){
			String operator = etOperator.getText().toString().trim();
			String amount = etAmount.getText().toString().trim();
			String emailId = etEmailId.getText().toString().trim();
			if (operator!=null && !operator.equals("")) {
				if (amount!=null && !amount.equals("") && AppUtils.isPositiveNumber(amount)
						|| isBiller) {
					if (emailId!=null && !emailId.equals("") && AppUtils.isValidEmail(emailId)) {					
						isValid=true;						
					} else {
						etEmailId.setError("Please enter valid EmailId");
						etEmailId.requestFocus();
					}
				} else {
					etAmount.setError("Please enter valid Amount");
					etAmount.requestFocus();
				}
			} else {
				etOperator.setError("Please select valid Operator");
				etOperator.requestFocus();
			}
		}

		return isValid;
	}

	/**
	 * Runs on the BillDetailsTask worker thread: it builds the request, posts it and parses the
	 * reply. An exception from any step gives null, which onPostExecute replaces with an empty
	 * UserProfile and reports as missing biller details.
	 */
	private UserProfile requestBillDetails(Product product) {
		UserProfile userProfile = null;
		try {
			String jsonRequest = buildBillRequest(product);
			String response = ServerClient.postString(jsonRequest);				
			userProfile = parseBillResponse(response);
		} catch (Exception e) {
		}
		return userProfile;
	}

	/**
	 * Sets things up in this order: theme before the layout, the action bar in tab mode, a sliding
	 * menu that swipes cannot open, the recent-payments drawer, the pager with one tab per page,
	 * and a login dialog that is built once and reused.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.activity_tab);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		context = this;
		// intabno only picks the title. outtabno is 1-based: a value of 3 selects the tab at
		// position 2. A zero or missing value for either leaves its local at 0.
		Bundle extras = getIntent().getExtras();
		int inTabNo = 0;
		int outTabNo = 0;
		if (extras != null) {
			if (extras.containsKey("intabno") && extras.getInt("intabno") != 0) {
				inTabNo = extras.getInt("intabno");
			}
			if (extras.containsKey("outtabno")
					&& extras.getInt("outtabno") != 0) {
				outTabNo = extras.getInt("outtabno");
			}
			// The biller values are copied only when fromBiller is true and serviceProviderId is
			// non-empty; in any other case the static auth fields keep the values they already
			// hold.
			if (extras.containsKey("fromBiller")
					&& extras.getBoolean("fromBiller")) {
				serviceProviderId = extras.getString("serviceProviderId");
				if(serviceProviderId != null && serviceProviderId.length() >0){
					auth1 = extras.getString("auth1");
					auth2 = extras.getString("auth2");
					auth3 = extras.getString("auth3");
					auth4 = extras.getString("auth4");
					auth5 = extras.getString("auth5");
					operatorExtra = extras.getString("operator");
				}
			}
		}
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(1);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setBehindOffset(200);
		slidingMenu.setFadeDegree(0.35f);
		// Swipes cannot open the menu; prefillPaymentFields opens it with showMenu so that it can
		// pick an operator row.
		slidingMenu.setSlidingEnabled(false);
		slidingMenu.attachToActivity(this, 1);
		slidingMenu.setMenu(R.layout.menu_frame);
		slidingMenu.setBehindScrollScale(0.5f);
		if (AppUtils.isLoggedIn(context))
			isLoggedIn = true;

		slidingDrawer = (SlidingDrawer) findViewById(R.id.mainSlidingDrawer);
		findViewById(R.id.rech1).setOnClickListener(this);
		findViewById(R.id.rech2).setOnClickListener(this);
		findViewById(R.id.rech3).setOnClickListener(this);
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		List<TransactionResponse> recharges = new ArrayList<TransactionResponse>();
		// Logged-in users see transaction reports from the helper (asked with 5), each converted
		// to a TransactionResponse. Logged-out users see saved responses (asked with 2). An empty
		// list leaves the drawer at its layout visibility.
		if (AppUtils.isLoggedIn(context)) {
			List<Transaction2> transactionReports = dbHelper.getTransactionReports(5);
			for (Transaction2 transactionReport : transactionReports) {
				transactionReport.getServiceId();
				TransactionResponse recharge = new TransactionResponse();
				recharge.setServiceProviderName(transactionReport.getServiceProviderName());
				recharge.setServiceId(transactionReport.getServiceId());
				String billerName = transactionReport.getAmount();
				// Keeps only the whole-number part for display: "250.00" becomes "250". A value
				// that is only "." has no token, so nextToken throws and the catch keeps the raw
				// text.
				try {
					if (billerName.contains(".")) {
						billerName = new StringTokenizer(billerName, ".")
						.nextToken();
					} else {
						billerName = transactionReport.getAmount();
					}
				} catch (Exception e) {
					billerName = transactionReport.getAmount();
				}
				recharge.setAmount(billerName);
				recharge.setEmailId(transactionReport.getEmailId());
				// The account details go into the mobile-number slot, and that text is what a
				// drawer tap later splits on "~" to refill the page's fields.
				recharge.setMobileNo(transactionReport.getAccDetails());
				recharges.add(recharge);
			}

		} else {
			recharges = dbHelper.getTransactionResponses(2);
		}
		// Only the first three entries fill drawer rows; later entries are counted but not shown.
		// Each filled row is made visible, and the three recent-payment field sets are assigned
		// only here.
		if (recharges.size() > 0) {
			slidingDrawer.setVisibility(View.VISIBLE);
			rechargeOperatorIcon1 = (ImageView) findViewById(R.id.op1);
			rechargeNumber1 = (TextView) findViewById(R.id.no1);
			rechargeAmount1 = (TextView) findViewById(R.id.amnt1);
			rechargeOperatorIcon2 = (ImageView) findViewById(R.id.op2);
			rechargeNumber2 = (TextView) findViewById(R.id.no2);
			rechargeAmount2 = (TextView) findViewById(R.id.amnt2);
			rechargeOperatorIcon3 = (ImageView) findViewById(R.id.op3);
			rechargeNumber3 = (TextView) findViewById(R.id.no3);
			rechargeAmount3 = (TextView) findViewById(R.id.amnt3);
			int count = 0;
			for (TransactionResponse recharge : recharges) {
				// The icon name is the provider name in lower case with spaces replaced by
				// underscores, so "Air Net" looks up the drawable "air_net". getIdentifier returns
				// 0 when no drawable has that name.
				String imgUrl = "" + recharge.getServiceProviderName().replace(" ", "_").toLowerCase();
				int resId = getResources().getIdentifier(imgUrl, "drawable", getPackageName());
				if (count == 0) {
					findViewById(R.id.rech1).setVisibility(View.VISIBLE);
					rechargeOperatorIcon1.setImageResource(resId);
					// The tag keeps the provider name; onClick passes it as the operator to
					// prefillPaymentFields, which compares it with the menu row titles.
					rechargeOperatorIcon1.setTag(recharge.getServiceProviderName());
					rechargeNumber1.setText(recharge.getMobileNo());
					rechargeAmount1.setText(recharge.getAmount());
					rechargeServiceId1 = recharge.getServiceId();
					rechargeBillerId1 = recharge.getEmailId();
				} else if (count == 1) {
					findViewById(R.id.rech2).setVisibility(View.VISIBLE);
					rechargeOperatorIcon2.setImageResource(resId);
					rechargeOperatorIcon2.setTag(recharge.getServiceProviderName());
					rechargeNumber2.setText(recharge.getMobileNo());
					rechargeAmount2.setText(recharge.getAmount());
					rechargeServiceId2 = recharge.getServiceId();
					rechargeBillerId2 = recharge.getEmailId();
				} else if (count == 2) {
					findViewById(R.id.rech3).setVisibility(View.VISIBLE);
					rechargeOperatorIcon3.setImageResource(resId);
					rechargeOperatorIcon3.setTag(recharge.getServiceProviderName());
					rechargeNumber3.setText(recharge.getMobileNo());
					rechargeAmount3.setText(recharge.getAmount());
					rechargeServiceId3 = recharge.getServiceId();
					rechargeBillerId3 = recharge.getEmailId();
				}
				count++;
			}
		}
		// Touch Listener for Sliding Drawer
		findViewById(R.id.contentLayout).setOnTouchListener(
				new TabTouchCloseDrawerListener(this));
		// Open Listener for Sliding Drawer
		slidingDrawer.setOnDrawerOpenListener(new TabDrawerOpenListener(this));
		// Close Listener for Sliding Drawer
		slidingDrawer.setOnDrawerCloseListener(new TabDrawerCloseListener(this));
		// The font is loaded once from assets and applied to the pay and cart labels and to the
		// login dialog's fields.
		Typeface face = Typeface.createFromAsset(getAssets(),
				"OpenSans-Light.ttf");

		if (inTabNo == 1) {
			actionBar.setTitle("Recharge");
		} else if (inTabNo == 2) {
			actionBar.setTitle("Pay Bills");
		} else if (inTabNo == 3) {
			actionBar.setTitle("Manage");
		} else {
			actionBar.setTitle("Dortalio");
		}

		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter gets both tab numbers and the provider id; tabCount and the tab loop below
		// depend on its page count.
		pagerAdapter = new TabPagerAdapter(context, getSupportFragmentManager(), inTabNo, outTabNo,
				serviceProviderId);
		pager.setAdapter(pagerAdapter);
		tabCount = pagerAdapter.getCount();
		// Converts 4 dp to pixels for the current screen; at a density of 2.0 the pages are 8 px
		// apart.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(margin);

		LinearLayout paynowLayout = (LinearLayout) findViewById(R.id.btnPayNowLayout);
		LinearLayout addToCartLayout = (LinearLayout) findViewById(R.id.btnAddCartLayout);
		// The Add to Cart layout starts hidden, but its click listener is still set, so onClick
		// keeps its Add to Cart case for whenever the layout is shown.
		addToCartLayout.setVisibility(View.GONE);
		paynowLayout.setOnClickListener(this);
		addToCartLayout.setOnClickListener(this);
		cartButton = findViewById(R.id.btnCart);

		payNowText = (TextView) findViewById(R.id.txt_Paynow);
		TextView cart_text=(TextView) findViewById(R.id.txt_Cart);
		TextView tvBal = (TextView)findViewById(R.id.tvBal);
		tvBal.setVisibility(View.GONE);
		payNowText.setTypeface(face);
		cart_text.setTypeface(face);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));

		// Adds one tab per page in page order, so a tab's position equals its page index, which
		// onTabSelected relies on.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
		}

		actionBar.setSelectedNavigationItem(outTabNo - 1);

		// The dialog is built once here and only shown by showLoginPrompt. Its proceed button is
		// handled by TabSubmitClickListener.
		loginDialog = new Dialog(context);
		loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loginDialog.setContentView(R.layout.registration_login_dialog);
		mobileEdit = (EditText) loginDialog.findViewById(R.id.mMobile);
		passwordEdit = (EditText) loginDialog.findViewById(R.id.mPassword);
		proceedText = (TextView) loginDialog.findViewById(R.id.mProceed);
		messageText = (TextView) loginDialog.findViewById(R.id.mTxtMessage);
		mobileEdit.setTypeface(face);
		passwordEdit.setTypeface(face);
		proceedText.setTypeface(face);
		messageText.setTypeface(face);
		proceedText.setOnClickListener(new TabSubmitClickListener(this));
	}

	/**
	 * Moves the pager to the chosen tab's page; this works because tabs were added in page order.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Maps the provider's two flags (adhoc, part) to a rule: "0","0" gives 1 (exact), "1","0"
	 * gives 2 (at least), "0","1" gives 3 (at most), and "1","1" gives 4. A null or empty id, no
	 * options row, a null adhoc flag, or any other pair gives 0, meaning any amount.
	 */
	public int getPaymentType(String serviceproviderId) {
		int paymentType = 0;
		if(serviceproviderId!=null && serviceproviderId.length()>0){
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			Biller2 paymentOptions = dbHelper.getProviderPaymentOptions(serviceproviderId);
			if (paymentOptions != null && paymentOptions.getIsAdhocPayment()!=null) {
				if (paymentOptions.getIsAdhocPayment().equals("0")
						&& paymentOptions.getIsPartPayment().equals("0")) { //Exact Amount
					paymentType = 1;
				} else if (paymentOptions.getIsAdhocPayment().equals("1")
						&& paymentOptions.getIsPartPayment().equals("0")) { //Greater Than or equal to
					paymentType = 2;
				}
				else if (paymentOptions.getIsAdhocPayment().equals("0")
						&& paymentOptions.getIsPartPayment().equals("1")) { //Less Than or equal to
					paymentType = 3;
				}
				else if (paymentOptions.getIsAdhocPayment().equals("1")
						&& paymentOptions.getIsPartPayment().equals("1")) {  //Between
					paymentType = 4;
				}
			}			
		}

		return paymentType;

	}

	/**
	 * Shows the shared login dialog. The mobile field appears only when isRegistered is "No" in
	 * any letter case; for any other value it is hidden.
	 */
	public void showLoginPrompt(String isRegistered) {
		loginDialog.show();
		if (isRegistered.equalsIgnoreCase("No"))
			mobileEdit.setVisibility(View.VISIBLE);
		else
			mobileEdit.setVisibility(View.GONE);
	}

	/**
	 * The alert cannot be dismissed by back or an outside tap; its only button is handled by
	 * TabOkClickListener.
	 */
	public void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setTitle("")
		.setPositiveButton("OK", new TabOkClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The exit animation is set right after super.finish so that leaving mirrors the slide-in set
	 * in onCreate. Every path that closes this screen goes through finish.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	/**
	 * Dialog id 1 builds a date picker opened 20 years before today: if the current year is Y, it
	 * opens on today's day and month in year Y - 20. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:
			Calendar cal = Calendar.getInstance();
			pickerYear = cal.get(Calendar.YEAR) - 20;
			pickerMonth = cal.get(Calendar.MONTH);
			pickerDay = cal.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(this, dateSetListener, pickerYear,
					pickerMonth, pickerDay);
			break;
		}
		return dialog;

	}

	/**
	 * Counts the cart rows in the database and shows the matching cart icon: hidden for 0, shown
	 * with the one, two or three icon for 1 to 3. A count above 3 leaves the icon unchanged. The
	 * count is returned even before the menu exists, which is why addToCart and onClick can call
	 * this at any time.
	 */
	public int refreshCartState() {

		DatabaseHelper dbHelper = new DatabaseHelper(context);
		int count = dbHelper.getCartCount();
		if (optionsMenu != null) {
			switch (count) {
			case 0:
				// An empty cart for a logged-out user drops CART_ID and asks the visible page to
				// restore its own email field. This undoes what addToCart does when the first item
				// fixes the cart's email.
				if (!AppUtils.isLoggedIn(context)) {
					AppUtils.putPrefString(context, "CART_ID","");
					// Pages are found by the tag "android:switcher:" + pager id + ":" + position.
					// The same lookup is used all through this class, so a page that is not
					// attached yields null.
					Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + R.id.pager + ":"
									+ pager.getCurrentItem());
					if (mFragment instanceof RechargeFragment2) {

						((RechargeFragment2) mFragment).restoreEmailField();

					} else if (mFragment instanceof RechargeFragment) {

						((RechargeFragment) mFragment).restoreEmail();

					}else if (mFragment instanceof RechargeFragment6) {

						((RechargeFragment6) mFragment).restoreEmail();

					}else if (mFragment instanceof BillPaymentFragment) {

						((BillPaymentFragment) mFragment).loadLastEmail();

					}else if (mFragment instanceof RechargeFragment5) {

						((RechargeFragment5) mFragment).loadSavedEmail();

					}else if (mFragment instanceof RechargeFormFragment) {

						((RechargeFormFragment) mFragment).enableEmailField();

					}
				}

				optionsMenu.findItem(R.id.action_cart).setIcon(
						R.drawable.add_to_cart_one);
				optionsMenu.findItem(R.id.action_cart).setVisible(false);
				break;
			case 1:
				optionsMenu.findItem(R.id.action_cart).setIcon(
						R.drawable.add_to_cart_one);
				optionsMenu.findItem(R.id.action_cart).setVisible(true);
				break;
			case 2:
				optionsMenu.findItem(R.id.action_cart).setIcon(
						R.drawable.add_to_cart_two);
				optionsMenu.findItem(R.id.action_cart).setVisible(true);
				break;
			case 3:
				optionsMenu.findItem(R.id.action_cart).setIcon(
						R.drawable.add_to_cart_three);
				optionsMenu.findItem(R.id.action_cart).setVisible(true);
				break;
			}
		}
		return count;
	}

	/**
	 * Inflates the menu and hides every item. refreshCartState then shows the cart icon if the
	 * cart holds 1 to 3 items; before this runs, refreshCartState cannot touch the menu because
	 * optionsMenu is null.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.invoice, menu);
		optionsMenu = menu;
		optionsMenu.findItem(R.id.action_edit).setVisible(false);
		optionsMenu.findItem(R.id.action_cal).setVisible(false);
		optionsMenu.findItem(R.id.action_save).setVisible(false);
		optionsMenu.findItem(R.id.action_cart).setVisible(false);
		optionsMenu.findItem(R.id.action_filter).setVisible(false);
		optionsMenu.findItem(R.id.action_search).setVisible(false);
		refreshCartState();
		return true;
	}

	/**
	 * Home goes through onBackPressed, so it closes the drawer or menu first. The cart item opens
	 * the cart screen; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			flag = true;
			break;
		case R.id.action_cart:
			startActivity(new Intent(this, CartActionEventActivity.class));
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Shows the "result" extra as a toast when a result comes back OK, and a cancel toast when it
	 * comes back cancelled; both toasts need a non-null intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String status = data.getStringExtra("result");
				Toast.makeText(TabActivity.this, "Success resp " + status,
						Toast.LENGTH_LONG).show();
			}
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			if (data != null) {
				Toast.makeText(TabActivity.this, "Transaction cancelled",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Back first closes an open drawer, then a showing menu, and only then finishes the screen, so
	 * it may take up to three presses to leave.
	 */
	@Override
	public void onBackPressed() {
		if(slidingDrawer.isOpened()){
			slidingDrawer.animateClose();
		} else if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		} else {
			finish();
		}
	}

	/**
	 * Stores the fetched bill for validateAmount and copies its inventory id. The profile must not
	 * be null; a null id becomes the text "null" through the string concatenation.
	 */
	public void selectBiller(UserProfile userProfile) {
		selectedBiller = userProfile;
		billInventoryId = "" + userProfile.getBillInventoryId();
	}

	/**
	 * Adds one item to the local cart and then opens the cart screen. It refuses when the cart
	 * already holds 3 or more items, and it refuses an item whose CRN and provider id match one
	 * already in the cart.
	 */
	public void addToCart(Customer recharge) {
		int count = refreshCartState();
		if (count < 3) {
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			int added = dbHelper.countCartItems(recharge.getCrn(), recharge.getServiceProviderId());
			if (added != 0) {
				Toast.makeText(context, AppConstants.MSG_ALREADY_IN_CART, Toast.LENGTH_LONG).show();
			} else {
				// For a logged-out user the first cart item defines the cart: its email is saved
				// as CART_ID and passed to the current page's email setter.
				if (!AppUtils.isLoggedIn(context)
						&& AppUtils.getCartId(context).equals("")) {
					AppUtils.putPrefString(context, "CART_ID",
							recharge.getEmailId());
					Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + R.id.pager + ":"
									+ pager.getCurrentItem());
					if (mFragment instanceof RechargeFragment2) {

						((RechargeFragment2) mFragment).setEmail(recharge.getEmailId());

					} else if (mFragment instanceof RechargeFragment) {
		
						((RechargeFragment) mFragment).setEmailId(recharge.getEmailId());
					} else if (mFragment instanceof RechargeFragment6) {
						
						((RechargeFragment6) mFragment).setEmailId(recharge
								.getEmailId());
					}else if (mFragment instanceof BillPaymentFragment) {
						
						((BillPaymentFragment) mFragment).setEmail(recharge
								.getEmailId());
					} else if (mFragment instanceof RechargeFragment5) {
						
						((RechargeFragment5) mFragment).setEmail(recharge
								.getEmailId());
					} else if (mFragment instanceof RechargeFormFragment) {
						
						((RechargeFormFragment) mFragment).fillEmail(recharge
								.getEmailId());
					}
				}
				// The item is saved before refreshCartState runs, so the cart icon already counts
				// it.
				dbHelper.saveCart(recharge);
				Toast.makeText(context, AppConstants.MSG_ADDED_TO_CART, Toast.LENGTH_SHORT)
				.show();
				refreshCartState();
				try {
					// Clears the number, operator, amount and date-of-birth fields of the visible
					// page but keeps its email. Any failure here is ignored, so the cart screen
					// still opens.
					Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + R.id.pager + ":"
									+ pager.getCurrentItem());
					EditText etMobNumber = (EditText) mFragment.getView()
							.findViewById(R.id.etMobNumber);
					EditText etOperator = (EditText) mFragment.getView()
							.findViewById(R.id.etOperator);
					EditText etAmount = (EditText) mFragment.getView()
							.findViewById(R.id.etAmount);
					EditText etEmailId = (EditText) mFragment.getView()
							.findViewById(R.id.etEmailId);
					EditText etDOB = (EditText) mFragment.getView()
							.findViewById(R.id.etDOB);
					if (etMobNumber != null)
						etMobNumber.setText("");
					if (etOperator != null)
						etOperator.setText("");
					if (etAmount != null)
						etAmount.setText("");
					if (etDOB != null)
						etDOB.setText("");
				} catch (Exception e) {

				}
				startActivity(new Intent(this, CartActionEventActivity.class));

			}

		} else {
			Toast.makeText(context, AppConstants.MSG_CART_FULL, AppConstants.CART_FULL_TOAST_DURATION).show();
		}
	}

	/**
	 * Switches the pager to the page for the given service id and fills its fields: 103 goes to
	 * page 2, 104 to 5, 105 to 4, 106 to 1, 201 to 3 and 202 to 0. The email field is only filled
	 * for logged-out users. Any other id switches nothing. Then the operator is picked in the shown
	 * page's menu as a tap picks it, which builds its fields, and the number goes into them (the
	 * first of them fetches the bill).
	 */
	public void prefillPaymentFields(String mobileNo, String operator,
			String amount, String email, String serviceId) {

		if (serviceId.equals("103")) {
			pager.setCurrentItem(2);
			// The page is looked up right after setCurrentItem, and getView is used directly, so
			// the target page must already have its view.
			Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":"
							+ pager.getCurrentItem());
			EditText etMobNumber = (EditText) mFragment.getView()
					.findViewById(R.id.etMobNumber);
			EditText etOperator = (EditText) mFragment.getView()
					.findViewById(R.id.etOperator);
			EditText etAmount = (EditText) mFragment.getView()
					.findViewById(R.id.etAmount);
			EditText etEmailId = (EditText) mFragment.getView()
					.findViewById(R.id.etEmailId);
			etOperator.setText(operator);
			etAmount.setText(amount);
			if (!AppUtils.isLoggedIn(context))
				etEmailId.setText(email);
		} else if (serviceId.equals("104")) { 
			pager.setCurrentItem(5);
			Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":"
							+ pager.getCurrentItem());
			EditText etMobNumber = (EditText) mFragment.getView()
					.findViewById(R.id.etMobNumber);
			EditText etOperator = (EditText) mFragment.getView()
					.findViewById(R.id.etOperator);
			EditText etAmount = (EditText) mFragment.getView()
					.findViewById(R.id.etAmount);
			EditText etEmailId = (EditText) mFragment.getView()
					.findViewById(R.id.etEmailId);
			etOperator.setText(operator);
			etAmount.setText(amount);
			if (!AppUtils.isLoggedIn(context))
				etEmailId.setText(email);
		} else if (serviceId.equals("105")) { 
			pager.setCurrentItem(4);
			Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":"
							+ pager.getCurrentItem());
			EditText etMobNumber = (EditText) mFragment.getView()
					.findViewById(R.id.etMobNumber);
			EditText etOperator = (EditText) mFragment.getView()
					.findViewById(R.id.etOperator);
			EditText etAmount = (EditText) mFragment.getView()
					.findViewById(R.id.etAmount);
			EditText etEmailId = (EditText) mFragment.getView()
					.findViewById(R.id.etEmailId);
			etOperator.setText(operator);
			etAmount.setText(amount);
			if (!AppUtils.isLoggedIn(context))
				etEmailId.setText(email);
		} else if (serviceId.equals("106")) {
			pager.setCurrentItem(1);
			Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":"
							+ pager.getCurrentItem());
			EditText etMobNumber = (EditText) mFragment.getView()
					.findViewById(R.id.etMobNumber);
			EditText etOperator = (EditText) mFragment.getView()
					.findViewById(R.id.etOperator);
			EditText etAmount = (EditText) mFragment.getView()
					.findViewById(R.id.etAmount);
			EditText etEmailId = (EditText) mFragment.getView()
					.findViewById(R.id.etEmailId);
			etOperator.setText(operator);
			etAmount.setText(amount);
			if (!AppUtils.isLoggedIn(context))
				etEmailId.setText(email);
		} else if (serviceId.equals("201")) { //Data Card
			pager.setCurrentItem(3);

			Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":"
							+ pager.getCurrentItem());
			EditText etMobNumber = (EditText) mFragment.getView()
					.findViewById(R.id.etMobNumber);
			EditText etOperator = (EditText) mFragment.getView()
					.findViewById(R.id.etOperator);
			EditText etAmount = (EditText) mFragment.getView()
					.findViewById(R.id.etAmount);
			EditText etEmailId = (EditText) mFragment.getView()
					.findViewById(R.id.etEmailId);
			etOperator.setText(operator);
			etAmount.setText(amount);
			if (!AppUtils.isLoggedIn(context))
				etEmailId.setText(email);
		} else if (serviceId.equals("202")) { //Mobile Post Paid
			pager.setCurrentItem(0);

			Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":"
							+ pager.getCurrentItem());
			EditText etMobNumber = (EditText) mFragment.getView()
					.findViewById(R.id.etMobNumber);
			EditText etOperator = (EditText) mFragment.getView()
					.findViewById(R.id.etOperator);
			EditText etAmount = (EditText) mFragment.getView()
					.findViewById(R.id.etAmount);
			EditText etEmailId = (EditText) mFragment.getView()
					.findViewById(R.id.etEmailId);
			etOperator.setText(operator);
			etAmount.setText(amount);
			if (!AppUtils.isLoggedIn(context))
				etEmailId.setText(email);
		}
		// Runs any pending fragment transactions so that the menu fragment and the newly shown
		// page are attached before they are looked up below.
		getSupportFragmentManager().executePendingTransactions();
		// Builds each menu row again through the adapter to read its title. Only a row whose title
		// equals the operator exactly is clicked, so a provider name that matches no row fills no
		// number fields.
		ListView menu = ((ListFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame)).getListView();
		for (int i = 0; i < menu.getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (operator.equals(((TextView) row.findViewById(R.id.row_title)).getText().toString())) {
				slidingMenu.showMenu();
				menu.performItemClick(row, i, i);
				LinearLayout fields = (LinearLayout) getSupportFragmentManager().findFragmentByTag("android:switcher:"
						+ R.id.pager + ":" + pager.getCurrentItem()).getView().findViewById(R.id.mDynamicLayout);
				// A full cart leaves no fields; a number of several fields was joined with "~" by Pay Now.
				String[] values = mobileNo.split("~");
				// Fills the fields in order and stops at whichever runs out first: "12345~A1"
				// fills the first two of three fields, and a single value fills only the first.
				// Each row must hold an EditText as its first child.
				for (int f = 0; f < fields.getChildCount() && f < values.length; f++)
					((EditText) ((LinearLayout) fields.getChildAt(f)).getChildAt(0)).setText(values[f]);
			}
		}
	}

	/**
	 * Reads the number, operator, amount and email views of the visible page on every click,
	 * including drawer-row clicks, so that page must have those four views. The trimmed texts are
	 * kept in the shared fields that the later steps and tasks use.
	 */
	@Override
	public void onClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment mFragment = fm.findFragmentByTag("android:switcher:"
				+ R.id.pager + ":" + pager.getCurrentItem());
		EditText etMobNumber = (EditText) mFragment.getView().findViewById(
				R.id.etMobNumber);
		EditText etOperator = (EditText) mFragment.getView().findViewById(
				R.id.etOperator);
		EditText etAmount = (EditText) mFragment.getView().findViewById(
				R.id.etAmount);
		EditText etEmailId = (EditText) mFragment.getView().findViewById(
				R.id.etEmailId);
		mobileNo = ((EditText) mFragment.getView().findViewById(
				R.id.etMobNumber)).getText().toString().trim();
		operator = ((EditText) mFragment.getView().findViewById(
				R.id.etOperator)).getText().toString().trim();
		amount = ((EditText) mFragment.getView().findViewById(R.id.etAmount))
				.getText().toString().trim();
		email = ((EditText) mFragment.getView().findViewById(R.id.etEmailId))
				.getText().toString().trim();
		switch (v.getId()) {
		// A drawer row refills the pages from its saved payment and then closes the drawer; it
		// does not validate anything or pay.
		case R.id.rech1:
			this.prefillPaymentFields(rechargeNumber1.getText().toString(),
					rechargeOperatorIcon1.getTag().toString(), rechargeAmount1
					.getText().toString(), rechargeBillerId1,
					rechargeServiceId1);
			slidingDrawer.animateClose();
			break;
		case R.id.rech2:
			this.prefillPaymentFields(rechargeNumber2.getText().toString(),
					rechargeOperatorIcon2.getTag().toString(), rechargeAmount2
					.getText().toString(), rechargeBillerId2,
					rechargeServiceId2);
			slidingDrawer.animateClose();
			break;
		case R.id.rech3:
			this.prefillPaymentFields(rechargeNumber3.getText().toString(),
					rechargeOperatorIcon3.getTag().toString(), rechargeAmount3
					.getText().toString(), rechargeBillerId3,
					rechargeServiceId3);
			slidingDrawer.animateClose();
			break;
		// Each Pay Now branch checks the page type: RechargeFragment2 uses service 106,
		// BillPaymentFragment 202, RechargeFragment5 201, RechargeFragment 105, RechargeFragment6
		// 103, RechargeFormFragment 104, and GiftCardFragment 302. A page of any other type does
		// nothing.
		case R.id.btnPayNowLayout:
			actionType = 1;
			if(mFragment instanceof RechargeFragment2){ 
				if(OperatorListFragment.billerSelected){
					// In biller mode the amount becomes "1" and validateOperatorFields skips its
					// amount check. That "1" goes into a cart item if the cart already has items.
					amount = "1";
				}
				if (validateOperatorFields(etOperator, etAmount, etEmailId, OperatorListFragment.billerSelected)) {
					// Every dynamic field of the page must match its regex before anything is
					// resolved or sent; matchesPatterns marks the first field that does not.
					if(matchesPatterns(OperatorListFragment.inputFields, OperatorListFragment.fieldValues)){
						final DatabaseHelper dbHelper = new DatabaseHelper(context);
						serviceId = "106";
						TextView mCircles = (TextView) mFragment.getView().findViewById(R.id.mCircles);
						mCircles.getText().toString();
						providerName = operator;
						Log.d("Dortalio", "spId Biller nme" + providerName);
						// A visible circle label means the page selected a circle: that id becomes
						// the provider id, and its description replaces the operator. Otherwise
						// the provider id is looked up from the operator name and service 106.
						if(mCircles.getVisibility() == View.VISIBLE){
							billerCode = OperatorListFragment.selectedOperatorCode;
							resolvedOperator = dbHelper.getServiceProviderDescription(billerCode);
							operator = resolvedOperator;
						} else{
							billerCode = dbHelper.getServiceProviderId(operator,
									serviceId);
						}
						if (billerCode.length() > 0) {
							// With an empty cart the payment goes straight on. With 1 or 2 items
							// it becomes another cart item, and with 3 the cart-full toast shows.
							final int count = refreshCartState();
							if (count == 0) {
								
								String orderFields = "";
								// Joins the dynamic fields with "~": fields "12345" and "A1" give
								// "12345~A1". This text is the mobileNo of the pay intent and the
								// Auth1 source for saving a biller.
								for(int j=0;j<OperatorListFragment.inputFields.length;j++){
									if(j==0){
										orderFields = OperatorListFragment.inputFields[j].getText().toString();
									}
									else{
										orderFields+="~"+OperatorListFragment.inputFields[j].getText().toString();
									}
								}
								String areas = orderFields;
								
								if(OperatorListFragment.billerSelected){
									// Turns "12345~A1" into "12345$A1". The "$" is escaped because
									// replaceAll treats a bare "$" in the replacement as a group
									// reference.
									serviceAuth = areas.replaceAll("~", "\\$");
									providerCode = OperatorListFragment.selectedOperatorName;
									if(mCircles.getVisibility() == View.VISIBLE)
										circleId = OperatorListFragment.selectedOperatorCode;
									else
										circleId = "0";
									// A logged-in user saves the biller at once. A logged-out user
									// first runs CheckBillTask with email, joined fields and
									// provider id, and that task decides between an alert and the
									// login dialog.
									if (AppUtils.isLoggedIn(context))
										new AddBillerTask().execute();
									else {
										if (AppUtils.isNetworkAvailableWithToast(context)) {
											String[] input = {email.toString(),areas, billerCode};
											new CheckBillTask().execute(input);
										
										}
									}
								}else{
									// Logs an analytics event with operator, amount and email
									// before the pay screen opens.
									Map<String,String> params=new HashMap<String,String>();
									params.put("Operator", operator);
									params.put("Amount", amount);
									params.put("Email Id", email);
									com.flurry.android.FlurryAgent.logEvent("Pay Bills - Landline - Pay Now", params);
									// The pay screen gets the joined fields as mobileNo and the
									// page's selected product code as operator. finish then closes
									// this screen, so back from the pay screen does not return
									// here.
									Intent intent = new Intent(this,PayActivity.class);
									intent.putExtra("type", "recharge");
									intent.putExtra("mobileNo", areas);
									intent.putExtra("amount", amount);
									intent.putExtra("email", email);
									intent.putExtra("operator", OperatorListFragment.selectedProductCode);
									intent.putExtra("serviceid", serviceId);
									intent.putExtra("Ref4", "");
									intent.putExtra("serviceproviderid", billerCode);
									intent.putExtra("billInventoryId", billInventoryId);
									if(isLoggedIn)
										intent.putExtra("IsLoginInMobile","Y");
									else	
										intent.putExtra("IsLoginInMobile","N");
									intent.putExtra("fromTabAct", true);
									startActivity(intent);
									finish();
								}


							} else {
								// count is 1 or 2 here. addToCart counts the cart again and
								// rejects duplicates by CRN and provider id.
								if (count < 3) {
									Customer recharge = new Customer();
									recharge.setRef1(mobileNo);
									recharge.setServiceProviderName(operator);
									recharge.setServiceId(serviceId);
									recharge.setServiceProviderId(billerCode);
									recharge.setEmailId(email);
									recharge.setAmount(amount);
									recharge.setCrn(mobileNo);
									recharge.setBillInventoryId(billInventoryId);
									if(isLoggedIn)
										recharge.setIsLoggedIn("Y");
									else	
										recharge.setIsLoggedIn("N");
									addToCart(recharge);
								} else {
									Toast.makeText(context, AppConstants.MSG_CART_FULL,
											AppConstants.CART_FULL_TOAST_DURATION).show();
								}

							}

						} else {
							AppUtils.showAlert(TabActivity.this,
									"Sorry Could not get Biller details.",
									"Error", true);
						}
					}
				}
			}
			else if(mFragment instanceof BillPaymentFragment){ 
				// Same flow as the RechargeFragment2 branch, for service 202, using the field
				// arrays and selections of MobileBillFragment.
				if(MobileBillFragment.isBiller){
					amount = "1";
				}
				if (validateOperatorFields(etOperator, etAmount, etEmailId, MobileBillFragment.isBiller)) {
					if(matchesPatterns(MobileBillFragment.inputs, MobileBillFragment.regexValues)){
						final DatabaseHelper dbHelper = new DatabaseHelper(context);
						serviceId = "202";
						TextView mCircles = (TextView) mFragment.getView().findViewById(R.id.mCircles);
						mCircles.getText().toString();
						providerName = operator;
						Log.d("Dortalio", "spId Biller nme" + providerName);
						if(mCircles.getVisibility() == View.VISIBLE){
							billerCode = MobileBillFragment.selectedCircle;
							resolvedOperator = dbHelper.getServiceProviderDescription(billerCode);
							operator = resolvedOperator;
						}else{
							billerCode = dbHelper.getServiceProviderId(operator, serviceId);
						}
						if (billerCode.length() > 0) {
							final int count = refreshCartState();
							if (count == 0) {
								
								String orderFields = "";
								for(int j=0;j<MobileBillFragment.inputs.length;j++){
									if(j==0){
										orderFields = MobileBillFragment.inputs[j].getText().toString();
									}
									else{
										orderFields+="~"+MobileBillFragment.inputs[j].getText().toString();
									}
								}
								String areas = orderFields;
								if(MobileBillFragment.isBiller){
									serviceAuth = areas.replaceAll("~", "\\$");
									providerCode = MobileBillFragment.selectedBiller;
									if(mCircles.getVisibility() == View.VISIBLE)
										circleId = MobileBillFragment.selectedCircle;
									else
										circleId = "0";
									if (AppUtils.isLoggedIn(context))
										new AddBillerTask().execute();
									else {
										if (AppUtils.isNetworkAvailableWithToast(context)) {
											String[] input = {email.toString(),areas, billerCode};
											new CheckBillTask().execute(input);
											
										}
									}
								}else{
									Map<String,String> params=new HashMap<String,String>();
									params.put("Operator", operator);
									params.put("Amount", amount);
									params.put("Email Id", email);
									com.flurry.android.FlurryAgent.logEvent("Pay Bills - Mobile - Pay Now", params);
									Intent intent = new Intent(this,PayActivity.class);
									intent.putExtra("type", "recharge");
									intent.putExtra("mobileNo", areas);
									intent.putExtra("amount", amount);
									intent.putExtra("email", email);
									intent.putExtra("operator", MobileBillFragment.selectedRegex);
									intent.putExtra("serviceid", serviceId);
									intent.putExtra("Ref4", "");
									intent.putExtra("serviceproviderid", billerCode);
									intent.putExtra("billInventoryId", billInventoryId);
									if(isLoggedIn)
										intent.putExtra("IsLoginInMobile","Y");
									else	
										intent.putExtra("IsLoginInMobile","N");
									intent.putExtra("fromTabAct", true);
									startActivity(intent);
									finish();
								}


							} else {
								if (count < 3) {
									Customer recharge = new Customer();
									recharge.setRef1(mobileNo);
									recharge.setServiceProviderName(operator);
									recharge.setServiceId(serviceId);
									recharge.setServiceProviderId(billerCode);
									recharge.setEmailId(email);
									recharge.setAmount(amount);
									recharge.setCrn(mobileNo);
									recharge.setBillInventoryId(billInventoryId);
									if(isLoggedIn)
										recharge.setIsLoggedIn("Y");
									else	
										recharge.setIsLoggedIn("N");
									addToCart(recharge);
								} else {
									Toast.makeText(context, AppConstants.MSG_CART_FULL,
											AppConstants.CART_FULL_TOAST_DURATION).show();
								}

							}

						} else {
							AppUtils.showAlert(TabActivity.this,
									"Sorry Could not get Biller details.",
									"Error", true);
						}
					}
				}
			}
			else if(mFragment instanceof RechargeFragment5){ 
				// Same flow for service 201, using BillerListFragment's values. Unlike the other
				// pay intents built in onClick, this one carries no fromTabAct extra.
				if(BillerListFragment.isBillerType){
					amount = "1";
				}
				if (validateOperatorFields(etOperator, etAmount, etEmailId, BillerListFragment.isBillerType)) {
					if(matchesPatterns(BillerListFragment.editTexts, BillerListFragment.rowConditions)){
						serviceId = "201";
						final DatabaseHelper dbHelper = new DatabaseHelper(context);
						TextView mCircles = (TextView) mFragment.getView().findViewById(R.id.mCircles);
						mCircles.getText().toString();
						providerName = operator;
						Log.d("Dortalio", "spId Biller nme" + providerName);
						if(mCircles.getVisibility() == View.VISIBLE){

							billerCode = BillerListFragment.selectedCircle;
							resolvedOperator = dbHelper.getServiceProviderDescription(billerCode);
							operator = resolvedOperator;
						}else{
							billerCode = dbHelper.getServiceProviderId(operator, serviceId);
						}
						if (billerCode.length() > 0) {
							final int count = refreshCartState();
							if (count == 0) {
								
								String orderFields = "";
								for(int j=0;j<BillerListFragment.editTexts.length;j++){
									if(j==0){
										orderFields = BillerListFragment.editTexts[j].getText().toString();
									}
									else{
										orderFields+="~"+BillerListFragment.editTexts[j].getText().toString();
									}
								}
								String areas = orderFields;
								if(BillerListFragment.isBillerType){
									serviceAuth = areas.replaceAll("~", "\\$");
									providerCode = BillerListFragment.selectedBiller;
									if(mCircles.getVisibility() == View.VISIBLE)
										circleId = BillerListFragment.selectedCircle;
									else
										circleId = "0";
									if (AppUtils.isLoggedIn(context))
										new AddBillerTask().execute();
									else {
										if (AppUtils.isNetworkAvailableWithToast(context)) {
											String[] input = {email.toString(),areas, billerCode};
											new CheckBillTask().execute(input);

										}
									}
								}else{
									Map<String,String> params=new HashMap<String,String>();
									params.put("Operator", operator);
									params.put("Amount", amount);
									params.put("Email Id", email);
									com.flurry.android.FlurryAgent.logEvent("Pay Bills - Data Card - Pay Now", params);
									Intent intent = new Intent(this,PayActivity.class);
									intent.putExtra("type", "recharge");
									intent.putExtra("mobileNo", areas);
									intent.putExtra("amount", amount);
									intent.putExtra("email", email);
									intent.putExtra("operator", BillerListFragment.selectedBillerInfo);
									intent.putExtra("serviceid", serviceId);
									intent.putExtra("Ref4", "");
									intent.putExtra("serviceproviderid", billerCode);
									intent.putExtra("billInventoryId", billInventoryId);
									if(isLoggedIn)
										intent.putExtra("IsLoginInMobile","Y");
									else	
										intent.putExtra("IsLoginInMobile","N");
									startActivity(intent);
									finish();
								}


							} else {
								if (count < 3) {
									Customer recharge = new Customer();
									recharge.setRef1(mobileNo);
									recharge.setServiceProviderName(operator);
									recharge.setServiceId(serviceId);
									recharge.setServiceProviderId(billerCode);
									recharge.setEmailId(email);
									recharge.setAmount(amount);
									recharge.setCrn(mobileNo);
									recharge.setBillInventoryId(billInventoryId);
									if(isLoggedIn)
										recharge.setIsLoggedIn("Y");
									else	
										recharge.setIsLoggedIn("N");
									addToCart(recharge);
								} else {
									Toast.makeText(context, AppConstants.MSG_CART_FULL,
											AppConstants.CART_FULL_TOAST_DURATION).show();
								}

							}

						} else {
							AppUtils.showAlert(TabActivity.this,
									"Sorry Could not get Biller details.",
									"Error", true);
						}
					}
				}
			}
			else if(mFragment instanceof RechargeFragment){ 
				// Same checks for service 105 using RechargeFragment4's values, but there is no
				// cart branch: a non-biller payment opens the pay screen even when the cart
				// already holds items.
				if(RechargeFragment4.billerMode){
					amount = "1";
				}
				if (validateOperatorFields(etOperator, etAmount, etEmailId, RechargeFragment4.billerMode)) {
					if(matchesPatterns(RechargeFragment4.inputFields, RechargeFragment4.options)){
						serviceId = "105";
						final DatabaseHelper dbHelper = new DatabaseHelper(context);
						TextView mCircles = (TextView) mFragment.getView().findViewById(R.id.mCircles);
						mCircles.getText().toString();
						providerName = operator;
						Log.d("Dortalio", "spId Biller nme" + providerName);
						if(mCircles.getVisibility() == View.VISIBLE){
							billerCode = RechargeFragment4.selectedCircle;
							resolvedOperator = dbHelper.getServiceProviderDescription(billerCode);
							operator = resolvedOperator;
						}
						else
							billerCode = dbHelper.getServiceProviderId(operator, serviceId);
						if (billerCode.length() > 0) {
							EditText etDOB = (EditText) mFragment.getView()
									.findViewById(R.id.etDOB);
							String dob = "";
							dob = "" + ((etDOB.getText().toString().trim()!=null)?etDOB.getText().toString().trim():"");
							String orderFields = "";
							for(int j=0;j<RechargeFragment4.inputFields.length;j++){
									if(j==0){
										orderFields = RechargeFragment4.inputFields[j].getText().toString();
									}
									else{
										orderFields+="~"+RechargeFragment4.inputFields[j].getText().toString();
									}
							}
							String areas = orderFields;
							if(RechargeFragment4.billerMode){
								serviceAuth = areas.replaceAll("~", "\\$");
								providerCode = RechargeFragment4.selectedName;
								if(mCircles.getVisibility() == View.VISIBLE)
									circleId = RechargeFragment4.selectedCircle;
								else
									circleId = "0";
								if (AppUtils.isLoggedIn(context))
									new AddBillerTask().execute();
								else {
									if (AppUtils.isNetworkAvailableWithToast(context)) {
										String[] input = {email.toString(),areas, billerCode};
										new CheckBillTask().execute(input);
										
									}
								}
							}else{
								Map<String,String> params=new HashMap<String,String>();
								params.put("Operator", operator);
								params.put("Amount", amount);
								params.put("Email Id", email);
								com.flurry.android.FlurryAgent.logEvent("Pay Bills - Gas - Pay Now", params);
								Intent intent = new Intent(this,PayActivity.class);
								intent.putExtra("type", "recharge");
								intent.putExtra("mobileNo", areas);
								intent.putExtra("amount", amount);
								intent.putExtra("email", email);
								intent.putExtra("operator", RechargeFragment4.selectedPlanCode);
								intent.putExtra("serviceid", serviceId);
								intent.putExtra("Ref4", "");
								intent.putExtra("serviceproviderid", billerCode);
								intent.putExtra("billInventoryId", billInventoryId);
								if(isLoggedIn)
									intent.putExtra("IsLoginInMobile","Y");
								else	
									intent.putExtra("IsLoginInMobile","N");
								intent.putExtra("fromTabAct", true);
								startActivity(intent);
								finish();
							}

						} else {
							AppUtils.showAlert(TabActivity.this,
									"Sorry Could not get Biller details.",
									"Error", true);
						}
					}
				}
			}
			
			else if(mFragment instanceof RechargeFragment6){ 
				// Same flow as the 105 branch, for service 103, using BillerFragment's values;
				// again there is no cart branch.
				if(BillerFragment.proceedToAddBiller){
					amount = "1";
				}
				if (validateOperatorFields(etOperator, etAmount, etEmailId, BillerFragment.proceedToAddBiller)) {
					if(matchesPatterns(BillerFragment.dynamicEditTexts, BillerFragment.regexValues)){
						serviceId = "103";
						final DatabaseHelper dbHelper = new DatabaseHelper(context);
						TextView mCircles = (TextView) mFragment.getView().findViewById(R.id.mCircles);
						mCircles.getText().toString();
						providerName = operator;
						Log.d("Dortalio", "spId Biller nme" + providerName);
						if(mCircles.getVisibility() == View.VISIBLE){
							billerCode = BillerFragment.selectedCircleId;
							resolvedOperator = dbHelper.getServiceProviderDescription(billerCode);
							operator = resolvedOperator;
						}
						else
							billerCode = dbHelper.getServiceProviderId(operator, serviceId);
						if (billerCode.length() > 0) {
							EditText etDOB = (EditText) mFragment.getView()
									.findViewById(R.id.etDOB);
							String dob = "";
							dob = "" + ((etDOB.getText().toString().trim()!=null)?etDOB.getText().toString().trim():"");
							String orderFields = "";
							for(int j=0;j<BillerFragment.dynamicEditTexts.length;j++){
								if(j==0){
									orderFields = BillerFragment.dynamicEditTexts[j].getText().toString();
								}
								else{
									orderFields+="~"+BillerFragment.dynamicEditTexts[j].getText().toString();
								}
							}
							String areas = orderFields;
							if(BillerFragment.proceedToAddBiller){
								serviceAuth = areas.replaceAll("~", "\\$");
								providerCode = BillerFragment.selectedBillerId;
								if(mCircles.getVisibility() == View.VISIBLE)
									circleId = BillerFragment.selectedCircleId;
								else
									circleId = "0";
								if (AppUtils.isLoggedIn(context))
									new AddBillerTask().execute();
								else {
									if (AppUtils.isNetworkAvailableWithToast(context)) {
										String[] input = {email.toString(),areas, billerCode};
										new CheckBillTask().execute(input);

									}
								}
							}else{	
								Map<String,String> params=new HashMap<String,String>();
								params.put("Operator", operator);
								params.put("Amount", amount);
								params.put("Email Id", email);
								com.flurry.android.FlurryAgent.logEvent("Pay Bills - Electricity - Pay Now", params);
								Intent intent = new Intent(this,PayActivity.class);
								intent.putExtra("type", "recharge");
								intent.putExtra("mobileNo", areas);
								intent.putExtra("amount", amount);
								intent.putExtra("email", email);
								intent.putExtra("operator", BillerFragment.selectedBillerCode);
								intent.putExtra("serviceid", serviceId);
								intent.putExtra("Ref4", "");
								intent.putExtra("serviceproviderid", billerCode);
								intent.putExtra("billInventoryId", billInventoryId);
								if(isLoggedIn)
									intent.putExtra("IsLoginInMobile","Y");
								else	
									intent.putExtra("IsLoginInMobile","N");
								intent.putExtra("fromTabAct", true);
								startActivity(intent);
								finish();
							}
						

						} else {
							AppUtils.showAlert(TabActivity.this,
									"Sorry Could not get Biller details.",
									"Error", true);
						}
					}
				}
			}
			else if(mFragment instanceof RechargeFormFragment){ 
				// Same flow as the 105 branch, for service 104, using BillerListFragment2's
				// values, with no cart branch.
				if(BillerListFragment2.billerMode){
					amount = "1";
				}
				if (validateOperatorFields(etOperator, etAmount, etEmailId, BillerListFragment2.billerMode)) {
					if(matchesPatterns(BillerListFragment2.editTexts, BillerListFragment2.values)){
						serviceId = "104";
						final DatabaseHelper dbHelper = new DatabaseHelper(context);
						TextView mCircles = (TextView) mFragment.getView().findViewById(R.id.mCircles);
						mCircles.getText().toString();
						providerName = operator;
						if(mCircles.getVisibility() == View.VISIBLE){
							billerCode = BillerListFragment2.selectedCircleId;
							resolvedOperator = dbHelper.getServiceProviderDescription(billerCode);
							operator = resolvedOperator;
						}
						else
							billerCode = dbHelper.getServiceProviderId(operator, serviceId);
						if (billerCode.length() > 0) {
							EditText etDOB = (EditText) mFragment.getView()
									.findViewById(R.id.etDOB);
							String dob = "";
							dob = "" + ((etDOB.getText().toString().trim()!=null)?etDOB.getText().toString().trim():"");
							String orderFields = "";
							for(int j=0;j<BillerListFragment2.editTexts.length;j++){
								if(j==0){
									orderFields = BillerListFragment2.editTexts[j].getText().toString();
								}
								else{
									orderFields+="~"+BillerListFragment2.editTexts[j].getText().toString();
								}
							}
							String areas = orderFields;
							if(BillerListFragment2.billerMode){
								serviceAuth = areas.replaceAll("~", "\\$");
								providerCode = BillerListFragment2.selectedOperatorId;
								if(mCircles.getVisibility() == View.VISIBLE)
									circleId = BillerListFragment2.selectedCircleId;
								else
									circleId = "0";
								if (AppUtils.isLoggedIn(context))
									new AddBillerTask().execute();
								else {
									if (AppUtils.isNetworkAvailableWithToast(context)) {
										String[] input = {email.toString(),areas, billerCode};
										new CheckBillTask().execute(input);
									}
								}
							}else{	
								Map<String,String> params=new HashMap<String,String>();
								params.put("Operator", operator);
								params.put("Amount", amount);
								params.put("Email Id", email);
								com.flurry.android.FlurryAgent.logEvent("Pay Bills - Insurance - Pay Now", params);
								Intent intent = new Intent(this,PayActivity.class);
								intent.putExtra("type", "recharge");
								intent.putExtra("mobileNo", areas);
								intent.putExtra("amount", amount);
								intent.putExtra("email", email);
								intent.putExtra("operator", BillerListFragment2.selectedPlanCode);
								intent.putExtra("serviceid", serviceId);
								intent.putExtra("Ref4", "");
								intent.putExtra("serviceproviderid", billerCode);
								intent.putExtra("billInventoryId", billInventoryId);
								if(isLoggedIn)
									intent.putExtra("IsLoginInMobile","Y");
								else	
									intent.putExtra("IsLoginInMobile","N");
								intent.putExtra("fromTabAct", true);
								startActivity(intent);
								finish();
							}

						} else {
							AppUtils.showAlert(TabActivity.this,
									"Sorry Could not get Biller details.",
									"Error", true);
						}
					}
				}
			}

			else if(mFragment instanceof GiftCardFragment){ 
				// Service 302 pages never save a biller or use the cart: after validation they go
				// straight to the pay screen with the scheme's selected code as operator.
				if (validateOperatorFields(etOperator, etAmount, etEmailId,SchemeFragment.selected)) {
					if(matchesPatterns(SchemeFragment.editTexts,SchemeFragment.values)){
						if(SchemeFragment.schemesLabel.getVisibility()==View.VISIBLE){
							// While the scheme label still shows its "Select Scheme" prompt, the
							// user gets a toast and nothing is sent.
							if(SchemeFragment.schemesLabel.getText().toString().equalsIgnoreCase("Select Scheme")){
								 Toast.makeText(context, "Please select a Scheme Type", Toast.LENGTH_SHORT).show();
							}else{
								 String rech = "";
								 // The joined fields, service id and provider id are set only when
								 // a scheme name is selected. Otherwise the intent carries an
								 // empty mobileNo and whatever serviceId and billerCode an earlier
								 // click left.
								 if (SchemeFragment.selectedName.length() > 0) {
										serviceId = "302";
										billerCode = SchemeFragment.selectedName;
										for(int j=0;j<SchemeFragment.editTexts.length;j++){
											if(j==0){
												rech = SchemeFragment.editTexts[j].getText().toString();
											}
											else{
												// A field hinted "Contribution Scheme" sends the
												// chosen scheme label rather than its own text, e.g.
												// "123~Plan B~X" when the second field has that
												// hint.
												if(SchemeFragment.editTexts[j].getHint().toString().equalsIgnoreCase("Contribution Scheme")){
													rech+="~"+SchemeFragment.schemesLabel.getText().toString();
												}else{
													rech += "~" + SchemeFragment.editTexts[j].getText().toString();
												}
											}
										}
									}
									Map<String,String> params=new HashMap<String,String>();
									params.put("Operator", SchemeFragment.selectedCode);
									params.put("Amount", amount);
									params.put("Email Id", email);
									com.flurry.android.FlurryAgent.logEvent("Pay Bills - Others - Pay Now", params);
									Intent intent = new Intent(this, PayActivity.class);
									intent.putExtra("type", "recharge");
									intent.putExtra("mobileNo", rech);
									intent.putExtra("amount", amount);
									intent.putExtra("email", email);
									intent.putExtra("operator", SchemeFragment.selectedCode);
									intent.putExtra("serviceid", serviceId);
									intent.putExtra("Ref4", "");
									intent.putExtra("serviceproviderid", billerCode);
									intent.putExtra("billInventoryId", billInventoryId);
									if(isLoggedIn)
										intent.putExtra("IsLoginInMobile","Y");
									else	
										intent.putExtra("IsLoginInMobile","N");
									intent.putExtra("fromTabAct", true);
									startActivity(intent);
									finish();
							}
						}else{
							// Same joining and pay intent as above, used when the page shows no
							// scheme label.
							String rech = "";
							 if (SchemeFragment.selectedName.length() > 0) {
									serviceId = "302";
									billerCode = SchemeFragment.selectedName;
									for(int j=0;j<SchemeFragment.editTexts.length;j++){
										if(j==0){
											rech = SchemeFragment.editTexts[j].getText().toString();
										}
										else{
											if(SchemeFragment.editTexts[j].getHint().toString().equalsIgnoreCase("Contribution Scheme")){
												rech+="~"+SchemeFragment.schemesLabel.getText().toString();
											}else{
												rech += "~" + SchemeFragment.editTexts[j].getText().toString();
											}
										}
									}
								}
								Map<String,String> params=new HashMap<String,String>();
								params.put("Operator", SchemeFragment.selectedCode);
								params.put("Amount", amount);
								params.put("Email Id", email);
								com.flurry.android.FlurryAgent.logEvent("Pay Bills - Others - Pay Now", params);
								Intent intent = new Intent(this, PayActivity.class);
								intent.putExtra("type", "recharge");
								intent.putExtra("mobileNo", rech);
								intent.putExtra("amount", amount);
								intent.putExtra("email", email);
								intent.putExtra("operator", SchemeFragment.selectedCode);
								intent.putExtra("serviceid", serviceId);
								intent.putExtra("Ref4", "");
								intent.putExtra("serviceproviderid", billerCode);
								intent.putExtra("billInventoryId", billInventoryId);
								if(isLoggedIn)
									intent.putExtra("IsLoginInMobile","Y");
								else	
									intent.putExtra("IsLoginInMobile","N");
								intent.putExtra("fromTabAct", true);
								startActivity(intent);
								finish();
						}
					}
				}
				}
			break;
		// Add to Cart branches on the same page types. 106, 201 and 202 add an item only once a
		// bill inventory id exists, while 105, 103 and 104 fetch the bill first and let
		// BillDetailsTask add the item.
		case R.id.btnAddCartLayout:
			actionType = 2;
			if (mFragment instanceof RechargeFragment2) {
				// For 106 every dynamic field must be flagged enabled, the email valid, the amount
				// positive, and the operator something other than the "select operator"
				// placeholder in any letter case.
				if( allTrue(OperatorListFragment.fieldEnabled)
						&& AppUtils.isValidEmail(email) && AppUtils.isPositiveNumber(amount) && !operator.equalsIgnoreCase("select operator")){
					final DatabaseHelper dbHelper = new DatabaseHelper(context);
					serviceId = "106";
					TextView mCircles = (TextView) mFragment.getView().findViewById(R.id.mCircles);
					mCircles.getText().toString();
					if(mCircles.getVisibility() == View.VISIBLE){
						billerCode = OperatorListFragment.selectedOperatorCode;
						resolvedOperator = dbHelper.getServiceProviderDescription(billerCode);
						operator = resolvedOperator;
					}
					
					else
						billerCode = dbHelper.getServiceProviderId(operator,
								serviceId);
					// The bill inventory id comes from an earlier bill fetch through selectBiller;
					// without it the item is not added and the error alert shows.
					if (billerCode.length() > 0 && billInventoryId.length() > 0) {
						
							Customer recharge = new Customer();
							recharge.setRef1(mobileNo);
							recharge.setServiceProviderName(operator);
							recharge.setServiceId(serviceId);
							recharge.setServiceProviderId(billerCode);
							recharge.setEmailId(email);
							recharge.setAmount(amount);
							recharge.setCrn(mobileNo);
							recharge.setBillInventoryId(billInventoryId);
							if(isLoggedIn)
								recharge.setIsLoggedIn("Y");
							else	
								recharge.setIsLoggedIn("N");
							addToCart(recharge);

					} else {
						AppUtils.showAlert(TabActivity.this,
								"Sorry Could not get Biller details.",
								"Error", true);
					}
				}

			} else if (mFragment instanceof BillPaymentFragment) {
				// Add Button for Bill Payment
				if (validateFields(etMobNumber, etOperator, etAmount,
						etEmailId, 202)) {
					// For 202 the provider id always comes from the operator name; a selected
					// circle is not consulted here.
					DatabaseHelper dbHelper = new DatabaseHelper(this);
					serviceId = "202";
					String resolvedId = dbHelper.getServiceProviderId(operator,
							serviceId);
					if (resolvedId.length() > 0 && billInventoryId.length()>0) {
						Customer recharge = new Customer();
						recharge.setRef1(mobileNo);
						recharge.setServiceProviderName(operator);
						recharge.setServiceId(serviceId);
						recharge.setServiceProviderId(resolvedId);
						recharge.setEmailId(email);
						recharge.setAmount(amount);
						recharge.setCrn(mobileNo);
						recharge.setBillInventoryId(billInventoryId);
						if(isLoggedIn)
							recharge.setIsLoggedIn("Y");
						else	
							recharge.setIsLoggedIn("N");
						addToCart(recharge);

					} else {
						AppUtils.showAlert(TabActivity.this,
								"Sorry Could not get Biller details", "Error",
								true);
					}
				}
			} else if (mFragment instanceof RechargeFragment5) {
				// add cart for DataCard
				if (validateFields(etMobNumber, etOperator, etAmount,
						etEmailId, 201)) {
					DatabaseHelper dbHelper = new DatabaseHelper(this);
					serviceId = "201";
					String resolvedId = dbHelper.getServiceProviderId(operator,
							serviceId);
					if (resolvedId.length() > 0 && billInventoryId.length()>0) {
						Customer recharge = new Customer();
						recharge.setRef1(mobileNo);
						recharge.setServiceProviderName(operator);
						recharge.setServiceId(serviceId);
						recharge.setServiceProviderId(resolvedId);
						recharge.setEmailId(email);
						recharge.setAmount(amount);
						recharge.setCrn(mobileNo);
						recharge.setBillInventoryId(billInventoryId);
						if(isLoggedIn)
							recharge.setIsLoggedIn("Y");
						else	
							recharge.setIsLoggedIn("N");
						addToCart(recharge);

					} else {
						AppUtils.showAlert(TabActivity.this,
								"Sorry Could not get Biller details.",
								"Error", true);
					}
				}
			} else if (mFragment instanceof RechargeFragment) {
				// For 105 the item is not built here: the bill is fetched with the trimmed
				// date-of-birth text, and because actionType is 2, BillDetailsTask adds the item
				// once the bill arrives.
				if (validateFields(etMobNumber, etOperator, etAmount, etEmailId, 105)) {
					final DatabaseHelper dbHelper = new DatabaseHelper(this);
					serviceId = "105";
					String resolvedId = billerCode = dbHelper.getServiceProviderId(operator,
							serviceId);
					if (resolvedId.length() > 0) {
						EditText etDOB = (EditText) mFragment.getView()
								.findViewById(R.id.etDOB);
						String dob = "";
						dob = "" + ((etDOB.getText().toString().trim()!=null)?etDOB.getText().toString().trim():"");
						fetchBillDetails(mobileNo, resolvedId, serviceId, dob);
					} else {
						AppUtils.showAlert(TabActivity.this,
								"Sorry Could not get Biller details.",
								"Error", true);
					}
				}

			}
			else if (mFragment instanceof RechargeFragment6) {
				// Same fetch-then-add flow as 105, for service 103.
				if (validateFields(etMobNumber, etOperator, etAmount,
						etEmailId, 103)) {
					final DatabaseHelper dbHelper = new DatabaseHelper(this);
					serviceId = "103";
					String resolvedId = billerCode = dbHelper.getServiceProviderId(operator,
							serviceId);
					if (resolvedId.length() > 0) {
						EditText etDOB = (EditText) mFragment.getView()
								.findViewById(R.id.etDOB);
						String dob = "";
						dob = "" + ((etDOB.getText().toString().trim()!=null)?etDOB.getText().toString().trim():"");
						fetchBillDetails(mobileNo, resolvedId, serviceId, dob);
					} else {
						AppUtils.showAlert(TabActivity.this,
								"Sorry Could not get Biller details.",
								"Error", true);
					}
				}

			}
			else if (mFragment instanceof RechargeFormFragment) {
				// Same fetch-then-add flow as 105, for service 104.
				if (validateFields(etMobNumber, etOperator, etAmount,
						etEmailId, 104)) {
					final DatabaseHelper dbHelper = new DatabaseHelper(this);
					serviceId = "104";
					String resolvedId = billerCode = dbHelper.getServiceProviderId(operator,
							serviceId);
					if (resolvedId.length() > 0) {
						EditText etDOB = (EditText) mFragment.getView()
								.findViewById(R.id.etDOB);
						String dob = "";
						dob = "" + ((etDOB.getText().toString().trim()!=null)?etDOB.getText().toString().trim():"");
						fetchBillDetails(mobileNo, resolvedId, serviceId, dob);
					} else {
						AppUtils.showAlert(TabActivity.this,
								"Sorry Could not get Biller details.",
								"Error", true);
					}
					
				}
			}

			break;
		}
	}

	/**
	 * Puts the product's name under RequestHeader.Code and the other five values under
	 * RequestBody, as mapped in fetchBillDetails. An exception leaves whatever was already put in,
	 * and the key order of the output is not fixed.
	 */
	public String buildBillRequest(Product product) {

		JSONObject bodyObj = new JSONObject();
		try {
			JSONObject headerObj = new JSONObject();
			headerObj.put("Code", product.getName());
			JSONObject data = new JSONObject();
			data.put("BillerId", product.getCode());
			data.put("CRN", product.getPrice());
			data.put("DateOfBirth", product.getQuantity());
			data.put("ServiceId", product.getUnit());
			data.put("ServiceProviderId", product.getCategory());
			bodyObj.put("RequestBody", data);
			bodyObj.put("RequestHeader", headerObj);
		} catch (Exception e) {
		}

		return bodyObj.toString();
	}

	/**
	 * Fetches one bill off the main thread while a progress dialog that cannot be cancelled blocks
	 * the screen. The result then decides whether the amount field is locked or hinted and whether
	 * to pay or fill the cart.
	 */
	private class BillDetailsTask extends AsyncTask<Product, String, UserProfile> {

		@Override
		protected UserProfile doInBackground(Product... params) {
			// Starts from an empty profile, but requestBillDetails can still replace it with null;
			// onPostExecute handles that case.
			UserProfile userProfile = new UserProfile();
			try {
				Product product = params[0];
				userProfile = requestBillDetails(product);
			} catch (Exception e) {
				billDetailsTask.cancel(true);
			}
			return userProfile;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
		}

		/**
		 * Runs instead of onPostExecute once the task is cancelled, e.g. after an empty server
		 * reply; it dismisses the dialog and shows the missing-details alert.
		 */
		@Override
		protected void onCancelled(UserProfile result) {
			progressDialog.dismiss();
			AppUtils.showAlert(TabActivity.this,
					"Sorry! Could not get Biller details", "Error", false);
			super.onCancelled(result);
		}

		/**
		 * Handles three header codes with their own messages. Every other code needs a bill
		 * inventory id: the pre-due amount then fills the amount field and sets the payment rule.
		 * An inventory id longer than one character is stored through selectBiller, and then
		 * either pays or fills the cart.
		 */
		@Override
		protected void onPostExecute(UserProfile result) {
			super.onPostExecute(result);
			if(result == null){
				result = new UserProfile();
			}
			progressDialog.dismiss();
			Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":"
							+ pager.getCurrentItem());
			EditText etAmount = (EditText) mFragment.getView().findViewById(
					R.id.etAmount);
			EditText etMobNumber = (EditText) mFragment.getView().findViewById(
					R.id.etMobNumber);
			// "100" and "32782" each show an alert, and "50000" marks the number field. All three
			// stop here without storing the bill.
			if ("100".equals(result.getCode())) {
				AppUtils.showAlert(
						TabActivity.this,
						"Sorry! Operator is facing technical difficulties.Please try again later",
						"Error", false);
			}else if (("32782".equals(result.getCode()))) {
				AppUtils.showAlert(TabActivity.this,
						"Sorry! You have already paid this bill", "", false);
			}else if (("50000".equals(result.getCode()))) {
				etMobNumber.setError("Invalid Data Card Number");
				etMobNumber.requestFocus();
				
			} 
			else {
				if (result.getBillInventoryId() != null) {
					if (result.getBillAmountPreDue() != null) {
						int paymentType = getPaymentType(result.getBillerId());
						etAmount.setText(""+result.getBillAmountPreDue());
						etAmount.requestFocus();
						result.setStatus(paymentType);
						// Type 1 sets the input type to TYPE_NULL so that the keyboard does not
						// edit the exact bill amount. Types 2 and 3 put the bound on the field as
						// an error hint but leave it editable.
						switch (paymentType) {
						case 1:
							etAmount.setInputType(InputType.TYPE_NULL);
							etAmount.setText(""+result.getBillAmountPreDue());
							break;
						case 2:
							etAmount.setError("Amount should be " + result.getBillAmountPreDue() + " or more");
							etAmount.requestFocus();
							break;
						case 3:
							etAmount.setError("Amount should be " + result.getBillAmountPreDue() + " or less");
							etAmount.requestFocus();
							break;
						}
					}
					// The extras below use mobileNo, amount, operator and billerCode as onClick
					// captured them at the tap, not the amount just written into the field.
					if (result.getBillInventoryId().length() > 1) {
						selectBiller(result);
						if (billInventoryId.length() > 0) {
							if (actionType == 1) {
								int count = refreshCartState();
								// An empty cart goes straight to the pay screen and closes this
								// one. With 1 or 2 items the bill becomes another cart item, and
								// with 3 or more the cart-full toast shows.
								if (count == 0) {
									Intent intent = new Intent(TabActivity.this,PayActivity.class);
									intent.putExtra("type", "recharge");
									intent.putExtra("mobileNo", mobileNo);
									intent.putExtra("amount", amount);
									intent.putExtra("email", email);
									intent.putExtra("operator", operator);
									intent.putExtra("serviceid", serviceId);
									intent.putExtra("Ref4", "");
									intent.putExtra("serviceproviderid", billerCode);
									intent.putExtra("billInventoryId", billInventoryId);
									intent.putExtra("fromTabAct", true);
									startActivity(intent);
									finish();
								} else {
									if (count < 3) {
										Customer recharge = new Customer();
										recharge.setRef1(mobileNo);
										recharge.setServiceProviderName(operator);
										recharge.setServiceId(serviceId);
										recharge.setServiceProviderId(billerCode);
										recharge.setEmailId(email);
										recharge.setAmount(amount);
										recharge.setCrn(mobileNo);
										recharge.setBillInventoryId(billInventoryId);
										addToCart(recharge);
									} else {
										Toast.makeText(context, AppConstants.MSG_CART_FULL,
												AppConstants.CART_FULL_TOAST_DURATION).show();
									}
								}
							} else if (actionType == 2) {
								// Add to Cart always adds the fetched bill; addToCart still
								// rejects it if the cart is full or already holds this CRN and
								// provider.
								Customer recharge = new Customer();
								recharge.setRef1(mobileNo);
								recharge.setCrn(mobileNo);
								recharge.setServiceProviderName(operator);
								recharge.setServiceId(serviceId);
								recharge.setServiceProviderId(billerCode);
								recharge.setEmailId(email);
								recharge.setAmount(amount);
								recharge.setBillInventoryId(billInventoryId);
								addToCart(recharge);
							}
						} else {
							AppUtils.showAlert(TabActivity.this,
									"Sorry Could not get Biller details.",
									"Error", true);
						}
					} else {
						AppUtils.showAlert(TabActivity.this,
								"Sorry Could not get Biller details.",
								"Error", false);
					}
				} else {
					AppUtils.showAlert(TabActivity.this,
							"Sorry Could not get Biller details.",
							"Error", false);
				}
			}
		}

	
	}

	/**
	 * Copies the header's Code and Message and the first body element's fields into a profile.
	 * Code "0" (number or text) sets status 1 and "Success"; anything else sets "Failed". Example:
	 * a header {"Code":0} gives code "0" and success, while {"Code":5} gives "Failed".
	 */
	public UserProfile parseBillResponse(String response) {

		UserProfile userProfile = new UserProfile();
		try {
			if (response != null && !response.trim().equals("")) {
				JSONObject json = new JSONObject(response);
				if (json != null) {
					if (json.has("ResponseHeader")) {
						JSONObject rhObj = (JSONObject) json.get("ResponseHeader");
						userProfile.setCode(rhObj.get("Code") + "");
						userProfile.setMessage(rhObj.get("Message") + "");
					}
					if (json.has("ResponseBody")) {
						JSONArray resArray = (JSONArray) json.get("ResponseBody");
						if (resArray != null && resArray.length() > 0) {

							// Only the first element of ResponseBody is read; any further bills in
							// the array are ignored.
							JSONObject data = (JSONObject) resArray.get(0);
							// Each value is turned into text by concatenation, so a JSON null
							// becomes "null". A missing key throws, and the catch returns the
							// profile with only the fields set before that key.
							userProfile.setExtensionData(data.get("ExtensionData") + "");
							userProfile.setBillAmountPostDue(data.get("BillAmountPostDue") + "");
							userProfile.setBillAmountPreDue(data.get("BillAmountPreDue") + "");
							userProfile.setBillDate(data.get("BillDate") + "");
							userProfile.setBillId(data.get("BillId") + "");
							userProfile.setBillInventoryId(data.get("BillInventoryId") + "");
							userProfile.setBillRefNumber(data.get("BillRefNumber") + "");
							userProfile.setBillerCrnNumber(data.get("BillerCrnNumber") + "");
							userProfile.setBillerId(data.get("BillerId") + "");
							userProfile.setCreatedBy(data.get("CreatedBy") + "");
							userProfile.setCreatedIp(data.get("CreatedIP") + "");
							userProfile.setDescription(data.get("Description") + "");
							userProfile.setDueDate(data.get("DueDate") + "");
							userProfile.setErrorCode(data.get("ErrorCode") + "");
							userProfile.setIsBillPaid(data.get("IsBillPaid") + "");
							userProfile.setRef1(data.get("Ref1") + "");
							userProfile.setRef10(data.get("Ref10") + "");
							userProfile.setRef11(data.get("Ref11") + "");
							userProfile.setRef12(data.get("Ref12") + "");
							userProfile.setRef13(data.get("Ref13") + "");
							userProfile.setRef14(data.get("Ref14") + "");
							userProfile.setRef15(data.get("Ref15") + "");
							userProfile.setRef16(data.get("Ref16") + "");
							userProfile.setRef17(data.get("Ref17") + "");
							userProfile.setRef18(data.get("Ref18") + "");
							userProfile.setRef2(data.get("Ref2") + "");
							userProfile.setRef3(data.get("Ref3") + "");
							userProfile.setRef4(data.get("Ref4") + "");
							userProfile.setRef5(data.get("Ref5") + "");
							userProfile.setRef6(data.get("Ref6") + "");
							userProfile.setRef7(data.get("Ref7") + "");
							userProfile.setRef8(data.get("Ref8") + "");
							userProfile.setRef9(data.get("Ref9") + "");
							userProfile.setRequestTypeId(data.get("RequestTypeId") + "");
							userProfile.setSlabId(data.get("SlabId") + "");
							userProfile.setUtilityGtv(data.get("UtilityGTV") + "");
							userProfile.setVendorId(data.get("VendorId") + "");
							userProfile
							.setVendorTransactionNumber(data.get("VendorTransactionNumber") + "");
						}
					}

				}
			} else {
				// An empty or blank reply cancels the running BillDetailsTask, so its onCancelled
				// shows the error alert rather than onPostExecute handling an empty profile.
				billDetailsTask.cancel(true);
			}
			if (userProfile.getCode() != null
					&& userProfile.getCode().trim().equals("0")) {
				userProfile.setStatus(1);
				userProfile.setStatusText("Success");
			} else {
				userProfile.setStatusText("Failed");
			}
		} catch (Exception e) {
		}

		return userProfile;

	}

	/**
	 * Recounts the cart when the screen comes back, e.g. after the cart screen removed items, so
	 * the icon matches the database again.
	 */
	@Override
	protected void onRestart() {

		final int count = refreshCartState();

		Log.d("Dortalio", " OnResume Called restart");

		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d("Dortalio", " OnResume Called resume");

		super.onResume();
	}

	/**
	 * Refreshes the cart icon before the state is saved; the count it returns is not used.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		final int count = refreshCartState();
		super.onSaveInstanceState(outState);
	}

	/**
	 * Saves a biller to the user's account from the request fields that onClick (and LoginTask, by
	 * calling it after login) leave set: serviceId, providerCode, circleId, serviceAuth,
	 * providerName and the stored user id.
	 */
	private class AddBillerTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				// JSONObject.quote adds the quotes and escapes each value, so a name containing a
				// quote or backslash still gives valid JSON.
				String requestParams = "{\"RequestHeader\": { \"Code\": \"1155\"},"
						+ "\"RequestBody\":{\"ServiceId\":" + JSONObject.quote(serviceId)
						+ ",\"Serviceproviderid\":" + JSONObject.quote(providerCode)
						+ ",\"Circleid\":" + JSONObject.quote(circleId)
						+ ",\"Auth1\":" + JSONObject.quote(serviceAuth)
						+ ",\"Serviceprovidername\":" + JSONObject.quote(providerName)
						+ ",\"UserID\":"
						+ JSONObject.quote(AppUtils.getUserId(context)) + "}}";
				response = ServerClient.postString(requestParams);
			} catch (Exception e) {
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(TabActivity.this, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();
			try {
				// Replies of 5 characters or fewer, and any failure to read the header, end
				// silently after the dialog is dismissed.
				if (response.length() > 5) {
					JSONObject json = new JSONObject(response);
					JSONObject jsObj = json.getJSONObject("ResponseHeader");
					String code = jsObj.getString("Code");
					String msg = jsObj.getString("Message");
					// Code "0" uses this class's showAlert with its own OK handler. "2" and "206"
					// mean the biller exists, "1" shows the server's message if it has one, and
					// every other code shows the failure text.
					if (code.equals("0")) {
						TabActivity.this.showAlert("Biller added successfully.");
					}else if(code.equals("2") || code.equals("206")){
						AppUtils.showAlert(TabActivity.this, "Biller Already Exists.", "", false);
					} else if (code.equals("1")) {
						if (msg.length() > 0)
							AppUtils.showAlert(TabActivity.this, "" + msg, "",false);
						else
							AppUtils.showAlert(TabActivity.this, "Biller Already Exists.", "",false);
					} else if (code.equals("null")) {
						AppUtils.showAlert(TabActivity.this, "Sorry could not add biller details." , "",false);
					} else {
						AppUtils.showAlert(TabActivity.this, "Sorry could not add biller details." , "",false);
					}
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Logs in with params in the order device id, login id, password, client IP. On success it
	 * stores the user, then runs AddBillerTask, so the biller chosen in onClick is saved right
	 * after login.
	 */
	class LoginTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				// Built with JSONObject.quote, so each parameter is escaped; the request is sent
				// with postJson, unlike the bill and biller requests.
				String requestParams = "{\"RequestHeader\": { \"Code\": \"1125\", \"AppId\": \"AND\", \"IMEINo\": "
						+ JSONObject.quote(params[0])
						+ "},"
						+ "\"RequestBody\":{\"LoginId\": "
						+ JSONObject.quote(params[1])
						+ ",\"Password\": " + JSONObject.quote(params[2]) + ",\"ClientIp\": " + JSONObject.quote(params[3]) + "}}";
				response = ServerClient.postJson(requestParams);
				Log.d("Dortalio", "Login RES :: " + response);
			} catch (Exception e) {
				response = "";
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(TabActivity.this, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();
			try {
				DatabaseHelper dbHelper = new DatabaseHelper(context);
				if (response.length() > 5) {
					Log.d("Dortalio", "Respo - " + response);
					JSONObject json = new JSONObject(response);
					JSONObject jsObj = json.getJSONObject("ResponseHeader");
					String code = jsObj.getString("Code");
					String msg = jsObj.getString("Message");

					// Only code "0" reads the body, and a missing body key throws into the catch,
					// which shows the fetch-failure alert. Any other code is shown as a wrong user
					// id or password.
					if (code.equals("0")) {
						JSONObject respObj = json.getJSONObject("ResponseBody");
						String Address = respObj.getString("Address");
						String BillerId = respObj.getString("BillerId");
						String EmailId = respObj.getString("EmailId");
						String IsPwdChangeReq = respObj
								.getString("IsPwdChangeReq");
						String IsVerification = respObj
								.getString("IsVerification");
						String LastLoginDate = respObj
								.getString("LastLoginDate");
						String LastPassChangeDate = respObj
								.getString("LastPassChangeDate");
						String LastTransactionId = respObj
								.getString("LastTransactionId");
						String LastVisitIp = respObj.getString("LastVisitIp");
						String MobileNo = respObj.getString("MobileNo");
						String PinCode = respObj.getString("PinCode");
						String UserId = respObj.getString("UserId");
						String UserName = respObj.getString("UserName");
						String IsUserVerified = respObj.getString("IsUserVerified");

						// These preferences are what AppUtils reads for the user id and login
						// state, so from here on the other paths treat the user as logged in.
						AppUtils.putPrefString(context, "USER_ID",UserId);
						AppUtils.putPrefString(context, "MOBILE_NO",MobileNo);
						AppUtils.putPrefString(context, "EMAIL_ID",EmailId);
						AppUtils.putPrefString(context, "USER_LOGIN",MobileNo);
						AppUtils.putPrefString(context, "IS_USER_VERIFIED",IsUserVerified);

						UserProfile2 user = new UserProfile2();
						user.setAddress(Address);
						user.setBillerId(BillerId);
						user.setEmailId(EmailId);
						user.setIsPwdChangeReq(IsPwdChangeReq);
						user.setIsVerification(IsVerification);
						user.setLastLoginDate(LastLoginDate);
						user.setLastPassChangeDate(LastPassChangeDate);
						user.setLastTransactionId(LastTransactionId);
						user.setLastVisitIp(LastVisitIp);
						user.setMobileNo(MobileNo);
						user.setPinCode(PinCode);
						user.setUserId(UserId);
						user.setUserName(UserName);
						user.setPassword(clientIp);
						user.setIsVerification(IsUserVerified);
						// Replaces any saved user with this one and empties the cart and its
						// CART_ID before saving the biller.
						dbHelper.deleteUsers();
						dbHelper.saveUser(user);
						dbHelper.clearCart();
						AppUtils.removePref(context, "CART_ID");
						new AddBillerTask().execute();
					} else {
						AppUtils.showAlert(TabActivity.this,
								"Invalid User Id Or Password.", "", false);
					}
				} else {
					AppUtils.showAlert(TabActivity.this,
							"Unable to reach server. Please try again later.", "", false);
				}
			} catch (Exception e) {
				AppUtils.showAlert(TabActivity.this,
						"Unable to fetch response from server.", "", false);
			}
		}
	}
	
	/**
	 * Asks the server, with params in the order email, joined fields, provider id, whether this
	 * bill is already on an account and whether the email is registered. Only a reply with code
	 * "0" has any effect.
	 */
	class CheckBillTask extends
	AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		String response = "";
		try {
			String requestParams = "{\"RequestHeader\": { \"Code\": \"1156\"},"
					+ "\"RequestBody\":{\"Emailid\":"
					+ JSONObject.quote(params[0])
					+ ",\"Auth1\":" + JSONObject.quote(params[1]) + ",\"Serviceproviderid\":" + JSONObject.quote(params[2]) + "}}";	
			response = ServerClient.postString(requestParams);
			Log.d("Dortalio", "AddResp " + response);
		} catch (Exception e) {
			response = "";
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(context, "", "Please wait...",
				true);
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onPostExecute(String response) {

		progressDialog.dismiss();
		try {
			if (response.length() > 5) {
				JSONObject json = new JSONObject(response);
				JSONObject jsObj = json.getJSONObject("ResponseHeader");
				JSONObject jsObj2 = json.getJSONObject("ResponseBody");	
				String code = jsObj.getString("Code");		            
				// Code "0" with IsBillIdExist "Yes" in any case shows the already-added alert;
				// otherwise the login dialog opens with the mobile field shown only for
				// unregistered users. A non-zero code shows nothing.
				if (code.equals("0")) {
					isRegistered = jsObj2.getString("IsRegister");
					String isBillIdExist = jsObj2.getString("IsBillIdExist");
					if(isBillIdExist.equalsIgnoreCase("Yes")){
						AppUtils.showAlert(TabActivity.this, "Bill already added into your account.", "Add Biller", true);
					}else{
						showLoginPrompt(isRegistered);
					}
				}
			} else {
				Toast.makeText(context,
						"Unable to reach server. Please try again later.",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}

	}
}
	
	/**
	 * Registers a user with params in the order device id, first name, mobile, email, pin code,
	 * password. On success it stores the returned user and runs LoginTask, so that registration
	 * ends logged in and continues to AddBillerTask.
	 */
	class RegisterTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {


			String response = "";
			try {
				String requestParams = "{\"RequestHeader\": { \"Code\": \"1118\", \"AppId\": \"AND\", \"IMEINo\": "
						+ JSONObject.quote(params[0])
						+ "},"
						+ "\"RequestBody\":{\"FirstName\": "
						+ JSONObject.quote(params[1])
						+ ",\"MobileNo\": "
						+ JSONObject.quote(params[2])
						+ ",\"EmailId\": "
						+ JSONObject.quote(params[3])
						+ ",\"PinCode\": "
						+ JSONObject.quote(params[4])
						+ ",\"Password\": " + JSONObject.quote(params[5]) + "}}";
				// Any exception leaves the reply empty, which onPostExecute reports as an
				// unreachable server.
				response = ServerClient.postJson(requestParams);

			} catch (Exception e) {
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			try {
				if (response.length() > 5) {
					JSONObject json = new JSONObject(response);
					JSONObject jsObj = json.getJSONObject("ResponseHeader");
					String code = jsObj.getString("Code");
					String msg = jsObj.getString("Message");
					if (code.equals("0")) {
						JSONObject respObj = json.getJSONObject("ResponseBody");
						String Address = respObj.getString("Address");
						String BillerId = respObj.getString("BillerId");
						String EmailId = respObj.getString("EmailId");
						String IsPwdChangeReq = respObj
								.getString("IsPwdChangeReq");
						String IsVerification = respObj
								.getString("IsVerification");
						String LastLoginDate = respObj
								.getString("LastLoginDate");
						String LastPassChangeDate = respObj
								.getString("LastPassChangeDate");
						String LastTransactionId = respObj
								.getString("LastTransactionId");
						String LastVisitIp = respObj.getString("LastVisitIp");
						String MobileNo = respObj.getString("MobileNo");
						String PinCode = respObj.getString("PinCode");
						String UserId = respObj.getString("UserId");
						String UserName = respObj.getString("UserName");

						AppUtils.putPrefString(context, "USER_ID",
								UserId);
						AppUtils.putPrefString(context, "MOBILE_NO",
								MobileNo);

						UserProfile2 user = new UserProfile2();
						user.setAddress(Address);
						user.setBillerId(BillerId);
						user.setEmailId(EmailId);
						user.setIsPwdChangeReq(IsPwdChangeReq);
						user.setIsVerification(IsVerification);
						user.setLastLoginDate(LastLoginDate);
						user.setLastPassChangeDate(LastPassChangeDate);
						user.setLastTransactionId(LastTransactionId);
						user.setLastVisitIp(LastVisitIp);
						user.setMobileNo(MobileNo);
						user.setPinCode(PinCode);
						user.setUserId(UserId);
						user.setUserName(UserName);
						user.setPassword(clientIp);
						dbHelper.deleteUsers();
						dbHelper.saveUser(user).getResultCode();
						// The platform's ANDROID_ID stands as the device id in the login request.
						String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						if (AppUtils.isNetworkAvailableWithToast(context)) {
							// LoginTask gets loginId and clientIp from this activity's fields, so
							// they must be set before this task runs. The login is skipped, after
							// a toast, when there is no network.
							new LoginTask().execute(deviceId,loginId,clientIp,"");
						}
					} else if (code.equals("104")) {
						AppUtils.showAlert(TabActivity.this, msg, "", false);
					} else {
						AppUtils.showAlert(TabActivity.this, msg, "", false);
					}
				} else {
					AppUtils.showAlert(TabActivity.this, "Unable to reach server. Please try again later.", "", false);
				}
			} catch (Exception e) {
				AppUtils.showAlert(TabActivity.this, "Unable to reach server. Please try again later.", "", false);
			}
		}
	}
	/**
	 * Checks each input field against the regex at the same index in regexValues; a field with no
	 * regex there counts as matched. A null field array gives false and an empty one gives
	 * true. Fields hinted "Contribution Scheme" count as matched without a check. It stops at the
	 * first mismatch, putting the error and focus on that field.
	 */
	private boolean matchesPatterns(EditText[] editTexts, String[] regexValues){
		boolean matchesPatterns=false;
		if(editTexts!=null){
			int count=0;
			for(int i=0;i<editTexts.length;i++){
				// A field beyond the regex array gets ".*", which matches anything. Every "/" is
				// removed, so "/^[0-9]{10}$/" becomes "^[0-9]{10}$", and a pattern that needs a
				// literal slash loses it.
				String regEx=i<regexValues.length?regexValues[i]:".*";
				regEx=regEx.replaceAll("/", "");
				Log.d("Dortalio", "regex "+regEx);
				if(editTexts[i].getHint().toString().equalsIgnoreCase("Contribution Scheme")){
					count++;
				}
				else{
					Pattern rexexPattern = Pattern.compile(regEx);
					// The trimmed text must match the whole pattern: with "^[0-9]{10}$", "
					// 9876543210 " passes, while "98765" fails and stops the loop.
					java.util.regex.Matcher  regexMatcher = rexexPattern.matcher(editTexts[i].getText().toString().trim());
					if (regexMatcher.matches()) {
						count++;
					}
					else{
						count--;
						editTexts[i].requestFocus();
						editTexts[i].setError("Please fill valid information");
						break;
					}
				}
			}
			// Only a full pass reaches count == length: with three fields all matching, count ends
			// at 3. A mismatch at the second field stops at count 0, so the result is false.
			if(count==editTexts.length){
				matchesPatterns=true;
			}
		}
		return matchesPatterns;
	}
	/**
	 * True only when every flag is true: [true, true] counts to 2 and passes, while [true, false,
	 * true] counts to 1 and fails. A null array gives false and an empty array gives true.
	 */
	private boolean allTrue(boolean[] booleans){
		boolean allTrue=false;
		if(booleans!=null){
			int count=0;
			for(int i=0;i<booleans.length;i++){
				if(booleans[i]==true)
					count++;
				else
					count--;
			}
			if(count==booleans.length){
				allTrue=true;
			}
		}
		return allTrue;
	}
}
