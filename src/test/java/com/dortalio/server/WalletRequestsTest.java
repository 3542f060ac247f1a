package com.dortalio.server;

import static com.dortalio.server.Requests.*;
import static org.junit.Assert.assertEquals;

import com.dortalio.android.AppUtils;
import com.payu.payuui.PayUBaseActivity;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wallet: balance (1159/1147), top-up (1161 through the gateway stand-in), ledger (1148), pay by wallet (1160 + landing page), closing with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class WalletRequestsTest {

	@After
	public void unpaid() {
		PayUBaseActivity.paid = false;
	}

	static String balance(String userId) throws Exception {
		return plain("{\"RequestHeader\": { \"Code\": \"1147\"},\"RequestBody\":{\"UserId\": \"" + userId + "\"}}")
				.getJSONObject("ResponseBody").getString("CurrentBalance");
	}

	static JSONObject topup(String email, String amount) throws Exception {
		return RechargeRequestsTest.pay(plain("{\"RequestHeader\": { \"Code\": \"1161\"},\"RequestBody\":{\"Amount\": \"" + amount
				+ "\",\"EmailId\": \"" + email + "\",\"UserCredential\":\"Y\"}}"));
	}

	static String walletPay(String email, String amount) throws Exception {
		return com.dortalio.util.ServerClient.postString("[{\"RequestHeader\": { \"Code\": \"1160\", \"AppId\": \"AND\", \"IMEINo\": \"dev\"},\"RequestBody\":[{"
				+ "\"Amount\": \"" + amount + "\",\"ServiceProviderId\": \"41\",\"ServiceProviderName\":\"Airtel\",\"Ref1\":\"9810000000\","
				+ "\"BillInventoryId\":\"0\",\"ServiceId\":\"100\",\"EmailId\":\"" + email + "\",\"WalletId\":\"1\",\"WalletValue\":\"0\"}]}]");
	}

	@Test
	public void walletHoldsOnlyWhatWasPaidIn() throws Exception {
		String mobile = newMobile(), email = mobile + "@example.com";
		String userId = register(mobile, email, "pw");
		assertEquals("0", plain("{\"RequestHeader\": { \"Code\": \"1159\"},\"RequestBody\":{\"Emailid\": \"" + email + "\"}}")
				.getJSONObject("ResponseBody").getString("CurrentBalance"));
		assertEquals("1", code(new JSONObject(walletPay(email, "10"))));
		// the gateway stand-in answers unpaid: nothing is added
		JSONObject failed = topup(email, "500");
		assertEquals("100", code(failed));
		assertEquals("FAIL", failed.getJSONArray("ResponseBody").getJSONObject(0).getString("Status"));
		assertEquals("0", balance(userId));
		PayUBaseActivity.paid = true;
		assertEquals("0", code(topup(email, "500")));
		assertEquals("500.0", balance(userId));
		JSONObject row = plain("{\"RequestHeader\": { \"Code\": \"1148\"},\"RequestBody\":{\"UserId\": \"" + userId + "\",\"month\": \"-1\"}}")
				.getJSONArray("ResponseBody").getJSONObject(0);
		assertEquals("500.00", row.getString("Credit"));
		assertEquals("500", row.getString("Balance"));
		// pay 200 from the wallet: the landing page reports the recharge done
		String reply = walletPay(email, "200");
		assertEquals("0", code(new JSONObject(reply)));
		JSONObject done = webPost(AppUtils.walletTranLandingUrl, "WalletTopup", reply);
		assertEquals("100", code(done));
		assertEquals("SUCCESS", done.getJSONArray("ResponseBody").getJSONObject(0).getString("Status"));
		assertEquals("300.0", balance(userId));
	}

	@Test
	public void closingTheWalletNeedsTheOtpSentToTheMobile() throws Exception {
		String mobile = newMobile();
		String userId = register(mobile, mobile + "@example.com", "pw");
		BackendServer.setWalletBalance(mobile, 120);
		// CloseWalletScreen's OTP request, then the closure with a wrong and the right OTP
		String body = "{\"RequestHeader\": { \"Code\": \"%s\"},\"RequestBody\":{\"UserId\": \"" + userId + "\",\"MobileNo\": \"" + mobile
				+ "\",\"AccType\": \"Savings\",\"BankName\": \"Bank\",\"AccNo\": \"123\",\"Ifsc\": \"BANK0001\",\"Otp\": \"%s\"}}";
		assertEquals("0", code(plain(String.format(body, "1164", ""))));
		String otp = BackendServer.lastMessageTo(mobile);
		assertEquals("1", code(plain(String.format(body, "1166", otp + "9"))));
		assertEquals("0", code(plain(String.format(body, "1165", otp))));
		assertEquals("0", code(plain(String.format(body, "1166", otp))));
		assertEquals("0", balance(userId));
	}
}
