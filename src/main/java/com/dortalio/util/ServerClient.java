/*
 * Sends request bodies by HTTP POST to one server address and returns the reply body as a string.
 * postString sends the text unchanged and returns the raw reply. postJson wraps the request in a
 * 3DES plus MD5 envelope and returns a reply only if its hash matches, after decrypting it. Each
 * call builds its own client with 30-second timeouts.
 */
package com.dortalio.util;

import android.util.Log;

import com.dortalio.android.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServerClient {

	/**
	 * Copied once when the class is initialised, so a later change to AppUtils.masterHandlerUrl
	 * does not reach this field.
	 */
	static String serverUrl = AppUtils.masterHandlerUrl;

	/**
	 * Returns the raw reply body. On encoding, protocol or I/O failure it returns an empty string,
	 * but any other exception reaches the caller.
	 */
	public static String postString(String postData) throws Exception{

		String lastResponse = null;
		try {
            Log.d("Dortalio", "StringPost " + postData);
			HttpParams httpParameters = new BasicHttpParams();
			// Both timeouts are in milliseconds: 30 s to connect and 30 s without data while
			// reading.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(serverUrl);

			// With null input the POST is sent with no body.
			if (postData != null)
				httpPost.setEntity(new StringEntity(postData));

			// make POST request to the given URL
			HttpResponse httpResponse = httpClient.execute(httpPost);

			HttpEntity httpEntity = httpResponse.getEntity();

			lastResponse = EntityUtils.toString(httpEntity);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
            lastResponse = "";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
            lastResponse = "";
		} catch (IOException e) {
			e.printStackTrace();
            lastResponse = "";
		}

		return lastResponse;
	}

	public static String postJson(String postData){

		// Starts empty, so every failure path returns an empty string, including exceptions thrown
		// before a reply arrives.
		String lastResponse = "";
		try {
            Log.d("Dortalio", "JSON Req " + postData);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(serverUrl);

			// the encrypted payload is followed by its hash after the "<@|>" separator
			if (postData != null) {
                postData = AppUtils.encrypt3DES(postData);
                // The hash is taken over the encrypted text, not the plain JSON, and the reply is
                // checked the same way below.
                postData += "<@|>" + AppUtils.md5Hex(postData);
				httpPost.setEntity(new StringEntity(postData));
            }

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String response = EntityUtils.toString(httpEntity);

            // A reply without the separator counts as invalid and yields an empty string.
            if(response.contains("<@|>")){
                // The tokenizer splits on any of the four separator characters, so the payload and
                // the hash are the first two tokens. A missing second token throws and is caught
                // below, giving an empty result.
                StringTokenizer st = new StringTokenizer(response, "<@|>");
                String jsonData = st.nextToken();
                String hashValue = st.nextToken();
                // Hex digests are compared ignoring case, and only a match leads to decryption.
                if(AppUtils.md5Hex(jsonData).equalsIgnoreCase(hashValue)) {
                    response = AppUtils.decrypt3DES(jsonData);
                    lastResponse = response;
                } else
                    lastResponse = "";
            } else
                lastResponse = "";

        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
        }

		return lastResponse;
	}

}
