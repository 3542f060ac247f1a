/*
 * Checks ServiceInt against BackendServer: version numbers stored through DatabaseHelper, refilled
 * reference tables, a retry after a failed request, and a compulsory update that HomeActivity
 * shows as a dialog that cannot be cancelled. setUp resets the server before each test. tearDown
 * clears ServiceInt's static flags, because they would otherwise carry over to the next test.
 */
package com.dortalio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dortalio.TestBackend;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.ServiceInt;
import com.dortalio.server.BackendServer;
import com.dortalio.util.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** ServiceInt's version check and reference-data sync, and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Opened on the application context to read what the service wrote.
	 */
	DatabaseHelper db = new DatabaseHelper(context);

	@Before
	public void setUp() {
		Clock.pause();
		TestBackend.start();
		BackendServer.reset();
	}

	@After
	public void tearDown() {
		ServiceInt.updateAvailable = false;
		ServiceInt.compulsoryUpdate = false;
	}

	/** Runs ServiceInt's work to its end, as its one worker thread would, before the test goes on. */
	static void runService() {
		// handleIntent runs the service's work on the test thread, so its writes are finished when
		// runService returns.
		Robolectric.buildIntentService(ServiceInt.class, new Intent()).create().handleIntent();
	}

	@Test
	public void newerCatalogueVersionsRefillTheReferenceTables() {
		// the shipped database holds versions 2/2/4; the server is at 3/3/5
		runService();
		// After one run, the stored denomination and service-provider versions are 5 and 3, and
		// the tables hold rows.
		assertEquals("5", db.getVersionInfo().getDenominationVersion());
		assertEquals("3", db.getVersionInfo().getServiceProviderVersion());
		assertFalse(db.getServiceProviders("100").isEmpty());
		assertEquals(2, db.getBillDeskCircles("1032").size());
		assertFalse(db.getDenominations("Tata Sky", "101").isEmpty());
		assertFalse(db.getOtherSchemes("3021").isEmpty());
		assertFalse(ServiceInt.updateAvailable);
	}

	@Test
	public void aFailedBillerDownloadIsFetchedAgainOnTheNextCheck() {
		// Request 1113 fails once. The service-provider version stays at 2 after that run and
		// reaches 3 on the next one.
		BackendServer.failNext("1113");
		runService();
		assertEquals("2", db.getVersionInfo().getServiceProviderVersion());
		runService();
		assertEquals("3", db.getVersionInfo().getServiceProviderVersion());
	}

	@Test
	public void aFirstLoadWhoseBillersFailFetchesThemOnTheNextCheck() {
		// clearVersion sets the versions back to "0". With 1113 failing, denominations still reach
		// 5 while service providers stay at "0" until the second run.
		db.clearVersion();
		BackendServer.failNext("1113");
		runService();
		assertEquals("0", db.getVersionInfo().getServiceProviderVersion());
		assertEquals("5", db.getVersionInfo().getDenominationVersion());
		runService();
		assertEquals("3", db.getVersionInfo().getServiceProviderVersion());
		assertFalse(db.getServiceProviders("100").isEmpty());
	}

	@Test
	public void newerCompulsoryVersionShowsTheUpdateDialogWithoutCancel() {
		runService();
		assertEquals("5", db.getVersionInfo().getDenominationVersion());
		// A server app version of "AND,2" marked compulsory with "Y" sets
		// ServiceInt.compulsoryUpdate on the next run.
		BackendServer.setVersion("AndroidAppVersion", "AND,2");
		BackendServer.setVersion("IsCompulsory", "Y");
		runService();
		assertTrue(ServiceInt.compulsoryUpdate);

		// Building HomeActivity shows the update dialog with its negative button gone and
		// cancelling disabled.
		Robolectric.buildActivity(HomeActivity.class).setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(dialog).isCancelable());
	}
}
