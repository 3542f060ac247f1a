/*
 * Shows the signed-in user's billers in a list and lets them add new ones. onCreate picks one
 * source for the list from the launching intent and the login state: an empty placeholder, a
 * server fetch, or the local DatabaseHelper cache, with a server fetch when that cache is empty.
 * Every server fetch runs through BillsFetchTask, which posts a request in the background and
 * then, on the UI thread, replaces the cached billers, appends them to the shared billers list and
 * binds a new adapter. The refresh menu item and a result code of 1 from AddBillerActivity both
 * start that same fetch again.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.adapter.BillerListAdapter;
import com.dortalio.adapter.TranGridAdapter;
import com.dortalio.model.Biller;
import com.dortalio.model.ImageItem;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

/**
 * Acts as its own click listener for the add-biller and pay-bills layouts; onClick tells them
 * apart by view id.
 */
public class BillersActivity extends ActionBarActivity implements View.OnClickListener
{
	private ActionBar actionBar;
	private ProgressDialog progressDialog;
	private ImageView introImage;
	private LinearLayout addBillerLayout;
	/**
	 * Set to this activity in onCreate; the fetch task uses it for the progress dialog, toasts and
	 * adapters, so no fetch may start before onCreate has run.
	 */
	Context context;
	
	TextView billerLabel; Typeface typeface;
	private ListView listView;
	View emptyView;
	/**
	 * Shared list behind the adapters: onCreate replaces it with a new list or with the database
	 * result, and parseBills appends fetched billers to whatever list it holds at that moment.
	 */
	List<Biller> billers = null;
	String billerFilter = "";
	String userFilter = "";
	
	private BillerListAdapter adapter;
	/**
	 * Set to true by parseBills when the server returns an empty bill array or a non-zero header
	 * code.
	 */
	boolean hasNoBills = false;
	
	DatabaseHelper billDatabase;
	
	/**
	 * Drops the rows from the current adapter, binds a new adapter over billers using the
	 * due_bills_listrow layout, then starts a fetch only if the network check passes; otherwise
	 * the cleared list is all that remains. It relies on adapter being non-null, which the final
	 * assignment in onCreate ensures.
	 */
	public void refreshBills()
	{
		adapter.clear();
		adapter = new BillerListAdapter(this, R.layout.due_bills_listrow, billers);
		listView.setAdapter(adapter);
		if (AppUtils.isNetworkAvailableWithToast(context))
		{
			// The request carries the user id followed by three zeros, in the order fetchBills
			// writes them as UserId, BillerId, ServiceId and UserBillerId.
			String[] httpRequest = new String[4];
			httpRequest[0] = AppUtils.getUserId(context);
			httpRequest[1] = "0";
			httpRequest[2] = "0";
			httpRequest[3] = "0";
			new BillsFetchTask().execute(httpRequest);
		}
	}
	
	/**
	 * Applies the back-direction animations whenever the activity closes through finish().
	 */
	@Override
	public void finish()
	{
	    super.finish();
	    overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}
	

