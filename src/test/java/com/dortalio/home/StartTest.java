/*
 * Checks how the app starts: SplashScreen starts ServiceInt and, after its wait, opens either the
 * greeting or Home. The greeting's Skip leads to HomeActivity, whose tiles must be shown and whose
 * drawer has six rows. The second test builds the splash twice in one test and expects
 * CustomHomeScreen and then HomeActivity, so whatever marks the first start is kept between the
 * two builds.
 */
package com.dortalio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dortalio.TestBackend;
import com.dortalio.android.CustomHomeScreen;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.R;
import com.dortalio.android.ServiceInt;
import com.dortalio.android.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherHandsOverToHomeAndTilesShow() {
		Clock.pause();
		TestBackend.start();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The service start is only recorded, and this test checks its target without running it.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ServiceInt.class.getName(), service.getComponent().getClassName());

		// the splash's own thread waits 2 s, then opens the greeting (first start) and finishes the splash
		assertTrue(Clock.waitFor(splash::isFinishing));
		Intent greeting = shadowOf(splash).getNextStartedActivity();
		CustomHomeScreen hello = Robolectric.buildActivity(CustomHomeScreen.class, greeting).setup().get();
		hello.findViewById(R.id.skipTxtLayout).performClick();
		Intent next = shadowOf(hello).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// One 20 ms step, so Home lays out its tiles before isShown is checked.
		Clock.waitFor(() -> true);
		for (int id : new int[] { R.id.relativeView1, R.id.relativeView2, R.id.relativeView3, R.id.rVpaybillMobile,
				R.id.rVpBillLandline, R.id.rVpBillselctricity, R.id.rVpBillGas, R.id.rvm_duebills, R.id.rvm_transactions,
				R.id.rvm_wallet, R.id.rvm_manage_billers, R.id.planSubLayout1, R.id.couponImage, R.id.mTxtRc })
			assertTrue(home.findViewById(id).isShown());
		// The drawer must list exactly six rows.
		assertEquals(6, ((ListView) home.findViewById(R.id.left_drawer)).getAdapter().getCount());
	}

	@Test
	public void greetingShowsOnTheFirstStartOnly() {
		Clock.pause();
		// Order matters: the first build must open the greeting and the second must open Home.
		for (Class<?> screen : new Class<?>[] { CustomHomeScreen.class, HomeActivity.class }) {
			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			assertTrue(Clock.waitFor(splash::isFinishing));
			assertEquals(screen.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
