/*
 * Checks the form PayActivity posts into its WebView for each kind of payment, and how a result
 * comes back. A Robolectric shadow replaces WebView.postUrl and keeps the address and body in
 * static fields. form then splits the body into the URL-decoded encrypted part and its MD5, checks
 * the hash and decrypts the JSON request. answer sends the same body over HTTP to the captured
 * address, finds the Mobile.redirect call in the returned page and invokes the handler PayActivity
 * registered under the JavaScript name Mobile. Each pay call clears the captured address first, so
 * a test reads only what the newest activity posted.
 */
package com.dortalio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.PayActivity;
import com.dortalio.android.R;
import com.dortalio.android.TransactionDetaiFailActivity;
import com.dortalio.model.Customer;
import com.dortalio.util.PaymentResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** PayActivity posts the encrypted form of each payment kind; the page's Mobile.redirect ends the payment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPaymentTest.PostingWebView.class)
public class WebPaymentTest {

	/** Keeps what WebView.postUrl was given. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Static so the test can read them after the activity has posted; they hold only the
		 * latest post and are shared by every instance.
		 */
		static String url;
		static byte[] body;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			PostingWebView.url = url;
			body = postData;
		}
	}

	static PayActivity pay(Intent extras) {
		TestBackend.start();
		// Cleared before each build so an address left by an earlier pay call cannot pass for this
		// one.
		PostingWebView.url = null;
		// setClass keeps the caller's extras and points the intent at PayActivity.
		return Robolectric.buildActivity(PayActivity.class, extras.setClass(Pay.ctx(), PayActivity.class)).setup().get();
	}

	/** The JSON text inside the posted form FIELD=<url-encoded 3DES><@|><md5>. */
	static String form(String field) throws Exception {
		String s = new String(PostingWebView.body, "UTF-8");
		// The body must start with FIELD=; the rest is split on the literal <@|> marker, with the
		// pipe escaped for the regex.
		assertTrue(s, s.startsWith(field + "="));
		String[] parts = s.substring(field.length() + 1).split("<@\\|>");
		// parts[0] is the encrypted text, still URL-encoded; parts[1] is its MD5, which must match
		// the decoded text before decryption.
		String enc = URLDecoder.decode(parts[0], "UTF-8");
		assertEquals(AppUtils.md5Hex(enc), parts[1]);
		return AppUtils.decrypt3DES(enc);
	}

	static Intent recharge() {
		// Extras for a single recharge of 60 for one number; each caller adds the type extra.
		return new Intent().putExtra("mobileNo", "9810000010").putExtra("amount", "60").putExtra("operator", "Airtel")
				.putExtra("email", "g@example.com").putExtra("serviceid", "100").putExtra("serviceproviderid", "41")
				.putExtra("Ref4", "ESR").putExtra("IsLoginInMobile", "N");
	}

	/** Posts what PayActivity posted to the page (the backend stand-in) and hands the page's answer to Mobile.redirect. */
	static void answer(PayActivity a) throws Exception {
		// The posted URL is opened for real, and the same bytes the WebView received are written
		// as the request body.
		HttpURLConnection con = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) { out.write(PostingWebView.body); }
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		// Reads the whole reply into memory, one byte at a time.
		try (InputStream in = con.getInputStream()) { for (int b; (b = in.read()) != -1;) page.write(b); }
		// Captures the argument of the first Mobile.redirect("...") call in the page; the argument
		// cannot contain a double quote.
		Matcher m = Pattern.compile("Mobile\\.redirect\\(\"([^\"]+)\"\\)").matcher(page.toString("UTF-8"));
		assertTrue(m.find());
		// The object registered on the WebView under the name Mobile is cast to
		// PaymentResponseHandler and given the captured text.
		WebView web = (WebView) a.findViewById(R.id.webViewPay);
		((PaymentResponseHandler) shadowOf(web).getJavascriptInterface("Mobile")).redirect(m.group(1));
	}

	@Test
	public void aRechargeIsPostedAndThePageHandsBackTheResult() throws Exception {
		PayActivity a = pay(recharge().putExtra("type", "recharge"));
		// A recharge posts to the quick-pay address with request code 10005 and Ref1 set to the
		// mobile number.
		assertEquals(AppUtils.quickPayUrl, PostingWebView.url);
		JSONObject req = new JSONArray(form("TransactionInputList")).getJSONObject(0);
		assertEquals("10005", req.getJSONObject("RequestHeader").getString("Code"));
		assertEquals("9810000010", req.getJSONArray("RequestBody").getJSONObject(0).getString("Ref1"));

		// the gateway page (the backend stand-in) answers unpaid through Mobile.redirect
		answer(a);
		// The page answers unpaid here, so the handler opens the failure screen.
		assertEquals(TransactionDetaiFailActivity.class.getName(), Pay.started(a).getComponent().getClassName());
	}

	@Test
	public void eachKindGoesToItsAddress() throws Exception {
		pay(recharge().putExtra("type", "Due Bills").putExtra("userBillerId", "UB7"));
		JSONObject due = new JSONArray(form("TransactionInputList")).getJSONObject(0);
		// Due Bills uses code 10006 and carries userBillerId as UserBillerId.
		assertEquals("10006", due.getJSONObject("RequestHeader").getString("Code"));
		assertEquals("UB7", due.getJSONArray("RequestBody").getJSONObject(0).getString("UserBillerId"));

		pay(new Intent().putExtra("type", "wallet").putExtra("user_id", "U1").putExtra("email", "g@example.com")
				.putExtra("mobileNo", "9810000011").putExtra("amount", "200"));
		// A wallet top-up goes to the top-up address under the field WalletTopup, with code 1134
		// and the amount as given.
		assertEquals(AppUtils.topupUrl, PostingWebView.url);
		JSONObject topup = new JSONObject(form("WalletTopup"));
		assertEquals("1134", topup.getJSONObject("RequestHeader").getString("Code"));
		assertEquals("200", topup.getJSONObject("RequestBody").getString("Amount"));

		// a wallet debit of a two-item cart forwards the 1160 answer
		ArrayList<Customer> cart = new ArrayList<Customer>();
		for (String n : new String[] { "9810000012", "9810000013" }) {
			Customer c = new Customer();
			c.setRef1(n);
			c.setAmount("50");
			c.setServiceProviderName("Airtel");
			cart.add(c);
		}
		// For a cart paid from the wallet, the response extra is passed on unchanged: decrypting
		// the form yields exactly that text.
		pay(new Intent().putExtra("type", "cart").putExtra("cartList", cart).putExtra("response", "{\"ResponseHeader\":{\"Code\":\"0\"}}"));
		assertEquals(AppUtils.walletTranLandingUrl, PostingWebView.url);
		assertEquals("{\"ResponseHeader\":{\"Code\":\"0\"}}", form("WalletTopup"));
	}
}
