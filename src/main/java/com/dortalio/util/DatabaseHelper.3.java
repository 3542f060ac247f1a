package com.dortalio.util;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.model.Customer;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	Context context;

	public List<Transaction2> getTransactionReports(int reportType) {
		List<Transaction2> cartList = new ArrayList<>();
		// Every query variant below has exactly one placeholder, for UserId, so this single
		// argument fits all of them.
		String[] selectionArgs = new String[]{String.valueOf(AppUtils.getUserId(context))};
		String selectQuery = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,auth1,auth2,auth3,auth4,auth5,spShortName,Product,serviceID from tReports where UserId=?";

		if (reportType == 2) {
			// Because of COLLATE NOCASE, 'Success', 'SUCCESS' and 'success' all match.
			selectQuery = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,auth1,auth2,auth3,auth4,auth5,spShortName from tReports where Status='Success' COLLATE NOCASE AND UserId=?";
		} else if (reportType == 3) {
			// The inner join drops report rows whose BillerId has no matching ServiceProviderId in
			// mServiceprovider.
			selectQuery = "select  tr.TransactionID,tr.AccDetails,tr.PaymentId,tr.ServiceProviderName,tr.Status,tr.BillerId,tr.Amount,tr.PaidOn,tr.PaymentMode," +
					"tr.auth1,tr.auth2,tr.auth3,tr.auth4,tr.auth5,tr.spShortName from tReports tr " +
					"inner join mServiceprovider sp on (tr.BillerId=sp.ServiceProviderId) where tr.Status='Success'  COLLATE NOCASE AND tr.UserId=?"
					+ " AND ( sp.ServiceID ='100' OR sp.ServiceID ='101' OR sp.ServiceID ='200')";
		} else if (reportType == 4) {
			// Types 4 and 5 keep at most three rows, taking the highest TransactionID first.
			selectQuery = "select  tr.TransactionID,tr.AccDetails,tr.PaymentId,tr.ServiceProviderName,tr.Status,tr.BillerId,tr.Amount,tr.PaidOn,tr.PaymentMode," +
					"tr.auth1,tr.auth2,tr.auth3,tr.auth4,tr.auth5,tr.spShortName,tr.Product,sp.ServiceID from tReports tr " +
					"inner join mServiceprovider sp on (tr.BillerId=sp.ServiceProviderId) where tr.Status='Success'  COLLATE NOCASE AND tr.UserId=?"
					+ " AND ( sp.ServiceID ='100' OR sp.ServiceID ='101' OR sp.ServiceID ='200')  order by tr.TransactionID desc limit 3";
		} else if (reportType == 5) {
			selectQuery = "select  tr.TransactionID,tr.AccDetails,tr.PaymentId,tr.ServiceProviderName,tr.Status,tr.BillerId,tr.Amount,tr.PaidOn,tr.PaymentMode," +
					"tr.auth1,tr.auth2,tr.auth3,tr.auth4,tr.auth5,tr.spShortName,tr.Product,sp.ServiceID from tReports tr " +
					"inner join mServiceprovider sp on (tr.BillerId=sp.ServiceProviderId) where tr.Status='Success'  COLLATE NOCASE AND tr.UserId=?"
					+ " AND ( sp.ServiceID ='103' OR sp.ServiceID ='104' OR sp.ServiceID ='105' " +
					"OR  sp.ServiceID ='106' OR sp.ServiceID ='201' OR sp.ServiceID ='202')  order by tr.TransactionID desc limit 3";
		} else {
			// Every reportType other than 2 to 5 lands here, but only reportType 1 reads columns
			// 15 to 18.
			selectQuery = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,auth1,auth2,auth3,auth4,auth5,spShortName,Product,serviceID,resolutionTime,reason from tReports where UserId=?";
		}

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, selectionArgs);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Transaction2 trans = new Transaction2();
					trans.setTransactionId(cursor.getString(0));// transid
					trans.setAccDetails(cursor.getString(1));// accid
					trans.setPaymentId(cursor.getString(2));// payid
					trans.setServiceProviderName(cursor.getString(3));// spName
					trans.setStatus(cursor.getString(4));// status
					trans.setBillerId(cursor.getString(5));// biller
					trans.setAmount(cursor.getString(6));// amount
					trans.setPaidOn(AppUtils.toDisplayDate(cursor.getString(7)));// paidon
					trans.setPaymentMode(cursor.getString(8));// paymentmode
					trans.setAuth1(cursor.getString(9));// auth1
					trans.setAuth2(cursor.getString(10));// auth2
					trans.setAuth3(cursor.getString(11));// auth3
					trans.setAuth4(cursor.getString(12));// auth4
					trans.setAuth5(cursor.getString(13));// auth5
					trans.setSpShortName(cursor.getString(14));// spShortName
					// Column positions differ by report type: types 2 and 3 select only indexes 0
					// to 14, types 4 and 5 add Product at 15 and ServiceID at 16, and every other
					// type selects 19 columns with resolutionTime and reason at 17 and 18. Reading
					// an index the chosen query lacks throws, and the list then stops at the rows
					// already added.
					if (reportType == 1 || reportType == 4 || reportType == 5) {
						trans.setProduct(cursor.getString(15));// productName
					}
					if (reportType == 4 || reportType == 5) {
						trans.setServiceId(cursor.getString(16));// serviceId
					}

					if (reportType == 1) {
						trans.setServiceId(cursor.getString(16));// serviceId
						trans.setResolutionTime(cursor.getString(17));// resolution Time
						trans.setReason(cursor.getString(18));// reason
					}

					cartList.add(trans);
				} while (cursor.moveToNext());
			}

			return cartList;
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}
		return cartList;
	}


	public List<TransactionResponse> getTransactionResponses(
			String serviceProvider, String status, String fromDate) {
		List<TransactionResponse> listreponse = new ArrayList<TransactionResponse>();
		String todate = AppUtils.getCurrentDate();
		// date() reduces TransactionDate to its day, so BETWEEN includes every row on today's
		// date. A fromDate that SQLite cannot parse makes date(?) NULL, and then no row matches.
		String selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
				+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
				+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
				+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate "
				+ "from tTransactionResp where Status=?"
				+ " AND ServiceProviderName=?"
				+ "  "
				+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
		// The order of selectionArgs must follow the order of the placeholders. The default keeps
		// status, provider, from and to, and is used when neither filter is "All".
		String[] selectionArgs = new String[]{status, serviceProvider, String.valueOf(fromDate), String.valueOf(todate)};
		// "All" is a sentinel matched without regard to case. It removes that filter along with
		// its placeholder, so each branch rebuilds both the query and its argument array together.
		if (status.equalsIgnoreCase("All")) {
			if (serviceProvider.equalsIgnoreCase("All")) {
				selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
						+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
						+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
						+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp "
						+ "where date(TransactionDate) BETWEEN date(?) AND date(?)";
				selectionArgs = new String[]{String.valueOf(fromDate), String.valueOf(todate)};
			} else {
				selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
						+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
						+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
						+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp "
						+ "where ServiceProviderName=?"
						+ "  "
						+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
				selectionArgs = new String[]{serviceProvider, String.valueOf(fromDate), String.valueOf(todate)};
			}
		} else {
			if (serviceProvider.equalsIgnoreCase("All")) {
				selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
						+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
						+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
						+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp "
						+ "where Status=?"
						+ " "
						+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
				selectionArgs = new String[]{status, String.valueOf(fromDate), String.valueOf(todate)};
			}
		}

		SQLiteDatabase db = null;
		Cursor cursor = null;
		TransactionResponse obj = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, selectionArgs);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					obj = new TransactionResponse();
					// The id column is read as text and parsed. A non-numeric value throws
					// NumberFormatException, which ends the loop in the catch block below.
					obj.setId(Integer
							.parseInt(cursor.getString(0)));
					obj.setMobileNo(cursor.getString(1));
					obj.setEmailId(cursor.getString(2));
					obj.setPaymentId(cursor.getString(3));
					obj.setTransactionId(cursor.getString(4));
					obj.setServiceId(cursor.getString(5));
					obj.setServiceName(cursor.getString(6));
					obj.setServiceProviderId(cursor.getString(7));
					obj.setServiceProviderName(cursor.getString(8));
					obj.setStatus(cursor.getString(9));
					obj.setGenerationDate(cursor.getString(10));
					obj.setDueDate(cursor.getString(11));
					obj.setBillNo(cursor.getString(12));
					obj.setAmount(cursor.getString(13));
					obj.setTotalAmount(cursor.getString(14));
					obj.setCrnNo(cursor.getString(15));
					obj.setPaymentMode(cursor.getString(16));
					obj.setRef1(cursor.getString(17));
					obj.setUserDisplayMessage(cursor.getString(18));
					obj.setActualErrorMessage(cursor.getString(19));
					obj.setRef4(cursor.getString(20));
					obj.setSmsTypeCode(cursor.getString(21));
					obj.setPaymentModeId(cursor.getString(22));
					obj.setUserId(cursor.getString(23));
					obj.setErrorType(cursor.getString(24));
					obj.setWorkFlowCue(cursor.getString(25));
					obj.setAvailableBalance(cursor.getString(26));
					obj.setTransactionDate(AppUtils.toDisplayDate(cursor.getString(27)));
					// Each row that is read completely is flagged 1 / "SUCCESS" before being
					// added. A row is only added after all of its fields are set.
					obj.setResultCode(1);
					obj.setResultStatus("SUCCESS");
					listreponse.add(obj);
				} while (cursor.moveToNext());
			}
			return listreponse;
		} catch (Exception e) {
			// marks the last row read as failed
			obj.setResultCode(0);
			obj.setResultStatus("FAIL");
			return listreponse;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public List<TransactionResponse> getTransactionResponsesByRange(
			String serviceProvider, String status, String fromDate,String toDate) {
		List<TransactionResponse> listreponse = new ArrayList<TransactionResponse>();
		// the upper bound is always the current date
		String todate = AppUtils.getCurrentDate();
		String selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
				+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
				+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
				+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate "
				+ "from tTransactionResp where Status=?"
				+ " AND ServiceProviderName=?"
				+ "  "
				+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
		// The argument layout matches getTransactionResponses: status, provider, fromDate, then
		// today's date.
		String[] selectionArgs = new String[]{status, serviceProvider, String.valueOf(fromDate), String.valueOf(todate)};
		// "All" is compared without regard to case and drops that filter and its placeholder. Each
		// branch must keep the query and its argument array in step.
		if (status.equalsIgnoreCase("All")) {
			if (serviceProvider.equalsIgnoreCase("All")) {
				selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
						+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
						+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
						+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp "
						+ "where date(TransactionDate) BETWEEN date(?) AND date(?)";
				selectionArgs = new String[]{String.valueOf(fromDate), String.valueOf(todate)};
			} else {
				selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
						+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
						+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
						+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp "
						+ "where ServiceProviderName=?"
						+ "  "
						+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
				selectionArgs = new String[]{serviceProvider, String.valueOf(fromDate), String.valueOf(todate)};
			}
		} else {
			if (serviceProvider.equalsIgnoreCase("All")) {
				selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
						+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
						+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
						+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp "
						+ "where Status=?"
						+ " "
						+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
				selectionArgs = new String[]{status, String.valueOf(fromDate), String.valueOf(todate)};
			}
		}

		SQLiteDatabase db = null;
		Cursor cursor = null;
		TransactionResponse obj = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, selectionArgs);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					obj = new TransactionResponse();
					// The id is parsed from text, so a non-numeric value throws and ends the loop.
					obj.setId(Integer
							.parseInt(cursor.getString(0)));
					obj.setMobileNo(cursor.getString(1));
					obj.setEmailId(cursor.getString(2));
					obj.setPaymentId(cursor.getString(3));
					obj.setTransactionId(cursor.getString(4));
					obj.setServiceId(cursor.getString(5));
					obj.setServiceName(cursor.getString(6));
					obj.setServiceProviderId(cursor.getString(7));
					obj.setServiceProviderName(cursor.getString(8));
					obj.setStatus(cursor.getString(9));
					obj.setGenerationDate(cursor.getString(10));
					obj.setDueDate(cursor.getString(11));
					obj.setBillNo(cursor.getString(12));
					obj.setAmount(cursor.getString(13));
					obj.setTotalAmount(cursor.getString(14));
					obj.setCrnNo(cursor.getString(15));
					obj.setPaymentMode(cursor.getString(16));
					obj.setRef1(cursor.getString(17));
					obj.setUserDisplayMessage(cursor.getString(18));
					obj.setActualErrorMessage(cursor.getString(19));
					obj.setRef4(cursor.getString(20));
					obj.setSmsTypeCode(cursor.getString(21));
					obj.setPaymentModeId(cursor.getString(22));
					obj.setUserId(cursor.getString(23));
					obj.setErrorType(cursor.getString(24));
					obj.setWorkFlowCue(cursor.getString(25));
					obj.setAvailableBalance(cursor.getString(26));
					obj.setTransactionDate(AppUtils.toDisplayDate(cursor.getString(27)));
					obj.setResultCode(1);
					obj.setResultStatus("SUCCESS");
					listreponse.add(obj);
				} while (cursor.moveToNext());
			}
			return listreponse;
		} catch (Exception e) {
			// marks the last row read as failed
			obj.setResultCode(0);
			obj.setResultStatus("FAIL");
			return listreponse;
		} finally {
			cursor.close();
			db.close();
		}
	}


	/**
	 * Deletes every tCart row whose Ref1 equals the customer's email and whose Amount equals the
	 * customer's first name. Both must match.
	 */
	public void deleteCartItem(Customer customer) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("tCart", "Ref1 = ? AND Amount = ?",
					new String[]{String.valueOf(customer.getEmail()), String.valueOf(customer.getFirstName())});
		} catch (Exception e) {
		} finally {
			// The database is closed only if it was opened. Any exception from the delete is
			// swallowed, so a failed delete is not reported.
			if (db != null)
				db.close();
		}
	}
}
