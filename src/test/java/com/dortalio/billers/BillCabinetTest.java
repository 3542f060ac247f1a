/*
 * Drives the bill cabinet under Robolectric: a test opens the cabinet, runs the photo screen so a
 * real file is written, fills the store dialog that the returned path brings up, and then checks
 * the saved rows through DatabaseHelper and through the list and pager adapters. takePhoto,
 * storeDialog and store are shared steps. Each one relies on idle() draining the main looper after
 * a result or click, so that dialogs and list refreshes have run before the next assertion. The
 * camera and storage permissions are granted before each test so the capture path can start the
 * camera intent.
 */
package com.dortalio.billers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalio.android.BillCabinetActivity;
import com.dortalio.android.BillCabinetDetailActivity;
import com.dortalio.android.ManageBills;
import com.dortalio.android.PhotoIntentActivity;
import com.dortalio.android.R;
import com.dortalio.model.Card;
import com.dortalio.util.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bill cabinet: photo, store dialog, the saved list, the detail pager, share, store another, delete. */
@RunWith(RobolectricTestRunner.class)
public class BillCabinetTest {

	/**
	 * Runs before each test so the capture flow, which uses the camera and writes the photo file
	 * to storage, proceeds as if the user had allowed both.
	 */
	@Before
	public void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Runs the tasks queued on the main looper. It is called after results and clicks so that
	 * dialogs shown and list updates posted by the app have happened before the test looks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs PhotoIntentActivity as its caller would and returns its result (the "photopath" extra). */
	static Intent takePhoto(Intent started) {
		// The caller must have started the photo screen. A different target fails here instead of
		// later on a null extra.
		assertEquals(PhotoIntentActivity.class.getName(), started.getComponent().getClassName());
		// The photo screen is built from the caller's own intent, so it sees the same extras the
		// app passed.
		PhotoIntentActivity photo = Robolectric.buildActivity(PhotoIntentActivity.class, started).setup().get();
		// On setup the photo screen starts the camera, and that started intent is kept so the
		// camera's answer can be matched to it.
		Intent camera = shadowOf(photo).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Answers the camera with OK and an empty intent. The photo screen then finishes with its
		// own OK result, which carries the path of the file it wrote.
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		return shadowOf(photo).getResultIntent();
	}