	/**
	 * Repeats the back-direction animations after the framework's Up navigation and returns its
	 * result unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean rValue = super.navigateUpTo(upIntent);
		 overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
		 
		 return rValue;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		//check if update
		if (resultCode == 1)
		{
			// Reached only for a result code of 1, whatever the request code; the cleared adapter
			// is rebound and a new fetch refills the list.
			adapter.clear();
			listView.setAdapter(adapter);
			if (AppUtils.isNetworkAvailableWithToast(context))
			{
				String[] httpRequest = new String[4];
				httpRequest[0] = AppUtils.getUserId(context);
				httpRequest[1] = "0";
				httpRequest[2] = "0";
				httpRequest[3] = "0";
				new BillsFetchTask().execute(httpRequest);
			}
		}
	}
    
    @Override
    public void onClick(View view) 
    {
    	// Both buttons open AddBillerActivity with request code 1 so onActivityResult can refresh
    	// once a biller is added; the pay-bills button sends guests to LoginActivity instead,
    	// without expecting a result.
    	switch (view.getId())
    	{
    		case R.id.btnPayNowLayout:
    			startActivityForResult(new Intent(this, AddBillerActivity.class), 1);
    			break;
    		case R.id.btnPayBills:
    			if (AppUtils.isLoggedIn(context))
    				startActivityForResult(new Intent(this, AddBillerActivity.class), 1);
    			else
    				startActivity(new Intent(this, LoginActivity.class));
    			break;
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, because views take their styling from the
        // theme in force when they are inflated.
        AppUtils.applyTheme(this);
        setContentView(R.layout.billers_list);
        
        overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
        
        listView = (ListView)findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
        context = this;
        billDatabase = new DatabaseHelper(context);
        
        // Light font loaded from assets, applied to the biller label, caption and button labels
        // below.
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
        
        actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Billers");
		
		addBillerLayout = (LinearLayout)findViewById(R.id.btnPayNowLayout);
		
		billerLabel = (TextView)findViewById(R.id.tvBiller);
		billerLabel.setTypeface(typeface);
		
		TextView rechargeText = (TextView)findViewById(R.id.tvRecharge);
		TextView payBillsText = (TextView)findViewById(R.id.tvPaybills);
		TextView captionText =  (TextView)findViewById(R.id.tvLabel1);
		introImage = (ImageView)findViewById(R.id.txnfrstImg);
		
		captionText.setText("View and manage all your billers at one place – electricity, postpaid mobile, gas, landline");
		introImage.setImageResource(R.drawable.billers_frst_time_new);
		payBillsText.setText("Add Biller");
		
		rechargeText.setTypeface(typeface);
		payBillsText.setTypeface(typeface);
		captionText.setTypeface(typeface);
		
		addBillerLayout.setOnClickListener(this);
		
		billers = new ArrayList<Biller>();
		
		// The branches below are tested in order and only the first match applies: a nobiller
		// extra equal to "nobiller", then a guest user, then any refresh key (its value is
		// ignored), then the database cache. For example, a logged-in user opened with refresh set
		// always goes to the server, while one opened with no extras reads the database first.
		Bundle extras = getIntent().getExtras();
		
		//check if this activity got spawned from another because the user has no billers
		if (extras != null && extras.containsKey("nobiller") && extras.getString("nobiller").equals("nobiller"))
		{
			//no billers
			captionText.setText("Add a Biller to Receive and Pay Bills");
			payBillsText.setText("Add a Biller");
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		}
		else if (!AppUtils.isLoggedIn(context))
		{
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		}
		else if (extras != null && extras.containsKey("refresh"))
		{
			//fetch bills from server
			if (AppUtils.isNetworkAvailableWithToast(context))
			{
				String[] httpRequest = new String[4];
				httpRequest[0] = AppUtils.getUserId(context);
				httpRequest[1] = "0";
				httpRequest[2] = "0";
				httpRequest[3] = "0";
				new BillsFetchTask().execute(httpRequest);
			}
			else
			{
				// Without network there is nothing to list, so the caption becomes an error
				// message over the empty view.
				captionText.setText("Network Error. Please try again");
				listView.setEmptyView(emptyView);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			//fetch the bills in the database
			billers = billDatabase.getBillers(AppUtils.getUserId(context));
			// Built even when the cache is empty, but only attached when the list has rows;
			// otherwise the server fetch fills billers and binds its own adapter.
			adapter = new BillerListAdapter(BillersActivity.this, R.layout.billers_listrow, billers);
			if (billers != null && billers.size() == 0)
			{
				//fetch server data again
				if (AppUtils.isNetworkAvailableWithToast(context))
				{
					String[] httpRequest = new String[4];
					httpRequest[0] = AppUtils.getUserId(context);
					httpRequest[1] = "0";
					httpRequest[2] = "0";
					httpRequest[3] = "0";
					new BillsFetchTask().execute(httpRequest);
				}
				else
				{
					captionText.setText("Network Error. Please try again");
					listView.setEmptyView(emptyView);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			else
				listView.setAdapter(adapter);
		}
		
		// Assigned on every path so that refreshBills and onActivityResult always have a non-null
		// adapter to clear; on the cache path this is a separate instance from the one bound
		// above.
		adapter = new BillerListAdapter(BillersActivity.this, R.layout.billers_listrow, billers);
		// Row taps are handled by BillersItemClickListener, which is given this activity.
		listView.setOnItemClickListener(new BillersItemClickListener(this));
		
		LinearLayout rechargeLayout = (LinearLayout)findViewById(R.id.btnRecharge);
		LinearLayout payBillsLayout = (LinearLayout)findViewById(R.id.btnPayBills);
		// Only the pay-bills button stays visible in this screen's button row.
		rechargeLayout.setVisibility(View.GONE);
		
		rechargeLayout.setOnClickListener(this);
		payBillsLayout.setOnClickListener(this);
		
		// Seventeen operator logos are decoded from resources and handed, with empty captions, to
		// TranGridAdapter; their order in this list is their order in the grid.
		ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
		
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.vodafone_large);
		Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.airtel_large);
		Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.tata_docomo_large);
		Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.drawable.aircel_large);
		Bitmap b4 = BitmapFactory.decodeResource(getResources(), R.drawable.idea_large);
		Bitmap b5 = BitmapFactory.decodeResource(getResources(), R.drawable.reliance_large);
		Bitmap b6 = BitmapFactory.decodeResource(getResources(), R.drawable.bsnl_large);
		Bitmap b7 = BitmapFactory.decodeResource(getResources(), R.drawable.mtnl_large);
		Bitmap b8 = BitmapFactory.decodeResource(getResources(), R.drawable.videcon_large);
		Bitmap b9 = BitmapFactory.decodeResource(getResources(), R.drawable.mts_large);
		Bitmap b10 = BitmapFactory.decodeResource(getResources(), R.drawable.loop_large);
		Bitmap b11 = BitmapFactory.decodeResource(getResources(), R.drawable.t24_large);
		Bitmap b12 = BitmapFactory.decodeResource(getResources(), R.drawable.big_uninor_logo);
		
		Bitmap b13 = BitmapFactory.decodeResource(getResources(), R.drawable.virgin_large);
		Bitmap b14 = BitmapFactory.decodeResource(getResources(), R.drawable.sun_direct);
		Bitmap b15 = BitmapFactory.decodeResource(getResources(), R.drawable.tata_sky);
		Bitmap b16 = BitmapFactory.decodeResource(getResources(), R.drawable.dish_tv);
		
		imageList.add(new ImageItem(b, ""));
		imageList.add(new ImageItem(b1, ""));
		imageList.add(new ImageItem(b2, ""));
		imageList.add(new ImageItem(b3, ""));
		imageList.add(new ImageItem(b4, ""));
		imageList.add(new ImageItem(b5, ""));
		imageList.add(new ImageItem(b6, ""));
		imageList.add(new ImageItem(b7, ""));
		imageList.add(new ImageItem(b8, ""));
		imageList.add(new ImageItem(b9, ""));
		imageList.add(new ImageItem(b10, ""));
		imageList.add(new ImageItem(b11, ""));
		imageList.add(new ImageItem(b12, ""));
		imageList.add(new ImageItem(b13, ""));
		imageList.add(new ImageItem(b14, ""));
		imageList.add(new ImageItem(b15, ""));
		imageList.add(new ImageItem(b16, ""));
		
		GridView recentGrid = (GridView)findViewById(R.id.gridViewTransaction);
		TranGridAdapter recentGridAdapter = new TranGridAdapter(this, imageList, R.layout.tran_grid_row);
		recentGrid.setAdapter(recentGridAdapter);
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.invoice, menu);
		// The shared invoice menu is inflated and every item except refresh is hidden; guests lose
		// refresh as well, so they see none of these items.
		super.onCreateOptionsMenu(menu);
		
		//hide all items except refresh
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);
		
		menu.findItem(R.id.action_refresh).setVisible(true);
		
		//remove for guest users
		if (!AppUtils.isLoggedIn(context))
		{
			menu.findItem(R.id.action_refresh).setVisible(false);
		}
		
		return true;
	}
    
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
    {
		//handle item selection
		boolean returnValue = true;
		// Refresh reruns refreshBills, and the Up/Home item is handled like the back key.
		switch (item.getItemId()) 
		{
			case R.id.action_refresh:
				refreshBills();
				break;
			case android.R.id.home:
		        // Respond to the action bar's Up/Home button
		        onBackPressed();
		        break;
			default:
				returnValue = super.onOptionsItemSelected(item);
		}
		
		return returnValue;
	}
    
    /*
     * Background task to fetch the bills of a customer
     */
    private class BillsFetchTask extends AsyncTask 
	{
		/**
		 * Runs on the background thread. Builds the request JSON by concatenation, with header
		 * code 1134 and the four inputs in order as UserId, BillerId, ServiceId and UserBillerId,
		 * posts it through ServerClient and returns the raw reply. Any exception yields an empty
		 * string, which parseBills treats as an unreachable server.
		 */
		protected String fetchBills(String... billInput) 
		{
			String returnString = "";
			try 
			{
				returnString = "{" +
										"\"RequestHeader\": { \"Code\": \"1134\"}," +
										"\"RequestBody\":{" +
										"\"UserId\": "+"\""+billInput[0]+"\"," +
														"\"BillerId\": "+"\""+billInput[1]+"\"," +
														"\"ServiceId\": "+"\""+billInput[2]+"\"," +
														"\"UserBillerId\": "+"\""+billInput[3]+"\"}" +
										"}";
				returnString = ServerClient.postString(returnString);
			} 
			catch (Exception e) 
			{
				returnString = "";
			}
			return returnString;    
		}

