/*
 * Bill trends screen. onCreate copies the name, service id and biller id of each saved biller into
 * three parallel lists. It then wires the chart pager, the graph WebView and three tab listeners,
 * and clicks tab one. loadGraphPage builds the graph URL from whatever requestParams holds when it
 * is called.
 */
package com.dortalio.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortalio.adapter.ChartPagerAdapter;
import com.dortalio.model.Biller;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill trends: three tabs (all bills, by type, by operator) that load the graph page for the
 * user's saved billers.
 */
public class Trends extends ActionBarActivity {

	Context context;
	/**
	 * Starts at 1, the tab that onCreate clicks first.
	 */
	int tabType = 1;
	TextView tabOne, tabTwo, tabThree;
	/** Type, months ("-3"), user id, service id, service provider id: the graph page's query. */
	String[] requestParams = new String[5];
	/**
	 * Index i of serviceNames, serviceIds and providerIds describes the same saved biller, in the
	 * order getBillers returns them; the lists stay empty when no biller is saved.
	 */
	List<String> serviceNames = new ArrayList<String>();
	List<String> serviceIds = new ArrayList<String>();
	List<String> providerIds = new ArrayList<String>();
	ProgressDialog progressDialog;
	WebView graphView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.trends);
		context = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Trends");

		// The saved billers give the first type and operator that tabs two and three ask for.
		List<Biller> billers = new DatabaseHelper(this).getBillers(AppUtils.getUserId(this));
		for (Biller biller : billers) {
			serviceNames.add(biller.getBillerName());
			serviceIds.add(biller.getServiceId());
			providerIds.add(biller.getBillerId());
		}

		ViewPager chartPager = (ViewPager) findViewById(R.id.chartPager);
		chartPager.setAdapter(new ChartPagerAdapter(getSupportFragmentManager()));
		chartPager.addOnPageChangeListener(new TrendsPageChangeListener(this));

		graphView = (WebView) findViewById(R.id.graphView);
		graphView.getSettings().setJavaScriptEnabled(true);
		// Page events of the graph view go to TrendsWebViewClient, which is given this activity.
		graphView.setWebViewClient(new TrendsWebViewClient(this));

		tabOne = (TextView) findViewById(R.id.tabOne);
		tabTwo = (TextView) findViewById(R.id.tabTwo);
		tabThree = (TextView) findViewById(R.id.tabThree);
		tabOne.setOnClickListener(new TrendsTab1ClickListener(this));
		tabTwo.setOnClickListener(new TrendsTab2ClickListener(this));
		tabThree.setOnClickListener(new TrendsTab3ClickListener(this));
		// performClick runs tab one's listener right away, so graphView, the lists and the other
		// tabs must already be set up above.
		tabOne.performClick();
	}

	void loadGraphPage() {
		// Each value is concatenated as it stands; with requestParams {"1", "-3", "42", "5", "17"}
		// the query becomes "?Type=1&Months=-3&UserId=42&ServiceId=5&ServiceProviderId=17".
		graphView.loadUrl(AppUtils.graphUrl + "?Type=" + requestParams[0] + "&Months=" + requestParams[1]
				+ "&UserId=" + requestParams[2] + "&ServiceId=" + requestParams[3]
				+ "&ServiceProviderId=" + requestParams[4]);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow acts as back and consumes the event.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
