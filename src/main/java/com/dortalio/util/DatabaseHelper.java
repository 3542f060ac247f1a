/*
 * Keeps the app's local SQLite data: it creates and seeds twenty-one tables and offers methods
 * that look up, batch-save, update and wipe them. Most methods open a handle from the helper, run
 * one statement or transaction, copy cursor columns by position into models or strings, and close
 * everything in finally. They catch their own exceptions: writers report SUCCESS or FAIL through a
 * string or a field of the passed object, and readers mostly fall back to an empty list, "" or 0.
 * No insert checks for existing rows, so a refreshed batch adds to the old rows unless a clear or
 * delete method runs first.
 */
package com.dortalio.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Statement;
import com.dortalio.model.Offer;
import com.dortalio.model.Coupon;
import com.dortalio.model.Customer;
import com.dortalio.model.Service;
import com.dortalio.model.Plan;
import com.dortalio.model.B2bMapInfo;
import com.dortalio.model.Biller2;
import com.dortalio.model.TransactionResponse;
import com.dortalio.model.UserProfile2;

import java.util.ArrayList;
import java.util.List;
import com.dortalio.model.Booking;
import com.dortalio.model.DueBill;
import com.dortalio.model.Payment;
import com.dortalio.model.Transaction2;
import com.dortalio.model.Biller;
import com.dortalio.model.Transaction;
import com.dortalio.model.OtherScheme;
import com.dortalio.model.Card;
import com.dortalio.model.Contact;

