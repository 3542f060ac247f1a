/*
 * Tests ServerClient against a JDK HttpServer on a free local port; reflection swaps the private
 * static serverUrl to it before each test and restores it after. The handler answers with the
 * reply field when set and otherwise echoes. An envelope is text, "<@|>", then the MD5 hex of that
 * text, where the text is Base64 of DESede/ECB ciphertext; the handler checks the hash, decrypts,
 * and returns "echo " plus the JSON in a fresh envelope. postString sends plain text; postJson
 * wraps and unwraps, returning "" on a bad hash, a plain reply or a failed request.
 */
package com.dortalio.core;

import static org.junit.Assert.assertEquals;

import com.dortalio.util.ServerClient;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServerClient against a throw-away HTTP server that speaks the envelope with plain JDK code. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {
	HttpServer server;
	String reply; // what the server answers: null = echo, in the envelope when the request came in one
	/**
	 * Last request body, read as ISO-8859-1 text.
	 */
	String received;
	/**
	 * serverUrl's value before setUp, put back in tearDown.
	 */
	Object savedUrl;

	static String des(int mode, byte[] in) throws Exception {
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec("DortalioStandInKey24Byte".getBytes("US-ASCII"), "DESede"));
		// Encrypt returns the ciphertext as Base64 text; decrypt takes raw bytes and returns UTF-8
		// text.
		return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(c.doFinal(in)) : new String(c.doFinal(in), "UTF-8");
	}

	static String md5(String s) throws Exception {
		// %032x left-pads with zeros, so a digest with leading zero bytes still gives 32 hex
		// digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/master", ex -> {
			try {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != -1;) buf.write(b);
				received = buf.toString("ISO-8859-1");
				String out = reply;
				if (out == null && received.contains("<@|>")) {
					// The separator's pipe is escaped because split takes a regex.
					String[] p = received.split("<@\\|>");
					// A hash mismatch replaces the JSON with "bad hash", which is still sent in a
					// valid envelope.
					String json = md5(p[0]).equals(p[1]) ? des(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(p[0])) : "bad hash";
					String enc = des(Cipher.ENCRYPT_MODE, ("echo " + json).getBytes("UTF-8"));
					out = enc + "<@|>" + md5(enc);
				} else if (out == null) out = "echo " + received;
				byte[] bytes = out.getBytes("UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
			} catch (Exception e) {
				// The handler lambda can throw no checked exception other than IOException, so
				// failures are wrapped.
				throw new RuntimeException(e);
			}
		});
		server.start();
		Field f = ServerClient.class.getDeclaredField("serverUrl");
		f.setAccessible(true);
		savedUrl = f.get(null);
		f.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/master");
	}

	@After
	public void tearDown() throws Exception {
		server.stop(0);
		Field f = ServerClient.class.getDeclaredField("serverUrl");
		f.setAccessible(true);
		f.set(null, savedUrl);
	}

	@Test
	public void postStringSendsAndReturnsPlainText() throws Exception {
		String json = "{\"RequestHeader\":{\"Code\":\"1117\"}}";
		assertEquals("echo " + json, ServerClient.postString(json));
		assertEquals(json, received);
	}

	@Test
	public void postJsonEnvelopesBothWays() throws Exception {
		String json = "{\"RequestHeader\":{\"Code\":\"1125\"},\"RequestBody\":{\"LoginId\":\"9876543210\"}}";
		assertEquals("echo " + json, ServerClient.postJson(json));
	}

	@Test
	public void postJsonRefusesBadOrPlainRepliesAndFailures() throws Exception {
		String enc = des(Cipher.ENCRYPT_MODE, "{}".getBytes("UTF-8"));
		reply = enc + "<@|>" + md5("other");
		// The hash of "other" does not match the text, so postJson gives "".
		assertEquals("", ServerClient.postJson("{}"));
		reply = "{\"ResponseHeader\":{\"Code\":\"0\"}}";
		// A plain reply is refused even though it is valid JSON.
		assertEquals("", ServerClient.postJson("{}"));
		// a failed request gives "", not the answer of the request before
		reply = enc + "<@|>" + md5(enc);
		assertEquals("{}", ServerClient.postJson("{}"));
		server.stop(0);
		assertEquals("", ServerClient.postJson("{}"));
	}
}
