/*
 * Robolectric tests of the plan search flow against the local test backend: selector, then plans
 * list, then filter, then the plans list again. Before each test a single operator with provider
 * id 41 is saved to the local database, and it reappears in the "viewPlanOperator" extra.
 * `selector` types the operator and picks circle, category and type from list-fragment menus.
 * `search` taps the search button and waits for the started activity. `page` finds a ViewPager
 * page by the tag FragmentPagerAdapter gives its fragments. Form checks go through `field`, which
 * reports either a field's text or its error, so one assertion covers both.
 */
package com.dortalio.offers;

import static com.dortalio.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBarActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.dortalio.TestBackend;
import com.dortalio.android.PlanSelectorActivity;
import com.dortalio.android.PlanSelectorFilter;
import com.dortalio.android.PlansActivity;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.fragment.HomeFragment;
import com.dortalio.model.Biller2;
import com.dortalio.util.DatabaseHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

	@Before
	public void operators() {
		// The backend must be running before any activity below sends requests.
		TestBackend.start();
		// as the drawer's "Plan Selector" item leaves it
		HomeFragment.selectedPlanType = "";
		Biller2 b = new Biller2();
		b.setServiceProviderDescription("Airtel");
		b.setServiceProviderId("41");
		b.setServiceId("100");
		// The selector and the plans screen look up this operator by its description. Its provider
		// id 41 is what the intents carry.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).saveServiceProviders(Arrays.asList(b));
	}

	static String field(Activity a, int id) {
		EditText e = (EditText) a.findViewById(id);
		// Prefixes an error with "error: ", so one string tells whether validation flagged the
		// field and with which message.
		return e.getError() == null ? e.getText().toString() : "error: " + e.getError();
	}

	/** Taps row `row` of the list of the menu fragment declared (or put) at `id`. */
	static void pick(FragmentActivity a, int id, int row) {
		// Tapping a field commits the menu fragment in a transaction that only runs once the main
		// looper is idle. Without this, `findFragmentById` can still return null.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((ListFragment) a.getSupportFragmentManager().findFragmentById(id)).getListView();
		// `row` indexes the fragment's list; tapping it writes the chosen entry into the field
		// that opened the menu.
		shadowOf(list).performItemClick(row);
	}

	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns "" when no alert exists or the latest one is dismissed, so a `waitFor` poll can
		// compare messages without a null check.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	/** The plan selector with operator typed and circle, category and types picked from its menus. */
	static PlanSelectorActivity selector(String operator, int type) {
		// The index `row` picks are fixed: circle row 5 becomes "Delhi" and category row 0 becomes
		// "Voice", as the search test asserts; `type` picks the plan type within that category.
		PlanSelectorActivity a = Robolectric.buildActivity(PlanSelectorActivity.class).setup().get();
		((EditText) a.findViewById(R.id.etPlanOperator)).setText(operator);
		a.findViewById(R.id.etCircles).performClick();
		pick(a, R.id.circleFragment, 5);
		a.findViewById(R.id.etCategory).performClick();
		pick(a, R.id.categoryFragment, 0);
		a.findViewById(R.id.etTypes).performClick();
		pick(a, R.id.menu_frame, type);
		return a;
	}

	static Intent search(PlanSelectorActivity a) {
		a.findViewById(R.id.btnSearchPlanLLayout).performClick();
		// `peek` leaves the intent queued, so the `get` below still returns it once it has
		// arrived.
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		return shadowOf(a).getNextStartedActivity();
	}

	static ListView page(ActionBarActivity a, int i) {
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position,
		// which is how page `i` is found without the adapter.
		return ((ListFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i)).getListView();
	}

	@Test
	public void searchNamesTheFirstMissingFieldInOrder() {
		PlanSelectorActivity a = Robolectric.buildActivity(PlanSelectorActivity.class).setup().get();
		a.findViewById(R.id.btnSearchPlanLLayout).performClick();
		assertEquals("error: Please Select Operator", field(a, R.id.etPlanOperator));
		((EditText) a.findViewById(R.id.etPlanOperator)).setText("Airtel");
		a.findViewById(R.id.btnSearchPlanLLayout).performClick();
		assertEquals("error: Please Select Circle", field(a, R.id.etCircles));
		((EditText) a.findViewById(R.id.etCircles)).setText("Delhi");
		a.findViewById(R.id.btnSearchPlanLLayout).performClick();
		assertEquals("error: Please Select Category", field(a, R.id.etCategory));
		// Opening the types menu with no category set puts the error on the category field, not on
		// types.
		a.findViewById(R.id.etTypes).performClick();
		assertEquals("error: Please Select Category", field(a, R.id.etCategory));
		((EditText) a.findViewById(R.id.etCategory)).setText("Voice");
		a.findViewById(R.id.btnSearchPlanLLayout).performClick();
		assertEquals("error: Please Select Plan Types", field(a, R.id.etTypes));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void searchFromTheMenusOpensThePlansOfTheOperatorAndCircle() {
		PlanSelectorActivity a = selector("Airtel", 0);
		assertEquals("Delhi", field(a, R.id.etCircles));
		assertEquals("Voice", field(a, R.id.etCategory));
		assertEquals("Full Talktime", field(a, R.id.etTypes));
		Intent plans = search(a);
		assertEquals(PlansActivity.class.getName(), plans.getComponent().getClassName());
		assertEquals("41", plans.getStringExtra("viewPlanOperator"));
		// The circle travels as "23" rather than its name, next to operator id "41".
		assertEquals("23", plans.getStringExtra("viewPlanCircle"));
		// The chosen type is stored in the database under its server name "FullTalkTime", while
		// the field shows "Full Talktime".
		assertEquals(Arrays.asList("FullTalkTime"), new DatabaseHelper(a).getMobClasses());
	}

	@Test
	public void aHomePlanTilePresetsCategoryAndType() {
		// A value in this static field makes the selector start with category "Voice" and that
		// type already filled in, so only operator and circle are typed below.
		HomeFragment.selectedPlanType = "Combo";
		PlanSelectorActivity a = Robolectric.buildActivity(PlanSelectorActivity.class).setup().get();
		assertEquals("Voice", field(a, R.id.etCategory));
		assertEquals("Combo", field(a, R.id.etTypes));
		((EditText) a.findViewById(R.id.etPlanOperator)).setText("Airtel");
		((EditText) a.findViewById(R.id.etCircles)).setText("Delhi");
		search(a);
		// The preset "Combo" is stored in the database under its server name "Combo Pack".
		assertEquals(Arrays.asList("Combo Pack"), new DatabaseHelper(a).getMobClasses());
	}

	@Test
	public void aTappedPlanFillsTheRechargeFormOrOpensRecharge() {
		Intent found = search(selector("Airtel", 0));
		PlansActivity a = Robolectric.buildActivity(PlansActivity.class, found).setup().get();
		// The title joins the operator and circle names, and there is one tab per stored plan
		// class: here only FullTalkTime.
		assertEquals("Airtel Delhi Plans", a.getSupportActionBar().getTitle());
		assertEquals(1, a.getSupportActionBar().getTabCount());
		assertEquals("FullTalkTime", a.getSupportActionBar().getTabAt(0).getText());
		ListView plans = page(a, 0);
		assertEquals(2, plans.getAdapter().getCount());
		// With no "source" extra, tapping a plan starts a recharge carrying its amount, formatted
		// to two decimals, and the operator name.
		shadowOf(plans).performItemClick(1);
		Intent recharge = shadowOf(a).getNextStartedActivity();
		assertEquals(RechActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals("100.00", recharge.getStringExtra("amount"));
		assertEquals("Airtel", recharge.getStringExtra("operator"));

		// With source "viewPlans", the screen returns the tapped plan's amount as a result instead
		// of starting recharge: result code 2 with "viewPlanAmount", and the screen finishes.
		PlansActivity form = Robolectric.buildActivity(PlansActivity.class, new Intent().putExtra("source", "viewPlans")).setup().get();
		shadowOf(page(form, 0)).performItemClick(0);
		assertEquals(2, shadowOf(form).getResultCode());
		assertEquals("10.00", shadowOf(form).getResultIntent().getStringExtra("viewPlanAmount"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void filterNarrowsThePlansByTypeAmountAndValidityAndKeepsOperatorAndCircle() {
		Intent found = search(selector("Airtel", 0));
		PlansActivity plans = Robolectric.buildActivity(PlansActivity.class, found).setup().get();
		// The filter menu item starts PlanSelectorFilter with the current search, so its category
		// arrives already set to "Voice".
		shadowOf(plans).clickMenuItem(R.id.action_filter);
		Intent toFilter = shadowOf(plans).getNextStartedActivity();
		PlanSelectorFilter f = Robolectric.buildActivity(PlanSelectorFilter.class, toFilter).setup().get();
		assertEquals("Voice", field(f, R.id.etCategory));
		f.findViewById(R.id.btnCreateLLayout).performClick();
		// Amount is required before validity, and each missing field is reported on its own tap.
		assertEquals("error: Please Select Amount", field(f, R.id.etAmount));
		f.findViewById(R.id.etAmount).performClick();
		pick(f, R.id.amountFragment, 1);
		f.findViewById(R.id.btnCreateLLayout).performClick();
		assertEquals("error: Please Select Validity", field(f, R.id.etValidity));
		f.findViewById(R.id.etValidity).performClick();
		pick(f, R.id.validityFragment, 0);
		// no full-talktime plan of Rs 101 to 250
		f.findViewById(R.id.btnCreateLLayout).performClick();
		assertTrue(waitFor(() -> alert().equals("Sorry! No Plans available")));
		// With no matching plans, the filter shows an alert and starts nothing.
		assertNull(shadowOf(f).getNextStartedActivity());

		f.findViewById(R.id.etAmount).performClick();
		// Amount row 0 does have plans, so the filter starts a new plans search that keeps
		// operator "41" and circle "23", and then closes itself.
		pick(f, R.id.amountFragment, 0);
		f.findViewById(R.id.btnCreateLLayout).performClick();
		assertTrue(waitFor(() -> shadowOf(f).peekNextStartedActivity() != null));
		Intent again = shadowOf(f).getNextStartedActivity();
		assertEquals("41", again.getStringExtra("viewPlanOperator"));
		assertEquals("23", again.getStringExtra("viewPlanCircle"));
		assertTrue(f.isFinishing());
	}

	@Test
	public void filterAsksForACategoryBeforeTypesAndForTypesAfterANewCategory() {
		// Built with no intent, so the category starts empty.
		PlanSelectorFilter f = Robolectric.buildActivity(PlanSelectorFilter.class).setup().get();
		f.findViewById(R.id.etTypes).performClick();
		assertEquals("error: Please Select Category", field(f, R.id.etCategory));
		f.findViewById(R.id.etCategory).performClick();
		pick(f, R.id.categoryFragment, 1);
		assertEquals("Data", field(f, R.id.etCategory));
		f.findViewById(R.id.etTypes).performClick();
		pick(f, R.id.menu_frame, 2);
		// Category row 1, "Data", offers a different type list, whose row 2 is "4G".
		assertEquals("4G", field(f, R.id.etTypes));
		f.findViewById(R.id.etCategory).performClick();
		pick(f, R.id.categoryFragment, 2);
		// Changing the category clears the chosen type, because the old type may not exist in the
		// new category.
		assertEquals("", field(f, R.id.etTypes));
		f.findViewById(R.id.btnCreateLLayout).performClick();
		// The filter words its missing-type error differently from the selector: "Filter Type"
		// rather than "Plan Types".
		assertEquals("error: Please Select Filter Type", field(f, R.id.etTypes));
	}
}
