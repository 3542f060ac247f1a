/*
 * Shows a reminder intro screen on a black window, with one button that opens SetReminderActivity.
 * The action bar offers Up navigation, and finish and navigateUpTo play the slide-back animation
 * that mirrors the slide-in started in onCreate. The options menu is inflated from the invoice
 * menu with six of its items hidden.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReminderFirstTime extends ActionBarActivity implements View.OnClickListener {
	RelativeLayout setReminderButton;
	TextView label1, setReminderLabel;;
	private Context context;
	private ActionBar actionBar;
	Typeface typeface;
	
	@Override
	public void finish() {
		// super.finish() runs first so the slide-back animation replaces the default exit
		// transition.
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
    	// This is called when the Home (Up) button is pressed
    	// in the Action Bar.
    	boolean flag = super.navigateUpTo(upIntent);
    	// Apply the custom animation for this transition
    	overridePendingTransition(R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
    	return flag;
    }
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			
			// Only the set-reminder button registers this listener, so no other id reaches this
			// switch.
			case R.id.btnSetAReminder:
				startActivity(new Intent(context, SetReminderActivity.class));
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reminder_first_time);
		// The black window background shows behind the layout and during the transition
		// animations.
		ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
		this.getWindow().setBackgroundDrawable(colorDrawable);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		context = this;
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Reminder");
		 
		label1 = (TextView)findViewById(R.id.tvLabel1);
		setReminderLabel = (TextView)findViewById(R.id.tvSetAReminder);
		setReminderButton = (RelativeLayout)findViewById(R.id.btnSetAReminder);
		setReminderButton.setOnClickListener(this);
		// The font is loaded once and applied to both labels.
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
		label1.setTypeface(typeface);
		setReminderLabel.setTypeface(typeface);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// If this method returns true, the menu you inflated will be shown
		// if it returns false, it will not be shown.
		getMenuInflater().inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);
		// findItem returns null for an id the inflated menu lacks, so each of these six ids must
		// exist in R.menu.invoice or setVisible throws.
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);
		return true; // this *is* a menu
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// method triggered on Action bar item pressed
		boolean result;
		switch (item.getItemId()) {
		// Up goes through onBackPressed, so the overridden finish plays the back animation.
		case android.R.id.home:
			// app icon in action bar clicked; go back
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;

	}

}
