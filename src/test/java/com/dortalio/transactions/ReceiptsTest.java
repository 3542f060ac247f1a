/*
 * Robolectric tests of ReceiptActivity, fed by payments made through Txns or by rows written
 * straight into DatabaseHelper. Static helpers find a pager page's list, count its rows, build one
 * row view, and read back the PDF behind the next started activity. Tests poll with
 * TestBackend.waitFor wherever loading is asynchronous. Each read removes one queued
 * started-activity intent, so a download must be read before the share that follows it.
 */
package com.dortalio.transactions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.R;
import com.dortalio.android.ReceiptActivity;
import com.dortalio.android.TransactionFilterActivity;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.util.DatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {

	@Before
	public void storage() {
		// Granted before every test so code that checks external storage write permission goes on
		// to write the PDF files read back below.
		shadowOf((android.app.Application) Txns.ctx()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static ListView page(ReceiptActivity a, int position) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
		// position; the result stays null until that page exists and has a view, which callers
		// poll for.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.listView);
	}

	static boolean rows(ReceiptActivity a, int position, int n) {
		ListView l = page(a, position);
		// Returns false instead of throwing while the page or adapter is not ready, so it can run
		// inside waitFor.
		return l != null && l.getAdapter() != null && l.getAdapter().getCount() == n;
	}

	static View row(ReceiptActivity a, int position, int index) {
		// Throws if the page is absent, so call it only after rows has returned true; a null
		// convertView makes the adapter build a fresh row.
		return page(a, position).getAdapter().getView(index, null, page(a, position));
	}

	/** Opens the PDF the app handed to a viewer (chooser) or shared, and returns its text. */
	static String opened(ReceiptActivity a, String action) throws Exception {
		// The peek leaves the intent queued and getNextStartedActivity below removes it, so each
		// call takes exactly one started activity.
		assertTrue(TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Intent i = shadowOf(a).getNextStartedActivity();
		// A chooser wraps the real intent in EXTRA_INTENT, so the action is checked on the inner
		// one.
		if (Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, i.getAction());
		// A send intent carries the file in EXTRA_STREAM, a view intent carries it as its data
		// URI.
		android.net.Uri uri = Intent.ACTION_SEND.equals(action) ? (android.net.Uri) i.getParcelableExtra(Intent.EXTRA_STREAM) : i.getData();
		// ISO-8859-1 maps every byte to one char, so the binary PDF can be searched for its
		// literal strings, which PDF writes in parentheses.
		return new String(Files.readAllBytes(new File(uri.getPath()).toPath()), "ISO-8859-1");
	}

	@Test
	public void listsReceiptsOfSuccessfulPaymentsAndDownloadsAndSharesThem() throws Exception {
		String email = Txns.user();
		// One payment is settled with true and one with false, and only one row is expected on the
		// receipts page.
		Txns.settle(Txns.pay(email, "41", "100", "Airtel", "9845012345", "149"), true);
		Txns.settle(Txns.pay(email, "27", "100", "Vodafone", "9845099999", "99"), false);
		// With entry 0 being the newest, entry 1 is the earlier payment, the one settled with
		// true.
		String id = Txns.serverList().getJSONObject(1).getString("TransactionId");
		ReceiptActivity a = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
		assertTrue(TestBackend.waitFor(() -> rows(a, 0, 1)));
		View row = row(a, 0, 0);
		assertEquals(id, ((TextView) row.findViewById(R.id.tvTxnID)).getText().toString());
		row.findViewById(R.id.ivDownload).performClick();
		assertTrue(opened(a, Intent.ACTION_VIEW).contains("(Transaction " + id + " "));
		row.findViewById(R.id.ivShare).performClick();
		assertTrue(opened(a, Intent.ACTION_SEND).contains("(Status Success)"));
	}

	@Test
	public void statementsTabOffersMonthsWithReportsAndDownloadsTheMonthOfTheRow() throws Exception {
		String email = Txns.user();
		Txns.settle(Txns.pay(email, "41", "100", "Airtel", "9845012345", "149"), true);
		Calendar twoBack = Calendar.getInstance();
		twoBack.add(Calendar.MONTH, -2);
		Transaction2 old = new Transaction2();
		old.setTransactionId("1");
		old.setStatus("Success");
		// A report dated two months back gives the statements tab a second month beside the
		// current one.
		old.setPaidOn(new SimpleDateFormat("yyyy-MM-dd").format(twoBack.getTime()));
		new DatabaseHelper(Txns.ctx()).insertReports(Arrays.asList(old));
		ReceiptActivity a = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
		assertTrue(TestBackend.waitFor(() -> page(a, 1) != null));
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		// Two months are expected, and row 1 is the older one, labelled in English "MMM yyyy"
		// form.
		assertTrue(rows(a, 1, 2));
		String label = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(twoBack.getTime());
		View row = row(a, 1, 1);
		assertEquals(label, ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
		row.findViewById(R.id.ivDownload).performClick();
		// The statement PDF names its month as yyyy-MM.
		assertTrue(opened(a, Intent.ACTION_VIEW).contains("(Monthly statement " + new SimpleDateFormat("yyyy-MM").format(twoBack.getTime()) + " for"));
		row.findViewById(R.id.ivShare).performClick();
		// Only the action is checked here, since the contents were already read from the download.
		assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
	}

	/**
	 * Round-trips the filter screen: the menu item starts TransactionFilterActivity, that intent
	 * builds it, the spinner is set to the entry whose text equals paidOn, the apply button sets
	 * the result, and receiveResult hands it back. If no entry matches, the spinner keeps its
	 * default.
	 */
	static void filter(ReceiptActivity a, String paidOn) {
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
		Intent start = shadowOf(a).getNextStartedActivity();
		TransactionFilterActivity f = Robolectric.buildActivity(TransactionFilterActivity.class, start).setup().get();
		Spinner range = (Spinner) f.findViewById(R.id.spSelectDateRange);
		for (int i = 0; i < range.getAdapter().getCount(); i++)
			if (range.getAdapter().getItem(i).equals(paidOn)) range.setSelection(i);
		f.findViewById(R.id.btnCreateLLayout).performClick();
		shadowOf(a).receiveResult(start, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
	}

	@Test
	public void guestReceiptsComeFromStoredResponsesAndFilterByMonthRange() throws Exception {
		Calendar lastMonth = Calendar.getInstance();
		// Pinning the first day, then stepping back a month, dates the row inside "Last 3 Months"
		// but outside "This Month".
		lastMonth.set(Calendar.DAY_OF_MONTH, 1);
		lastMonth.add(Calendar.MONTH, -1);
		TransactionResponse stored = new TransactionResponse();
		stored.setTransactionId("8801");
		stored.setServiceProviderName("Airtel");
		stored.setStatus("SUCCESS");
		stored.setAmount("50");
		stored.setTransactionDate(new SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime()));
		// No Txns.user call here, so the only row comes from this stored response.
		new DatabaseHelper(Txns.ctx()).saveTransactionResponse(stored);
		ReceiptActivity a = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
		assertTrue(TestBackend.waitFor(() -> rows(a, 0, 1)));

		filter(a, "Last 3 Months");
		assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
		assertTrue(rows(a, 0, 1));
		filter(a, "This Month");
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
		assertEquals("Sorry. No result found", ((TextView) a.findViewById(R.id.tvLabel1)).getText().toString());
		// Widening the range again after an empty result must hide the empty view once more.
		filter(a, "Last 3 Months");
		assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
	}

	@Test
	public void withoutReceiptsTheSampleBillOpensAndCloses() {
		ReceiptActivity a = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
		// With nothing paid or stored, the empty view holding the sample bill is expected.
		assertTrue(TestBackend.waitFor(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
		a.findViewById(R.id.ivSampelBill).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btnCloseLLayout).performClick();
		assertFalse(d.isShowing());
	}
}
