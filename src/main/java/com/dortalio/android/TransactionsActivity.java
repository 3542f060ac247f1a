/*
 * Shows the user's transaction list and picks its source at start. When offline or not logged in,
 * the list comes from stored responses. When opened with the "viewHistory" status, it comes from
 * stored history for one biller and reference. Otherwise the rows are fetched from the server.
 * FetchTransactionsTask sends the request off the UI thread, then on the UI thread saves the
 * parsed rows to the local database and rebuilds the adapter from what the database returns.
 * Filters come back from TransactionFilterActivity through onActivityResult and are answered by
 * local queries, and fields such as transactions, adapter and filterApplied carry state between
 * these callbacks and the options menu.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.adapter.TransactionAdapter;
import com.dortalio.model.ImageItem;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

/**
 * Listens for clicks on the two footer layouts, which onCreate registers with this activity as
 * their listener.
 */
public class TransactionsActivity extends ActionBarActivity implements View.OnClickListener {

	ProgressDialog progressDialog;
	Context context;
	/**
	 * Rows behind the current adapter; onCreate sets it to an empty list, and onPrepareOptionsMenu
	 * reads its size to decide whether the filter and refresh items are shown.
	 */
	List<Transaction2> transactions = null;
	private TransactionAdapter adapter;
	private ListView listView;
	String menuTransStatus = "";
	TextView labelView;
	String status = "", billerName = "", crn = "";
	/**
	 * Set only when the history view found rows; onPrepareOptionsMenu then hides filter and
	 * refresh while online.
	 */
	boolean viewingHistory = false;
	private ActionBar actionBar;
	boolean loading = false;
	/**
	 * Becomes 1 after any filter result is handled; refreshTransactions then reloads stored
	 * reports instead of fetching, and resets it to 0 only when that reload finds rows.
	 */
	int filterApplied = 0;
	boolean pendingFilter = false;
	/**
	 * Consumed by showEmptyState, which shows the no-result message once and clears the flag, so
	 * the next empty state shows the default prompt.
	 */
	boolean noResultFound = false;
	int pageCount = 0;
	String fromDate = "", toDate = "";
	View emptyView;
	private LinearLayout trendsLayout;
	Typeface typeface;
	Menu optionsMenu;
	/**
	 * Kept only for the fetches started in onCreate; refreshTransactions builds its own local
	 * task.
	 */
	FetchTransactionsTask fetchTask;
	ImageView firstTimeImage;
	/**
	 * Set when a filter returns nothing, so onPrepareOptionsMenu keeps filter and refresh visible
	 * and the user can change the filter again.
	 */
	boolean noResultsShown;
	/**
	 * Output of updatePayeeFlag; a date that fails to parse leaves the previous value in place.
	 */
	boolean payeeMode = false;
	/**
	 * Works out payeeMode for the row at aPosition from its paid-on date and the biller type
	 * stored for its biller id. Rows dated before a fixed cutoff are never in payee mode.
	 */
	public void updatePayeeFlag(int aPosition){
		DatabaseHelper dataBaseHelper = new DatabaseHelper(context);
		String strTransactionDate = transactions.get(aPosition).getPaidOn();
		
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date dt3 = null, dtStartPayee = null;
		try {
			// Both dates use the dd/MM/yyyy pattern, so a paid-on value in another layout throws
			// ParseException and skips the whole decision.
			dt3 = dateFormat.parse(strTransactionDate);
			dtStartPayee = dateFormat.parse("18/09/2015");
						
			if(dt3.compareTo(dtStartPayee)<0){
				payeeMode = false;
			}else{
				String strBillerId = transactions.get(aPosition).getBillerId();
				String strAccType = dataBaseHelper.getBillDeskBillerTypes(strBillerId);
				String strTxnProduct = dataBaseHelper.getActualBillerType(strBillerId);
				
				// PAYEE and BOTH give true, BILLER gives false, and CIRCLE defers to the product
				// type; for example, a CIRCLE biller whose product type is BOTH gives true. Any
				// other value gives false.
				if(strAccType.equalsIgnoreCase("BILLER")){
					payeeMode = false;
				}else if(strAccType.equalsIgnoreCase("PAYEE")){
					payeeMode = true;
				}else if(strAccType.equalsIgnoreCase("BOTH")){
					payeeMode = true;
				}else if(strAccType.equalsIgnoreCase("CIRCLE")){
					if(strTxnProduct.equalsIgnoreCase("BILLER")){
						payeeMode = false;
					}else if(strTxnProduct.equalsIgnoreCase("BOTH")){
						payeeMode = true;
					}else{
						payeeMode = false;
					}
				}else{
					payeeMode = false;
				}				
			}			
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,R.anim.activity_transition_slide_out_new);
	}
	
	
	/**
	 * On refresh, Fetch the transactions
	 */
	public void refreshTransactions() {
		// Runs for the refresh menu item; what it does depends on whether the last list came from
		// a filter.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		// Checking if filter active mode
		if (filterApplied == 1) {
			// After a filter, the stored reports are reloaded; if none are found, the filtered
			// list stays on screen and filterApplied stays 1.
			transactions = databaseHelper.getTransactionReports(1);
			if (transactions != null && transactions.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.clear();
				adapter = new TransactionAdapter(this,
						R.layout.transactions_listrow, transactions, 1);
				listView.setAdapter(adapter);
				filterApplied = 0;				
			}
		} else {
			// The adapter is rebuilt from the current list but not attached here; the fetch task
			// attaches its own adapter when it finishes.
			adapter = new TransactionAdapter(this,
					R.layout.transactions_listrow, transactions, 1);

			// Offline or guest users get no refresh at all, and the list is left unchanged.
			if (AppUtils.isNetworkAvailable(context) && AppUtils.isLoggedIn(context)) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				FetchTransactionsTask fetchTransactionsTask = new FetchTransactionsTask(
						context);
				// Arguments are positional and map in order to UserId, ServiceId,
				// ServiceProviderId, TransactionStatusId, FromMonth and ToMonth in
				// requestTransactions; the three zeros leave those request fields at 0.
				String[] reqArgs = { AppUtils.getUserId(context), "0", "0",
						"0", AppUtils.getRefreshFromMonth(),
						AppUtils.getCurrentDate() };

				if (!fetchTransactionsTask.getStatus().equals(AsyncTask.Status.PENDING)
						|| !fetchTransactionsTask.getStatus().equals(
								AsyncTask.Status.RUNNING)) {
					fetchTransactionsTask.execute(reqArgs);
				}
			}
			
		}

	}

	/**
	 * Shows the empty view in place of the list and sets the label text and font according to
	 * noResultFound.
	 */
	public void showEmptyState() {
		// Display empty state
		ArrayList<ImageItem> icons = new ArrayList<ImageItem>();

		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		Bitmap vns_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.vodafone_large);
		Bitmap at_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.airtel_large);
		Bitmap tdc_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.tata_docomo_large);
		Bitmap ace_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.aircel_large);
		Bitmap idea_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.idea_large);
		Bitmap rel_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.reliance_large);
		Bitmap bsnl_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.bsnl_large);
		Bitmap mtnl_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.mtnl_large);
		Bitmap videocon_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.videcon_large);
		Bitmap mts_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.mts_large);
		Bitmap loop_mobile_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.loop_large);
		Bitmap t24_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.t24_large);
		Bitmap big_uninor_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.big_uninor_logo);
		Bitmap virgin_mobile_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.virgin_large);
		Bitmap sun_direct_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.sun_direct);
		Bitmap tata_sky_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.tata_sky);
		Bitmap dish_tv_logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.dish_tv);
		

		// Each decoded logo is wrapped in an ImageItem with an empty caption, in the order it was
		// decoded.
		icons.add(new ImageItem(vns_logo, ""));
		icons.add(new ImageItem(at_logo, ""));
		icons.add(new ImageItem(tdc_logo, ""));
		icons.add(new ImageItem(ace_logo, ""));
		icons.add(new ImageItem(idea_logo, ""));
		icons.add(new ImageItem(rel_logo, ""));
		icons.add(new ImageItem(bsnl_logo, ""));
		icons.add(new ImageItem(mtnl_logo, ""));
		icons.add(new ImageItem(videocon_logo, ""));
		icons.add(new ImageItem(mts_logo, ""));
		icons.add(new ImageItem(loop_mobile_logo, ""));
		icons.add(new ImageItem(t24_logo, ""));
		icons.add(new ImageItem(big_uninor_logo, ""));
		icons.add(new ImageItem(virgin_mobile_logo, ""));
		icons.add(new ImageItem(sun_direct_logo, ""));
		icons.add(new ImageItem(tata_sky_logo, ""));
		icons.add(new ImageItem(dish_tv_logo, ""));

		// The no-result flag is cleared here, so it affects only this one display.
		if (noResultFound) {
			labelView.setText("Sorry. No result found");
			noResultFound = false;
		} else {
			labelView
					.setText("All your recent transactions \n appear here \u2013 repeat in just 1 click");
		}
		labelView.setTypeface(typeface);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		// Returns the framework's result unchanged, after queueing the same back animation that
		// finish uses.
		boolean isUp = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,R.anim.activity_transition_slide_out_new);
		return isUp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only resultCode 1 is handled; the request code is not checked, so any child activity
		// that returns 1 is treated as a filter result.
		super.onActivityResult(requestCode, resultCode, data);
		// check if the result code is 1
		if (resultCode == 1) {
			String biller = "";
			// Starts from an empty list; the offline non-range path fills this same list from
			// stored responses.
			transactions = new ArrayList<Transaction2>();
			biller = data.getStringExtra("biller");
			String status = data.getStringExtra("status");
			String paidOn = data.getStringExtra("paidon");

			// These labels are matched case-sensitively, including the double space, and are
			// replaced by a start date from AppUtils. The month-range labels below keep their text
			// so they can be tested again after the chain.
			if (paidOn != null && paidOn.equals("Last 30  Days")) {
				paidOn = AppUtils.getDate30DaysAgo();
			} else if (paidOn != null && paidOn.equals("Last 60  Days")) {
				paidOn = AppUtils.getDate60DaysAgo();
			} else if (paidOn != null && paidOn.equals("Last 90  Days")) {
				paidOn = AppUtils.getDate90DaysAgo();
			} else if (paidOn != null && paidOn.equals("This Month")) {
				paidOn = AppUtils.getFirstDayOfMonth();
			} else if (paidOn != null && paidOn.equalsIgnoreCase("Last Month")) {

				// Get calendar set to current date and time
				Calendar c = Calendar.getInstance();

				// Set the calendar to last month's last date
				c.set(Calendar.DATE, 1);
				// From any day of the current month, the calendar goes to the 1st and then back
				// one day, which lands on the last day of the previous month. Setting the date to
				// 1 after that gives the first day of that same month.
				c.add(Calendar.DATE, -1); // add -1 day to Calendar
				
				// Get the date -1 day represents last date of previous month
				Date prevDate = c.getTime();

				// Set the calendar to last month's first date
				c.set(Calendar.DATE, 1);

				Date firstDate = c.getTime();

				// Set the date format to only yyyy-MM-dd, so time is stripped
				// off
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				// The yyyy-MM-dd pattern drops the time of day, so the range runs from one whole
				// day to another.
				fromDate = formatter.format(firstDate); // first date of
														// previous month
				toDate = formatter.format(prevDate); // last date of
														// previous month

			} else if (paidOn != null && paidOn.equalsIgnoreCase("Last 3 Months")) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DATE, 1);
				// The first of the current month moved back three months gives the start. The end
				// is the last day of the previous month, so the range covers the three full months
				// before this one and none of the current month.
				c.add(Calendar.MONTH, -3);
				
				Date firstDate = c.getTime();
				
				c = Calendar.getInstance();
				c.set(Calendar.DATE, 1);
				c.add(Calendar.DATE, -1); // add -1 day to Calendar
				Date prevDate = c.getTime();

				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				fromDate = formatter.format(firstDate);
				toDate = formatter.format(prevDate);
				
			}else if (paidOn != null && paidOn.equalsIgnoreCase("Last 6 Months")) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DATE, 1);
				// Same calculation as the three-month case but six months back, so it covers the
				// six full months before the current one.
				c.add(Calendar.MONTH, -6);
				
				Date firstDate = c.getTime();
				
				c = Calendar.getInstance();
				c.set(Calendar.DATE, 1);
				c.add(Calendar.DATE, -1); // add -1 day to Calendar
				Date prevDate = c.getTime();
				
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				fromDate = formatter.format(firstDate);
				toDate = formatter.format(prevDate);
				
			}

			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			List<TransactionResponse> listDBTransactions = null;
			if(AppUtils.isNetworkAvailable(context) && AppUtils.isLoggedIn(context)) {
				// Range labels query between fromDate and toDate; any other value of paidOn, which
				// is now a date or the passed-through text, goes to the single-date query.
				if(paidOn.equalsIgnoreCase("Last Month") || paidOn.equalsIgnoreCase("Last 3 Months") || paidOn.equalsIgnoreCase("Last 6 Months")) {
					transactions = databaseHelper.getTransactionsBetween(biller, status, fromDate,
							toDate);					
				}else {
					transactions = databaseHelper.getTransactions(biller, status, paidOn);
				}
			} else {
				// When offline or a guest, range filters run both queries. Stored responses are
				// appended after the rows found by getTransactionsBetween. Status is upper-cased only
				// for the stored-response queries.
				if(paidOn.equalsIgnoreCase("Last Month") || paidOn.equalsIgnoreCase("Last 3 Months") || paidOn.equalsIgnoreCase("Last 6 Months")) {
					transactions = databaseHelper.getTransactionsBetween(biller, status, fromDate,
							toDate);
					listDBTransactions = databaseHelper.getTransactionResponsesByRange(biller, status.toUpperCase(), fromDate, toDate);
				}else {
					listDBTransactions = databaseHelper.getTransactionResponses(biller, status.toUpperCase(), paidOn);
				}

				Transaction2 tempArr = null;
				// Each stored response is copied field by field into a Transaction2; the stored
				// reference field becomes the account details and the service name becomes the
				// product.
				if(listDBTransactions.size()>0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					
					for(TransactionResponse temp : listDBTransactions) {
						tempArr = new Transaction2();
						
						tempArr.setAccDetails(temp.getRef1());
						tempArr.setAmount(temp.getAmount());
						tempArr.setBillerId(temp.getServiceProviderId());
						tempArr.setPaidOn(temp.getTransactionDate());
						tempArr.setPaymentId(temp.getPaymentId());
						tempArr.setServiceProviderName(temp.getServiceProviderName());
						tempArr.setPaymentMode(temp.getPaymentMode());						
						tempArr.setTransactionId(temp.getTransactionId());
						tempArr.setServiceId(temp.getServiceId());
						tempArr.setStatus(temp.getStatus());
						tempArr.setUserId(temp.getUserId());
						tempArr.setExtra(temp.getExtra());
						tempArr.setProduct(temp.getServiceName());
						
						transactions.add(tempArr);
					}
				}
			}
			
			// Both outcomes set filterApplied to 1, so the next refresh reloads stored reports
			// instead of fetching.
			if (transactions != null && transactions.size() == 0) {
				// noResultsShown keeps the filter item visible on the menu rebuild that follows,
				// and noResultFound makes showEmptyState show the no-result message.
				noResultsShown = true;
				noResultFound = true;
				// Show Empty View
				showEmptyState();
				invalidateOptionsMenu();
				filterApplied = 1;
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter = new TransactionAdapter(this,
						R.layout.transactions_listrow, transactions, 1);
				listView.setAdapter(adapter);

				filterApplied = 1;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons open a screen with tab extras and then finish this one, so going back does
		// not return here.
		switch (v.getId()) {
		case R.id.btnRecharge: {		
			Intent rechargeIntent = new Intent(this, RechActivity.class);
			rechargeIntent.putExtra("intabno", 1);
			rechargeIntent.putExtra("outtabno", 1);
			startActivity(rechargeIntent);
			finish();
		}
			break;
		case R.id.btnPayBills: {			
			Intent payIntent = new Intent(this, TabActivity.class);
			payIntent.putExtra("intabno", 2);
			payIntent.putExtra("outtabno", 1);
			startActivity(payIntent);
			finish();
		}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is stored first because the theme, database helper and AppUtils calls below
		// all use it.
		context = this;	
		
		// The theme is applied before setContentView so that the inflated views pick it up.
		AppUtils.applyTheme(context);
		setContentView(R.layout.transactions_list);
		
		listView = (ListView) findViewById(R.id.listView);
		emptyView = findViewById(R.id.emptyView);
		noResultsShown = false;
		// Starts non-null so that onPrepareOptionsMenu can read its size before any data arrives.
		transactions = new ArrayList<Transaction2>();
		
		overridePendingTransition(R.anim.activity_transition_slide_in_new,R.anim.activity_transition_fade_out_prev);
		
		trendsLayout = (LinearLayout) findViewById(R.id.btnViewTrendsLayout);
		
		
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		
		TextView rechargeTextView = (TextView)findViewById(R.id.tvRecharge);
		TextView payBillsTextView = (TextView)findViewById(R.id.tvPaybills);
		labelView = (TextView) findViewById(R.id.tvLabel1); 
		firstTimeImage=(ImageView)findViewById(R.id.txnfrstImg);
		firstTimeImage.setImageResource(R.drawable.txn_frst_time);

		// Adding onClick Listener to button
		LinearLayout rechargeLayout = (LinearLayout) findViewById(R.id.btnRecharge);
		LinearLayout payBillsLayout = (LinearLayout) findViewById(R.id.btnPayBills);
		rechargeLayout.setOnClickListener(this);
		payBillsLayout.setOnClickListener(this);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Transactions");

		// Getting passed params to set the adapter
		Bundle newParams = getIntent().getExtras();
		// billerName and crn are read only when a non-null status extra is present; they are used
		// only on the viewHistory path.
		if (newParams != null && newParams.containsKey("status")
				&& newParams.getSerializable("status") != null) {
			status = newParams.getString("status");

			if (newParams != null && newParams.containsKey("billerName")
					&& newParams.getSerializable("billerName") != null) {
				billerName = newParams.getString("billerName");
			}

			if (newParams != null && newParams.containsKey("crn")
					&& newParams.getSerializable("crn") != null) {
				crn = newParams.getString("crn");
			}
		}

		rechargeTextView.setTypeface(typeface);		
		payBillsTextView.setTypeface(typeface);
		labelView.setTypeface(typeface);

		DatabaseHelper databaseHelper = new DatabaseHelper(context);

		// Offline or guest start: the list is built only from stored responses, and no server call is made.
		if (!AppUtils.isNetworkAvailable(context) || !AppUtils.isLoggedIn(context)) {
			transactions = new ArrayList<Transaction2>();
			List<TransactionResponse> listDBTransactions = databaseHelper
					.getTransactionResponses2(1);

			Transaction2 tempArr = null;
			// The options menu is invalidated only when stored rows exist; with none, the empty
			// state is shown and the list view gets the empty view.
			if (listDBTransactions.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				for (TransactionResponse temp : listDBTransactions) {
					tempArr = new Transaction2();
					tempArr.setAccDetails(temp.getRef1());
					tempArr.setAmount(temp.getAmount());
					tempArr.setBillerId(temp.getServiceProviderId());
					tempArr.setPaidOn(temp.getTransactionDate());
					tempArr.setPaymentId(temp.getPaymentId());
					tempArr.setServiceProviderName(temp.getServiceProviderName());
					tempArr.setTransactionId(temp.getTransactionId());
					tempArr.setPaymentMode(temp.getPaymentMode());					
					tempArr.setServiceId(temp.getServiceId());
					tempArr.setStatus(temp.getStatus());
					tempArr.setUserId(temp.getUserId());
					tempArr.setExtra(temp.getExtra());
					tempArr.setProduct(temp.getServiceName());
					transactions.add(tempArr);
				}
				adapter = new TransactionAdapter(this,
						R.layout.transactions_listrow, transactions, 1);
				listView.setAdapter(adapter);
				invalidateOptionsMenu();
			} else {				
				listView.setEmptyView(emptyView);
				emptyView.setVisibility(View.VISIBLE);
				
				// Display empty state
				showEmptyState();
			}
		} else {
			// Checking if status is viewHistory
			if (status != null && status.equals("viewHistory")) {
				// History reads stored reports for one reference and biller and never calls the
				// server.
				transactions = databaseHelper.getReports(crn, billerName);
				if (transactions != null && transactions.size() > 0) {
					adapter = new TransactionAdapter(this,
							R.layout.transactions_listrow, transactions, 1);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
					viewingHistory = true;
				} else {
					// Show Empty View
					showEmptyState();
					listView.setEmptyView(emptyView); 
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				
				// A stored flag value of 1 selects the fetch that resets the flag; any other
				// value, including the default, selects the first fetch when online.
				int refreshFlag =  AppUtils.getPrefInt(context, "lasttrxn");
				// With a flag of 1 this branch shows the empty state, and the block below then
				// starts the fetch.
				if (AppUtils.isNetworkAvailable(context) && refreshFlag != 1)
				{
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					fetchTask = new FetchTransactionsTask(context);
					String[] reqArgs = { AppUtils.getUserId(context), "0",
							"0", "0", AppUtils.getDate30DaysAgo(),
							AppUtils.getCurrentDate() };					
					// The fetch covers the last 30 days up to today; its result later replaces the
					// adapter attached further down.
					fetchTask.execute(reqArgs);
				} else {					
					// Show Empty View
					showEmptyState();
				}				
					
				if (refreshFlag == 1)
				{
					if (AppUtils.isNetworkAvailable(context)) {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						fetchTask = new FetchTransactionsTask(context);
						String[] reqArgs = { AppUtils.getUserId(context), "0",
								"0", "0", AppUtils.getDate30DaysAgo(),
								AppUtils.getCurrentDate() };					
						fetchTask.execute(reqArgs);
						// The flag is reset to 0 after this fetch starts, so later starts take the
						// first fetch path instead.
						AppUtils.putPrefInt(context, "lasttrxn", 0);
					} else {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// The adapter attached here is whatever the field already holds, and the
						// menu is invalidated so that its items are recomputed.
						listView.setAdapter(adapter);
						invalidateOptionsMenu();
					}					
				} else {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
					invalidateOptionsMenu();
				}
			}
		}
		// Item taps go to TransactionItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new TransactionItemClickListener(this));		

		Bundle getParams = getIntent().getExtras();

		if (getParams != null && getParams.containsKey("menuTransStatus"))
			menuTransStatus = getParams.getString("menuTransStatus");

		// Only the value "footerHide" hides the trends footer; a missing extra leaves
		// menuTransStatus at its initial empty value.
		if (menuTransStatus != null && menuTransStatus != ""
				&& menuTransStatus.equals("footerHide")) {
			trendsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The shared invoice menu is reused; everything except refresh is hidden at creation, and
		// onPrepareOptionsMenu decides filter and refresh from then on.
		getMenuInflater().inflate(R.menu.invoice, menu);
		
		super.onCreateOptionsMenu(menu);
		
		optionsMenu = menu;
		menu.findItem(R.id.action_cal).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);

		return true;
	}

	/**
	 * On Options Item Selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes through onBackPressed, filter opens the filter screen with request code 1, and
		// refresh calls refreshTransactions; other items fall through to the superclass.
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Using onBackPressed() to apply the animation
			onBackPressed();
			return true;
		case R.id.action_filter: {
			// For first time - And to show filters
			Intent intent = new Intent(this, TransactionFilterActivity.class);
			intent.putExtra("type", "reports");

			startActivityForResult(intent, 1);
			return true;
		}
		case R.id.action_refresh:
		{
			refreshTransactions();
		}	
		return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * On Prepare of options menu
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Check if transactions is zero, hide filter and refresh
		// else show filter and refresh, irrespective of filtered/non-filtered
		// transactions
		// Also disable refresh, when internet is not available
		if (transactions.size() == 0 && !noResultsShown) {
			menu.findItem(R.id.action_filter).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			noResultsShown = false;
		} else {
			menu.findItem(R.id.action_filter).setVisible(true);
			menu.findItem(R.id.action_refresh).setVisible(true);
		}

		// Network state has the last word on refresh, and history mode hides both items even when
		// online.
		if (AppUtils.isNetworkAvailable(context)) {			
			menu.findItem(R.id.action_refresh).setVisible(true);
			if (viewingHistory) {
				menu.findItem(R.id.action_filter).setVisible(false);
				menu.findItem(R.id.action_refresh).setVisible(false);
			}
		} else {
			menu.findItem(R.id.action_refresh).setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * A raw AsyncTask whose single String[] argument holds the request fields in order; the String
	 * result is handed to parseResponse on the UI thread.
	 */
	private class FetchTransactionsTask extends AsyncTask {

		private Context context;

		public FetchTransactionsTask(Context context) {
			this.context = context;
		}

		/**
		 * Requests the transactions from the server
		 */
		protected String requestTransactions(String... args) {
			// Stays "0" if building or posting the request throws, so doInBackground always
			// returns a string.
			String responseString = "0";
			
			try {
				
				JSONObject reqJSON = new JSONObject();
				JSONObject reqHeader = new JSONObject();
				// The header code selects the server operation; the body fields come from args in
				// the order built by the callers.
				reqHeader.put("Code", "1135");
				JSONObject reqBody = new JSONObject();
				reqBody.put("UserId", args[0]);
				reqBody.put("ServiceId", args[1]);
				reqBody.put("ServiceProviderId", args[2]);
				reqBody.put("TransactionStatusId", args[3]);
				reqBody.put("FromMonth", args[4]);
				reqBody.put("ToMonth", args[5]);				
				// Only the order in which the two keys are put differs by SDK level; the content
				// of the request is the same.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
					reqJSON.put("RequestBody", reqBody);
					reqJSON.put("RequestHeader", reqHeader);
				} else {
					reqJSON.put("RequestHeader", reqHeader);
					reqJSON.put("RequestBody", reqBody);
				}
				Log.d("TAG", "Json REQ :: " + reqJSON.toString());
				responseString = ServerClient.postString(reqJSON.toString());				
			} catch (Exception e) {
				Log.d("Dortalio", "ErrorDo" + e.getMessage());
			}

			return responseString;
		}

		@Override
		protected Object doInBackground(Object[] args) {
			return requestTransactions((String[]) args);
		}

		protected void parseResponse(String arg) {
			// The dialog shown in onPreExecute is dismissed first, before any parsing that might
			// throw.
			progressDialog.dismiss();
			try {

				DatabaseHelper databaseHelper = new DatabaseHelper(this.context);

				// Only a null or blank reply shows the toast. The "0" fallback is not JSON, so its
				// parse throws into the catch below and leaves the list as it was.
				if (arg != null && !arg.trim().equals("")) {

					JSONObject responseJSON = new JSONObject(arg);
					Log.d("TAG", "TXN ReS :: " + arg.length());
					if (responseJSON != null
							&& responseJSON.has("ResponseHeader")) {

						JSONObject head_obj = (JSONObject) responseJSON
								.get("ResponseHeader");
						Object responseCode = head_obj.get("Code");

						// Only a string code "0" matches here; any other code skips the save but
						// still reaches the database reload below.
						if (responseCode.equals("0")) {
							databaseHelper.clearReports();
							JSONArray bodyArray = responseJSON
									.getJSONArray("ResponseBody");
							// With an empty body, the stored reports are cleared just above, so
							// the reload below shows an empty list.
							if (bodyArray.length() == 0) {
								listView.setEmptyView(emptyView);
								emptyView
										.setVisibility(View.VISIBLE);
								invalidateOptionsMenu();
							} else {
								databaseHelper.clearReports();
								transactions = new ArrayList<Transaction2>();
								for (int x = 0; x < bodyArray.length(); x++) {
									JSONObject tempObj = bodyArray
											.getJSONObject(x);

									Transaction2 tempArr = new Transaction2();

									tempArr.setAccDetails(tempObj
											.getString("AccDetails"));

									// Amount
									Double temp = tempObj.getDouble("Amount");
									String amount = "";
									if (temp != null) {
										// Whole amounts above a billion or a million are
										// shortened; for example, 2500000.0 divided by 1000000 is
										// 2.5, which gives "2.5 M". Exactly 1000000000.0 does not
										// pass the first test because the quotient is 1, so it is
										// shown as "1000.0 M". Other whole amounts such as 1500.0
										// show as "1500.00", and fractional ones such as 12.5 show
										// as "12.50".
										if (temp == Math.round(temp)) {
											if (temp / 1000000000 > 1) {
												amount = String.format("%.1f G",
														temp / 1000000000);
											} else if (temp / 1000000 > 1) {
												amount = String.format("%.1f M",
														temp / 1000000);
											} else if (temp / 1000 > 1) {
												amount = String.format("%.2f",
														temp);
											} else {
												amount = String.format("%.2f",
														temp);
											}
										} else {
											amount = String.format("%.2f", temp);
										}
									}

									tempArr.setAmount(amount);
									tempArr.setBillerId(tempObj.getString("Biller"));
									// The server date is converted with AppUtils.toDatabaseDate
									// before it is stored, so it is kept in the database's own
									// date layout.
									tempArr.setPaidOn(AppUtils.toDatabaseDate(tempObj.getString("PaidOn")));
									tempArr.setPaymentId(tempObj.getString("PaymentId"));
									tempArr.setServiceProviderName(tempObj
											.getString("Serviceprovidername"));
									tempArr.setTransactionId(tempObj
											.getString("TransactionId"));
									tempArr.setStatus(tempObj
											.getString("Transactionstatus"));
									tempArr.setPaymentMode(tempObj
											.getString("PaymentMode"));
									tempArr.setProduct(tempObj
											.getString("Product"));
									// The user id is taken from local preferences, not from the
									// response.
									tempArr.setUserId(AppUtils.getUserId(context));
									tempArr.setServiceId(tempObj
											.getString("ServiceId"));
									tempArr.setAuth1(tempObj.getString("Auth1"));
									tempArr.setAuth2(tempObj.getString("Auth2"));
									tempArr.setAuth3(tempObj.getString("Auth3"));
									tempArr.setAuth4(tempObj.getString("Auth4"));
									
									tempArr.setAuth5(tempObj.getString("Auth5"));
									tempArr.setSpShortName(tempObj.getString("SPShortName"));
									
									//For Transaction detail
									tempArr.setReason(tempObj.getString("Remarks"));
									tempArr.setResolutionTime(tempObj.getString("ResolutionTime"));

									// Rows go to a fresh list, which is saved whole and then
									// replaced by the DB read below.
									transactions.add(tempArr);

								}

								// Adding all the Transactions to DB
								databaseHelper.insertReports(transactions);
							}
						}

						// Retrieve details from DB
						transactions = databaseHelper.getTransactionReports(1);

						// Rebuilt from the database read, not from the parsed list, so the screen
						// shows exactly what was stored.
						adapter = new TransactionAdapter(
								this.context,
								R.layout.transactions_listrow,
								transactions, 1);
						listView.setAdapter(adapter);
						invalidateOptionsMenu();
					}
				} else {
					Toast.makeText(this.context,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Object arg) {
			parseResponse((String) arg);
		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so it blocks the screen until parseResponse
			// dismisses it.
			progressDialog = ProgressDialog.show(this.context, "",
					"Please wait...", true);
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}
	}

}
