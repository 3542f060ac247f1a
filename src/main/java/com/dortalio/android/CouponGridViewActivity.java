/*
 * Shows coupon offers fetched from a server in a list, with a spinner of offer categories, and
 * lets the user pick and claim one. onCreate builds the views, registers an accelerometer listener
 * and starts CategoryOffersTask for all categories; its result refills the shared offers list and
 * rebuilds the categories list behind the spinner. A hard enough shake starts PopularOffersTask
 * once, which swaps in a new list and adapter. CouponSelectTask posts a selection and shows the
 * returned coupon code through showAlert. Clicks are handled by separate listener objects that are
 * given this activity, and the three tasks share the progressDialog field.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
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
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dortalio.image.ImageLoader;
import com.dortalio.adapter.OffersAdapter;
import com.dortalio.model.Service;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

/**
 * Implements the older integer-based SensorListener callbacks, which match the
 * registerListener(listener, int, int) call made in onCreate.
 */
public class CouponGridViewActivity extends ActionBarActivity implements SensorListener, View.OnClickListener {

	/**
	 * Rebuilt in each successful showOffers over the categories list and set on the spinner again.
	 */
	ArrayAdapter<String> categoryAdapter;
	Spinner categorySpinner;
	LinearLayout offerLayout;
	TextView categoryLabel; 
	TextView goText;
	HorizontalScrollView categoryScroll;
	
	/**
	 * Eight category tab containers; onCreate gives each its own click listener and the same
	 * slide-in animation.
	 */
	RelativeLayout allOffersLayout;
	RelativeLayout foodLayout;
	RelativeLayout fashionLayout;
	RelativeLayout entLayout;
	RelativeLayout appliancesLayout;
	RelativeLayout giftLayout;
	RelativeLayout tvLayout;
	RelativeLayout beautyLayout;
	
	TextView tvTab;
	TextView giftTab;
	TextView appliancesTab;
	TextView entTab;
	TextView fashionTab;
	TextView foodTab;
	TextView allTab;
	TextView beautyTab;
	
	/**
	 * Labels under each tab; onCreate only sets their typeface.
	 */
	TextView tvUnderLabel;
	TextView giftUnderLabel;
	TextView appliancesUnderLabel;
	TextView entUnderLabel;
	TextView fashionUnderLabel;
	TextView foodUnderLabel;
	TextView allUnderLabel;
	TextView beautyUnderLabel;
	
    private SensorManager sensorManager;
    /**
     * Starting at -1 makes the first reading pass the 100 ms gate, and the time gap it yields is
     * then so large that the computed speed stays tiny.
     */
    private long lastSensorTime = -1;
    private float accelX;
    private float accelY;
    private float accelZ;
    /**
     * Start at 0 and are updated only inside the gated branch of onSensorChanged, so each speed
     * compares readings at least 100 ms apart.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    
    Context context;
    private LinearLayout shakeLayout;
    private ImageView shakeImage;
    private TextView shakeText;
    /**
     * Shared by all three tasks: each onPreExecute assigns its new dialog here, and showPopular
     * dismisses whatever this field holds when it runs.
     */
    private ProgressDialog progressDialog;
    private ListView offerListView;
    private OffersAdapter offerListAdapter;
    Dialog couponDialog;
    GridView couponGridView;
    public ImageLoader imageLoader;
    Typeface typeface;
    private ActionBar actionBar;
    DatabaseHelper session;
    Bitmap bitmap;
    
    /**
     * onCreate builds offerListAdapter on this same list instance, so showOffers can clear and
     * refill it in place; showPopular instead points it at a new list with a new adapter.
     */
    ArrayList<Service> offers = null;
    UserProfile2 selectedDetail = null;
    
