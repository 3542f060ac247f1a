/*
 * Robolectric tests of DatabaseHelper's local store: cart items, due bills kept per user,
 * notifications, payment reports, stored payment results and the saved user profile. Each test
 * writes rows through the helper's save or insert method and reads them back through its count,
 * get or filter methods. The checks cover both the values kept and which rows a filter admits.
 * setUp stores USER_ID "u1" before building the helper, and the report filters return only that
 * user's rows. Dates are written as yyyy-MM-dd relative to today, so the range checks hold on any
 * day.
 */
package com.dortalio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Booking;
import com.dortalio.model.Customer;
import com.dortalio.model.DueBill;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private DatabaseHelper db;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// USER_ID must be stored before the helper is built; the report queries then keep u1's
		// rows and drop u2's.
		AppUtils.putPrefString(context, "USER_ID", "u1");
		db = new DatabaseHelper(context);
	}

	private static String daysAgo(int days) {
		// The long literal keeps the product from overflowing int: 40 days is 3456000000 ms, above
		// int's 2147483647, so an int product would wrap past about 24 days.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	public void cartItemIsFoundByNumberAndProviderAndRemovedAsReadBack() {
		Customer item = new Customer();
		// Ref1 and Crn carry the same number here; all eight fields are checked on read-back.
		item.setRef1("9876543210");
		item.setCrn("9876543210");
		item.setServiceProviderId("29");
		item.setServiceProviderName("Airtel");
		item.setServiceId("100");
		item.setAmount("150");
		item.setEmailId("a@mail.com");
		item.setIsLoggedIn("N");
		db.saveCart(item);

		assertEquals(1, db.getCartCount());
		// A cart match needs both the number and the provider id: provider 29 finds the row, 35
		// finds none.
		assertEquals(1, db.countCartItems("9876543210", "29"));
		assertEquals(0, db.countCartItems("9876543210", "35"));
		Customer stored = db.getCartItems().get(0);
		assertEquals(Arrays.asList("9876543210", "9876543210", "29", "Airtel", "100", "150", "a@mail.com", "N"),
				Arrays.asList(stored.getRef1(), stored.getCrn(), stored.getServiceProviderId(), stored.getServiceProviderName(),
						stored.getServiceId(), stored.getAmount(), stored.getEmailId(), stored.getIsLoggedIn()));
		// Deletes using the item as it was read back from the store.
		db.deleteCartItem(stored);
		assertEquals(0, db.getCartCount());
	}

	private static DueBill dueBill(String userId, String crn, String billerId) {
		DueBill bill = new DueBill();
		bill.setUserId(userId);
		bill.setCustomerRefNo1(crn);
		bill.setBillerId(billerId);
		bill.setAmount("450");
		bill.setNickName("Home power");
		bill.setBillerName("Power Co");
		return bill;
	}

	@Test
	public void dueBillsAreCachedPerUserAndDroppedOncePaid() {
		db.saveDueBill(dueBill("u1", "CRN9", "77"));
		db.saveDueBill(dueBill("u2", "CRN5", "77"));
		// countDueBills counts every user's rows, while getDueBills keeps one user's.
		assertEquals(2, db.countDueBills());

		List<DueBill> mine = db.getDueBills("u1");
		assertEquals(1, mine.size());
		assertEquals(Arrays.asList("CRN9", "77", "450", "Home power", "Power Co"), Arrays.asList(mine.get(0).getCustomerRefNo1(),
				mine.get(0).getBillerId(), mine.get(0).getAmount(), mine.get(0).getNickName(), mine.get(0).getBillerName()));

		// a payment answer names the bill by its consumer number and provider
		DueBill paid = new DueBill();
		paid.setCustomerRefNo1("CRN9");
		paid.setBillerId("77");
		// Both bills have biller 77, yet only u1's is removed, because its consumer number CRN9
		// must match too.
		db.deleteDueBill(paid);
		assertEquals(0, db.getDueBills("u1").size());
		assertEquals(1, db.getDueBills("u2").size());
	}

	private void notification(String type, String email) {
		Booking booking = new Booking();
		// Booking's fields carry the notification: check-in date as type, check-out date as
		// message, guest name as addressee.
		booking.setCheckInDate(type);
		booking.setCheckOutDate("message");
		booking.setGuestName(email);
		db.saveNotification(booking);
	}

	@Test
	public void notificationCountsFollowTypeAndAddressee() {
		notification("DUBL", "a@mail.com");
		notification("DUBL", "a@mail.com");
		notification("RECH", "a@mail.com");
		notification("DUBL", "b@mail.com");
		notification("INFO", null);

		assertEquals(2, db.countNotifications("DUBL", "a@mail.com", 2));
		assertEquals(3, db.countNotifications("DUBL", "a@mail.com", 1));
		assertEquals(1, db.countNotifications("RECH", "a@mail.com", 2));
		assertEquals(3, db.countNotifications("a@mail.com", 2));
		assertEquals(5, db.countNotifications("", 1));

		db.clearDublNotifications();
		assertEquals(0, db.countNotifications("DUBL", "a@mail.com", 1));
		// Clearing DUBL removes three rows, leaving the RECH row and the one with no addressee.
		assertEquals(2, db.countNotifications("", 1));
		// logout keeps only the notifications addressed to nobody
		db.clearUserNotifications();
		assertEquals(1, db.countNotifications("", 1));
	}

	private static Transaction2 report(String id, String shortName, String status, String paidOn, String userId) {
		Transaction2 report = new Transaction2();
		report.setTransactionId(id);
		report.setSpShortName(shortName);
		report.setServiceProviderName(shortName + " Ltd");
		report.setStatus(status);
		report.setPaidOn(paidOn);
		report.setUserId(userId);
		return report;
	}

	private static List<String> ids(List<?> rows) {
		List<String> ids = new ArrayList<String>();
		for (Object row : rows) {
			ids.add(row instanceof Transaction2 ? ((Transaction2) row).getTransactionId() : ((TransactionResponse) row).getPaymentId());
		}
		Collections.sort(ids);
		return ids;
	}

	@Test
	public void reportsFilterByProviderStatusAndDateRangeOfTheUser() {
		// Of the five reports, T4 belongs to u2 and T5 is 40 days old, so with a start 30 days
		// back only T1, T2 and T3 can match.
		db.insertReports(Arrays.asList(report("T1", "AIRTEL", "Success", daysAgo(5), "u1"),
				report("T2", "AIRTEL", "Failure", daysAgo(0), "u1"), report("T3", "VODA", "Success", daysAgo(0), "u1"),
				report("T4", "AIRTEL", "Success", daysAgo(0), "u2"), report("T5", "AIRTEL", "Success", daysAgo(40), "u1")));
		String from = daysAgo(30);

		// The status filter ignores case, and "All" turns off the provider or status filter.
		assertEquals(Arrays.asList("T1"), ids(db.getTransactions("AIRTEL", "success", from)));
		assertEquals(Arrays.asList("T1", "T3"), ids(db.getTransactions("All", "Success", from)));
		assertEquals(Arrays.asList("T1", "T2"), ids(db.getTransactions("AIRTEL", "All", from)));
		assertEquals(Arrays.asList("T1", "T2", "T3"), ids(db.getTransactions("All", "All", from)));
		// A range ending yesterday drops today's T2 and T3.
		assertEquals(Arrays.asList("T1"), ids(db.getTransactionsBetween("AIRTEL", "Success", from, daysAgo(1))));
		assertEquals(Arrays.asList("T3"), ids(db.getTransactionsBetween("VODA", "Success", from, daysAgo(0))));
		assertEquals(Arrays.asList("T1"), ids(db.getTransactionsBetween("All", "All", from, daysAgo(1))));
		// Mode 1 lists the distinct report short names, each once even though the first occurs in
		// several reports.
		assertEquals(Arrays.asList("AIRTEL", "VODA"), db.getServiceProviderNames(1));
	}

	private static TransactionResponse response(String paymentId, String provider, String status, String date) {
		TransactionResponse response = new TransactionResponse();
		response.setPaymentId(paymentId);
		response.setServiceProviderName(provider);
		response.setStatus(status);
		response.setTransactionDate(date);
		return response;
	}

	@Test
	public void storedPaymentResultsFilterByProviderStatusAndRangeEnd() {
		db.saveTransactionResponse(response("P1", "Airtel", "SUCCESS", daysAgo(5)));
		db.saveTransactionResponse(response("P2", "Airtel", "SUCCESS", daysAgo(0)));
		db.saveTransactionResponse(response("P3", "Vodafone", "FAILURE", daysAgo(0)));
		String from = daysAgo(30);

		assertEquals(Arrays.asList("P1", "P2"), ids(db.getTransactionResponses("Airtel", "SUCCESS", from)));
		assertEquals(Arrays.asList("P1", "P2", "P3"), ids(db.getTransactionResponses("All", "All", from)));
		// A range ending two days ago keeps only P1, which is five days old.
		assertEquals(Arrays.asList("P1"), ids(db.getTransactionResponsesByRange("Airtel", "SUCCESS", from, daysAgo(2))));
		assertEquals(Arrays.asList("P3"), ids(db.getTransactionResponsesByRange("All", "FAILURE", from, daysAgo(0))));
		// the provider filter lists of a logged-out user
		assertEquals(Arrays.asList("Airtel", "Vodafone"), db.getServiceProviderNames(2));
		// Mode 2 gives both response providers and mode 4 only the first.
		assertEquals(Arrays.asList("Airtel"), db.getServiceProviderNames(4));
	}

	@Test
	public void savedUserIsReadBackUntilCleared() {
		UserProfile2 user = new UserProfile2();
		user.setUserId("u1");
		user.setUserName("Asha");
		user.setEmailId("asha@mail.com");
		user.setMobileNo("9876543210");
		user.setIsVerification("Y");
		// saveUser reports success with result code 1.
		assertEquals(1, db.saveUser(user).getResultCode());

		UserProfile2 stored = db.getUser();
		assertEquals(Arrays.asList("u1", "Asha", "asha@mail.com", "9876543210", "Y"), Arrays.asList(stored.getUserId(),
				stored.getUserName(), stored.getEmailId(), stored.getMobileNo(), stored.getIsVerification()));
		db.deleteUsers();
		// After deleteUsers no profile is left, and getUser gives null.
		assertNull(db.getUser());
	}
}
