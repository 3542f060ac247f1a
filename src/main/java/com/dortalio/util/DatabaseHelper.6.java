package com.dortalio.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Card;
import com.dortalio.model.Customer;
import com.dortalio.model.Transaction2;
import com.dortalio.model.Biller2;
import com.dortalio.model.UserProfile2;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method opens its own database handle and closes it, together with its cursor, in finally.
 * Exceptions are swallowed, so callers get the same default ("", 0 or an empty list) for a failed
 * query as for no match.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public void clearProducts() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// DELETE with no WHERE clause empties the whole table. A failure here is not reported
			// to the caller.
			db.execSQL("DELETE FROM mProductMaster");
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public String getCircleName(String circleId) {
		String s1 = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String selectQuery = "select CircleName from mCircle where CircleId=?";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] { circleId });

			// When several rows match, the last one wins. When none match, "" is returned.
			if (cursor.moveToFirst()) {
				do {
					s1 = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return s1;
	}

	public ArrayList<Card> getBillCabinetItems(String accountNo,
			String billerName) {

		SQLiteDatabase database = null;
		ArrayList<Card> customers = new ArrayList<Card>();
		// Columns map onto Card setters by position: BillerName to cvv, Number to expiry, FilePath
		// to name and Month to number. Keep the indices below in step with this select list.
		String selectQuery = "select BillerName, Number, FilePath, Title, Month"
				+ " from tBillCabinet where Number = ? and BillerName = ?";

		Cursor cursor = null;
		Card card = null;
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] {
					accountNo, billerName });
			if (cursor.moveToFirst()) {
				do {
					card = new Card();
					card.setCvv(cursor.getString(0));
					card.setExpiry(cursor.getString(1));
					card.setName(cursor.getString(2));
					card.setNumber(cursor.getString(4));

					customers.add(card);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}

		return customers;
	}

	public void clearVersion() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.execSQL("DELETE FROM mVersion");
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public int countBillCabinetFiles(String cardNo, String billername) {
		int countInt = 0;
		SQLiteDatabase database = null;
		Cursor cursor = null;

		// COUNT(FilePath) skips rows whose FilePath is NULL. The result is the number of matching
		// rows that hold a path, not the number of matching rows.
		String selectQuery = "SELECT COUNT(FilePath) FROM tBillCabinet"
				+ " Where Number=? and BillerName=?";

		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { cardNo,
					billername });

			// A COUNT query returns exactly one row, so this loop runs once.
			if (cursor.moveToFirst()) {
				do {
					countInt = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return countInt;
	}

	public String getCircleId(String circleName) {
		String s1 = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String selectQuery = "select CircleId from mCircle where CircleName=?";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] { circleName });

			if (cursor.moveToFirst()) {
				do {
					s1 = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return s1;
	}

	public ArrayList<Customer> getCartItems() {

		ArrayList<Customer> customerlist = new ArrayList<Customer>();

		// Columns are copied by position into Customer setters whose names do not match them. For
		// example, Amount goes to firstName and IsLoggedIn goes to designation. Reordering this
		// select list changes what every setter receives.
		String selectQuery = "select Amount, ServiceId, ServiceProviderId, "
				+ "ServiceProviderName, EmailId, Ref1, Ref2, Ref3, Ref4, CRN, "
				+ "CRNError, AmountError, ErrorCode, BillInventoryId, RetryId, "
				+ "IsLoggedIn  from tCart";

		Cursor cursor = null;
		SQLiteDatabase database = null;

		Customer customer = null;
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {

					customer = new Customer();
					customer.setFirstName(cursor.getString(0));
					customer.setLastName(cursor.getString(1));
					customer.setFatherName(cursor.getString(2));
					customer.setMotherName(cursor.getString(3));
					customer.setEmail(cursor.getString(4));
					customer.setPhone(cursor.getString(5));
					customer.setAlternatePhone(cursor.getString(6));
					customer.setStreet(cursor.getString(7));
					customer.setCity(cursor.getString(8));
					customer.setState(cursor.getString(9));
					customer.setCountry(cursor.getString(10));
					customer.setPincode(cursor.getString(11));
					customer.setOccupation(cursor.getString(12));
					customer.setIncome(cursor.getString(13));
					customer.setEmployer(cursor.getString(14));
					customer.setDesignation(cursor.getString(15));

					// Each row whose sixteen columns were all copied is tagged "SUCCESS".
					customer.setNationality("SUCCESS");

					customerlist.add(customer);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			customer.setNationality("FAIL");
		} finally {
			cursor.close();
			database.close();
		}
		return customerlist;
	}

	public int countBillCabinetByNumber(String cardNo) {

		int countInt = 0;

		SQLiteDatabase database = null;
		Cursor cursor = null;
		String selectQuery = "SELECT COUNT(FilePath) FROM tBillCabinet Where Number=?";
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { cardNo });

			if (cursor.moveToFirst()) {
				do {

					countInt = cursor.getInt(0);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return countInt;
	}

	public List<Transaction2> getReports(String AccNo,
			String serviceProviderName) {

		List<Transaction2> transactionlist = new ArrayList<Transaction2>();
		Cursor cursor = null;
		Transaction2 transaction = null;
		String selectQuery = "select  TransactionID,AccDetails,PaymentId,"
				+ "ServiceProviderName,Status,BillerId,Amount,PaidOn,"
				+ "PaymentMode,auth1,auth2,auth3,auth4,auth5,spShortName"
				+ " from tReports where AccDetails=? AND ServiceProviderName=?";

		SQLiteDatabase database = null;

		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { AccNo,
					serviceProviderName });

			if (cursor.moveToFirst()) {
				do {

					transaction = new Transaction2();
					transaction.setTransactionId(cursor.getString(0));
					transaction.setAccDetails(cursor.getString(1));
					transaction.setPaymentId(cursor.getString(2));
					transaction.setServiceProviderName(cursor.getString(3));
					transaction.setStatus(cursor.getString(4));
					transaction.setBillerId(cursor.getString(5));
					transaction.setAmount(cursor.getString(6));
					// Only the value read here is converted for display. The stored PaidOn keeps
					// its original form, which the month filter in countReportsByMonth depends on.
					transaction.setPaidOn(AppUtils.toDisplayDate(cursor.getString(7)));
					transaction.setPaymentMode(cursor.getString(8));
					transaction.setAuth1(cursor.getString(9));
					transaction.setAuth2(cursor.getString(10));
					transaction.setAuth3(cursor.getString(11));
					transaction.setAuth4(cursor.getString(12));
					transaction.setAuth5(cursor.getString(13));
					transaction.setSpShortName(cursor.getString(14));

					transactionlist.add(transaction);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return transactionlist;
	}

	public void clearDublNotifications() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Only notifications whose Type is "DUBL" are removed. All other types stay.
			db.delete("Noticification", "Type = ?",
					new String[] { "DUBL" });
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public int countReports(String AccNumber, String ProviderName) {

		int s2 = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			// count(*) counts every matching row, including rows with NULL columns.
			String selectQuery = "select count(*) from tReports"
					+ " where AccDetails=? AND ServiceProviderName=?";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] { AccNumber,
					ProviderName });

			if (cursor.moveToFirst()) {
				do {
					s2 = cursor.getInt(0);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return s2;
	}

	public UserProfile2 getUser() {

		UserProfile2 profile = null;

		SQLiteDatabase database = null;
		Cursor cursor = null;

		// Returns null when tUser is empty. With several rows, the profile built from the last row
		// is returned.
		String selectQuery = "select uid, Address, BillerId, EmailId, "
				+ "IsPwdChangeReq, IsVerification, LastLoginDate, "
				+ "LastPassChangeDate, LastTransactionId, LastVisitIp, "
				+ "MobileNo, PinCode, UserId, UserName, AlternateEmail, "
				+ "AlternateMobile from tUser";
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					profile = new UserProfile2();
					// uid is read as text and parsed. A non-numeric value throws after the profile
					// is created, so the catch marks that profile with status 0 and "FAIL".
					profile.setUid(Integer.parseInt(cursor.getString(0)));
					profile.setAddress(cursor.getString(1));
					profile.setBillerId(cursor.getString(2));
					profile.setEmail(cursor.getString(3));
					profile.setPwdChangeReq(cursor.getString(4));
					profile.setVerification(cursor.getString(5));
					profile.setLastLoginDate(cursor.getString(6));
					profile.setLastPassChangeDate(cursor.getString(7));
					profile.setLastTransactionId(cursor.getString(8));
					profile.setLastVisitIp(cursor.getString(9));
					profile.setMobileNo(cursor.getString(10));
					profile.setPinCode(cursor.getString(11));
					profile.setUserId(cursor.getString(12));
					profile.setUserName(cursor.getString(13));
					profile.setAlternateEmail(cursor.getString(14));
					profile.setAlternateMobile(cursor.getString(15));

					profile.setStatus(1);
					profile.setMessage("SUCCESS");
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			profile.setStatus(0);
			profile.setMessage("FAIL");
		} finally {
			cursor.close();
			database.close();
		}

		return profile;
	}

	public void deleteBillCabinetFile(String fileName) {

		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// Removes every table row whose FilePath equals fileName exactly.
			database.delete("tBillCabinet", "FilePath = ?",
					new String[] { fileName });
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	public int countReportsByMonth(String month) {

		int s2 = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			// strftime('%m', ...) yields a two-digit month, so month must be zero-padded ("03",
			// not "3"). PaidOn must hold a date SQLite can parse, such as YYYY-MM-DD. Any other
			// format gives NULL, and that row is never counted.
			String selectQuery = "SELECT Count(TransactionID) FROM tReports"
					+ " WHERE strftime('%m', PaidOn) = ? ";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] { month });

			if (cursor.moveToFirst()) {
				do {
					s2 = cursor.getInt(0);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return s2;
	}

	public Biller2 getServiceProviderLimits(
			String uniqueServiceProviderName, String uniqueServiceid) {

		Cursor cursor = null;
		SQLiteDatabase database = null;
		// This object is returned even when no row matches, with both amounts left unset.
		Biller2 serviceProvider = new Biller2();
		try {
			String selectQuery = "select MaxAmount,MinAmount from mServiceProvider"
					+ " where ServiceProviderDescription=? AND ServiceId=?";

			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] {
					uniqueServiceProviderName, uniqueServiceid });

			if (cursor.moveToFirst()) {
				do {
					serviceProvider.setMaxAmount(cursor.getString(0));
					serviceProvider.setMinAmount(cursor.getString(1));

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return serviceProvider;
	}

	public void clearBillers() {

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.execSQL("DELETE FROM tBillers");
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public String getServiceProviderId2(
			String uniqueServiceProvider, String uniqueServiceid) {
		String s1 = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String selectQuery = "select ServiceProviderId from mServiceProvider"
					+ " where ServiceProviderDescription=? AND ServiceId=?";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] {
					uniqueServiceProvider, uniqueServiceid });

			if (cursor.moveToFirst()) {
				do {
					s1 = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// getString returns null for a NULL column, and this concatenation turns that into the
		// string "null". When no row matches, the result stays "".
		s1 = s1 + "";
		return s1;
	}

	public ArrayList<Biller2> getServiceProviders2(String spid) {

		Cursor cursor = null;
		ArrayList<Biller2> serviceProviders = new ArrayList<Biller2>();
		// select * ties every index below to the physical column order of mServiceProvider. Index
		// 19 is read as the maximum amount and index 35 as the minimum. With fewer than 36 columns
		// getString throws, and the list then holds only the rows read before that.
		String selectQuery = "select * from mServiceProvider where ServiceProviderId =?";

		SQLiteDatabase database = null;
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { spid });

			if (cursor.moveToFirst()) {
				do {
					Biller2 serviceProvider = new Biller2();
					serviceProvider.setField0(cursor.getString(0));
					serviceProvider.setField1(cursor.getString(1));
					serviceProvider.setField2(cursor.getString(2));
					serviceProvider.setField3(cursor.getString(3));
					serviceProvider.setField4(cursor.getString(4));
					serviceProvider.setField5(cursor.getString(5));
					serviceProvider.setField6(cursor.getString(6));
					serviceProvider.setField7(cursor.getString(7));
					serviceProvider.setField8(cursor.getString(8));
					serviceProvider.setField9(cursor.getString(9));
					serviceProvider.setField10(cursor.getString(10));
					serviceProvider.setField11(cursor.getString(11));
					serviceProvider.setField12(cursor.getString(12));
					serviceProvider.setField13(cursor.getString(13));
					serviceProvider.setField14(cursor.getString(14));
					serviceProvider.setField15(cursor.getString(15));
					serviceProvider.setField16(cursor.getString(16));
					serviceProvider.setField17(cursor.getString(17));
					serviceProvider.setField18(cursor.getString(18));
					serviceProvider.setMaxAmount(cursor.getString(19));
					serviceProvider.setField20(cursor.getString(20));
					serviceProvider.setField21(cursor.getString(21));
					serviceProvider.setField22(cursor.getString(22));
					serviceProvider.setField23(cursor.getString(23));
					serviceProvider.setField24(cursor.getString(24));
					serviceProvider.setField25(cursor.getString(25));
					serviceProvider.setField26(cursor.getString(26));
					serviceProvider.setField27(cursor.getString(27));
					serviceProvider.setField28(cursor.getString(28));
					serviceProvider.setField29(cursor.getString(29));
					serviceProvider.setField30(cursor.getString(30));
					serviceProvider.setField31(cursor.getString(31));
					serviceProvider.setField32(cursor.getString(32));
					serviceProvider.setField33(cursor.getString(33));
					serviceProvider.setField34(cursor.getString(34));
					serviceProvider.setMinAmount(cursor.getString(35));

					serviceProviders.add(serviceProvider);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return serviceProviders;
	}

	public void clearDueBills() {

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.execSQL("DELETE FROM tDueBills");
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
