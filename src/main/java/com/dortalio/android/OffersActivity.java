/*
 * Shows a list of offers whose source depends on login state and network availability. A logged-in
 * user always triggers UserOffersTask. A guest first reuses the response cached in DatabaseHelper,
 * otherwise triggers CategoriesTask, and with no network sees the fixed coupon grid from
 * showCouponGrid. Both tasks post a JSON request through ServerClient on a background thread, then
 * parse the ResponseBody array on the UI thread into Service objects kept in the shared offers
 * list that OffersAdapter wraps. The tasks share one progressDialog field, created in onPreExecute
 * and dismissed in onPostExecute or onCancelled. userIdArgs carries the request argument and is
 * read back to decide whether the category list feeding the spinner and filter dialog is rebuilt.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.adapter.CouponGridAdapter;
import com.dortalio.adapter.OffersAdapter;
import com.dortalio.model.Service;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

/**
 * Implements OnClickListener only for the recharge and pay-bills buttons; every other view gets
 * its own listener object constructed with this activity.
 */
public class OffersActivity extends ActionBarActivity implements View.OnClickListener{

	private ActionBar actionBar;
    private ListView offersListView;
    private OffersAdapter offersAdapter;
    private ProgressDialog progressDialog;
    private GridView couponGridView;
    private View emptyView;
    private TextView headerText, rechargeText, payBillsText;
    /**
     * Local store used both for the raw guest response (saveOfferResponse and getOfferResponse)
     * and for a logged-in user's parsed offers (saveOffers and deleteOffers).
     */
    private DatabaseHelper offerCache;
    CouponGridAdapter couponAdapter;
    Typeface typeface;
    Spinner categorySpinner;
    TextView categoryLabel;
    ArrayAdapter<String> categoryAdapter;
    TextView goButton;
    LinearLayout offerLayout;
    ListView dialogList;
    Dialog customDialog;
    

	TextView selectedOfferText;
    HorizontalScrollView categoryScroll;
    
    

    RelativeLayout layoutAll,layoutFashion,layoutFood,layoutEntertainment,layoutAppliances,layoutGift,layoutTv,layoutBeauty;    
    TextView txtAll,txtFood,txtFashion,txtEntertainment,txtAppliances,txtGift,txtTv,txtBeauty,txtTvUnder,txtAllUnder,txtFoodUnder,txtFashionUnder,txtEntertainmentUnder,txtAppliancesUnder,txtGiftUnder,txtBeautyUnder;
    Context context = this;
    /**
     * Shared list the parsers fill and OffersAdapter wraps. CategoriesTask clears and refills the
     * same instance, while parseOffers and loadOffersFallback replace it with a new list, after
     * which a new adapter has to be built over the new instance before it can show those rows.
     */
    ArrayList<Service> offers = null;
    ArrayList<Object> unusedList = new ArrayList<Object>();
    /**
     * Single-element argument array handed to both tasks. A single space is sent as the guest type
     * and also tells CategoriesTask to rebuild the categories; a user id is sent for logged-in
     * requests.
     */
    String[] userIdArgs = new String[1];

    /**
     * Distinct offer types in case-insensitive order with "All" first; the same list backs the
     * spinner and the filter dialog through one ArrayAdapter.
     */
    ArrayList<String> categories = new ArrayList<String>();
    int unusedCount=0,createCount=0;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		AppUtils.applyTheme(OffersActivity.this);
		
		
		setContentView(R.layout.offers);
		// Replaces the default enter animation; finish and navigateUpTo apply the reverse pair, so
		// leaving mirrors entering.
		overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
		
		offerCache = new DatabaseHelper(context);		
		offersListView = (ListView)findViewById(R.id.listView);
		actionBar = getSupportActionBar();		
		categorySpinner=(Spinner) findViewById(R.id.mCategoryType);
		categoryLabel=(TextView) findViewById(R.id.txtOfferCategoryLabel);
		goButton=(TextView) findViewById(R.id.mGo);
		offerLayout=(LinearLayout) findViewById(R.id.mOfferLayout);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		// Default title for logged-in users, overwritten just below for guests; UserOffersTask
		// later sets "Redeem Offers" or "Offers Available" depending on its reply.
		actionBar.setTitle("Selected Offers");		
		
		if(!AppUtils.isLoggedIn(context)){
			actionBar.setTitle("Offers Available");
		}
		
		// Loaded once here and reused for every label in the activity and in showCouponGrid;
		// showOfferDialog loads its own copy on each call.
		typeface=Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		emptyView = findViewById(R.id.emptyView);
		categoryLabel.setTypeface(typeface);
		goButton.setTypeface(typeface);
		offers = new ArrayList<Service>();

