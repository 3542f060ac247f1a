/*
 * Lets the user choose filter values and returns them to the caller through the activity result.
 * onCreate reads the "type" extra and, for receipts, trends, reports or wallet, sets which
 * spinners and labels appear and what each one lists. Trends mode also takes a tab number and
 * service and provider lists from the extras. The Create layout packs the spinner selections into
 * a result with code 1. OperatorsTask posts a provider request for one service and refills the
 * shared providerIds and providerNames lists and the operator spinner. onClick later reads those
 * same lists.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

public class TransactionFilterActivity extends ActionBarActivity implements View.OnClickListener {

	private TextView createLabel, cancelLabel;
	private Spinner billerSpinner, statusSpinner, dateRangeSpinner,walletDateRangeSpinner;
	
	ProgressDialog progressDialog;
	LinearLayout ledgerLayout;
	Context context;
	Typeface typeface;
	
	/**
	 * Date ranges offered only in wallet mode, where they back walletDateRangeSpinner.
	 */
	ArrayList<String> walletRanges;
	
	TextView operatorLabel,
	statusLabel,statusWalletLabel, durationLabel, durationView, serviceTypeLabel, operatorView;
	Spinner durationSpinner, serviceTypeSpinner, operatorSpinner;
	/**
	 * Stays empty unless a non-empty "type" extra is supplied, and selects the configuration
	 * branch in onCreate.
	 */
	String filterType="";
	private ActionBar actionBar;
	private int selectedPosition=0;
	/**
	 * True only for the wallet type; gates the walletFilter extra in onClick.
	 */
	boolean walletMode=false;
	
	/**
	 * Ids and names are index-aligned pairs; trends mode replaces them with lists from the extras.
	 */
	ArrayList<String> serviceTypeNames = new ArrayList<String>();
	ArrayList<String> serviceTypeIds = new ArrayList<String>();
	
	/**
	 * OperatorsTask clears and refills these together, so a spinner position indexes both lists.
	 */
	ArrayList<String> providerNames = new ArrayList<String>();
	ArrayList<String> providerIds = new ArrayList<String>();

	
	
	/**
	 * Stays 0 unless trends mode reads "tabType"; values 1 to 3 decide which extra fields onClick
	 * returns.
	 */
	int tabType=0;
	ArrayList<String> periodNames = new ArrayList<String>();
	boolean filterEnabled=false;
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
		boolean val = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return val;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btnCancelLLayout:
			Intent resultIntent = new Intent();
			// Cancel returns result code 2 with an empty intent.
			setResult(2, resultIntent);
			finish();
			break;
		case R.id.btnCreateLLayout:
			// Any exception here, such as a spinner with no selected item, skips setResult(1,
			// ...), but finish still runs below.
			try {
				Intent intent = new Intent();

				// These three extras are sent for every type, including when their spinners are
				// hidden; a hidden spinner reports its first item.
				intent.putExtra("biller", billerSpinner.getSelectedItem().toString());
				intent.putExtra("status", statusSpinner.getSelectedItem().toString());
				intent.putExtra("paidon", dateRangeSpinner.getSelectedItem().toString());
				if(walletMode){
					intent.putExtra("walletFilter", walletDateRangeSpinner.getSelectedItem().toString());
				}
				// Tab 1 adds only the duration; tab 2 also adds the service spinner position; tab
				// 3 also sends the provider id list and the operator position, so the receiver can
				// map that position to an id.
				if(tabType==1){
					intent.putExtra("duration", durationSpinner.getSelectedItem().toString());
				}
				
				if(tabType==2){
					intent.putExtra("duration", durationSpinner.getSelectedItem().toString());
					// This is an int position rather than an id string; with an empty adapter a
					// Spinner reports -1.
					intent.putExtra("serviceId", serviceTypeSpinner.getSelectedItemPosition());
					Log.d("Dortalio","position "+ serviceTypeSpinner.getSelectedItemPosition());
				}else if(tabType==3){
					intent.putExtra("duration", durationSpinner.getSelectedItem().toString());
					intent.putExtra("serviceId", serviceTypeSpinner.getSelectedItemPosition());
					intent.putStringArrayListExtra("operatorIds",providerIds);
					intent.putExtra("mSelectedPosition",operatorSpinner.getSelectedItemPosition());
				}
				setResult(1, intent);
			} catch (Exception e) {

			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.transaction_filter);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		
		context = this;
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		createLabel = (TextView) findViewById(R.id.tvCreate);
		cancelLabel = (TextView) findViewById(R.id.tvCancel);
		LinearLayout cancel = (LinearLayout) findViewById(R.id.btnCancelLLayout);
		LinearLayout create = (LinearLayout) findViewById(R.id.btnCreateLLayout);
		
		ledgerLayout = (LinearLayout)findViewById(R.id.mLayoutLedger);
		cancel.setOnClickListener(this);
		create.setOnClickListener(this);
		
		billerSpinner = (Spinner)findViewById(R.id.spSelectBiller);
		operatorLabel = (TextView)findViewById(R.id.txtOperatorLbl);
		statusLabel = (TextView)findViewById(R.id.txtStatusLbl);
		statusWalletLabel = (TextView)findViewById(R.id.txtStatusLblWallet);
		durationLabel = (TextView)findViewById(R.id.txtDurationLbl);
		operatorView = (TextView)findViewById(R.id.txtOperator);
		serviceTypeLabel = (TextView)findViewById(R.id.txtServiceType);
		durationView = (TextView)findViewById(R.id.txtDuration);
		durationSpinner = (Spinner)findViewById(R.id.spDuration);
		serviceTypeSpinner = (Spinner)findViewById(R.id.spServiceType);
		operatorSpinner = (Spinner)findViewById(R.id.spOperator);
		
		DatabaseHelper databaseHandler = new DatabaseHelper(this);
		
		List<String> providerList = new ArrayList<String>();
		
		ArrayAdapter<String> adapter;
		
		// Logged-in users get provider query 1, others query 2; in both cases "All" is placed at
		// index 0.
		if(AppUtils.isLoggedIn(context)){
			providerList = databaseHandler.getServiceProviderNames(1);
			providerList.add(0,"All");
		}else{
			providerList = databaseHandler.getServiceProviderNames(2);
			providerList.add(0,"All");
		}
		if (providerList.size() == 0) {
			providerList.add("Select Biller");
			adapter = new ArrayAdapter<String>(context,
			R.layout.spinner_items_new, providerList);
		}
		else{
			adapter = new ArrayAdapter<String>(context,
			R.layout.spinner_items_new, providerList);
		}
		billerSpinner.setAdapter(adapter);
		
		// The status options are fixed, with "All" first.
		statusSpinner = (Spinner)findViewById(R.id.spSltTranStatus);
		List<String> statusList = new ArrayList<String>();
		statusList.add("All");
		statusList.add("Success");
		statusList.add("Fail");
		statusList.add("Pending");
		
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,
		R.layout.spinner_items_new, statusList);
		statusSpinner.setAdapter(adapter2);
		
		dateRangeSpinner = (Spinner)findViewById(R.id.spSelectDateRange);
		// adapter3 is built over this list object, so the receipts and trends branches below
		// change its options through rangeList.
		List<String> rangeList = new ArrayList<String>();
		rangeList.add("This Month");
		rangeList.add("Last Month");
		
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context,
		R.layout.spinner_items_new, rangeList);
		dateRangeSpinner.setAdapter(adapter3);
		
		
		walletDateRangeSpinner = (Spinner)findViewById(R.id.spSelectDateRangeWallet);
		walletRanges = new ArrayList<String>();
		walletRanges.add("This Month");
		walletRanges.add("Last Month");
		walletRanges.add("Last 3 Months");
		walletRanges.add("Last 6 Months");
		walletRanges.add("Since beginning");
		
		// With no extras, filterType stays empty, no branch below matches, and the default layout
		// remains.
		final Bundle extras = getIntent().getExtras();
		if(extras != null){
         if(extras.containsKey("type") && !extras.getString("type").equals("")){
        	 filterType = extras.getString("type");
         }
		}
		
		 // Receipts mode: the range grows to This Month, Last Month, Last 3 Months and Last 6
		 // Months, and the biller spinner is rebound to provider query 3 or 4 with "All" first.
		 if(filterType.equals("receipts")){
			 rangeList.add("Last 3 Months");
			 rangeList.add("Last 6 Months");
			 statusLabel.setVisibility(View.GONE);
			 walletMode = false;
				List<String> providerUsedList;
				
				if(AppUtils.isLoggedIn(context)){
					providerUsedList = databaseHandler.getServiceProviderNames(3);
				}else{
					providerUsedList = databaseHandler.getServiceProviderNames(4);
				}
				providerUsedList.add(0,"All");
				ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context,
				R.layout.spinner_items_new, providerUsedList);
				billerSpinner.setAdapter(adapter4);
				
			 actionBar.setTitle("Receipts Filter");
			 statusSpinner.setVisibility(View.GONE);
		}else if(filterType.equals("trends")){
			periodNames.add("This Month");
			periodNames.add("Last Month");
			periodNames.add("Last 3 Months");
			periodNames.add("Last 6 Months");
			tabType = extras.getInt("tabType");
			serviceTypeIds = extras.getStringArrayList("typeServiceIds");
			serviceTypeNames = extras.getStringArrayList("typeServiceNames");
			providerIds = extras.getStringArrayList("typeServiceProviderIds");
			providerNames = extras.getStringArrayList("typeServiceProviderNames");
			walletMode = false;
			actionBar.setTitle("Graphs Filter");
			// Removes the last range, leaving only "This Month" for the hidden date spinner, whose
			// value is still returned as paidon.
			rangeList.remove(rangeList.size()-1);
			operatorLabel.setVisibility(View.GONE);
			billerSpinner.setVisibility(View.GONE);
			statusLabel.setVisibility(View.GONE);
			statusSpinner.setVisibility(View.GONE);
			durationLabel.setVisibility(View.GONE);
			dateRangeSpinner.setVisibility(View.GONE);
			
			durationView.setVisibility(View.VISIBLE);
			durationSpinner.setVisibility(View.VISIBLE);
			
			ArrayAdapter<String> adapterDuration = new ArrayAdapter<String>(context,
			R.layout.spinner_items_new, periodNames);
			durationSpinner.setAdapter(adapterDuration);
			// The service type views appear only when ids exist, but the adapter is bound either
			// way.
			if(tabType==2){
				if(serviceTypeIds.size() >0){
					serviceTypeLabel.setVisibility(View.VISIBLE);
					serviceTypeSpinner.setVisibility(View.VISIBLE);
				}
				
				ArrayAdapter<String> adapterServiceType = new ArrayAdapter<String>(context,
				R.layout.spinner_items_new, serviceTypeNames);
				serviceTypeSpinner.setAdapter(adapterServiceType);
			}else if(tabType==3){
				if(serviceTypeIds.size() >0){
					serviceTypeLabel.setVisibility(View.VISIBLE);
					serviceTypeSpinner.setVisibility(View.VISIBLE);
				}
				
				if(providerIds.size() >0){
					operatorView.setVisibility(View.VISIBLE);
					operatorSpinner.setVisibility(View.VISIBLE);
				}
				ArrayAdapter<String> adapterServiceType = new ArrayAdapter<String>(context,
				R.layout.spinner_items_new, serviceTypeNames);
				serviceTypeSpinner.setAdapter(adapterServiceType);
				
				ArrayAdapter<String> adapterOperatorType = new ArrayAdapter<String>(context,
				R.layout.spinner_items_new, providerNames);
				operatorSpinner.setAdapter(adapterOperatorType);
			}
			
		}else if(filterType.equals("reports")){
			walletMode = false;
			actionBar.setTitle("Transaction Filter");
		}else if(filterType.equalsIgnoreCase("wallet")){
			walletMode =true;
			// The wallet range spinner is bound here, and the biller, date and status spinners are
			// hidden but still read in onClick.
			ArrayAdapter<String> adapterWallet = new ArrayAdapter<String>(context,
			R.layout.spinner_items_new, walletRanges);
			walletDateRangeSpinner.setAdapter(adapterWallet);
			actionBar.setTitle("Wallet Filter");
			ledgerLayout.setVisibility(View.VISIBLE);
			
			billerSpinner.setVisibility(View.GONE);
			dateRangeSpinner.setVisibility(View.GONE);
			statusSpinner.setVisibility(View.GONE);
			operatorLabel.setVisibility(View.GONE);
			statusLabel.setVisibility(View.GONE);
			durationLabel.setVisibility(View.GONE);
			
			statusWalletLabel.setVisibility(View.VISIBLE);
			
		
		}
		 
		 typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		 createLabel.setTypeface(typeface);
		 cancelLabel.setTypeface(typeface);
		 operatorLabel.setTypeface(typeface);
		 statusLabel.setTypeface(typeface);
		 statusWalletLabel.setTypeface(typeface);
		 durationLabel.setTypeface(typeface);
		 // The cancel layout is hidden for every type, so leaving without Create goes through Up
		 // or back, which set no result here.
		 cancel.setVisibility(View.GONE);
		 
		 durationView.setTypeface(typeface);
		 serviceTypeLabel.setTypeface(typeface);
		 operatorView.setTypeface(typeface);
		 // The selection listener receives this activity, giving it access to the fields above.
		 serviceTypeSpinner.setOnItemSelectedListener(new FilterItemSelectedListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The shared menu is inflated and each listed item is hidden.
		inflater.inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		
		MenuItem editItem = menu.findItem(R.id.action_edit);
		editItem.setVisible(false);

		MenuItem menuItem = menu.findItem(R.id.action_save);
		menuItem.setVisible(false);
		menuItem = menu.findItem(R.id.action_filter);
		menuItem.setVisible(false);
		menuItem = menu.findItem(R.id.action_search);
		menuItem.setVisible(false);
		menuItem = menu.findItem(R.id.action_cart);
		menuItem.setVisible(false);
		
		menuItem = menu.findItem(R.id.action_cal);
		menuItem.setVisible(false);
		
		return true;
	}

	/**
	 * A raw AsyncTask whose parameters are the user id and then the service id, and whose result
	 * is the response string.
	 */
	class OperatorsTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so it stays until showOperators dismisses it.
			progressDialog = ProgressDialog.show(TransactionFilterActivity.this, "", "Please wait...", true);
			progressDialog.setCancelable(false);
			super.onPreExecute();
		}

		// params[0] is the user id, params[1] the service id
		protected String fetchOperators(String... params) {
			String operatorsResponse = "";
			try {
				StringBuffer requestToServer = new StringBuffer();
				requestToServer.append("{\"RequestHeader\": { \"Code\": \"1171\"},");
				// JSONObject.quote escapes each value and wraps it in quotes; for example, ids
				// "42" and "7" give "UserId": "42","ServiceId":"7".
				requestToServer.append("\"RequestBody\":{\"UserId\": " + JSONObject.quote(params[0]) + ",\"ServiceId\":" + JSONObject.quote(params[1]) + "}}");
				String request = requestToServer.toString();
				String response = ServerClient.postString(request);
				operatorsResponse = response;
				Log.d("Dortalio", "Request-Operator " + response);
			} catch (Exception e) {
				// Any failure becomes an empty string, which showOperators reports with a toast.
				operatorsResponse = "";
			}
			return operatorsResponse;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast requires the array passed to execute to be a String[].
			return fetchOperators((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showOperators((String) result);
		}

		protected void showOperators(String requestResponse) {
			// The dialog is dismissed first inside the try, so it closes before any parsing
			// exception can occur.
			super.onPostExecute(requestResponse);
			try {
				progressDialog.dismiss();

				if (requestResponse.length() > 0) {
					String code="";
					JSONObject mainJSON =new JSONObject(requestResponse);
					
					
					JSONObject header = mainJSON.getJSONObject("ResponseHeader");
					JSONArray responseBody = mainJSON.getJSONArray("ResponseBody");
					
					code = header.getString("Code");
					header.getString("Message");
					
					// Checking code
					if(code.equalsIgnoreCase("0")){
						// Clearing both lists before refilling keeps each id at the same index as
						// its name, and so at that name's spinner position.
						providerIds.clear();
						providerNames.clear();
						for(int index=0; index<responseBody.length(); index++){
							JSONObject operator = responseBody.getJSONObject(index);
							String operatorName = operator.getString("ServiceProvicereName");
							String operatorId = operator.getString("ServiceProvicerId");
							providerIds.add(operatorId);
							providerNames.add(operatorName);
						}
						
						ArrayAdapter<String> adapterOperator = new ArrayAdapter<String>(context,
						R.layout.spinner_items_new, providerNames);
						operatorSpinner.setAdapter(adapterOperator);
						
						// The operator views are revealed only for tab 3, and only when they were
						// hidden.
						if(tabType==3){
							if(operatorView.getVisibility()==View.GONE){
								operatorView.setVisibility(View.VISIBLE);
								operatorSpinner.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					Toast.makeText(context, "Unable to get operators. Please try again later", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Unable to get operators. Please try again later", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item
)      {
		boolean retVal;
	    
	    switch (item.getItemId()) {
	    // Up is handled like back, so no result is set and finish plays the back animation.
	    case android.R.id.home:
	    	onBackPressed();
	    	retVal = true;
	    	break;
	    default:
	       retVal = super.onOptionsItemSelected(item);
	       break;
	    }
	    
	    return retVal;
	}

}
