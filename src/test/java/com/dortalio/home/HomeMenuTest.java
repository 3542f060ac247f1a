/*
 * Checks the home screen's logged-in badges, its options menu and the push-notification path under
 * Robolectric. setUp pauses frames through Clock, starts TestBackend and resets BackendServer
 * before each test. The first test registers a user with raw requests built by post, logs in
 * through LoginActivity, then reads HomeFragment's static badge views and a menu rebuilt by menu()
 * before and after logout. The second feeds a push intent through GCMBroadcastReceiver to
 * GCMIntentService, then follows the stored message from the menu to NotifyActivity and on to
 * RechActivity. Both poll with Clock.waitFor, because their results appear only after the main
 * looper has advanced.
 */
package com.dortalio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.GCMIntentService;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.LoginActivity;
import com.dortalio.android.NotifyActivity;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.fragment.HomeFragment;
import com.dortalio.server.BackendServer;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;
import com.google.android.gcm.GCMBroadcastReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Home badges when logged in, push notifications, log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
	/**
	 * Application context that AppUtils and DatabaseHelper are read through, so login state and
	 * stored notifications are checked where the app keeps them.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Must come before any activity is built, so that frames advance only when Clock.waitFor
		// moves the clock.
		Clock.pause();
		TestBackend.start();
		// Resets BackendServer so that each test starts from the server's initial state.
		BackendServer.reset();
	}

	/**
	 * Wraps body as {"RequestHeader":{"Code":code},"RequestBody":body}, so post("1155", "{...}")
	 * sends the code in the header and the body unchanged. body is pasted in without escaping, so
	 * it must already be valid JSON. Returns the server's reply as a string.
	 */
	static String post(String code, String body) throws Exception {
		return ServerClient.postString("{\"RequestHeader\":{\"Code\":\"" + code + "\"},\"RequestBody\":" + body + "}");
	}

	/**
	 * Runs create and then prepare on a new MenuBuilder, so the menu reflects the activity's state
	 * at the moment of the call. Tests call it again after a state change rather than reuse an old
	 * menu.
	 */
	static Menu menu(HomeActivity home) {
		Menu menu = new MenuBuilder(home);
		home.onCreateOptionsMenu(menu);
		home.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void loggedInHomeShowsBadgesAndLogoutClearsThem() throws Exception {
		// The reply's ResponseBody carries the UserId assigned by the server, and the next request
		// needs it.
		String userId = new JSONObject(post("1118", "{\"FirstName\":\"Asha\",\"MobileNo\":\"9876543210\","
				+ "\"EmailId\":\"asha@example.com\",\"Password\":\"secret1\",\"PinCode\":\"560001\"}"))
				.getJSONObject("ResponseBody").getString("UserId");
		// Request 1155 is sent with the new UserId so that it is tied to this user.
		post("1155", "{\"ServiceId\":\"103\",\"Serviceproviderid\":\"1031\",\"Circleid\":\"0\",\"Auth1\":\"123456\","
				+ "\"Serviceprovidername\":\"\",\"UserID\":\"" + userId + "\"}");
		// The balance of 250.75 is shown on the wallet badge as "₹250", so the badge drops the
		// fraction.
		BackendServer.setWalletBalance("9876543210", 250.75);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.etLoginId)).setText("9876543210");
		((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
		// The login result arrives only after the looper runs, so the test waits for the activity
		// to finish instead of asserting at once. Result code 1 is what a successful login returns
		// here.
		login.findViewById(R.id.btnLoginLLayout).performClick();
		assertTrue(Clock.waitFor(login::isFinishing));
		assertEquals(1, shadowOf(login).getResultCode());

		// Built after login, so the home screen starts in the logged-in state.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits until all three badges are shown before reading their texts.
		assertTrue(Clock.waitFor(() -> HomeFragment.badgeView.isShown() && HomeFragment.walletBadgeView.isShown()
				&& HomeFragment.offerBadgeView.isShown()));
		assertEquals("1", HomeFragment.badgeView.getText().toString());
		assertEquals("\u20b9250", HomeFragment.walletBadgeView.getText().toString());
		assertEquals("1", HomeFragment.offerBadgeView.getText().toString());
		assertTrue(menu(home).findItem(R.id.action_logout).isVisible());

		// RoboMenuItem carries only the id, which is enough for the activity to pick the logout
		// branch.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
		// Logout completes on a later looper tick, so the test polls AppUtils.isLoggedIn instead
		// of asserting at once.
		assertTrue(Clock.waitFor(() -> !AppUtils.isLoggedIn(context)));
		assertFalse(HomeFragment.badgeView.isShown());
		assertFalse(HomeFragment.walletBadgeView.isShown());
		// The stored email becomes an empty string after logout.
		assertEquals("", AppUtils.getEmailId(context));
		// Rebuilt after logout, because a menu prepared earlier would still show the logged-in
		// items.
		Menu menu = menu(home);
		assertTrue(menu.findItem(R.id.action_login).isVisible());
		assertTrue(menu.findItem(R.id.action_register).isVisible());
		assertFalse(menu.findItem(R.id.action_logout).isVisible());
	}

	@Test
	public void pushIsStoredShownCountedAndOpensRecharge() {
		// Push intent with the extras that the service reads. UserId and EmailId are empty, and
		// countNotifications is later called with "" to match.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "RECH")
				.putExtra("msg", "Time to recharge 9876543210").putExtra("status", "Recharge Reminder")
				.putExtra("UserId", "").putExtra("EmailId", "").putExtra("amount", "199").putExtra("serviceid", "100")
				.putExtra("serviceproviderid", "41").putExtra("ref1", "9876543210").putExtra("ref4", "");
		// the notification sound the service plays: Robolectric's media player needs to be told about it
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		// The receiver only starts a service. Robolectric records that start without running it,
		// so the test takes the recorded intent and runs GCMIntentService by hand.
		new GCMBroadcastReceiver().onReceive(context, push);
		Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// startCommand with flags 0 and start id 1.
		Robolectric.buildService(GCMIntentService.class, delivered).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must be posted.
		assertTrue(Clock.waitFor(() -> shadowOf(manager).size() == 1));
		// The message is also stored: countNotifications("", 1) returns 1 here, and the same call
		// returns 0 once the message has been opened.
		assertEquals(1, new DatabaseHelper(context).countNotifications("", 1));

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Menu menu = menu(home);
		// With one stored reminder, the notify item is visible, the rech title carries the count
		// ("1 Reminder") and the due-bill item stays hidden.
		assertTrue(menu.findItem(R.id.action_notify).isVisible());
		assertEquals("1 Reminder", menu.findItem(R.id.action_rech).getTitle().toString());
		assertFalse(menu.findItem(R.id.action_duebill).isVisible());

		// The intent started by the item is passed straight to buildActivity, in place of a system
		// launch.
		home.onOptionsItemSelected(menu.findItem(R.id.action_rech));
		Intent list = shadowOf(home).getNextStartedActivity();
		NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, list).setup().get();
		ListView rows = (ListView) notify.findViewById(R.id.notifyList);
		assertEquals(1, rows.getAdapter().getCount());
		// Tapping row 0 opens RechActivity with the push's amount "199" and an outtabno of 1.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent recharge = shadowOf(notify).getNextStartedActivity();
		assertEquals(RechActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals("199", recharge.getStringExtra("amount"));
		assertEquals(1, recharge.getIntExtra("outtabno", 0));
		// Opening the reminder brings the stored count back to 0.
		assertEquals(0, new DatabaseHelper(context).countNotifications("", 1));
	}
}
