/*
 * Checks on each start, when a network is available, whether the server holds newer reference data
 * or a newer app, and downloads what is newer. onHandleIntent sends the installed version code and
 * the device id, then passes the reply to processVersionResponse. processVersionResponse compares
 * the server's version numbers with the stored row and calls the handle* methods and
 * storeParameters. Those parse each JSON reply and replace rows through DatabaseHelper. Results
 * reach the rest of the app through the static updateAvailable and compulsoryUpdate flags and, for
 * a locked app, by starting UpdateActivity. ServerClient.postString returns the reply as a String,
 * so each download finishes before the next request is sent.
 */
package com.dortalio.android;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.dortalio.model.B2bMapInfo;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.model.Coupon;
import com.dortalio.model.Offer;
import com.dortalio.model.OtherScheme;
import com.dortalio.model.Statement;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onHandleIntent runs on the IntentService worker thread, one intent at a time, so one run never
 * overlaps another within this service.
 */
public class ServiceInt extends IntentService {

	/**
	 * Read outside this class. It changes only when an update is found, so after a run with no
	 * update it keeps its earlier value.
	 */
	public  static boolean compulsoryUpdate = false;
	/**
	 * Cleared at the start of each networked run. Set only by processVersionResponse, when the
	 * server app version is above the installed versionCode.
	 */
	public static boolean updateAvailable;
	/**
	 * Reset to false on each run and set true only when IsAppLock is "Y", in any case. When set,
	 * onHandleIntent opens UpdateActivity.
	 */
	boolean appLocked;
	/**
	 * Holds the IsCompulsory text of the last version reply that reached it. It is not reset
	 * between runs; onHandleIntent treats "Y", in any case, as compulsory.
	 */
	String isCompulsory = "";

	public ServiceInt() {
		// The name given to IntentService names its worker thread.
		super("ServiceInt");

	} 

	/**
	 * Download Service Providers from Server
	 */
	private void handleServiceProviders(String response) {

		try {

			Log.d("PayApp", "response " + response);

			JSONObject responseJsonObj = new JSONObject(response);
			JSONObject headerJsonObj = responseJsonObj
					.getJSONObject("ResponseHeader");
			// Rows are stored only for header code "0", in any case. Any other code returns
			// without touching the table.
			String respCode = headerJsonObj.getString("Code");
			// Message is read but not used. Reading it still throws, and so ends the method, if
			// the key is missing.
			headerJsonObj.getString("Message");

			if (respCode.equalsIgnoreCase("0")) {
				DatabaseHelper dbHelper = new DatabaseHelper(ServiceInt.this);
				// The old rows go only after every row has parsed, so a missing ResponseBody or a
				// row lacking any of the three keys leaves the stored table as it was.
				JSONArray respJsonArray = responseJsonObj
						.getJSONArray("ResponseBody");

				ArrayList<Contact> alserviceProviders = new ArrayList<Contact>();

				for (int i = 0; i < respJsonArray.length(); i++) {

					JSONObject respNewJson = respJsonArray.getJSONObject(i);

					// Circle is trimmed before storing; the two ids are kept exactly as sent.
					String circle = respNewJson.getString("Circle").trim();
					String parentServiceProviderId = respNewJson
							.getString("ParentServiceProviderId");
					String serviceProviderId = respNewJson
							.getString("ServiceProviderId");

					Contact serviceProvider = new Contact();

					serviceProvider.setCircle(circle);
					serviceProvider.setParentServiceProviderId(parentServiceProviderId);
					serviceProvider.setServiceProviderId(serviceProviderId);

					alserviceProviders.add(serviceProvider);

				}

				dbHelper.deleteBillDeskCircles();
				dbHelper.saveBillDeskCircles(alserviceProviders);

			}

		} catch (Exception e) {
			// Failures are only printed and the caller gets no result, so no stored version number
			// depends on this table.
			e.printStackTrace();

		}

	}