	/** The store dialog shown last: the one holding the biller field. */
	static Dialog storeDialog() {
		// Walks the shown dialogs from newest to oldest, so after several stores the latest dialog
		// with a biller field is returned. Dialogs without that field, such as the delete
		// confirmation, are skipped. Returns null when no shown dialog has it.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d.findViewById(R.id.etBiller) != null) return d;
		}
		return null;
	}

	@Test
	public void storeListOpenShareStoreAnotherDelete() {
		// Starts from the hub, so the cabinet is opened with the same intent the app builds.
		ManageBills hub = Robolectric.buildActivity(ManageBills.class).setup().get();
		hub.findViewById(R.id.mbBillCabinet).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		assertEquals(BillCabinetActivity.class.getName(), open.getComponent().getClassName());
		BillCabinetActivity cabinet = Robolectric.buildActivity(BillCabinetActivity.class, open).setup().get();
		cabinet.findViewById(R.id.btnImageCapture).performClick();
		Intent started = shadowOf(cabinet).getNextStartedActivity();
		Intent result = takePhoto(started);
		String path = result.getStringExtra("photopath");
		// The photo screen has already written a file at the returned path before the cabinet
		// receives it.
		assertTrue(new File(path).exists());

		// Hands the photo result back to the cabinet against the original request intent, which is
		// what makes the cabinet show the store dialog.
		shadowOf(cabinet).receiveResult(started, Activity.RESULT_OK, result);
		idle();
		Dialog dialog = storeDialog();
		assertNotNull(dialog);
		((EditText) dialog.findViewById(R.id.etBiller)).setText("Airtel");
		((EditText) dialog.findViewById(R.id.etNumber)).setText("9876543210");
		// The month field arrives prefilled, so only the biller and the number need typing here.
		assertTrue(((EditText) dialog.findViewById(R.id.etDate)).getText().toString().trim().length() > 0);
		dialog.findViewById(R.id.btnStoreBillLLayout).performClick();
		idle();

		// A fresh helper reads the database the cabinet wrote to, so this checks the stored row
		// and not only what the screen shows.
		ArrayList<Card> saved = new DatabaseHelper(cabinet).getBillCabinet();
		assertEquals(1, saved.size());
		assertEquals("Airtel", saved.get(0).getBillerName());
		assertEquals("9876543210", saved.get(0).getNumber());
		ListView list = (ListView) cabinet.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());

		// tap the row: the detail screen for that biller and account
		list.performItemClick(null, 0, 0);
		// The detail intent carries the biller and the account, which the detail screen uses to
		// select its photos.
		Intent detail = shadowOf(cabinet).getNextStartedActivity();
		assertEquals(BillCabinetDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Airtel", detail.getStringExtra("billerName"));
		assertEquals("9876543210", detail.getStringExtra("accNo"));

		BillCabinetDetailActivity details = Robolectric.buildActivity(BillCabinetDetailActivity.class, detail).setup().get();
		ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		// The pager has one page per photo stored for this biller and account, which is one so
		// far.
		assertEquals(1, pager.getAdapter().getCount());

		shadowOf(details).clickMenuItem(R.id.action_share);
		Intent share = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());

		// store another photo for the same biller and account
		details.findViewById(R.id.storeAnotherLayout).performClick();
		// The detail screen starts the same photo flow, and its result goes back to the detail
		// screen rather than to the cabinet.
		started = shadowOf(details).getNextStartedActivity();
		result = takePhoto(started);
		shadowOf(details).receiveResult(started, Activity.RESULT_OK, result);
		idle();
		dialog = storeDialog();
		// Opened from the detail screen, the dialog comes prefilled with the biller, so storing
		// needs no typing.
		assertEquals("Airtel", ((EditText) dialog.findViewById(R.id.etBiller)).getText().toString());
		dialog.findViewById(R.id.btnStoreBillLLayout).performClick();
		idle();
		// Two rows now match this number and biller, and the open pager shows the new page without
		// being reopened.
		assertEquals(2, new DatabaseHelper(cabinet).getBillCabinetItems("9876543210", "Airtel").size());
		assertEquals(2, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());

		// delete: confirm, the file and its row go, the screen closes
		shadowOf(details).clickMenuItem(R.id.action_del);
		// The confirmation is the newest dialog, and its positive button confirms the delete.
		android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(details.isFinishing());
		// Only the photo on screen is removed. One of the two rows stays even though the detail
		// screen finishes.
		assertEquals(1, new DatabaseHelper(cabinet).getBillCabinetItems("9876543210", "Airtel").size());
	}

	/** Takes a photo from the cabinet and stores it for biller and number with the month given. */
	static String store(BillCabinetActivity cabinet, String biller, String number, String month) {
		cabinet.findViewById(R.id.btnImageCapture).performClick();
		Intent started = shadowOf(cabinet).getNextStartedActivity();
		Intent result = takePhoto(started);
		shadowOf(cabinet).receiveResult(started, Activity.RESULT_OK, result);
		// Drains the looper so the dialog posted in response to the result exists before it is
		// searched for.
		idle();
		Dialog dialog = storeDialog();
		((EditText) dialog.findViewById(R.id.etBiller)).setText(biller);
		((EditText) dialog.findViewById(R.id.etNumber)).setText(number);
		((EditText) dialog.findViewById(R.id.etDate)).setText(month);
		dialog.findViewById(R.id.btnStoreBillLLayout).performClick();
		idle();
		// The path is returned so callers can check whether the file still exists after a delete.
		return result.getStringExtra("photopath");
	}

	@Test
	public void shareAndDeleteActOnThePageOnScreen() {
		BillCabinetActivity cabinet = Robolectric.buildActivity(BillCabinetActivity.class).setup().get();
		// Two photos are stored for the same biller and account in different months, and the March
		// one is expected on the first page.
		String march = store(cabinet, "Airtel", "9876543210", "March-25 ");
		String april = store(cabinet, "Airtel", "9876543210", "April-25 ");
		((ListView) cabinet.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		BillCabinetDetailActivity details = Robolectric.buildActivity(BillCabinetDetailActivity.class,
				shadowOf(cabinet).getNextStartedActivity()).setup().visible().get();
		idle();
		ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		TextView caption = (TextView) pager.getChildAt(0).findViewById(R.id.textView1);
		assertEquals("March-25 ", caption.getText().toString());

		shadowOf(details).clickMenuItem(R.id.action_share);
		Intent share = shadowOf(details).getNextStartedActivity();
		// Share sends the file of the page on screen, the March photo, not the photo stored last.
		assertEquals(Uri.fromFile(new File(march)), share.getParcelableExtra(Intent.EXTRA_STREAM));

		shadowOf(details).clickMenuItem(R.id.action_del);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Delete removes the March file and its row, while the April file stays and its row keeps
		// the absolute path.
		assertFalse(new File(march).exists());
		assertTrue(new File(april).exists());
		ArrayList<Card> left = new DatabaseHelper(cabinet).getBillCabinetItems("9876543210", "Airtel");
		assertEquals(1, left.size());
		assertEquals(new File(april).getAbsolutePath(), left.get(0).getPhotoPath());
	}

	@Test
	public void storeDialogNeedsBillerAndMonth() {
		BillCabinetActivity cabinet = Robolectric.buildActivity(BillCabinetActivity.class).setup().get();
		cabinet.findViewById(R.id.btnImageCapture).performClick();
		Intent started = shadowOf(cabinet).getNextStartedActivity();
		shadowOf(cabinet).receiveResult(started, Activity.RESULT_OK, takePhoto(started));
		idle();
		Dialog dialog = storeDialog();
		EditText biller = (EditText) dialog.findViewById(R.id.etBiller);
		EditText month = (EditText) dialog.findViewById(R.id.etDate);
		// With the biller left empty, Store puts the biller error on that field.
		dialog.findViewById(R.id.btnStoreBillLLayout).performClick();
		assertEquals(cabinet.getString(R.string.enter_biller_error), biller.getError().toString());

		biller.setText("Gas Co");
		// The month is cleared because it comes prefilled, so the month check can fail once the
		// biller is given.
		month.setText("");
		dialog.findViewById(R.id.btnStoreBillLLayout).performClick();
		assertEquals(cabinet.getString(R.string.date_error), month.getError().toString());
		// Both failed attempts keep the dialog open, store nothing and leave the cabinet running.
		assertTrue(dialog.isShowing());
		assertEquals(0, new DatabaseHelper(cabinet).getBillCabinet().size());
		assertFalse(cabinet.isFinishing());
	}
}
