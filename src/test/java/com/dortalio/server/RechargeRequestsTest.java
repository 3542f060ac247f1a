package com.dortalio.server;

import static com.dortalio.server.Requests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.payu.india.Model.PaymentParams;
import com.payu.payuui.PayUBaseActivity;

import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Operator lookup, plans, the PayU payment request (1158) through the gateway stand-in, and 1135/1116 listing it. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRequestsTest {

	@After
	public void unpaid() {
		PayUBaseActivity.paid = false;
	}

	/** RechActivity/PaymentModeSelection's single-bill 1158 request. */
	static JSONObject payuRequest(String email, String sp, String service, String ref1, String amount) throws Exception {
		return plain("[{\"RequestHeader\": { \"Code\": \"1158\", \"AppId\": \"AND\", \"IMEINo\": \"dev\"},\"RequestBody\":[{\"Amount\": \""
				+ amount + "\",\"WorkFlowCue\": \"null\",\"ServiceProviderId\": \"" + sp + "\",\"IMIE\": \"dev\",\"Ref2\": \"null\","
				+ "\"ServiceProviderName\":\"\",\"Ref1\":\"" + ref1 + "\",\"Ref3\":\"null\",\"BillInventoryId\":\"0\",\"Ref4\":\"null\","
				+ "\"ServiceId\":\"" + service + "\",\"RetryId\":\"null\",\"ErrorCode\":\"null\",\"CRNError\":\"null\",\"EmailId\":\""
				+ email + "\",\"AmountError\":\"null\",\"CRN\":\"null\",\"WalletId\":\"0\",\"WalletValue\":\"0\",\"UserCredential\":\"Y\"}]}]");
	}

	/** Hands the 1158 reply to the PayU stand-in as PaymentModeSelection does; returns the decrypted "result". */
	static JSONObject pay(JSONObject reply) throws Exception {
		JSONObject body = reply.getJSONObject("ResponseBody");
		PaymentParams params = new PaymentParams();
		params.setKey(body.getString("MerchantId"));
		params.setAmount("" + Double.valueOf(body.getString("Amount")));
		params.setTxnId(body.getString("Suvidhaareqid"));
		params.setSurl(body.getString("Surl"));
		params.setFurl(body.getString("Surl"));
		params.setEmail(body.getString("Email"));
		params.setUdf1(body.getString("Udf1"));
		final Activity payu = Robolectric.buildActivity(PayUBaseActivity.class,
				new Intent().putExtra("payment_params", params)).setup().get();
		assertTrue(TestBackend.waitFor(() -> payu.isFinishing()));
		String result = shadowOf(payu).getResultIntent().getStringExtra("result");
		assertEquals(PayUBaseActivity.paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(payu).getResultCode());
		// PaymentResponseHandler.processByPayUSdk's reading of it
		StringTokenizer st = new StringTokenizer(result.replaceAll("\"", ""), "<@|>");
		String enc = st.nextToken();
		assertEquals(AppUtils.md5Hex(enc), st.nextToken());
		return new JSONObject(AppUtils.decrypt3DES(enc));
	}

	static JSONArray transactions(String userId) throws Exception {
		return plain("{\"RequestHeader\":{\"Code\":\"1135\"},\"RequestBody\":{\"UserId\":\"" + userId + "\",\"ServiceId\":\"0\","
				+ "\"ServiceProviderId\":\"0\",\"TransactionStatusId\":\"0\",\"FromMonth\":\"" + AppUtils.getDate30DaysAgo()
				+ "\",\"ToMonth\":\"" + AppUtils.getCurrentDate() + "\"}}").getJSONArray("ResponseBody");
	}

	@Test
	public void lookupAndPlansFindTheOperatorOfTheNumber() throws Exception {
		JSONObject op = plain("{\"RequestHeader\": { \"Code\": \"1114\"},\"RequestBody\":{\"MobileNo\": \"98100\",\"ServiceId\": \"100\" }}")
				.getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals("41", op.getString("ServiceProviderId"));
		JSONObject plans = plain("{\"RequestHeader\": { \"Code\": \"1127\"},\"RequestBody\":{\"Operator\": \"41\",\"CircleId\": \""
				+ op.getString("CircleId") + "\",\"PageNo\": \"1\",\"PageSize\": \"200\" }}");
		plans.getJSONObject("ResponseHeader").getString("Row_Count");
		JSONArray list = plans.getJSONArray("ResponseBody");
		assertTrue(list.length() > 1);
		for (int i = 0; i < list.length(); i++) {
			assertEquals("41", list.getJSONObject(i).getString("ServiceProviderId"));
			list.getJSONObject(i).getDouble("Denomination");
		}
		// PlanSelectorActivity's 1128: data plans (3) of one class up to Rs 300
		JSONArray data = plain("{\"RequestHeader\": { \"Code\": \"1128\"},\"RequestBody\":{\"Operator\": \"41\",\"CircleId\": \"23\","
				+ "\"ProducttypId\": \"3\",\"Mob_ProducttypId\": \"0\",\"PriceStart\": \"0\",\"priceEnd\": \"300\",\"validityStart\": \"0\","
				+ "\"validityEnd\": \"10000\",\"talktimeStart\": \"0\",\"talktimeEnd\": \"10000\",\"MobClass\": \"3G\"}}").getJSONArray("ResponseBody");
		assertEquals(1, data.length());
		assertEquals("3G", data.getJSONObject(0).getString("MobClass"));
	}

	@Test
	public void unpaidRechargeEndsAsFailAndIsListed() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		JSONObject reply = payuRequest(mobile + "@example.com", "41", "100", mobile, "199");
		assertEquals("0", code(reply));
		JSONObject result = pay(reply);
		assertEquals("100", code(result));
		JSONObject item = result.getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals("FAIL", item.getString("Status"));
		JSONObject txn = transactions(userId).getJSONObject(0);
		assertEquals(item.getString("TransactionID"), txn.getString("TransactionId"));
		assertEquals("Fail", txn.getString("Transactionstatus"));
		assertEquals(199.0, txn.getDouble("Amount"), 0);
		assertEquals(mobile, txn.getString("AccDetails"));
		// TransactionDetails' 1116
		JSONObject status = plain("{\"RequestHeader\": { \"Code\": \"1116\"},\"RequestBody\":{\"TransactionId\": \""
				+ item.getString("TransactionID") + "\"}}").getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals("Fail", status.getString("Transactionstatus"));
	}

	@Test
	public void paidRechargeSucceedsAndItsReceiptDownloads() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		PayUBaseActivity.paid = true;
		JSONObject result = pay(payuRequest(mobile + "@example.com", "27", "100", mobile, "50"));
		assertEquals("SUCCESS", result.getJSONArray("ResponseBody").getJSONObject(0).getString("Status"));
		String txnId = transactions(userId).getJSONObject(0).getString("TransactionId");
		assertEquals("Success", transactions(userId).getJSONObject(0).getString("Transactionstatus"));
		// the receipt download of TransactionDetails/ThankyouActivity, the statement of StatementAdapter
		assertTrue(download(AppUtils.receiptUrl, "transactionId=" + txnId) >= 500);
		assertEquals(404, download(AppUtils.receiptUrl, "transactionId=0"));
		String enc = AppUtils.encrypt3DES(userId);
		assertTrue(download(AppUtils.monthlyStatementUrl, "ForMonth=" + AppUtils.formatDate(new java.util.Date()) + "&UserId="
				+ URLEncoder.encode(enc + "<@|>" + AppUtils.md5Hex(enc), "UTF-8")) >= 500);
	}

	@Test
	public void quickPayPageAnswersUnpaid() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		// WebPaymentPoster.postRecharge's 10005 form
		JSONObject result = webPost(AppUtils.quickPayUrl, "TransactionInputList", "[{\"RequestHeader\":{\"Code\": \"10005\","
				+ "\"Message\": \"Transaction Call\",\"AppId\": \"AND\",\"IMEINo\": \"dev\"},\"RequestBody\":[{\"Amount\":\"20\","
				+ "\"ServiceId\":\"100\",\"ServiceProviderId\":\"38\",\"ServiceProviderName\":\"Idea\",\"EmailId\":\"" + mobile
				+ "@example.com\",\"IsLoginInMobile\":\"Y\",\"Ref1\":\"" + mobile + "\",\"Ref4\":\"\",\"RetryID\":\"\",\"BillInventoryId\":\"0\"}]}]");
		assertEquals("100", code(result));
		assertEquals("FAIL", result.getJSONArray("ResponseBody").getJSONObject(0).getString("Status"));
		assertEquals("Fail", transactions(userId).getJSONObject(0).getString("Transactionstatus"));
	}
}
