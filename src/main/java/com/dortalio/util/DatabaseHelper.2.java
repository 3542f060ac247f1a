package com.dortalio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortalio.android.AppUtils;
import com.dortalio.model.BillCabinetItem;
import com.dortalio.model.BillDeskCircle;
import com.dortalio.model.Biller2;
import com.dortalio.model.Booking;
import com.dortalio.model.DueBill;
import com.dortalio.model.Payment;
import com.dortalio.model.Transaction2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method below opens its own database handle and closes it before returning. The context
 * field is read through AppUtils.getUserId to limit report queries to the current user.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	Context context;

	/**
	 * Filters tReports by provider short name (paramString1) and status (paramString2), from date
	 * paramString3 up to today. "All" in either filter drops that condition. paramString2 must not
	 * be null, because equals runs outside the try.
	 */
	public List<Transaction2> getTransactions(String paramString1, String paramString2, String paramString3) {
		Cursor cursor = null;
		List<Transaction2> localArrayList = new ArrayList<>();
		String str2 = AppUtils.getCurrentDate();

		// The default query is used when neither filter is "All". The args must follow the
		// placeholder order: short name, status, from date, today, user id.
		String str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports where spShortName = ? AND  Status = ? COLLATE NOCASE  AND date(PaidOn) BETWEEN date(?) AND date(?)  AND UserId=?";
		String[] args = new String[] { paramString1, paramString2, paramString3, str2,
				AppUtils.getUserId(this.context) };
		if (paramString2.equals("")) {
			// built but never used: the status filter below always decides the query
			String str4 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports where spShortName = '"
					+ paramString1 + "' AND date(PaidOn) BETWEEN date('" + paramString3 + "') AND date('" + str2
					+ "') AND UserId='" + AppUtils.getUserId(this.context) + "'";
		}
		// This check is case-insensitive, so "all" or "ALL" also turns off the status filter.
		if (paramString2.equalsIgnoreCase("All")) {

			if (paramString1.equalsIgnoreCase("All")) {
				// date() drops the time of day and BETWEEN includes both ends. A payment at 18:30
				// today still falls inside the range. A PaidOn value that date() cannot parse
				// gives NULL, so that row never matches.
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString3, str2, AppUtils.getUserId(this.context) };
			} else {
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where spShortName = ? AND date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString1, paramString3, str2, AppUtils.getUserId(this.context) };
			}
		} else {
			if (paramString1.equalsIgnoreCase("All")) {
				// COLLATE NOCASE lets the stored status "Success" match a requested "SUCCESS".
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where Status = ? COLLATE NOCASE AND " + "date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString2, paramString3, str2, AppUtils.getUserId(this.context) };
			}

		}

		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(str3, args);
			if (cursor.moveToFirst()) {
				do {

					Transaction2 transactionn = new Transaction2();
					// The column indexes 0 to 18 follow the select list order. Reordering the
					// select list without changing these reads shifts every field.
					transactionn.setTransactionId(cursor.getString(0));
					transactionn.setAccDetails(cursor.getString(1));
					transactionn.setPaymentId(cursor.getString(2));
					transactionn.setServiceProviderName(cursor.getString(3));
					transactionn.setStatus(cursor.getString(4));
					transactionn.setBillerId(cursor.getString(5));
					transactionn.setAmount(cursor.getString(6));
					transactionn.setPaidOn(AppUtils.toDisplayDate(cursor.getString(7)));
					transactionn.setPaymentMode(cursor.getString(8));
					transactionn.setProduct(cursor.getString(9));
					transactionn.setAuth1(cursor.getString(10));
					transactionn.setAuth2(cursor.getString(11));
					transactionn.setAuth3(cursor.getString(12));
					transactionn.setAuth4(cursor.getString(13));
					transactionn.setAuth5(cursor.getString(14));
					transactionn.setSpShortName(cursor.getString(15));
					transactionn.setServiceId(cursor.getString(16));
					transactionn.setResolutionTime(cursor.getString(17));
					transactionn.setReason(cursor.getString(18));
					localArrayList.add(transactionn);
				} while (cursor.moveToNext());
			}
			return localArrayList;
		} catch (Exception exception) {
			return localArrayList;
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * This does the same filtering as getTransactions, but the upper date bound comes from
	 * paramString4 instead of today.
	 */
	public List<Transaction2> getTransactionsBetween(String paramString1, String paramString2, String paramString3,
			String paramString4) {
		Cursor cursor = null;
		List<Transaction2> localArrayList = new ArrayList<>();

		// built but never used: the status filter below always decides the query
		String str4 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports where spShortName = '"
				+ paramString1 + "' AND  Status = '" + paramString2
				+ "' COLLATE NOCASE  AND date(PaidOn) BETWEEN date('" + paramString3 + "') AND date('"
				+ AppUtils.getCurrentDate() + "')  AND UserId='" + AppUtils.getUserId(this.context) + "'";
		if (paramString2.equals("")) {
			String str5 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports where ServiceProviderName = '"
					+ paramString1 + "' AND date(PaidOn) BETWEEN date('" + paramString3 + "') AND date('"
					+ paramString4 + "') AND UserId='" + AppUtils.getUserId(this.context) + "'";
		}

		String str3;
		String[] args;
		if (paramString2.equalsIgnoreCase("All")) {

			if (paramString1.equalsIgnoreCase("All")) {
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString3, paramString4, AppUtils.getUserId(this.context) };
			} else {
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where spShortName = ? AND date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString1, paramString3, paramString4, AppUtils.getUserId(this.context) };
			}
		} else {
			if (paramString1.equalsIgnoreCase("All")) {
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where Status = ? COLLATE NOCASE AND " + "date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString2, paramString3, paramString4, AppUtils.getUserId(this.context) };
			} else {
				// Unlike the other branches, this one matches paramString1 against
				// ServiceProviderName, not spShortName. The caller must pass the full provider
				// name when neither filter is "All".
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where ServiceProviderName = ? AND  Status = ? COLLATE NOCASE  AND date(PaidOn) BETWEEN date(?) AND date(?)  AND UserId=?";
				args = new String[] { paramString1, paramString2, paramString3, paramString4,
						AppUtils.getUserId(this.context) };
			}

		}

		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(str3, args);
			if (cursor.moveToFirst()) {
				do {

					Transaction2 transactionn = new Transaction2();
					transactionn.setTransactionId(cursor.getString(0));
					transactionn.setAccDetails(cursor.getString(1));
					transactionn.setPaymentId(cursor.getString(2));
					transactionn.setServiceProviderName(cursor.getString(3));
					transactionn.setStatus(cursor.getString(4));
					transactionn.setBillerId(cursor.getString(5));
					transactionn.setAmount(cursor.getString(6));
					transactionn.setPaidOn(AppUtils.toDisplayDate(cursor.getString(7)));
					transactionn.setPaymentMode(cursor.getString(8));
					transactionn.setProduct(cursor.getString(9));
					transactionn.setAuth1(cursor.getString(10));
					transactionn.setAuth2(cursor.getString(11));
					transactionn.setAuth3(cursor.getString(12));
					transactionn.setAuth4(cursor.getString(13));
					transactionn.setAuth5(cursor.getString(14));
					transactionn.setSpShortName(cursor.getString(15));
					transactionn.setServiceId(cursor.getString(16));
					transactionn.setResolutionTime(cursor.getString(17));
					transactionn.setReason(cursor.getString(18));
					localArrayList.add(transactionn);
				} while (cursor.moveToNext());
			}
			return localArrayList;
		} catch (Exception exception) {
			return localArrayList;
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * Any exception is swallowed. The caller cannot tell whether the row was stored, and because
	 * setTransactionSuccessful is skipped, endTransaction rolls the insert back.
	 */
	public void saveCloseWalletDetails(Payment payment) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("userID", payment.getUserId());
			values.put("accType", payment.getAccType());
			values.put("bnkName", payment.getBankName());
			values.put("accNo", payment.getAccNo());
			values.put("branchName", payment.getBranchName());
			values.put("ifsc", payment.getIfsc());
			values.put("city", payment.getCity());
			database.insert("closeWalletDetails", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	public void deleteDueBill(DueBill dueBill) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// A row is deleted only when both CRN and Biller match. Rows with the same CRN under
			// another biller stay.
			database.delete("tDueBills", "CRN = ? AND Biller = ?",
					new String[] { String.valueOf(dueBill.getCrn()), String.valueOf(dueBill.getBiller()) });
		} catch (Exception e) {
			return;
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * The userId argument is used both as the stored userID and as the key, overriding payment's
	 * own user id. If no row has that userID, nothing is written and no row is inserted.
	 */
	public void updateCloseWalletDetails(String userId, Payment payment) {
		SQLiteDatabase database = null;
		ContentValues values = new ContentValues();
		values.put("userID", userId);
		values.put("accType", payment.getAccType());
		values.put("bnkName", payment.getBankName());
		values.put("accNo", payment.getAccNo());
		values.put("branchName", payment.getBranchName());
		values.put("ifsc", payment.getIfsc());
		values.put("city", payment.getCity());
		try {
			database = getWritableDatabase();
			database.update("closeWalletDetails", values, "userID = ?", new String[] { userId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * true means no exception was thrown before commit. SQLiteDatabase.insert reports a failed
	 * insert by returning -1 rather than throwing, so true does not by itself prove a row exists.
	 */
	public boolean saveBillCabinetItem(BillCabinetItem item) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("FilePath", item.getFilePath());
			values.put("BillerName", item.getBillerName());
			values.put("Number", item.getNumber());
			values.put("Title", item.getTitle());
			values.put("Month", item.getMonth());
			database.insert("tBillCabinet", null, values);
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	public int getCartCount() {
		int invoice_count = 0;

		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = getReadableDatabase();
			// count(*) always yields exactly one row, so the loop runs once. On error the method
			// returns 0, the same as an empty cart.
			cursor = database.rawQuery("select count(*) from tCart", null);
			if (cursor.moveToFirst()) {
				do {
					invoice_count = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception exception) {
			Log.e("SVDH", "Error occured while getting invoice count. Exception : " + exception.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (database != null) {
				database.close();
			}
		}

		return invoice_count;
	}

	/**
	 * Looks up ServiceProviderId by short name (paramString1) and service id (paramString2). If
	 * several rows match, the last one read wins. If none match or the query fails, it returns "".
	 */
	public String getServiceProviderId(String paramString1, String paramString2) {
		String str = "";
		SQLiteDatabase localSQLiteDatabase = null;
		Cursor localCursor = null;
		try {
			String str1 = "select ServiceProviderId from mServiceProvider where SpShortName=? AND ServiceId=?";
			localSQLiteDatabase = getReadableDatabase();
			localCursor = localSQLiteDatabase.rawQuery(str1, new String[] { paramString1, paramString2 });
			if (localCursor.moveToFirst()) {
				do {
					str = localCursor.getString(0);
				} while (localCursor.moveToNext());
			}

		} catch (Exception localException) {
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
			if (localSQLiteDatabase != null) {
				localSQLiteDatabase.close();
			}
		}
		// A NULL column makes str null, and concatenation turns it into the text "null", not "".
		return "" + str;
	}

	/**
	 * All circles are inserted in one transaction. An exception on any item skips
	 * setTransactionSuccessful, so none of the list is kept and "FAIL" is returned. An empty list
	 * commits nothing and still returns "SUCCESS".
	 */
	public String saveBillDeskCircles(ArrayList<BillDeskCircle> paramArrayList) {
		SQLiteDatabase localSQLiteDatabase = null;
		try {
			localSQLiteDatabase = getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			for (BillDeskCircle circle : paramArrayList) {
				ContentValues values = new ContentValues();
				values.put("Circle_Name", circle.getCircleName());
				values.put("ParentServiceProviderId", circle.getParentServiceProviderId());
				values.put("ServiceProviderId", circle.getServiceProviderId());
				localSQLiteDatabase.insert("billDeskCircle", null, values);
			}
			localSQLiteDatabase.setTransactionSuccessful();
			return "SUCCESS";
		} catch (Exception e) {
			return "FAIL";
		} finally {
			localSQLiteDatabase.endTransaction();
			localSQLiteDatabase.close();
		}
	}

	/**
	 * This is all-or-nothing like saveBillDeskCircles: every biller in the list is committed
	 * together, or none is.
	 */
	public String saveServiceProviders(List<Biller2> paramArrayList) {
		SQLiteDatabase localSQLiteDatabase = null;
		try {
			localSQLiteDatabase = getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			for (Biller2 localBiller : paramArrayList) {
				ContentValues localObject = new ContentValues();
				localObject.put("ExtensionData", localBiller.getExtensionData());
				localObject.put("BillingFreq", localBiller.getBillingFreq());
				localObject.put("CRNPrompt", localBiller.getCrnPrompt());
				localObject.put("CRNRegex", localBiller.getCrnRegex());
				localObject.put("CRNdatatype", localBiller.getCrnDataType());
				localObject.put("CRNmaxlength", localBiller.getCrnMaxLength());
				localObject.put("CRNminlength", localBiller.getCrnMinLength());
				localObject.put("CircleId", localBiller.getCircleId());
				localObject.put("CreatedIp", localBiller.getCreatedIp());
				localObject.put("IsAdhocPayment", localBiller.getIsAdhocPayment());
				localObject.put("IsPartPayment", localBiller.getIsPartPayment());
				localObject.put("MobileSeries", localBiller.getMobileSeries());
				localObject.put("OrganizationId", localBiller.getOrganizationId());
				localObject.put("OrganizationName", localBiller.getOrganizationName());
				localObject.put("ServiceId", localBiller.getServiceId());
				localObject.put("ServiceName", localBiller.getServiceName());
				localObject.put("ServiceProviderDescription", localBiller.getServiceProviderDescription());
				localObject.put("ServiceProviderId", localBiller.getServiceProviderId());
				localObject.put("Status", localBiller.getStatus());
				localObject.put("MaxAmount", localBiller.getMaxAmount());

				localObject.put("AuthenticatorName", localBiller.getAuthenticatorName());
				localObject.put("BillDeskAuthenticators", localBiller.getBillDeskAuthenticators());
				localObject.put("BillDeskBillerTypes", localBiller.getBillDeskBillerTypes());
				localObject.put("BillDeskBillerId", localBiller.getBillDeskBillerId());
				localObject.put("GatewayRout", localBiller.getGatewayRout());
				localObject.put("HelpText", localBiller.getHelpText());
				localObject.put("IsBillDeskAuthenticator", localBiller.getIsBillDeskAuthenticator());
				localObject.put("IsBillDeskCircle", localBiller.getIsBillDeskCircle());
				localObject.put("Ref1Regex", localBiller.getRef1Regex());
				// Only Ref1Regex comes from the biller. Ref2Regex to Ref5Regex are always stored
				// as empty strings.
				localObject.put("Ref2Regex", "");
				localObject.put("Ref3Regex", "");
				localObject.put("Ref4Regex", "");
				localObject.put("Ref5Regex", "");
				localObject.put("SpShortName", localBiller.getSpShortName());
				localObject.put("ActualBillerType", localBiller.getActualBillerType());
				localObject.put("MinAmount", localBiller.getMinAmount());
				// Rows are only appended here, never replaced. Saving the same list twice stores
				// every biller twice unless the table schema prevents it.
				localSQLiteDatabase.insert("mServiceProvider", null, localObject);
			}
			localSQLiteDatabase.setTransactionSuccessful();
			String str2 = "SUCCESS";
			return str2;
		} catch (Exception localException) {
			String str1 = "FAIL";
			return str1;
		} finally {
			localSQLiteDatabase.endTransaction();
			localSQLiteDatabase.close();
		}
	}

	/**
	 * paramInt == 1 returns every notification, whatever the email. Any other value returns only
	 * rows whose Email equals paramString.
	 */
	public ArrayList<Booking> getNotifications(String paramString, int paramInt) {
		ArrayList<Booking> localArrayList = new ArrayList<>();
		String str2;
		String[] args;
		if (paramInt == 1) {
			// args stays null for this query because it has no placeholders.
			str2 = "select id,Type,Message,amount,ServiceId,ServiceProvId,Ref1,ESR,Flag from Noticification";
			args = null;
		} else {
			str2 = "select id,Type,Message,amount,ServiceId,ServiceProvId,Ref1,ESR,Flag from Noticification  where Email=?";
			args = new String[] { paramString };
		}
		SQLiteDatabase localSQLiteDatabase = null;
		Cursor localCursor = null;

		try {
			localSQLiteDatabase = getReadableDatabase();
			localCursor = localSQLiteDatabase.rawQuery(str2, args);
			if (localCursor.moveToFirst()) {
				do {
					Booking localBooking = new Booking();
					// Notification columns are copied into Booking fields by position: id into
					// bookingId, Type into checkInDate, Message into checkOutDate, amount into
					// guestPhone, ServiceId into guestEmail, ServiceProvId into totalAmount, Ref1
					// into paymentStatus, ESR into remarks, and Flag into roomType. Readers of
					// these objects must use the same mapping.
					localBooking.setBookingId(localCursor.getString(0));
					localBooking.setCheckInDate(localCursor.getString(1));
					localBooking.setCheckOutDate(localCursor.getString(2));
					localBooking.setGuestPhone(localCursor.getString(3));
					localBooking.setGuestEmail(localCursor.getString(4));
					localBooking.setTotalAmount(localCursor.getString(5));
					localBooking.setPaymentStatus(localCursor.getString(6));
					localBooking.setRemarks(localCursor.getString(7));
					localBooking.setRoomType(localCursor.getString(8));
					localArrayList.add(localBooking);

				} while (localCursor.moveToNext());
			}
		} catch (Exception localException) {
			return localArrayList;
		} finally {
			localCursor.close();
			localSQLiteDatabase.close();
		}
		return localArrayList;
	}
}
