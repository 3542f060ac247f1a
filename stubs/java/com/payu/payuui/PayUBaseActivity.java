package com.payu.payuui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.payu.india.Model.PaymentParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stands in for the PayU India SDK's payment screen (com.payu.payuui, not served by Maven Central). A payment gateway
 * is a billing service, so this stand-in takes no payment: it answers unpaid.
 * <p>
 * Started for result with the extras "payment_params" (PaymentParams) and "payu_hashes" (PayuHashes). Off the main
 * thread it POSTs, as application/x-www-form-urlencoded (UTF-8), to the furl of the PaymentParams the form fields
 * <pre>
 *   status=failure  txnid=&lt;txnId&gt;  amount=&lt;amount&gt;  productinfo  firstname  email  udf1  key
 * </pre>
 * (a field that was never set is sent empty), and finishes at once with RESULT_CANCELED and the whole reply body,
 * unchanged, as the String extra "result" (null when the post fails). The backend answers that post like the real
 * gateway's redirect: the 3DES envelope "&lt;enc&gt;&lt;@|&gt;&lt;md5&gt;" of {"ResponseHeader":{"Code":"100","Status":"FAIL",...}}
 * for the transaction txnid. Only a test may set {@link #paid}: then it posts status=success to the surl instead and
 * finishes with RESULT_OK.
 */
public class PayUBaseActivity extends Activity {
	/** Set by tests only. */
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final PaymentParams params = (PaymentParams) getIntent().getSerializableExtra("payment_params");
		final boolean success = paid;
		new Thread() {
			@Override
			public void run() {
				String reply = null;
				try {
					String body = "status=" + (success ? "success" : "failure") + field("txnid", params.getTxnId())
							+ field("amount", params.getAmount()) + field("productinfo", params.getProductInfo())
							+ field("firstname", params.getFirstName()) + field("email", params.getEmail())
							+ field("udf1", params.getUdf1()) + field("key", params.getKey());
					HttpURLConnection con = (HttpURLConnection) new URL(success ? params.getSurl() : params.getFurl())
							.openConnection();
					con.setDoOutput(true);
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = con.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					InputStream in = con.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) > 0;)
						buf.write(b, 0, n);
					in.close();
					reply = buf.toString("UTF-8");
				} catch (Exception e) {
					Log.e("PayUBaseActivity", "post failed", e);
				}
				final String result = reply;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setResult(success ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("result", result));
						finish();
					}
				});
			}
		}.start();
	}

	private static String field(String name, String value) throws Exception {
		return "&" + name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
