package com.dortalio.util;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Builds the app's local SQLite schema and seeds the reference tables (circles, denominations, key
 * settings, products, service providers, versions) the first time the database file is created.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet, and wraps it in
	 * a transaction. If any statement below throws, none of the tables or seed rows are committed
	 * and the whole method runs again on the next open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// An INTEGER PRIMARY KEY column becomes the rowid alias. Every INSERT below is positional
		// (VALUES without a column list), so reordering, adding or removing columns in any CREATE
		// here changes what each seeded value lands in.
		db.execSQL("Create Table mProductMaster(id INTEGER PRIMARY KEY, ExtensionData TEXT, B2BMapId TEXT, ProductId TEXT,ProductName TEXT,ServiceProviderId TEXT)");
		// Amount and every other field here are TEXT, so ORDER BY or comparisons on them are
		// lexical unless cast. For example, '200' sorts after '1100'.
		db.execSQL("Create Table tCart(id INTEGER PRIMARY KEY, Amount TEXT, ServiceId TEXT, ServiceProviderId TEXT, ServiceProviderName TEXT, EmailId TEXT, Ref1 TEXT, Ref2 TEXT, Ref3 TEXT, Ref4 TEXT, CRN TEXT, CRNError TEXT, AmountError TEXT, ErrorCode TEXT,BillInventoryId TEXT, RetryId TEXT, IsLoggedIn TEXT)");
		
		// Seeded with exactly one row (id 1) at the end of this method. Its version values end up
		// stored as text.
		db.execSQL("Create Table mVersion(id INTEGER PRIMARY KEY, ServiceProviderVersion TEXT, ProductVersion TEXT, DenominationVersion TEXT , AndroidAppVersion TEXT)");
		// id is the last column here, unlike most tables, so the seed rows below supply the key as
		// their seventh value.
		db.execSQL("Create Table mDenominationMaster(ExtensionData TEXT , CircleId TEXT, DenominationId TEXT, DenominationValue TEXT,ProductId TEXT,ServiceProviderId TEXT,id INTEGER PRIMARY KEY)");
		// Thirty-seven columns with id last and MinAmount just before it. Each seed row must
		// supply exactly 37 values in this order.
		db.execSQL("Create Table mServiceProvider(ExtensionData TEXT, BillingFreq TEXT, CRNPrompt TEXT, CRNRegex TEXT, CRNdatatype TEXT,CRNmaxlength TEXT,CRNminlength TEXT,CircleId TEXT, CreatedIp TEXT, IsAdhocPayment TEXT,IsPartPayment TEXT,MobileSeries TEXT,OrganizationId TEXT, OrganizationName TEXT, ServiceId TEXT,ServiceName TEXT,ServiceProviderDescription TEXT,ServiceProviderId TEXT, Status TEXT, MaxAmount TEXT, AuthenticatorName TEXT, BillDeskAuthenticators TEXT, BillDeskBillerTypes TEXT, BillDeskBillerId TEXT, GatewayRout TEXT, HelpText TEXT, IsBillDeskAuthenticator TEXT, IsBillDeskCircle TEXT, Ref1Regex TEXT, Ref2Regex TEXT, Ref3Regex TEXT, Ref4Regex TEXT, Ref5Regex TEXT, SpShortName TEXT, ActualBillerType TEXT, MinAmount TEXT, id INTEGER PRIMARY KEY)");
		
		// No declared key, so only the implicit rowid identifies rows and duplicate rows are
		// accepted. The same holds for the next three tables.
		db.execSQL("Create Table billDeskCircle(Circle_Name TEXT, ParentServiceProviderId TEXT, ServiceProviderId TEXT)");
		db.execSQL("Create Table walletLedger(Balance TEXT, Credit TEXT, CreditDate TEXT, Debit TEXT, Details TEXT, Number TEXT, TransId TEXT)");
		
		db.execSQL("Create Table closeWalletDetails(userID TEXT, accType TEXT, bnkName TEXT, accNo TEXT, branchName TEXT, ifsc TEXT, city TEXT)");
		
		db.execSQL("Create Table othersScheme(schemeDetails TEXT, schemeSPID TEXT)");
		
		db.execSQL("Create Table tTransactionResp(MobileNo TEXT , EmailId TEXT, PaymentId TEXT, TransactionID TEXT,ServiceID TEXT,ServiceName TEXT,ServiceProviderId TEXT, ServiceProviderName TEXT, Status TEXT,GenerationDate TEXT,DueDate TEXT,BillNo TEXT, Amount TEXT, TotalAmount TEXT,CRNNo TEXT,PaymenMode TEXT,Ref1 TEXT, UserDisplayMessage TEXT, ActualErrorMessage TEXT, TransactionDate TEXT,Ref4 TEXT, smsTypeCode TEXT, PaymentModeId TEXT, UserId TEXT, ErrorType TEXT, WorkFlowCue TEXT, AvailableBalance TEXT, id INTEGER PRIMARY KEY)");
		// Only this table is created with IF NOT EXISTS. SQLite does not enforce VARCHAR lengths;
		// these columns simply get TEXT affinity, so longer strings are stored intact.
		db.execSQL("Create Table IF NOT EXISTS tUser(uid INTEGER PRIMARY KEY, Address VARCHAR(255), BillerId VARCHAR(50), EmailId VARCHAR(50),IsPwdChangeReq VARCHAR(50),IsVerification VARCHAR(50),LastLoginDate VARCHAR(50),LastPassChangeDate VARCHAR(50),LastTransactionId VARCHAR(50),LastVisitIp VARCHAR(50),MobileNo VARCHAR(50),PinCode VARCHAR(50),UserId VARCHAR(50),UserName VARCHAR(50),AlternateEmail VARCHAR(50),AlternateMobile VARCHAR(50))");
		// VARCHAR(10) on Product is not a length limit in SQLite either.
		db.execSQL("Create Table tReports(id INTEGER PRIMARY KEY, TransactionID VARCHAR(255), AccDetails VARCHAR(50), PaymentId VARCHAR(50),ServiceProviderName VARCHAR(50),Status VARCHAR(50),BillerId VARCHAR(50),Amount VARCHAR(50),PaidOn VARCHAR(50),PaymentMode VARCHAR(50),UserId VARCHAR(50),Product VARCHAR(10),auth1 TEXT,auth2 TEXT,auth3 TEXT,auth4 TEXT,auth5 TEXT,spShortName TEXT,serviceID TEXT,resolutionTime TEXT,reason TEXT)");
		db.execSQL("Create Table Noticification(id INTEGER PRIMARY KEY , Type VARCHAR(50) , Message TEXT , amount VARCHAR(50), ServiceId VARCHAR(50), ServiceProvId VARCHAR(50), Ref1 VARCHAR(50), ESR VARCHAR(50), Flag VARCHAR(50), Email VARCHAR(50))");
		db.execSQL("Create Table mKeyMaster(id INTEGER PRIMARY KEY, ParameterGroup TEXT, ParameterId TEXT, ParameterKey TEXT,ParameterValue TEXT)");
		// The key here is BMid, not id, and all amounts and dates are TEXT.
		db.execSQL("Create Table tBillers(BMid INTEGER PRIMARY KEY, Amount TEXT, BillDate TEXT, BillId TEXT,BillMonth TEXT, BillYear TEXT, BillerId TEXT, BillerName TEXT,CustomerRefNo1 TEXT, CustomerRefNo2 TEXT, CustomerRefNo3 TEXT, DateOfBirth TEXT,DueDate TEXT, DueDateString TEXT, GenDate TEXT, Ip TEXT,IsActive TEXT, IsPaid TEXT, NickName TEXT, UserBillerId TEXT,UserId TEXT, ServiceId TEXT, HdDueDateBillerNameUserBillerIDFreqServiceIdAmount TEXT, LastPaidAmount TEXT, LastPaidDate TEXT, AuthenticatorNames TEXT, Auth1 TEXT, Auth2 TEXT, Auth3 TEXT, Auth4 TEXT, Auth5 TEXT, BilldeskBillerAcId TEXT, SpShortName TEXT, BillDeskBillerLC TEXT, ActualBillerType TEXT)");
		db.execSQL("Create Table tDueBills(uid INTEGER PRIMARY KEY, Amount TEXT, Biller TEXT, CRN TEXT,DueDate TEXT, Hiddenfieldsvalue TEXT, Nickname TEXT, ServiceId TEXT,ServiceName TEXT, ServiceProvidername TEXT, UserId TEXT, Status TEXT)");
		db.execSQL("Create Table tBillCabinet(id INTEGER PRIMARY KEY , FilePath TEXT , BillerName TEXT , Month TEXT , Title TEXT , Number TEXT)");
		db.execSQL("Create Table tOffers(Uid INTEGER PRIMARY KEY, Amount TEXT, CouponCode TEXT, Description TEXT,EndDate TEXT, ImageUrl TEXT, IsSUVoffer TEXT, OfferId TEXT,OfferURL TEXT, ServiceId TEXT, Sponser TEXT, StartDate TEXT, Terms TEXT, Title TEXT, Usrid TEXT)");
		
		db.execSQL("Create Table tPlans(uid INTEGER PRIMARY KEY, Amount TEXT, ValidityMin TEXT, DaysNo TEXT, TalkTime TEXT,CircleId TEXT, Denomination TEXT, MobClass TEXT, MobProductId TEXT,OfferDetails TEXT, ProductType TEXT, ServiceProviderId TEXT, Operator TEXT)");
		db.execSQL("Create Table mCircle(uId INTEGER PRIMARY KEY , CircleCode TEXT , CircleId TEXT , CircleName TEXT)");
		db.execSQL("Create Table mOfferMaster(uid INTEGER PRIMARY KEY, Response TEXT)");
		
		// 'null' in quotes is the four-letter string, not SQL NULL, so a query using CircleCode IS
		// NULL matches none of these rows. CircleId values are written as numbers but stored as
		// text ('6') because of the column's TEXT affinity.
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
		
		 // Every denomination row carries ServiceProviderId 2024, the same ServiceProviderId the
		 // Sun Direct row gets in mServiceProvider below. CircleId and ProductId are 0 throughout.
		 // Rows run in descending DenominationValue, and id counts 1 to 82 in that order, not by
		 // DenominationId. Values are TEXT, so '999' compares greater than '4700' unless cast.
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
		 // DenominationIds 42 and 43 share the value 450. Nothing in the schema keeps values
		 // unique.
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
		 // DenominationIds 91 and 90 (two rows down) fall outside the 10–89 run but are still
		 // placed by value, 10 before 8 before 5.
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,91,10,0,2024,80)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,10,8,0,2024,81)");
		 db.execSQL("INSERT INTO mDenominationMaster VALUES('{}',0,90,5,0,2024,82)");
		 
		 // ParameterValue holds a whole comma-separated list in one TEXT value with no spaces,
		 // e.g. '1420,1523,1641'. A reader has to split it itself; no per-item rows exist.
		 db.execSQL("INSERT INTO mKeyMaster VALUES(1,'BillerWebConfigMob',117,'DOBVisibleForBiller','1420,1523,1641')");
		 db.execSQL("INSERT INTO mKeyMaster VALUES(2,'BillerWebConfigMob',118,'FrequencyVisibleForBiller','1420,1523,1801')");
		 db.execSQL("INSERT INTO mKeyMaster VALUES(3,'BillerWebConfigMob',119,'IsAdhocBiller','49,1984,1983,5017,5013,5014,5015,5016,2004')");
		 db.execSQL("INSERT INTO mKeyMaster VALUES(4,'BillerWebConfigMob',120,'DoBillEnquireyForBillerId','1,1380,1400,1401')");
		 
		 // The six ServiceProviderIds used here (29, 35, 37, 39, 1443, 1444) match the BSNL, Tata
		 // Docomo GSM, Videocon, Uninor, MTNL Mumbai and MTNL Delhi rows seeded in
		 // mServiceProvider. ExtensionData is a real NULL here, unlike the '{}' and 'null' strings
		 // used elsewhere.
		 db.execSQL("INSERT INTO mProductMaster VALUES(1,NULL,'ESR',107,'TOPUP',29)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(2,NULL,'ESR',107,'TOPUP',35)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(3,NULL,'ESR',107,'TOPUP',37)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(4,NULL,'ESR',107,'TOPUP',39)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(5,NULL,'ESR',107,'TOPUP',1443)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(6,NULL,'ESR',107,'TOPUP',1444)");
		 
		 // The same six providers each get a second product, 321, with B2BMapId 'CTP'. So every
		 // one of them ends up with exactly two product rows.
		 db.execSQL("INSERT INTO mProductMaster VALUES(7,NULL,'CTP',321,'Special Recharge',29)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(8,NULL,'CTP',321,'Special Recharge',35)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(9,NULL,'CTP',321,'Special Recharge',37)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(10,NULL,'CTP',321,'Special Recharge',39)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(11,NULL,'CTP',321,'Special Recharge',1443)");
		 db.execSQL("INSERT INTO mProductMaster VALUES(12,NULL,'CTP',321,'Special Recharge',1444)");
		 
		 // Positional mapping for every row below: the 15th value is ServiceId, the 16th is
		 // ServiceName (the string 'null'), the 17th is ServiceProviderDescription and holds the
		 // display name, the 18th is ServiceProviderId, the 20th is MaxAmount, the 36th is
		 // MinAmount and the 37th is id. The trailing //N only counts rows; it is not the id. Row
		 // //5, for instance, has id 8.
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',1,50,3,0,'null',0,0,'null',0,'null',500,'null','Air-Condition',50003,0,0,'','','','','','','','','','','','','','','',0,1)"); //1
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Aircel',33,0,1100,'','','','','','','','','','','','','','','',1,2)"); //2
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Aircel 3G USB Stick',5002,0,2501,'','','','','','','','','','','','','','','',10,3)"); //3
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Airtel',41,0,1100,'','','','','','','','','','','','','','','',1,4)"); //4
		 // CRNPrompt is the human-readable form of CRNRegex. This pattern needs a leading 3 and
		 // nine more digits, so 3012345678 matches while 301234567 (nine digits) does not. Rows
		 // with an empty CRNRegex store '' rather than NULL.
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'10 digits, starts with 3','^(3)[0-9]{9}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Airtel Digital TV',23,0,8000,'','','','','','','','','','','','','','','',10,8)"); //5
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','BSNL',29,0,1100,'','','','','','','','','','','','','','','',1,9)"); //6
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'11 digits, starts with 0','^(0)[0-9]{10}$',0,0,0,0,'null',1,1,'null',0,'null',101,'null','Dish TV',20,0,8000,'','','','','','','','','','','','','','','',10,10)"); //7
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',100,'null','Idea',38,0,1100,'','','','','','','','','','','','','','','',1,11)"); //8
		 db.execSQL("INSERT INTO mServiceProvider VALUES('{}',0,'','',0,0,0,0,'null',1,1,'null',0,'null',200,'null','Idea Netsetter 3G Data Card',5008,0,2501,'','','','','','','','','','','','','','','',10,13)"); //9
		 // The ServiceId 500 rows differ from the telecom rows: they set CRNdatatype 1,
		 // CRNmaxlength 50 and CRNminlength 3, turn off IsAdhocPayment and IsPartPayment, and
		 // leave MaxAmount and MinAmount at 0.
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
		 
		 // All four version columns are TEXT, so these numbers are stored as '2', '2', '4' and
		 // '100'. Any numeric comparison against them needs a cast; as text, '100' sorts before
		 // '2'.
		 db.execSQL("INSERT INTO mVersion VALUES(1,2,2,4,100)");
		 
	}

}