		// Built once and kept for the filter listeners; its list receives the same category
		// adapter as the spinner once CategoriesTask succeeds.
		customDialog=new Dialog(context);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.custome_list_dialog);
		
		dialogList=(ListView)customDialog.findViewById(R.id.mCustomDialogList);
		selectedOfferText=(TextView)findViewById(R.id.txtSelectedOffer);
		selectedOfferText.setTypeface(typeface);
		
		categoryScroll=(HorizontalScrollView) findViewById(R.id.horizontalScrollView);
	
		layoutAll=(RelativeLayout) findViewById(R.id.layoutOfferAll);
		layoutFashion=(RelativeLayout) findViewById(R.id.layoutOfferFashion);
		layoutFood=(RelativeLayout)findViewById(R.id.layoutOfferFood);
		layoutEntertainment=(RelativeLayout) findViewById(R.id.layoutOfferEnt);
		layoutAppliances=(RelativeLayout) findViewById(R.id.layoutOfferAppliances);
		
		layoutGift=(RelativeLayout)findViewById(R.id.layoutOfferGift);
		layoutTv=(RelativeLayout) findViewById(R.id.layoutOfferTv);
		layoutBeauty=(RelativeLayout) findViewById(R.id.layoutOfferBeauty);		
		
		txtAll=(TextView) findViewById(R.id.txtOfferAll);
		txtFood=(TextView) findViewById(R.id.txtOfferFood);
		txtFashion=(TextView)findViewById(R.id.txtOfferFashion);
		txtEntertainment=(TextView) findViewById(R.id.txtEnt);
		
		txtAppliances=(TextView) findViewById(R.id.txtAppliances);
		txtGift=(TextView) findViewById(R.id.txtGift);
		txtTv=(TextView)findViewById(R.id.txtTv);
		txtBeauty=(TextView) findViewById(R.id.txtBeauty);

		txtTvUnder=(TextView) findViewById(R.id.txtTvUnder);
		txtAllUnder=(TextView) findViewById(R.id.txtOfferAllUnder);
		txtFoodUnder=(TextView) findViewById(R.id.txtOfferFoodUnder);
		txtFashionUnder=(TextView)findViewById(R.id.txtOfferFashionUnder);
		
		txtEntertainmentUnder=(TextView) findViewById(R.id.txtEntUnder);
		txtAppliancesUnder=(TextView) findViewById(R.id.txtAppliancesUnder);
		txtGiftUnder=(TextView) findViewById(R.id.txtGiftUnder);
		txtBeautyUnder=(TextView)findViewById(R.id.txtBeautyUnder);
		

		txtAll.setTypeface(typeface);
		txtFood.setTypeface(typeface);
		txtFashion.setTypeface(typeface);
		txtEntertainment.setTypeface(typeface);
		
		txtAppliances.setTypeface(typeface);
		txtGift.setTypeface(typeface);
		txtTv.setTypeface(typeface);
		txtBeauty.setTypeface(typeface);	
		
		txtTvUnder.setTypeface(typeface);
		txtAllUnder.setTypeface(typeface);
		txtFoodUnder.setTypeface(typeface);
		txtFashionUnder.setTypeface(typeface);
		
		txtEntertainmentUnder.setTypeface(typeface);
		txtAppliancesUnder.setTypeface(typeface);
		txtGiftUnder.setTypeface(typeface);
		txtBeautyUnder.setTypeface(typeface);	
		

		 // createCount starts at 0 in each new activity instance and is raised before the test, so
		 // the block below runs on every onCreate.
		 createCount++;
		if(createCount>0)
		{		
			// One Animation instance is shared by all eight category tiles, so they slide in
			// together, starting 450 ms after launch and lasting 1500 ms.
			Animation anim= AnimationUtils.loadAnimation(context, R.anim.slidein_left);
			anim.setDuration(1500);
			anim.setFillBefore(true);
			anim.setStartOffset(450);
			
			layoutAll.setAnimation(anim);
			layoutFashion.setAnimation(anim);
			layoutFood.setAnimation(anim);
			layoutEntertainment.setAnimation(anim);
			layoutAppliances.setAnimation(anim);
		
			layoutGift.setAnimation(anim);
			layoutTv.setAnimation(anim);
			layoutBeauty.setAnimation(anim);
		}

		
		
		
		// A guest reuses the last response saved by CategoriesTask when one exists, avoiding a
		// request; a missing or empty cache leads to a fresh request or, offline, to the coupon
		// grid.
		if (!AppUtils.isLoggedIn(context)) {
        	// Not logged in case
            String payload = offerCache.getOfferResponse();
            if (payload == null || payload.equals("")) {
                // The adapter is created over the still-empty offers list before the request;
                // CategoriesTask refills that same list and then sets this adapter on the list
                // view.
                offersAdapter = new OffersAdapter(OffersActivity.this, R.layout.offers_listrow, offers);
                if (AppUtils.isNetworkAvailable(context)) {
                	emptyView.setVisibility(View.GONE);
                	offersListView.setVisibility(View.VISIBLE);
                    // The single space becomes the request's type value and marks the call as a
                    // guest one for the category step in CategoriesTask.
                    userIdArgs[0] = " ";
                    new CategoriesTask().execute(userIdArgs); 
                }
                else
                	showCouponGrid();
            }
            else{
            	parseOffers(payload);
            }
        }
        else {
            // Logged-in users always go to the network; offline they get the coupon grid, never
            // the cached offers.
            if (AppUtils.isNetworkAvailable(context)) {
            	emptyView.setVisibility(View.GONE);
            	offersListView.setVisibility(View.VISIBLE);
            	userIdArgs[0] = AppUtils.getUserId(context);
                new UserOffersTask().execute(userIdArgs);
            }
            else
            	showCouponGrid();                
        }
		
		
		LinearLayout mRechargeButton=(LinearLayout)findViewById(R.id.btnRecharge);
		LinearLayout mPayBillsButton=(LinearLayout)findViewById(R.id.btnPayBills);
		mRechargeButton.setOnClickListener(this);
		mPayBillsButton.setOnClickListener(this);
		
		offersListView.setOnItemClickListener(new OfferItemClickListener(this));	
		
		// These listeners are attached after the load has started, but task results are delivered
		// on the UI thread only after onCreate returns, so all views are wired before any result
		// arrives.
		categorySpinner.setOnItemSelectedListener(new CategorySpinnerSelectionListener(OffersActivity.this));
		goButton.setOnClickListener(new FilterApplyClickListener(OffersActivity.this));
		selectedOfferText.setOnClickListener(new ShowFilterDialogClickListener(OffersActivity.this));
		dialogList.setOnItemClickListener(new FilterDialogItemClickListener(OffersActivity.this));
		layoutFood.setOnClickListener(new FoodCategoryClickListener(OffersActivity.this));
		layoutEntertainment.setOnClickListener(new EntertainmentCategoryClickListener2(OffersActivity.this));
		
		layoutFashion.setOnClickListener(new FashionCategoryClickListener2(OffersActivity.this));
		layoutAll.setOnClickListener(new AllCategoryClickListener2(OffersActivity.this));
		layoutAppliances.setOnClickListener(new ApplianceCategoryClickListener(OffersActivity.this));

	
		layoutGift.setOnClickListener(new FlowersCategoryClickListener(OffersActivity.this));
		layoutTv.setOnClickListener(new TravelCategoryClickListener(OffersActivity.this));
		layoutBeauty.setOnClickListener(new BeautyCategoryClickListener(OffersActivity.this));


		
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Both buttons open another screen with extras intabno (1 for recharge, 2 for bills) and
		// outtabno 1, then call finish so this screen leaves the back stack with the reverse
		// transition.
		switch (v.getId()) {
		case R.id.btnRecharge:
			intent = new Intent(this, RechActivity.class);
			intent.putExtra("intabno", 1);
			intent.putExtra("outtabno", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.btnPayBills:
			intent = new Intent(this, TabActivity.class);
			intent.putExtra("intabno", 2);
			intent.putExtra("outtabno", 1);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean handled = false;
		switch (item.getItemId()) {
		// Refresh reloads for the current login state; the guest branch hides the category label
		// first, and CategoriesTask shows it again when a successful reply arrives.
		case R.id.action_refresh:
			if (AppUtils.isLoggedIn(context)) {
				loadOffersForLoginState("Login");
			}
			else{		
				categoryLabel.setVisibility(View.GONE);
				loadOffersForLoginState("Not Login");
			}				
			handled = true;
			break;
		case android.R.id.home:
			// Up is handled as back.
			onBackPressed();
			handled = true;
			break;
			
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The shared menu resource is inflated, then seven of its actions are hidden, refresh
		// included.
		getMenuInflater().inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.action_cal).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_refresh).setVisible(false);
		return true;
	}
	
	
    /**
     * Acts only on the exact strings "Login" and "Not Login"; any other value, including null,
     * does nothing. Each branch clears the current adapter and builds a new one with
     * transactions_listrow rows over offers before starting the matching task. A logged-in user
     * without network gets no change, whereas the guest branch falls back to the coupon grid.
     */
    public void loadOffersForLoginState(String flag) {
        if (flag != null && flag.equals("Login")) { // Login
            if (AppUtils.isNetworkAvailable(context)) {
            	emptyView.setVisibility(View.GONE);
            	offersListView.setVisibility(View.VISIBLE);
                offersAdapter.clear();
                offersAdapter = new OffersAdapter(OffersActivity.this, R.layout.transactions_listrow, offers);
                userIdArgs[0] = AppUtils.getUserId(context);
                new UserOffersTask().execute(userIdArgs);
            }
        }
        else if (flag != null && flag.equals("Not Login")) { // Logout
            if (AppUtils.isNetworkAvailable(context)) {
            	emptyView.setVisibility(View.GONE);
            	offersListView.setVisibility(View.VISIBLE);
                offersAdapter.clear();
                offersAdapter = new OffersAdapter(OffersActivity.this, R.layout.transactions_listrow, offers); 
                userIdArgs[0] = " ";
                new CategoriesTask().execute(userIdArgs);
            }
            else {
               showCouponGrid();
            }
        }

    }
	

	/**
	 * Called by UserOffersTask when the user has no offers or the server returns a non-zero code.
	 * It shows guest offers from the cached response if one exists, else through a fresh
	 * CategoriesTask, else the coupon grid when offline. A new offers list and adapter are made
	 * first, so the task fills the instance the adapter wraps.
	 */
	public void loadOffersFallback() {
        String payload = offerCache.getOfferResponse();
        if (payload == null || payload.equals("")) {
            offers = new ArrayList<Service>();
            offersAdapter = new OffersAdapter(OffersActivity.this, R.layout.offers_listrow, offers);
            if (AppUtils.isNetworkAvailable(context)) {
            	emptyView.setVisibility(View.GONE);
            	offersListView.setVisibility(View.VISIBLE);
            	userIdArgs[0] = " ";
                new CategoriesTask().execute(userIdArgs); 
            }
            else
            	showCouponGrid();
        }
        else {
            parseOffers(payload);
        }
    }

	
	/**
	 * Fetches guest offers with request code 1163, caches the raw reply, fills offers and rebuilds
	 * the category list used by the spinner and the filter dialog.
	 */
	class CategoriesTask extends AsyncTask<Object, Object, Object> {

		protected Object doInBackground(Object... args) {
			String response = "";
			try {
				// The request JSON is built by string concatenation, with args[0] placed as the
				// type value.
				response = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1163\"}, "
						+ "\"RequestBody\":{ \"type\":\"" + args[0] + "\"}}");
			} catch (Exception exception) {
				// On any request error the task cancels itself, so onCancelled runs instead of
				// onPostExecute; it only dismisses the dialog and no message is shown.
				cancel(true);
			}
			return response;
		}

		protected void onCancelled() {
			progressDialog.dismiss();
			super.onCancelled();
		}

		/**
		 * Runs on the UI thread. Any exception while parsing, such as a key missing from one
		 * entry, is caught without a message; the dialog was already dismissed, entries parsed
		 * before the failure remain in offers, and the adapter is not set.
		 */
		protected void onPostExecute(Object result) {
			progressDialog.dismiss();
			String response = (String) result;
			try {
				// Replies of five characters or fewer count as failures and are not parsed.
				if (response.length() > 5) {
					JSONObject responseJsonObject = new JSONObject(response);
					String code = responseJsonObject.getJSONObject("ResponseHeader").getString("Code");
					// Code "0" in ResponseHeader marks success; any other code shows a toast and
					// leaves offers and the cache as they were.
					if (code.equals("0")) {
						ArrayList<String> suvidhaOfferTypes=new ArrayList<String>();
						offers.clear();
						// The raw reply is cached before it is parsed, so parseOffers can rebuild
						// the list from it on a later guest launch without a request.
						offerCache.saveOfferResponse(response);
						JSONArray responseOffers = responseJsonObject.getJSONArray("ResponseBody");
						if (responseOffers != null && responseOffers.length() > 0) {
							categoryLabel.setVisibility(View.VISIBLE);
							categoryLabel.setText("Categories"); 
															
							response.toString();
							for (int i = 0; i < responseOffers.length(); i++) {
								JSONObject jsonObject = responseOffers.getJSONObject(i);
								String amount = jsonObject.getString("Amount");
								String couponCode = jsonObject.getString("CouponCode");
								String description = jsonObject.getString("Description");
								String endDate = jsonObject.getString("EndDate");
								String imagePath = jsonObject.getString("Imagepath");
								String offerCodeId = jsonObject.getString("Offercodeid");
								String offerId = jsonObject.getString("Offerid");
								String serviceId = jsonObject.getString("Serviceid");
								String serviceProviderId = jsonObject.getString("Serviceproviderid");
								String terms = jsonObject.getString("Terms");
								String title = jsonObject.getString("Title");
								String url = jsonObject.getString("URL");
								String type = jsonObject.getString("Type");
								
								Service offer = new Service();
								offer.setAmount(amount);
								offer.setCouponCode(couponCode);
								offer.setDescription(description);
								offer.setEndDate(endDate);
								// Each ".." in the server's image path is replaced by
								// AppUtils.SERVER, so "../img/a.png" becomes SERVER followed by
								// "/img/a.png".
								offer.setImagePath(imagePath.replace("..", AppUtils.SERVER));
								offer.setOfferCodeId(offerCodeId);
								offer.setOfferId(offerId);
								offer.setServiceId(serviceId);
								offer.setServiceProviderId(serviceProviderId);
								offer.setTerms(terms);
								offer.setTitle(title);
								offer.setUrl(url);
								offer.setLabelResource(R.drawable.no_label);
								offer.setType(type);
								offers.add(offer);
								
								// Types are collected with duplicates; the category step below
								// removes them.
								suvidhaOfferTypes.add(type);																			
							}

							
							// Categories are rebuilt only for guest requests, marked by the
							// single-space argument; otherwise the previous list is kept.
							if(userIdArgs[0].equalsIgnoreCase(" ")){
								
								categories.clear();
								// The LinkedHashSet drops repeated types and the sort then fixes
								// the order. For example, types food, Fashion, food become
								// Fashion, food, and prepending "All" gives All, Fashion, food.
								LinkedHashSet<String> hashSet = new LinkedHashSet<String>(suvidhaOfferTypes);
								categories.addAll(hashSet);
								Collections.sort(categories,String.CASE_INSENSITIVE_ORDER);
								
								if (suvidhaOfferTypes.size() != 0) {
									// Inserted after the sort, so "All" stays at index 0.
									categories.add(0, "All");
								}
								
								
								
							}
							
							
							
						}
						
						else {
							// An empty body leaves categories unchanged, so the adapters below
							// show the previous entries.
							categoryLabel.setVisibility(View.VISIBLE);
							categoryLabel.setText("No offers available");
						}
						
						// One fresh ArrayAdapter serves both the filter dialog list and the
						// spinner, so they always list the same entries; the tile row appears only
						// when there is at least one category.
						categoryAdapter				= new ArrayAdapter<String>(context, R.layout.spinner_items_new,categories);
					    dialogList.setAdapter(categoryAdapter);
					    categorySpinner.setAdapter(categoryAdapter);
						if (categories.size() != 0) {
							categoryLabel.setVisibility(View.VISIBLE);
							categoryScroll.setVisibility(View.VISIBLE);
						}
						// Each caller that starts this task first builds offersAdapter over the
						// offers instance refilled above, so setting it here shows the new rows.
						offersListView.setAdapter(offersAdapter);
						}
						
					else {
						Toast.makeText(context, "Unable to fetch offers at the moment.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(context, "Unable to fetch offers at the moment.", Toast.LENGTH_LONG).show();
				}
			} catch (Exception exception) {

				
			}
		}

		public void onPreExecute() {
			// A non-cancelable, indeterminate dialog is shown before the request and stored in the
			// shared field, so onPostExecute or onCancelled can dismiss it.
			progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}

	}
	

	/**
	 * Builds a new dialog on each call. A field that is null or holds the literal text "null" is
	 * shown as empty. The coupon row is hidden when the code is "null" or empty and left untouched
	 * when the code is Java null. The redeem button is hidden when the URL is null or empty,
	 * though its listener is still attached.
	 */
	public void showOfferDialog(Service offer) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offers_custom_dialog);
        // A transparent window background means only the layout's own background is drawn, without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView offerIcon = (ImageView) dialog.findViewById(R.id.ivOffer);
        TextView codeLabel = (TextView) dialog.findViewById(R.id.tvCode);
        TextView codeValue = (TextView) dialog.findViewById(R.id.tvCodeValue);
        TextView validityLabel = (TextView) dialog.findViewById(R.id.tvValidity);
        TextView validityValue = (TextView) dialog.findViewById(R.id.tvValidityValue);
        TextView messageView = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView messageTitleView = (TextView) dialog.findViewById(R.id.tvMessageValue);
        TextView redeemButton = (TextView) dialog.findViewById(R.id.btnRedeem);
        // The offer image is decoded from its path on the calling thread before the dialog opens.
        offerIcon.setImageBitmap(AppUtils.decodeBitmap(offer.getImagePath()));
        codeValue.setText((offer.getCouponCode() == null || offer.getCouponCode().equals("null")) ? "" : offer.getCouponCode());
        validityValue.setText((offer.getEndDate() == null || offer.getEndDate().equals("null")) ? "" : offer.getEndDate());
        messageView.setText((offer.getDescription() == null || offer.getDescription().equals("null")) ? "" : offer.getDescription());
        if (offer.getCouponCode() != null) {
            if (offer.getCouponCode().equals("null") || offer.getCouponCode().equals("")) {
                codeLabel.setVisibility(View.GONE);
                codeValue.setVisibility(View.GONE);
            }
            else {
                codeLabel.setVisibility(View.VISIBLE);
                codeValue.setVisibility(View.VISIBLE);
            }
        }
        if (offer.getUrl() == null || offer.getUrl().length() == 0) {
            redeemButton.setVisibility(View.GONE);
        }
        redeemButton.setOnClickListener(new OfferRedeemClickListener(OffersActivity.this, offer));
        Typeface openSansTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        codeLabel.setTypeface(openSansTypeface);
        codeValue.setTypeface(openSansTypeface);
        validityLabel.setTypeface(openSansTypeface);
        validityValue.setTypeface(openSansTypeface);
        messageView.setTypeface(openSansTypeface);
        messageTitleView.setTypeface(openSansTypeface);
        redeemButton.setTypeface(openSansTypeface);
        dialog.show();
    }
	
		
