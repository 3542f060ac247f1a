package com.dortalio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Biller;
import com.dortalio.model.Biller2;
import com.dortalio.model.DueBill;
import com.dortalio.model.OtherScheme;
import com.dortalio.model.Plan;
import com.dortalio.model.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own database handle and closes it in finally, so no connection outlives a
 * call. Most errors are caught and dropped, so callers get an empty or default result instead of
 * an exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read only by clearReports, which needs it to look up the current user id.
     */
    Context context;

    public void clearServiceProviders() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Every service provider row is removed, with no filter.
            db.execSQL("DELETE FROM mServiceProvider");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void saveSchemes(ArrayList<OtherScheme> details) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All inserts share one transaction. If anything throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every row back. An empty list commits nothing.
            db.beginTransaction();
            for (OtherScheme row : details) {
                ContentValues values = new ContentValues();
                values.put("schemeDetails", row.getSchemeDetails());
                values.put("schemeSPID", row.getSchemeSpId());
                // insert reports a failed row by returning -1 instead of throwing, so one rejected
                // row does not undo the others.
                db.insert("othersScheme", null, values);
                Log.d("BillPay", "inserted-Schemes");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void clearPlans() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Every plan row is removed, with no filter.
            db.execSQL("DELETE FROM tPlans");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void clearDenominations() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Every denomination row is removed, with no filter.
            db.execSQL("DELETE FROM mDenominationMaster");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void clearReports() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Only rows of the current user are removed. The other clear methods empty their whole
            // table.
            db.execSQL("DELETE FROM tReports where UserId=?", new Object[]{AppUtils.getUserId(context)});
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void clearCart() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Every cart row is removed, with no filter.
            db.execSQL("DELETE FROM tCart");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public ArrayList<String> getDenominations(
            String serviceProviderDescription, String serviceId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<String> denominations = new ArrayList<String>();
        // SQLite table names are case-insensitive, so mServiceprovider names the same table as
        // mServiceProvider. The results are ordered by descending denomination id.
        String query = "Select dm.DenominationValue from  mDenominationMaster dm "
                + "inner join mServiceprovider sp on (dm.ServiceProviderId = sp.ServiceProviderId) where "
                + "sp.ServiceProviderDescription = ? and "
                + " sp.ServiceId=?  order by dm.id desc";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{serviceProviderDescription, serviceId});
            // With no matching provider, or on failure, the list comes back empty.
            if (cursor.moveToFirst()) {
                do {
                    denominations.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return denominations;
    }

    public ArrayList<DueBill> getDueBills(String UserId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<DueBill> dueBills = new ArrayList<DueBill>();
        // Rows are limited to the given user. The setter indexes below follow this column order.
        String query = "select uid, Amount, Biller"
                + ", CRN, DueDate, Hiddenfieldsvalue, Nickname, ServiceId, ServiceName, "
                + "ServiceProvidername, UserId, Status from tDueBills where UserId=?";
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(query, new String[]{UserId});
            if (cursor.moveToFirst()) {
                do {
                    DueBill dueBill = new DueBill();
                    // Index n reads the n-th selected column, counting from zero. For example,
                    // index 11 is Status.
                    dueBill.setUid(cursor.getString(0));
                    dueBill.setAmount(cursor.getString(1));
                    dueBill.setBiller(cursor.getString(2));
                    dueBill.setCrn(cursor.getString(3));
                    dueBill.setDueDate(cursor.getString(4));
                    dueBill.setHiddenFieldsValue(cursor.getString(5));
                    dueBill.setNickname(cursor.getString(6));
                    dueBill.setServiceId(cursor.getString(7));
                    dueBill.setServiceName(cursor.getString(8));
                    dueBill.setServiceProviderName(cursor.getString(9));
                    dueBill.setUserId(cursor.getString(10));
                    dueBill.setStatus(cursor.getString(11));
                    dueBills.add(dueBill);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return dueBills;
    }

    public List<Biller> getBillers(String userId) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Biller> billers = new ArrayList<Biller>();
        // Column positions 0 to 34 below must match this select list one for one. Inserting a
        // column in the middle shifts every later index.
        String query = "select BMid, Amount, BillDate, BillId"
                + ", BillMonth, BillYear, BillerId, BillerName, CustomerRefNo1, CustomerRefNo2, "
                + "CustomerRefNo3, DateOfBirth, DueDate, DueDateString, GenDate, Ip, IsActive, IsPaid,"
                + " NickName, UserBillerId, UserId, ServiceId, HdDueDateBillerNameUserBillerIDFreqServiceIdAmount, LastPaidAmount, LastPaidDate"
                + ", AuthenticatorNames, Auth1, Auth2, Auth3, Auth4, Auth5, BilldeskBillerAcId, SpShortName"
                + ", BillDeskBillerLC, ActualBillerType "
                + "from tBillers where UserId=?";
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(query, new String[]{userId});
            if (cursor.moveToFirst()) {
                do {
                    Biller biller = new Biller();
                    biller.setBmId(cursor.getString(0));
                    biller.setAmount(cursor.getString(1));
                    biller.setBillDate(cursor.getString(2));
                    biller.setBillId(cursor.getString(3));
                    biller.setBillMonth(cursor.getString(4));
                    biller.setBillYear(cursor.getString(5));
                    biller.setBillerId(cursor.getString(6));
                    biller.setBillerName(cursor.getString(7));
                    biller.setCustomerRefNo1(cursor.getString(8));
                    biller.setCustomerRefNo2(cursor.getString(9));
                    biller.setCustomerRefNo3(cursor.getString(10));
                    biller.setDateOfBirth(cursor.getString(11));
                    biller.setDueDate(cursor.getString(12));
                    biller.setDueDateString(cursor.getString(13));
                    biller.setGenDate(cursor.getString(14));
                    biller.setIp(cursor.getString(15));
                    biller.setIsActive(cursor.getString(16));
                    biller.setIsPaid(cursor.getString(17));
                    biller.setNickName(cursor.getString(18));
                    biller.setUserBillerId(cursor.getString(19));
                    biller.setUserId(cursor.getString(20));
                    biller.setServiceId(cursor.getString(21));
                    // Index 22 reads the HdDueDateBillerNameUserBillerIDFreqServiceIdAmount
                    // column.
                    biller.setHiddenDueDateDetails(cursor.getString(22));
                    biller.setLastPaidAmount(cursor.getString(23));
                    biller.setLastPaidDate(cursor.getString(24));
                    biller.setAuthenticatorNames(cursor.getString(25));
                    biller.setAuth1(cursor.getString(26));
                    biller.setAuth2(cursor.getString(27));
                    biller.setAuth3(cursor.getString(28));
                    biller.setAuth4(cursor.getString(29));
                    biller.setAuth5(cursor.getString(30));
                    biller.setBilldeskBillerAcId(cursor.getString(31));
                    biller.setSpShortName(cursor.getString(32));
                    biller.setBillDeskBillerLc(cursor.getString(33));
                    biller.setActualBillerType(cursor.getString(34));
                    billers.add(biller);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return billers;
    }

    public String getParameterValue(String parameterKey) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String value = "";
        String query = "select ParameterValue from mKeyMaster where ParameterKey=?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{parameterKey});
            // If several rows share the key, the last one read wins. With no row, or on failure,
            // "" is returned.
            if (cursor.moveToFirst()) {
                do {
                    value = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return value;
    }

    // Reads the adhoc and part payment flags of one service provider
    public Biller2 getProviderPaymentOptions(String serviceProviderId) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        Biller2 biller = new Biller2();
        String query = "select IsAdhocPayment,IsPartPayment from mServiceProvider where ServiceProviderId=?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{serviceProviderId});
            // If several rows match, the flags of the last row win. With no match, the returned
            // object keeps its flags unset.
            if (cursor.moveToFirst()) {
                do {
                    biller.setIsAdhocPayment(cursor.getString(0));
                    biller.setIsPartPayment(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return biller;
    }

    public String getProviderDescription(String serviceProviderId, String serviceId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String spDescription = "";
        String query = "select ServiceProviderDescription from mServiceProvider where ServiceProviderId=? AND ServiceId=?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{serviceProviderId, serviceId});
            // If several rows match, the last description read wins. With no match, "" is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    spDescription = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("BLPY", "Error occured while getting invoice count. Exception : " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return spDescription;
    }

    // status 1 reads all transactions, status 2 only the successful ones
    public List<TransactionResponse> getTransactionResponses2(int status)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String sql = "";
        List<TransactionResponse> results = new ArrayList<>();
        if (status == 1) {
            // Newest rows come first because of the descending id order.
            sql = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp  order by id desc";
        }
        else if (status == 2) {
            // COLLATE NOCASE applies to the Status comparison, so "success" or "Success" also
            // match.
            sql = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp where Status='SUCCESS'  COLLATE NOCASE  order by id desc";
        }
        TransactionResponse details2 = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    details2 = new TransactionResponse();
                    // A non-numeric id throws here. The loop stops, and only the rows read before
                    // it stay in the list.
                    details2.setId(Integer.parseInt(cursor.getString(0)));
                    details2.setMobileNo(cursor.getString(1));
                    details2.setEmailId(cursor.getString(2));
                    details2.setPaymentId(cursor.getString(3));
                    details2.setTransactionId(cursor.getString(4));
                    details2.setServiceId(cursor.getString(5));
                    details2.setServiceName(cursor.getString(6));
                    details2.setServiceProviderId(cursor.getString(7));
                    details2.setServiceProviderName(cursor.getString(8));
                    details2.setStatus(cursor.getString(9));
                    details2.setGenerationDate(cursor.getString(10));
                    details2.setDueDate(cursor.getString(11));
                    details2.setBillNo(cursor.getString(12));
                    details2.setAmount(cursor.getString(13));
                    details2.setTotalAmount(cursor.getString(14));
                    details2.setCrnNo(cursor.getString(15));
                    details2.setPaymentMode(cursor.getString(16));
                    details2.setRef1(cursor.getString(17));
                    details2.setUserDisplayMessage(cursor.getString(18));
                    details2.setActualErrorMessage(cursor.getString(19));
                    details2.setRef4(cursor.getString(20));
                    details2.setSmsTypeCode(cursor.getString(21));
                    details2.setPaymentModeId(cursor.getString(22));
                    details2.setUserId(cursor.getString(23));
                    details2.setErrorType(cursor.getString(24));
                    details2.setWorkFlowCue(cursor.getString(25));
                    details2.setAvailableBalance(cursor.getString(26));
                    // The stored date is reformatted for display before it reaches the model.
                    details2.setTransactionDate(AppUtils.toDisplayDate(cursor.getString(27)));
                    // Code 1 and "SUCCESS" are set on every row that is read, whatever that row's
                    // own Status column holds.
                    details2.setResultCode(1);
                    details2.setResultStatus("SUCCESS");
                    results.add(details2);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // marks the row being read when the failure happened
            details2.setResultCode(0);
            details2.setResultStatus("FAIL");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return results;
    }

    public String updateTransactionStatus(String status, String transactionId) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Status", status);
            // Every row carrying this TransactionID gets the new status. An unknown id changes
            // nothing.
            db.update(
                    "tTransactionResp",
                    cv,
                    "TransactionID =?",
                    new String[]{transactionId});
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Always returns "", whether or not a row changed.
        return "";
    }

    public String updateReportStatus(String status, String transactionId) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Status", status);
            // Every report row carrying this TransactionID gets the new status. An unknown id
            // changes nothing.
            db.update(
                    "tReports",
                    cv,
                    "TransactionID =?",
                    new String[]{transactionId});
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Always returns "", whether or not a row changed.
        return "";
    }

    public int countCartItems(String ref1, String amount) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        // count(*) always yields exactly one row. Ref1 and Amount are bound as strings, so a match
        // requires the stored values to compare equal to them.
        String query = "select count(*) from tCart where Ref1 = ? AND Amount = ?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{ref1, amount});
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("BLPY", "Error occured while getting invoice count. Exception : " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Returns 0 when the query fails.
        return count;
    }

    // mobClass "0" reads every plan, any other value only the plans of that class
    public ArrayList<Plan> getPlans(String mobClass) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<Plan> plans = new ArrayList<Plan>();
        try {
            String query;
            String[] args;
            // A null mobClass throws here inside the try, so the caller gets an empty list.
            if (mobClass.equals("0")) {
                query = "select Amount, ValidityMin, DaysNo, TalkTime, CircleId, Denomination, MobClass, MobProductId, OfferDetails, ProductType, ServiceProviderId, Operator from tPlans";
                // The unfiltered query has no placeholders, so no bind arguments may be passed
                // with it.
                args = null;
            } else {
                query = "select Amount, ValidityMin, DaysNo, TalkTime, CircleId, Denomination, MobClass, MobProductId, OfferDetails, ProductType, ServiceProviderId, Operator from tPlans where MobClass =?";
                // The bind array must hold exactly one value to match the single placeholder.
                args = new String[]{mobClass};
            }
            db = this.getWritableDatabase();
            cursor = db.rawQuery(query, args);
            if (cursor.moveToFirst()) {
                do {
                    Plan plan = new Plan();
                    // Cursor indexes follow the column order of the select, so a new column must
                    // be appended in both places.
                    plan.setAmount(cursor.getString(0));
                    plan.setValidityMin(cursor.getString(1));
                    plan.setDaysNo(cursor.getString(2));
                    plan.setTalkTime(cursor.getString(3));
                    plan.setCircleId(cursor.getString(4));
                    plan.setDenomination(cursor.getString(5));
                    plan.setMobClass(cursor.getString(6));
                    plan.setMobProductId(cursor.getString(7));
                    plan.setOfferDetails(cursor.getString(8));
                    plan.setProductType(cursor.getString(9));
                    plan.setServiceProviderId(cursor.getString(10));
                    plan.setOperator(cursor.getString(11));
                    plans.add(plan);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return plans;
    }
}