/**
 * Single helper for the file DORTALIO_DB.db. The platform calls onCreate when the file is new and
 * onUpgrade when its stored version is below 13, and every other method works on the tables those
 * two build.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Needed for the package lookup in saveVersionInfo and for AppUtils.getUserId, which limits
     * the tReports readers and clearReports to one user.
     */
    Context context;

    public DatabaseHelper(Context context) {
        // A null cursor factory gives the platform's default cursors. Raising the 13 makes
        // existing installs run onUpgrade, which empties every table except tUser and reseeds the
        // reference rows.
        super(context, "DORTALIO_DB.db", null, 13);
        this.context = context;
    }

    /**
     * Counts Noticification rows of one Type. COUNT(Message) skips rows whose Message is NULL, so
     * a notification stored without a message is not counted. Returns 0 when the query fails.
     */
    public int countNotifications(String type,String userid, int servicecall){
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db =null;
        String selectQuery = "";
        String[] selectionArgs;

        // Only the value 1 selects the count across all users. Any other number, 0 included, also
        // requires Email to equal userid.
        if(servicecall==1) {
            selectQuery = "SELECT COUNT(Message) FROM Noticification where Type=?";
            selectionArgs = new String[]{type};
        } else {
            selectQuery = "SELECT COUNT(Message) FROM Noticification where Type=?  AND Email=?";
            selectionArgs = new String[]{type, userid};
        }
        try{
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, selectionArgs);
            // An aggregate query yields exactly one row, so this loop runs once. The do-while
            // shape is the same one the multi-row readers use.
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);

                } while (cursor.moveToNext());
            }

        }catch (Exception e) {
            // Returning from catch still runs finally, so the cursor and handle are closed on this
            // path as well.
            return count;
        }finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return count;
    }

    /**
     * Reads the mVersion row with id 1, which onCreate seeds and updateVersion edits, into a
     * Statement holding the four version strings. A failed query returns the Statement as it was
     * constructed.
     */
    public Statement getVersionInfo(){
        Cursor cursor = null;
        Statement statement= new Statement();
        SQLiteDatabase db =null;
        String selectQuery = "";
        try{
            db = this.getReadableDatabase();
            // count(*) beside plain columns makes this an aggregate, so exactly one row comes back
            // even when id 1 is missing. In that case the count is "0" and the four versions are
            // null, so callers test the record id rather than an empty result.
            selectQuery = "select count(*),ProductVersion,ServiceProviderVersion,DenominationVersion,AndroidAppVersion from mVersion where id=1";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // The record id holds the count.
                    statement.setRecordId(cursor.getString(0));
                    statement.setProductVersion(cursor.getString(1));
                    statement.setServiceProviderVersion(cursor.getString(2));
                    statement.setDenominationVersion(cursor.getString(3));
                    statement.setAppVersion(cursor.getString(4));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
        }
        finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
        }
        return statement;
    }

    /**
     * Inserts a fresh mVersion row from the Statement's three data versions plus this app's
     * versionCode, and writes SUCCESS or FAIL into the Statement's time field.
     */
    public Statement saveVersionInfo(Statement statement)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            // endTransaction in finally commits only when setTransactionSuccessful ran first.
            // After an exception it rolls the insert back.
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put("ServiceProviderVersion", statement.getServiceProviderVersion());
            values.put("ProductVersion", statement.getProductVersion());
            values.put("DenominationVersion",statement.getDenominationVersion());
            try {
                // The app's own versionCode is stored as text, so 42 becomes "42". If the package
                // manager cannot find the package, "999999" is stored instead and the insert still
                // goes ahead.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                values.put("AndroidAppVersion","" +pInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                values.put("AndroidAppVersion","999999");
            }

            // No id is given, so SQLite assigns one above the largest id present. getVersionInfo
            // and updateVersion only touch id 1, so the new row is only seen when the table was
            // empty beforehand, as it is right after clearVersion. An empty table yields id 1; a
            // table still holding the seed row yields id 2.
            db.insert("mVersion", null, values);

            db.setTransactionSuccessful();
            statement.setTime("SUCCESS");
        }catch (Exception e) {
            statement.setTime("FAIL");
        }finally {
            db.endTransaction();
            db.close();
        }
        return statement;
    }

    /**
     * Adds one tCart row built from the Customer's sixteen fields. getCartItems reads the same
     * columns back in the same order, and countCartItems and both deleteCartItem overloads select
     * rows by Ref1, Amount or ServiceProviderId.
     */
    public Customer saveCart(Customer customer)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            // A single insert inside a transaction: it is committed by setTransactionSuccessful or
            // rolled back in finally.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The outcome goes into nationality.
            values.put("Amount", customer.getAmount());
            values.put("ServiceId", customer.getServiceId());
            values.put("ServiceProviderId", customer.getServiceProviderId());
            values.put("ServiceProviderName", customer.getServiceProviderName());
            values.put("EmailId", customer.getEmailId());
            values.put("Ref1", customer.getRef1());
            values.put("Ref2", customer.getRef2());
            values.put("Ref3", customer.getRef3());
            values.put("Ref4", customer.getRef4());
            values.put("CRN", customer.getCrn());
            values.put("CRNError", customer.getCrnError());
            values.put("AmountError", customer.getAmountError());
            values.put("ErrorCode", customer.getErrorCode());
            values.put("BillInventoryId", customer.getBillInventoryId());
            values.put("RetryId", customer.getRetryId());
            // IsLoggedIn is stored as given. updateLoginState later sets it to Y on every cart row
            // at once.
            values.put("IsLoggedIn", customer.getIsLoggedIn());

            // Inserting Row
            db.insert("tCart", null, values);
            db.setTransactionSuccessful();
            customer.setNationality("SUCCESS");
        }catch (Exception e) {
            customer.setNationality("FAIL");
        }finally {
            db.endTransaction();
            db.close();
        }
        return customer;
    }

    /**
     * Adds one mKeyMaster row, which getParameterValue finds by ParameterKey. A second row with
     * the same key is accepted, and the reader then returns whichever of them its cursor visits
     * last, so clearKeyMaster is what keeps each key single.
     */
    public Coupon saveKeyParameter(Coupon coupon)
    {
        SQLiteDatabase db =null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The outcome goes into status.
            values.put("ParameterGroup", coupon.getParameterGroup());
            values.put("ParameterId", coupon.getParameterId());
            values.put("ParameterKey", coupon.getParameterKey());
            values.put("ParameterValue", coupon.getParameterValue());
            // Inserting Row
            db.insert("mKeyMaster", null, values);
            db.setTransactionSuccessful();
            coupon.setStatus("SUCCESS");
        }catch (Exception e) {
            coupon.setStatus("FAIL");
        }finally {
            db.endTransaction();
            db.close();
        }
        return coupon;
    }

    /**
     * Adds one mProductMaster row and writes SUCCESS or FAIL into the DTO's status.
     * getProductMappings joins these rows to mServiceProvider on ServiceProviderId, so a product
     * whose provider id has no provider row never appears there.
     */
    public B2bMapInfo saveProductMaster(B2bMapInfo productMasterDTO)
    {
        SQLiteDatabase db =null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("ExtensionData", productMasterDTO.getExtensionData());
            values.put("B2BMapId", productMasterDTO.getB2bMapId());
            values.put("ProductId", productMasterDTO.getProductId());
            values.put("ProductName", productMasterDTO.getProductName());
            values.put("ServiceProviderId", productMasterDTO.getServiceProviderId());

            db.insert("mProductMaster", null, values);
            db.setTransactionSuccessful();
            productMasterDTO.setStatus("SUCCESS");
        } catch (Exception e) {
            productMasterDTO.setStatus("FAIL");
        } finally {
            db.endTransaction();
            db.close();
        }
        return productMasterDTO;
    }

    /**
     * Reads the CRN rules of the provider that matches both description and service id. Lengths
     * come back as text; the seeded rows with ServiceId 500 give "50" and "3". When several rows
     * match, each overwrites the last, and with no match these fields stay as the new Biller2 had
     * them.
     */
    public Biller2 getServiceProvider(String serviceProviderDescription, String serviceId){
        Cursor cursor = null;
        Biller2 biller= new Biller2();
        SQLiteDatabase db =null;
        String selectQuery = "";
        try{
            selectQuery = "select ServiceProviderId, CRNRegex, CRNPrompt, CRNmaxlength, CRNminlength from mServiceProvider where ServiceProviderDescription=? AND ServiceId=?";
            db = this.getReadableDatabase();
            // Both values are bound as parameters, so quotes inside a description need no
            // escaping.
            cursor = db.rawQuery(selectQuery, new String[]{serviceProviderDescription, serviceId});
            if (cursor.moveToFirst()) {
                do {
                    biller.setServiceProviderId(cursor.getString(0));
                    biller.setCrnRegex(cursor.getString(1));
                    biller.setCrnPrompt(cursor.getString(2));
                    biller.setCrnMaxLength(cursor.getString(3));
                    biller.setCrnMinLength(cursor.getString(4));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
        }
        finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return biller;
    }

    /**
     * Stores one payment result in tTransactionResp. The getTransactionResponses readers,
     * getTransactionResponses2, getRecentTransactions and getServiceProviderName read these rows
     * back.
     */
    public TransactionResponse saveTransactionResponse(TransactionResponse transactionResponse)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("MobileNo", transactionResponse.getMobileNo());
            values.put("EmailId", transactionResponse.getEmailId());
            values.put("PaymentId", transactionResponse.getPaymentId());
            values.put("TransactionID", transactionResponse.getTransactionId());

            values.put("ServiceID", transactionResponse.getServiceId());
            values.put("ServiceName", transactionResponse.getServiceName());
            values.put("ServiceProviderId", transactionResponse.getServiceProviderId());
            values.put("ServiceProviderName", transactionResponse.getServiceProviderName());
            values.put("Status", transactionResponse.getStatus());

            values.put("GenerationDate", transactionResponse.getGenerationDate());
            values.put("DueDate", transactionResponse.getDueDate());
            values.put("BillNo", transactionResponse.getBillNo());
            values.put("Amount", transactionResponse.getAmount());
            values.put("TotalAmount", transactionResponse.getTotalAmount());

            values.put("CRNNo", transactionResponse.getCrnNo());
            // PaymenMode is the column name declared in onCreate, and every reader selects it
            // under that spelling.
            values.put("PaymenMode", transactionResponse.getPaymentMode());
            values.put("Ref1", transactionResponse.getRef1());
            values.put("UserDisplayMessage", transactionResponse.getUserDisplayMessage());
            values.put("ActualErrorMessage", transactionResponse.getActualErrorMessage());
            values.put("Ref4", transactionResponse.getRef4());
            values.put("smsTypeCode", transactionResponse.getSmsTypeCode());

            values.put("PaymentModeId", transactionResponse.getPaymentModeId());
            values.put("UserId", transactionResponse.getUserId());
            values.put("ErrorType", transactionResponse.getErrorType());
            values.put("WorkFlowCue", transactionResponse.getWorkFlowCue());
            values.put("AvailableBalance", transactionResponse.getAvailableBalance());
            values.put("TransactionDate", transactionResponse.getTransactionDate());

            // Inserting Row
            db.insert("tTransactionResp", null, values);
            db.setTransactionSuccessful();
            // Result code and status describe the local insert only. The payment's own outcome is
            // the Status column stored above.
            transactionResponse.setResultCode(1);
            transactionResponse.setResultStatus("SUCCESS");
        }catch (Exception e) {
            transactionResponse.setResultCode(0);
            transactionResponse.setResultStatus("FAIL");
        }finally {
            db.endTransaction();
            db.close();
        }
        return transactionResponse;
    }
    /**
     * Adds one tUser row and reports 1/SUCCESS or 0/FAIL on the passed profile. getUser returns
     * the last row its cursor reaches, so after deleteUsers this newly saved row is the one it
     * returns.
     */
    public UserProfile2 saveUser(UserProfile2 userProfile)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // uid is not set here, so SQLite assigns the next integer key.
            values.put("UserId", userProfile.getUserId());
            values.put("UserName", userProfile.getUserName());
            values.put("Address", userProfile.getAddress());
            values.put("BillerId", userProfile.getBillerId());
            values.put("EmailId", userProfile.getEmailId());
            values.put("IsPwdChangeReq", userProfile.getIsPwdChangeReq());
            values.put("IsVerification", userProfile.getIsVerification());
            values.put("LastLoginDate", userProfile.getLastLoginDate());
            values.put("LastPassChangeDate", userProfile.getLastPassChangeDate());
            values.put("LastTransactionId", userProfile.getLastTransactionId());
            values.put("LastVisitIp", userProfile.getLastVisitIp());
            values.put("MobileNo", userProfile.getMobileNo());
            values.put("PinCode", userProfile.getPinCode());

            values.put("AlternateEmail", userProfile.getAlternateEmail());
            values.put("AlternateMobile", userProfile.getAlternateMobile());

            // Inserting Row
            db.insert("tUser", null, values);
            db.setTransactionSuccessful();
            userProfile.setResultCode(1);
            userProfile.setResultStatus("SUCCESS");
        }catch (Exception e) {
            userProfile.setResultCode(0);
            userProfile.setResultStatus("FAIL");
        }finally {
            db.endTransaction();
            db.close();
        }
        return userProfile;
    }


    /**
     * Sets one column of the version row with id 1: 1 for ServiceProviderVersion, 2 for
     * ProductVersion, 3 for DenominationVersion, 4 for AndroidAppVersion. It always returns "", so
     * callers learn nothing about the outcome.
     */
    public String updateVersion(int tablename, String version)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            ContentValues args = new ContentValues();
            // Any other number puts no column into args, so no version value changes.
            if(tablename==1)
                args.put("ServiceProviderVersion", version);
            else if(tablename==2)
                args.put("ProductVersion", version);
            else if(tablename==3)
                args.put("DenominationVersion", version);
            else if(tablename==4)
                args.put("AndroidAppVersion", version);

            // id has INTEGER affinity, so the quoted '1' is compared as the number 1 and matches
            // the seeded row.
            db.update("mVersion", args,  "id ='1'", null);
        }catch (Exception E){
        }
        finally {
            if(db!=null)
            db.close();
        }
        return "";
    }
    /**
     * Maps a ServiceProviderId to its ServiceId through mServiceProvider. The last matching row
     * wins, "" means no match, and a NULL column comes back as null.
     */
    public String getServiceId(String serviceProviderId){
        String serviceId = "";
        Cursor cursor = null;
        SQLiteDatabase db =null;
        String selectQuery = "";

        // ServiceProviderId is compared as text, so the id must be passed in the form it was
        // stored in: "29" matches, "029" does not.
        selectQuery = "select ServiceId from mServiceProvider where ServiceProviderId=?";
        try{
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{serviceProviderId});
            if (cursor.moveToFirst()) {
                do {
                    serviceId = cursor.getString(0);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.e("SVDH", "Error occured while getting invoice count. Exception : "+e.getMessage());
        }finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return serviceId;
    }

    /**
     * Finds the provider name of a successful payment whose reference starts with day. Mode 1
     * searches tTransactionResp by Ref1; any other mode searches tReports by AccDetails. For day
     * "98", a Ref1 of "9876543210" matches, and the last match found is returned, or "" if there
     * is none.
     */
    public String getServiceProviderName( String day, int transactionorreport){
        String spname = "";
        Cursor cursor = null;
        SQLiteDatabase db =null;
        String selectQuery = "";


        if(transactionorreport==1){
            // COLLATE NOCASE binds only to the Status comparison, so 'success' and 'SUCCESS' both
            // match. LIKE already ignores ASCII case on its own.
            selectQuery = "select ServiceProviderName from tTransactionResp where Ref1 LIKE ? AND  Status ='SUCCESS'"+" COLLATE NOCASE";
        }else{
            // The tReports branch names 'Success', but with NOCASE a stored 'SUCCESS' matches too.
            selectQuery = "select ServiceProviderName from tReports where AccDetails LIKE ? AND  Status ='Success'"+" COLLATE NOCASE";
        }
        try{
            db = this.getReadableDatabase();
            // The % is appended to the bound value rather than written in SQL, so any % or _
            // inside day keeps its wildcard meaning.
            cursor = db.rawQuery(selectQuery, new String[]{day + "%"});
            if (cursor.moveToFirst()) {
                do {
                    spname = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
        }
        finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return spname;
    }

    // Returns "1" when all plans were stored, "0" otherwise
    public String savePlans(ArrayList<Plan> list)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            // Every plan goes in under one transaction. An exception on any row rolls back all
            // earlier inserts of this call, so tPlans gains the whole list or nothing.
            db.beginTransaction();
            ContentValues values = null;
            // An empty list inserts nothing, commits an empty transaction and still returns "1".
            for (Plan plansDTO : list) {
                values = new ContentValues();
                values.put("Amount", plansDTO.getAmount());
                values.put("ValidityMin", plansDTO.getValidityMin());
                values.put("DaysNo", plansDTO.getDaysNo());
                values.put("TalkTime", plansDTO.getTalkTime());
                values.put("CircleId", plansDTO.getCircleId());
                values.put("Denomination", plansDTO.getDenomination());
                values.put("MobClass", plansDTO.getMobClass());
                values.put("MobProductId", plansDTO.getMobProductId());
                values.put("OfferDetails", plansDTO.getOfferDetails());
                values.put("ProductType", plansDTO.getProductType());
                values.put("ServiceProviderId", plansDTO.getServiceProviderId());
                values.put("Operator", plansDTO.getOperator());


                db.insert("tPlans", null, values);
            }

            db.setTransactionSuccessful();
            // The return value is fixed before finally runs, and endTransaction there commits
            // because setTransactionSuccessful came first.
            return "1";
        }catch (Exception e) {
            return "0";
        }finally {
            db.endTransaction();
            db.close();
        }

    }
 
  
    /**
     * Appends offers to mDenominationMaster in one transaction and returns SUCCESS or FAIL. New
     * rows get ids above the current largest, and getDenominations lists by id descending, so the
     * newest batch is listed first.
     */
    public String saveDenominations(List<Offer> data)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = null;
            for (Offer denModel : data) {
                values = new ContentValues();
                values.put("ExtensionData", denModel.getExtensionData());
                values.put("CircleId", denModel.getCircleId());
                values.put("DenominationId", denModel.getDenominationId());
                values.put("DenominationValue", denModel.getDenominationValue());
                values.put("ProductId", denModel.getProductId());
                values.put("ServiceProviderId", denModel.getServiceProviderId());

                db.insert("mDenominationMaster", null, values);
            }
            db.setTransactionSuccessful();
            return "SUCCESS";
        }catch (Exception e) {
            return "FAIL";
        }finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Appends offers to tOffers in one transaction, each row tagged with usrid.
     */
    public String saveOffers(List<Service> list, String usrid)
    {
        String status = "";
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();

            for(Service service : list){
                ContentValues values = new ContentValues();
                values.put("Amount", service.getAmount());
                values.put("CouponCode", service.getCouponCode());
                values.put("Description", service.getDescription());
                values.put("EndDate", service.getEndDate());
                values.put("ImageUrl", service.getImagePath());
                values.put("IsSUVoffer", service.getIsSuvOffer());
                values.put("OfferId", service.getOfferId());
                values.put("OfferURL", service.getUrl());
                values.put("ServiceId", service.getServiceId());
                values.put("Sponser", service.getSponsor());
                values.put("StartDate", service.getStartDate());
                values.put("Terms", service.getTerms());
                values.put("Title", service.getTitle());

                // The same usrid tags every row of this batch, whatever the Service objects hold.
                values.put("Usrid", usrid);
                // Inserting Row
                db.insert("tOffers", null, values);
                // status only becomes SUCCESS after a row is inserted, so an empty list returns ""
                // even though its empty transaction commits.
                status = "SUCCESS";

            }
            db.setTransactionSuccessful();
            return status;
        }catch (Exception e) {
            return "FAIL";
        }finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Lists the distinct provider names offered as report filters, as chosen by the mode number.
     */
    public List<String> getServiceProviderNames( int transactionorreport){
        Cursor cursor = null;
        List<String> spname = new ArrayList<>();
        SQLiteDatabase db =null;
        String selectQuery;
        String[] selectionArgs = null;

        try{
            // Modes 1 and 3 read spShortName from tReports for the current user only. Modes 2 and
            // 4 read ServiceProviderName from tTransactionResp across all users. Modes 3 and 4
            // keep only rows whose status is success in any case, and any other number lists
            // tTransactionResp names unsorted.
            if(transactionorreport==1) {
                selectQuery = "select DISTINCT spShortName from tReports where UserId=? "+"ORDER BY spShortName ASC";
                selectionArgs = new String[]{AppUtils.getUserId(context)};
            } else if(transactionorreport==3) {
                selectQuery = "select DISTINCT spShortName from tReports where Status='Success'"+" COLLATE NOCASE AND UserId=? "+"ORDER BY spShortName ASC";
                selectionArgs = new String[]{AppUtils.getUserId(context)};
            } else if(transactionorreport==2)
                selectQuery = "select DISTINCT ServiceProviderName from tTransactionResp "+"ORDER BY ServiceProviderName ASC";
            else if(transactionorreport==4)
                selectQuery = "select DISTINCT ServiceProviderName from tTransactionResp where Status='Success'"+" COLLATE NOCASE  "+"ORDER BY ServiceProviderName ASC";
            else
                selectQuery = "select DISTINCT ServiceProviderName from tTransactionResp";

            // selectionArgs stays null for the tTransactionResp queries, which have no
            // placeholders. DISTINCT groups NULL names together, so at most one null entry reaches
            // the list.
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    spname.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
        }
        finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return spname;
    }

	/**
	 * Lists the current user's tReports rows paid from paramString3 through today. paramString1
	 * filters spShortName and paramString2 filters Status, and the literal All in either drops
	 * that filter, which selects one of four queries. For ("All", "Success", from), the args
	 * become {"Success", from, today, user}.
	 */
	public List<Transaction2> getTransactions(String paramString1, String paramString2, String paramString3) {
		Cursor cursor = null;
		List<Transaction2> localArrayList = new ArrayList<>();
		// This is the upper bound of the range. date() on both sides compares calendar days, and
		// BETWEEN includes both ends. date() yields NULL for text it cannot parse, so a row with
		// PaidOn in another format never matches.
		String str2 = AppUtils.getCurrentDate();

		// The default query applies both filters, and it stays in place when neither parameter is
		// All.
		String str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports where spShortName = ? AND  Status = ? COLLATE NOCASE  AND date(PaidOn) BETWEEN date(?) AND date(?)  AND UserId=?";
		String[] args = new String[] { paramString1, paramString2, paramString3, str2,
				AppUtils.getUserId(this.context) };
		if (paramString2.equals("")) {
			// built but never used: the status filter below always decides the query
			String str4 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports where spShortName = '"
					+ paramString1 + "' AND date(PaidOn) BETWEEN date('" + paramString3 + "') AND date('" + str2
					+ "') AND UserId='" + AppUtils.getUserId(this.context) + "'";
		}
		// The All tests use equalsIgnoreCase, so "all" or "ALL" also drop the filter.
		if (paramString2.equalsIgnoreCase("All")) {

			if (paramString1.equalsIgnoreCase("All")) {
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString3, str2, AppUtils.getUserId(this.context) };
			} else {
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where spShortName = ? AND date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString1, paramString3, str2, AppUtils.getUserId(this.context) };
			}
		} else {
			// A status filter with All providers: only the spShortName test is dropped.
			if (paramString1.equalsIgnoreCase("All")) {
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where Status = ? COLLATE NOCASE AND " + "date(PaidOn) BETWEEN date(?) AND date(?) AND UserId=?";
				args = new String[] { paramString2, paramString3, str2, AppUtils.getUserId(this.context) };
			}

		}

		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// args is always the array chosen together with str3, so placeholders and values stay
			// aligned, with the user id last in each.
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
					// PaidOn passes through AppUtils.toDisplayDate before reaching the model. The
					// date() filter above works on the stored text.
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
			// A failure partway through still returns the rows read before it.
			return localArrayList;
		} catch (Exception exception) {
			return localArrayList;
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * Uses the same four-way choice as getTransactions, but paramString4 replaces today as the
	 * inclusive end date.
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
		// str3 and args have no initial value, so the compiler makes every branch below assign
		// both.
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
				// Here the both-filters query is built in its own else branch instead of being the
				// default.
				str3 = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,Product,auth1,auth2,auth3,auth4,auth5,spShortName,serviceID,resolutionTime,reason from tReports"
						+ " where spShortName = ? AND  Status = ? COLLATE NOCASE  AND date(PaidOn) BETWEEN date(?) AND date(?)  AND UserId=?";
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
	 * Appends one closeWalletDetails row and reports nothing. A caught failure just returns;
	 * finally still ends the transaction, which rolls the insert back.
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
			// closeWalletDetails has no key, so a second save for the same user adds another row,
			// and getCloseWalletDetails then returns both.
			database.insert("closeWalletDetails", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	/**
	 * Removes every tDueBills row whose CRN and Biller equal the bill's first customer reference
	 * and biller id, compared as text. saveDueBill fills those two columns from the same getters.
	 */
	public void deleteDueBill(DueBill dueBill) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("tDueBills", "CRN = ? AND Biller = ?",
					new String[] { String.valueOf(dueBill.getCustomerRefNo1()), String.valueOf(dueBill.getBillerId()) });
		} catch (Exception e) {
			return;
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Overwrites all seven columns of each closeWalletDetails row for userId. userID is rewritten
	 * with the value it was matched on.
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
			// With no row for userId nothing is written, since this is an update and not an
			// insert.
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
	 * Adds one tBillCabinet row. It returns true once the transaction is marked successful and
	 * false on an exception.
	 */
	public boolean saveBillCabinetItem(Card item) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("FilePath", item.getPhotoPath());
			values.put("BillerName", item.getBillerName());
			values.put("Number", item.getNumber());
			values.put("Title", item.getTitle());
			values.put("Month", item.getDate());
			database.insert("tBillCabinet", null, values);
			database.setTransactionSuccessful();
			// The value is returned before finally runs, and finally then commits the insert.
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	/**
	 * Number of rows in tCart, or 0 when the query fails.
	 */
	public int getCartCount() {
		int invoice_count = 0;

		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = getReadableDatabase();
			// count(*) returns one row even for an empty cart, so the result is 0 rather than no
			// row at all.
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
	 * Looks up ServiceProviderId by the provider's display name (paramString1) and service id (paramString2). If
	 * several rows match, the last one read wins. If none match or the query fails, it returns "".
	 */
	public String getServiceProviderId(String paramString1, String paramString2) {
		String str = "";
		SQLiteDatabase localSQLiteDatabase = null;
		Cursor localCursor = null;
		try {
			String str1 = "select ServiceProviderId from mServiceProvider where ServiceProviderDescription=? AND ServiceId=?";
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
		// Concatenating with "" turns a NULL ServiceProviderId column into the text "null", so
		// callers get "null" rather than null for such a row.
		return "" + str;
	}

	/**
	 * Appends circle rows in one transaction and returns SUCCESS or FAIL. getBillDeskCircles reads
	 * them back by ParentServiceProviderId.
	 */
	public String saveBillDeskCircles(ArrayList<Contact> paramArrayList) {
		SQLiteDatabase localSQLiteDatabase = null;
		try {
			localSQLiteDatabase = getWritableDatabase();
			localSQLiteDatabase.beginTransaction();
			for (Contact circle : paramArrayList) {
				ContentValues values = new ContentValues();
				// The circle text goes into Circle_Name, the first column, which
				// getBillDeskCircles reads back by position.
				values.put("Circle_Name", circle.getCircle());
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
	 * Appends one mServiceProvider row per Biller2 in a single transaction, leaving id to SQLite.
	 * Nothing removes rows first, so running it twice without clearServiceProviders doubles each
	 * provider, and the joins in getProductMappings, getDenominations and getTransactionReports
	 * then repeat rows.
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
				// Ref2Regex to Ref5Regex are stored empty whatever the Biller2 holds, so
				// getServiceProviders2 reads them back as "".
				localObject.put("Ref2Regex", "");
				localObject.put("Ref3Regex", "");
				localObject.put("Ref4Regex", "");
				localObject.put("Ref5Regex", "");
				localObject.put("SpShortName", localBiller.getSpShortName());
				localObject.put("ActualBillerType", localBiller.getActualBillerType());
				localObject.put("MinAmount", localBiller.getMinAmount());
				// Column names in ContentValues must match onCreate's mServiceProvider columns. A
				// misspelled key makes insert refuse the row, which shows up as a -1 return value
				// rather than an exception.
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
	 * Reads Noticification rows into Booking objects by position. id, Type, Message, amount,
	 * ServiceId, ServiceProvId, Ref1, ESR and Flag go to the setters in that order, the same
	 * pairing saveNotification writes with. The Email column is not read back.
	 */
	public ArrayList<Booking> getNotifications(String paramString, int paramInt) {
		ArrayList<Booking> localArrayList = new ArrayList<>();
		String str2;
		String[] args;
		// Only paramInt 1 reads every row. Any other value keeps the rows whose Email equals
		// paramString.
		if (paramInt == 1) {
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

	/**
	 * Lists the current user's tReports rows. Type 2 keeps successful rows; types 3 and 4 join
	 * providers of ServiceID 100, 101 or 200; type 5 does the same for its own set of services.
	 * Types 4 and 5 keep three rows, and any other type returns all rows with nineteen columns.
	 */
	public List<Transaction2> getTransactionReports(int reportType) {
		List<Transaction2> cartList = new ArrayList<>();
		// The user id is the only placeholder in every query variant below, so this one args array
		// serves all of them.
		String[] selectionArgs = new String[]{String.valueOf(AppUtils.getUserId(context))};
		String selectQuery = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,auth1,auth2,auth3,auth4,auth5,spShortName,Product,serviceID from tReports where UserId=?";

		// Type 2 selects fifteen columns, which ends at spShortName.
		if (reportType == 2) {
			selectQuery = "select  TransactionID,AccDetails,PaymentId,ServiceProviderName,Status,BillerId,Amount,PaidOn,PaymentMode,auth1,auth2,auth3,auth4,auth5,spShortName from tReports where Status='Success' COLLATE NOCASE AND UserId=?";
		} else if (reportType == 3) {
			// mServiceprovider names the same table as mServiceProvider, because SQLite table
			// names ignore case. The inner join drops reports whose BillerId has no provider row,
			// and repeats a report once for each matching provider row.
			selectQuery = "select  tr.TransactionID,tr.AccDetails,tr.PaymentId,tr.ServiceProviderName,tr.Status,tr.BillerId,tr.Amount,tr.PaidOn,tr.PaymentMode," +
					"tr.auth1,tr.auth2,tr.auth3,tr.auth4,tr.auth5,tr.spShortName from tReports tr " +
					"inner join mServiceprovider sp on (tr.BillerId=sp.ServiceProviderId) where tr.Status='Success'  COLLATE NOCASE AND tr.UserId=?"
					+ " AND ( sp.ServiceID ='100' OR sp.ServiceID ='101' OR sp.ServiceID ='200')";
		} else if (reportType == 4) {
			// Type 4 keeps the three rows with the largest TransactionID. TransactionID has text
			// affinity, so the order is textual: "9" sorts above "10".
			selectQuery = "select  tr.TransactionID,tr.AccDetails,tr.PaymentId,tr.ServiceProviderName,tr.Status,tr.BillerId,tr.Amount,tr.PaidOn,tr.PaymentMode," +
					"tr.auth1,tr.auth2,tr.auth3,tr.auth4,tr.auth5,tr.spShortName,tr.Product,sp.ServiceID from tReports tr " +
					"inner join mServiceprovider sp on (tr.BillerId=sp.ServiceProviderId) where tr.Status='Success'  COLLATE NOCASE AND tr.UserId=?"
					+ " AND ( sp.ServiceID ='100' OR sp.ServiceID ='101' OR sp.ServiceID ='200')  order by tr.TransactionID desc limit 3";
		} else if (reportType == 5) {
			// Type 5 is type 4 with another service set: ServiceID 103, 104, 105, 106, 201 or 202.
			selectQuery = "select  tr.TransactionID,tr.AccDetails,tr.PaymentId,tr.ServiceProviderName,tr.Status,tr.BillerId,tr.Amount,tr.PaidOn,tr.PaymentMode," +
					"tr.auth1,tr.auth2,tr.auth3,tr.auth4,tr.auth5,tr.spShortName,tr.Product,sp.ServiceID from tReports tr " +
					"inner join mServiceprovider sp on (tr.BillerId=sp.ServiceProviderId) where tr.Status='Success'  COLLATE NOCASE AND tr.UserId=?"
					+ " AND ( sp.ServiceID ='103' OR sp.ServiceID ='104' OR sp.ServiceID ='105' " +
					"OR  sp.ServiceID ='106' OR sp.ServiceID ='201' OR sp.ServiceID ='202')  order by tr.TransactionID desc limit 3";
		} else {
			// Every type other than 2 to 5, type 1 included, ends here with all nineteen columns.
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
					// Index 15 and beyond exist only in the queries of types 1, 4 and 5 and the
					// fallback, while types 2 and 3 select fifteen columns. A fallback type such
					// as 0 selects nineteen columns, but only the first fifteen are copied.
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


	/**
	 * Lists tTransactionResp rows from fromDate through today, filtered by Status and
	 * ServiceProviderName, with All in either (any case) dropping that filter. Status is compared
	 * with plain =, which is case-sensitive, so "success" does not match a stored "SUCCESS".
	 */
	public List<TransactionResponse> getTransactionResponses(
			String serviceProvider, String status, String fromDate) {
		List<TransactionResponse> listreponse = new ArrayList<TransactionResponse>();
		String todate = AppUtils.getCurrentDate();
		String selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
				+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
				+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
				+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate "
				+ "from tTransactionResp where Status=?"
				+ " AND ServiceProviderName=?"
				+ "  "
				+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
		// The default query applies both filters and stays when neither is All. String.valueOf
		// turns a null date into "null", which date() cannot parse, so then no row matches.
		String[] selectionArgs = new String[]{status, serviceProvider, String.valueOf(fromDate), String.valueOf(todate)};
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
					// id is an INTEGER PRIMARY KEY and never NULL, so parseInt receives digits.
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
					// TransactionDate is converted for display only. The date filter above
					// compared the stored text.
					obj.setTransactionDate(AppUtils.toDisplayDate(cursor.getString(27)));
					// Every row read without error carries result code 1 and SUCCESS, so a caller
					// can check any single entry.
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
	 * Uses the same filters and column mapping as the three-argument getTransactionResponses, with
	 * toDate as the inclusive upper bound instead of today.
	 */
	public List<TransactionResponse> getTransactionResponsesByRange(
			String serviceProvider, String status, String fromDate,String toDate) {
		List<TransactionResponse> listreponse = new ArrayList<TransactionResponse>();
		// toDate is used as given, so a null becomes "null" in the args and then matches no row.
		String todate = toDate;
		String selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, "
				+ "ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, "
				+ "TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, "
				+ "PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate "
				+ "from tTransactionResp where Status=?"
				+ " AND ServiceProviderName=?"
				+ "  "
				+ "AND date(TransactionDate) BETWEEN date(?) AND date(?)";
		// The argument layout matches getTransactionResponses: status, provider, fromDate, then
		// toDate.
		String[] selectionArgs = new String[]{status, serviceProvider, String.valueOf(fromDate), String.valueOf(todate)};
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
	 * Deletes every tCart row whose Ref1 and Amount equal the customer's, compared as text. An
	 * Amount stored as "100.00" is not removed by "100", and two cart rows with the same reference
	 * and amount both go.
	 */
	public void deleteCartItem(Customer customer) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("tCart", "Ref1 = ? AND Amount = ?",
					new String[]{String.valueOf(customer.getRef1()), String.valueOf(customer.getAmount())});
		} catch (Exception e) {
		} finally {
			if (db != null)
				db.close();
		}
	}

    /**
     * Removes the Noticification row with the id that getNotifications placed in setBookingId. An
     * id with no row changes nothing.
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

    /**
     * Counts notification messages. COUNT(Message) skips rows whose Message is NULL, and 0 is
     * returned on failure.
     */
    public int countNotifications(String userId,int mode) {
        String countQuery;
        String[] args;
        // Mode 1 counts every user's rows. Any other mode counts only rows whose Email equals
        // userId.
        if (mode==1) {
            countQuery = "SELECT COUNT(Message) FROM Noticification";
            args = null;
        } else {
            countQuery = "SELECT COUNT(Message) FROM Noticification  where Email=?";
            args = new String[]{String.valueOf(userId)};
        }
        int c=0;
        SQLiteDatabase db = null;
        Cursor cursor =null;
        try {
            db =this.getReadableDatabase();
            cursor = db.rawQuery(countQuery, args);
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
            return c;
        }finally {
            cursor.close();
            db.close();
        }

    }

    /**
     * Returns the CRN prompt of the provider that matches description and service id, or "" when
     * none matches. The seeded rows with ServiceId 101 carry prompts such as "10 digits, starts
     * with 3"; the others are empty.
     */
    public String getCrnPrompt(String desc,String serviceId)
    {
        // When several rows match, the last one read wins, as in the other single-value lookups.
        String qry="select CRNPrompt from mServiceProvider where ServiceProviderDescription=? AND ServiceId=?";
        String res="";
        SQLiteDatabase db =null;
        Cursor cursor =null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(qry, new String[]{String.valueOf(desc), String.valueOf(serviceId)});
            if (cursor.moveToFirst()) {
                do {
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
        return  res;
    }

    /**
     * Appends ledger rows in one transaction. isSuccess stays FAIL unless the loop finished and
     * the transaction was marked successful.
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
                // The note goes into the Number column and the date into CreditDate.
                // getWalletLedger maps these two back to setNote and setDate.
                values.put("Number", transaction.getNote());
                values.put("TransId", transaction.getTransId());

                // Inserting Row
                db.insert("walletLedger", null, values);
            }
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
     * Appends tReports rows in one transaction. PaidOn must be text that SQLite's date() can
     * parse, or the date-range readers never find the row.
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
                // UserId comes from each object, but the readers filter on AppUtils.getUserId, so
                // rows saved under another id stay out of getTransactions and
                // getTransactionReports. clearReports also leaves them in place.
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
     * Returns the three newest successful tTransactionResp rows by id for one service set, across
     * all users. getRecentTransactions turns these rows into tiles.
     */
    public List<TransactionResponse> getTransactionResponses(int mode) {

        String selectQuery ="";

        if(mode==1) {
            // Mode 1 covers ServiceID 100, 101 or 200. id is an integer, so "newest" here means
            // largest id, ordered numerically.
            selectQuery = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp where Status ='SUCCESS' COLLATE NOCASE   AND ( ServiceID ='100' OR ServiceID ='101' OR ServiceID ='200')  order by id desc limit 3";

        }
        else
        {

            // Any mode other than 1 covers ServiceID 103, 104, 105, 106, 201 or 202.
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

                    // id is never NULL as the primary key, so parseInt always sees digits.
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

                    // These are set after add, but the list holds the same object, so the returned
                    // entries still carry them.
                    response.setResultCode(1);
                    response.setResultStatus("SUCCESS");

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            response.setResultCode(0);
            response.setResultStatus("FAIL");
        }

        finally {
            if(cursor!=null)
                cursor.close();
            if(db!=null)
                db.close();
        }

        return responses;
    }

    /**
     * Deletes every mKeyMaster row, including the four seeded in onCreate, so getParameterValue
     * returns "" until saveKeyParameter refills the table.
     */
    public void clearKeyMaster()
    {
        SQLiteDatabase db=null;
        try {
            db=this.getWritableDatabase();
            db.execSQL("DELETE FROM mKeyMaster");
                    }
        catch (Exception ex)
        {

        }finally {
            if(db!=null)
                db.close();
        }

    }

    /**
     * Removes every cart row of one provider, whatever its Ref1 or amount.
     */
    public void deleteCartItem(String spId) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("tCart", "ServiceProviderId = ?", new String[]{String.valueOf(spId)});
        } catch (Exception e) {
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Appends tBillers rows in one transaction, leaving BMid to SQLite, and returns SUCCESS or
     * FAIL.
     */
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
                // The hidden-field string is stored as a single opaque value, and getBillers hands
                // it back unchanged.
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
     * Lists the providers of one ServiceId. Rows whose BillDeskBillerTypes is CIRCLE are left out,
     * and so are rows where it is NULL, because NULL != 'CIRCLE' is not true in SQL. The seeded
     * rows store '' there and are listed.
     */
    public ArrayList<Biller2> getServiceProviders(String serviceID) {

        String selectQuery ="" ;
            // The select list names its columns in an order unlike the table's, and the cursor
            // indices below follow this list, not onCreate.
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
            // String.valueOf turns a null serviceID into the text "null", which matches no seeded
            // row.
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
                    // Each listed provider carries the result SUCCESS.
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

        return biller2List;
    }

    /**
     * Returns the products of the provider found by description and service id, each with quantity
     * "0". With the seed, each of the six mapped provider ids has two products, ProductId 107
     * named TOPUP and 321 named Special Recharge.
     */
    public ArrayList<B2bMapInfo> getProductMappings(String serviceProviderDescription, String serviceId) {

        // ProductId and Productname are unqualified, but they resolve to mProductMaster because
        // mServiceProvider has no column of either name.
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
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(serviceProviderDescription), String.valueOf(serviceId)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    b2BMapInfo = new B2bMapInfo();
                    b2BMapInfo.setB2bMapId(cursor.getString(0));
                    b2BMapInfo.setProductId(cursor.getString(1));
                    b2BMapInfo.setProductName(cursor.getString(2));
                    // Quantity starts at "0" for every listed product.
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


    /**
     * Deletes every mServiceProvider row, including the forty seeded ones, so provider lookups
     * return defaults until saveServiceProviders refills the table.
     */
    public void clearServiceProviders() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.execSQL("DELETE FROM mServiceProvider");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Appends othersScheme rows in one transaction and reports no result. getOtherSchemes reads
     * them back by schemeSPID.
     */
    public void saveSchemes(ArrayList<OtherScheme> details) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (OtherScheme row : details) {
                ContentValues values = new ContentValues();
                values.put("schemeDetails", row.getSchemeDetails());
                values.put("schemeSPID", row.getServiceProviderId());
                db.insert("othersScheme", null, values);
                // This logs once per row, inside the transaction and before it commits, so a log
                // line does not prove the row was kept.
                Log.d("BillPay", "inserted-Schemes");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Empties tPlans. getPlans and getMobClasses return empty lists until savePlans runs again.
     */
    public void clearPlans() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.execSQL("DELETE FROM tPlans");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Empties mDenominationMaster, including the eighty-two seeded rows.
     */
    public void clearDenominations() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.execSQL("DELETE FROM mDenominationMaster");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes only the current user's report rows.
     */
    public void clearReports() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // execSQL binds the Object[] to the ? placeholder, using the same AppUtils.getUserId
            // value the readers filter on.
            db.execSQL("DELETE FROM tReports where UserId=?", new Object[]{AppUtils.getUserId(context)});
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Empties tCart for every user, since the table has no user column to filter on.
     */
    public void clearCart() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.execSQL("DELETE FROM tCart");
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Marks the cart's rows as added by a logged-in user, once the cart's login succeeds.
     */
    public void updateLoginState() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The statement has no WHERE clause, so every cart row is marked, including rows saved
            // before the login.
            db.execSQL("UPDATE tCart SET IsLoggedIn = ?", new Object[]{"Y"});
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns the denomination values of the provider matching description and service id, newest
     * row first. With the seed, the list starts "5", "8", "10", "12" and ends at "4700", because
     * the seeded value falls as id rises.
     */
    public ArrayList<String> getDenominations(
            String serviceProviderDescription, String serviceId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<String> denominations = new ArrayList<String>();
        // The join repeats each value once for every matching provider row, so duplicate provider
        // rows double the list.
        String query = "Select dm.DenominationValue from  mDenominationMaster dm "
                + "inner join mServiceprovider sp on (dm.ServiceProviderId = sp.ServiceProviderId) where "
                + "sp.ServiceProviderDescription = ? and "
                + " sp.ServiceId=?  order by dm.id desc";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{serviceProviderDescription, serviceId});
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

    /**
     * Returns every due bill of a user as cached by saveDueBill, or an empty list on failure.
     */
    public ArrayList<DueBill> getDueBills(String UserId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<DueBill> dueBills = new ArrayList<DueBill>();
        String query = "select uid, Amount, Biller"
                + ", CRN, DueDate, Hiddenfieldsvalue, Nickname, ServiceId, ServiceName, "
                + "ServiceProvidername, UserId, Status from tDueBills where UserId=?";
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(query, new String[]{UserId});
            if (cursor.moveToFirst()) {
                do {
                    DueBill dueBill = new DueBill();
                    dueBill.setUid(cursor.getString(0));
                    dueBill.setAmount(cursor.getString(1));
                    // The column names differ from the model: Biller feeds setBillerId, and
                    // ServiceProvidername feeds setBillerName.
                    dueBill.setBillerId(cursor.getString(2));
                    dueBill.setCustomerRefNo1(cursor.getString(3));
                    dueBill.setDueDate(cursor.getString(4));
                    // The reply's DueDateString is the same dd/MM/yyyy date, which the list shows.
                    dueBill.setDueDateString(cursor.getString(4));
                    dueBill.setHdDueDateBillerNameUserBillerIdFreqServiceIdAmount(cursor.getString(5));
                    dueBill.setNickName(cursor.getString(6));
                    dueBill.setServiceId(cursor.getString(7));
                    dueBill.setServiceName(cursor.getString(8));
                    dueBill.setBillerName(cursor.getString(9));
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

    /**
     * Returns every tBillers row of one user, with all thirty-five columns, in table order.
     */
    public List<Biller> getBillers(String userId) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Biller> billers = new ArrayList<Biller>();
        // The select list follows insertBillers' columns with BMid in front, so each cursor index
        // is one ahead of that column's place in the insert.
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
                    biller.setHdDueDateBillerNameUserBillerIdFreqServiceIdAmount(cursor.getString(22));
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

    /**
     * Returns the value of one mKeyMaster key, or "" when it is absent. With the seed,
     * "DoBillEnquireyForBillerId" yields "1,1380,1400,1401" as a single string.
     */
    public String getParameterValue(String parameterKey) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String value = "";
        // ParameterKey is matched exactly and case-sensitively.
        String query = "select ParameterValue from mKeyMaster where ParameterKey=?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{parameterKey});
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
        // Seeded rows hold 1 and 1 for these flags, except the ServiceId 500 rows, which hold 0
        // and 0. With no matching row, the Biller2 flags stay as constructed.
        String query = "select IsAdhocPayment,IsPartPayment from mServiceProvider where ServiceProviderId=?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{serviceProviderId});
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

    /**
     * Returns the description of the provider with this id and service id, or "" when none
     * matches.
     */
    public String getProviderDescription(String serviceProviderId, String serviceId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String spDescription = "";
        // The two ids together select the row. The same ServiceProviderId under another ServiceId
        // is a different row.
        String query = "select ServiceProviderDescription from mServiceProvider where ServiceProviderId=? AND ServiceId=?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{serviceProviderId, serviceId});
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
        // Both queries span all users and list the newest rows first by integer id.
        if (status == 1) {
            sql = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp  order by id desc";
        }
        else if (status == 2) {
            sql = "select id, MobileNo, EmailId, PaymentId, TransactionID, ServiceID, ServiceName, ServiceProviderId, ServiceProviderName, Status, GenerationDate, DueDate, BillNo, Amount, TotalAmount, CRNNo, PaymenMode, Ref1, UserDisplayMessage, ActualErrorMessage, Ref4, smsTypeCode, PaymentModeId, UserId, ErrorType, WorkFlowCue, AvailableBalance, TransactionDate from tTransactionResp where Status='SUCCESS'  COLLATE NOCASE  order by id desc";
        }
        TransactionResponse details2 = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    details2 = new TransactionResponse();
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
                    details2.setTransactionDate(AppUtils.toDisplayDate(cursor.getString(27)));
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

    /**
     * Sets Status on every tTransactionResp row with that TransactionID and always returns "".
     * updateReportStatus does the same for tReports, and the two tables change together only when
     * both are called.
     */
    public String updateTransactionStatus(String status, String transactionId) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Status", status);
            // An unknown TransactionID changes no row.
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
        return "";
    }

    /**
     * Sets Status on every tReports row with that TransactionID and returns "". The success
     * filters elsewhere compare with NOCASE, so the case of the new status does not change what
     * they match.
     */
    public String updateReportStatus(String status, String transactionId) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Status", status);
            // tReports is not limited to the current user here, so a TransactionID shared by
            // several users' rows updates all of them.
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
        return "";
    }

    /**
     * Counts cart rows for one reference and provider, which shows whether that pair is already in
     * the cart. Returns 0 on failure.
     */
    public int countCartItems(String ref1, String serviceProviderId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        // count(*) always yields exactly one row. Ref1 and ServiceProviderId are bound as strings,
        // so a match requires the stored values to compare equal to them.
        String query = "select count(*) from tCart where Ref1 = ? AND ServiceProviderId = ?";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{ref1, serviceProviderId});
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
            // A null mobClass throws here, inside the try, and the method then returns an empty
            // list.
            if (mobClass.equals("0")) {
                query = "select Amount, ValidityMin, DaysNo, TalkTime, CircleId, Denomination, MobClass, MobProductId, OfferDetails, ProductType, ServiceProviderId, Operator from tPlans";
                args = null;
            } else {
                query = "select Amount, ValidityMin, DaysNo, TalkTime, CircleId, Denomination, MobClass, MobProductId, OfferDetails, ProductType, ServiceProviderId, Operator from tPlans where MobClass =?";
                args = new String[]{mobClass};
            }
            db = this.getWritableDatabase();
            cursor = db.rawQuery(query, args);
            if (cursor.moveToFirst()) {
                do {
                    Plan plan = new Plan();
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

	/**
	 * Empties mProductMaster, including the twelve seeded mappings, so getProductMappings finds
	 * nothing until saveProductMaster runs.
	 */
	public void clearProducts() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.execSQL("DELETE FROM mProductMaster");
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns the circle name for a CircleId, or "" when none matches. With the seed, "23" gives
	 * "Delhi".
	 */
	public String getCircleName(String circleId) {
		String s1 = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			// CircleId has text affinity, so the seeded numbers were stored as text and a bound
			// string such as "23" compares equal to them.
			String selectQuery = "select CircleName from mCircle where CircleId=?";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[] { circleId });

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

	/**
	 * Returns the bill-cabinet entries filed under one number and biller name, each with its photo
	 * path, title and month.
	 */
	public ArrayList<Card> getBillCabinetItems(String accountNo,
			String billerName) {

		SQLiteDatabase database = null;
		ArrayList<Card> customers = new ArrayList<Card>();
		// Columns are read by position. Keep the indices below in step with this select list.
		String selectQuery = "select BillerName, Number, FilePath, Title, Month"
				+ " from tBillCabinet where Number = ? and BillerName = ?";

		Cursor cursor = null;
		Card card = null;
		try {
			database = this.getReadableDatabase();
			// Both values must match exactly. Number and BillerName are compared as text and
			// case-sensitively.
			cursor = database.rawQuery(selectQuery, new String[] {
					accountNo, billerName });
			if (cursor.moveToFirst()) {
				do {
					card = new Card();
					card.setBillerName(cursor.getString(0));
					card.setNumber(cursor.getString(1));
					card.setPhotoPath(cursor.getString(2));
					card.setTitle(cursor.getString(3));
					card.setDate(cursor.getString(4));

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

	/**
	 * Deletes every mVersion row. getVersionInfo then reports a count of "0" until saveVersionInfo
	 * inserts again, and that insert lands on id 1.
	 */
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

	/**
	 * Counts the cabinet files filed under one number and biller name.
	 */
	public int countBillCabinetFiles(String cardNo, String billername) {
		int countInt = 0;
		SQLiteDatabase database = null;
		Cursor cursor = null;

		// COUNT(FilePath) counts only rows whose path is not NULL.
		String selectQuery = "SELECT COUNT(FilePath) FROM tBillCabinet"
				+ " Where Number=? and BillerName=?";

		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { cardNo,
					billername });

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

	/**
	 * Returns the CircleId for a circle name, or "" when none matches.
	 */
	public String getCircleId(String circleName) {
		String s1 = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			// = compares case-sensitively here, so "delhi" finds nothing while "Delhi" gives "23".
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

	/**
	 * Returns every tCart row as a Customer, in the table's row order.
	 */
	public ArrayList<Customer> getCartItems() {

		ArrayList<Customer> customerlist = new ArrayList<Customer>();

		// Columns are copied by position, so reordering this select list changes what every
		// setter receives.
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
					customer.setAmount(cursor.getString(0));
					customer.setServiceId(cursor.getString(1));
					customer.setServiceProviderId(cursor.getString(2));
					customer.setServiceProviderName(cursor.getString(3));
					customer.setEmailId(cursor.getString(4));
					customer.setRef1(cursor.getString(5));
					customer.setRef2(cursor.getString(6));
					customer.setRef3(cursor.getString(7));
					customer.setRef4(cursor.getString(8));
					customer.setCrn(cursor.getString(9));
					customer.setCrnError(cursor.getString(10));
					customer.setAmountError(cursor.getString(11));
					customer.setErrorCode(cursor.getString(12));
					customer.setBillInventoryId(cursor.getString(13));
					customer.setRetryId(cursor.getString(14));
					customer.setIsLoggedIn(cursor.getString(15));

					// Nationality carries the per-row result, the same field saveCart uses for its
					// outcome.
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

	/**
	 * Counts the cabinet files for one number, across all biller names.
	 */
	public int countBillCabinetByNumber(String cardNo) {

		int countInt = 0;

		SQLiteDatabase database = null;
		Cursor cursor = null;
		// Only rows with a non-NULL FilePath are counted.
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

	/**
	 * Returns tReports rows for one account and provider name, with no date or user filter and
	 * exact text matches.
	 */
	public List<Transaction2> getReports(String AccNo,
			String serviceProviderName) {

		List<Transaction2> transactionlist = new ArrayList<Transaction2>();
		Cursor cursor = null;
		Transaction2 transaction = null;
		// Fifteen columns are read; product, service id, resolution time and reason stay unset on
		// these objects.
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

	/**
	 * Removes every notification whose Type is exactly DUBL, for all users.
	 */
	public void clearDublNotifications() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Type is compared case-sensitively, so a row typed "dubl" stays.
			db.delete("Noticification", "Type = ?",
					new String[] { "DUBL" });
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Counts tReports rows for one account and provider name across all users, or returns 0 on
	 * failure.
	 */
	public int countReports(String AccNumber, String ProviderName) {

		int s2 = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			// count(*) always yields one row, so the count is 0 when nothing matches.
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

	/**
	 * Returns the stored user profile with result 1/SUCCESS. With several tUser rows, the last one
	 * read is returned.
	 */
	public UserProfile2 getUser() {

		// This stays null when tUser is empty, so callers get null rather than an empty profile.
		UserProfile2 profile = null;

		SQLiteDatabase database = null;
		Cursor cursor = null;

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
					// A new profile is built for each row, so the returned one holds only the last
					// row's values.
					profile = new UserProfile2();
					profile.setUid(Integer.parseInt(cursor.getString(0)));
					profile.setAddress(cursor.getString(1));
					profile.setBillerId(cursor.getString(2));
					profile.setEmailId(cursor.getString(3));
					profile.setIsPwdChangeReq(cursor.getString(4));
					profile.setIsVerification(cursor.getString(5));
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

					profile.setResultCode(1);
					profile.setResultStatus("SUCCESS");
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			profile.setResultCode(0);
			profile.setResultStatus("FAIL");
		} finally {
			cursor.close();
			database.close();
		}

		return profile;
	}

	/**
	 * Removes every cabinet row with this exact file path, whatever its biller or number.
	 */
	public void deleteBillCabinetFile(String fileName) {

		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// Only the table row goes; the file at that path is not touched here.
			database.delete("tBillCabinet", "FilePath = ?",
					new String[] { fileName });
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Counts tReports rows paid in a given month, across all years and users.
	 */
	public int countReportsByMonth(String month) {

		int s2 = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			// strftime('%m') yields a two-digit month, so month must be zero-padded: "03" matches
			// March rows, "3" matches nothing. It yields NULL for PaidOn text it cannot parse, and
			// such rows are not counted.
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

	/**
	 * Returns the amount limits of the provider matching description and service id. A seeded row
	 * with ServiceId 100 gives MaxAmount "1100" and MinAmount "1"; with no match both stay as
	 * constructed.
	 */
	public Biller2 getServiceProviderLimits(
			String uniqueServiceProviderName, String uniqueServiceid) {

		Cursor cursor = null;
		SQLiteDatabase database = null;
		Biller2 serviceProvider = new Biller2();
		try {
			// MaxAmount and MinAmount are text columns, so callers parse them before comparing
			// amounts.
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

	/**
	 * Empties tBillers for every user. getBillers returns an empty list until insertBillers runs
	 * again.
	 */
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

	/**
	 * Runs the same lookup as getServiceProviderId: the last matching row wins, and "" means no
	 * match.
	 */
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
		// Appending "" turns a NULL column into the text "null".
		s1 = s1 + "";
		return s1;
	}

	/**
	 * Returns every mServiceProvider row with this id, with all thirty-six data columns.
	 */
	public ArrayList<Biller2> getServiceProviders2(String spid) {

		Cursor cursor = null;
		ArrayList<Biller2> serviceProviders = new ArrayList<Biller2>();
		// select * returns columns in onCreate's order, and the indices below rely on it: 0 is
		// ExtensionData, 17 ServiceProviderId, 35 MinAmount. The id in column 36 is not read.
		String selectQuery = "select * from mServiceProvider where ServiceProviderId =?";

		SQLiteDatabase database = null;
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { spid });

			if (cursor.moveToFirst()) {
				do {
					Biller2 serviceProvider = new Biller2();
					serviceProvider.setExtensionData(cursor.getString(0));
					serviceProvider.setBillingFreq(cursor.getString(1));
					serviceProvider.setCrnPrompt(cursor.getString(2));
					serviceProvider.setCrnRegex(cursor.getString(3));
					serviceProvider.setCrnDataType(cursor.getString(4));
					serviceProvider.setCrnMaxLength(cursor.getString(5));
					serviceProvider.setCrnMinLength(cursor.getString(6));
					serviceProvider.setCircleId(cursor.getString(7));
					serviceProvider.setCreatedIp(cursor.getString(8));
					serviceProvider.setIsAdhocPayment(cursor.getString(9));
					serviceProvider.setIsPartPayment(cursor.getString(10));
					serviceProvider.setMobileSeries(cursor.getString(11));
					serviceProvider.setOrganizationId(cursor.getString(12));
					serviceProvider.setOrganizationName(cursor.getString(13));
					serviceProvider.setServiceId(cursor.getString(14));
					serviceProvider.setServiceName(cursor.getString(15));
					serviceProvider.setServiceProviderDescription(cursor.getString(16));
					serviceProvider.setServiceProviderId(cursor.getString(17));
					serviceProvider.setStatus(cursor.getString(18));
					serviceProvider.setMaxAmount(cursor.getString(19));
					serviceProvider.setAuthenticatorName(cursor.getString(20));
					serviceProvider.setBillDeskAuthenticators(cursor.getString(21));
					serviceProvider.setBillDeskBillerTypes(cursor.getString(22));
					serviceProvider.setBillDeskBillerId(cursor.getString(23));
					serviceProvider.setGatewayRout(cursor.getString(24));
					serviceProvider.setHelpText(cursor.getString(25));
					serviceProvider.setIsBillDeskAuthenticator(cursor.getString(26));
					serviceProvider.setIsBillDeskCircle(cursor.getString(27));
					serviceProvider.setRef1Regex(cursor.getString(28));
					serviceProvider.setRef2Regex(cursor.getString(29));
					serviceProvider.setRef3Regex(cursor.getString(30));
					serviceProvider.setRef4Regex(cursor.getString(31));
					serviceProvider.setRef5Regex(cursor.getString(32));
					serviceProvider.setSpShortName(cursor.getString(33));
					serviceProvider.setActualBillerType(cursor.getString(34));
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

	/**
	 * Empties tDueBills for every user. countDueBills then returns 0.
	 */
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

	/**
	 * Runs once, when the database file is new: it creates the twenty-one tables and inserts the
	 * reference rows. Most tables have an INTEGER PRIMARY KEY that SQLite fills when an insert
	 * omits it; billDeskCircle, walletLedger, closeWalletDetails and othersScheme declare no key.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Nearly all columns are declared TEXT, so numbers the savers pass in are stored and
		// compared as text. That is why lookups bind ids as strings.
		db.execSQL("Create Table mProductMaster(id INTEGER PRIMARY KEY, ExtensionData TEXT, B2BMapId TEXT, ProductId TEXT,ProductName TEXT,ServiceProviderId TEXT)");
		db.execSQL("Create Table tCart(id INTEGER PRIMARY KEY, Amount TEXT, ServiceId TEXT, ServiceProviderId TEXT, ServiceProviderName TEXT, EmailId TEXT, Ref1 TEXT, Ref2 TEXT, Ref3 TEXT, Ref4 TEXT, CRN TEXT, CRNError TEXT, AmountError TEXT, ErrorCode TEXT,BillInventoryId TEXT, RetryId TEXT, IsLoggedIn TEXT)");
		
		db.execSQL("Create Table mVersion(id INTEGER PRIMARY KEY, ServiceProviderVersion TEXT, ProductVersion TEXT, DenominationVersion TEXT , AndroidAppVersion TEXT)");
		// Here id is the last column, so the positional seed inserts below put it at the end.
		db.execSQL("Create Table mDenominationMaster(ExtensionData TEXT , CircleId TEXT, DenominationId TEXT, DenominationValue TEXT,ProductId TEXT,ServiceProviderId TEXT,id INTEGER PRIMARY KEY)");
		// getServiceProviders2 reads this column order by position through select *, and the seed
		// inserts list their values in the same order, with id last.
		db.execSQL("Create Table mServiceProvider(ExtensionData TEXT, BillingFreq TEXT, CRNPrompt TEXT, CRNRegex TEXT, CRNdatatype TEXT,CRNmaxlength TEXT,CRNminlength TEXT,CircleId TEXT, CreatedIp TEXT, IsAdhocPayment TEXT,IsPartPayment TEXT,MobileSeries TEXT,OrganizationId TEXT, OrganizationName TEXT, ServiceId TEXT,ServiceName TEXT,ServiceProviderDescription TEXT,ServiceProviderId TEXT, Status TEXT, MaxAmount TEXT, AuthenticatorName TEXT, BillDeskAuthenticators TEXT, BillDeskBillerTypes TEXT, BillDeskBillerId TEXT, GatewayRout TEXT, HelpText TEXT, IsBillDeskAuthenticator TEXT, IsBillDeskCircle TEXT, Ref1Regex TEXT, Ref2Regex TEXT, Ref3Regex TEXT, Ref4Regex TEXT, Ref5Regex TEXT, SpShortName TEXT, ActualBillerType TEXT, MinAmount TEXT, id INTEGER PRIMARY KEY)");
		
		db.execSQL("Create Table billDeskCircle(Circle_Name TEXT, ParentServiceProviderId TEXT, ServiceProviderId TEXT)");
		db.execSQL("Create Table walletLedger(Balance TEXT, Credit TEXT, CreditDate TEXT, Debit TEXT, Details TEXT, Number TEXT, TransId TEXT)");
		
		db.execSQL("Create Table closeWalletDetails(userID TEXT, accType TEXT, bnkName TEXT, accNo TEXT, branchName TEXT, ifsc TEXT, city TEXT)");
		
		db.execSQL("Create Table othersScheme(schemeDetails TEXT, schemeSPID TEXT)");
		
		// TransactionDate sits before Ref4 in the table, but every reader names its columns, so
		// this position matters only to a select *.
		db.execSQL("Create Table tTransactionResp(MobileNo TEXT , EmailId TEXT, PaymentId TEXT, TransactionID TEXT,ServiceID TEXT,ServiceName TEXT,ServiceProviderId TEXT, ServiceProviderName TEXT, Status TEXT,GenerationDate TEXT,DueDate TEXT,BillNo TEXT, Amount TEXT, TotalAmount TEXT,CRNNo TEXT,PaymenMode TEXT,Ref1 TEXT, UserDisplayMessage TEXT, ActualErrorMessage TEXT, TransactionDate TEXT,Ref4 TEXT, smsTypeCode TEXT, PaymentModeId TEXT, UserId TEXT, ErrorType TEXT, WorkFlowCue TEXT, AvailableBalance TEXT, id INTEGER PRIMARY KEY)");
		// Only this table uses IF NOT EXISTS. onUpgrade does not drop tUser, so a plain CREATE
		// TABLE would fail on the surviving table during the rebuild.
		db.execSQL("Create Table IF NOT EXISTS tUser(uid INTEGER PRIMARY KEY, Address VARCHAR(255), BillerId VARCHAR(50), EmailId VARCHAR(50),IsPwdChangeReq VARCHAR(50),IsVerification VARCHAR(50),LastLoginDate VARCHAR(50),LastPassChangeDate VARCHAR(50),LastTransactionId VARCHAR(50),LastVisitIp VARCHAR(50),MobileNo VARCHAR(50),PinCode VARCHAR(50),UserId VARCHAR(50),UserName VARCHAR(50),AlternateEmail VARCHAR(50),AlternateMobile VARCHAR(50))");
		// Product is declared VARCHAR(10), but SQLite ignores declared lengths, so longer text is
		// stored whole.
		db.execSQL("Create Table tReports(id INTEGER PRIMARY KEY, TransactionID VARCHAR(255), AccDetails VARCHAR(50), PaymentId VARCHAR(50),ServiceProviderName VARCHAR(50),Status VARCHAR(50),BillerId VARCHAR(50),Amount VARCHAR(50),PaidOn VARCHAR(50),PaymentMode VARCHAR(50),UserId VARCHAR(50),Product VARCHAR(10),auth1 TEXT,auth2 TEXT,auth3 TEXT,auth4 TEXT,auth5 TEXT,spShortName TEXT,serviceID TEXT,resolutionTime TEXT,reason TEXT)");
		// Noticification is the table's spelling, and every query, count and delete in this class
		// uses the same spelling.
		db.execSQL("Create Table Noticification(id INTEGER PRIMARY KEY , Type VARCHAR(50) , Message TEXT , amount VARCHAR(50), ServiceId VARCHAR(50), ServiceProvId VARCHAR(50), Ref1 VARCHAR(50), ESR VARCHAR(50), Flag VARCHAR(50), Email VARCHAR(50))");
		db.execSQL("Create Table mKeyMaster(id INTEGER PRIMARY KEY, ParameterGroup TEXT, ParameterId TEXT, ParameterKey TEXT,ParameterValue TEXT)");
		// BMid is the key, and insertBillers never sets it.
		db.execSQL("Create Table tBillers(BMid INTEGER PRIMARY KEY, Amount TEXT, BillDate TEXT, BillId TEXT,BillMonth TEXT, BillYear TEXT, BillerId TEXT, BillerName TEXT,CustomerRefNo1 TEXT, CustomerRefNo2 TEXT, CustomerRefNo3 TEXT, DateOfBirth TEXT,DueDate TEXT, DueDateString TEXT, GenDate TEXT, Ip TEXT,IsActive TEXT, IsPaid TEXT, NickName TEXT, UserBillerId TEXT,UserId TEXT, ServiceId TEXT, HdDueDateBillerNameUserBillerIDFreqServiceIdAmount TEXT, LastPaidAmount TEXT, LastPaidDate TEXT, AuthenticatorNames TEXT, Auth1 TEXT, Auth2 TEXT, Auth3 TEXT, Auth4 TEXT, Auth5 TEXT, BilldeskBillerAcId TEXT, SpShortName TEXT, BillDeskBillerLC TEXT, ActualBillerType TEXT)");
		db.execSQL("Create Table tDueBills(uid INTEGER PRIMARY KEY, Amount TEXT, Biller TEXT, CRN TEXT,DueDate TEXT, Hiddenfieldsvalue TEXT, Nickname TEXT, ServiceId TEXT,ServiceName TEXT, ServiceProvidername TEXT, UserId TEXT, Status TEXT)");
		// One row per filed bill image: getBillCabinet groups these rows by biller and number, and
		// the count methods count their file paths.
		db.execSQL("Create Table tBillCabinet(id INTEGER PRIMARY KEY , FilePath TEXT , BillerName TEXT , Month TEXT , Title TEXT , Number TEXT)");
		// Uid is the key; saveOffers fills every other column and tags each row with Usrid.
		db.execSQL("Create Table tOffers(Uid INTEGER PRIMARY KEY, Amount TEXT, CouponCode TEXT, Description TEXT,EndDate TEXT, ImageUrl TEXT, IsSUVoffer TEXT, OfferId TEXT,OfferURL TEXT, ServiceId TEXT, Sponser TEXT, StartDate TEXT, Terms TEXT, Title TEXT, Usrid TEXT)");
		
		db.execSQL("Create Table tPlans(uid INTEGER PRIMARY KEY, Amount TEXT, ValidityMin TEXT, DaysNo TEXT, TalkTime TEXT,CircleId TEXT, Denomination TEXT, MobClass TEXT, MobProductId TEXT,OfferDetails TEXT, ProductType TEXT, ServiceProviderId TEXT, Operator TEXT)");
		// Reference table of circles, filled only by the seed inserts below; getCircleName and
		// getCircleId translate between its ids and names.
		db.execSQL("Create Table mCircle(uId INTEGER PRIMARY KEY , CircleCode TEXT , CircleId TEXT , CircleName TEXT)");
		// Holds the offers reply text. saveOfferResponse keeps it to one row.
		db.execSQL("Create Table mOfferMaster(uid INTEGER PRIMARY KEY, Response TEXT)");
		
		// Twenty-five circles. CircleCode is the four-letter text 'null', not SQL NULL, and the
		// integer CircleId is stored as text through column affinity.
		db.execSQL("INSERT INTO mCircle VALUES(1,'null',6,'Andhra Pradesh')");
		 db.execSQL("INSERT INTO mCircle VALUES(2,'null',16,'Assam')");
		 db.execSQL("INSERT INTO mCircle VALUES(3,'null',9,'Bihar')");
		 db.execSQL("INSERT INTO mCircle VALUES(4,'null',19,'Chattisgarh')");
		 db.execSQL("INSERT INTO mCircle VALUES(5,'null',25,'Chennai')");
		 db.execSQL("INSERT INTO mCircle VALUES(6,'null',23,'Delhi')");
		 db.execSQL("INSERT INTO mCircle VALUES(7,'null',5,'Gujarat')");
		 db.execSQL("INSERT INTO mCircle VALUES(8,'null',13,'Haryana')");
		 db.execSQL("INSERT INTO mCircle VALUES(9,'null',14,'Himachal Pradesh')");
		 db.execSQL("INSERT INTO mCircle VALUES(10,'null',17,'Jammu & Kashmir')");
		 db.execSQL("INSERT INTO mCircle VALUES(11,'null',27,'Karnataka')");
		 db.execSQL("INSERT INTO mCircle VALUES(12,'null',7,'Kerala')");
		 db.execSQL("INSERT INTO mCircle VALUES(13,'null',24,'Kolkata')");
		 db.execSQL("INSERT INTO mCircle VALUES(14,'null',8,'Madhya Pradesh')");
		 db.execSQL("INSERT INTO mCircle VALUES(15,'null',22,'Maharashtra')");
		 db.execSQL("INSERT INTO mCircle VALUES(16,'null',21,'Mumbai')");
		 db.execSQL("INSERT INTO mCircle VALUES(17,'null',18,'North East')");
		 db.execSQL("INSERT INTO mCircle VALUES(18,'null',15,'Orissa')");
		 db.execSQL("INSERT INTO mCircle VALUES(19,'null',2,'Punjab')");
		 db.execSQL("INSERT INTO mCircle VALUES(20,'null',10,'Rajasthan')");
		 db.execSQL("INSERT INTO mCircle VALUES(21,'null',26,'Tamil Nadu')");
		 db.execSQL("INSERT INTO mCircle VALUES(22,'null',3,'UP(East)')");
		 db.execSQL("INSERT INTO mCircle VALUES(23,'null',4,'UP(West)')");
		 db.execSQL("INSERT INTO mCircle VALUES(24,'null',20,'Uttaranchal')");
		 db.execSQL("INSERT INTO mCircle VALUES(25,'null',12,'West Bengal')");
		
		 // Eighty-two denominations with ids 1 to 82, all under one ServiceProviderId, their value
		 // falling from 4700 at id 1 to 5 at id 82.
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,89,4700,0,2024,1)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,88,3990,0,2024,2)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,87,3800,0,2024,3)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,86,3700,0,2024,4)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,85,3550,0,2024,5)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,84,3400,0,2024,6)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,83,3200,0,2024,7)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,82,2490,0,2024,8)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,81,2450,0,2024,9)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,80,2300,0,2024,10)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,79,2200,0,2024,11)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,78,2100,0,2024,12)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,77,2050,0,2024,13)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,76,2010,0,2024,14)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,75,2000,0,2024,15)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,74,1950,0,2024,16)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,73,1900,0,2024,17)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,72,1790,0,2024,18)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,71,1650,0,2024,19)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,70,1600,0,2024,20)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,69,1450,0,2024,21)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,68,1300,0,2024,22)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,67,1270,0,2024,23)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,66,1210,0,2024,24)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,65,1200,0,2024,25)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,64,1150,0,2024,26)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,63,1115,0,2024,27)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,62,1100,0,2024,28)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,61,1045,0,2024,29)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,60,1025,0,2024,30)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,59,1000,0,2024,31)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,58,999,0,2024,32)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,57,998,0,2024,33)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,56,985,0,2024,34)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,55,950,0,2024,35)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,54,850,0,2024,36)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,53,845,0,2024,37)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,52,777,0,2024,38)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,51,750,0,2024,39)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,50,690,0,2024,40)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,49,666,0,2024,41)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,48,620,0,2024,42)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,47,600,0,2024,43)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,46,560,0,2024,44)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,45,525,0,2024,45)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,44,500,0,2024,46)");
		 // Two rows share the value 450 under different DenominationIds, so getDenominations lists
		 // 450 twice.
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,42,450,0,2024,47)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,43,450,0,2024,48)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,41,440,0,2024,49)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,40,410,0,2024,50)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,39,400,0,2024,51)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,38,370,0,2024,52)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,37,360,0,2024,53)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,36,350,0,2024,54)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,35,349,0,2024,55)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,34,335,0,2024,56)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,33,305,0,2024,57)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,32,300,0,2024,58)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,31,240,0,2024,59)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,30,220,0,2024,60)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,29,215,0,2024,61)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,28,210,0,2024,62)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,27,200,0,2024,63)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,26,199,0,2024,64)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,25,190,0,2024,65)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,24,185,0,2024,66)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,23,155,0,2024,67)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,22,100,0,2024,68)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,21,65,0,2024,69)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,20,45,0,2024,70)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,19,40,0,2024,71)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,18,35,0,2024,72)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,17,32,0,2024,73)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,16,30,0,2024,74)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,15,25,0,2024,75)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,14,20,0,2024,76)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,13,18,0,2024,77)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,12,15,0,2024,78)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,11,12,0,2024,79)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,91,10,0,2024,80)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,10,8,0,2024,81)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,90,5,0,2024,82)");
		 
		 // Four parameters whose values are comma-separated id lists. getParameterValue returns
		 // each list as one string.
		 db.execSQL("INSERT INTO mKeyMaster VALUES(1,'BillerWebConfigMob',117,'DOBVisibleForBiller','1420,1523,1641')");
		 db.execSQL("INSERT INTO mKeyMaster VALUES(2,'BillerWebConfigMob',118,'FrequencyVisibleForBiller','1420,1523,1801')");
		 db.execSQL("INSERT INTO mKeyMaster VALUES(3,'BillerWebConfigMob',119,'IsAdhocBiller','49,1984,1983,5017,5013,5014,5015,5016,2004')");
		 db.execSQL("INSERT INTO mKeyMaster VALUES(4,'BillerWebConfigMob',120,'DoBillEnquireyForBillerId','1,1380,1400,1401')");
		 
		 // Twelve mappings: ProductId 107 and ProductId 321 each map to the same six provider ids,
		 // with ExtensionData NULL.
		 db.execSQL("INSERT INTO mProductMaster VALUES(1,NULL,'ESR',107,'TOPUP',29)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(2,NULL,'ESR',107,'TOPUP',35)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(3,NULL,'ESR',107,'TOPUP',37)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(4,NULL,'ESR',107,'TOPUP',39)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(5,NULL,'ESR',107,'TOPUP',1443)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(6,NULL,'ESR',107,'TOPUP',1444)");
		 
		 db.execSQL("INSERT INTO mProductMaster VALUES(7,NULL,'CTP',321,'Special Recharge',29)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(8,NULL,'CTP',321,'Special Recharge',35)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(9,NULL,'CTP',321,'Special Recharge',37)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(10,NULL,'CTP',321,'Special Recharge',39)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(11,NULL,'CTP',321,'Special Recharge',1443)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(12,NULL,'CTP',321,'Special Recharge',1444)");
		 
		 // Forty provider rows, numbered in the trailing comments, each with its id as the last
		 // value; the ids are not consecutive, since 5, 6 and 7 are skipped. The fifteen columns
		 // from AuthenticatorName to ActualBillerType hold '', so these rows pass the CIRCLE
		 // filter in getServiceProviders.
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Air-Condition',50003,0,0,'','','','','','','','','','','','','','','',0,1)"); //1
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Aircel',33,0,1100,'','','','','','','','','','','','','','','',1,2)"); //2
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Aircel 3G USB Stick',5002,0,2501,'','','','','','','','','','','','','','','',10,3)"); //3
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Airtel',41,0,1100,'','','','','','','','','','','','','','','',1,4)"); //4
		 // Rows with ServiceId 101 carry a prompt and a regex. This regex accepts ten digits
		 // starting with 3, so 3123456789 passes and 2123456789 does not.
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'10 digits, starts with 3','^(3)[0-9]{9}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Airtel Digital TV',23,0,8000,'','','','','','','','','','','','','','','',10,8)"); //5
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','BSNL',29,0,1100,'','','','','','','','','','','','','','','',1,9)"); //6
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'11 digits, starts with 0','^(0)[0-9]{10}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Dish TV',20,0,8000,'','','','','','','','','','','','','','','',10,10)"); //7
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Idea',38,0,1100,'','','','','','','','','','','','','','','',1,11)"); //8
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Idea Netsetter 3G Data Card',5008,0,2501,'','','','','','','','','','','','','','','',10,13)"); //9
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Insurance Primium',50005,0,0,'','','','','','','','','','','','','','','',0,15)"); //10
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Loan',50002,0,0,'','','','','','','','','','','','','','','',0,16)"); //11
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Loop Mobile',28,0,1100,'','','','','','','','','','','','','','','',1,17)"); //12
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Membership Fees',50008,0,0,'','','','','','','','','','','','','','','',0,18)"); //13
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','MTNL 3G Data Card Delhi',5007,0,2501,'','','','','','','','','','','','','','','',10,19)"); //14
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','MTNL 3G Data Card Mumbai',5006,0,2501,'','','','','','','','','','','','','','','',10,20)"); //15
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','MTNL Delhi',1444,0,1100,'','','','','','','','','','','','','','','',1,21)"); //16
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','MTNL Mumbai',1443,0,1100,'','','','','','','','','','','','','','','',1,22)"); //17
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','MTS',1305,0,1100,'','','','','','','','','','','','','','','',1,23)"); //18
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Pest Control',50004,0,0,'','','','','','','','','','','','','','','',0,24)"); //19
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Reliance CDMA',25,0,1100,'','','','','','','','','','','','','','','',1,26)");//20
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'12 digits, starts with 2','^(2)[0-9]{11}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Reliance Digital TV',22,0,8000,'','','','','','','','','','','','','','','',10,28)"); //21
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Reliance GSM',34,0,1100,'','','','','','','','','','','','','','','',1,29)"); //22
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Reliance Netconnect',5004,0,2501,'','','','','','','','','','','','','','','',10,32)"); //23
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Rent',50001,0,0,'','','','','','','','','','','','','','','',0,33)"); //24
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','School Fees',50006,0,0,'','','','','','','','','','','','','','','',0,34)"); //25
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Subscrition Fees',50007,0,0,'','','','','','','','','','','','','','','',0,35)"); //26
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'11 digits, starts with 4 or 1','^(4|1)[0-9]{10}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Sun Direct',2024,0,8000,'','','','','','','','','','','','','','','',10,36)"); //27
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','T24',5011,0,1100,'','','','','','','','','','','','','','','',1,37)"); //28
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Tata Docomo CDMA',31,0,1100,'','','','','','','','','','','','','','','',1,40)"); //29
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Tata Docomo GSM',35,0,1100,'','','','','','','','','','','','','','','',1,41)"); //30
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Tata Photon Plus',5005,0,2501,'','','','','','','','','','','','','','','',10,45)"); //31
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Tata Photon Whiz',5012,0,2501,'','','','','','','','','','','','','','','',10,46)"); //32
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'10 digits, starts with 1','^(1)[0-9]{9}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Tata Sky',19,0,8000,'','','','','','','','','','','','','','','',10,47)"); //33
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Uninor',39,0,1100,'','','','','','','','','','','','','','','',1,48)"); //34
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Videocon',37,0,1100,'','','','','','','','','','','','','','','',1,49)"); //35
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'8 or 10 digits','^[0-9]{1,12}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Videocon d2h',24,0,8000,'','','','','','','','','','','','','','','',10,50)"); //36
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Virgin Mobile CDMA',1543,0,1100,'','','','','','','','','','','','','','','',1,51)"); //37
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Virgin Mobile GSM',32,0,1100,'','','','','','','','','','','','','','','',1,52)"); //38
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Vodafone',27,0,1100,'','','','','','','','','','','','','','','',1,53)"); //39
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Vodafone 3G USB Modem',5003,0,2501,'','','','','','','','','','','','','','','',10,55)"); //40
		 
		 // Version row with id 1, read by getVersionInfo: ServiceProviderVersion 2, ProductVersion
		 // 2, DenominationVersion 4, AndroidAppVersion 100.
		 db.execSQL("INSERT INTO mVersion VALUES(1,2,2,4,100)");
		 
	}


    /**
     * Runs when an existing file's version is below the constructor's 13. It drops twenty tables
     * and calls onCreate, so cached data is lost and the seed rows return, while tUser keeps its
     * rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1)
    {

        db.execSQL("DROP TABLE IF EXISTS mProductMaster");
        db.execSQL("DROP TABLE IF EXISTS mVersion");
        db.execSQL("DROP TABLE IF EXISTS mDenominationMaster");
        db.execSQL("DROP TABLE IF EXISTS mServiceProvider");
        db.execSQL("DROP TABLE IF EXISTS tTransactionResp");
        db.execSQL("DROP TABLE IF EXISTS tCart");
        db.execSQL("DROP TABLE IF EXISTS tReports");
        db.execSQL("DROP TABLE IF EXISTS mKeyMaster");
        
        db.execSQL("DROP TABLE IF EXISTS tBillers");
        db.execSQL("DROP TABLE IF EXISTS tDueBills");
        db.execSQL("DROP TABLE IF EXISTS tOffers");
        db.execSQL("DROP TABLE IF EXISTS tPlans");
        db.execSQL("DROP TABLE IF EXISTS mOfferMaster");
        db.execSQL("DROP TABLE IF EXISTS Noticification");
        db.execSQL("DROP TABLE IF EXISTS tBillCabinet");
        db.execSQL("DROP TABLE IF EXISTS mCircle");
        db.execSQL("DROP TABLE IF EXISTS billDeskCircle");
        db.execSQL("DROP TABLE IF EXISTS walletLedger");
        db.execSQL("DROP TABLE IF EXISTS closeWalletDetails");
        db.execSQL("DROP TABLE IF EXISTS othersScheme");
        // onCreate has to come after the drops, because its plain CREATE TABLE statements fail on
        // any table still present. A table added to onCreate therefore also needs a drop here.
        onCreate(db);
    }

	/**
	 * Count DueBills
	 */
	public int countDueBills()
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		int size = 0;
		try
		{
			
			// count and size end up equal. size is what is returned, and it is 0 when the query
			// fails.
			int count = 0;
			// count(*) yields a single row even when tDueBills is empty.
			String CountQuery = "select count(*) from tDueBills";
			database = getReadableDatabase();
			cursor = database.rawQuery(CountQuery, null);
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);
					size = count;
					
				} while (cursor.moveToNext());
			}
			
		}catch(Exception e){
			
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		return size;
	
	}
	
	/*** 
	 * Save Alternate mobile number
	 */
	public String updateAlternateMobile(String prmData, String UserID)
	{
		SQLiteDatabase database  = null;
		try  
		{
			database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("AlternateMobile", prmData);
			// UserId is matched, not uid. Every tUser row with that UserId changes, and none
			// changes if no row matches.
			database.update("tUser", values, "UserId = ?", new String[]{String.valueOf(UserID)});
			
		}
		catch(Exception e)
		{
		}
		finally{
			if(database != null)
				database.close();
		}
		
		return "";
		
	}
	
	/**
	 * Returns the bill desk circles of a parent service provider
	 * 
	 * @param ParentservicproviderID parent service provider id
	 * @return circles of that service provider
	 */
	public ArrayList<Contact> getBillDeskCircles(String ParentservicproviderID)
	{
		// Circles come back in the table's row order. An id with no circles yields an empty list.
		ArrayList<Contact> mList = new ArrayList<Contact>();
		String selectQuery = "select * from billDeskCircle where ParentServiceProviderId = ?";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			db = getReadableDatabase(); 
			cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ParentservicproviderID)});
			
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					// Values are read by position from select *: the first three columns of
					// billDeskCircle in order.
					contact.setCircle(cursor.getString(0));
					contact.setParentServiceProviderId(cursor.getString(1));
					contact.setServiceProviderId(cursor.getString(2));
					mList.add(contact);
				} while (cursor.moveToNext());
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			
			cursor.close();
			db.close();	
		}
		
		return mList;
	}
	
	/**
	 * Returns description of a service provider
	 * 
	 * @param ServiceProviderId service provider id
	 * @return description, or an empty string
	 */
	public String getServiceProviderDescription(String ServiceProviderId)
	{
		String Description = "";
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try
		{
			// When several rows share the id, the last one read wins. A NULL description becomes
			// "null" through the concatenation at the return.
			String selectQuery = "select ServiceProviderDescription from mServiceProvider where ServiceProviderId = ?";
			
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ServiceProviderId)});
			if (cursor.moveToFirst()) {
				do { 
					Description = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			
		}catch(Exception e){
			
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		return "" + Description;	
	}
	
	/**
	 * Save Alternate Email
	 */
	public String updateAlternateEmail(String prmData, String UserID)
	{
		SQLiteDatabase database  = null;
		try  
		{
			database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("AlternateEmail", prmData);
			// Only AlternateEmail changes. Callers get "" whatever happened.
			database.update("tUser", values, "UserId = ?", new String[]{String.valueOf(UserID)});
		}catch(Exception e){
			
		}finally
		{
			if(database!=null)
				database.close();
		}
		return "";
		
	}
	
	/**
	 * Get MobClasses
	 */
	public List<String> getMobClasses(){
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<String> planGroupNames = new ArrayList<String>();
		try
		{
			// DISTINCT lists each MobClass once, in no guaranteed order, and all NULL classes as
			// one null entry. getPlans takes one of these values, or "0" for every plan.
			String selectQuery = "select DISTINCT MobClass from tPlans";
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				do {
					planGroupNames.add(cursor.getString(0));  
					
				} while (cursor.moveToNext());
			}
		}catch(Exception e){
			
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		return planGroupNames;

	}
	
	/** 
	 * Getting user name
	 */
	public String getUserName(String UserId)
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		String Description = "";
		try{
			// The last matching row wins, "" means no user, and a NULL name comes back as "null".
			String selectQuery = "select UserName from tUser where UserId = ?";
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(UserId)});
			if (cursor.moveToFirst())
			{
				do { 
					Description = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}catch(Exception e){
			
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();

		}
		
		return "" + Description;	
	}
	
	/**
	 * This method helps us to delete offers
	 */
	public void deleteOffers()
	{
		SQLiteDatabase database = null;
		try
		{
			database = getWritableDatabase();
			// Empties tOffers for every usrid.
			database.execSQL("DELETE FROM tOffers");
			
		}catch(Exception e){
			return; 
		} finally 
			{
				if(database!=null)
					database.close();
			}
		
		
	}
	
	/** close wallet details 
	 */
	public ArrayList<Payment>  getCloseWalletDetails(String userID)  
	{ 
		// select * returns userID, accType, bnkName, accNo, branchName, ifsc and city in that
		// order, which the indices below follow.
		String selectQuery = "select * from closeWalletDetails where userID = ?";
		
		Cursor cursor = null;
		SQLiteDatabase db = null;
		
		ArrayList<Payment> mlists = new ArrayList<Payment>();
		 try{
			 		db = this.getReadableDatabase(); 
		            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
		            // looping through all rows and adding to list
		            if (cursor.moveToFirst()) {
		                do {
		                			Payment payment = new Payment();
		                			payment.setUserId(cursor.getString(0));
		                			payment.setAccType(cursor.getString(1));
		                			payment.setBankName(cursor.getString(2));
		                			payment.setAccNo(cursor.getString(3));
		                			payment.setBranchName(cursor.getString(4));
		                			payment.setIfsc(cursor.getString(5));
		                			payment.setCity(cursor.getString(6));
		                			mlists.add(payment);
				      } while (cursor.moveToNext());
		            }
		        
		         }catch(Exception e){
		        	 e.printStackTrace();
		         }
		         finally
		         {
		        	 if(cursor!=null)
						cursor.close();
		        	 if(db!=null)
		        		 db.close();
				 }
		        
	        
	     
	         
	         return mlists;
	}
	
	/**
	 * Delete existing user data
	 */
	public void deleteUsers()
	{
		SQLiteDatabase database = null;
		try
		{
			database = getWritableDatabase();
			// After this, getUser returns null until saveUser runs.
			database.execSQL("DELETE FROM tUser");
		}catch(Exception e){
			return;
		} finally 
			{
				if(database!=null)
					database.close();
			}
	
	}
	
	/**
	 * Get service provider short name
	 */
	public String getServiceProviderShortName(String ServiceProviderId)
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		String ShortName = "";
		try
		{
			// The seeded rows store '' here, so they return "". A NULL value comes back as "null".
			String selectQuery = "select SpShortName from mServiceProvider where ServiceProviderId = ?";
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ServiceProviderId)});
			if (cursor.moveToFirst())
			{
				do { 
					ShortName = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			
		}catch(Exception e){
			
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();

		}
		
		
		return "" + ShortName;	
		
	}
	
	
	/** 
	 * Get all entries of tBillCabinet, grouped by biller name and number
	 */
	public ArrayList<Card> getBillCabinet()
	{
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		ArrayList<Card> cardsList = new ArrayList<Card>();
		try 
		{
			// GROUP BY yields one row per biller and number, and FilePath comes from one of the
			// rows in that group, not from all of them.
			String selectQuery = "select BillerName, Number, FilePath from tBillCabinet GROUP BY BillerName,Number";
			db = this.getReadableDatabase(); 
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do 
				{
					Card card = new Card();
					card.setBillerName(cursor.getString(0));
					card.setNumber(cursor.getString(1));
					card.setPhotoPath(cursor.getString(2));
					cardsList.add(card);
				} 
				while (cursor.moveToNext());
			}
			
		}catch(Exception e){
		}
		finally
		{
		 cursor.close();
         db.close();
		}
		return cardsList;
	}
	
	/**
	 * Get offers response
	 */
	public String getOfferResponse()
	{
		String offerResponse = "";
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try
		{
			database = getWritableDatabase();
			// saveOfferResponse keeps this table to a single row, so the loop normally runs once.
			cursor = database.rawQuery("select uid, Response from mOfferMaster", null);
			if(cursor.moveToFirst())
			{
				do
				{
					
					// The uid value is read and dropped. Only Response is kept, from the last row.
					cursor.getString(0);
					offerResponse = cursor.getString(1);
				}while(cursor.moveToNext());
			}
			
		}catch(Exception e)
		{
		}finally{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		return offerResponse; 
	}
	
	
	/**
	 * Returns the BillDesk biller types of a service provider
	 * 
	 * @param SPId service provider id
	 * @return biller types, or an empty string
	 */
	public String getBillDeskBillerTypes(String SPId)
	{
		
		SQLiteDatabase database = null;
		Cursor cursor = null;
		String BillerTypes = "";
		try
		{
			// The last matching row wins. The seeded rows give "", and a NULL value gives "null".
			String selectQuery = "select BillDeskBillerTypes from mServiceProvider where ServiceProviderId = ?"; 
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(SPId)});
			if (cursor.moveToFirst()) {
				do { 
					BillerTypes = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			
		
		}catch(Exception e){
			
		}finally{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		return "" + BillerTypes;	
	}
	
	/**
	 * Get actual biller type
	 */
	public String getActualBillerType(String SPId)
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		String billerType = "";
		
		try
		{
			// The seeded rows store '' here, and a NULL column comes back as "null".
			String selectQuery = "select ActualBillerType from mServiceProvider where ServiceProviderId = ?"; 
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(SPId)});
			if (cursor.moveToFirst()) {
				do { 
					billerType= cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}catch(Exception e){
			
		}finally 
			{
				if(cursor!=null)
					cursor.close();
				if(database!=null)
					database.close();
			}
		return "" + billerType;	
	}
	
	/**
	 * delete billdeskcircles
	 */ 
	public void deleteBillDeskCircles()
	{
	
		SQLiteDatabase database = null;  
		try
		{
			database = getWritableDatabase();
			// Empties the circle table for every parent provider. getBillDeskCircles returns empty
			// lists until saveBillDeskCircles runs.
			database.execSQL("DELETE FROM billDeskCircle");
		}catch(Exception e){

		} finally 
			{
				if(database!=null)
					database.close();
			}	
		
	}
	

	/** 
	 * Get all schemes 
	 */
	public ArrayList<OtherScheme> getOtherSchemes(String SchemeSPId)
	{
		String selectQuery = "select * from othersScheme where schemeSPID = ?";
		
		Cursor cursor = null;
		SQLiteDatabase db = null;
		
		ArrayList<OtherScheme> mlists = new ArrayList<OtherScheme>();
		 try{
			 		db = this.getReadableDatabase(); 
		            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(SchemeSPId)});
		            // looping through all rows and adding to list
		            if (cursor.moveToFirst()) {
		                do {
		                			OtherScheme oScheme = new OtherScheme();
			                		// Only the first two columns of othersScheme are read, by
			                		// position: scheme details and provider id.
			                		oScheme.setSchemeDetails(cursor.getString(0));
			                		oScheme.setServiceProviderId(cursor.getString(1));
			                		mlists.add(oScheme);
				      } while (cursor.moveToNext());
		            }
		        
		         }catch(Exception e){
		        	 e.printStackTrace();
		         }
		         finally
		         {
		        	 cursor.close();
		        	 db.close();
				 }
		        
	        
	     
	         
	         return mlists;
	}
	
	/**
	 * delete walletLedger
	 */
	public void deleteWalletLedger()
	{
		SQLiteDatabase database = null;
		try
		{
			database = getWritableDatabase();
			// Empties walletLedger. getWalletLedger then returns an empty list.
			database.execSQL("delete from walletLedger");
			Log.d("dortalio", "deleted");
		}catch(Exception e){
			return;  
		} finally 
			{
				if(database!=null)
					database.close();
			}
	}
	 

	/**
	 * Get Alternate email
	 */
	public String getAlternateEmail(String UserId)
	{
		String Description = "";
		SQLiteDatabase database = null;
		Cursor cursor = null; 
		try{
			// The last matching row wins, "" means no user, and a NULL value gives "null".
			String selectQuery = "select AlternateEmail from tUser where UserId = ?"; 
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(UserId)});
			if (cursor.moveToFirst()) {
				do { 
					Description = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			
		}catch(Exception e){
			
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();
		}
		
		return "" + Description;	
	}
	
	/**
	 * Get  walletLedger
	 */
	public ArrayList<Transaction> getWalletLedger()
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		ArrayList<Transaction> walletList = new ArrayList<Transaction>();
		try
		{
			// select * returns Balance, Credit, CreditDate, Debit, Details, Number and TransId in
			// that order, which the indices below follow.
			String selectQuery = "select * from walletLedger";
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				do {
					Transaction transactions = new Transaction();
					transactions.setBalance(cursor.getString(0));
					transactions.setCredit(cursor.getString(1));
					transactions.setDate(cursor.getString(2));
					transactions.setDebit(cursor.getString(3));
					transactions.setDetails(cursor.getString(4));
					transactions.setNote(cursor.getString(5));
					transactions.setTransId(cursor.getString(6));
					walletList.add(transactions);  
					
				} while (cursor.moveToNext()); 
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally
		{
			cursor.close();
			database.close();
		}
		
		return walletList;
	}
	/**
	 * Get Alternate mobile number
	 */
	public String getAlternateMobile(String UserId)
	{
		String Description = "";
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try{
			// The last matching row wins, "" means no user, and a NULL value gives "null".
			String selectQuery = "select AlternateMobile from tUser where UserId = ?";
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(UserId)});
			if (cursor.moveToFirst()) {
				do { 
					Description = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}catch(Exception e){
			
		}finally
		{
			if(cursor!=null)
				cursor.close();
			if(database!=null)
				database.close();

		}
		return "" + Description;	
	}
	
	
	/**
	 * delete previous othersSchemes details
	 */
	public void deleteOthersSchemes()
	{
		SQLiteDatabase database = null;
		try
		{
			database = getWritableDatabase();
			// Empties othersScheme for every provider. getOtherSchemes then returns empty lists.
			database.execSQL("DELETE FROM othersScheme");
		}catch(Exception e){
			return;
		} finally 
			{
				if(database!=null)
					database.close();
			}
	
	
	}

	/**
	 * Logout wipe of the user's billers and due bills.
	 */
	public void clearUserBills() {
		// Each call opens and closes its own handle, so the two deletes are separate: if the
		// second fails, tBillers has already been emptied.
		clearBillers();
		clearDueBills();
	}

	/**
	 * Logout wipe of the notifications addressed to a user. Rows without an Email stay.
	 */
	public void clearUserNotifications() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Rows kept here are still counted by countNotifications and listed by
			// getNotifications in mode 1.
			db.delete("Noticification", "Email IS NOT NULL AND Email <> ''", null);
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Called before a payment is posted. No stored provider field changes at that point.
	 */
	public void updateServiceProvider(String serviceProviderId) {
	}

	/**
	 * Stores one push notification, so the badge counts and the notification list see it.
	 */
	public void saveNotification(Booking booking) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			// Columns are filled from the Booking getters with the same pairing getNotifications
			// reads them back with. Email comes from getGuestName, which getNotifications does not
			// read.
			values.put("Type", booking.getCheckInDate());
			values.put("Message", booking.getCheckOutDate());
			values.put("amount", booking.getGuestPhone());
			values.put("ServiceId", booking.getGuestEmail());
			values.put("ServiceProvId", booking.getTotalAmount());
			values.put("Ref1", booking.getPaymentStatus());
			values.put("ESR", booking.getRemarks());
			values.put("Flag", booking.getRoomType());
			values.put("Email", booking.getGuestName());
			db.insert("Noticification", null, values);
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Caches one due bill of the due-bills reply, in the columns getDueBills reads.
	 */
	public void saveDueBill(DueBill bill) {
		SQLiteDatabase db = null;
		try {
			// There is no explicit transaction; a single insert is atomic on its own. Nothing
			// reports whether it succeeded.
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Amount", bill.getAmount());
			values.put("Biller", bill.getBillerId());
			values.put("CRN", bill.getCustomerRefNo1());
			values.put("DueDate", bill.getDueDate());
			values.put("Hiddenfieldsvalue", bill.getHdDueDateBillerNameUserBillerIdFreqServiceIdAmount());
			values.put("Nickname", bill.getNickName());
			values.put("ServiceId", bill.getServiceId());
			values.put("ServiceName", bill.getServiceName());
			values.put("ServiceProvidername", bill.getBillerName());
			values.put("UserId", bill.getUserId());
			values.put("Status", bill.getStatus());
			db.insert("tDueBills", null, values);
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Keeps the last offers reply, which getOfferResponse hands back.
	 */
	public void saveOfferResponse(String response) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Emptying the table first keeps at most one row, so the last-row read in
			// getOfferResponse returns this response.
			db.delete("mOfferMaster", null, null);
			ContentValues values = new ContentValues();
			values.put("Response", response);
			db.insert("mOfferMaster", null, values);
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * The newest stored payment results of a service group (see getTransactionResponses(int)),
	 * as Transaction2 rows for the recent-recharge tiles.
	 */
	public List<Transaction2> getRecentTransactions(int mode) {
		List<Transaction2> recent = new ArrayList<Transaction2>();
		// getTransactionResponses opens and closes its own handle before this loop starts, so
		// nothing stays open here.
		for (TransactionResponse response : getTransactionResponses(mode)) {
			Transaction2 transaction = new Transaction2();
			transaction.setServiceProviderName(response.getServiceProviderName());
			transaction.setServiceId(response.getServiceId());
			transaction.setAmount(response.getAmount());
			// Ref1 of the payment result becomes AccDetails. Fields of the Transaction2 not copied
			// here stay unset.
			transaction.setAccDetails(response.getRef1());
			transaction.setEmailId(response.getEmailId());
			recent.add(transaction);
		}
		return recent;
	}
}
