/*
 * Shows a signed-in user's unpaid bills, first from the local cache and then from the server, and
 * shows a sign-in button to users who are signed out. onCreate picks the path: a signed-out user
 * sees the empty view, whose button opens LoginActivity; a signed-in user with an empty cache
 * waits for a server load; one with cached bills sees them at once while a load runs behind.
 * LoadDueBillsTask posts request code 1157 off the main thread. Back on the main thread it
 * rebuilds the bill list, rewrites the cache, swaps in a new adapter and sets noBillsFound.
 * onCreateOptionsMenu reads that flag and the list after each invalidateOptionsMenu call.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.adapter.DueBillsAdapter;
import com.dortalio.model.DueBill;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

public class DueBillsActivity extends ActionBarActivity implements View.OnClickListener {
	private ProgressDialog progressDialog;
	Context context;
	ListView listView;
	/**
	 * Replaced by each server load that gets a reply. It is also read by the menu to decide
	 * whether refresh shows, and passed to the calendar screen as an extra.
	 */
	ArrayList<DueBill> bills = null;
	DueBillsAdapter adapter;
	DatabaseHelper databaseHelper = null;
	ActionBar actionBar;
	View emptyView;
	/**
	 * Set true when a load ends with nothing to list. No code in this class sets it back to false.
	 */
	boolean noBillsFound = false;
	String extraText1 = "";
	String extraText2 = "";
	String extraText3 = "";
	String extraText4 = "";
	String extraText5 = "";
	String extraText6 = "";
	/**
	 * Number of entries in the last response, minus those marked paid. A value above zero means
	 * the list is shown rather than the empty view.
	 */
	int billCount = 0;
	/**
	 * True when the launching intent carries a "source" extra. In that case, back opens
	 * HomeActivity instead of popping the back stack.
	 */
	boolean fromHome = false;

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so this animation is used on every exit, including back and up.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	public void refreshBills() {
		// The list is emptied before the network check. Without a network it stays empty until
		// another load fills it.
		adapter.clear();
		if (AppUtils.isNetworkAvailableWithToast(context)) {
			String userId = AppUtils.getUserId(context);
			// BillerId, ServiceId and UserBillerId are sent as "0". Only the user id differs
			// between the loads started in this class.
			String[] params = { userId, "0", "0", "0" };
			new LoadDueBillsTask().execute(params);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {

		boolean nav = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return nav;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 causes a reload. onCreate skipped the fetch and the tap listener
		// while the user was signed out, so both are done here once the user is signed in.
		if (resultCode == 1) {
			emptyView.setVisibility(View.GONE);
			if (AppUtils.isLoggedIn(context)) {
				String userId = AppUtils.getUserId(context);
				String[] params = { userId, "0", "0", "0" };
				new LoadDueBillsTask().execute(params);
				listView.setOnItemClickListener(new DueBillsItemClickListener(this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (fromHome) {
			// Opens HomeActivity and closes this screen, instead of returning to whatever screen
			// is below on the stack.
			startActivity(new Intent(context, HomeActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnPayBills:
			// Uses request code 0. The reply arrives in onActivityResult, which acts only on
			// result code 1.
			startActivityForResult(new Intent(this, LoginActivity.class), 0);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.due_bills);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		context = this;
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Due Bills");
		Bundle extras = getIntent().getExtras();
		// Only the presence of the key matters; its value is never read.
		if (extras != null && extras.containsKey("source")) {
			fromHome = true;
		} else {
			fromHome = false;
		}
		listView = (ListView) findViewById(R.id.listView);
		emptyView = findViewById(R.id.emptyView);
		LinearLayout btnPayBills = (LinearLayout) findViewById(R.id.btnPayBills);
		btnPayBills.setOnClickListener(this);
		TextView tvDueBills = (TextView) findViewById(R.id.tvLabel1);
		TextView tvPayBills = (TextView) findViewById(R.id.tvPaybills);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		tvDueBills.setTypeface(tf);
		tvPayBills.setTypeface(tf);
		databaseHelper = new DatabaseHelper(context);
		// When signed out, the empty view carries the sign-in button. When signed in, the button
		// is hidden and the label is reworded, so an empty list reads as having no due bills.
		if (!AppUtils.isLoggedIn(context)) {
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			btnPayBills.setVisibility(View.INVISIBLE);
			tvDueBills.setText("Congratulations, you have no due bills !");
			bills = databaseHelper.getDueBills(AppUtils.getUserId(context));
			// An empty cache leaves nothing to show, so the screen depends on the server load.
			// Without a network, the empty view shows a network error instead.
			if (bills != null && bills.size() == 0) {
				if (AppUtils.isNetworkAvailableWithToast(context)) {
					String userId = AppUtils.getUserId(context);
					String[] params = { userId, "0", "0", "0" };
					new LoadDueBillsTask().execute(params);
				} else {
					tvDueBills.setText("Network Error.  Please try again");
					listView.setEmptyView(emptyView);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {

				adapter = new DueBillsAdapter(this, R.layout.due_bills_listrow,
						bills);
				listView.setAdapter(adapter);
				// The cache keeps none of the account fields (Auth1-5, UserBillerId) that a tap hands
				// on, so the full list is loaded behind it; its dialog holds taps until it comes.
				if (AppUtils.isNetworkAvailable(context)) {
					String[] params = { AppUtils.getUserId(context), "0", "0", "0" };
					new LoadDueBillsTask().execute(params);
				}
			}
			// Set for both cache branches. A signed-out user gets this listener later, in
			// onActivityResult.
			listView.setOnItemClickListener(new DueBillsItemClickListener(this));

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);

		// Every item starts hidden. Refresh is turned back on only when the user is signed in,
		// noBillsFound is false and at least one bill is held. action_cal is never made visible in
		// this method.
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);

		menu.findItem(R.id.action_refresh).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);

		if (!AppUtils.isLoggedIn(context)) {
			menu.findItem(R.id.action_cal).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
		}
		if (noBillsFound) {
			menu.findItem(R.id.action_cal).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
		} else {
			if (AppUtils.isLoggedIn(context) && bills != null
					&& bills.size() > 0) {
				menu.findItem(R.id.action_refresh).setVisible(true);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cart, calendar and refresh all leave result as true, which marks the item as handled.
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.action_cart:
		// Cart is consumed with no action and returns true.
			break;
		case R.id.action_cal:
			// Uses request code 2, with the current bill list passed as the extra.
			startActivityForResult(new Intent(context, CalendarView.class).putExtra("dueBillLogoDetails", bills), 2);

			break;

		case R.id.action_refresh:

			refreshBills();

			break;
		case android.R.id.home:
			// Up goes through onBackPressed, so it respects fromHome the same way the back key
			// does.
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * A raw AsyncTask. Every caller passes a String[] to execute, and that array becomes params,
	 * so the cast in doInBackground holds. onPreExecute and onPostExecute run on the main thread,
	 * which lets parseDueBills touch views, the adapter and the database helper.
	 */
	private class LoadDueBillsTask extends AsyncTask {

		/**
		 * Builds the 1157 request by concatenating the four values in the order UserId, BillerId,
		 * ServiceId, UserBillerId. Any exception from the post is swallowed and an empty string is
		 * returned.
		 */
		protected String requestDueBills(String... params) {
			String response = "";
			try {
				response = ServerClient
						.postString("{\"RequestHeader\": { \"Code\": \"1157\"},\"RequestBody\":{"
								+ "\"UserId\": \""
								+ params[0]
								+ "\","
								+ "\"BillerId\":\""
								+ params[1]
								+ "\","
								+ "\"ServiceId\":\""
								+ params[2]
								+ "\","
								+ "\"UserBillerId\":\""
								+ params[3]
								+ "\"}}");
			} catch (Exception e) {
			}
			return response;
		}

		protected void parseDueBills(String responseTxt) {
			// Dismissed before any parsing, so the dialog closes even when parsing fails.
			progressDialog.dismiss();
			bills = new ArrayList<DueBill>();
			try {
				// A reply of five characters or fewer, including the empty string from a failed
				// post, only raises the toast below. In that case the adapter is left as it was.
				if (responseTxt.length() > 5) {
					Log.d("Dortalio", "ResponseBody DueBill length : " + responseTxt.length());
					JSONObject responseJSOObject = new JSONObject(responseTxt);

					JSONObject responseHeader = responseJSOObject
							.getJSONObject("ResponseHeader");

					if (responseHeader.getString("Code").equals("0")) {
						// The bills listed before (kept in the cache) count as viewed; any other is new.
						ArrayList<DueBill> viewed = databaseHelper.getDueBills(AppUtils.getUserId(context));
						// The cache is cleared after the viewed list is read and before any entry
						// is parsed. Each unpaid entry is then saved one at a time, so a parse
						// error part way leaves only the entries saved up to that point.
						databaseHelper.clearDueBills();
						JSONArray billerDetailsJSONArray = responseJSOObject
								.getJSONArray("ResponseBody");
						// An empty array shows the empty view straight away.
						if (billerDetailsJSONArray.length() == 0) {
							listView.setEmptyView(emptyView);
							emptyView.setVisibility(View.VISIBLE);
							noBillsFound = true;
						} else {
							// Starts at the entry count and drops by one for each paid entry. For
							// example, 4 entries with one Markaspaid "1" leave billCount at 3 with
							// three bills listed.
							billCount = billerDetailsJSONArray.length();
							for (int i = 0; i < billerDetailsJSONArray.length(); i++) {
								JSONObject billerDetails = billerDetailsJSONArray
										.getJSONObject(i);
								// getString throws when a key is missing. Each field read below
								// must be present in every entry, or the parse stops at that entry
								// and the error is only logged.
								String amount = billerDetails
										.getString("Amount");
								String duedate = billerDetails
										.getString("DueDate");
								String nickName = billerDetails
										.getString("NickName");
								String userID = billerDetails
										.getString("UserId");
								DueBill bill = new DueBill();
								bill.setBillType(AppConstants.BILL_TYPE_DUE);
								bill.setActualBillerType(billerDetails
										.getString("Actualbillertype"));
								bill.setAmount(amount);
								bill.setAuth1(billerDetails.getString("Auth1"));
								bill.setAuth2(billerDetails.getString("Auth2"));
								bill.setAuth3(billerDetails.getString("Auth3"));
								bill.setAuth4(billerDetails.getString("Auth4"));
								bill.setAuth5(billerDetails.getString("Auth5"));
								bill.setAuthenticatorNames(billerDetails
										.getString("AuthenticatorNames"));
								bill.setBillDate(billerDetails.getString("BillDate"));
								bill.setBilldeskBillerAcId(billerDetails
										.getString("BilldeskBillerAcId"));
								bill.setBilldeskBillerLc(billerDetails
										.getString("BilldeskBillerLC"));
								bill.setBilldeskCustId(billerDetails.getString("Billdeskcustid"));
								bill.setBillerId(billerDetails.getString("BillerId"));
								bill.setBillerName(billerDetails.getString("BillerName"));
								bill.setBillExt(billerDetails.getString("BillExt"));
								bill.setBillFileName(billerDetails.getString("BillFileName"));
								bill.setBillId(billerDetails.getString("BillId"));
								bill.setBillInventoryId(billerDetails
										.getString("BillInventoryId"));
								bill.setBillMonth(billerDetails.getString("BillMonth"));
								bill.setBillStatus(billerDetails.getString("BillStatus"));
								bill.setBillYear(billerDetails.getString("BillYear"));
								bill.setCategoryId(billerDetails.getString("CategoryId"));
								bill.setCategoryName(billerDetails.getString("CategoryName"));
								bill.setCustomerRefNo1(billerDetails
										.getString("CustomerRefNo1"));
								bill.setCustomerRefNo2(billerDetails
										.getString("CustomerRefNo2"));
								bill.setCustomerRefNo3(billerDetails
										.getString("CustomerRefNo3"));
								bill.setDateOfBirth(billerDetails.getString("DateOfBirth"));
								bill.setDueDate(duedate);
								bill.setDueDateString(billerDetails.getString("DueDateString"));
								bill.setEmailCabinetId(billerDetails
										.getString("Emailcabinetid"));
								bill.setFileName(billerDetails.getString("FileName"));
								bill.setFreq(billerDetails.getString("Freq"));
								bill.setGenDate(billerDetails.getString("GenDate"));
								bill.setGroupId(billerDetails.getString("GroupId"));
								bill.setGroupName(billerDetails.getString("GroupName"));
								bill.setImeiNo(billerDetails.getString("IMEINo"));
								bill.setIp(billerDetails.getString("Ip"));
								bill.setIsActive(billerDetails.getString("IsActive"));
								bill.setIsActiveCab(billerDetails.getString("IsActive_Cab"));
								bill.setIsB2BBiller(billerDetails.getString("IsB2BBiller"));
								bill.setIsPaid(billerDetails.getString("IsPaid"));
								bill.setLastPaidAmount(billerDetails
										.getString("LastPaidAmount"));
								bill.setLastPaidDate(billerDetails
										.getString("LastPaidDate"));
								bill.setNickName(nickName);
								bill.setNoOfAuthenticators(billerDetails
										.getString("Noofauthenticators"));
								bill.setPushMsg(billerDetails.getString("PushMsg"));
								bill.setServiceCss(billerDetails.getString("ServiceCSS"));
								bill.setServiceId(billerDetails.getString("ServiceId"));
								bill.setSource(billerDetails.getString("Source"));
								bill.setSpImagePath(billerDetails.getString("SPImagePath"));
								bill.setUserBillerId(billerDetails.getString("UserBillerId"));
								bill.setUserId(userID);
								bill.setHdDueDateBillerNameUserBillerIdFreqServiceIdAmount(billerDetails
										.getString("hdDueDateBillerNameUserBillerIDFreqServiceIdAmount"));
								bill.setHdnAuthenticators(billerDetails
										.getString("hdnauthenticators"));
								// Each bill starts with the new label, and the loop clears it when
								// the composite hd key matches any cached bill. For example, if
								// the cache holds A and B and the response brings A and C, A shows
								// no label and C shows the new label.
								bill.setLabel(AppConstants.NEW_LABEL);
								for (DueBill seen : viewed) {
									if (bill.getHdDueDateBillerNameUserBillerIdFreqServiceIdAmount().equals(
											seen.getHdDueDateBillerNameUserBillerIdFreqServiceIdAmount())) {
										bill.setLabel("");
									}
								}

								// Entries whose Markaspaid is "1" (in any case) are neither listed
								// nor cached.
								if (billerDetails.getString("Markaspaid")
										.equalsIgnoreCase("1")) {
									billCount = billCount - 1;
								} else {
									bills.add(bill);
									databaseHelper.saveDueBill(bill);
								}
							}

						}
						if (billCount > 0) {
							// Reruns onCreateOptionsMenu, which now sees a non-empty bill list and
							// can show refresh.
							invalidateOptionsMenu();
							Log.d("Suvihaa",
									"Due Bills " + String.valueOf(bills.size()));
							adapter = new DueBillsAdapter(DueBillsActivity.this,
									R.layout.due_bills_listrow, bills);
							listView.setAdapter(adapter);
						} else {
							listView.setEmptyView(emptyView);
							emptyView.setVisibility(View.VISIBLE);
							noBillsFound = true;
							invalidateOptionsMenu();
						}
					} else {
						// A non-zero response code is handled the same way as an empty result.
						listView.setEmptyView(emptyView);
						emptyView.setVisibility(View.VISIBLE);
						noBillsFound = true;
						invalidateOptionsMenu();
					}
				}

				else {
					Toast.makeText(context,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.d("Dortalio",
						"Error occured in while getting Response"
								+ e.getMessage());
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestDueBills((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			parseDueBills((String) result);
		}

		@Override
		public void onPreExecute() {
			// Indeterminate and not cancelable, so it blocks taps on the list until parseDueBills
			// dismisses it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);

		}
	}

}
