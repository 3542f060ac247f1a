/*
 * Shows the user's receipts in a ViewPager whose pages are mirrored as action bar tabs, with an
 * empty-state view and a sample-bill dialog as alternatives. The filter menu item starts
 * TransactionFilterActivity; its result is turned into a date or date range, queried from
 * DatabaseHelper (transactions when logged in, converted transaction responses otherwise) and
 * handed to the ReceiptFragment on page 0. Menu visibility is driven by filterState and mode
 * through invalidateOptionsMenu. refreshPending links a filter result to the next reloadReceipts
 * call, which then reloads tab 0 of the fragment instead of the usual tab.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortalio.android.fragment.ReceiptFragment;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.DatabaseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReceiptActivity extends ActionBarActivity implements
		ActionBar.TabListener, View.OnClickListener {

	/**
	 * When 1, the filter menu item is kept hidden in both menu callbacks, even if filterState is
	 * "enable".
	 */
	int mode;

	Context context;
	private ImageView sampleBillImage;
	private TextView label1;
	private TextView label2;

	private View emptyView;
	RelativeLayout receiptView;

	Typeface typeface;

	/**
	 * "enable" shows the filter and refresh items in onPrepareOptionsMenu; showEmptyState sets
	 * "no", which hides them.
	 */
	String filterState = "";
	String biller = "";
	/**
	 * Range bounds in yyyy-MM-dd form, set only by the month-based filters in onActivityResult and
	 * then passed to the range queries.
	 */
	String fromDate = "";
	String toDate = "";

	ViewPager pager;
	ActionBar actionBar;
	boolean noResultFound;
	/**
	 * Set when a filter result arrives and cleared by the next reloadReceipts, which then loads
	 * tab 0 of the fragment instead of the logged-in tab 1.
	 */
	boolean refreshPending;

	@Override
	public void onTabSelected(android.support.v7.app.ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		// Keeps the pager in step with the tab the user picked; tab positions equal page indexes
		// because onCreate adds one tab per adapter page in order.
		pager.setCurrentItem(tab.getPosition());

	}

	public void setFilterState(String state) {
		// Invalidating makes onPrepareOptionsMenu run again so the filter and refresh items follow
		// the new state.
		filterState = state;
		invalidateOptionsMenu();
	}

	@Override
	public void onTabUnselected(android.support.v7.app.ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {

	}

	@Override
	public void onTabReselected(android.support.v7.app.ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {

	}

	@Override
	public void finish() {
		super.finish();

		// Plays the reverse of the entry animation from onCreate; it must come right after finish
		// for Android to apply it.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);

	}

	public void showFirstTimeDialog() {
		final Dialog myDialog = new Dialog(context);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.receipt_first_time_cust_dialog);
		// A colour of 0 is fully transparent, so only the dialog layout's own background shows.
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		final ImageView ivBigBill = (ImageView) myDialog
				.findViewById(R.id.ivBigBill);

		LinearLayout closeButtonLL = (LinearLayout) myDialog
				.findViewById(R.id.btnCloseLLayout);

		TextView tvClose = (TextView) myDialog.findViewById(R.id.tvClose);
		tvClose.setTypeface(typeface);

		closeButtonLL.setOnClickListener(new ReceiptDialogDismissListener(this,
				myDialog));

		myDialog.show();

	}

	public void reloadReceipts() {
		// Finds the fragment of the current page by the "android:switcher:<pager id>:<position>"
		// tag; if none exists the instanceof check below fails.
		Fragment fragment = getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":"
						 + pager.getCurrentItem());

		// Only page 0 holding a ReceiptFragment is reloaded; from any other page this just
		// switches back to page 0 without reloading.
		if (pager.getCurrentItem() == 0 && fragment instanceof ReceiptFragment) {
			ReceiptFragment receiptFragment = (ReceiptFragment) fragment;
			// Check if refresh is pending / not pending
			if (refreshPending) {
				// After a filter result, tab 0 is loaded and the flag cleared, so the next refresh
				// goes back to the login-based choice.
				receiptFragment.loadTab(0);
				refreshPending = false;
			} else {
				if (AppUtils.isLoggedIn(context)) {
					receiptFragment.loadTab(1);
				} else {
					receiptFragment.loadTab(0);
				}
			}
		} else {
			pager.setCurrentItem(0);
		}

	}

	/**
	 * Unlike the no-result path in onActivityResult, this also hides the receipt view and sets
	 * filterState to "no", which hides filter and refresh.
	 */
	public void showEmptyState() {
		filterState = "no";
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		emptyView.setVisibility(View.VISIBLE);
		receiptView.setVisibility(View.GONE);
		invalidateOptionsMenu();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		// Same reverse animation as finish, applied when leaving through up navigation.
		boolean result = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 (Activity.RESULT_FIRST_USER) is handled; the request code is not
		// checked, and the filter is the only activity started for a result here.
		if (resultCode == 1) {
			refreshPending = true;
			List<Transaction2> itemlist = new ArrayList<Transaction2>();
			final String biller;
			final String paidOn2;
			// This local shadows the biller field, which stays empty.
			biller = data.getStringExtra("biller");
			paidOn2 = data.getStringExtra("paidon");
			String paidOn = paidOn2;


			// The first four labels are matched exactly, including the double spaces, and replaced
			// by a date from AppUtils; the month-based labels keep their text and set fromDate and
			// toDate instead.
			if (paidOn2 != null && paidOn2.equals("Last 30  Days")) {
				paidOn = AppUtils.getDate30DaysAgo();
			} else if (paidOn2 != null && paidOn2.equals("Last 60  Days")) {
				paidOn = AppUtils.getDate60DaysAgo();
			} else if (paidOn2 != null && paidOn2.equals("Last 90  Days")) {
				paidOn = AppUtils.getDate90DaysAgo();
			} else if (paidOn2 != null && paidOn2.equals("This Month")) {
				paidOn = AppUtils.getFirstDayOfMonth();
			} else if (paidOn2 != null && paidOn2.equalsIgnoreCase("Last Month")) {
				// Day 1 of this month minus one day is the last day of last month; setting day 1
				// again gives its first day, so in month 4 the range is the whole of month 3.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.DATE, -1);
				Date enddate = cal.getTime();
				cal.set(Calendar.DAY_OF_MONTH, 1);
				Date startdate = cal.getTime();
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				fromDate = formatter.format(startdate);
				toDate = formatter.format(enddate);
			} else if (paidOn2 != null && paidOn2.equalsIgnoreCase("Last 3 Months")) {
				// Start is day 1 of this month moved back three months and end is the last day of
				// last month, so in month 4 the range runs from the start of month 1 to the end of
				// month 3, leaving out the current month.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -3);
				
				Calendar calend = Calendar.getInstance();
				calend.set(Calendar.DAY_OF_MONTH, 1);
				calend.add(Calendar.DATE,-1);
				Date enddate = calend.getTime();
				Date startdate = cal.getTime();
				
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				fromDate = formatter.format(startdate);
				toDate = formatter.format(enddate);
			}else if (paidOn2 != null && paidOn2.equalsIgnoreCase("Last 6 Months")) {
				// Same as the three-month case with six months: in month 7 it covers months 1 to
				// 6.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -6);
				
				Calendar calend = Calendar.getInstance();
				calend.set(Calendar.DAY_OF_MONTH, 1);
				calend.add(Calendar.DATE,-1);
				Date enddate = calend.getTime();
				Date startdate = cal.getTime();
				
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				fromDate = formatter.format(startdate);
				toDate = formatter.format(enddate);
			}
			

			DatabaseHelper db = new DatabaseHelper(context);

			if (AppUtils.isLoggedIn(context)) {
				
				// Whole-month filters are queried by their start and end dates
				if(paidOn.equalsIgnoreCase("Last Month") || paidOn.equalsIgnoreCase("Last 3 Months") || paidOn.equalsIgnoreCase("Last 6 Months")) {
					itemlist = db.getTransactionsBetween(biller, "Success", fromDate, toDate);
				}
				else {
					itemlist = db.getTransactions(biller, "Success", paidOn);
				}
				
			} else {
				// Logged-out data is read as transaction responses with status "SUCCESS" and
				// copied into Transaction2 so the fragment receives one list type.
				List<TransactionResponse> responseList;
				if(paidOn.equalsIgnoreCase("Last Month") || paidOn.equalsIgnoreCase("Last 3 Months") || paidOn.equalsIgnoreCase("Last 6 Months"))
					responseList = db.getTransactionResponsesByRange(biller, "SUCCESS", fromDate, toDate);
				else
					responseList = db.getTransactionResponses(
						biller, "SUCCESS", paidOn);
				if (responseList.size() > 0) {
					for (TransactionResponse response : responseList) {
						Transaction2 receipt = new Transaction2();
						receipt.setTransactionId(response.getTransactionId());
						receipt.setServiceProviderName(response.getServiceProviderName());
						receipt.setAmount(response.getAmount());
						// The transaction date becomes paidOn, ref1 the account details, service
						// name the biller category and generation date the bill date.
						receipt.setPaidOn(response.getTransactionDate());
						receipt.setStatus(response.getStatus());
						receipt.setAccDetails(response.getRef1());
						receipt.setBillerCategory(response.getServiceName());
						receipt.setPaymentId(response.getPaymentId());
						receipt.setPaymentMode(response.getPaymentMode());
						receipt.setCustomerName(response.getCustomerName());
						receipt.setBillDate(response.getGenerationDate());
						receipt.setDueDate(response.getDueDate());
						itemlist.add(receipt);
					}
				}
			}

			// An empty result shows the empty view with a no-result message but leaves the receipt
			// view and filterState unchanged, so filter and refresh stay available.
			if (itemlist != null && itemlist.size() == 0) {
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				emptyView.setVisibility(View.VISIBLE);
				label1.setText("Sorry. No result found");
				noResultFound = true;
				invalidateOptionsMenu();
			} else {
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
				emptyView.setVisibility(View.GONE);

				// Moving to page 0 first makes the tag lookup below end in ":0", the page that
				// receives the filtered list.
				pager.setCurrentItem(0);

				Fragment fragment = getSupportFragmentManager()
						.findFragmentByTag("android:switcher:" + R.id.pager + ":"
								+ pager.getCurrentItem());

				if (fragment instanceof ReceiptFragment) {
					ReceiptFragment receiptFragment = (ReceiptFragment) fragment;
					receiptFragment.showTransactions(itemlist);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ivSampelBill:
			showFirstTimeDialog();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before applyTheme and the dialog code use it.
		context = this;
		AppUtils.applyTheme(context);
		setContentView(R.layout.activity_reciept);
		actionBar = this.getSupportActionBar();
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Receipts");
		noResultFound = false;

		emptyView = findViewById(R.id.emptyView);
		sampleBillImage = ((ImageView) findViewById(R.id.ivSampelBill));
		label1 = (TextView) findViewById(R.id.tvLabel1);
		label2 = (TextView) findViewById(R.id.tvLable2);
		receiptView = (RelativeLayout) findViewById(R.id.receiptView);
		sampleBillImage.setOnClickListener(this);
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		label1.setTypeface(typeface);
		label2.setTypeface(typeface);
		emptyView.setVisibility(View.GONE);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		pager = ((ViewPager) findViewById(R.id.pager));
		TabPagerAdapter tabAdapter = new TabPagerAdapter(context,
				this.getSupportFragmentManager(), 4, 0, biller);
		pager.setAdapter(tabAdapter);

		// Add one action bar tab per adapter page
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			ActionBar.Tab selectedTab = actionBar.newTab();
			selectedTab.setText(tabAdapter.getPageTitle(i));
			selectedTab.setTabListener(this);
			actionBar.addTab(selectedTab);
		}
		tabAdapter.getCount();

		final int pageMarginDips = 4;
		// Converts 4 dp to pixels for the current screen; at a density of 2.0 that is 8 px.
		int pageMarginPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, pageMarginDips, getResources()
						.getDisplayMetrics());

		pager.setPageMargin(pageMarginPx);
		
		// The listener gets this activity so page changes can call back into it.
		pager.setOnPageChangeListener(new ReceiptPageChangeListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.invoice, menu);

		super.onCreateOptionsMenu(menu);
		// The menu resource is shared, so its items are hidden here; onPrepareOptionsMenu then
		// decides about filter and refresh.
		menu.findItem(R.id.action_cal).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_refresh).setVisible(false);

		if (mode == 1) {
			menu.findItem(R.id.action_filter).setVisible(false);

		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			// Back normally ends in finish, so the up button also gets the reverse animation.
			onBackPressed();
			break;

		case R.id.action_filter:
			Intent filterIntent = new Intent(this,
					TransactionFilterActivity.class);

			filterIntent.putExtra("type", "receipts");
			// Request code 1; the filtered list comes back through onActivityResult.
			startActivityForResult(filterIntent, 1);
			break;

		case R.id.action_refresh:
			// Hides a previous no-result message before reloading.
			emptyView.setVisibility(View.GONE);
			reloadReceipts();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Both items are reset to hidden on every call so a state change away from "enable" takes
		// effect.
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_refresh).setVisible(false);

		if (filterState != null && filterState.equals("enable")) {
			menu.findItem(R.id.action_filter).setVisible(true);
			menu.findItem(R.id.action_refresh).setVisible(true);
		}
		// mode 1 overrides filterState for the filter item only; refresh stays as set above.
		if (mode == 1) {
			menu.findItem(R.id.action_filter).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}
}
