package com.dortalio.transactions;

import android.content.Context;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.model.Biller2;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test setup: a logged-in user at the backend stand-in, its payments (settled by the test as the gateway), billers in the app's DB. */
class Txns {
	static int seq = (int) (System.nanoTime() % 1000000);

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a user and stores it on the device as logged in; returns its e-mail. */
	static String user() throws Exception {
		String mobile = String.format("7%09d", ++seq);
		TestBackend.loggedIn(mobile);
		return mobile + "@example.com";
	}

	/** One payment (1158) of one item; its transaction stays Pending until settled. Returns the payment id. */
	static String pay(String email, String spId, String serviceId, String spName, String ref1, String amount) throws Exception {
		String item = "{\"Amount\":\"" + amount + "\",\"ServiceId\":\"" + serviceId + "\",\"ServiceProviderId\":\"" + spId
				+ "\",\"ServiceProviderName\":\"" + spName + "\",\"Ref1\":\"" + ref1 + "\",\"EmailId\":\"" + email
				+ "\",\"WalletId\":\"0\",\"WalletValue\":\"0\",\"UserCredential\":\"Y\"}";
		JSONObject r = new JSONObject(ServerClient.postString("[{\"RequestHeader\":{\"Code\":\"1158\",\"AppId\":\"AND\",\"IMEINo\":\"dev\"},\"RequestBody\":[" + item + "]}]"));
		return r.getJSONObject("ResponseBody").getString("Suvidhaareqid");
	}

	/** The gateway's answer for a payment (the test stands in for the card page). */
	static void settle(String paymentId, boolean success) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.masterHandlerUrl.replace("/master", "/payuresult")).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("txnid=" + paymentId + "&status=" + (success ? "success" : "failure")).getBytes("UTF-8"));
		}
		c.getResponseCode();
		c.disconnect();
	}

	/** The user's transactions as the server lists them (1135), newest first. */
	static JSONArray serverList() throws Exception {
		JSONObject r = new JSONObject(ServerClient.postString("{\"RequestHeader\":{\"Code\":\"1135\"},\"RequestBody\":{\"UserId\":\""
				+ AppUtils.getUserId(ctx()) + "\",\"ServiceId\":\"0\",\"ServiceProviderId\":\"0\",\"TransactionStatusId\":\"0\",\"FromMonth\":\"\",\"ToMonth\":\"\"}}"));
		return r.getJSONArray("ResponseBody");
	}

	static void biller(String spId, String serviceId, String shortName, String billDeskType, String actualType) {
		Biller2 b = new Biller2();
		b.setServiceProviderId(spId);
		b.setServiceId(serviceId);
		b.setSpShortName(shortName);
		b.setServiceProviderDescription(shortName);
		b.setBillDeskBillerTypes(billDeskType);
		b.setActualBillerType(actualType);
		new DatabaseHelper(ctx()).saveServiceProviders(Arrays.asList(b));
	}
}
