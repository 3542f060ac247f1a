/*
 * Runs the recharge screen: a tabbed ViewPager of mobile, DTH and data-card forms whose Pay Now
 * and Add to Cart clicks are handled here and checked against operator amount limits read from the
 * local database. A valid Pay Now with an empty cart copies the form into activity fields and
 * starts WalletBalanceTask. Its result opens PaymentModeSelection, shows the wallet login dialog
 * (whose LoginTask reaches the same screen), or starts PaymentRequestTask, which launches the PayU
 * screen with request code 100 for onActivityResult to hand to PaymentResponseHandler. With one or
 * two cart items the same click adds a cart item instead; after setRetryMode it checks the form
 * with validateRetryFields and goes straight to PayActivity. onCreate must run first, since it
 * builds the pager, both dialogs and the fields these handlers read.
 */
package com.dortalio.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.PayUBaseActivity;
import com.dortalio.android.fragment.DataCardFragment;
import com.dortalio.android.fragment.DthFragment;
import com.dortalio.android.fragment.RechargeFragment3;
import com.dortalio.model.Customer;
import com.dortalio.model.Biller2;
import com.dortalio.model.RetryInfo;
import com.dortalio.model.Transaction2;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.PaymentResponseHandler;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Activity class for recharge.
 */
public class RechActivity extends ActionBarActivity implements ActionBar.TabListener,
		View.OnClickListener {

	/**
	 * Filled from the DTH operator's prompt text just before validation; validateFields appends it
	 * to the "Customer ID has" error when the ID fails the operator's pattern.
	 */
	String customerIdMessage;
	/**
	 * Product descriptions of the three recent rows; fillRechargeDetails passes them to the mobile
	 * fragment so it can show the matching product options.
	 */
	String recentProductType1;
	String recentProductType2;
	String recentProductType3;
	Typeface typeface;
	/**
	 * Each recent-row icon carries the operator name as its tag, and the row click reads it back
	 * as the operator to fill in.
	 */
	ImageView recentOperatorIcon1;
	ImageView recentOperatorIcon2;
	ImageView recentOperatorIcon3;
	TextView recentNumber1;
	TextView recentNumber2;
	TextView recentNumber3;
	/**
	 * Shown as the rupee sign, a space and the whole amount; the row click strips the sign again
	 * before filling the amount field.
	 */
	TextView recentAmount1;
	TextView recentAmount2;
	TextView recentAmount3;
	TextView payNowText;
	/**
	 * Overwritten on every validateFields call from the operator's stored limits, so they hold
	 * only the bounds of the last check.
	 */
	int maxAmount;
	int minAmount;
	/**
	 * Built in onCreate and built again by the show-transactions menu action; its three rows send
	 * clicks to onClick under rech1, rech2 and rech3.
	 */
	Dialog recentDialog;
	/** The constant for showing progress dialog **/
	private ProgressDialog progressDialog;
	/**
	 * Shown by showLoginDialog when a guest has a non-zero wallet balance; its login text starts
	 * the login flow and its skip text pays without the wallet.
	 */
	Dialog loginDialog;
	EditText loginIdEdit;
	EditText passwordEdit;
	TextView proceedText;
	LinearLayout walletLoginLayout;
	TextView loginText;
	// Skip button text
	TextView skipButton;
	TextView loginMessage;
	TextView recentType1;
	TextView recentType2;
	TextView recentType3;
	/**
	 * Set from the payment-request response; used as both the success and failure URL of the PayU
	 * parameters and written to the log in onActivityResult.
	 */
	String payuSurl;
	TextView showRecentText;
	RelativeLayout recentLayout;
	/**
	 * The fragment of the current page is looked up through the tag "android:switcher:" plus the
	 * pager id and the page position, so every handler reads the page the user is on.
	 */
	ViewPager rechargePager;
	private TabPagerAdapter pagerAdapter;
	ActionBar actionBar;
	/**
	 * Null until onCreateOptionsMenu runs; updateCartCount leaves the cart icon alone while it is
	 * null.
	 */
	Menu optionsMenu;
	/**
	 * Hidden in onCreate and in setRetryMode; onBackPressed closes it before anything else if it
	 * is open.
	 */
	SlidingDrawer mainDrawer;
	LinearLayout addCartLayout;
	LinearLayout payNowLayout;
	Context context;
	View cartButton;
	/**
	 * Set only through setRetryMode; the retry branches of Pay Now and validateRetryFields read
	 * its retry id, amount, number, operator, email and error type.
	 */
	RetryInfo retryInfo;
	/**
	 * Read from the "retryMode" intent extra when the source is "walletmode"; its amount caps the
	 * allowed recharge amount and its retry id and work-flow cue go onto mobile cart items.
	 */
	RetryInfo walletRetryInfo;
	int pageCount;
	public SlidingMenu slidingMenu;
	String customerIdRegex;
	private final Handler handler = new Handler();
	private Drawable actionBarBackground = null;
	private String highlightColor = "#ff6363";
	/**
	 * Turned on by setRetryMode; while true the normal Pay Now flow is skipped and only the retry
	 * flow to PayActivity can run.
	 */
	boolean drawerEnabled = true;
	boolean walletActive = false;
	/**
	 * True when the screen was opened with a wallet-mode retry extra; validateFields then uses the
	 * wallet amount as the maximum.
	 */
	boolean walletMode = false;
	/**
	 * Stored by setRef4 and sent as the "Ref4" extra when a retry goes to PayActivity.
	 */
	private String ref4 = "";
	private String ref3 = "";
	private String recentServiceId1 = "";
	private String recentServiceId2 = "";
	private String recentServiceId3 = "";
	/**
	 * Passed as the email to fillRechargeDetails for each recent row; the email field receives it
	 * only when the user is not logged in.
	 */
	String recentIdentifier1 = "";
	String recentIdentifier2 = "";
	String recentIdentifier3 = "";
	boolean loggedIn = false;
	/**
	 * Handed to TabPagerAdapter on creation; this class never changes it from empty.
	 */
	String pagerData = "";
	/**
	 * Null until onCreate fills it; onCreateOptionsMenu and the show-transactions action read its
	 * size, so both rely on onCreate having run.
	 */
	List<Transaction2> recentTransactions = null;
	/**
	 * Balance text, user id and wallet id from the last wallet-balance response; LoginTask and the
	 * payment request read them after that task has run.
	 */
	String walletBalance = "";
	String walletUserId = "";
	String walletId = "";
	/**
	 * Pay Now with an empty cart stores the form here (amount, number, service id, email, operator
	 * name and provider id) because the later tasks and the Skip click have no access to the form.
	 */
	String rechargeAmount = "";
	/**
	 * Whole-rupee form amount parsed in WalletBalanceTask and sent to PaymentModeSelection as
	 * "userAmount".
	 */
	int userAmount = 0;
	String serviceProviderId = "";
	String rechargeNumber = "";
	String serviceId = "";
	String emailId = "";
	String serviceProviderName = "";
	/**
	 * Wallet balance parsed as a float in WalletBalanceTask and sent as "walletAmount".
	 */
	float walletAmount = 0.0F;
	/**
	 * Provider id of the DTH operator, set before each DTH validation; provider "24" is exempt
	 * from the six-character minimum for customer IDs.
	 */
	String dthServiceProviderId = "";

	/** Escapes a value for use inside a quoted JSON string. */
	private static String escapeJson(String value) {
		// A null value yields the four letters null, so the caller's surrounding quotes send the
		// text "null" rather than a JSON null.
		if (value == null) {
			return "null";
		}
		// JSONObject.quote escapes quotes, backslashes and control characters and adds outer
		// quotes; the substring removes those quotes because the caller writes its own, so a"b
		// comes back as a\"b.
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * Validates the recharge form of the current tab.
	 */
	private boolean validateFields(EditText numberText, EditText operatorText,
			EditText amountText, EditText emailText, int serviceType) {
		// Every failing check sets an error on its field, focuses it and returns false at once, so
		// the user sees one error at a time; true needs all field checks and the amount limits to
		// pass.
		boolean valid = false;
		try {
			String number = numberText.getText().toString().trim();
			String operator = operatorText.getText().toString().trim();
			String amount = amountText.getText().toString().trim();
			String email = emailText.getText().toString().trim();
			// Mobile (100) and data card (200) share the else branch, DTH (101) has its own
			// checks, and any other type skips straight to the limit check.
			if (serviceType != 100 && serviceType != 200) {
				if (serviceType == 101) {
					if (operator == null || operator.equals("")) {
						operatorText.setError("Please select valid Operator");
						operatorText.requestFocus();
						return valid;
					}
					if (amount == null || amount.equals("") || !AppUtils.isPositiveNumber(amount)) {
						amountText.setError(getResources().getString(R.string.amount_error));
						amountText.requestFocus();
						return valid;
					}
					if (email == null || email.equals("") || !AppUtils.isValidEmail(email)) {
						emailText.setError(getResources().getString(R.string.email_error));
						emailText.requestFocus();
						return valid;
					}
					// The pattern check runs before the length check and needs customerIdRegex to
					// be set first, which the DTH branches of onClick do right before calling this
					// method.
					if (!AppUtils.matchesPattern(customerIdRegex, number)) {
						numberText.setError("Customer ID has " + customerIdMessage);
						numberText.requestFocus();
						return valid;
					}
					// A customer ID shorter than six characters is rejected, such as "12345",
					// unless the DTH provider id is "24".
					if ((number == null || number.equals("") || number.length() < 6)
							&& !dthServiceProviderId.equalsIgnoreCase("24")) {
						numberText.setError("Please enter valid Customer Id");
						numberText.requestFocus();
						return valid;
					}
				}
			} else {
				// The number must have exactly ten characters and pass
				// AppUtils.isValidMobileNumber; a nine-digit entry fails at the length test with
				// the message for the current service type.
				if (number == null || number.equals("") || number.length() != 10
						|| !AppUtils.isValidMobileNumber(number)) {
					if (serviceType == 100) {
						numberText.setError("Please enter valid Mobile No.");
					} else {
						numberText.setError("Please enter valid Data Card No.");
					}
					numberText.requestFocus();
					return valid;
				}
				if (operator == null || operator.equals("")) {
					operatorText.setError("Please select valid Operator");
					operatorText.requestFocus();
					return valid;
				}
				if (amount == null || amount.equals("") || !AppUtils.isPositiveNumber(amount)) {
					amountText.setError(getResources().getString(R.string.amount_error));
					amountText.requestFocus();
					return valid;
				}
				if (email == null || email.equals("") || !AppUtils.isValidEmail(email)) {
					emailText.setError(getResources().getString(R.string.email_error));
					emailText.requestFocus();
					return valid;
				}
			}
			// Limits are looked up by operator name and service type; a missing limit row or a
			// limit that is not an integer throws into the catch below, which reports it as an
			// amount error.
			Biller2 limits = new DatabaseHelper(context).getServiceProviderLimits(operator, "" + serviceType);
			maxAmount = Integer.parseInt(limits.getMaxAmount());
			minAmount = Integer.parseInt(limits.getMinAmount());
			// In wallet mode the wallet balance is the upper limit
			if (walletMode && walletRetryInfo != null && walletRetryInfo.getAmount().length() > 0) {
				maxAmount = (int) Double.parseDouble(walletRetryInfo.getAmount());
			}
			// Integer.parseInt throws on a decimal such as "10.5", which also ends in the catch
			// and shows the generic amount error.
			int enteredAmount = Integer.parseInt(amount);
			// Both limits are inclusive: with a minimum of 10 and a maximum of 1000, the amounts
			// 10 and 1000 pass while 9 and 1001 fail.
			if (enteredAmount < minAmount) {
				amountText.setError("Amount should be more than or equal to " + minAmount);
				amountText.requestFocus();
			} else if (enteredAmount > maxAmount) {
				amountText.setError("Amount should be less than or equal to " + maxAmount);
				amountText.requestFocus();
			} else {
				valid = true;
			}
		} catch (Exception e) {
			// Any exception in the checks above is reported on the amount field, whatever its
			// cause, and the method returns false.
			amountText.setError(getResources().getString(R.string.amount_error));
			amountText.requestFocus();
		}
		return valid;
	}

	/**
	 * Validates the form when retrying a failed recharge.
	 */
	private boolean validateRetryFields(EditText numberText, EditText amountText,
			EditText operatorText, EditText emailText, int serviceType) {
		// An empty email field is filled with the email of the failed attempt and locked, so a
		// retry keeps the original email.
		if (emailText.getText().toString().trim().equals("")) {
			emailText.setText(this.retryInfo.getEmailId());
			emailText.setEnabled(false);
		}
		String number = numberText.getText().toString().trim();
		String amount = amountText.getText().toString().trim();
		String operator = operatorText.getText().toString().trim();
		String email = emailText.getText().toString().trim();
		boolean valid;
		// The fields are checked in this order: number, amount, operator, email; only the first
		// missing or invalid one gets an error.
		if (number != null && !number.equals("")) {
			if (amount != null && !amount.equals("") && AppUtils.isPositiveNumber(amount)) {
				if (operator != null && !operator.equals("")) {
					if (email != null && !email.equals("") && AppUtils.isValidEmail(email)) {
						// Starts false inside the try, so a database or parse failure below
						// returns false without any message.
						valid = false;
						try {
							Biller2 limits = new DatabaseHelper(context).getServiceProviderLimits(operator, "" + serviceType);
							double maximum = Double.parseDouble(limits.getMaxAmount());
							double minimum = Double.parseDouble(limits.getMinAmount());
							// The previous amount keeps only its integer part, so "150.50" is
							// compared as 150 against the entered amount.
							String previousAmountText = this.retryInfo.getAmount();
							try {
								if (previousAmountText.contains(".")) {
									previousAmountText = new StringTokenizer(previousAmountText, ".").nextToken();
								}
							} catch (Exception e) {}
							double enteredAmount = Double.parseDouble(amount);
							double previousAmount = Double.parseDouble(previousAmountText);
							String status = this.retryInfo.getErrorType();
							// An attempt with the same amount, number and operator as the failed
							// one is refused with an alert before any limit check.
							if (enteredAmount == previousAmount && this.retryInfo.getRef1().equals(number)
									&& this.retryInfo.getServiceProviderName().equals(operator)) {
								AppUtils.showAlert(this, "Recharge details can not be same", "Error !", false);
								valid = false;
							} else if (enteredAmount < minimum) {
								amountText.setError("Amount should be more than Rs. " + minimum);
								amountText.requestFocus();
								valid = false;
							} else if (enteredAmount > maximum) {
								amountText.setError("Amount should be less than or equal to Rs. " + maximum);
								amountText.requestFocus();
								valid = false;
							} else if (status.equals(AppConstants.RETRY_MODE_PARTIAL)) {
								if (this.retryInfo.getRef1().equals(number)
										&& this.retryInfo.getServiceProviderName().equals(operator)) {
									if (enteredAmount >= previousAmount) {
										amountText.setError("Amount should be less than Rs. " + previousAmount);
										amountText.requestFocus();
										valid = false;
									} else {
										valid = true;
									}
								} else if (enteredAmount > previousAmount) {
									amountText.setError("Amount can not be greater than Rs. " + previousAmount);
									amountText.requestFocus();
									valid = false;
								} else {
									valid = true;
								}
							} else if (status.equals(AppConstants.RETRY_MODE_FULL)) {
								if (enteredAmount > previousAmount) {
									amountText.setError("Amount can not be greater than Rs. " + previousAmount);
									amountText.requestFocus();
									valid = false;
								} else {
									valid = true;
								}
							} else {
								// For any other error type only the operator limits apply.
								valid = true;
							}
						} catch (Exception e) {}
					} else {
						emailText.setError(getResources().getString(R.string.email_error));
						emailText.requestFocus();
						valid = false;
					}
				} else {
					operatorText.setError("Please select Operator");
					operatorText.requestFocus();
					valid = false;
				}
			} else {
				amountText.setError(getResources().getString(R.string.amount_error));
				amountText.requestFocus();
				valid = false;
			}
		} else {
			numberText.setError("Please enter Mobile Number");
			numberText.requestFocus();
			valid = false;
		}
		return valid;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
		// Closes the sliding menu first so the newly selected page is not hidden behind it.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent(true);
		}
		// Tab positions match page positions, so the tab index selects the page directly.
		rechargePager.setCurrentItem(tab.getPosition());
	}

	public void addToCart(Customer item) {
		// The count is taken before the new item is added, so a cart holds at most three items;
		// the call also refreshes the cart icon.
		if (updateCartCount() < 3) {
			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			// An item with the same number and provider id as one already in the cart is refused.
			if (databaseHelper.countCartItems(item.getRef1(), item.getServiceProviderId()) != 0) {
				Toast.makeText(context, AppConstants.MSG_ALREADY_IN_CART, Toast.LENGTH_LONG).show();
			} else {
				// The first item of a guest cart stores its email as CART_ID and locks the form's
				// email to it, so every guest cart item shares one email.
				if (!AppUtils.isLoggedIn(context) && AppUtils.getCartId(context).equals("")) {
					AppUtils.putPrefString(context, "CART_ID", item.getEmailId());
					Fragment fragment = getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
					if (fragment instanceof RechargeFragment3) {
						((RechargeFragment3) fragment).setEmail(item.getEmailId());
					} else if (fragment instanceof DataCardFragment) {
						((DataCardFragment) fragment).lockEmail(item.getEmailId());
					} else if (fragment instanceof DthFragment) {
						((DthFragment) fragment).lockEmail(item.getEmailId());
					}
					com.flurry.android.FlurryAgent.logEvent("Recharge - Added to Cart");
				}
				// The item is saved before the count is refreshed so the icon already shows the
				// new total.
				databaseHelper.saveCart(item);
				Toast.makeText(context, AppConstants.MSG_ADDED_TO_CART, Toast.LENGTH_SHORT).show();
				updateCartCount();
				// Clears the form for the next entry but keeps the email field, which stays locked
				// to the cart; the try lets navigation continue even if the page view is not
				// available.
				try {
					Fragment fragment = getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
					EditText numberText = (EditText) fragment.getView().findViewById(R.id.etMobNumber);
					EditText operatorText = (EditText) fragment.getView().findViewById(R.id.etOperator);
					EditText amountText = (EditText) fragment.getView().findViewById(R.id.etAmount);
					EditText emailText = (EditText) fragment.getView().findViewById(R.id.etEmailId);
					EditText productText = (EditText) fragment.getView().findViewById(R.id.etProduct);
					if (numberText != null) {
						numberText.setText("");
					}
					if (operatorText != null) {
						operatorText.setText("");
					}
					if (amountText != null) {
						amountText.setText("");
					}
					if (productText != null) {
						productText.setText("");
					}
				} catch (Exception e) {}
				// Every successful add opens the cart screen.
				startActivity(new Intent(this, CartActionEventActivity.class));
			}
		} else {
			Toast.makeText(context, AppConstants.MSG_CART_FULL, AppConstants.CART_FULL_TOAST_DURATION).show();
		}
	}

	public void setRetryMode(RetryInfo retryInfo) {
		// Hides Add to Cart and the drawer and relabels Pay Now as "Try Again"; setting
		// walletActive makes the next Pay Now take the retry branch that reads retryInfo.
		addCartLayout.setVisibility(View.GONE);
		payNowText.setText("Try Again");
		walletActive = true;
		this.retryInfo = retryInfo;
		mainDrawer.setVisibility(View.GONE);
	}

	public void setRef4(String ref4) {
		this.ref4 = ref4;
	}

	/**
	 * Fills the form of the matching tab with a recent recharge.
	 */
	public void fillRechargeDetails(String number, String operator, String amount, String email,
			String serviceType, String productType) {
		// The service type chooses the page: 100 goes to page 0, 101 to page 1 and 200 to page 2;
		// other values change nothing.
		if (serviceType.equals("100")) {
			rechargePager.setCurrentItem(0);
			// The fragment is looked up right after switching pages, so it must already have a
			// view for the field lookups below.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
			EditText numberText = (EditText) fragment.getView().findViewById(R.id.etMobNumber);
			EditText operatorText = (EditText) fragment.getView().findViewById(R.id.etOperator);
			EditText amountText = (EditText) fragment.getView().findViewById(R.id.etAmount);
			EditText emailText = (EditText) fragment.getView().findViewById(R.id.etEmailId);
			// Only the mobile page gets product options, using the operator name with spaces
			// trimmed and the stored product type.
			if (fragment instanceof RechargeFragment3) {
				((RechargeFragment3) fragment).showProductOptions(operator.trim(), productType);
			}
			numberText.setText(number);
			operatorText.setText(operator);
			amountText.setText(amount);
			// A logged-in user's email field is left as it is; the recent row's email fills it
			// only for guests.
			if (!AppUtils.isLoggedIn(context)) {
				emailText.setText(email);
			}
		} else if (serviceType.equals("101")) {
			rechargePager.setCurrentItem(1);
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
			EditText numberText = (EditText) fragment.getView().findViewById(R.id.etMobNumber);
			EditText operatorText = (EditText) fragment.getView().findViewById(R.id.etOperator);
			EditText amountText = (EditText) fragment.getView().findViewById(R.id.etAmount);
			EditText emailText = (EditText) fragment.getView().findViewById(R.id.etEmailId);
			numberText.setText(number);
			operatorText.setText(operator);
			amountText.setText(amount);
			if (!AppUtils.isLoggedIn(context)) {
				emailText.setText(email);
			}
		} else if (serviceType.equals("200")) {
			rechargePager.setCurrentItem(2);
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
			EditText numberText = (EditText) fragment.getView().findViewById(R.id.etMobNumber);
			EditText operatorText = (EditText) fragment.getView().findViewById(R.id.etOperator);
			EditText amountText = (EditText) fragment.getView().findViewById(R.id.etAmount);
			EditText emailText = (EditText) fragment.getView().findViewById(R.id.etEmailId);
			numberText.setText(number);
			operatorText.setText(operator);
			amountText.setText(amount);
			if (!AppUtils.isLoggedIn(context)) {
				emailText.setText(email);
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {}

	public void setRef3(String ref3) {
		this.ref3 = ref3;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {}

	public void showInfoDialog(String message) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.errorcode_dialog, null);
		// A transparent window background lets only the inflated layout show around the message.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView messageText = (TextView) view.findViewById(R.id.tvErrorCode);
		messageText.setText(message);
		messageText.setTypeface(typeface);
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void finish() {
		// The closing animation is applied on every finish, including the finishes called from the
		// payment tasks.
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	/**
	 * Updates the cart state of the current tab and the cart icon.
	 * 
	 * @return number of items in the cart
	 */
	public int updateCartCount() {
		// Besides returning the stored cart count, this keeps the guest email lock in step with
		// the cart and updates the toolbar cart icon.
		int cartCount = new DatabaseHelper(context).getCartCount();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
		if (!AppUtils.isLoggedIn(context)) {
			// An empty guest cart clears CART_ID and unlocks the email field; a non-empty one
			// locks the field to the stored CART_ID.
			if (cartCount == 0) {
				AppUtils.putPrefString(context, "CART_ID", "");
				if (fragment instanceof RechargeFragment3) {
					((RechargeFragment3) fragment).restoreEmail();
				} else if (fragment instanceof DataCardFragment) {
					((DataCardFragment) fragment).unlockEmail();
				} else if (fragment instanceof DthFragment) {
					((DthFragment) fragment).unlockEmail();
				}
			} else if (cartCount > 0) {
				if (fragment instanceof RechargeFragment3) {
					((RechargeFragment3) fragment).setEmail(AppUtils.getCartId(context));
				} else if (fragment instanceof DataCardFragment) {
					((DataCardFragment) fragment).lockEmail(AppUtils.getCartId(context));
				} else if (fragment instanceof DthFragment) {
					((DthFragment) fragment).lockEmail(AppUtils.getCartId(context));
				}
			}
		}
		if (optionsMenu != null) {
			// Counts 1 to 3 show the icon with a matching badge, 0 hides it, and larger counts
			// leave the icon unchanged.
			switch (cartCount) {
			case 0: {
				optionsMenu.findItem(R.id.action_cart).setIcon(R.drawable.add_to_cart_one);
				optionsMenu.findItem(R.id.action_cart).setVisible(false);
				break;
			}
			case 1: {
				optionsMenu.findItem(R.id.action_cart).setIcon(R.drawable.add_to_cart_one);
				optionsMenu.findItem(R.id.action_cart).setVisible(true);
				break;
			}
			case 2: {
				optionsMenu.findItem(R.id.action_cart).setIcon(R.drawable.add_to_cart_two);
				optionsMenu.findItem(R.id.action_cart).setVisible(true);
				break;
			}
			case 3: {
				optionsMenu.findItem(R.id.action_cart).setIcon(R.drawable.add_to_cart_three);
				optionsMenu.findItem(R.id.action_cart).setVisible(true);
				break;
			}
			default:
				break;
			}
		}
		return cartCount;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public String getRef4() {
		return ref4;
	}

	public void showLoginDialog() {
		// The wallet login buttons are shown and the proceed text hidden each time the dialog
		// opens.
		loginDialog.show();
		walletLoginLayout.setVisibility(View.VISIBLE);
		proceedText.setVisibility(View.GONE);
		// The login ID is prefilled with the email entered for the pending recharge, and focus
		// moves to the password field.
		if (emailId.length() != 0) {
			loginIdEdit.setText(emailId);
			passwordEdit.requestFocus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code PaymentRequestTask uses to start the PayU screen.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				// A successful return with a result string is passed to PaymentResponseHandler; a
				// success without data only shows a toast.
				if (data != null) {
					Log.d("Dortalio", "Success Resp " + data.getStringExtra("result") + "\nURL " + payuSurl);
					String result = data.getStringExtra("result");
					new PaymentResponseHandler(context).processByPayUSdk(result);
				} else {
					Toast.makeText(this, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
				}
			}
			// A cancelled return that still carries data is also passed to PaymentResponseHandler
			// after the cancel toast; a cancel without data is ignored.
			if (resultCode == RESULT_CANCELED && data != null) {
				Toast.makeText(this, "Transaction cancelled", Toast.LENGTH_LONG).show();
				Log.d("Dortalio", "Failure Resp " + data.getStringExtra("result") + "\nURL " + payuSurl);
				String result = data.getStringExtra("result");
				new PaymentResponseHandler(context).processByPayUSdk(result);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the drawer first, then the sliding menu, and finishes only when neither is
		// open.
		if (mainDrawer.isOpened()) {
			mainDrawer.animateClose();
		} else if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		// The current page's fields are read before the switch for every click, including the
		// recent rows and the Skip text, so each click needs the page's view with these field ids.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
		EditText numberText = (EditText) fragment.getView().findViewById(R.id.etMobNumber);
		EditText operatorText = (EditText) fragment.getView().findViewById(R.id.etOperator);
		EditText amountText = (EditText) fragment.getView().findViewById(R.id.etAmount);
		EditText emailText = (EditText) fragment.getView().findViewById(R.id.etEmailId);
		String number = numberText.getText().toString().trim();
		String operator = operatorText.getText().toString().trim();
		String amount = amountText.getText().toString().trim();
		String email = emailText.getText().toString().trim();
		switch (view.getId()) {
		// The balance text, shown only in wallet mode, explains how its balance can be used.
		case R.id.tvBal:
			showInfoDialog("You can use this balance to Recharge other numbers");
			break;
		case R.id.btnPayNowLayout:
			if (fragment instanceof RechargeFragment3) {
				EditText productText = (EditText) fragment.getView().findViewById(R.id.etProduct);
				String product;
				boolean productSelected;
				// The product field is only required when the mobile page shows it; an empty
				// visible field gets an error and blocks both paths below.
				if (productText != null && productText.getVisibility() == View.VISIBLE
						&& (product = productText.getText().toString().trim()) != null && product.equals("")) {
					productText.setError("Please select Type");
					productSelected = false;
				} else {
					productSelected = true;
				}
				// The normal path runs only outside retry mode; a failed validation also falls
				// through to the retry check below.
				if (validateFields(numberText, operatorText, amountText, emailText, 100) && !walletActive
						&& productSelected) {
					DatabaseHelper databaseHelper = new DatabaseHelper(this);
					getRef4();
					String providerId = databaseHelper.getServiceProviderId(operator, "100");
					// The cart count picks the path: 0 pays this recharge directly, 1 or 2 adds it
					// as a cart item, and 3 shows the full-cart toast and opens the cart.
					int cartCount = updateCartCount();
					Map<String, String> eventParams = new HashMap<>();
					eventParams.put("Mobile Number", number);
					eventParams.put("Operator", operator);
					eventParams.put("Amount", amount);
					eventParams.put("Email Id", email);
					com.flurry.android.FlurryAgent.logEvent("Recharge - Mobile - Pay Now", eventParams);
					if (cartCount == 0) {
						// These fields keep the recharge for WalletBalanceTask, LoginTask and the
						// Skip click, which run after the form may have changed.
						rechargeAmount = amount;
						rechargeNumber = number;
						serviceId = "100";
						emailId = email;
						serviceProviderName = operator;
						serviceProviderId = providerId;
						String[] params = { email };
						// WalletBalanceTask starts only when a network is available; without one
						// the click does nothing further.
						if (AppUtils.isNetworkAvailable(this.context)) {
							new WalletBalanceTask().execute(params);
						}
						break;
					}
					if (cartCount < 3) {
						Customer item = new Customer();
						item.setRef1(number);
						item.setServiceProviderName(operator);
						item.setServiceId("100");
						item.setServiceProviderId(providerId);
						item.setEmailId(email);
						item.setAmount(amount);
						item.setBillInventoryId("0");
						// Only mobile cart items carry the wallet retry id and work-flow cue from
						// wallet mode.
						if (walletMode && walletRetryInfo != null && walletRetryInfo.getRetryId().length() > 0) {
							item.setRetryId(walletRetryInfo.getRetryId());
							item.setWorkFlowCue(walletRetryInfo.getWorkFlowCue());
						}
						if (loggedIn) {
							item.setIsLoggedIn("Y");
						} else {
							item.setIsLoggedIn("N");
						}
						addToCart(item);
						break;
					}
					Toast.makeText(this.context, AppConstants.MSG_CART_FULL, AppConstants.CART_FULL_TOAST_DURATION).show();
					startActivity(new Intent(this, CartActionEventActivity.class));
					break;
				}
				// The retry path needs retry mode, a non-empty retry id and a passing
				// validateRetryFields, whose checks also show errors on the form.
				if (walletActive && this.retryInfo != null && this.retryInfo.getRetryId().length() > 0
						&& validateRetryFields(numberText, amountText, operatorText, emailText, 100) && productSelected) {
					DatabaseHelper databaseHelper = new DatabaseHelper(this);
					Intent intent = new Intent(this, PayActivity.class);
					intent.putExtra("type", "recharge");
					intent.putExtra("mobileNo", number);
					intent.putExtra("amount", amount);
					intent.putExtra("email", this.retryInfo.getEmailId());
					intent.putExtra("operator", operator);
					intent.putExtra("serviceid", "100");
					intent.putExtra("Ref4", getRef4());
					// The provider id is resolved with the service id of the failed attempt rather
					// than the page's service id.
					intent.putExtra("serviceproviderid",
							databaseHelper.getServiceProviderId2(operator, this.retryInfo.getServiceId()));
					intent.putExtra("workFlowCue", this.retryInfo.getWorkFlowCue());
					intent.putExtra("retryID", this.retryInfo.getRetryId());
					intent.putExtra("billInventoryId", "0");
					if (loggedIn) {
						intent.putExtra("IsLoginInMobile", "Y");
					} else {
						intent.putExtra("IsLoginInMobile", "N");
					}
					startActivity(intent);
					// Finishing here means back from PayActivity does not return to this form.
					finish();
				}
				break;
			}
			if (fragment instanceof DataCardFragment) {
				// Same decision as the mobile branch, minus the product check and the wallet retry
				// fields.
				if (validateFields(numberText, operatorText, amountText, emailText, 200) && !walletActive) {
					String providerId = new DatabaseHelper(this).getServiceProviderId(operator, "200");
					int cartCount = updateCartCount();
					Map<String, String> eventParams = new HashMap<>();
					eventParams.put("Mobile Number", number);
					eventParams.put("Operator", operator);
					eventParams.put("Amount", amount);
					eventParams.put("Email Id", email);
					com.flurry.android.FlurryAgent.logEvent("Recharge - Data Card - Pay Now", eventParams);
					if (cartCount == 0) {
						rechargeAmount = amount;
						rechargeNumber = number;
						serviceId = "200";
						emailId = email;
						serviceProviderName = operator;
						serviceProviderId = providerId;
						String[] params = { email };
						if (AppUtils.isNetworkAvailable(this.context)) {
							new WalletBalanceTask().execute(params);
						}
						break;
					}
					if (cartCount < 3) {
						Customer item = new Customer();
						item.setRef1(number);
						item.setServiceProviderName(operator);
						item.setServiceId("200");
						item.setServiceProviderId(providerId);
						item.setEmailId(email);
						item.setAmount(amount);
						item.setBillInventoryId("0");
						if (loggedIn) {
							item.setIsLoggedIn("Y");
						} else {
							item.setIsLoggedIn("N");
						}
						addToCart(item);
						break;
					}
					// Unlike the mobile branch, a full cart here only shows the toast and stays on
					// this screen.
					Toast.makeText(this.context, AppConstants.MSG_CART_FULL, AppConstants.CART_FULL_TOAST_DURATION).show();
					break;
				}
				if (walletActive && this.retryInfo != null && this.retryInfo.getRetryId().length() > 0
						&& validateRetryFields(numberText, amountText, operatorText, emailText, 200)) {
					DatabaseHelper databaseHelper = new DatabaseHelper(this);
					Intent intent = new Intent(this, PayActivity.class);
					intent.putExtra("type", "recharge");
					intent.putExtra("mobileNo", number);
					intent.putExtra("amount", amount);
					intent.putExtra("email", this.retryInfo.getEmailId());
					intent.putExtra("operator", operator);
					intent.putExtra("serviceid", "200");
					intent.putExtra("Ref4", getRef4());
					intent.putExtra("serviceproviderid",
							databaseHelper.getServiceProviderId2(operator, this.retryInfo.getServiceId()));
					intent.putExtra("workFlowCue", this.retryInfo.getWorkFlowCue());
					intent.putExtra("retryID", this.retryInfo.getRetryId());
					intent.putExtra("billInventoryId", "0");
					if (loggedIn) {
						intent.putExtra("IsLoginInMobile", "Y");
					} else {
						intent.putExtra("IsLoginInMobile", "N");
					}
					startActivity(intent);
					finish();
				}
				break;
			}
			if (fragment instanceof DthFragment) {
				// The operator's pattern, prompt and provider id are loaded before validation
				// because validateFields reads customerIdRegex, customerIdMessage and
				// dthServiceProviderId.
				DatabaseHelper databaseHelper = new DatabaseHelper(this);
				Biller2 operatorDetails = databaseHelper.getServiceProvider(operator, "101");
				String providerId = operatorDetails.getServiceProviderId();
				customerIdRegex = operatorDetails.getCrnRegex();
				customerIdMessage = operatorDetails.getCrnPrompt();
				Map<String, String> eventParams = new HashMap<>();
				eventParams.put("Mobile Number", number);
				eventParams.put("Operator", operator);
				eventParams.put("Amount", amount);
				eventParams.put("Email Id", email);
				// The DTH Pay Now event is logged before validation, so it is recorded even when
				// the form is rejected.
				com.flurry.android.FlurryAgent.logEvent("Recharge - DTH - Pay Now", eventParams);
				dthServiceProviderId = providerId;
				if (validateFields(numberText, operatorText, amountText, emailText, 101) && !walletActive) {
					int cartCount = updateCartCount();
					if (cartCount == 0) {
						rechargeAmount = amount;
						serviceProviderId = providerId;
						rechargeNumber = number;
						serviceId = "101";
						emailId = email;
						serviceProviderName = operator;
						String[] params = { email };
						if (AppUtils.isNetworkAvailable(this.context)) {
							new WalletBalanceTask().execute(params);
						}
						break;
					}
					if (cartCount < 3) {
						Customer item = new Customer();
						item.setRef1(number);
						item.setServiceProviderName(operator);
						item.setServiceId("101");
						item.setServiceProviderId(providerId);
						item.setEmailId(email);
						item.setAmount(amount);
						item.setBillInventoryId("0");
						if (loggedIn) {
							item.setIsLoggedIn("Y");
						} else {
							item.setIsLoggedIn("N");
						}
						addToCart(item);
						break;
					}
					Toast.makeText(this.context, AppConstants.MSG_CART_FULL, AppConstants.CART_FULL_TOAST_DURATION).show();
					break;
				}
				if (walletActive && this.retryInfo != null && this.retryInfo.getRetryId().length() > 0
						&& validateRetryFields(numberText, amountText, operatorText, emailText, 101)) {
					Intent intent = new Intent(this, PayActivity.class);
					intent.putExtra("type", "recharge");
					intent.putExtra("mobileNo", number);
					intent.putExtra("amount", amount);
					intent.putExtra("email", this.retryInfo.getEmailId());
					intent.putExtra("operator", operator);
					intent.putExtra("serviceid", "101");
					intent.putExtra("Ref4", getRef4());
					intent.putExtra("serviceproviderid",
							databaseHelper.getServiceProviderId2(operator, this.retryInfo.getServiceId()));
					intent.putExtra("workFlowCue", this.retryInfo.getWorkFlowCue());
					intent.putExtra("retryID", this.retryInfo.getRetryId());
					intent.putExtra("billInventoryId", "0");
					if (loggedIn) {
						intent.putExtra("IsLoginInMobile", "Y");
					} else {
						intent.putExtra("IsLoginInMobile", "N");
					}
					startActivity(intent);
					finish();
				}
			}
			break;
		case R.id.rech1:
			try {
				// The rupee sign is stripped so the amount field gets only the number, and the
				// icon's tag supplies the operator name.
				String amountValue = recentAmount1.getText().toString().replace("\u20b9", "").trim();
				// The dialog is dismissed before filling; any exception while reading the row ends
				// the click silently.
				recentDialog.dismiss();
				fillRechargeDetails(recentNumber1.getText().toString(), recentOperatorIcon1.getTag().toString(),
						amountValue, recentIdentifier1, recentServiceId1, recentProductType1);
				break;
			} catch (Exception e) {
				break;
			}
		case R.id.rech2:
			try {
				String amountValue = recentAmount2.getText().toString().replace("\u20b9", "").trim();
				recentDialog.dismiss();
				fillRechargeDetails(recentNumber2.getText().toString(), recentOperatorIcon2.getTag().toString(),
						amountValue, recentIdentifier2, recentServiceId2, recentProductType2);
				break;
			} catch (Exception e) {
				break;
			}
		case R.id.rech3:
			try {
				String amountValue = recentAmount3.getText().toString().replace("\u20b9", "").trim();
				recentDialog.dismiss();
				fillRechargeDetails(recentNumber3.getText().toString(), recentOperatorIcon3.getTag().toString(),
						amountValue, recentIdentifier3, recentServiceId3, recentProductType3);
				break;
			} catch (Exception e) {
				break;
			}
		case R.id.btnAddCartLayout:
			if (fragment instanceof RechargeFragment3) {
				EditText productText = (EditText) fragment.getView().findViewById(R.id.etProduct);
				String product;
				boolean productSelected;
				if (productText != null && productText.getVisibility() == View.VISIBLE
						&& (product = productText.getText().toString().trim()) != null && product.equals("")) {
					productText.setError("Please select Type");
					productSelected = false;
				} else {
					productSelected = true;
				}
				// Adding to the cart has no cart-count or retry-mode check of its own here;
				// addToCart enforces the three-item limit and duplicates.
				if (validateFields(numberText, operatorText, amountText, emailText, 100) && productSelected) {
					DatabaseHelper databaseHelper = new DatabaseHelper(this);
					Customer item = new Customer();
					item.setRef1(number);
					item.setServiceProviderName(operator);
					item.setServiceId("100");
					item.setServiceProviderId(databaseHelper.getServiceProviderId(operator, "100"));
					// The provider id is also kept in the activity field, which the direct-payment
					// flow reads.
					serviceProviderId = databaseHelper.getServiceProviderId(operator, "100");
					Log.d("Dortalio", "SPID after " + serviceProviderId);
					item.setEmailId(email);
					item.setAmount(amount);
					item.setBillInventoryId("0");
					if (loggedIn) {
						item.setIsLoggedIn("Y");
					} else {
						item.setIsLoggedIn("N");
					}
					addToCart(item);
				}
				break;
			}
			if (fragment instanceof DthFragment) {
				DatabaseHelper databaseHelper = new DatabaseHelper(this);
				// As for DTH Pay Now, the operator's pattern, prompt and provider id must be set
				// before validateFields runs.
				Biller2 operatorDetails = databaseHelper.getServiceProvider(operator, "101");
				customerIdRegex = operatorDetails.getCrnRegex();
				customerIdMessage = operatorDetails.getCrnPrompt();
				dthServiceProviderId = operatorDetails.getServiceProviderId();
				if (validateFields(numberText, operatorText, amountText, emailText, 101)) {
					Customer item = new Customer();
					item.setRef1(number);
					item.setServiceProviderName(operator);
					item.setServiceId("101");
					item.setServiceProviderId(databaseHelper.getServiceProviderId(operator, "101"));
					item.setEmailId(email);
					item.setAmount(amount);
					item.setBillInventoryId("0");
					serviceProviderId = databaseHelper.getServiceProviderId(operator, "101");
					if (loggedIn) {
						item.setIsLoggedIn("Y");
					} else {
						item.setIsLoggedIn("N");
					}
					addToCart(item);
				}
				break;
			}
			if (fragment instanceof DataCardFragment
					&& validateFields(numberText, operatorText, amountText, emailText, 200)) {
				DatabaseHelper databaseHelper = new DatabaseHelper(this);
				Customer item = new Customer();
				item.setRef1(number);
				item.setServiceProviderName(operator);
				item.setServiceId("200");
				item.setServiceProviderId(databaseHelper.getServiceProviderId(operator, "200"));
				serviceProviderId = databaseHelper.getServiceProviderId(operator, "200");
				Log.d("Dortalio", "SPID " + databaseHelper.getServiceProviderId2(operator, "200"));
				// A non-empty DataCardFragment.operatorId takes priority as the provider id;
				// otherwise getServiceProviderId2 resolves it from the operator name and service
				// type 200.
				if (DataCardFragment.operatorId.length() > 0) {
					serviceProviderId = DataCardFragment.operatorId;
					item.setServiceProviderId(serviceProviderId);
				} else {
					serviceProviderId = databaseHelper.getServiceProviderId2(operator, "200");
					item.setServiceProviderId(serviceProviderId);
				}
				Log.d("Dortalio", "SPID after " + serviceProviderId);
				item.setEmailId(email);
				item.setAmount(amount);
				item.setBillInventoryId("0");
				if (loggedIn) {
					item.setIsLoggedIn("Y");
				} else {
					item.setIsLoggedIn("N");
				}
				addToCart(item);
			}
			break;
		case R.id.mTxtSkip: {
			// Skip pays without the wallet: wallet id and wallet value are sent as "0", and the
			// other slots follow the order PaymentRequestTask expects.
			loginDialog.dismiss();
			String[] params = new String[10];
			params[0] = rechargeAmount;
			params[1] = serviceProviderId;
			// Slot 2 carries the device's ANDROID_ID, which the request sends as the device
			// identifier.
			params[2] = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
			params[3] = serviceProviderName;
			params[4] = rechargeNumber;
			params[5] = serviceId;
			params[6] = emailId;
			params[7] = "0";
			params[8] = "0";
			// Slot 9 tells the server whether the user is logged in, as "Y" or "N".
			if (AppUtils.isLoggedIn(this.context)) {
				params[9] = "Y";
			} else {
				params[9] = "N";
			}
			if (AppUtils.isNetworkAvailable(this.context)) {
				new RechActivity.PaymentRequestTask().execute(params);
			}
			break;
		}
		default:
			break;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before any findViewById below.
		setContentView(R.layout.activity_tab);
		AppUtils.applyTheme(this);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		context = this;
		// Both tab numbers stay 0 unless the intent has a non-zero value for "intabno" or
		// "outtabno".
		int inTabNo = 0;
		int outTabNo = 0;
		recentLayout = (RelativeLayout) findViewById(R.id.relLayRecnt);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		recentLayout.startAnimation(animation);
		// The recent-recharges dialog and its row views are built here, before the rows are filled
		// from the transaction history below.
		recentDialog = new Dialog(this);
		recentDialog.setContentView(R.layout.custom_dialog_box);
		recentDialog.setTitle("Recent Recharges");
		recentOperatorIcon1 = (ImageView) recentDialog.findViewById(R.id.op1);
		recentNumber1 = (TextView) recentDialog.findViewById(R.id.no1);
		recentAmount1 = (TextView) recentDialog.findViewById(R.id.amnt1);
		recentOperatorIcon2 = (ImageView) recentDialog.findViewById(R.id.op2);
		recentNumber2 = (TextView) recentDialog.findViewById(R.id.no2);
		recentAmount2 = (TextView) recentDialog.findViewById(R.id.amnt2);
		recentOperatorIcon3 = (ImageView) recentDialog.findViewById(R.id.op3);
		recentNumber3 = (TextView) recentDialog.findViewById(R.id.no3);
		recentAmount3 = (TextView) recentDialog.findViewById(R.id.amnt3);
		recentType1 = (TextView) recentDialog.findViewById(R.id.type1);
		recentType2 = (TextView) recentDialog.findViewById(R.id.type2);
		recentType3 = (TextView) recentDialog.findViewById(R.id.type3);
		recentDialog.findViewById(R.id.rech1).setOnClickListener(this);
		recentDialog.findViewById(R.id.rech2).setOnClickListener(this);
		recentDialog.findViewById(R.id.rech3).setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("intabno") && extras.getInt("intabno") != 0) {
			inTabNo = extras.getInt("intabno");
		}
		if (extras != null && extras.containsKey("outtabno") && extras.getInt("outtabno") != 0) {
			outTabNo = extras.getInt("outtabno");
		}
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// The action bar is put into tab navigation so the tabs added below can drive the pager.
		actionBar.setNavigationMode(2);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(1);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setShadowDrawable(R.drawable.shadowimg);
		slidingMenu.setBehindOffset(200);
		// Sliding is disabled, so the menu opens only through code, and onTabSelected and
		// onBackPressed close it.
		slidingMenu.setSlidingEnabled(false);
		slidingMenu.attachToActivity(this, 1);
		slidingMenu.setMenu(R.layout.menu_frame);
		slidingMenu.setBehindScrollScale(0.5F);
		// Both wallet flags start false on each creation; the wallet-mode extra below may turn
		// walletMode on.
		walletActive = false;
		walletMode = false;
		// The login state is taken once here and later marks cart items and retry extras with "Y"
		// or "N".
		if (AppUtils.isLoggedIn(context)) {
			loggedIn = true;
		}
		TextView balanceText = (TextView) findViewById(R.id.tvBal);
		balanceText.setVisibility(View.GONE);
		mainDrawer = (SlidingDrawer) findViewById(R.id.mainSlidingDrawer);
		mainDrawer.setVisibility(View.GONE);
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		if (!walletActive) {
			if (AppUtils.isLoggedIn(context)) {
				// For a logged-in user the stored reports are copied into new objects holding only
				// provider name, service id, amount, product and account details.
				List<Transaction2> transactions = databaseHelper.getTransactionReports(4);
				recentTransactions = new ArrayList<>();
				for (Transaction2 transaction : transactions) {
					Transaction2 recent = new Transaction2();
					recent.setServiceProviderName(transaction.getServiceProviderName());
					recent.setServiceId(transaction.getServiceId());
					String transactionAmount = transaction.getAmount();
					String wholeAmount;
					// Only the integer part of the amount is kept, so "99.00" becomes "99"; if the
					// split fails the amount stays as stored.
					try {
						// Drop the decimal part of the amount
						wholeAmount = transactionAmount.contains(".")
								? new StringTokenizer(transactionAmount, ".").nextToken()
								: transaction.getAmount();
					} catch (Exception e) {
						wholeAmount = transaction.getAmount();
					}
					recent.setAmount(wholeAmount);
					recent.setDescription(transaction.getProduct());
					recent.setAccDetails(transaction.getAccDetails());
					recentTransactions.add(recent);
				}
				// Only the first three transactions fill the dialog rows; further ones are skipped
				// by the position checks.
				if (recentTransactions.size() > 0) {
					recentLayout.setVisibility(View.VISIBLE);
					int position = 0;
					for (Transaction2 recent : recentTransactions) {
						// The icon name is the provider name with spaces turned to underscores and
						// lowercased, so "Foo Bar" looks up the drawable foo_bar; a missing
						// drawable gives identifier 0.
						String drawableName = "" + recent.getServiceProviderName().replace(" ", "_").toLowerCase();
						int identifier = getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
						if (position == 0) {
							recentDialog.findViewById(R.id.rech1).setVisibility(View.VISIBLE);
							recentOperatorIcon1.setImageResource(identifier);
							recentOperatorIcon1.setTag(recent.getServiceProviderName());
							recentNumber1.setText(recent.getAccDetails());
							recentAmount1.setText("\u20b9 " + recent.getAmount());
							recentServiceId1 = recent.getServiceId();
							recentIdentifier1 = recent.getEmailId();
							recentProductType1 = recent.getDescription();
							// Service ids map to labels: 100 is Mobile, 200 is Data Card, 101 is
							// DTH; any other id leaves the label unchanged.
							if (recent.getServiceId().equalsIgnoreCase("100")) {
								recentType1.setText("Mobile");
							} else if (recent.getServiceId().equalsIgnoreCase("200")) {
								recentType1.setText("Data Card");
							} else if (recent.getServiceId().equalsIgnoreCase("101")) {
								recentType1.setText("DTH");
							}
						} else if (position == 1) {
							recentDialog.findViewById(R.id.rech2).setVisibility(View.VISIBLE);
							recentOperatorIcon2.setImageResource(identifier);
							recentOperatorIcon2.setTag(recent.getServiceProviderName());
							recentNumber2.setText(recent.getAccDetails());
							recentAmount2.setText("\u20b9 " + recent.getAmount());
							recentServiceId2 = recent.getServiceId();
							recentIdentifier2 = recent.getEmailId();
							recentProductType2 = recent.getDescription();
							if (recent.getServiceId().equalsIgnoreCase("100")) {
								recentType2.setText("Mobile");
							} else if (recent.getServiceId().equalsIgnoreCase("200")) {
								recentType2.setText("Data Card");
							} else if (recent.getServiceId().equalsIgnoreCase("101")) {
								recentType2.setText("DTH");
							}
						} else if (position == 2) {
							recentDialog.findViewById(R.id.rech3).setVisibility(View.VISIBLE);
							recentOperatorIcon3.setImageResource(identifier);
							recentOperatorIcon3.setTag(recent.getServiceProviderName());
							recentNumber3.setText(recent.getAccDetails());
							recentAmount3.setText("\u20b9 " + recent.getAmount());
							recentServiceId3 = recent.getServiceId();
							recentIdentifier3 = recent.getEmailId();
							recentProductType3 = recent.getDescription();
							if (recent.getServiceId().equalsIgnoreCase("100")) {
								recentType3.setText("Mobile");
							} else if (recent.getServiceId().equalsIgnoreCase("200")) {
								recentType3.setText("Data Card");
							} else if (recent.getServiceId().equalsIgnoreCase("101")) {
								recentType3.setText("DTH");
							}
						}
						position++;
					}
				} else {
					recentLayout.setVisibility(View.GONE);
				}
			} else {
				// Guests get their recent list from a separate query; it is not shown in the
				// dialog here but its size is read by the menu code.
				recentTransactions = databaseHelper.getRecentTransactions(1);
			}
		}
		// The touch, open and close listeners keep this activity as their reference so they can
		// act on its drawer and views.
		findViewById(R.id.contentLayout).setOnTouchListener(new RechDrawerTouchListener(this));
		mainDrawer.setOnDrawerOpenListener(new RechDrawerOpenListener(this));
		mainDrawer.setOnDrawerCloseListener(new RechDrawerCloseListener(this));
		typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
		if (inTabNo == 1) {
			actionBar.setTitle("Recharge");
		}
		showRecentText = (TextView) findViewById(R.id.shw_rcnt_trns);
		showRecentText.setTypeface(typeface);
		rechargePager = (ViewPager) findViewById(R.id.pager);
		// The adapter gets the incoming tab numbers and pagerData and decides the pages and their
		// titles.
		pagerAdapter = new TabPagerAdapter(context, getSupportFragmentManager(), inTabNo, outTabNo, pagerData);
		rechargePager.setAdapter(pagerAdapter);
		pageCount = pagerAdapter.getCount();
		// Four density-independent pixels are converted to screen pixels for the gap between
		// pages.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F,
				getResources().getDisplayMetrics());
		rechargePager.setPageMargin(pageMargin);
		payNowLayout = (LinearLayout) findViewById(R.id.btnPayNowLayout);
		addCartLayout = (LinearLayout) findViewById(R.id.btnAddCartLayout);
		payNowLayout.setOnClickListener(this);
		addCartLayout.setOnClickListener(this);
		cartButton = findViewById(R.id.btnCart);
		payNowText = (TextView) findViewById(R.id.txt_Paynow);
		TextView cartText = (TextView) findViewById(R.id.txt_Cart);
		payNowText.setTypeface(typeface);
		cartText.setTypeface(typeface);
		balanceText.setTypeface(typeface);
		// One action-bar tab is added per page, titled from the adapter, with this activity as
		// listener.
		for (int position = 0; position < pagerAdapter.getCount(); position++) {
			actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(position)).setTabListener(this));
		}
		// outTabNo counts tabs from 1, so 3 selects tab index 2 and 0 selects the first tab.
		actionBar.setSelectedNavigationItem(outTabNo > 0 ? outTabNo - 1 : 0);
		rechargePager.setOnPageChangeListener(new RechPageChangeListener(this));
		// Wallet mode needs both extras and the source "walletmode"; it shows the balance, enables
		// its info click and sets walletMode.
		if (extras != null && extras.containsKey("source") && extras.containsKey("retryMode")
				&& extras.getString("source").equals("walletmode")) {
			walletRetryInfo = (RetryInfo) extras.getSerializable("retryMode");
			balanceText.setText("Balance: Rs " + walletRetryInfo.getAmount());
			balanceText.setVisibility(View.VISIBLE);
			balanceText.setOnClickListener(this);
			walletMode = true;
		}
		// The login dialog is built once here and only shown later by showLoginDialog.
		loginDialog = new Dialog(context);
		loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loginDialog.setContentView(R.layout.registration_login_dialog);
		loginIdEdit = (EditText) loginDialog.findViewById(R.id.mMobile);
		passwordEdit = (EditText) loginDialog.findViewById(R.id.mPassword);
		proceedText = (TextView) loginDialog.findViewById(R.id.mProceed);
		walletLoginLayout = (LinearLayout) loginDialog.findViewById(R.id.mWalletLoginBtnLayout);
		loginText = (TextView) loginDialog.findViewById(R.id.mTxtLogin);
		skipButton = (TextView) loginDialog.findViewById(R.id.mTxtSkip);
		loginMessage = (TextView) loginDialog.findViewById(R.id.mTxtMessage);
		loginIdEdit.setTypeface(typeface);
		passwordEdit.setTypeface(typeface);
		skipButton.setTypeface(typeface);
		loginText.setTypeface(typeface);
		loginMessage.setTypeface(typeface);
		loginMessage.setText("Please login to use your wallet balance");
		loginIdEdit.setHint("Mobile Number/Email ID");
		loginIdEdit.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		passwordEdit.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		// The login text uses a separate listener while the skip text uses this activity's onClick
		// under mTxtSkip.
		loginText.setOnClickListener(new RechSubmitClickListener(this));
		skipButton.setOnClickListener(this);
		recentLayout.setOnClickListener(new RechShowDialogClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.invoice, menu);
		this.optionsMenu = menu;
		// All items start hidden; updateCartCount at the end shows the cart icon again when the
		// cart is not empty.
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		// Reads the size of the list built in onCreate, so that list must already exist.
		if (recentTransactions.size() != 0) {
			menu.findItem(R.id.action_show_txn).setVisible(false);
		} else {
			menu.findItem(R.id.action_show_txn).setVisible(false);
		}
		updateCartCount();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;
		case R.id.action_cart:
			startActivity(new Intent(this, CartActionEventActivity.class));
			handled = true;
			break;
		case R.id.action_show_txn:
			if (recentTransactions.size() > 0) {
				// Each use of this action builds a fresh dialog and rebinds the row fields, so the
				// row clicks read the views of the latest dialog.
				recentDialog = new Dialog(this);
				recentDialog.setContentView(R.layout.custom_dialog_box);
				recentDialog.setTitle("Recent Recharges");
				recentOperatorIcon1 = (ImageView) recentDialog.findViewById(R.id.op1);
				recentNumber1 = (TextView) recentDialog.findViewById(R.id.no1);
				recentAmount1 = (TextView) recentDialog.findViewById(R.id.amnt1);
				recentOperatorIcon2 = (ImageView) recentDialog.findViewById(R.id.op2);
				recentNumber2 = (TextView) recentDialog.findViewById(R.id.no2);
				recentAmount2 = (TextView) recentDialog.findViewById(R.id.amnt2);
				recentOperatorIcon3 = (ImageView) recentDialog.findViewById(R.id.op3);
				recentNumber3 = (TextView) recentDialog.findViewById(R.id.no3);
				recentAmount3 = (TextView) recentDialog.findViewById(R.id.amnt3);
				recentType1 = (TextView) recentDialog.findViewById(R.id.type1);
				recentType2 = (TextView) recentDialog.findViewById(R.id.type2);
				recentType3 = (TextView) recentDialog.findViewById(R.id.type3);
				recentDialog.findViewById(R.id.rech1).setOnClickListener(this);
				recentDialog.findViewById(R.id.rech2).setOnClickListener(this);
				recentDialog.findViewById(R.id.rech3).setOnClickListener(this);
				// Rows are filled as in onCreate, up to three transactions, with the same icon
				// lookup and type labels.
				int position = 0;
				for (Transaction2 recent : recentTransactions) {
					String drawableName = "" + recent.getServiceProviderName().replace(" ", "_").toLowerCase();
					int identifier = getResources().getIdentifier(drawableName, "drawable", getPackageName());
					if (position == 0) {
						recentDialog.findViewById(R.id.rech1).setVisibility(View.VISIBLE);
						recentOperatorIcon1.setImageResource(identifier);
						recentOperatorIcon1.setTag(recent.getServiceProviderName());
						recentNumber1.setText(recent.getAccDetails());
						recentAmount1.setText("\u20b9 " + recent.getAmount());
						recentServiceId1 = recent.getServiceId();
						recentIdentifier1 = recent.getEmailId();
						if (recent.getServiceId().equalsIgnoreCase("100")) {
							recentType1.setText("Mobile");
						} else if (recent.getServiceId().equalsIgnoreCase("200")) {
							recentType1.setText("Data Card");
						} else if (recent.getServiceId().equalsIgnoreCase("101")) {
							recentType1.setText("DTH");
						}
					} else if (position == 1) {
						recentDialog.findViewById(R.id.rech2).setVisibility(View.VISIBLE);
						recentOperatorIcon2.setImageResource(identifier);
						recentOperatorIcon2.setTag(recent.getServiceProviderName());
						recentNumber2.setText(recent.getAccDetails());
						recentAmount2.setText("\u20b9 " + recent.getAmount());
						recentServiceId2 = recent.getServiceId();
						recentIdentifier2 = recent.getEmailId();
						if (recent.getServiceId().equalsIgnoreCase("100")) {
							recentType2.setText("Mobile");
						} else if (recent.getServiceId().equalsIgnoreCase("200")) {
							recentType2.setText("Data Card");
						} else if (recent.getServiceId().equalsIgnoreCase("101")) {
							recentType2.setText("DTH");
						}
					} else if (position == 2) {
						recentDialog.findViewById(R.id.rech3).setVisibility(View.VISIBLE);
						recentOperatorIcon3.setImageResource(identifier);
						recentOperatorIcon3.setTag(recent.getServiceProviderName());
						recentNumber3.setText(recent.getAccDetails());
						recentAmount3.setText("\u20b9 " + recent.getAmount());
						recentServiceId3 = recent.getServiceId();
						recentIdentifier3 = recent.getEmailId();
						if (recent.getServiceId().equalsIgnoreCase("100")) {
							recentType3.setText("Mobile");
						} else if (recent.getServiceId().equalsIgnoreCase("200")) {
							recentType3.setText("Data Card");
						} else if (recent.getServiceId().equalsIgnoreCase("101")) {
							recentType3.setText("DTH");
						}
					}
					position++;
				}
				recentDialog.show();
			}
			handled = true;
			break;
		default:
			// Items not handled here go to the default handling, whose result is returned.
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onRestart() {
		// On return to this screen the number field of a non-DTH page takes focus; any lookup
		// failure is ignored.
		try {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":" + rechargePager.getCurrentItem());
			if (!(fragment instanceof DthFragment)) {
				((EditText) fragment.getView().findViewById(R.id.etMobNumber)).requestFocus();
			}
		} catch (Exception e) {}
		// The cart is counted again so the icon and the guest email lock match what is stored now.
		updateCartCount();
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		// The cart icon and email lock are refreshed before the state is saved.
		updateCartCount();
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Requests the PayU payment details and opens the PayU screen.
	 */
	class PaymentRequestTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// An empty response stands for any failure, and onPostExecute treats it like a server
			// that could not be reached.
			String response = "";
			try {
				// The slots map as: 0 amount, 1 provider id, 2 device id (sent twice), 3 provider
				// name, 4 number, 5 service id, 6 email, 7 wallet id, 8 wallet value, 9 login flag
				// "Y" or "N".
				response = ServerClient.postString("[{\"RequestHeader\": { \"Code\": \"1158\", \"AppId\": \"AND\", \"IMEINo\": \""
						+ params[2] + "\"},\"RequestBody\":[{\"Amount\": \"" + params[0]
						+ "\",\"WorkFlowCue\": \"null\",\"ServiceProviderId\": \"" + params[1] + "\",\"IMIE\": \"" + params[2]
						+ "\",\"Ref2\": \"null\",\"ServiceProviderName\":\"" + params[3] + "\",\"Ref1\":\"" + params[4]
						+ "\",\"Ref3\":\"null\",\"BillInventoryId\":\"0\",\"Ref4\":\"null\",\"ServiceId\":\"" + params[5]
						+ "\",\"RetryId\":\"null\",\"ErrorCode\":\"null\",\"CRNError\":\"null\",\"EmailId\":\"" + params[6]
						+ "\",\"AmountError\":\"null\",\"CRN\":\"null\",\"WalletId\":\"" + params[7]
						+ "\",\"WalletValue\":\"" + params[8] + "\",\"UserCredential\":\"" + params[9] + "\"}]}]");
			} catch (Exception e) {}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			// This task shows no progress dialog of its own; it closes the one opened by
			// WalletBalanceTask, which is still showing when the zero-balance path starts this
			// task.
			RechActivity.this.progressDialog.dismiss();
			try {
				// A response of five characters or fewer counts as no reply and shows the
				// unreachable-server toast.
				if (response.length() > 5) {
					JSONObject responseJson = new JSONObject(response);
					JSONObject header = responseJson.getJSONObject("ResponseHeader");
					String code = header.getString("Code");
					String message = header.getString("Message");
					// Code "0" carries the payment details; any other code shows the server's
					// message as an alert.
					if (code.equals("0")) {
						JSONObject body = responseJson.getJSONObject("ResponseBody");
						String merchantId = body.getString("MerchantId");
						String requestId = body.getString("Suvidhaareqid");
						// The amount is reparsed as a double, so "100" is passed on as "100.0".
						double amountValue = Double.valueOf(body.getString("Amount"));
						String productInfo = body.getString("Productioninfo");
						String firstName = body.getString("Firstname");
						String email = body.getString("Email");
						// JSONObject.getString throws for a missing key, so every field read here,
						// this one included, must be present or the whole launch is dropped by the
						// catch.
						body.getString("Phoneno");
						RechActivity.this.payuSurl = body.getString("Surl");
						String paymentHash = body.getString("PaymentHash");
						String merchantCodeHash = body.getString("NamemerchantCodeHash");
						String mobileSdkHash = body.getString("MobileSdkHash");
						String paymentDetailsHash = body.getString("PaymentRelatedDetailsForMobSdkHash");
						String udf1 = body.getString("Udf1");
						String deleteHash = body.getString("deleteHash");
						String getUserCardHash = body.getString("getUserCardHash");
						String editUserCardHash = body.getString("editUserCardHash");
						String saveUserCardHash = body.getString("saveUserCardHash");
						String detailsForMobileSdk = body.getString("detailsForMobileSdk");
						PayuHashes hashes = new PayuHashes();
						hashes.setPaymentHash(paymentHash);
						hashes.setMerchantIbiboCodesHash(merchantCodeHash);
						hashes.setVasForMobileSdkHash(mobileSdkHash);
						// Logged-in users get the detailsForMobileSdk hash; guests get the
						// PaymentRelatedDetailsForMobSdkHash value.
						if (AppUtils.isLoggedIn(RechActivity.this.context)) {
							hashes.setPaymentRelatedDetailsForMobileSdkHash(detailsForMobileSdk);
						} else {
							hashes.setPaymentRelatedDetailsForMobileSdkHash(paymentDetailsHash);
						}
						hashes.setDeleteCardHash(deleteHash);
						hashes.setEditCardHash(editUserCardHash);
						hashes.setSaveCardHash(saveUserCardHash);
						hashes.setStoredCardsHash(getUserCardHash);
						PaymentParams paymentParams = new PaymentParams();
						paymentParams.setKey(merchantId);
						paymentParams.setAmount("" + amountValue);
						paymentParams.setProductInfo(productInfo);
						paymentParams.setFirstName(firstName);
						paymentParams.setEmail(email);
						paymentParams.setTxnId(requestId);
						// The same server URL serves as both success and failure URL.
						paymentParams.setSurl(RechActivity.this.payuSurl);
						paymentParams.setFurl(RechActivity.this.payuSurl);
						paymentParams.setUdf1(udf1);
						paymentParams.setUdf2("");
						paymentParams.setUdf3("");
						paymentParams.setUdf4("");
						paymentParams.setUdf5("");
						// Logged-in users send "MERCHANT_KEY:" plus their stored user id as
						// credentials; guests send "default".
						if (AppUtils.isLoggedIn(RechActivity.this.context)) {
							paymentParams.setUserCredentials("MERCHANT_KEY:" + AppUtils.getUserId(RechActivity.this.context));
						} else {
							paymentParams.setUserCredentials("default");
						}
						Intent intent = new Intent(RechActivity.this.context, PayUBaseActivity.class);
						intent.putExtra("payment_params", paymentParams);
						intent.putExtra("payu_hashes", hashes);
						// Request code 100 routes the result to onActivityResult.
						RechActivity.this.startActivityForResult(intent, 100);
					} else {
						AppUtils.showAlert(RechActivity.this, message, "Error!", true);
					}
				} else {
					Toast.makeText(RechActivity.this.context, "Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Logs the user in to use the wallet balance.
	 */
	class LoginTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String response;
			try {
				// Slot 0 is the device id, 1 the login id, 2 the password and 3 the client IP;
				// only the login id and password are passed through escapeJson.
				response = ServerClient.postJson("{\"RequestHeader\": { \"Code\": \"1125\", \"AppId\": \"AND\", \"IMEINo\": \""
						+ params[0] + "\"},\"RequestBody\":{\"LoginId\": \"" + escapeJson(params[1])
						+ "\",\"Password\": \"" + escapeJson(params[2])
						+ "\",\"ClientIp\": \"" + params[3] + "\"}}");
			} catch (Exception e) {
				response = "";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			RechActivity.this.progressDialog.dismiss();
			try {
				DatabaseHelper databaseHelper = new DatabaseHelper(RechActivity.this.context);
				// As in the payment request, five characters or fewer count as no reply.
				if (response.length() > 5) {
					JSONObject responseJson = new JSONObject(response);
					JSONObject header = responseJson.getJSONObject("ResponseHeader");
					String code = header.getString("Code");
					String message = header.getString("Message");
					if (code.equals("0")) {
						JSONObject body = responseJson.getJSONObject("ResponseBody");
						String address = body.getString("Address");
						String billerId = body.getString("BillerId");
						String userEmail = body.getString("EmailId");
						String pwdChangeRequired = body.getString("IsPwdChangeReq");
						String verification = body.getString("IsVerification");
						String lastLoginDate = body.getString("LastLoginDate");
						String lastPassChangeDate = body.getString("LastPassChangeDate");
						String lastTransactionId = body.getString("LastTransactionId");
						String lastVisitIp = body.getString("LastVisitIp");
						String mobileNo = body.getString("MobileNo");
						String pinCode = body.getString("PinCode");
						String userId = body.getString("UserId");
						String userName = body.getString("UserName");
						String userVerified = body.getString("IsUserVerified");
						// The user's id, mobile, email and verification flag are stored in
						// preferences, and the mobile number also becomes the login name.
						AppUtils.putPrefString(RechActivity.this.context, "USER_ID", userId);
						AppUtils.putPrefString(RechActivity.this.context, "MOBILE_NO", mobileNo);
						AppUtils.putPrefString(RechActivity.this.context, "EMAIL_ID", userEmail);
						AppUtils.putPrefString(RechActivity.this.context, "USER_LOGIN", mobileNo);
						AppUtils.putPrefString(RechActivity.this.context, "IS_USER_VERIFIED", userVerified);
						UserProfile2 userProfile = new UserProfile2();
						userProfile.setAddress(address);
						userProfile.setBillerId(billerId);
						userProfile.setEmailId(userEmail);
						userProfile.setIsPwdChangeReq(pwdChangeRequired);
						userProfile.setIsVerification(verification);
						userProfile.setLastLoginDate(lastLoginDate);
						userProfile.setLastPassChangeDate(lastPassChangeDate);
						userProfile.setLastTransactionId(lastTransactionId);
						userProfile.setLastVisitIp(lastVisitIp);
						userProfile.setMobileNo(mobileNo);
						userProfile.setPinCode(pinCode);
						userProfile.setUserId(userId);
						userProfile.setUserName(userName);
						// The password is taken from the dialog field, since the response does not
						// carry it.
						userProfile.setPassword(RechActivity.this.passwordEdit.getText().toString());
						userProfile.setIsVerification(userVerified);
						// Existing users are deleted first, so exactly one user is stored after
						// login.
						databaseHelper.deleteUsers();
						databaseHelper.saveUser(userProfile);
						// The guest cart and its CART_ID are cleared once the user logs in.
						databaseHelper.clearCart();
						AppUtils.removePref(RechActivity.this.context, "CART_ID");
						// Continues to PaymentModeSelection with the same extras as the logged-in
						// path of WalletBalanceTask, taken from the fields filled by Pay Now and
						// that task.
						Intent intent = new Intent(RechActivity.this.context, PaymentModeSelection.class);
						intent.putExtra("type", "normal");
						intent.putExtra("walletAmount", RechActivity.this.walletAmount);
						intent.putExtra("userAmount", RechActivity.this.userAmount);
						intent.putExtra("userId", RechActivity.this.walletUserId);
						intent.putExtra("walletId", RechActivity.this.walletId);
						intent.putExtra("serviceProviderId", RechActivity.this.serviceProviderId);
						intent.putExtra("serviceId", RechActivity.this.serviceId);
						intent.putExtra("ref1", RechActivity.this.rechargeNumber);
						intent.putExtra("emailId", RechActivity.this.emailId);
						intent.putExtra("servProvName", RechActivity.this.serviceProviderName);
						RechActivity.this.startActivity(intent);
						RechActivity.this.finish();
					} else if (code.equals("104")) {
						AppUtils.showAlert(RechActivity.this, message, "", false);
					} else {
						AppUtils.showAlert(RechActivity.this, message, "", false);
					}
				} else {
					AppUtils.showAlert(RechActivity.this, "Unable to reach server. Please try again later.", "", false);
				}
			} catch (Exception e) {
				AppUtils.showAlert(RechActivity.this, "Unable to fetch response from server.", "", false);
			}
		}

		@Override
		public void onPreExecute() {
			// The dialog cannot be cancelled, so the user waits for the response.
			RechActivity.this.progressDialog = ProgressDialog.show(RechActivity.this, "", "Please wait...", true);
			RechActivity.this.progressDialog.setCancelable(false);
		}
	}

	/**
	 * Fetches the wallet balance and decides how the payment continues.
	 */
	class WalletBalanceTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String response;
			try {
				// The balance is looked up by the email of the pending recharge, passed as the
				// only parameter.
				response = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1159\"},\"RequestBody\":{\"Emailid\": \""
						+ params[0] + "\"}}");
			} catch (Exception e) {
				response = "";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				// Unlike the other tasks, any non-empty response is parsed here.
				if (response.length() > 0) {
					JSONObject responseJson = new JSONObject(response);
					JSONObject header = responseJson.getJSONObject("ResponseHeader");
					String code = header.getString("Code");
					String message = header.getString("Message");
					if (code.equals("0")) {
						JSONObject body = responseJson.getJSONObject("ResponseBody");
						// The balance, user id and wallet id are kept in fields because LoginTask
						// and the payment request use them later.
						RechActivity.this.walletBalance = body.getString("CurrentBalance");
						RechActivity.this.walletUserId = body.getString("UserId");
						RechActivity.this.walletId = body.getString("WalletID");
						// Any balance text other than "0" leads to the wallet choice; "0" goes
						// straight to the payment request.
						if (!RechActivity.this.walletBalance.equals("0")) {
							try {
								RechActivity.this.progressDialog.dismiss();
								// The dialog is closed first, so a non-integer amount throws here,
								// is printed and leaves the screen as it is.
								RechActivity.this.userAmount = Integer.parseInt(RechActivity.this.rechargeAmount);
								RechActivity.this.walletAmount = Float.parseFloat(RechActivity.this.walletBalance);
								// Logged-in users continue to PaymentModeSelection; guests must
								// log in through the dialog, whose LoginTask continues to the same
								// screen.
								if (AppUtils.isLoggedIn(RechActivity.this.context)) {
									Intent intent = new Intent(RechActivity.this.context, PaymentModeSelection.class);
									intent.putExtra("type", "normal");
									intent.putExtra("walletAmount", RechActivity.this.walletAmount);
									intent.putExtra("userAmount", RechActivity.this.userAmount);
									intent.putExtra("userId", RechActivity.this.walletUserId);
									intent.putExtra("walletId", RechActivity.this.walletId);
									intent.putExtra("serviceProviderId", RechActivity.this.serviceProviderId);
									intent.putExtra("serviceId", RechActivity.this.serviceId);
									intent.putExtra("ref1", RechActivity.this.rechargeNumber);
									intent.putExtra("emailId", RechActivity.this.emailId);
									intent.putExtra("servProvName", RechActivity.this.serviceProviderName);
									RechActivity.this.startActivity(intent);
									RechActivity.this.finish();
								} else {
									RechActivity.this.showLoginDialog();
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							// The progress dialog stays open here and is closed by
							// PaymentRequestTask when it completes.
							com.flurry.android.FlurryAgent.logEvent("Recharge - Using PayU SDK");
							String[] params = new String[10];
							params[0] = RechActivity.this.rechargeAmount;
							params[1] = RechActivity.this.serviceProviderId;
							params[2] = Settings.Secure.getString(RechActivity.this.context.getContentResolver(), "android_id");
							params[3] = RechActivity.this.serviceProviderName;
							params[4] = RechActivity.this.rechargeNumber;
							params[5] = RechActivity.this.serviceId;
							params[6] = RechActivity.this.emailId;
							// Unlike Skip, this path sends the wallet id and the "0" balance
							// returned by the server.
							params[7] = RechActivity.this.walletId;
							params[8] = RechActivity.this.walletBalance;
							if (AppUtils.isLoggedIn(RechActivity.this.context)) {
								params[9] = "Y";
							} else {
								params[9] = "N";
							}
							if (AppUtils.isNetworkAvailable(RechActivity.this.context)) {
								new RechActivity.PaymentRequestTask().execute(params);
							}
						}
					} else {
						// A non-zero code closes the dialog and shows the server message as a
						// toast.
						RechActivity.this.progressDialog.dismiss();
						Toast.makeText(RechActivity.this.context, "" + message, Toast.LENGTH_SHORT).show();
					}
				} else {
					RechActivity.this.progressDialog.dismiss();
					Toast.makeText(RechActivity.this.context, "Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// A parse failure is logged, the dialog closed and the unreachable-server toast
				// shown.
				e.printStackTrace();
				RechActivity.this.progressDialog.dismiss();
				Toast.makeText(RechActivity.this.context, "Unable to reach server. Please try again later.",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opened here cannot be cancelled and stays up until onPostExecute or
			// PaymentRequestTask closes it.
			RechActivity.this.progressDialog = ProgressDialog.show(RechActivity.this.context, "", "Please wait...", true);
			RechActivity.this.progressDialog.setCancelable(false);
		}
	}
}
