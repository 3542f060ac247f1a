package com.dortalio.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dortalio.model.Card;
import com.dortalio.model.Contact;
import com.dortalio.model.OtherScheme;
import com.dortalio.model.Payment;
import com.dortalio.model.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains database helper 
 * functions
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Any version change drops every table listed here and rebuilds the schema through onCreate,
     * so all cached rows are lost. The old and new version numbers are never consulted.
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
        // This runs after the drops, so the tables are created afresh.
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
			
			int count = 0;
			// count(*) always yields exactly one row, so the loop body runs once. On any exception
			// size stays 0, so a 0 result does not tell an empty table from a failed query.
			String CountQuery = "select count(*) from tDueBills";
			// The database is closed in finally, so the helper reopens it on the next call; no
			// connection is kept between calls.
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
			// This updates only an existing row with this UserId. With no match nothing is written
			// and no row is inserted. String.valueOf turns a null id into the literal text "null",
			// which is then bound as the id.
			database.update("tUser", values, "UserId = ?", new String[]{String.valueOf(UserID)});
			
		}
		catch(Exception e)
		{
		}
		finally{
			if(database != null)
				database.close();
		}
		
		// The result is "" whether or not the update succeeded, because errors are swallowed
		// above.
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
					// Values are read by position from select *, so the first three columns of
					// billDeskCircle land in name, phone and email in that order.
					contact.setName(cursor.getString(0));
					contact.setPhone(cursor.getString(1));
					contact.setEmail(cursor.getString(2));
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
			String selectQuery = "select ServiceProviderDescription from mServiceProvider where ServiceProviderId = ?";
			
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ServiceProviderId)});
			// If several rows share the id, the loop keeps the last one. With no row, Description
			// stays "".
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
		// The concatenation turns a NULL column into the text "null" rather than an empty string.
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
			// DISTINCT gives one entry per MobClass, and a NULL MobClass appears once as a null
			// element. Without ORDER BY the order of entries is not fixed.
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
			database.execSQL("DELETE FROM tOffers");
			
		}catch(Exception e){
			// The return still runs the finally block, so the database is closed on failure too;
			// the error itself is discarded.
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
		                			// Columns are read by index 0 to 6 from select *, so the
		                			// column order of closeWalletDetails decides which value lands
		                			// in each Payment field.
		                			payment.setPaymentId(cursor.getString(0));
		                			payment.setOrderId(cursor.getString(1));
		                			payment.setAmount(cursor.getString(2));
		                			payment.setCurrency(cursor.getString(3));
		                			payment.setMethod(cursor.getString(4));
		                			payment.setStatus(cursor.getString(5));
		                			payment.setReference(cursor.getString(6));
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
			// GROUP BY yields one row per BillerName and Number pair. When several entries share a
			// pair, FilePath comes from one of them, and which one is not defined.
			String selectQuery = "select BillerName, Number, FilePath from tBillCabinet GROUP BY BillerName,Number";
			db = this.getReadableDatabase(); 
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do 
				{
					Card card = new Card();
					card.setCvv(cursor.getString(0));
					card.setExpiry(cursor.getString(1));
					card.setName(cursor.getString(2));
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
			// uid is selected but its value is discarded. Only the Response of the last row read
			// is returned: "" when the table is empty, and null when that column is NULL, since no
			// "" + is applied here.
			cursor = database.rawQuery("select uid, Response from mOfferMaster", null);
			if(cursor.moveToFirst())
			{
				do
				{
					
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
			                		// position, as scheme id and scheme name.
			                		oScheme.setSchemeId(cursor.getString(0));
			                		oScheme.setSchemeName(cursor.getString(1));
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
			database.execSQL("delete from walletLedger");
			// This log line is written only after the delete succeeded. A failure returns through
			// the catch without logging.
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
			String selectQuery = "select * from walletLedger";
			database = getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				do {
					Transaction transactions = new Transaction();
					// Columns are read by index 0 to 6 from select *, so walletLedger's column
					// order must match balance, credit, date, debit, details, note and transaction
					// id.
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
			// This clears every scheme for every service provider, not only those of one
			// schemeSPID.
			database.execSQL("DELETE FROM othersScheme");
		}catch(Exception e){
			return;
		} finally 
			{
				if(database!=null)
					database.close();
			}
	
	
	}
	
}