    /**
     * Filled from the launching intent's extras in onCreate; they stay empty when there are no
     * extras and become null when an extra key is absent, because Bundle.getString returns null
     * then.
     */
    String transactionId = "";
    String paymentId = "";
    String extraText = "";
    String extraId = "";
    String userId = "";
    /**
     * Set by handleSelection to the last coupon code in a selection response, or to empty.
     */
    String couponCode = "";
    String extraCode = "";
    /**
     * Set true only when showPopular installs a non-empty popular list.
     */
    boolean popularLoaded = false;
    /**
     * A one-element array so it can be passed straight to execute as the varargs parameters;
     * showOffers reads it again when the response arrives to decide whether to rebuild the
     * categories.
     */
    String[] categoryFilter = new String[1];
    /**
     * Backs the spinner; showOffers clears and refills it only for an all-categories request, so a
     * filtered request keeps the previous entries.
     */
    ArrayList<String> categories = new ArrayList<String>();
    int selectedIndex = 0;
    int createCount = 0;
    /**
     * Holds the URL of the last item in a selection response.
     */
    String couponUrl ="";
    
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}
	
	@Override
	@TargetApi(16)
	public boolean navigateUpTo(Intent upIntent) {
	    boolean ret = super.navigateUpTo(upIntent);
	    overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	    return ret;
	}
	
	/**
	 * Builds and shows a title-less dialog with a transparent window for one offer; the Select
	 * button gets a listener holding the offer and its image view, while Cancel is hidden.
	 */
	public void showCouponDialog(Service getservice) {
		couponDialog = new Dialog(context);
		couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		couponDialog.setContentView(R.layout.coupon_dialog);
		couponDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		// A new loader is created on each dialog and stored in the public field, built on the
		// application context.
		imageLoader = new ImageLoader(
				context.getApplicationContext());
		ImageView ivCoupon = (ImageView) couponDialog.findViewById(R.id.ivCoupon);
		TextView tvMessage = (TextView) couponDialog.findViewById(R.id.tvMessage);
		TextView tvValidity = (TextView) couponDialog.findViewById(R.id.tvValidityValue);
		TextView tvMessageTitle = (TextView) couponDialog.findViewById(R.id.tvMessageValue);
		
		// imagePath holds the Base64 image put there by the item listener.
		ivCoupon.setImageBitmap(AppUtils.decodeBitmap(getservice.getImagePath()));
		String description = getservice.getDescription();
		tvMessage.setText((description == null || description.equals("null")) ? "" : description);
		String validity = getservice.getEndDate();
		tvValidity.setText((validity == null || validity.equals("null")) ? "" : validity);
		tvMessageTitle.setText(getservice.getTerms());
		
		LinearLayout btnCancel = (LinearLayout) couponDialog.findViewById(R.id.btnCancelLLayout);
		TextView tvCancel = (TextView) couponDialog.findViewById(R.id.tvCancel);
				
		LinearLayout btnSelect = (LinearLayout) couponDialog.findViewById(R.id.btnCreateLLayout);
		TextView tvCreate = (TextView) couponDialog.findViewById(R.id.tvCreate);
		tvCreate.setTypeface(typeface);
		tvCancel.setTypeface(typeface);
		
		tvCreate.setText("Select");
		tvCancel.setText("Cancel");
		btnCancel.setVisibility(View.GONE);
		
		btnCancel.setOnClickListener(new CouponDismissListener(this));
		btnSelect.setOnClickListener(new CouponShareClickListener(this, getservice, ivCoupon));
		
		couponDialog.show();
	}
	
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
    @Override
	protected void onCreate(Bundle SavedInstanceState) {
    	super.onCreate(SavedInstanceState);
    	// The theme is applied before setContentView so the inflated layout uses it.
    	AppUtils.applyTheme(this);
        setContentView(R.layout.coupon_gridview);
        
        context = this;
        session = new DatabaseHelper(this);
        
        // Enter transition, the mirror of the one in finish and navigateUpTo.
        overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
        
        // Loads the font from the app assets; every label, tab and dialog button in this class
        // uses this one Typeface.
        typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
        
        actionBar = getSupportActionBar();
    	// The home-as-up button is handled in onOptionsItemSelected through onBackPressed.
    	actionBar.setDisplayHomeAsUpEnabled(true);
    	actionBar.setHomeButtonEnabled(true);
    	actionBar.setTitle("Select Offers");
    	
		couponGridView = (GridView) findViewById(R.id.couponGridView);
		shakeLayout = (LinearLayout) findViewById(R.id.btnShakeLayout);
		shakeText = (TextView) findViewById(R.id.tvShake);
		shakeImage = (ImageView) findViewById(R.id.ivShake);
		
		offerListView = (ListView) findViewById(R.id.listView);
		
		categorySpinner = (Spinner) findViewById(R.id.mCategoryType);
		offerLayout = (LinearLayout) findViewById(R.id.mOfferLayout);
		categoryLabel = (TextView) findViewById(R.id.txtOfferCategoryLabel);
		goText = (TextView) findViewById(R.id.mGo);
		
		shakeText.setTypeface(typeface);
		categoryLabel.setTypeface(typeface);
		goText.setTypeface(typeface);
		
		categoryScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		
		allOffersLayout = (RelativeLayout) findViewById(R.id.layoutOfferAll);
		fashionLayout = (RelativeLayout) findViewById(R.id.layoutOfferFashion);
		foodLayout = (RelativeLayout) findViewById(R.id.layoutOfferFood);
		entLayout = (RelativeLayout) findViewById(R.id.layoutOfferEnt);
		appliancesLayout = (RelativeLayout) findViewById(R.id.layoutOfferAppliances);
		giftLayout = (RelativeLayout) findViewById(R.id.layoutOfferGift);
		tvLayout = (RelativeLayout) findViewById(R.id.layoutOfferTv);
		beautyLayout = (RelativeLayout) findViewById(R.id.layoutOfferBeauty);
		
		tvUnderLabel = (TextView) findViewById(R.id.txtTvUnder);
		allUnderLabel = (TextView) findViewById(R.id.txtOfferAllUnder);
		foodUnderLabel = (TextView) findViewById(R.id.txtOfferFoodUnder);
		fashionUnderLabel  = (TextView) findViewById(R.id.txtOfferFashionUnder);
		entUnderLabel = (TextView) findViewById(R.id.txtEntUnder);
		appliancesUnderLabel = (TextView) findViewById(R.id.txtAppliancesUnder);
		giftUnderLabel = (TextView) findViewById(R.id.txtGiftUnder);
		beautyUnderLabel = (TextView) findViewById(R.id.txtBeautyUnder);
		
		allTab = (TextView) findViewById(R.id.txtOfferAll);
		foodTab = (TextView) findViewById(R.id.txtOfferFood);
		fashionTab = (TextView) findViewById(R.id.txtOfferFashion);
		entTab = (TextView) findViewById(R.id.txtEnt);
		appliancesTab = (TextView) findViewById(R.id.txtAppliances);
		giftTab = (TextView) findViewById(R.id.txtGift);
		tvTab = (TextView) findViewById(R.id.txtTv);
		beautyTab = (TextView) findViewById(R.id.txtBeauty);
		
		allTab.setTypeface(typeface);
		foodTab.setTypeface(typeface);
		fashionTab.setTypeface(typeface);
		entTab.setTypeface(typeface);
		appliancesTab.setTypeface(typeface);
		giftTab.setTypeface(typeface);
		tvTab.setTypeface(typeface);
		beautyTab.setTypeface(typeface);
		
		tvUnderLabel.setTypeface(typeface);
		allUnderLabel.setTypeface(typeface);
		foodUnderLabel.setTypeface(typeface);
		fashionUnderLabel.setTypeface(typeface);
		entUnderLabel.setTypeface(typeface);
		appliancesUnderLabel.setTypeface(typeface);
		giftUnderLabel.setTypeface(typeface);
		beautyUnderLabel.setTypeface(typeface);
		
		createCount++;
		
		// createCount is an instance field starting at 0 and was just incremented, so this block
		// runs on every creation of the activity.
		if(createCount > 0) {
			// One Animation object is set on all eight tabs, so they slide in together: 450 ms
			// after start, over 1500 ms, with fillBefore holding them at the start position during
			// the offset.
			Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slidein_left);
			slideInAnimation.setDuration(1500);
			slideInAnimation.setFillBefore(true);
			slideInAnimation.setStartOffset(450);
			
			allOffersLayout.setAnimation(slideInAnimation);
			fashionLayout.setAnimation(slideInAnimation);
			foodLayout.setAnimation(slideInAnimation);
			entLayout.setAnimation(slideInAnimation);
			appliancesLayout.setAnimation(slideInAnimation);
			giftLayout.setAnimation(slideInAnimation);
			tvLayout.setAnimation(slideInAnimation);
			beautyLayout.setAnimation(slideInAnimation);
		}
		
    	sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_GAME gives frequent readings; the 100 ms gate in onSensorChanged thins them
        // out.
        final boolean supported = sensorManager.registerListener(this, 
                    SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
        if (!supported) {
            // registerListener returns false when the accelerometer can't be used, and the
            // listener is then removed again so no shake handling remains.
            sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
        }
		
        Bundle b = getIntent().getExtras();
    	
		if(b != null) {
			transactionId = b.getString("transactionID");
			paymentId = b.getString("paymentID");
			userId = b.getString("userId");
		}
		
		// The list must exist before the task runs, because showOffers clears and fills it.
		offers = new ArrayList<Service>();
		if(AppUtils.isNetworkAvailableWithToast(context)) {
			// a single space requests all categories
			categoryFilter[0] = " ";
			// Only runs when a network is found; otherwise the list stays empty and the categories
			// hidden.
			new CategoryOffersTask().execute(categoryFilter);
		}
		
		// Created after the task has started, which still works because onPostExecute is posted to
		// the main thread and cannot run until onCreate returns, so showOffers sees this adapter.
		offerListAdapter = new OffersAdapter(CouponGridViewActivity.this, R.layout.offers_listrow,offers);
		offerListView.setOnItemClickListener(new CouponItemClickListener(this));
		categorySpinner.setOnItemSelectedListener(new CategorySpinnerSelectListener(this));
		goText.setOnClickListener(new CategoryFilterClickListener(this));
		
		foodLayout.setOnClickListener(new FoodDiningCategoryClickListener(this));
		entLayout.setOnClickListener(new EntertainmentCategoryClickListener(this));
		fashionLayout.setOnClickListener(new FashionCategoryClickListener(this));
		allOffersLayout.setOnClickListener(new AllCategoryClickListener(this));
		appliancesLayout.setOnClickListener(new AppliancesCategoryClickListener(this));
		giftLayout.setOnClickListener(new FlowersGiftsCategoryClickListener(this));
		tvLayout.setOnClickListener(new CouponTravelListener(this));
		beautyLayout.setOnClickListener(new CouponBeautyListener(this));
	}
    
    @Override
    protected void onDestroy() {
        // The shake path may already have unregistered and nulled the manager, hence the null
        // check.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
        }
        sensorManager = null;
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch(item.getItemId()){
    	case android.R.id.home: 
    		// onBackPressed finishes the activity, so the overridden finish plays the back
    		// transition.
    		onBackPressed();
    		return true; 
    	default: return 
    			super.onOptionsItemSelected(item);
    	}
    }
    
    @Override
    public void onSensorChanged(int sensor, float[] values) {
    	if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
            final long now = System.currentTimeMillis();
            // only allow one update every 100ms.
            if ((now - lastSensorTime) > 100) {
            	// The gap in milliseconds since the last accepted reading; it is always above 100
            	// here.
            	final long dlta = (now - lastSensorTime);
                lastSensorTime = now;
                accelX = values[SensorManager.DATA_X];
                accelY = values[SensorManager.DATA_Y];
                accelZ = values[SensorManager.DATA_Z];

                // Speed is the change in the summed axis readings per millisecond, times 10000.
                // Example: a sum moving from 9.8 to 24.8 within 120 ms gives 15 / 120 * 10000 =
                // 1250, which passes 1200; a change of 12 over the same 120 ms gives 1000 and does
                // not.
                final float speed = (Math.abs(accelX + accelY + 
                                              accelZ - lastX - lastY - lastZ) / dlta) * 10000;
                
                // a shake loads the popular offers once
                if (speed > 1200) {
                	// The toast shows on every qualifying shake, even when no request follows.
                	Toast.makeText(CouponGridViewActivity.this, "Popular offers", Toast.LENGTH_SHORT).show();
                	boolean popularRequested = false;
                	try {
                		// With no network, popularRequested stays false and the listener stays
                		// registered, so a later shake can try again.
                		if(AppUtils.isNetworkAvailableWithToast(context)) {
                			
                			new PopularOffersTask().execute("");
                			popularRequested = true;
                		}
                	}catch(Exception e) {

                	}
                	
                	// unregistering after the first shake that sends a request is what limits popular
                	// offers to one load. Nulling the manager also makes onDestroy skip its own unregister.
                	if (popularRequested && sensorManager != null) {
                        sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
                        sensorManager = null;
                    }
                }
                                              
                // Stored only after an accepted reading, so the next speed is measured against
                // this sample.
                lastX = accelX;
                lastY = accelY;
                lastZ = accelZ;
            }
    	}
    }
    
    /**
     * Fetches the popular offers with a fixed request header and, if the response is usable,
     * replaces the shown list with them.
     */
    private class PopularOffersTask extends AsyncTask<String,Void,String> {
    	
    	@Override
        protected String doInBackground(String ...params) {
    		String jsonData = "";
    		try {
    			// Any failure leaves jsonData empty, and showPopular then changes nothing except
    			// dismissing the dialog.
    			jsonData = ServerClient.postJson("{\"RequestHeader\": { \"Code\": \"1139\"} }");
    		}catch(Exception e) {

    		}
    		
    		return jsonData;
    		
    	}
    	
    	@Override
        protected void onPostExecute(String response) {
    		showPopular(response);
    	}
    	
    	@Override
    	public void onPreExecute() {
    		// The non-cancelable dialog blocks input until showPopular dismisses it.
    		progressDialog = ProgressDialog.show(context, "", "Please wait...", true);
    		progressDialog.setCancelable(false);
    	}
    	
    	protected void showPopular(String response) {
    		// Dismisses first, so the dialog closes even when parsing fails below.
    		progressDialog.dismiss();
    		ArrayList<Service> itemsList = new ArrayList<Service>();   
    		Log.d("CouponApp", "resp-popular " + response); 
    		if(response != null) {
    			
                try {
                	// The response must carry ResponseHeader with Code "0" after trimming and a
                	// non-empty ResponseBody array; otherwise nothing changes.
                	if(!response.trim().equals("")) {
                		JSONObject parent =  new JSONObject(response);
                    	if(parent != null && parent.has("ResponseHeader")) {
                    		
                    			String code = ((JSONObject) parent.get("ResponseHeader")).getString("Code");
                    			if(code != null && code.trim().equals("0")) {
                    				
                    				if(parent.has("ResponseBody")) {
                    					JSONArray itemsArray = (JSONArray) parent.get("ResponseBody");
                        				if(itemsArray != null && itemsArray.length() > 0) {
                        					for(int i = 0; i < itemsArray.length(); i++) {
                        						// getString throws when a key is missing, and the
                        						// catch below then drops the whole batch, so one
                        						// incomplete item keeps every item from showing.
                        						JSONObject item = (JSONObject) itemsArray.get(i);
                        						
                        						Service itemObject = new Service();
                        						
                        						String amount = item.getString("Amount");
                        						String couponCode = item.getString("CouponCode");
                        						String description = item.getString("Description");
                        						String endDate = item.getString("EndDate");
                        						String imagePath = item.getString("Imagepath");
                        						String offerCodeId = item.getString("Offercodeid");
                        						String offerId = item.getString("Offerid");
                        						String serviceId = item.getString("Serviceid");
                        						String serviceProviderId = item.getString("Serviceproviderid");
                        						String terms = item.getString("Terms");
                        						String title = item.getString("Title");
                        						String url = item.getString("URL");
                        						
                        						itemObject.setAmount(amount);
                        						itemObject.setCouponCode(couponCode);
                        						itemObject.setDescription(description);
                        						itemObject.setEndDate(endDate);
                        						// String.replace swaps every "..", so "../img/a.png"
                        						// becomes AppUtils.SERVER followed by "/img/a.png".
                        						itemObject.setImagePath(imagePath.replace("..", AppUtils.SERVER));
                        						itemObject.setOfferCodeId(offerCodeId);
                        						itemObject.setOfferId(offerId);
                        						itemObject.setServiceId(serviceId);
                        						itemObject.setServiceProviderId(serviceProviderId);
                        						itemObject.setTerms(terms);
                        						itemObject.setTitle(title);
                        						itemObject.setUrl(url);
                        						itemObject.setLabelResource(R.drawable.no_label);
                						
                        						itemsList.add(itemObject);
                        					}
                        					
                        					// The list and adapter are replaced only when items
                        					// were parsed, so an empty popular result keeps the
                        					// current offers.
                        					if(itemsList.size() > 0 ) {
                        						offers = itemsList;
                        						
                        						offerListAdapter = new OffersAdapter(context, R.layout.offers_listrow,itemsList);
                        						offerListView.setAdapter(offerListAdapter);
                        						
                        						popularLoaded = true;
                        					}
                        				}
                    				}
                    			}
                    	}
                	}
                } catch(Exception e) {
                	
                }
    		}
    	}
    }
    
    /**
     * Posts a coupon selection and reports the returned coupon code; it expects four parameters in
     * the order user id, offer id, payment id, transaction id.
     */
    class CouponSelectTask extends AsyncTask<String,Void,String> {
        private ProgressDialog taskDialog;
        @Override
        protected String doInBackground(String ...params) {
            String jsonData = "";
            
            try {
            	// The device's ANDROID_ID is sent in the IMEINo header field.
            	String andorid_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	   			
            	// The values are joined into the JSON text as they are, so each parameter must be
            	// present: params[3] needs four arguments or the index throws, and the catch
            	// leaves jsonData empty.
            	jsonData = ServerClient.postJson("{\"RequestHeader\": { \"Code\": \"1122\",\"AppId\": \"AND\", \"IMEINo\": \""+andorid_id+"\"},"
	    				+ "\"RequestBody\":{"
	    				+ "\"UserId\": \"" + params[0] + "\",\"OfferId\": \"" + params[1] + "\","
	    				+ "\"PaymentId\": \"" + params[2] + "\",\"TransactionId\": \"" + params[3] + "\""
	    				+ "}}");
            } catch(Exception e) {
            	
            }
            
            return jsonData;
        }
        
        @Override
        protected void onPostExecute(String response) {
            handleSelection(response);
        }
        
        @Override
        public void onPreExecute() {
            // Kept in taskDialog as well as the shared field so handleSelection dismisses this
            // task's own dialog.
            progressDialog = taskDialog = ProgressDialog.show(context, "Loading...", "Please wait...", true);
            progressDialog.setCancelable(false);
        }
        
        protected void handleSelection(String response) {
        	try { 
        		Log.d("CouponApp","response "+response);
        		// as with showOffers, five characters or fewer counts as no response and shows
        		// an error.
        		if(response.length() > 5) {
        			JSONObject parent =  new JSONObject(response);
        			// Header code "0" shows the coupon, "103" a warning, and any other code an
        			// error alert.
        			String headerCode = parent.getJSONObject("ResponseHeader").getString("Code");
        			
        			if(headerCode.equals("0")) {
        				JSONArray jsonarray = parent.getJSONArray("ResponseBody");
        				String code = "";
        				// Each item overwrites code and couponUrl, so with items coded "A1" then
        				// "B2" the result is "B2"; an empty body leaves code empty and shows
        				// AppConstants.NO_COUPON_CODE_MESSAGE.
        				for(int i = 0; i < jsonarray.length(); i++) {
        					JSONObject jsonitem = jsonarray.getJSONObject(i);
        					// These fields are read only so that a missing key throws; the
        					// exception skips every alert.
        					String amount = jsonitem.getString("Amount");
        					code = jsonitem.getString("CouponCode");
        					String description = jsonitem.getString("Description");
        					String endDate = jsonitem.getString("EndDate");
        					String imagePath = jsonitem.getString("Imagepath");
        					String offerCodeId = jsonitem.getString("Offercodeid");
        					String serviceId = jsonitem.getString("Serviceid");
        					String serviceProviderId = jsonitem.getString("Serviceproviderid");
        					String terms = jsonitem.getString("Terms");
        					String title = jsonitem.getString("Title");

        					String url = jsonitem.getString("URL");
        					couponUrl = url;
        				}
        				
        				couponCode = (code == null || code.equals(""))?"":code;
        				String alertMessage = (couponCode.length() > 0)?"Thank you, Your coupon code is : "+couponCode:AppConstants.NO_COUPON_CODE_MESSAGE;
        				
        				showAlert(alertMessage);
        			}
        			else if(headerCode.equals("103")) {
        				AppUtils.showAlert(CouponGridViewActivity.this, "Request Code not exists.","Warning",false);
        			}
        			else {
        				AppUtils.showAlert(CouponGridViewActivity.this, "Sorry, could not select coupon","Error!",false);
        			}
        		} else {
        			AppUtils.showAlert(CouponGridViewActivity.this, "Sorry, could not select coupon","Error!",false);
        		}
        	} catch(Exception e) {
        		
        	}
            // Outside the try, so the dialog is dismissed even when parsing throws; a null
            // response throws on length() and reaches here without an alert.
            taskDialog.dismiss();
        }
    }
    
    /**
     * Fetches offers of the type given as the first parameter, where a single space stands for all
     * types, then fills the list and rebuilds the categories.
     */
    class CategoryOffersTask extends AsyncTask<String,Void,String> {
        private ProgressDialog taskDialog;
        @Override
        protected String doInBackground(String ...params) {
            String jsonData = "";
            
            try {
	   			jsonData = ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1163\"}, "
	    				+ "\"RequestBody\":{ "
	    						+ "\"type\":\""+params[0]+"\""
	    				+ "}"
	    				+ "}");
	   			
            } catch(Exception e) {
            	// cancel makes AsyncTask call onCancelled instead of onPostExecute, which is why
            	// onCancelled dismisses the dialog.
            	cancel(true);
            	jsonData = "";
            }
            
            return jsonData;
        }
        
        @Override
        protected void onPostExecute(String response) {
            showOffers(response);
        }
        
        @Override
        protected void onCancelled() {
        	taskDialog.dismiss();
        	 super.onCancelled();
        }
        
        @Override
        public void onPreExecute() {
            progressDialog = taskDialog = ProgressDialog.show(context, "", "Please wait...", true);
            progressDialog.setCancelable(false);
        }
        
        protected void showOffers(String response) {
        	// Dismissed before parsing so a failed response never leaves the blocking dialog up.
        	taskDialog.dismiss();
        	
        	try {
        		if(response.length() > 5) {
        			JSONObject parent = new JSONObject(response);
        			String headerCode = parent.getJSONObject("ResponseHeader").getString("Code");
        			
        			if(headerCode.equals("0")) {
        				ArrayList<String> items = new ArrayList<String>();
            			// Clears the list in place; it is the same instance the current
            			// offerListAdapter holds, whether from onCreate or from showPopular.
            			offers.clear();
            			
        				JSONArray jsonarray = parent.getJSONArray("ResponseBody");
        				if(jsonarray != null && jsonarray.length() > 0) {
        					response.toString();

        					for(int i = 0; i < jsonarray.length(); i++) {
        						// Every item sets the label to the same text, so it shows
        						// "Categories" once any item is read.
        						categoryLabel.setVisibility(View.VISIBLE);
        						categoryLabel.setText("Categories");
        						
        						JSONObject jsonitem = jsonarray.getJSONObject(i);
        					
        						String amount = jsonitem.getString("Amount");
        						String couponCode = jsonitem.getString("CouponCode");
        						String description = jsonitem.getString("Description");
        						String endDate = jsonitem.getString("EndDate");
        						String imagePath = jsonitem.getString("Imagepath");
        						String offerCodeId = jsonitem.getString("Offercodeid");
        						String offerId = jsonitem.getString("Offerid");
        						String serviceId = jsonitem.getString("Serviceid");
        						String serviceProviderId = jsonitem.getString("Serviceproviderid");
        						String terms = jsonitem.getString("Terms");
        						String title = jsonitem.getString("Title");
        						String url = jsonitem.getString("URL");
        						String type = jsonitem.getString("Type");
        						
        						Service itemObject = new Service(); 						
        						
        						// same setters as in showPopular, plus Type.
        						itemObject.setAmount(amount);
        						itemObject.setCouponCode(couponCode);
        						itemObject.setDescription(description);
        						itemObject.setEndDate(endDate);
        						itemObject.setImagePath(imagePath.replace("..", AppUtils.SERVER));
        						itemObject.setOfferCodeId(offerCodeId);
        						itemObject.setOfferId(offerId);
        						itemObject.setServiceId(serviceId);
        						itemObject.setServiceProviderId(serviceProviderId);
        						itemObject.setTerms(terms);
        						itemObject.setTitle(title);
        						itemObject.setUrl(url);
        						itemObject.setLabelResource(R.drawable.no_label);
        						itemObject.setType(type);
        						offers.add(itemObject);
        						// One type per offer, with duplicates, feeds the category rebuild
        						// below.
        						items.add(type);
        					}
        					
        					// the category list is only rebuilt when all categories were requested
        					if(categoryFilter[0].equalsIgnoreCase(" ")) {
        						categories.clear();
        						
        						// Removes duplicate types, and the sort then ignores case: types
        						// "Food", "fashion", "Food" become "fashion", "Food", and "All" is
        						// then put at index 0.
        						Set<String> uniqueCategories = new LinkedHashSet<String>(items);
            					categories.addAll(uniqueCategories);
            					Collections.sort(categories, String.CASE_INSENSITIVE_ORDER);
            					
            					if(items.size() != 0) {
            						categories.add(0, "All");
            					}
        					}
        				}
        				else {
        					categoryLabel.setVisibility(View.VISIBLE);
        					categoryLabel.setText("No offers available");
        				}
        					
        				// The spinner gets a fresh adapter even when categories were not rebuilt,
        				// and then shows the list kept from before.
        				categoryAdapter = new ArrayAdapter<String>(context,R.layout.spinner_items_new,categories);
        				categorySpinner.setAdapter(categoryAdapter);
        				
        				if(categories.size() != 0) {
        					categoryLabel.setVisibility(View.VISIBLE);
        					categoryScroll.setVisibility(View.VISIBLE);
        				}
        				
        				// Setting the adapter again makes the list show the refilled offers.
        				offerListView.setAdapter(offerListAdapter);
        			}
        			else{
        				// A header code other than "0" keeps the previous offers and categories.
        				Toast.makeText(context, "Unable to fetch offers at the moment.", Toast.LENGTH_LONG).show();
        			}
        		} else {
    				Toast.makeText(context, "Unable to fetch offers at the moment.", Toast.LENGTH_LONG).show();
    			}
        	} catch(Exception e) {
        		
        	}
        }
    }
    
    /**
     * Shows a message that can only be closed with its OK button, whose click is handled by a
     * CouponSaveDialogListener given this activity.
     */
    public void showAlert(String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(CouponGridViewActivity.this);
    	builder.setMessage(message)
    	       .setCancelable(false)
    	       .setTitle("")
    		   .setNegativeButton("OK", new CouponSaveDialogListener(this));
    	
    	AlertDialog alert = builder.create();
    	alert.show();
    }
}
