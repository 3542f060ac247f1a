package com.dortalio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's backend: the JSON requests at AppUtils.masterHandlerUrl ("/master", plain or in the 3DES
 * envelope, answered the same way), the payment pages ("/quickpay", "/topup", "/walletlanding"), the PayU return URL
 * ("/payuresult"), receipts and statements ("/receipt", "/statement", PDF), biller logos ("/splogo/NAME.png") and offer
 * pages ("/offer/ID"). State lives in {@link Backend}; the catalogue in stubs/server/data/catalogue.json.
 * Run (from the project root): mvn -q test-compile exec:java -Dexec.mainClass=com.dortalio.server.BackendServer
 * -Dexec.classpathScope=test [-Ddortalio.port=8585]
 */
public class BackendServer {
	static final String SEP = "<@|>";
	static final byte[] KEY = "DortalioStandInKey24Byte".getBytes(StandardCharsets.US_ASCII);
	private static final String INSTANCE = "dortalio.server.instance";

	volatile Backend backend = new Backend();
	private HttpServer http;

	public static void main(String[] args) {
		int port = Integer.parseInt(System.getProperty("dortalio.port", "8585"));
		start(port);
		System.out.println("Backend stand-in listening on http://localhost:" + port);
	}

	/** Starts a server on port; one started earlier in this JVM (e.g. by another test class loader) is stopped first. */
	public static synchronized BackendServer start(int port) {
		Object old = System.getProperties().get(INSTANCE);
		if (old instanceof HttpServer) ((HttpServer) old).stop(0);
		BackendServer s = new BackendServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress("localhost", port), 50);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on " + port, e);
		}
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		s.http.createContext("/", s::handle);
		s.http.start();
		System.getProperties().put(INSTANCE, s.http);
		current = s;
		return s;
	}

	static BackendServer current;

	/** False once a server started later in this JVM (e.g. from another test class loader) replaced this one. */
	public boolean isCurrent() { return System.getProperties().get(INSTANCE) == http; }

	/** Test hook: forgets all users, billers, payments... (the catalogue is read again). */
	public static void reset() { current.backend = new Backend(); }

	/** Test hook: sets a field of the version check's answer (1115), e.g. AndroidAppVersion "AND,2" or IsCompulsory. */
	@SuppressWarnings("unchecked")
	public static void setVersion(String key, String value) { ((Map<String, Object>) current.backend.cat.get("versions")).put(key, value); }

	/** Test hook: the next master request with this code is answered with a failure (Code 1). */
	public static void failNext(String code) { current.backend.failNext = code; }

	/** Test hook: sets the wallet balance the server holds for a user (mobile number). */
	public static void setWalletBalance(String mobile, double balance) { current.backend.setWallet(mobile, balance); }

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String body = read(ex.getRequestBody(), type != null && type.toUpperCase().contains("ISO-8859-1")
					? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
			// a GET page (e.g. /graph) carries its form in the query
			if (body.isEmpty() && ex.getRequestURI().getRawQuery() != null) body = ex.getRequestURI().getRawQuery();
			String host = ex.getRequestHeaders().getFirst("Host");
			Reply r = backend.route(path, "http://" + (host != null ? host : "localhost:" + http.getAddress().getPort()), body);
			if (path.startsWith("/master")) {
				String text = r.text;
				if (body.contains(SEP)) text = envelope(text);
				send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
			} else send(ex, r.status, r.type, r.bytes != null ? r.bytes : r.text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String read(InputStream in, java.nio.charset.Charset cs) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return new String(b.toByteArray(), cs);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(out); }
	}

	/** Test hook: the last message (e.g. a new password) the server sent to an e-mail id or mobile number. */
	public static String lastMessageTo(String to) { return current.backend.lastMessageTo(to); }

	/** A reply: JSON/HTML text or bytes (PDF, PNG). */
	static class Reply {
		int status = 200;
		String type = "text/html; charset=UTF-8";
		String text;
		byte[] bytes;

		Reply(String text) { this.text = text; }
		Reply(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
	}

	// ---- envelope: 3DES (DESede/ECB/PKCS5Padding) Base64 text + "<@|>" + md5hex(text) ----

	static String envelope(String plain) throws Exception {
		String enc = crypt(Cipher.ENCRYPT_MODE, plain);
		return enc + SEP + md5Hex(enc);
	}

	static String open(String body) throws Exception {
		int k = body.indexOf(SEP);
		String enc = body.substring(0, k).trim(), sum = body.substring(k + SEP.length()).trim();
		if (!md5Hex(enc).equals(sum)) throw new IllegalArgumentException("checksum mismatch");
		return crypt(Cipher.DECRYPT_MODE, enc);
	}

	private static String crypt(int mode, String text) throws Exception {
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "DESede"));
		if (mode == Cipher.ENCRYPT_MODE)
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	static String md5Hex(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder b = new StringBuilder();
		for (byte x : d) b.append(String.format("%02x", x));
		return b.toString();
	}

	static Map<String, Object> map() { return new LinkedHashMap<>(); }
}
