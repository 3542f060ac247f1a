/*
 * Loads the notification list from the local database once in onCreate. A logged-in user is looked
 * up by email with mode 2, a guest by an empty email with mode 1. The list is shown through
 * NotificationAdapter, and taps go to NotifyItemClickListener, which is given this activity.
 */
package com.dortalio.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.dortalio.adapter.NotificationAdapter;
import com.dortalio.model.Booking;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the stored notifications of the current user (or of the guest); a tap opens the screen
 * of the notification (NotifyItemClickListener).
 */
public class NotifyActivity extends ActionBarActivity {

	/**
	 * Backing list of the adapter, filled only in onCreate and not reloaded while the activity
	 * lives.
	 */
	ArrayList<Booking> notifications;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.notify);
		context = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Notifications");

		// Same email and mode pair as HomeActivity's counts.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		if (AppUtils.isLoggedIn(context)) {
			notifications = dbHelper.getNotifications(AppUtils.getEmailId(context), 2);
		} else {
			notifications = dbHelper.getNotifications("", 1);
		}
		ListView listView = (ListView) findViewById(R.id.notifyList);
		listView.setAdapter(new NotificationAdapter(this, R.layout.noticification_listrow, notifications));
		listView.setOnItemClickListener(new NotifyItemClickListener(this));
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
