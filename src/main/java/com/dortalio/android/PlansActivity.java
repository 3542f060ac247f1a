/*
 * Shows plans in a ViewPager whose pages come from TabPagerAdapter, with one action bar tab per
 * page kept in step by onTabSelected and PlansPageChangeListener. Intent extras choose the
 * starting tab numbers, the title and the operator and circle to filter on. The filter action
 * opens PlanSelectorFilter with those values and finishes this screen, and the filter screen
 * starts a new PlansActivity with source "planSelector" after a successful search.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import com.dortalio.model.Plan;

public class PlansActivity extends ActionBarActivity implements ActionBar.TabListener, View.OnClickListener {
	private ViewPager pager;
	private TabPagerAdapter pagerAdapter;
	ActionBar actionBar;
	private Context context;
	private final Handler handler = new Handler();
	ArrayList<Plan> plans = null;
	
	String tabOperator = "";
	String tabCircle = "";
	String tabCategory = "";
	String tabType = "";
	String tabSource = "";
	String source = "";
	
	/**
	 * Filled from the extras only when a "source" extra is present, and passed back to
	 * PlanSelectorFilter when the filter action is chosen.
	 */
	String viewPlanOperator = "";
	String viewPlanCircle = "";
	String plancategory = "";
	String plantype = "";
	
	@Override
	public void onTabSelected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
		// Moves the pager to the page at the tapped tab's position.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
    }
	
	@Override
	public void finish() {
        // As in the filter screen, the transition is set right after super.finish() so that it
        // takes effect.
        super.finish();
        overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
    }
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) {
		boolean result = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Result code 1 builds a new adapter with fixed tab numbers 3 and 0; the action bar tabs
	    // themselves are not rebuilt.
	    if (resultCode == 1) {
	    	pagerAdapter = new TabPagerAdapter(context, getSupportFragmentManager(), 3, 0, tabCategory);
	    	pager.setAdapter(pagerAdapter);
	    }
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.activity_plan);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		context = this;
		// Defaults used when the extras are missing; an extra of 0 is ignored the same way, since
		// getInt also returns 0 for a missing key.
		int intabno = 3;
		int outtabno = 0;

		actionBar = getSupportActionBar();
		actionBar.setTitle("Plans");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("intabno") &&
				bundle.getInt("intabno") != 0) {
			intabno = bundle.getInt("intabno");
		}
		
		if (bundle != null && bundle.containsKey("outtabno") &&
				bundle.getInt("outtabno") != 0) {
			outtabno = bundle.getInt("outtabno");
		}
		
		// When a source is given it overrides any "outtabno" extra: "viewPlans" gives 1 and any
		// other source, such as "planSelector", gives 2.
		if (bundle != null && bundle.containsKey("source") &&
				bundle.getSerializable("source") != null) {
			source = bundle.getString("source");
			if (source.equals("viewPlans")) {
				outtabno = 1;
			} else {
				outtabno = 2;
			}
			
			
			// These checks test the fields, which start as empty strings, so on first creation
			// they pass and the values come from the bundle, where an absent key gives null.
			if (viewPlanOperator != null && viewPlanCircle != null) {
				viewPlanOperator = bundle.getString("viewPlanOperator");
				viewPlanCircle = bundle.getString("viewPlanCircle");
			}
			
			// PlanSelectorFilter does not send these keys, so after a filtered search both become
			// null and the filter action later leaves them out.
			if (plancategory != null && plantype != null) {
				plancategory = bundle.getString("plancategory");
				plantype = bundle.getString("plantype");
			}
			
		} 
		
		if (bundle != null && bundle.containsKey("operator") &&
				bundle.getString("operator") != null) {
			String circleNm = "";
			if (bundle.containsKey("circleNm")) {
				circleNm = bundle.getString("circleNm");
			}
			// The title joins the operator, the circle name and "Plans" with spaces; with no
			// circle name, operator "X" gives "X  Plans".
			actionBar.setTitle(bundle.getString("operator") + " " + circleNm + " Plans");
		}
		
		// 2 selects tab navigation
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// One tab is added per adapter page, titled with that page's title, and this activity
		// listens to each tab.
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new TabPagerAdapter(context, getSupportFragmentManager(), intabno, outtabno, tabCategory);
		pager.setAdapter(pagerAdapter);
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab()
					.setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
		}

		int pageCount = pagerAdapter.getCount();

		// Converts 4 dp to pixels for the screen density, for example 8 pixels at density 2.0.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setOnPageChangeListener(new PlansPageChangeListener(this));
    }

	/**
	 * Method to inflate action bar menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		// Hides five items of the shared menu but leaves action_filter visible, which the filter
		// screen hides.
		menu.findItem(R.id.action_cal).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false); 
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
	    return true;
	}

	/**
	 * Method to handle action bar menu item selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	onBackPressed();
	            break;
	        case R.id.action_filter:
	        	// Sends the operator and circle back to the filter screen, plus the prefill values
	        	// when both are non-null.
	        	Intent typesActivity = new Intent(PlansActivity.this, PlanSelectorFilter.class);
	        	typesActivity.putExtra("operator", viewPlanOperator);
	        	typesActivity.putExtra("circleId", viewPlanCircle);
	        	if (plancategory != null && plantype != null) {
	        		typesActivity.putExtra("plancategory", plancategory);
	        		typesActivity.putExtra("plantype", plantype);
				}
	        	
				startActivity(typesActivity);
				// Finishes this screen so that only the new plans screen started by the filter
				// screen remains.
				finish();
	        	break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}
	
}
