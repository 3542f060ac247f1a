package com.dortalio.server;

import static com.dortalio.server.Requests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The master data ServiceInt downloads (1115, 1111, 1113, 1112, 1138, 1150, 1169) and offers/coupons (1163, 1139, 1122, 1143). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueOfferRequestsTest {

	static JSONArray items(JSONObject reply, String... keys) throws Exception {
		JSONArray a = reply.getJSONArray("ResponseBody");
		assertTrue(a.length() > 0);
		for (int i = 0; i < a.length(); i++)
			for (String k : keys) a.getJSONObject(i).getString(k);
		return a;
	}

	@Test
	public void masterDataCarriesEveryKeyServiceIntReads() throws Exception {
		JSONObject v = plain("{\"RequestHeader\":{\"Code\":\"1115\",\"IMEINo\":\"dev\",\"AppVersion\":\"1\"}}").getJSONObject("ResponseBody");
		// newer than the versions the database is seeded with (2, 2, 4), so ServiceInt downloads the tables
		assertTrue(v.getInt("ServiceProviderVersion") > 2 && v.getInt("ProductVersion") > 2 && v.getInt("DenominationVersion") > 4);
		assertEquals("N", v.getString("IsAppLock"));
		JSONObject b2b = plain("{\"RequestHeader\": { \"Code\": \"1111\"} }");
		assertEquals("SUCCESS", b2b.getJSONObject("ResponseHeader").getString("Message"));
		items(b2b, "ExtensionData", "B2BMapId", "ProductId", "ProductName", "ServiceProviderId");
		JSONArray billers = items(plain("{\"RequestHeader\": { \"Code\": \"1113\"} }"), "ExtensionData", "BillingFreq", "CRNPrompt",
				"CRNRegex", "CRNdatatype", "CRNmaxlength", "CRNminlength", "CircleId", "CreatedIp", "IsAdhocPayment", "IsPartPayment",
				"MobileSeries", "OrganizationId", "OrganizationName", "ServiceId", "ServiceName", "ServiceProviderDescription",
				"ServiceProviderId", "Status", "MaxAmount", "MinAmount", "AuthenticatorNames", "BilldeskAuthenticators",
				"BilldeskBillerType", "Billdesk_Biller_Id", "Gateway_Route", "HelpText", "IsBilldeskAuthenticators",
				"IsBilldeskCircle", "Ref1Regex", "SPshortname", "ActualBillerType");
		Map<String, Integer> perService = new HashMap<>();
		for (int i = 0; i < billers.length(); i++) {
			JSONObject b = billers.getJSONObject(i);
			perService.merge(b.getString("ServiceId"), 1, Integer::sum);
			// labels and patterns of a bill biller come in equal numbers
			if (!b.getString("AuthenticatorNames").isEmpty())
				assertEquals(b.getInt("BilldeskAuthenticators"), b.getString("AuthenticatorNames").split("\\$").length);
		}
		for (String service : new String[] { "100", "101", "200", "103", "104", "105", "106", "201", "202", "302" })
			assertTrue(service, perService.get(service) >= 2);
		items(plain("{\"RequestHeader\": { \"Code\": \"1112\"} }"), "ExtensionData", "CircleId", "DenominationId", "DenominationValue",
				"ProductId", "ServiceProviderId");
		items(plain("{\"RequestHeader\": { \"Code\": \"1138\"} }"), "ParameterGroup", "ParameterId", "ParameterKey", "ParameterValue");
		items(plain("{\"RequestHeader\": { \"Code\": \"1150\"} }"), "Circle", "ParentServiceProviderId", "ServiceProviderId");
		items(plain("{\"RequestHeader\":{\"Code\":\"1169\"},\"RequestBody\":{\"Serviceproviderid\":\"0\"}}"), "Schemadetails",
				"ServiceProviderId");
	}

	@Test
	public void offersByCategoryAndACouponPerSelection() throws Exception {
		JSONArray all = items(plain("{\"RequestHeader\": { \"Code\": \"1163\"}, \"RequestBody\":{ \"type\":\" \"}}"), "Amount",
				"CouponCode", "Description", "EndDate", "Imagepath", "Offercodeid", "Offerid", "Serviceid", "Serviceproviderid",
				"Terms", "Title", "URL", "Type");
		JSONArray travel = plain("{\"RequestHeader\": { \"Code\": \"1163\"}, \"RequestBody\":{ \"type\":\"Travel\"}}")
				.getJSONArray("ResponseBody");
		assertTrue(travel.length() > 0 && travel.length() < all.length());
		for (int i = 0; i < travel.length(); i++)
			assertEquals("Travel", travel.getJSONObject(i).getString("Type"));
		String offerId = items(secure("{\"RequestHeader\": { \"Code\": \"1139\"} }"), "Offerid").getJSONObject(0).getString("Offerid");
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		assertEquals(0, plain("{\"RequestHeader\": { \"Code\": \"1143\"},\"RequestBody\":{\"UserId\": \"" + userId + "\"}}")
				.getJSONArray("ResponseBody").length());
		// CouponGridViewActivity's 1122: each selection gets its own code, which then shows among the user's offers
		String select = "{\"RequestHeader\": { \"Code\": \"1122\",\"AppId\": \"AND\", \"IMEINo\": \"dev\"},\"RequestBody\":{\"UserId\": \""
				+ userId + "\",\"OfferId\": \"" + offerId + "\",\"PaymentId\": \"%s\",\"TransactionId\": \"%s\"}}";
		JSONArray c1 = items(secure(String.format(select, "p1", "t1")), "Amount", "CouponCode", "Description", "EndDate", "Imagepath",
				"Offercodeid", "Serviceid", "Serviceproviderid", "Terms", "Title", "URL");
		String code1 = c1.getJSONObject(c1.length() - 1).getString("CouponCode");
		JSONArray c2 = secure(String.format(select, "p2", "t2")).getJSONArray("ResponseBody");
		assertNotEquals(code1, c2.getJSONObject(c2.length() - 1).getString("CouponCode"));
		JSONObject mine = items(plain("{\"RequestHeader\": { \"Code\": \"1143\"},\"RequestBody\":{\"UserId\": \"" + userId + "\"}}"),
				"Amouont", "CouponCode", "Description", "EndDate", "ImagePath", "IsSUVoffer", "OfferId", "OfferURL", "ServiceId",
				"Sponser", "StartDate", "Terms", "Title").getJSONObject(0);
		assertEquals(offerId, mine.getString("OfferId"));
		assertEquals("Y", mine.getString("IsSUVoffer"));
	}
}