/**
 * Fetches the logged-in user's offers with request code 1143. Request errors are swallowed and
 * return an empty string, so onPostExecute shows the "Unable to fetch" toast rather than failing
 * silently.
 */
private class UserOffersTask extends AsyncTask<Object, Object, Object> {
		
		protected Object doInBackground(Object... args) {
			String response = "";
			try {
				response = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1143\"}," +
						"\"RequestBody\":{\"UserId\": \"" + args[0] + "\"}}");
			}
			catch (Exception exception) {}
			return response;
		}

		protected void onCancelled() {
			progressDialog.dismiss();
			super.onCancelled();
		}

		protected void onPostExecute(Object result) {
			String response = (String) result;
			try {
				// Dismissed inside the try, so the dialog closes even if parsing fails below.
				progressDialog.dismiss();
				// Replies of five characters or fewer count as failures and only show a toast.
				if (response.length() > 5) {
					JSONObject root = new JSONObject(response);
					if (root.getJSONObject("ResponseHeader").getString("Code").equals("0")) {

						// A successful reply first drops the user's stored offers, so they are
						// replaced by this reply, or stay empty when it has none.
						offerCache.deleteOffers();
						JSONArray responseOffers = root.getJSONArray("ResponseBody");
						// The user has no offers of their own, so the guest offers are shown
						// instead and the title changes to match.
						if (responseOffers.length() == 0) {
	                    	loadOffersFallback();
	                    	actionBar.setTitle("Offers Available");
	                    }
	                    else {
	                    	actionBar.setTitle("Redeem Offers");
	                            // This reply uses other keys than the guest one (OfferId,
	                            // ImagePath, OfferURL) and adds Sponser, StartDate and IsSUVoffer,
	                            // so the guest parsers cannot read it; any missing key throws into
	                            // the catch below.
	                            for (int i = 0; i < responseOffers.length(); i = i + 1) {
	                                JSONObject offerObject = responseOffers.getJSONObject(i);
	                                // "Amouont" is the key as the server spells it
	                                String amount = offerObject.getString("Amouont");
	                                String couponCode = offerObject.getString("CouponCode");
	                                String description = offerObject.getString("Description");
	                                String endDate = offerObject.getString("EndDate");
	                                String imagePath = offerObject.getString("ImagePath");
	                                String isDortalioOffer = offerObject.getString("IsSUVoffer");
	                                String offerId = offerObject.getString("OfferId");
	                                String offerURL = offerObject.getString("OfferURL");
	                                String serviceId = offerObject.getString("ServiceId");
	                                String sponser = offerObject.getString("Sponser");
	                                String startDate = offerObject.getString("StartDate");
	                                String terms = offerObject.getString("Terms");
	                                String title = offerObject.getString("Title");
	                                Service offer = new Service();
	                                offer.setAmount(amount);
	                                offer.setCouponCode(couponCode);
	                                offer.setDescription(description);
	                                offer.setEndDate(endDate);
	                                offer.setIsSuvOffer(isDortalioOffer);
	                                offer.setOfferId(offerId);
	                                offer.setUrl(offerURL);
	                                offer.setServiceId(serviceId);
	                                offer.setSponsor(sponser);
	                                offer.setStartDate(startDate);
	                                // Same rewrite as the guest parser: each ".." in the path
	                                // becomes AppUtils.SERVER.
	                                offer.setImagePath(imagePath.replace("..", AppUtils.SERVER));
	                                offer.setTerms(terms);
	                                offer.setTitle(title);
	                                offer.setLabelResource(R.drawable.no_label);
	                                offers.add(offer);
	                            }
	                            // Stored only after the whole array is parsed, under the current
	                            // user id.
	                            offerCache.saveOffers(offers, AppUtils.getUserId(context));
	                            // A new adapter is built over the filled list; the fallback
	                            // branches set their own adapter instead.
	                            offersAdapter = new OffersAdapter(OffersActivity.this, R.layout.offers_listrow, offers);
	                        offersListView.setAdapter(offersAdapter);   
	                        }
	                    }
	                else {
	                    // A non-zero code means no user-specific offers, so guest offers are
	                    // shown.
	                    loadOffersFallback();
	                }
	            }
	            else {
	            	Toast.makeText(context, "Unable to fetch response from server.", Toast.LENGTH_LONG).show();
	            }
	        }
	        catch (Exception exception) {
	        	// Any parsing error ends here without a message; entries added before the error
	        	// stay in offers.
	        	cancel(true);
	        }
	    }

		/**
		 * Same non-cancelable dialog as in CategoriesTask, kept in the shared field for dismissal.
		 */
		public void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
			progressDialog.setCancelable(false);
		}
	}




	



	/**
	 * Rebuilds offers synchronously from a cached guest reply, without the progress dialog,
	 * category label or category list. It reads the same keys as CategoriesTask except Type, so
	 * offers rebuilt here carry no type. When the payload is short or the code is non-zero, offers
	 * is still replaced by an empty list but no adapter is set.
	 */
	public void parseOffers(String response) {
		try {
			offers = new ArrayList<Service>();
			String payload = response;
			if (payload.length() > 5) {
				JSONObject json = new JSONObject(payload);
				if (json.getJSONObject("ResponseHeader").getString("Code").equals("0")) {
					JSONArray responseOffers = json.getJSONArray("ResponseBody");
					if (responseOffers != null && responseOffers.length() > 0) {
						for (int i = 0; i < responseOffers.length(); i++) {
							JSONObject jsonObject = responseOffers.getJSONObject(i);
							String amount = jsonObject.getString("Amount");
							String couponCode = jsonObject.getString("CouponCode");
							String description = jsonObject.getString("Description");
							String endDate = jsonObject.getString("EndDate");
							String imagePath = jsonObject.getString("Imagepath");
							String offerCodeId = jsonObject.getString("Offercodeid");
							String offerId = jsonObject.getString("Offerid");
							String serviceId = jsonObject.getString("Serviceid");
							String serviceProviderId = jsonObject.getString("Serviceproviderid");
							String terms = jsonObject.getString("Terms");
							String title = jsonObject.getString("Title");
							String url = jsonObject.getString("URL");
							Service offer = new Service();
							offer.setAmount(amount);
							offer.setCouponCode(couponCode);
							offer.setDescription(description);
							offer.setEndDate(endDate);
							// Same ".." rewrite of the image path to AppUtils.SERVER as in the
							// tasks.
							offer.setImagePath(imagePath.replace("..", AppUtils.SERVER));
							offer.setOfferCodeId(offerCodeId);
							offer.setOfferId(offerId);
							offer.setServiceId(serviceId);
							offer.setServiceProviderId(serviceProviderId);
							offer.setTerms(terms);
							offer.setTitle(title);
							offer.setUrl(url);
							offer.setLabelResource(R.drawable.no_label);
							offers.add(offer);
						}
					}
					// Runs for any success code, even with an empty body, so the list view then
					// shows an empty adapter.
					offersAdapter = new OffersAdapter(OffersActivity.this, R.layout.offers_listrow, offers);
					offersListView.setAdapter(offersAdapter);
				}
			}
		}
		catch (Exception exception) {}
	}


	  // Offline fallback: shows a fixed grid of sample coupons
	  public void showCouponGrid() {
		 
		  // This local list shadows the offers field, so the grid coupons never reach
		  // OffersAdapter or the cache; they go only to the grid adapter and its click listener.
		  ArrayList<Service> offers=new ArrayList<Service>();		 
		  couponGridView=(GridView) findViewById(R.id.couponGridView);		
		  headerText=(TextView) findViewById(R.id.tvHeader);
		  
		  rechargeText=(TextView)findViewById(R.id.tvRecharge);
		  payBillsText=(TextView) findViewById(R.id.tvPaybills);
		  
		  headerText.setTypeface(typeface);
		  payBillsText.setTypeface(typeface);
		  rechargeText.setTypeface(typeface);
		  
		  
		  // The empty view is shown and the offers list hidden; each network branch reverses this
		  // before starting a task.
		  emptyView.setVisibility(View.VISIBLE);
		  offersListView.setVisibility(View.GONE);
				
			
			// The nine logos are decoded from drawables on every call; nothing keeps them between
			// calls.
			Bitmap dominos=BitmapFactory.decodeResource(getResources(), R.drawable.dominos_logo);
			Bitmap pizzaHut=BitmapFactory.decodeResource(getResources(), R.drawable.pizza_hut_logo);
			Bitmap myntra=BitmapFactory.decodeResource(getResources(), R.drawable.myntra_logo);			
			
			Bitmap jabong=BitmapFactory.decodeResource(getResources(), R.drawable.jabong_logo);
			Bitmap naaptol=BitmapFactory.decodeResource(getResources(), R.drawable.naaptol_logo);
			Bitmap tradus=BitmapFactory.decodeResource(getResources(), R.drawable.tradus_logo);
			
			Bitmap yepMe=BitmapFactory.decodeResource(getResources(), R.drawable.yepe_me_logo);
			Bitmap homeshop=BitmapFactory.decodeResource(getResources(), R.drawable.homeshop_logo);
			Bitmap vista=BitmapFactory.decodeResource(getResources(), R.drawable.vistaprint_logo);		
		
			// Each grid coupon is tagged with view type "emptyView" and gets a fixed title,
			// description, end date and the same coupon code text.
			Service s1=new Service();
			s1.setLogo(dominos);
			s1.setTitle("Domino's");
			s1.setDescription("20% off on non-veg pizzas");
			s1.setEndDate("25 May 2014");
			s1.setCouponCode("xxxxx");
			s1.setViewType("emptyView");
		
					
			Service s2=new Service();
			s2.setLogo(pizzaHut);
			s2.setTitle("Pizza");
			s2.setDescription("10% discount on Men's app"); 
			s2.setEndDate("30 May 2014");
			s2.setCouponCode("xxxxx");
			s2.setViewType("emptyView");			
					
			
			Service s3=new Service();
			s3 .setLogo(myntra);
			s3.setViewType("emptyView");
			s3.setTitle("myntra");
			s3.setDescription("10% discount on item's app"); 
			s3.setCouponCode("xxxxx");
			s3.setEndDate("27 May 2014");
						
			
			Service s4=new Service();
			s4 .setLogo(jabong);
			s4.setViewType("emptyView");
			s4.setTitle("jabong");
			s4.setDescription("10% discount on item's app"); 
			s4.setEndDate("27 May 2014");
			s4.setCouponCode("xxxxx");
						
			
			Service s5=new Service();
			s5 .setLogo(naaptol);
			s5.setViewType("emptyView");
			s5.setTitle("naaptol");
			s5.setDescription("10% discount on item's app"); 
			s5.setEndDate("27 May 2014");
			s5.setCouponCode("xxxxx");
							
			
			Service s6=new Service();
			s6 .setLogo(tradus);
			s6.setViewType("emptyView");
			s6.setTitle("tradus");
			s6.setDescription("10% discount on item's app"); 
			s6.setEndDate("27 May 2014");
			s6.setCouponCode("xxxxx");
						
			
			Service s7=new Service();
			s7 .setLogo(yepMe);
			s7.setViewType("emptyView");
			s7.setTitle("yepme");
			s7.setDescription("10% discount on item's app"); 
			s7.setEndDate("27 May 2014");
			s7.setCouponCode("xxxxx");
											
			
				Service s8=new Service();
				s8 .setLogo(homeshop);
				s8.setViewType("emptyView");
				s8.setTitle("homeshop");
				s8.setDescription("10% discount on item's app"); 
				s8.setEndDate("27 May 2014");
				s8.setCouponCode("xxxxx");
							
				
				Service s9=new Service();
				s9 .setLogo(vista);
				s9.setViewType("emptyView");
				s9.setTitle("vista");
				s9.setDescription("10% discount on item's app"); 
				s9.setEndDate("27 May 2014");
				s9.setCouponCode("xxxxx");
											
				
				// Added in this order, which is the order the grid shows them in.
				offers.add(s1);
				offers.add(s2);
				offers.add(s3);
				offers.add(s4);
				offers.add(s5);
				offers.add(s6);
				offers.add(s7);
				offers.add(s8);
				offers.add(s9);
				
				// The grid adapter and its click listener receive the same list, so a tapped
				// position maps to the same coupon in both.
				couponAdapter=new CouponGridAdapter(OffersActivity.this, offers, R.layout.coupon_row_grid);
				couponGridView.setAdapter(couponAdapter);					 
				couponGridView.setOnItemClickListener(new CouponItemClickListener2(OffersActivity.this, offers));
		  }
	
	
	
	/**
	 * navigateUpTo exists from API level 16 on, hence the TargetApi annotation; the reverse
	 * transition follows the up navigation so leaving mirrors the slide-in from onCreate.
	 */
	@TargetApi(16)
	@Override
    public boolean navigateUpTo(Intent upIntent) {
        boolean b = super.navigateUpTo(upIntent);
        overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
        return b;
    }
	
	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition takes effect only right after finish or startActivity, so it
		// follows super.finish; every exit through finish, including the button handlers in
		// onClick, gets the reverse animation.
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}

	 
	
}