		/**
		 * Runs on the UI thread with the raw reply. A reply of five characters or fewer, including
		 * the empty string from a failed fetch, only raises a toast. A reply whose header Code is
		 * not "0" clears the cache and shows the empty view, while Code "0" replaces the cache
		 * with the ResponseBody array.
		 */
		protected void parseBills(String billsResponse) 
		{
			try 
			{
				if (billsResponse.length() > 5)
				{
					JSONObject jSONObject = new JSONObject(billsResponse);
					JSONObject responseHeader = jSONObject.getJSONObject("ResponseHeader");
					String error = responseHeader.getString("Code");
					if(error.equals("0"))
					{
						JSONArray billArray = jSONObject.getJSONArray("ResponseBody");
						
						//delete all the stored billers
						billDatabase.clearBillers();
						
						if(billArray.length() == 0)
						{
							//no bills for this user
							listView.setEmptyView(emptyView);
							emptyView.setVisibility(View.VISIBLE);
							hasNoBills = true;
							// invalidateOptionsMenu makes the framework rebuild the menu through
							// onCreateOptionsMenu.
							BillersActivity.this.invalidateOptionsMenu();
						}
						else
						{
						
							// Every key read below must be present in each item, because getString
							// throws when one is missing.
							for(int index = 0; index < billArray.length(); index++)
							{
								JSONObject current = billArray.getJSONObject(index);
								
								String amount = current.getString("Amount");
								String billDate = current.getString("BillDate");
								String billExt = current.getString("BillExt");
								String billFileName = current.getString("BillFileName");
								String billId = current.getString("BillId");
								String billInventoryId = current.getString("BillInventoryId");
								String billMonth = current.getString("BillMonth");
								String billYear = current.getString("BillYear");
								String billerId = current.getString("BillerId");
								String billerName = current.getString("BillerName");
								String categoryId = current.getString("CategoryId");
								String categoryName = current.getString("CategoryName");
								String customerRefNo1 = current.getString("CustomerRefNo1");
								String customerRefNo2 = current.getString("CustomerRefNo2");
								String customerRefNo3 = current.getString("CustomerRefNo3");
								String dateOfBirth = current.getString("DateOfBirth");
								String dueDate = current.getString("DueDate");
								String dueDateString = current.getString("DueDateString");
								String emailcabinetid = current.getString("Emailcabinetid");
								String fileName = current.getString("FileName");
								String freq = current.getString("Freq");
								String genDate = current.getString("GenDate");
								String groupId = current.getString("GroupId");
								String groupName = current.getString("GroupName");
								String ip = current.getString("Ip");
								String isActive = current.getString("IsActive");
								String isActiveCab = current.getString("IsActive_Cab");
								String isB2BBiller = current.getString("IsB2BBiller");
								String isPaid = current.getString("IsPaid");
								String nickName = current.getString("NickName");
								// Each ".." in the image path is replaced by AppUtils.SERVER; for
								// example, ../img/a.png becomes AppUtils.SERVER followed by
								// /img/a.png.
								String spImagePath = current.getString("SPImagePath").replace("..", AppUtils.SERVER);
								String serviceCSS = current.getString("ServiceCSS");
								String serviceId = current.getString("ServiceId");
                                String userBillerId = current.getString("UserBillerId");
                                String userId = current.getString("UserId");
                                
                                String hdDueDateBillerNameUserBillerIDFreqServiceIdAmount = current.getString("hdDueDateBillerNameUserBillerIDFreqServiceIdAmount");
                                
                                String lastPaidAmount = current.getString("LastPaidAmount");
                                String lastPaidDate = current.getString("LastPaidDate");
                                
                                // The amount shown is the sixth comma-separated piece of this
                                // field, not the Amount value read above. For a,b,c,d,e,250 the
                                // loop picks 250. With fewer than six pieces it stays empty, and
                                // because split drops trailing empty pieces, a,b,c,d,e, also gives
                                // an empty amount.
                                String[] splits = hdDueDateBillerNameUserBillerIDFreqServiceIdAmount.split(",");
                                
                                String amountString = "";
                                for (int subIndex = 0; subIndex < splits.length; subIndex++)
                                {
                                	switch (subIndex)
                                	{
	                                	case 5:
	                                		amountString = splits[subIndex];
	                                		break;
	                                	default:
	                                		break;
                                	}
                                }
                                
                                String loadBundle = current.getString("AuthenticatorNames");
                                String loadBundle_1 = current.getString("Auth1");
                                String loadBundle_2 = current.getString("Auth2");
                                String loadBundle_3 = current.getString("Auth3");
                                String loadBundle_4 = current.getString("Auth4");
                                String loadBundle_5 = current.getString("Auth5");
                                
                                String BilldeskBillerAcId = current.getString("BilldeskBillerAcId");
                                String Spshortname = current.getString("SpshortName");
                                String Actualbillertype = current.getString("Actualbillertype");
                                String BilldeskBillerLC = current.getString("BilldeskBillerLC");
								
								Biller tempBiller = new Biller();
								tempBiller.setAmount(amountString);
								tempBiller.setBillDate(billDate);
								tempBiller.setBillExt(billExt);
								tempBiller.setBillFileName(billFileName);
								tempBiller.setBillId(billId);
								tempBiller.setBillInventoryId(billInventoryId);
								tempBiller.setBillMonth(billMonth);
								tempBiller.setBillYear(billYear);
								tempBiller.setBillerId(billerId);
								tempBiller.setBillerName(billerName);
								tempBiller.setCategoryId(categoryId);
								tempBiller.setCategoryName(categoryName);
								tempBiller.setCustomerRefNo1(customerRefNo1);
								tempBiller.setCustomerRefNo2(customerRefNo2);
								tempBiller.setCustomerRefNo3(customerRefNo3);
								tempBiller.setDateOfBirth(dateOfBirth);
								tempBiller.setDueDate(dueDate);
								tempBiller.setDueDateString(dueDateString);
								tempBiller.setEmailcabinetid(emailcabinetid);
								tempBiller.setFileName(fileName);
								tempBiller.setFreq(freq);
								tempBiller.setGenDate(genDate);
								tempBiller.setGroupId(groupId);
								tempBiller.setGroupName(groupName);
								tempBiller.setIp(ip);
								tempBiller.setIsActive(isActive);
								tempBiller.setIsActiveCab(isActiveCab);
								tempBiller.setIsB2BBiller(isB2BBiller);
								tempBiller.setIsPaid(isPaid);
								tempBiller.setNickName(nickName);
								tempBiller.setSpImagePath(spImagePath);
								tempBiller.setServiceCSS(serviceCSS);
								tempBiller.setServiceId(serviceId);
								tempBiller.setUserBillerId(userBillerId);
                				tempBiller.setUserId(userId);
                				tempBiller.setLastPaidAmount(lastPaidAmount);
                				tempBiller.setLastPaidDate(lastPaidDate);
                				
                				//set hddue date
                				tempBiller.setHdDueDateBillerNameUserBillerIdFreqServiceIdAmount(hdDueDateBillerNameUserBillerIDFreqServiceIdAmount);
                				
                				tempBiller.setAuthenticatorNames(loadBundle);
                				tempBiller.setAuth1(loadBundle_1);
                				tempBiller.setAuth2(loadBundle_2);
                				tempBiller.setAuth3(loadBundle_3);
                				tempBiller.setAuth4(loadBundle_4);
                				tempBiller.setAuth5(loadBundle_5);
                				
                				tempBiller.setBilldeskBillerAcId(BilldeskBillerAcId);
                				tempBiller.setSpShortName(Spshortname);
                				
                				tempBiller.setActualBillerType(Actualbillertype);
                				tempBiller.setBillDeskBillerLc(BilldeskBillerLC);
								
								
								// Appends to the shared billers list; whatever that list already
								// held stays in it, and insertBillers writes the whole list.
								billers.add(tempBiller);
							}
							//insert the billers
							billDatabase.insertBillers(billers);
						}
						
						// Rebinds on both success paths; with zero items the list is empty and the
						// empty view set above shows through.
						BillersActivity.this.adapter = new BillerListAdapter(context, R.layout.billers_listrow, billers);
						listView.setAdapter(adapter);
							
					}
					else
					{
						//removed everything from the database
						billDatabase.clearBillers();
						
						//show the blank view
						listView.setEmptyView(emptyView);
						emptyView.setVisibility(View.VISIBLE);
						hasNoBills = true;
						BillersActivity.this.invalidateOptionsMenu();
					}
				}
				else
				{
					Toast.makeText(context, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
				}
			} 
			catch (Exception e) 
			{
				// A parse failure is only logged; the dialog is still dismissed below.
				Log.d("BillPay","Error occured in while getting Response" + e.getMessage());
			}
			
			
			// Placed outside the try so that the modal dialog from onPreExecute is closed on every
			// path, including errors.
			progressDialog.dismiss();    
		}
		
		@Override
		protected Object doInBackground(Object[] arg0) 
		{
			// The raw AsyncTask hands over the varargs array as given, and since callers pass a
			// String[], the cast to String[] holds.
			return fetchBills((String[])arg0);
		}

		@Override
		protected void onPostExecute(Object arg0) 
		{
			parseBills((String)arg0);
		}
		
		@Override
		public void onPreExecute() 
		{
			// Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
			// screen stays blocked until parseBills dismisses it, and each new task overwrites the
			// progressDialog field.
			progressDialog = ProgressDialog.show(context, "","Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}
}
