/*
 * Robolectric tests of AppUtils. They cover the input validators and conversions between the
 * database form yyyy-MM-dd and the display form dd/MM/yyyy. They also check date helpers that
 * return strings in the database form, and a login state read from the stored USER_ID preference.
 */
package com.dortalio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortalio.android.AppUtils;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void validatorsAcceptOnlyWellFormedInput() {
		assertTrue(AppUtils.isValidEmail("a.b@mail.co.in"));
		assertFalse(AppUtils.isValidEmail("a.b@mail"));
		assertFalse(AppUtils.isValidEmail("a b@mail.com"));
		assertTrue(AppUtils.isValidMobileNumber("9876543210"));
		// A five-digit number passes while a ten-digit one starting with 1 fails, so length alone
		// decides nothing here.
		assertTrue(AppUtils.isValidMobileNumber("98765"));
		assertFalse(AppUtils.isValidMobileNumber("1234567890"));
		assertFalse(AppUtils.isValidMobileNumber("98765432a0"));
		assertTrue(AppUtils.matchesName("Asha Rao"));
		assertFalse(AppUtils.matchesName("Asha 2"));
		assertTrue(AppUtils.isPositiveNumber("10.50"));
		// Zero is not positive, and a word is not a number.
		assertFalse(AppUtils.isPositiveNumber("0"));
		assertFalse(AppUtils.isPositiveNumber("ten"));
		assertTrue(AppUtils.matchesPattern("[0-9]{6,8}", "1234567"));
		assertFalse(AppUtils.matchesPattern("[0-9]{6,8}", "12345"));
	}

	@Test
	public void datesKeepOneScheme() {
		assertEquals("2026-03-05", AppUtils.toDatabaseDate("2026-03-05 14:20:00"));
		assertEquals("05/03/2026", AppUtils.toDisplayDate("2026-03-05"));
		// Input that does not parse is returned unchanged.
		assertEquals("not a date", AppUtils.toDisplayDate("not a date"));
		// the date picker writes d/M/yyyy; today formatted and parsed back is today at 00:00
		assertEquals(AppUtils.parseDate("05/03/2026"), AppUtils.parseDate("5/3/2026"));
		// Formatting today and parsing it back gives today at midnight, whose yyyy-MM-dd form must
		// equal getCurrentDate.
		Date today = AppUtils.parseDate(AppUtils.formatDate(new Date()));
		assertEquals(AppUtils.getCurrentDate(), AppUtils.toDatabaseDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(today)));
		assertNull(AppUtils.parseDate("dd/mm/yy"));
		// These compare strings, which order dates correctly only because the form is yyyy-MM-dd.
		assertTrue(AppUtils.getDate30DaysAgo().compareTo(AppUtils.getCurrentDate()) < 0);
		assertTrue(AppUtils.getDate90DaysAgo().compareTo(AppUtils.getDate60DaysAgo()) < 0);
		assertTrue(AppUtils.getFirstDayOfMonth().endsWith("-01"));
	}

	@Test
	public void loginStateFollowsStoredUserId() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(AppUtils.isLoggedIn(context));
		// An int preference that was never written reads as -1.
		assertEquals(-1, AppUtils.getPrefInt(context, "mytheme"));
		AppUtils.putPrefString(context, "USER_ID", "42");
		assertTrue(AppUtils.isLoggedIn(context));
		assertEquals("42", AppUtils.getUserId(context));
		AppUtils.removePref(context, "USER_ID");
		assertFalse(AppUtils.isLoggedIn(context));
	}
}
