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

/**
 * Local SQLite store for version info, cart, master data, transactions, users, plans and offers.
 * Every method opens the database and closes it before returning. Failure is reported through a
 * return value or a status field on the passed object instead of a thrown exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    Context context;

    public DatabaseHelper(Context context) {
        // These are the database file name and schema version. Raising 13 makes SQLiteOpenHelper
        // run its upgrade path on existing installs the next time the database is opened.
        super(context, "DORTALIO_DB.db", null, 13);
        this.context = context;
    }

    public int countNotifications(String type,String userid, int servicecall){
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db =null;
        String selectQuery = "";
        String[] selectionArgs;

        // servicecall 1 counts the type across all users. Any other value also restricts the count
        // to rows whose Email equals userid.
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
            // COUNT always yields one row, so this loop runs once. count stays 0 only when the
            // query throws.
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);

                } while (cursor.moveToNext());
            }

        }catch (Exception e) {
            // Returning here still runs the finally block, so the cursor and database are closed
            // on failure too.
            return count;
        }finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return count;
    }

    public Statement getVersionInfo(){
        Cursor cursor = null;
        Statement statement= new Statement();
        SQLiteDatabase db =null;
        String selectQuery = "";
        try{
            db = this.getReadableDatabase();
            // count(*) makes this an aggregate query, so SQLite always returns exactly one row.
            // With no id=1 row the count is "0" and the version columns are null; otherwise the
            // count is "1".
            selectQuery = "select count(*),ProductVersion,ServiceProviderVersion,DenominationVersion,AndroidAppVersion from mVersion where id=1";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // The Statement fields carry the version row: date holds the count, label
                    // ProductVersion, code ServiceProviderVersion, amount DenominationVersion and
                    // status AndroidAppVersion. saveVersionInfo uses the same mapping for code,
                    // label and amount.
                    statement.setDate(cursor.getString(0));
                    statement.setLabel(cursor.getString(1));
                    statement.setCode(cursor.getString(2));
                    statement.setAmount(cursor.getString(3));
                    statement.setStatus(cursor.getString(4));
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

    public Statement saveVersionInfo(Statement statement)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put("ServiceProviderVersion", statement.getCode());
            values.put("ProductVersion", statement.getLabel());
            values.put("DenominationVersion",statement.getAmount());
            try {
                // The installed versionCode is stored as text, so 42 becomes "42". "999999" is
                // stored instead when the package lookup fails.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                values.put("AndroidAppVersion","" +pInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                values.put("AndroidAppVersion","999999");
            }

            db.insert("mVersion", null, values);

            // setTransactionSuccessful must run before endTransaction in finally; without it,
            // endTransaction rolls the insert back. The Statement's time field carries the
            // outcome.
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

    public Customer saveCart(Customer customer)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // Customer getters carry cart columns by position, not by name: first name holds
            // Amount, last name ServiceId, and so on. The outcome goes into nationality.
            values.put("Amount", customer.getFirstName());
            values.put("ServiceId", customer.getLastName());
            values.put("ServiceProviderId", customer.getMiddleName());
            values.put("ServiceProviderName", customer.getMotherName());
            values.put("EmailId", customer.getFatherName());
            values.put("Ref1", customer.getEmail());
            values.put("Ref2", customer.getPhone());
            values.put("Ref3", customer.getAlternatePhone());
            values.put("Ref4", customer.getStreet());
            values.put("ServiceProviderId", customer.getMiddleName());
            values.put("CRN", customer.getCity());
            values.put("CRNError", customer.getState());
            values.put("AmountError", customer.getPincode());
            values.put("ErrorCode", customer.getCountry());
            values.put("BillInventoryId", customer.getOccupation());
            values.put("RetryId", customer.getIncome());
            values.put("IsLoggedIn", customer.getDesignation());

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

    public Coupon saveKeyParameter(Coupon coupon)
    {
        SQLiteDatabase db =null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // Coupon fields carry the key-master columns: code is ParameterGroup, description
            // ParameterId, discount value ParameterKey and expiry ParameterValue. The outcome goes
            // into minOrder.
            values.put("ParameterGroup", coupon.getCode());
            values.put("ParameterId", coupon.getDescription());
            values.put("ParameterKey", coupon.getDiscountValue());
            values.put("ParameterValue", coupon.getExpiry());
            // Inserting Row
            db.insert("mKeyMaster", null, values);
            db.setTransactionSuccessful();
            coupon.setMinOrder("SUCCESS");
        }catch (Exception e) {
            coupon.setMinOrder("FAIL");
        }finally {
            db.endTransaction();
            db.close();
        }
        return coupon;
    }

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

    public Biller2 getServiceProvider(String serviceProviderDescription, String serviceId){
        Cursor cursor = null;
        Biller2 biller= new Biller2();
        SQLiteDatabase db =null;
        String selectQuery = "";
        try{
            selectQuery = "select ServiceProviderId, CRNRegex, CRNPrompt, CRNmaxlength, CRNminlength from mServiceProvider where ServiceProviderDescription=? AND ServiceId=?";
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{serviceProviderDescription, serviceId});
            // With no match, the Biller2 keeps its defaults. With several matches, the values of
            // the last row read remain.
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
            values.put("PaymenMode", transactionResponse.getPaymentMode());
            values.put("Ref1", transactionResponse.getRef1());
            values.put("UserDisplayMessage", transactionResponse.getUserDisplayMessage());
            values.put("ActualErrorMessage", transactionResponse.getActualErrorMessage());
            values.put("Ref4", transactionResponse.getRef4());
            values.put("smsTypeCode", transactionResponse.getSmsTypeCode());

            // The same payment mode value is written to both PaymenMode and PaymentModeId.
            values.put("PaymentModeId", transactionResponse.getPaymentMode());
            values.put("UserId", transactionResponse.getUserId());
            values.put("ErrorType", transactionResponse.getErrorType());
            values.put("WorkFlowCue", transactionResponse.getWorkFlowCue());
            values.put("AvailableBalance", transactionResponse.getAvailableBalance());
            values.put("TransactionDate", transactionResponse.getTransactionDate());

            // Inserting Row
            db.insert("tTransactionResp", null, values);
            db.setTransactionSuccessful();
            // resultCode 1 goes with SUCCESS and 0 with FAIL, so callers may check either.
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
    public UserProfile2 saveUser(UserProfile2 userProfile)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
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
            // Same convention as saveTransactionResponse: code 1 with SUCCESS, 0 with FAIL.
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


    public String updateVersion(int tablename, String version)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            ContentValues args = new ContentValues();
            // tablename picks the column: 1 ServiceProviderVersion, 2 ProductVersion, 3
            // DenominationVersion, 4 AndroidAppVersion. Any other value leaves args empty, so no
            // column changes. Errors are swallowed, and the method always returns an empty string.
            if(tablename==1)
                args.put("ServiceProviderVersion", version);
            else if(tablename==2)
                args.put("ProductVersion", version);
            else if(tablename==3)
                args.put("DenominationVersion", version);
            else if(tablename==4)
                args.put("AndroidAppVersion", version);

            // Only the row with id 1 is updated, which is the row getVersionInfo reads.
            db.update("mVersion", args,  "id ='1'", null);
        }catch (Exception E){
        }
        finally {
            if(db!=null)
            db.close();
        }
        return "";
    }
    public String getServiceId(String serviceProviderId){
        String serviceId = "";
        Cursor cursor = null;
        SQLiteDatabase db =null;
        String selectQuery = "";

        selectQuery = "select ServiceId from mServiceProvider where ServiceProviderId=?";
        try{
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{serviceProviderId});
            // The last matching row wins. "" is returned when none match or the query fails.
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

    public String getServiceProviderName( String day, int transactionorreport){
        String spname = "";
        Cursor cursor = null;
        SQLiteDatabase db =null;
        String selectQuery = "";


        if(transactionorreport==1){
            // COLLATE NOCASE binds to the Status comparison, so success in any letter case
            // matches. The day argument becomes a prefix pattern: "12" matches Ref1 values
            // starting with "12". A % or _ inside day also acts as a wildcard.
            selectQuery = "select ServiceProviderName from tTransactionResp where Ref1 LIKE ? AND  Status ='SUCCESS'"+" COLLATE NOCASE";
        }else{
            // Reports are matched on AccDetails instead of Ref1.
            selectQuery = "select ServiceProviderName from tReports where AccDetails LIKE ? AND  Status ='Success'"+" COLLATE NOCASE";
        }
        try{
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{day + "%"});
            if (cursor.moveToFirst()) {
                do {
                    // When several rows match, the last one read wins. "" is returned when none
                    // match or the query fails.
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
            db.beginTransaction();
            ContentValues values = null;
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

            // Committing after the loop makes the batch all-or-nothing. An exception on any plan
            // skips this line, and endTransaction then rolls back every row inserted so far. An
            // empty list commits nothing and still returns "1".
            db.setTransactionSuccessful();
            return "1";
        }catch (Exception e) {
            return "0";
        }finally {
            db.endTransaction();
            db.close();
        }

    }
 
  
    public String saveDenominations(List<Offer> data)
    {
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = null;
            for (Offer denModel : data) {
                values = new ContentValues();
                // Offer fields carry denomination columns: code is ExtensionData, title CircleId,
                // discount DenominationId, and so on.
                values.put("ExtensionData", denModel.getCode());
                values.put("CircleId", denModel.getTitle());
                values.put("DenominationId", denModel.getDiscount());
                values.put("DenominationValue", denModel.getValidFrom());
                values.put("ProductId", denModel.getValidTo());
                values.put("ServiceProviderId", denModel.getTerms());

                db.insert("mDenominationMaster", null, values);
            }
            // As in savePlans, rows are committed together or not at all, and an empty list
            // returns SUCCESS.
            db.setTransactionSuccessful();
            return "SUCCESS";
        }catch (Exception e) {
            return "FAIL";
        }finally {
            db.endTransaction();
            db.close();
        }
    }

    public String saveOffers(List<Service> list, String usrid)
    {
        // An empty list commits nothing and returns an empty string, since status is set only
        // inside the loop. A non-empty list returns SUCCESS.
        String status = "";
        SQLiteDatabase db =null;
        try{
            db = this.getWritableDatabase();
            db.beginTransaction();

            for(Service service : list){
                ContentValues values = new ContentValues();
                // Service fields carry offer columns, and every row is tagged with usrid.
                values.put("Amount", service.getDescription());
                values.put("CouponCode", service.getContactNumber());
                values.put("Description", service.getCategory());
                values.put("EndDate", service.getDuration());
                values.put("ImageUrl", service.getTitle());
                values.put("IsSUVoffer", service.getAddress());
                values.put("OfferId", service.getProvider());
                values.put("OfferURL", service.getCity());
                values.put("ServiceId", service.getLocation());
                values.put("Sponser", service.getState());
                values.put("StartDate", service.getPincode());
                values.put("Terms", service.getRating());
                values.put("Title", service.getReviewCount());

                values.put("Usrid", usrid);
                // Inserting Row
                db.insert("tOffers", null, values);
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

    public List<String> getServiceProviderNames( int transactionorreport){
        Cursor cursor = null;
        List<String> spname = new ArrayList<>();
        SQLiteDatabase db =null;
        String selectQuery;
        String[] selectionArgs = null;

        try{
            // Modes 1 and 3 read tReports for the current user, while 2 and 4 read
            // tTransactionResp for all users. Modes 3 and 4 keep only successful rows in any
            // letter case. Any other value returns full ServiceProviderName values in no set
            // order.
            if(transactionorreport==1) {
                selectQuery = "select DISTINCT spShortName from tReports where UserId=? "+"ORDER BY spShortName ASC";
                selectionArgs = new String[]{AppUtils.getUserId(context)};
            } else if(transactionorreport==3) {
                selectQuery = "select DISTINCT spShortName from tReports where Status='Success'"+" COLLATE NOCASE AND UserId=? "+"ORDER BY spShortName ASC";
                selectionArgs = new String[]{AppUtils.getUserId(context)};
            } else if(transactionorreport==2)
                selectQuery = "select DISTINCT spShortName from tTransactionResp "+"ORDER BY spShortName ASC";
            else if(transactionorreport==4)
                selectQuery = "select DISTINCT spShortName from tTransactionResp where Status='Success'"+" COLLATE NOCASE  "+"ORDER BY spShortName ASC";
            else
                selectQuery = "select DISTINCT ServiceProviderName from tTransactionResp";

            db = this.getReadableDatabase();
            // selectionArgs stays null for the modes whose query has no placeholder. If
            // placeholders and args disagree, the query throws and an empty list is returned.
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
}
