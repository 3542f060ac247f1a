package com.dortalio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Biller;
import com.dortalio.model.Biller2;
import com.dortalio.model.B2bMapInfo;
import com.dortalio.model.Transaction;
import com.dortalio.model.Transaction2;
import com.dortalio.model.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own database handle and closes it before returning. Errors are mostly
 * caught here and show up only as a "FAIL" result, an empty value or a partial list.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    Context context;

    /**
     * Removes the notification with this id. A missing id or a failed delete is silent.
     */
    public void deleteNotification(String id)
    {
        SQLiteDatabase db=null;
        try {
            db=this.getWritableDatabase();
            db.delete("Noticification","id = ?", new String[] { id  });
        }catch (Exception e){

        }finally {
            if(db!=null)
                db.close();
        }
    }

    public int countNotifications(String userId,int mode) {
        String countQuery;
        String[] args;
        // Mode 1 counts every notification for every user. Any other mode counts only rows whose
        // Email equals userId.
        if (mode==1) {
            countQuery = "SELECT COUNT(Message) FROM Noticification";
            args = null;
        } else {
            countQuery = "SELECT COUNT(Message) FROM Noticification  where Email=?";
            // String.valueOf turns a null userId into the text "null", which binds as an ordinary
            // value and matches no row, so the count is 0 instead of the bind failing.
            args = new String[]{String.valueOf(userId)};
        }
        int c=0;
        SQLiteDatabase db = null;
        Cursor cursor =null;
        try {
            db =this.getReadableDatabase();
            cursor = db.rawQuery(countQuery, args);
            // COUNT returns exactly one row, so the loop runs once and c ends as the count.
            if (cursor.moveToFirst()) {
                do {
                    c=cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            // return count
            return c;
        }catch (Exception e)
        {
            e.printStackTrace();
            // On an error, c is still its initial 0.
            return c;
        }finally {
            cursor.close();
            db.close();
        }

    }

    public String getCrnPrompt(String desc,String serviceId)
    {
        String qry="select CRNPrompt from mServiceProvider where ServiceProviderDescription=? AND ServiceId=?";
        String res="";
        SQLiteDatabase db =null;
        Cursor cursor =null;
        try {
            db = this.getReadableDatabase();
            // String.valueOf turns a null argument into the text "null", so a null desc or
            // serviceId matches no row rather than failing the bind.
            cursor = db.rawQuery(qry, new String[]{String.valueOf(desc), String.valueOf(serviceId)});
            if (cursor.moveToFirst()) {
                do {
                    // If several providers match, the prompt from the last row wins. A NULL column
                    // gives null, not "".
                    res=cursor.getString(0);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception ex)
        {
        }
        finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
        }
        // "" when nothing matched or the query failed.
        return  res;
    }

    /**
     * Writes every entry in a single transaction and returns "SUCCESS" or "FAIL".
     */
    public String insertWalletLedger(ArrayList<Transaction> transactionList) {

        String isSuccess = "FAIL";
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (Transaction transaction : transactionList) {
                ContentValues values = new ContentValues();
                values.put("Balance", transaction.getBalance());
                values.put("Credit", transaction.getCredit());
                values.put("CreditDate", transaction.getDate());
                values.put("Debit", transaction.getDebit());
                values.put("Details", transaction.getDetails());
                // The Number column is filled from getNote().
                values.put("Number", transaction.getNote());
                values.put("TransId", transaction.getTransId());

                // Inserting Row
                db.insert("walletLedger", null, values);
            }
            // Reached only when no exception was thrown, so the batch is committed as a whole or
            // rolled back by endTransaction. An empty list commits nothing and still reports
            // "SUCCESS".
            db.setTransactionSuccessful();
            isSuccess = "SUCCESS";
        } catch (Exception ex) {
        } finally {
            db.endTransaction();
            db.close();
        }

        return isSuccess;
    }

    /**
     * Same single-transaction batch as insertWalletLedger, for the tReports table.
     */
    public String insertReports(List<com.dortalio.model.Transaction2> transactionList) {

        String isSuccess = "FAIL";
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (com.dortalio.model.Transaction2 transaction : transactionList) {
                ContentValues values = new ContentValues();
                values.put("TransactionID", transaction.getTransactionId());
                values.put("AccDetails", transaction.getAccDetails());
                values.put("PaymentId", transaction.getPaymentId());
                values.put("ServiceProviderName", transaction.getServiceProviderName());
                values.put("Status", transaction.getStatus());
                values.put("BillerId", transaction.getBillerId());
                values.put("Amount", transaction.getAmount());
                values.put("PaidOn", transaction.getPaidOn());
                values.put("PaymentMode", transaction.getPaymentMode());
                values.put("UserId", transaction.getUserId());
                values.put("Product", transaction.getProduct());
                values.put("auth1", transaction.getAuth1());
                values.put("auth2", transaction.getAuth2());
                values.put("auth3", transaction.getAuth3());
                values.put("auth4", transaction.getAuth4());
                values.put("auth5", transaction.getAuth5());
                values.put("spShortName", transaction.getSpShortName());
                values.put("serviceID", transaction.getServiceId());
                values.put("reason", transaction.getReason());
                values.put("resolutionTime", transaction.getResolutionTime());

                // Inserting Row
                db.insert("tReports", null, values);
            }
            // Committed only if every insert call returned without throwing. An empty list still
            // reports "SUCCESS".
            db.setTransactionSuccessful();
            isSuccess = "SUCCESS";
        } catch (Exception ex) {
        } finally {
            db.endTransaction();
            db.close();
        }

        return isSuccess;
    }

    /**
     * Returns at most three recent successful transactions for the service group selected by mode.
     */
    public List<TransactionResponse> getTransactionResponses(int mode) {

        String selectQuery ="";

        if(mode==1) {
            // Mode 1 keeps only service ids 100, 101 and 200. The other branch keeps 103 to 106,
            // 201 and 202. Both keep the three newest rows by id whose Status is SUCCESS in any
            // letter case.
            selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp where Status ='SUCCESS' COLLATE NOCASE   AND ( ServiceID ='100' OR ServiceID ='101' OR ServiceID ='200')  order by id desc limit 3";

        }
        else
        {

            selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, ServiceProviderId, ServiceProviderName, Status, " +
                    "GenerationDate, DueDate, BillNo, Amount, TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, "
                    + "ActualErrorMessage, Ref4, smsTypeCode, PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp where Status ='SUCCESS'  COLLATE NOCASE  AND ( ServiceID ='103' OR ServiceID ='104' OR ServiceID ='105' OR ServiceID ='106' OR ServiceID ='201' OR ServiceID ='202')  order by id desc limit 3";
        }

        List<TransactionResponse> responses = new ArrayList<>();
        SQLiteDatabase db =null;
        Cursor cursor=null;
        TransactionResponse response=null;
        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);


            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    response = new TransactionResponse();

                    // Indexes follow the SELECT column order: 0 = id, up to 27 = TransactionDate.
                    // The id is read as text and parsed, so a non-numeric value throws and ends
                    // the loop.
                    response.setId(Integer.parseInt(cursor.getString(0)));
                    response.setMobileNo(cursor.getString(1));
                    response.setEmailId(cursor.getString(2));
                    response.setPaymentId(cursor.getString(3));
                    response.setTransactionId(cursor.getString(4));
                    response.setServiceId(cursor.getString(5));
                    response.setServiceName(cursor.getString(6));
                    response.setServiceProviderId(cursor.getString(7));
                    response.setServiceProviderName(cursor.getString(8));
                    response.setStatus(cursor.getString(9));
                    response.setGenerationDate(cursor.getString(10));
                    response.setDueDate(cursor.getString(11));
                    response.setBillNo(cursor.getString(12));
                    response.setAmount(cursor.getString(13));
                    response.setTotalAmount(cursor.getString(14));
                    response.setCrnNo(cursor.getString(15));
                    response.setPaymentMode(cursor.getString(16));
                    response.setRef1(cursor.getString(17));
                    response.setUserDisplayMessage(cursor.getString(18));
                    response.setActualErrorMessage(cursor.getString(19));
                    response.setRef4(cursor.getString(20));
                    response.setSmsTypeCode(cursor.getString(21));
                    response.setPaymentModeId(cursor.getString(22));
                    response.setUserId(cursor.getString(23));
                    response.setErrorType(cursor.getString(24));
                    response.setWorkFlowCue(cursor.getString(25));
                    response.setAvailableBalance(cursor.getString(26));

                    response.setTransactionDate(AppUtils.toDisplayDate(cursor.getString(27)));
                    // Adding to list
                    responses.add(response);

                    // The response is already in the list by reference, so setting the result
                    // after add still shows on the returned item.
                    response.setResultCode(1);
                    response.setResult("SUCCESS");

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            response.setResultCode(0);
            response.setResult("FAIL");
        }

        finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
        }

        // After an exception, the list holds only the rows read before the failure.
        return responses;
    }

    public void clearKeyMaster()
    {
        SQLiteDatabase db=null;
        try {
            db=this.getWritableDatabase();
            // Empties the whole table, with no filter. Errors are swallowed.
            db.execSQL("DELETE FROM mKeyMaster");
                    }
        catch (Exception ex)
        {

        }finally {
            if(db!=null)
                db.close();
        }

    }

    public void deleteCartItem(String spId) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Removes every cart row for this provider, not just one item.
            db.delete("tCart", "ServiceProviderId = ?", new String[]{String.valueOf(spId)});
        } catch (Exception e) {
        } finally {
            if (db != null)
                db.close();
        }
    }

    public String insertBillers(List<Biller> listBiller) {

        String isSuccess = "FAIL";
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (Biller biller : listBiller) {
                ContentValues values = new ContentValues();
                values.put("Amount", biller.getAmount());
                values.put("BillDate", biller.getBillDate());
                values.put("BillId", biller.getBillId());
                values.put("BillMonth", biller.getBillMonth());
                values.put("BillYear", biller.getBillYear());
                values.put("BillerId", biller.getBillerId());
                values.put("BillerName", biller.getBillerName());
                values.put("CustomerRefNo1", biller.getCustomerRefNo1());
                values.put("CustomerRefNo2", biller.getCustomerRefNo2());
                values.put("CustomerRefNo3", biller.getCustomerRefNo3());
                values.put("DateOfBirth", biller.getDateOfBirth());
                values.put("DueDate", biller.getDueDate());
                values.put("DueDateString", biller.getDueDateString());
                values.put("GenDate", biller.getGenDate());
                values.put("Ip", biller.getIp());
                values.put("IsActive", biller.getIsActive());
                values.put("IsPaid", biller.getIsPaid());
                values.put("NickName", biller.getNickName());
                values.put("UserBillerId", biller.getUserBillerId());
                values.put("UserId", biller.getUserId());
                values.put("ServiceId", biller.getServiceId());
                values.put("HdDueDateBillerNameUserBillerIDFreqServiceIdAmount", biller.getHdDueDateBillerNameUserBillerIdFreqServiceIdAmount());
                values.put("LastPaidAmount", biller.getLastPaidAmount());
                values.put("LastPaidDate", biller.getLastPaidDate());
                values.put("AuthenticatorNames", biller.getAuthenticatorNames());
                values.put("Auth1", biller.getAuth1());
                values.put("Auth2", biller.getAuth2());
                values.put("Auth3", biller.getAuth3());
                values.put("Auth4", biller.getAuth4());
                values.put("Auth5", biller.getAuth5());
                values.put("BilldeskBillerAcId", biller.getBilldeskBillerAcId());
                values.put("SpShortName", biller.getSpShortName());
                values.put("BillDeskBillerLC", biller.getBillDeskBillerLc());
                values.put("ActualBillerType", biller.getActualBillerType());
                // Inserting Row
                db.insert("tBillers", null, values);
            }
            // The whole biller list is committed in one transaction or not at all. An empty list
            // reports "SUCCESS".
            db.setTransactionSuccessful();
            isSuccess = "SUCCESS";
        } catch (Exception ex) {
        } finally {
            db.endTransaction();
            db.close();
        }

        return isSuccess;
    }

    /**
     * Lists the providers of one service, built from mServiceProvider rows.
     */
    public ArrayList<Biller2> getServiceProviders(String serviceID) {

        String selectQuery ="" ;
            // Column order here fixes the cursor indexes read below (0 = ExtensionData through 26
            // = ActualBillerType). Adding or moving a column means shifting every later getString
            // index. In SQL, != against a NULL BillDeskBillerTypes is not true, so those rows are
            // left out along with 'CIRCLE'.
            selectQuery = "select ExtensionData, "
                    + "BillingFreq, "
                    + "CRNRegex, "
                    + "CRNdatatype, "
                    + "CRNmaxlength, "
                    + "CRNminlength, "
                    + "CircleId, "
                    + "CreatedIp, "
                    + "IsAdhocPayment, "
                    + "IsPartPayment, "
                    + "MobileSeries, "
                    + "OrganizationId, "
                    + "OrganizationName, "
                    + "ServiceId, " +
                    "ServiceName, "
                    + "ServiceProviderDescription, " +
                    "ServiceProviderId, " +
                    "Status," +
                    "CRNPrompt," +
                    "BillDeskAuthenticators," +
                    "AuthenticatorName," +
                    "IsBillDeskCircle," +
                    "HelpText," +
                    "Ref1Regex," +
                    "BillDeskBillerTypes," +
                    "SpShortName," +
                    "ActualBillerType" +
                    " from mServiceProvider where ServiceId =? AND  BillDeskBillerTypes!='CIRCLE'";


        ArrayList<Biller2> biller2List =new ArrayList<Biller2>();
        Biller2 biller2=null;
        SQLiteDatabase db =null;
        Cursor cursor =null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(serviceID)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    biller2 = new Biller2();
                    biller2.setExtensionData(cursor.getString(0));
                    biller2.setBillingFreq(cursor.getString(1));
                    biller2.setCrnRegex(cursor.getString(2));
                    biller2.setCrnDataType(cursor.getString(3));
                    biller2.setCrnMaxLength(cursor.getString(4));
                    biller2.setCrnMinLength(cursor.getString(5));
                    biller2.setCircleId(cursor.getString(6));
                    biller2.setCreatedIp(cursor.getString(7));
                    biller2.setIsAdhocPayment(cursor.getString(8));
                    biller2.setIsPartPayment(cursor.getString(9));
                    biller2.setMobileSeries(cursor.getString(10));
                    biller2.setOrganizationId(cursor.getString(11));
                    biller2.setOrganizationName(cursor.getString(12));
                    biller2.setServiceId(cursor.getString(13));
                    biller2.setServiceName(cursor.getString(14));
                    biller2.setServiceProviderDescription(cursor.getString(15));
                    biller2.setServiceProviderId(cursor.getString(16));
                    biller2.setStatus(cursor.getString(17));
                    biller2.setCrnPrompt(cursor.getString(18));
                    // Every row that is read is marked "SUCCESS". Only the object being built when
                    // an exception occurs is set to "FAIL".
                    biller2.setResult("SUCCESS");
                    biller2.setBillDeskAuthenticators(cursor.getString(19));
                    biller2.setAuthenticatorName(cursor.getString(20));
                    biller2.setIsBillDeskCircle(cursor.getString(21));
                    biller2.setHelpText(cursor.getString(22));
                    biller2.setRef1Regex(cursor.getString(23));
                    biller2.setBillDeskBillerTypes(cursor.getString(24));
                    biller2.setSpShortName(cursor.getString(25));
                    biller2.setActualBillerType(cursor.getString(26));

                    biller2List.add(biller2);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {biller2.setResult("FAIL");
        } finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
        }

        // Rows read before an exception are still returned. An empty list means no match or a
        // failure before the first row.
        return biller2List;
    }

    /**
     * Lists the products mapped to the provider with this description under this service.
     */
    public ArrayList<B2bMapInfo> getProductMappings(String serviceProviderDescription, String serviceId) {

        // The inner join drops products whose ServiceProviderId has no matching provider row. A
        // product appears once for each provider row that matches. SQLite table names ignore case,
        // so mServiceprovider names the same table as mServiceProvider.
        String selectQuery ="Select pm.B2BMapID, " +
                "ProductId, Productname from  mProductMaster pm inner join "
                + "mServiceprovider sp on (pm.ServiceProviderId = sp.ServiceProviderId) where "
                + "sp.ServiceProviderDescription = ? and  sp.ServiceId=?";

        ArrayList<B2bMapInfo> b2BMapInfos =new ArrayList<B2bMapInfo>();
        B2bMapInfo b2BMapInfo=null;
        SQLiteDatabase db =null;
        Cursor cursor =null;
        try {
            db = this.getReadableDatabase();
            // A null description or service id is bound as the text "null" by String.valueOf and
            // matches no provider.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(serviceProviderDescription), String.valueOf(serviceId)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    b2BMapInfo = new B2bMapInfo();
                    b2BMapInfo.setB2bMapId(cursor.getString(0));
                    b2BMapInfo.setProductId(cursor.getString(1));
                    b2BMapInfo.setProductName(cursor.getString(2));
                    // Every mapping starts with a quantity of "0"; callers fill it in later.
                    b2BMapInfo.setQuantity("0");
                    b2BMapInfos.add(b2BMapInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
        }

        return b2BMapInfos;
    }
}
