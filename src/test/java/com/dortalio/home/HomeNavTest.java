/*
 * Checks where HomeActivity's controls lead: the share and background rows in the drawer, the
 * Manage Bills tiles and the personal-loan screen. setUp pauses the choreographer and builds a new
 * HomeActivity for each test. drawer() polls for the started intent, while click() reads it right
 * after the click. Each following screen is built by Robolectric from the captured intent rather
 * than launched by the system.
 */
package com.dortalio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;

import com.dortalio.android.AppUtils;
import com.dortalio.android.BillersActivity;
import com.dortalio.android.DueBillsActivity;
import com.dortalio.android.GalleryActivity;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.LoginActivity;
import com.dortalio.android.ManageBills;
import com.dortalio.android.OffersActivity;
import com.dortalio.android.PersonalLoan;
import com.dortalio.android.R;
import com.dortalio.android.ReceiptActivity;
import com.dortalio.android.RechargeReminder;
import com.dortalio.android.ReminderFirstTime;
import com.dortalio.android.SelectReminder;
import com.dortalio.android.TransactionsActivity;
import com.dortalio.android.Trends;
import com.dortalio.android.WalletMobVerification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Share, background theme, Manage Bills hub, personal loan. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavTest {
	/**
	 * Built again for every test by setUp. drawer() and the click-based tests start from it.
	 */
	HomeActivity home;

	@Before
	public void setUp() {
		Clock.pause();
		// Built after the pause, so its frames run only as Clock advances.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Taps a drawer row; the drawer opens its screen from its own thread after 300 ms. */
	Intent drawer(int position) {
		((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
		// A one-slot array, because the lambda can capture only effectively final locals yet must
		// hand back what it found. getNextStartedActivity removes the intent it returns, so the
		// lambda keeps it on the first call that yields one.
		final Intent[] next = new Intent[1];
		assertTrue(Clock.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
		return next[0];
	}

	/**
	 * Returns the activity started by the click, or null if the click started none. Callers
	 * dereference the result straight away.
	 */
	static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void shareSendsTheAppLink() {
		// Row 4 shares the app: the chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = drawer(4);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dortalio.android"));
	}

	@Test
	public void chosenBackgroundAppliesToTheScreens() {
		// Row 5 opens GalleryActivity with the background choices.
		Intent settings = drawer(5);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, settings).setup().get();
		((Gallery) gallery.findViewById(R.id.gallery)).setSelection(2);
		// A condition that is always true makes waitFor advance the looper one 20 ms step and
		// return, so the selection's callbacks run before the tick is pressed.
		Clock.waitFor(() -> true);
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_tick));
		Intent back = shadowOf(gallery).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		// The selected index 2 is stored under "mytheme". A HomeActivity built from the returned
		// intent then sets AppUtils.currentTheme to 2.
		assertEquals(2, AppUtils.getPrefInt(gallery, "mytheme"));
		HomeActivity themed = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
		assertEquals(2, AppUtils.currentTheme);
		// Home's content paints nothing over the chosen window background
		assertNull(((ViewGroup) themed.findViewById(R.id.content_frame)).getChildAt(0).getBackground());
	}

	@Test
	public void manageBillsOpensEachScreen() {
		Intent hub = click(home, R.id.rvm_manage_billers);
		assertEquals(ManageBills.class.getName(), hub.getComponent().getClassName());
		ManageBills bills = Robolectric.buildActivity(ManageBills.class, hub).setup().get();
		// ids and screens are parallel arrays: ids[i] must open screens[i], so a new tile needs an
		// entry in both at the same index. The profile tile opens LoginActivity.
		int[] ids = { R.id.mbTransactions, R.id.mbDueBills, R.id.mbOffers, R.id.mbTrends, R.id.mbBillers,
				R.id.mbReceipts, R.id.mbReminder, R.id.mbProfile, R.id.mbWallet,
				R.id.mbRechargeReminder, R.id.mbReminderFirstTime };
		Class<?>[] screens = { TransactionsActivity.class, DueBillsActivity.class, OffersActivity.class, Trends.class,
				BillersActivity.class, ReceiptActivity.class, SelectReminder.class, LoginActivity.class,
				WalletMobVerification.class, RechargeReminder.class, ReminderFirstTime.class };
		// Each click's intent is taken from the queue, so a tile that starts nothing fails on a
		// null result.
		for (int i = 0; i < ids.length; i++)
			assertEquals(screens[i].getName(), click(bills, ids[i]).getComponent().getClassName());
	}

	@Test
	public void personalLoanOpensThePartnerSite() {
		// The mTxtRc tile opens PersonalLoan, and its apply button sends ACTION_VIEW with the
		// partner site's URL as data.
		Intent loan = click(home, R.id.mTxtRc);
		PersonalLoan p = Robolectric.buildActivity(PersonalLoan.class, loan).setup().get();
		Intent site = click(p, R.id.mBtnApply);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("https://www.loan-partner.example", site.getDataString());
	}
}
