package com.dortalio.server;

import static com.dortalio.server.Requests.*;
import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Billers and their bills (1155, 1134, 1157, 1124, 1154) and reminders (1136/1137, 1167/1168, 1140, 1123). */
@RunWith(RobolectricTestRunner.class)
public class BillReminderRequestsTest {

	/** AddBillerActivity's 1155 request. */
	static JSONObject addBiller(String userId, String service, String sp, String auth) throws Exception {
		return plain("{\"RequestHeader\": { \"Code\": \"1155\"},\"RequestBody\":{\"ServiceId\":\"" + service + "\",\"Serviceproviderid\":\""
				+ sp + "\",\"Circleid\":\"0\",\"Auth1\":\"" + auth + "\",\"Serviceprovidername\":\"\",\"UserID\":\"" + userId + "\"}}");
	}

	static JSONArray list(String code, String userId) throws Exception {
		return plain("{\"RequestHeader\":{\"Code\":\"" + code + "\"},\"RequestBody\":{\"UserId\":\"" + userId
				+ "\",\"BillerId\":\"0\",\"ServiceId\":\"0\",\"UserBillerId\":\"0\"}}").getJSONArray("ResponseBody");
	}

	static JSONObject fetch(String sp, String crn, String service) throws Exception {
		return plain("{\"RequestBody\":{\"BillerId\":\"" + sp + "\",\"CRN\":\"" + crn + "\",\"DateOfBirth\":\"\",\"ServiceId\":\""
				+ service + "\",\"ServiceProviderId\":\"" + sp + "\"},\"RequestHeader\":{\"Code\":\"1124\"}}");
	}

	@Test
	public void addedBillerIsListedWithItsBillUntilPaidThenDeleted() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		assertEquals("0", code(addBiller(userId, "103", "1031", "1234567890")));
		assertEquals("2", code(addBiller(userId, "103", "1031", "1234567890")));
		JSONObject biller = list("1134", userId).getJSONObject(0);
		assertEquals("1234567890", biller.getString("CustomerRefNo1"));
		String[] hd = biller.getString("hdDueDateBillerNameUserBillerIDFreqServiceIdAmount").split(",");
		assertEquals(biller.getString("Amount"), hd[5]);
		JSONObject due = list("1157", userId).getJSONObject(0);
		assertEquals("0", due.getString("Markaspaid"));
		// the bill enquiry sees the same bill; a wrong consumer number is refused
		JSONObject bill = fetch("1031", "1234567890", "103").getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals(biller.getString("Amount"), bill.getString("BillAmountPreDue"));
		assertEquals("50000", code(fetch("1031", "12ab", "103")));
		// paid from the wallet (1160), the bill is marked paid and can't be fetched again
		BackendServer.setWalletBalance(mobile, 10000);
		assertEquals("0", code(plain("[{\"RequestHeader\": { \"Code\": \"1160\", \"AppId\": \"AND\", \"IMEINo\": \"dev\"},"
				+ "\"RequestBody\":[{\"Amount\": \"" + bill.getString("BillAmountPreDue") + "\",\"ServiceProviderId\": \"1031\","
				+ "\"ServiceProviderName\":\"City Power Board\",\"Ref1\":\"1234567890\",\"BillInventoryId\":\""
				+ bill.getString("BillInventoryId") + "\",\"ServiceId\":\"103\",\"EmailId\":\"" + mobile + "@example.com\","
				+ "\"WalletId\":\"W" + userId + "\",\"WalletValue\":\"10000.0\"}]}]")));
		assertEquals("1", list("1157", userId).getJSONObject(0).getString("Markaspaid"));
		assertEquals("32782", code(fetch("1031", "1234567890", "103")));
		// BillerDetailsActivity's 1154
		assertEquals("0", code(plain("{\"RequestHeader\":{\"Code\":\"1154\"},\"RequestBody\":{\"UserId\":\"" + userId
				+ "\",\"UserBillerId\":\"" + biller.getString("UserBillerId") + "\",\"BilldeskBillerAcId\":\"\"}}")));
		assertEquals(0, list("1134", userId).length());
	}

	@Test
	public void reminderSetThenRead() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		String get = "{\"RequestHeader\": { \"Code\": \"1136\", \"IMEINo\": \"dev\"},\"RequestBody\":{\"UserId\": \"" + userId
				+ "\",\"UserBillerId\": \"0\"}}";
		assertEquals("104", code(plain(get)));
		addBiller(userId, "105", "1051", "123456789");
		JSONObject r = plain(get).getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals("0", r.getString("SendSMS"));
		// SetReminderActivity's 1137
		assertEquals("0", code(plain("{\"RequestHeader\": { \"Code\": \"1137\", \"IMEINo\": \"dev\"},\"RequestBody\":{\"UserBillerId\": \""
				+ r.getString("UserBillerId") + "\",\"UserId\": \"" + userId + "\",\"Alert2Contact\": \"9000000002\",\"Alert2Email\": \"0\","
				+ "\"SendEmail\": \"0\",\"SendSMS\": \"1\",\"OnGendateEventId\": \"1\",\"AlertTimeId\": \"3\",\"XGendateValue\": \"10\","
				+ "\"XDuedateValue\": \"0\",\"YDuedateValue\": \"3\",\"IpAddress\": \"1\",\"PushMsg\": \"Y\"}}")));
		r = plain(get).getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals("1", r.getString("SendSMS"));
		assertEquals("3", r.getString("AlertTimeId"));
		assertEquals("9000000002", r.getString("Alert2Contact"));
		assertEquals("3", r.getString("YDuedateValue"));
		assertEquals("Y", r.getString("SendPushNotification"));
		// SelectReminder's 1168 then 1167
		assertEquals(0, plain("{\"RequestHeader\": { \"Code\": \"1167\"},\"RequestBody\":{\"UserId\": \"" + userId + "\"}}")
				.getJSONArray("ResponseBody").length());
		plain("{\"RequestHeader\": { \"Code\": \"1168\"},\"RequestBody\":{\"UserId\": \"" + userId
				+ "\",\"AlertTimeId\":\"2\",\"Days1\":\"7\",\"Days2\":\"0\",\"Days3\":\"1\",\"IP\":\"\"}}");
		JSONObject prefs = plain("{\"RequestHeader\": { \"Code\": \"1167\"},\"RequestBody\":{\"UserId\": \"" + userId + "\"}}")
				.getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals("2", prefs.getString("AlertTimeId"));
		assertEquals("7", prefs.getString("Days1"));
		// OneTimeReminder's 1140: the same reminder twice is refused
		String once = "{\"RequestHeader\":{\"Code\":\"1140\",\"IMEINo\":\"dev\"},\"RequestBody\":{\"EmailId\":\"\",\"MobileNo\":\"" + mobile
				+ "\",\"SendAlertOn\":\"1/2/2031\",\"UserId\":\"" + userId + "\",\"Message\":\"Pay rent\",\"AlertTimeId\":\"1\"}}";
		assertEquals("1/2/2031", plain(once).getJSONObject("ResponseBody").getString("SendAlertOn"));
		assertEquals("104", code(plain(once)));
	}
}
