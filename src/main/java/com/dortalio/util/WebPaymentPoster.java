/*
 * Builds payment request bodies as hand-assembled JSON text and has a WebView load the target page
 * by POSTing them. Each method encrypts with AppUtils.encrypt3DES and URL-encodes the ciphertext
 * behind a form field name. It then appends the separator and the MD5 hex of the ciphertext; if
 * encryption throws, the unencrypted text is posted instead. postRecharge and postDueBillRecharge
 * share the static service fields, which keep the values of the last invoice either one handled.
 * Every method returns true on each path that finishes, including when nothing is posted.
 */
package com.dortalio.util;

import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.dortalio.android.AppUtils;
import com.dortalio.model.Beneficiary;
import com.dortalio.model.Invoice;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class WebPaymentPoster {

    /**
     * Overwritten by each recharge call, so these hold the values from the last invoice handled.
     */
    static String serviceId;
    static String serviceProviderName;
    static String serviceProviderId;

    /**
     * With a null beneficiary nothing is posted, and true is still returned.
     */
    public static boolean postWalletTopup(WebView webview, Beneficiary beneficiary) {

        if(beneficiary == null)
            return true;

        // Header code 1134 goes with the message WalletTopup. Every body value, the amount
        // included, is sent as a quoted string.
        String postData = "{\"RequestHeader\": {\"Code\": \"1134\",\"Message\": \"WalletTopup\"}, "
                + "\"RequestBody\":{" + "\"UserId\":\""
				+ beneficiary.getUserId() + "\", \"EmailId\":\""
				+ beneficiary.getEmail() + "\", \"MobileNo\":\""
                + beneficiary.getMobileNo() + "\", \"Amount\":\""
                + beneficiary.getAmount() + "\"" + "}"
                + "}";

        Log.d("Dortalio", "PostData " + postData);
        // on failure the plain request is posted
        try {
            // On success the body has the form WalletTopup=<URL-encoded ciphertext><@|><hex MD5 of
            // the ciphertext>, with the hash taken before URL-encoding.
            String encrypted = AppUtils.encrypt3DES(postData);
            postData = "WalletTopup=" + URLEncoder.encode(encrypted) +
                        "<@|>" + AppUtils.md5Hex(encrypted);
        } catch (Exception e) {
		}
	    // The WebView shows the server's reply to this POST as its page. The method returns
	    // without waiting for that reply.
	    webview.postUrl(AppUtils.topupUrl, EncodingUtils.getBytes(postData, "base64"));
 	
        return true;
    }

    public static boolean postRecharge(WebView webview, Invoice invoice) {

        if(invoice == null)
            return true;

        // Stored in the shared static fields first; the body below reads them back from there.
        serviceId = invoice.getServiceId();
        serviceProviderName = invoice.getOperator();
        serviceProviderId = invoice.getServiceProviderId();

		// A one-element JSON array whose RequestBody is itself a one-element array. The Android ID
		// fills both IMEINo and IMIE, CRN carries the mobile number, and Ref2, Ref3, CRNError,
		// AmountError and ErrorCode are always null.
		String postData = "[{\"RequestHeader\": {"
				+ "\"Code\": \"10005\","
				+ "\"Message\": \"Transaction Call\","
				+ "\"AppId\": \"AND\","
				+ "\"IMEINo\": \""
				+ Settings.Secure.getString(webview.getContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID)
				+ "\" " + " }," + "\"RequestBody\": " + "[" + "{"
				+ "\"Amount\": \"" + invoice.getAmount()
				+ "\"," + "\"ServiceId\": \"" + serviceId + "\","
				+ "\"ServiceProviderId\": \"" + serviceProviderId
				+ "\","
				+ "\"ServiceProviderName\": \"" + serviceProviderName
				+ "\","
				+ "\"EmailId\": \"" + invoice.getEmail() + "\","
				+ "\"IsLoginInMobile\": \"" + invoice.getIsLoginInMobile() + "\","
				+ "\"Ref1\": \"" + invoice.getRef1() + "\","
				+ "\"Ref2\": null,"
				+ "\"Ref3\": null,"
				+ "\"Ref4\": \"" + invoice.getRef4() + "\","
				+ "\"CRN\": \"" + invoice.getMobileNo() + "\","
				+ "\"CRNError\": null,"
				+ "\"AmountError\": null,"
				+ "\"ErrorCode\": null,"
				+ "\"IMIE\":  \""
				+ Settings.Secure.getString(webview.getContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID)
				+ "\","
				+ "\"RetryID\": \"" + invoice.getRetryId() + "\","
				+ "\"WorkFlowCue\": \"" + invoice.getWorkFlowCue() + "\","
				+ "\"BillInventoryId\": \"" + invoice.getBillInventoryId() + "\""
				+ "}" + "]" + "}]";

		Log.d("TAG", "Recharge Request :: " + postData);

		try {

			String encrypted = AppUtils.encrypt3DES(postData);
            // Unlike the wallet calls, this uses the form field name TransactionInputList.
            postData = "TransactionInputList=" + URLEncoder.encode(encrypted) +
                    "<@|>" + AppUtils.md5Hex(encrypted);
		} catch (Exception e) {
		}
	    // Posts to the quick-pay address, which postDueBillRecharge also uses.
	    webview.postUrl(AppUtils.quickPayUrl, EncodingUtils.getBytes(postData, "base64"));
	    
        return true;
    }

    /**
     * Posts caller-built text with no JSON assembled here. An empty string posts nothing and
     * returns true.
     */
    public static boolean postWalletPayment(WebView webview, String data) {

        if(data.length() == 0)
            return true;

		Log.d("Dortalio","PayUsingWallet "+data);

		try {
			String encrypted = AppUtils.encrypt3DES(data);
            // Uses the same WalletTopup field name as postWalletTopup but posts to the wallet
            // transaction landing address.
            data = "WalletTopup=" + URLEncoder.encode(encrypted) +
                        "<@|>" + AppUtils.md5Hex(encrypted);
		} catch (Exception e) {
		}
		webview.postUrl(AppUtils.walletTranLandingUrl, EncodingUtils.getBytes(data, "base64"));
 	
        return true;
    }
    
    public static boolean postDueBillRecharge(WebView webview, Invoice invoice) {

        if(invoice == null)
            return true;

        serviceId = invoice.getServiceId();
        serviceProviderName = invoice.getOperator();
        serviceProviderId = invoice.getServiceProviderId();

		// Same layout as in postRecharge, except for header code 10006, its message, and an extra
		// UserBillerId before WorkFlowCue.
		String postData = "[{\"RequestHeader\": {"
				+ "\"Code\": \"10006\","
				+ "\"Message\": \"Due Bill Transaction Call\","
				+ "\"AppId\": \"AND\","
				+ "\"IMEINo\": \""
				+ Settings.Secure.getString(webview.getContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID)
				+ "\" " + " }," + "\"RequestBody\": " + "[" + "{"
				+ "\"Amount\": \"" + invoice.getAmount()
				+ "\"," + "\"ServiceId\": \"" + serviceId + "\","
				+ "\"ServiceProviderId\": \"" + serviceProviderId
				+ "\","
				+ "\"ServiceProviderName\": \"" + serviceProviderName
				+ "\","
				+ "\"EmailId\": \"" + invoice.getEmail() + "\","
				+ "\"IsLoginInMobile\": \"" + invoice.getIsLoginInMobile() + "\","
				+ "\"Ref1\": \"" + invoice.getRef1() + "\","
				+ "\"Ref2\": null,"
				+ "\"Ref3\": null,"
				+ "\"Ref4\": \"" + invoice.getRef4() + "\","
				+ "\"CRN\": \"" + invoice.getMobileNo() + "\","
				+ "\"CRNError\": null,"
				+ "\"AmountError\": null,"
				+ "\"ErrorCode\": null,"
				+ "\"IMIE\":  \""
				+ Settings.Secure.getString(webview.getContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID)
				+ "\","
				+ "\"RetryID\": \"" + invoice.getRetryId() + "\","
				+ "\"UserBillerId\": \"" + invoice.getUserBillerId() + "\","
				+ "\"WorkFlowCue\": \"" + invoice.getWorkFlowCue() + "\","
				+ "\"BillInventoryId\": \"" + invoice.getBillInventoryId() + "\""
				+ "}" + "]" + "}]";

		Log.d("TAG", "Recharge Request :: " + postData);

		try {

			String encrypted = AppUtils.encrypt3DES(postData);
            postData = "TransactionInputList=" + URLEncoder.encode(encrypted) +
                    "<@|>" + AppUtils.md5Hex(encrypted);
		} catch (Exception e) {
		}
	    webview.postUrl(AppUtils.quickPayUrl, EncodingUtils.getBytes(postData, "base64"));
	    
        return true;
    }
    
}