	/**
	 * Parses the scheme list and replaces the stored schemes, with the same header check and
	 * failure handling as handleServiceProviders.
	 */
	private void handleSchemes(String response) {
		try {
			Log.d("PayApp", "scheme-response " + response);

			JSONObject responseJsonObj = new JSONObject(response);
			JSONObject headerJsonObj = responseJsonObj
					.getJSONObject("ResponseHeader");
			String respCode = headerJsonObj.getString("Code");
			headerJsonObj.getString("Message");

			if (respCode.equalsIgnoreCase("0")) {
				DatabaseHelper dbHelper = new DatabaseHelper(ServiceInt.this);
				// Same order as handleServiceProviders: any parse failure leaves the stored schemes.
				JSONArray respJsonArray = responseJsonObj
						.getJSONArray("ResponseBody");

				ArrayList<OtherScheme> altherscheme = new ArrayList<OtherScheme>();

				for (int i = 0; i < respJsonArray.length(); i++) {

					JSONObject respNewJson = respJsonArray.getJSONObject(i);

					// The reply key is spelled "Schemadetails".
					String schemedetails = respNewJson
							.getString("Schemadetails");
					String serviceProviderId = respNewJson
							.getString("ServiceProviderId");

					OtherScheme otherschme = new OtherScheme();

					otherschme.setSchemeDetails(schemedetails);
					otherschme.setServiceProviderId(serviceProviderId);

					altherscheme.add(otherschme);

				}

				dbHelper.deleteOthersSchemes();
				dbHelper.saveSchemes(altherscheme);

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Returns true only when a stored version row exists and every comparison ran without
	 * throwing. A non-zero header code, the first-load branch or any exception ends at a false
	 * return.
	 */
	public boolean processVersionResponse(String response) {
		try {

			JSONObject responseJsonObj = new JSONObject(response);
			JSONObject headerJsonObj = responseJsonObj
					.getJSONObject("ResponseHeader");
			String respCode = headerJsonObj.getString("Code");
			headerJsonObj.getString("Message");

			if (respCode.equalsIgnoreCase("0")) {

				// RESPONSE BODY
				JSONObject respJsonObject = responseJsonObj
						.getJSONObject("ResponseBody");

				// All four version keys are required. If one is missing the method throws before
				// any download, and the catch returns false.
				String serviceProviderVersion = respJsonObject
						.getString("ServiceProviderVersion");
				String prodVersion = respJsonObject.getString("ProductVersion");
				String denominationVersion = respJsonObject
						.getString("DenominationVersion");
				String appVersion = respJsonObject
						.getString("AndroidAppVersion");

				// the server sends "<x>,<version>"; fall back to "1"
				try {

					// Example: "3,42" gives the tokens "3" and "42", so appVersion becomes "42".
					// "3," gives one token, so the second nextToken throws and the catch sets "1".
					if (appVersion.contains(",")) {
						StringTokenizer stk = new StringTokenizer(
								appVersion, ",");
						stk.nextToken();
						appVersion = stk.nextToken();
					} else {
						appVersion = "1";
					}

				} catch (Exception e) {
					appVersion = "1";
				}

				// Any value other than "Y" leaves appLocked as onHandleIntent reset it.
				String appLockStatus = respJsonObject.getString("IsAppLock");

				if (appLockStatus.equalsIgnoreCase("Y")) {
					appLocked = true;
				}

				isCompulsory = respJsonObject.getString("IsCompulsory");

				// serverInfo collects the server's values. In the first-load branch it is the row
				// that gets saved, with each part that failed to store set to "0".
				Statement serverInfo = new Statement();
				serverInfo.setServiceProviderVersion(serviceProviderVersion);
				serverInfo.setProductVersion(prodVersion);
				serverInfo.setDenominationVersion(denominationVersion);
				serverInfo.setAppVersion(appVersion);
				serverInfo.setIsCompulsory(isCompulsory);

				// FETCH INFO FOR LOCAL
				DatabaseHelper dbHelper = new DatabaseHelper(ServiceInt.this);
				Statement localInfo = dbHelper.getVersionInfo();

				// A positive record id from getVersionInfo selects this branch, which fetches only
				// the newer parts; otherwise every part is downloaded. A non-numeric id throws
				// here and the method returns false.
				if (Integer.parseInt(localInfo.getRecordId()) > 0) {

					// CHECK FOR DEFAULT LOCAL APP VERSION
					int localAppVrsn = 0;
					try {
						// versionCode of the installed package. If the lookup fails it stays 0 and
						// the update check below is skipped.
						localAppVrsn = getPackageManager().getPackageInfo(
								getPackageName(), 0).versionCode;
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
					}

					Log.d("PayApp", "localAppVrsn " + localAppVrsn
							+ "serverAppvrns " + serverInfo.getAppVersion());

					if (localAppVrsn != 0) {
						// Example: a server "42" against an installed 40 sets updateAvailable. The
						// fallback "1" never exceeds an installed code of 1 or more.
						if (Integer.parseInt(serverInfo.getAppVersion()) > localAppVrsn) {
							updateAvailable = true;
						}
					}

					Log.d("PayApp", "localAppVrsn " + localInfo.getProductVersion()
							+ "serverPrdVrsn " + serverInfo.getProductVersion());

					// Versions compare as integers, and only a strictly higher server value
					// triggers a download. The handlers catch their own exceptions and report
					// whether the data was stored; only then is the version recorded.
					if (Integer.parseInt(serverInfo.getProductVersion()) > Integer
							.parseInt(localInfo.getProductVersion())) {
						// FETCH B2BMAPS
						String response_ = ServerClient.postString(
								"{\"RequestHeader\": { \"Code\": \"1111\"} }");

						// 2 = product version
						if (handleB2bMaps(response_))
							dbHelper.updateVersion(2, serverInfo.getProductVersion());
					}
					// SERVICE PROVIDER VERSION CHECK

					Log.d("PayApp", "localServPVer " + localInfo.getServiceProviderVersion()
							+ "serverServPVer " + serverInfo.getServiceProviderVersion());
					if (Integer.parseInt(serverInfo.getServiceProviderVersion()) > Integer
							.parseInt(localInfo.getServiceProviderVersion())) {

						// fetch servive provider ids
						String response_2 = ServerClient.postString(
								"{\"RequestHeader\": { \"Code\": \"1113\"} }");

						// There is no length check here; an empty response makes the JSONObject
						// constructor throw inside handleBillers, which catches it.
						// 1 = service provider version
						if (handleBillers(response_2))
							dbHelper.updateVersion(1,
								serverInfo.getServiceProviderVersion());

						// The circle and scheme downloads run whether or not handleBillers
						// succeeded, and they never change the stored service provider version.
						String response_3 = ServerClient
								.postString("{\"RequestHeader\": { \"Code\": \"1150\"} }");
						if (response_3.length() > 0) {
							handleServiceProviders(response_3);

						}

						// Schemes are also fetched in the first-load branch below.
						String response_6 = ServerClient
								.postString("{\"RequestHeader\": {\"Code\":\"1169\"},\"RequestBody\":{\"Serviceproviderid\":\"0\"}}");
						if (response_6.length() > 0) {
							handleSchemes(response_6);

						}

						// The parameters list service provider ids, so they are fetched with them.
						storeParameters(ServerClient.postString("{\"RequestHeader\": { \"Code\": \"1138\"} }"));
					}

					// FETCH NEW DENOMINATIONS FROM SERVER IF DENOMINATION
					// VERSION IS UPDATED
					if (Integer.parseInt(serverInfo.getDenominationVersion()) > Integer
							.parseInt(localInfo.getDenominationVersion())) {
						// Example: a server denomination version 7 against a stored 6 triggers
						// this request; an equal or lower version skips it.
						String response_4 = ServerClient
								.postString("{\"RequestHeader\": { \"Code\": \"1112\"} }");

						// 3 = denomination version
						if (handleDenominations(response_4))
							dbHelper.updateVersion(3,
								serverInfo.getDenominationVersion());
					}

					// Reached only if no parseInt above threw. A NumberFormatException jumps to
					// the catch and returns false, after any earlier downloads in this branch are
					// already stored.
					return true;
				} else {

					// FETCH B2BMAPS
					String response_1 = ServerClient
							.postString("{\"RequestHeader\": { \"Code\": \"1111\"} }");

					// A part that was not stored keeps version 0, so the next check fetches it.
					if (!handleB2bMaps(response_1))
						serverInfo.setProductVersion("0");

					// fetch service providers

					String response_2 = ServerClient
							.postString("{\"RequestHeader\": { \"Code\": \"1113\"} }");

					if (!handleBillers(response_2))
						serverInfo.setServiceProviderVersion("0");

					// DENOMINATION

					String response_3 = ServerClient
							.postString("{\"RequestHeader\": { \"Code\": \"1112\"} }");
					handleDenominations(response_3);
					if (!handleDenominations(response_3))
						serverInfo.setDenominationVersion("0");

					// FETCH PARAMS

					String response_5 = ServerClient
							.postString("{\"RequestHeader\": { \"Code\": \"1138\"} }");

					// The parameter reply is requested before the circle and scheme downloads but
					// is stored only after them, at storeParameters below.
					String response_6 = ServerClient
							.postString("{\"RequestHeader\": { \"Code\": \"1150\"} }");

					if (response_6.length() > 0) {
						handleServiceProviders(response_6);

					}

					String response_7 = ServerClient
							.postString("{\"RequestHeader\": {\"Code\":\"1169\"},\"RequestBody\":{\"Serviceproviderid\":\"0\"}}");
					if (response_7.length() > 0) {
						handleSchemes(response_7);
					}
					// storeParameters ignores replies of five characters or fewer, so it needs no
					// length check here.
					storeParameters(response_5);

					// The old row is deleted first so the inserted one replaces it. The server
					// versions are stored after the data is downloaded.
					dbHelper.clearVersion();

					dbHelper.saveVersionInfo(serverInfo);
				}

			}

			else {
				// A non-zero header code returns without touching any table, though appLocked and
				// isCompulsory have already been set from the reply.
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;

	}

	/**
	 * Saves each parameter row as a Coupon through saveKeyParameter. Replies of five characters or
	 * fewer are ignored, and only header code "0" (exact match here) leads to storing. All
	 * exceptions are swallowed without output.
	 */
	public void storeParameters(String response) {
		try {
			if (response.length() > 5) {
				JSONObject jsonobject = new JSONObject(response);
				JSONObject jsonobjectheader = jsonobject
						.getJSONObject("ResponseHeader");
				String responseCode = jsonobjectheader.getString("Code");

				if (responseCode.equals("0")) {

					JSONArray jsonResponsearray = jsonobject
							.getJSONArray("ResponseBody");
					DatabaseHelper dbHelper = new DatabaseHelper(ServiceInt.this);
					// The table is cleared before any row is parsed. A row missing a key ends the
					// loop with only the rows saved before it.
					dbHelper.clearKeyMaster();

					for (int i = 0; i < jsonResponsearray.length(); i++) {
						JSONObject newjson = jsonResponsearray
								.getJSONObject(i);

						String parameterGroup = newjson
								.getString("ParameterGroup");
						String parameterId = newjson.getString("ParameterId");
						String parameterKey = newjson.getString("ParameterKey");
						String parameterValue = newjson
								.getString("ParameterValue");

						Coupon coupon = new Coupon();
						coupon.setParameterGroup(parameterGroup);
						coupon.setParameterId(parameterId);
						coupon.setParameterKey(parameterKey);
						coupon.setParameterValue(parameterValue);

						Coupon coupon_Result = dbHelper.saveKeyParameter(coupon);
						if (coupon_Result != null
								&& coupon_Result.getStatus().equals("SUCCESS")) {
						}
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Download denominations from server
	 */

	public boolean handleDenominations(String response) {

		// Returns true only after the stored denominations were replaced. A non-zero code or any
		// parse error returns false, so the denomination version does not advance.
		try {

			JSONObject responseJsonObj = new JSONObject(response);

			JSONObject headerJsonObj = responseJsonObj
					.getJSONObject("ResponseHeader");
			String respCode = headerJsonObj.getString("Code");
			headerJsonObj.getString("Message");

			if (respCode.equalsIgnoreCase("0")) {

				JSONArray respJsonArray = responseJsonObj
						.getJSONArray("ResponseBody");

				DatabaseHelper dbHelper = new DatabaseHelper(ServiceInt.this);

				List<Offer> offerList = new ArrayList<Offer>();

				for (int i = 0; i < respJsonArray.length(); i++) {

					JSONObject respNewJson = respJsonArray.getJSONObject(i);

					// All six keys are required in every row, ExtensionData included.
					String extensionData = respNewJson
							.getString("ExtensionData");
					String circleId = respNewJson.getString("CircleId");
					String denominationId = respNewJson
							.getString("DenominationId");
					String denominationValue = respNewJson
							.getString("DenominationValue");
					String productId = respNewJson.getString("ProductId");
					String serviceProviderId = respNewJson
							.getString("ServiceProviderId");

					Offer offer = new Offer();

					offer.setExtensionData(extensionData);
					offer.setCircleId(circleId);
					offer.setDenominationId(denominationId);
					offer.setDenominationValue(denominationValue);
					offer.setProductId(productId);
					offer.setServiceProviderId(serviceProviderId);

					offerList.add(offer);

				}

				// The delete comes after the loop, so one bad row leaves the stored denominations.
				dbHelper.clearDenominations();
				dbHelper.saveDenominations(offerList);
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Parses the biller list into Biller2 objects and replaces the stored service providers. The
	 * return value decides whether processVersionResponse records the new service provider
	 * version.
	 */
	public boolean handleBillers(String response) {

		try {

			Log.d("PayApp", "S-" + response);

			JSONObject responseJsonObj = new JSONObject(response);

			JSONObject headerJsonObj = responseJsonObj
					.getJSONObject("ResponseHeader");
			String respCode = headerJsonObj.getString("Code");
			headerJsonObj.getString("Message");

			if (respCode.equalsIgnoreCase("0")) {

				DatabaseHelper dbHelper = new DatabaseHelper(ServiceInt.this);

				// Every key read below is required. One missing key in any row throws before the
				// delete below, so the stored billers stay.

				JSONArray respJsonArray = responseJsonObj
						.getJSONArray("ResponseBody");

				List<Biller2> alBillerInfo = new ArrayList<Biller2>();

				// Declared once outside the loop; each row assigns every one of them before use.
				String ExtensionData, BillingFreq, CRNPrompt, CRNRegex, CRNdatatype, CRNmaxlength, CRNminlength, CircleId, CreatedIp, IsAdhocPayment, IsPartPayment, MobileSeries, OrganizationId, OrganizationName, ServiceId, ServiceName, ServiceProviderDescription, ServiceProviderId, Status, MaxAmount, MinAmount, AuthenticatorNames, BilldeskAuthenticators, BilldeskBillerType, Billdesk_Biller_Id, Gateway_Route, HelpText, IsBilldeskAuthenticators, IsBilldeskCircle, Ref1Regex, SPshortName, ActualBillerType;

				for (int i = 0; i < respJsonArray.length(); i++) {

					JSONObject respNewJson = respJsonArray.getJSONObject(i);

					ExtensionData = respNewJson.getString("ExtensionData");
					BillingFreq = respNewJson.getString("BillingFreq");
					CRNPrompt = respNewJson.getString("CRNPrompt");
					CRNRegex = respNewJson.getString("CRNRegex");
					CRNdatatype = respNewJson.getString("CRNdatatype");
					CRNmaxlength = respNewJson.getString("CRNmaxlength");
					CRNminlength = respNewJson.getString("CRNminlength");
					CircleId = respNewJson.getString("CircleId");
					CreatedIp = respNewJson.getString("CreatedIp");
					IsAdhocPayment = respNewJson.getString("IsAdhocPayment");
					IsPartPayment = respNewJson.getString("IsPartPayment");
					MobileSeries = respNewJson.getString("MobileSeries");
					OrganizationId = respNewJson.getString("OrganizationId");
					OrganizationName = respNewJson
							.getString("OrganizationName");
					ServiceId = respNewJson.getString("ServiceId");
					ServiceName = respNewJson.getString("ServiceName");
					ServiceProviderDescription = respNewJson
							.getString("ServiceProviderDescription");
					ServiceProviderId = respNewJson
							.getString("ServiceProviderId");
					Status = respNewJson.getString("Status");
					MaxAmount = respNewJson.getString("MaxAmount");
					MinAmount = respNewJson.getString("MinAmount");
					AuthenticatorNames = respNewJson
							.getString("AuthenticatorNames");
					BilldeskAuthenticators = respNewJson
							.getString("BilldeskAuthenticators");
					BilldeskBillerType = respNewJson
							.getString("BilldeskBillerType");
					Billdesk_Biller_Id = respNewJson
							.getString("Billdesk_Biller_Id");
					Gateway_Route = respNewJson.getString("Gateway_Route");
					Log.d("PayApp", " gateway " + Gateway_Route);
					HelpText = respNewJson.getString("HelpText");
					IsBilldeskAuthenticators = respNewJson
							.getString("IsBilldeskAuthenticators");
					IsBilldeskCircle = respNewJson.getString("IsBilldeskCircle");
					Ref1Regex = respNewJson.getString("Ref1Regex");
					// The reply key is "SPshortname", with a lowercase n.
					SPshortName = respNewJson.getString("SPshortname");
					ActualBillerType = respNewJson.getString("ActualBillerType");

					// Example: "5000.00" becomes "5000" and "10" stays as it is. Only these
					// trimmed copies are stored, not the raw MaxAmount and MinAmount.
					String max_amount = MaxAmount;
					String min_amount = MinAmount;

					// keep only the integer part of the amounts
					try {
						if (max_amount.contains(".")) {
							StringTokenizer stk = new StringTokenizer(
									max_amount, ".");
							max_amount = stk.nextToken();
						}
						if (min_amount.contains(".")) {
							StringTokenizer stk = new StringTokenizer(
									min_amount, ".");
							min_amount = stk.nextToken();
						}

					} catch (Exception e) {

					}

					Biller2 billerItem = new Biller2();

					billerItem.setExtensionData(ExtensionData);
					billerItem.setBillingFreq(BillingFreq);
					billerItem.setCrnPrompt(CRNPrompt);
					billerItem.setCrnRegex(CRNRegex);
					billerItem.setCrnDataType(CRNdatatype);
					billerItem.setCrnMaxLength(CRNmaxlength);
					billerItem.setCrnMinLength(CRNminlength);
					billerItem.setCircleId(CircleId);
					billerItem.setCreatedIp(CreatedIp);
					billerItem.setIsAdhocPayment(IsAdhocPayment);
					billerItem.setIsPartPayment(IsPartPayment);
					billerItem.setMobileSeries(MobileSeries);
					billerItem.setOrganizationId(OrganizationId);
					billerItem.setOrganizationName(OrganizationName);
					billerItem.setServiceId(ServiceId);
					billerItem.setServiceName(ServiceName);
					billerItem.setServiceProviderDescription(ServiceProviderDescription);
					billerItem.setServiceProviderId(ServiceProviderId);
					billerItem.setStatus(Status);
					billerItem.setMaxAmount(max_amount);
					billerItem.setMinAmount(min_amount);
					billerItem.setAuthenticatorName(AuthenticatorNames);
					billerItem.setBillDeskAuthenticators(BilldeskAuthenticators);
					billerItem.setBillDeskBillerTypes(BilldeskBillerType);
					billerItem.setBillDeskBillerId(Billdesk_Biller_Id);
					billerItem.setGatewayRout(Gateway_Route);
					billerItem.setHelpText(HelpText);
					billerItem.setIsBillDeskAuthenticator(IsBilldeskAuthenticators);
					billerItem.setIsBillDeskCircle(IsBilldeskCircle);
					billerItem.setRef1Regex(Ref1Regex);
					billerItem.setSpShortName(SPshortName);
					billerItem.setActualBillerType(ActualBillerType);
					alBillerInfo.add(billerItem);

				}

				dbHelper.clearServiceProviders();
				dbHelper.saveServiceProviders(alBillerInfo);
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Unlike the other handlers, this one tests the header Message for "SUCCESS", in any case.
	 * Code is read and so still required, but its value is ignored.
	 */
	public boolean handleB2bMaps(String response) {

		try {

			JSONObject responseJsonObj = new JSONObject(response);

			JSONObject headerJsonObj = responseJsonObj
					.getJSONObject("ResponseHeader");
			headerJsonObj.getString("Code");
			String respMessage = headerJsonObj.getString("Message");

			if (respMessage.equalsIgnoreCase("SUCCESS")) {

				JSONArray respJsonArray = responseJsonObj
						.getJSONArray("ResponseBody");

				DatabaseHelper dbHelper = new DatabaseHelper(ServiceInt.this);
				// Products are cleared before parsing, and each row is saved as soon as it is
				// read. A bad row therefore leaves the rows before it stored, and the method
				// returns false.
				dbHelper.clearProducts();

				for (int i = 0; i < respJsonArray.length(); i++) {

					JSONObject respNewJson = respJsonArray.getJSONObject(i);

					String extensionData = respNewJson
							.getString("ExtensionData");
					String b2bMapId = respNewJson.getString("B2BMapId");
					String productId = respNewJson.getString("ProductId");
					String productName = respNewJson.getString("ProductName");
					String serviceProviderId = respNewJson
							.getString("ServiceProviderId");

					B2bMapInfo b2bMapInfo = new B2bMapInfo();
					// An ExtensionData of exactly "{}" is not set, so the B2bMapInfo keeps
					// whatever value it starts with.
					if (!extensionData.equals("{}")) {
						b2bMapInfo.setExtensionData(extensionData);
					}
					b2bMapInfo.setB2bMapId(b2bMapId);
					b2bMapInfo.setProductId(productId);
					b2bMapInfo.setProductName(productName);
					b2bMapInfo.setServiceProviderId(serviceProviderId);

					dbHelper.saveProductMaster(b2bMapInfo);

				}
				return true;
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		return false;
	}

	/**
	 * Runs once per startService call, on the worker thread. With no network it returns without
	 * changing any flag.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {

			if (AppUtils.isNetworkAvailable(ServiceInt.this)) {
				// Both flags are reset so results from an earlier run cannot carry over.
				// isCompulsory and compulsoryUpdate are not reset here.
				updateAvailable = false;
				appLocked = false;

				// CHECK FOR DEFAULT LOCAL APP VERSION
				int localAppVrsn = 0;

				try {
					localAppVrsn = getPackageManager().getPackageInfo(
							getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}

				Log.d("PayApp",
						"IMEI :: "
								+ Settings.Secure.getString(getContentResolver(),
										Settings.Secure.ANDROID_ID) + " AppvCODE :::"
								+ localAppVrsn);

				// The request sends the ANDROID_ID under the IMEINo key and the installed
				// versionCode as text.
				String response = ServerClient
						.postString("{\"RequestHeader\": { \"Code\": \"1115\", \"IMEINo\": \""
								+ Settings.Secure.getString(getContentResolver(),
										Settings.Secure.ANDROID_ID)
								+ "\", \"AppVersion\": \""
								+ localAppVrsn + "\"} }");

				// An empty reply skips processing and leaves the flags as just reset.
				if (response.length() > 0) {
					processVersionResponse(response);

					// A locked version cannot be used: UpdateActivity asks for the update.
					if (appLocked) {
						// A service has no task of its own to launch into, so starting an activity
						// from it needs FLAG_ACTIVITY_NEW_TASK.
						startActivity(new Intent(this, UpdateActivity.class).putExtra("appLocked", true)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}

					// compulsoryUpdate is set only when an update was found, from the IsCompulsory
					// value just read.
					if (updateAvailable) {
						if (isCompulsory.equalsIgnoreCase("Y")) {
							compulsoryUpdate = true;

						} else {
							compulsoryUpdate = false;
						}

					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
