/*
 * Shows a one-month calendar grid for the current date, titled with the month name and year.
 * onCreate reads an optional list of due bills from the dueBillLogoDetails extra, builds a
 * CalendarAdapter over the shared calendar, hides the month arrows, and posts refreshRunnable to a
 * main-thread Handler so that it runs after onCreate returns. Date taps go to
 * CalendarDateClickListener, and the public fields give these helpers the calendar, adapter and
 * selected dates.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import com.dortalio.adapter.CalendarAdapter;
import com.dortalio.model.DueBill;

public class CalendarView extends ActionBarActivity
{
	private Context context;
	private ActionBar actionBar;
	
	String billDate = "";
	/**
	 * Stays null when the extra is absent or holds null.
	 */
	ArrayList<DueBill> dueBillLogos = null;
	
	public Calendar calendar;
	public Handler handler;
	public CalendarAdapter adapter;
	public ArrayList<String> selectedDates;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		
		context = CalendarView.this;
		overridePendingTransition(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev);
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Bill Calendar");
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// The cast is unchecked, so the extra must hold an ArrayList of DueBill.
			if (extras.containsKey("dueBillLogoDetails") && extras.getSerializable("dueBillLogoDetails") != null)
				dueBillLogos = (ArrayList<DueBill>)extras.getSerializable("dueBillLogoDetails");			
		}
		
		calendar = Calendar.getInstance();
		selectedDates = new ArrayList<String>();
		
		adapter = new CalendarAdapter(this, calendar);
		ImageView previousArrow = (ImageView)findViewById(R.id.previousArrow);
		ImageView nextArrow = (ImageView)findViewById(R.id.nextArrow);
		
		previousArrow.setVisibility(View.GONE);
		nextArrow.setVisibility(View.GONE);
		
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		
		// Created on the main thread in onCreate, so the posted runnable runs there once this
		// method returns.
		handler = new Handler();
		handler.post(refreshRunnable);
		
		TextView title = (TextView) findViewById(R.id.title);
		// "MMMM yyyy" gives the full month name and four-digit year of calendar as it stands now.
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", calendar));
		
		RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);
		
		RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
		
		gridview.setOnItemClickListener(new CalendarDateClickListener(this));
	}
	
	/**
	 * Field initializers run when the object is constructed, before onCreate, so refreshRunnable
	 * is already set when onCreate posts it.
	 */
	public Runnable refreshRunnable = new CalendarRefreshRunnable(this);
	
	@Override
	public void finish()
	{
	    super.finish();
	    overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
	}
	

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean navigateUpTo(Intent upIntent) 
	{
		boolean rValue = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
		 
		return rValue;
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		// Expects a date extra shaped as year-month-day; a missing extra or a non-numeric piece
		// throws. The middle number goes straight to Calendar.set, where months count from 0, so 3
		// means April. This method changes only calendar and refreshes neither the grid nor the
		// title.
		String date = intent.getStringExtra("date"); 

		String[] dateArray = date.split("-");
		calendar.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]), Integer.parseInt(dateArray[2]));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
    {
		//handle item selection
		boolean returnValue = true;
		switch (item.getItemId()) 
		{
			case android.R.id.home:
		        // Respond to the action bar's Up/Home button
		        onBackPressed();
		        break;
			default:
				returnValue = super.onOptionsItemSelected(item);
		}
		
		return returnValue;
	}
	
}
