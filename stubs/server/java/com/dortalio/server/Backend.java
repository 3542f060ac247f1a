/*
 * A synchronized in-memory server. route picks a handler by path and hands /master posts to
 * master, opening them first when they carry BackendServer.SEP. master dispatches on
 * RequestHeader.Code, returns one FAIL reply for failNext and answers 103 to unknown codes. All
 * handlers share the maps and lists above and draw every id from one counter, seq. A gateway
 * payment takes two calls: 1158 records a Pending payment with its transactions, and a /payuresult
 * post settles it, once only, and returns the result envelope. The constructor throws when
 * catalogue.json is found neither on the classpath nor in the data folder.
 */
package com.dortalio.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's state (users, billers and bills, reminders, wallets, payments and transactions, messages it sends)
 * and its answer to each request code. The catalogue comes from catalogue.json (stubs/server/data).
 */
@SuppressWarnings("unchecked")
class Backend {
	static final String[] USER_KEYS = { "Address", "BillerId", "EmailId", "IsPwdChangeReq", "IsVerification",
			"LastLoginDate", "LastPassChangeDate", "LastTransactionId", "LastVisitIp", "MobileNo", "PinCode", "UserId",
			"UserName", "IsUserVerified", "AlternateEmailId", "AlternateMobileNo" };
	static final String[] SERVICE_NAMES = { "100", "Mobile Recharge", "101", "DTH Recharge", "200", "Data Card Recharge",
			"103", "Electricity", "104", "Insurance", "105", "Gas", "106", "Landline", "201", "Data Card Postpaid", "202",
			"Mobile Postpaid", "302", "Others", "500", "Others" };

	final Map<String, Object> cat;
	/** http://host:port of the request being answered, for the URLs the replies carry. */
	String base = "";
	int seq = 1000;
	String failNext;
	final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	final Map<String, Map<String, String>> userBillers = new LinkedHashMap<>();
	final Map<String, Map<String, String>> bills = new LinkedHashMap<>();
	final Map<String, Map<String, String>> billerReminders = new LinkedHashMap<>();
	final Map<String, Map<String, String>> reminderPrefs = new LinkedHashMap<>();
	final List<Map<String, String>> reminders = new ArrayList<>();
	final Map<String, Double> wallets = new LinkedHashMap<>();
	final List<Map<String, String>> ledger = new ArrayList<>();
	final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
	final Map<String, Map<String, String>> txns = new LinkedHashMap<>();
	final List<Map<String, String>> coupons = new ArrayList<>();
	final List<Map<String, String>> feedback = new ArrayList<>();
	final Map<String, String> otps = new LinkedHashMap<>();
	final Map<String, String> gcmKeys = new LinkedHashMap<>();
	/** Last message the server "sent" to each e-mail id or mobile number (new passwords). */
	final Map<String, String> outbox = new LinkedHashMap<>();

	Backend() {
		try {
			InputStream in = Backend.class.getResourceAsStream("/catalogue.json");
			String text;
			if (in != null) {
				StringBuilder b = new StringBuilder();
				Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
				char[] buf = new char[8192];
				for (int n; (n = r.read(buf)) > 0; ) b.append(buf, 0, n);
				r.close();
				text = b.toString();
			} else text = new String(Files.readAllBytes(Paths.get("stubs/server/data/catalogue.json")), StandardCharsets.UTF_8);
			cat = (Map<String, Object>) Json.parse(text);
		} catch (Exception e) {
			throw new IllegalStateException("cannot load catalogue.json", e);
		}
	}

	// ---- helpers

	static String s(Map<String, ?> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : v.toString().trim();
	}

	static Map<String, Object> reply(String code, String message, Object body) {
		Map<String, Object> h = new LinkedHashMap<>();
		h.put("Code", code);
		h.put("Message", message);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("ResponseHeader", h);
		if (body != null) r.put("ResponseBody", body);
		return r;
	}

	static Map<String, Object> ok(Object body) { return reply("0", "Success", body); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String day(int offset, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	static String money(double v) { return String.format(java.util.Locale.US, "%.2f", v); }

	static double num(String v) {
		try { return Double.parseDouble(v.trim()); } catch (Exception e) { return 0; }
	}

	String next() { return String.valueOf(++seq); }

	List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) cat.get(key); }

	Map<String, Object> biller(String spId) {
		for (Map<String, Object> b : list("billers"))
			if (s(b, "ServiceProviderId").equals(spId) || s(b, "ServiceProviderDescription").equalsIgnoreCase(spId)) return b;
		for (Map<String, Object> c : list("billerCircles"))
			if (s(c, "ServiceProviderId").equals(spId)) return biller(s(c, "ParentServiceProviderId"));
		return null;
	}

	String billerName(String spId) {
		Map<String, Object> b = biller(spId);
		return b == null ? "" : s(b, "ServiceProviderDescription");
	}

	static String serviceName(String id) {
		for (int i = 0; i < SERVICE_NAMES.length; i += 2)
			if (SERVICE_NAMES[i].equals(id)) return SERVICE_NAMES[i + 1];
		return "";
	}

	Map<String, String> userByLogin(String login) {
		for (Map<String, String> u : users.values())
			if (login.length() > 0 && (login.equalsIgnoreCase(u.get("EmailId")) || login.equals(u.get("MobileNo"))))
				return u;
		return null;
	}

	Map<String, Object> userJson(Map<String, String> u) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : USER_KEYS) m.put(k, u.get(k) == null ? "" : u.get(k));
		return m;
	}

	static String walletText(double v) {
		if (v == 0) return "0";
		return v == Math.floor(v) ? String.valueOf(v) : money(v);
	}

	synchronized void setWallet(String mobileOrEmail, double balance) {
		Map<String, String> u = userByLogin(mobileOrEmail);
		if (u == null) throw new IllegalArgumentException("no user " + mobileOrEmail);
		wallets.put(u.get("UserId"), balance);
	}

	synchronized String lastMessageTo(String to) { return outbox.get(to); }

	// ---- routing

	synchronized BackendServer.Reply route(String path, String base, String body) throws Exception {
		this.base = base;
		if (path.startsWith("/master")) {
			String plain = body.contains(BackendServer.SEP) ? BackendServer.open(body) : body;
			return new BackendServer.Reply(Json.write(master(Json.parse(plain), base)));
		}
		if (path.startsWith("/offer/")) return offerPage(path.substring(7));
		if (path.startsWith("/splogo/")) return new BackendServer.Reply("image/png", Documents.png(path.substring(8)));
		Map<String, String> form = form(body);
		if (path.startsWith("/receipt")) return receipt(form.get("transactionId"));
		if (path.startsWith("/statement")) return statement(form.get("ForMonth"), form.get("UserId"));
		if (path.startsWith("/payuresult")) return new BackendServer.Reply(BackendServer.envelope(Json.write(gatewayResult(form))));
		if (path.startsWith("/quickpay")) return page(quickPay(envelopeField(body, "TransactionInputList")));
		if (path.startsWith("/topup")) return page(webTopup(envelopeField(body, "WalletTopup")));
		if (path.startsWith("/walletlanding")) return page(walletLanding(envelopeField(body, "WalletTopup")));
		if (path.startsWith("/graph")) return graph(form);
		BackendServer.Reply r = new BackendServer.Reply("Not found");
		r.status = 404;
		return r;
	}

	static Map<String, String> form(String body) throws Exception {
		Map<String, String> m = new LinkedHashMap<>();
		for (String p : body.split("&")) {
			int k = p.indexOf('=');
			if (k > 0) m.put(URLDecoder.decode(p.substring(0, k), "UTF-8"), URLDecoder.decode(p.substring(k + 1), "UTF-8"));
		}
		return m;
	}

	/** A web post "FIELD=<url-encoded 3DES><@|><md5>" (or the raw JSON when the app could not encrypt). */
	static Object envelopeField(String body, String field) throws Exception {
		String v = body.trim();
		if (v.startsWith(field + "=")) v = URLDecoder.decode(v.substring(field.length() + 1), "UTF-8");
		if (v.contains(BackendServer.SEP)) v = BackendServer.open(v);
		return Json.parse(v);
	}

	/** The page the WebView shows: it hands the encrypted result to the app's "Mobile" interface. */
	/** Trends page: the user's paid amounts per month over the last Months (e.g. -3), all bills (Type 1), one service
	 * (Type 2, ServiceId) or one operator (Type 3, ServiceProviderId), as a bar chart. */
	BackendServer.Reply graph(Map<String, String> q) {
		StringBuilder b = new StringBuilder("<html><body><h3>Your payments</h3>");
		for (int m = Math.abs((int) num(s(q, "Months"))) - 1; m >= 0; m--) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, -m);
			String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
			double sum = 0;
			for (Map<String, String> t : txns.values())
				if (t.get("UserId").equals(s(q, "UserId")) && t.get("Status").equals("Success") && t.get("Date").startsWith(month)
						&& (!s(q, "Type").equals("2") || t.get("ServiceId").equals(s(q, "ServiceId")))
						&& (!s(q, "Type").equals("3") || t.get("ServiceProviderId").equals(s(q, "ServiceProviderId"))))
					sum += num(t.get("Amount"));
			b.append("<p>").append(month).append(" Rs ").append(money(sum)).append("<br><span style=\"display:inline-block;height:12px;background:#E0A800;width:")
					.append((int) Math.min(300, sum / 20)).append("px\"></span></p>");
		}
		return new BackendServer.Reply(b.append("</body></html>").toString());
	}

	static BackendServer.Reply page(Map<String, Object> result) throws Exception {
		String env = BackendServer.envelope(Json.write(result));
		Map<String, Object> h = (Map<String, Object>) result.get("ResponseHeader");
		return new BackendServer.Reply("<html><body><p>" + s(h, "Message") + "</p><script>Mobile.redirect(\"" + env
				+ "\");</script></body></html>");
	}

	Map<String, Object> master(Object parsed, String base) throws Exception {
		Map<String, Object> req = (Map<String, Object>) (parsed instanceof List ? ((List<Object>) parsed).get(0) : parsed);
		Map<String, Object> head = (Map<String, Object>) req.get("RequestHeader");
		String code = s(head, "Code");
		Object rawBody = req.get("RequestBody");
		Map<String, Object> b = rawBody instanceof Map ? (Map<String, Object>) rawBody : new LinkedHashMap<String, Object>();
		List<Map<String, Object>> items = new ArrayList<>();
		if (rawBody instanceof List) for (Object o : (List<Object>) rawBody) items.add((Map<String, Object>) o);
		if (code.equals(failNext)) {
			failNext = null;
			return reply("1", "FAIL", null);
		}
		switch (code) {
			case "1115": return ok(cat.get("versions"));
			case "1111": return reply("0", "SUCCESS", withExt(list("b2bMaps")));
			case "1113": return ok(billerList());
			case "1112": return ok(denominations());
			case "1138": return ok(list("parameters"));
			case "1150": return ok(list("billerCircles"));
			case "1169": return ok(schemes(s(b, "Serviceproviderid")));
			case "1114": return operatorLookup(s(b, "MobileNo"), s(b, "ServiceId"));
			case "1127": return plans(b, false);
			case "1128": return plans(b, true);
			case "1118": return register(b);
			case "1125": return login(b);
			case "1119": return updateProfile(b);
			case "1120": return changePassword(b);
			case "1164": return b.containsKey("Otp") ? sendOtp(b) : alternate(b, true);
			case "1165": return b.containsKey("Otp") ? checkOtp(b) : alternate(b, false);
			case "1166": return closeWallet(b);
			case "1172": return forgotPassword(b);
			case "1145": return logout(b);
			case "1149": return verify(b);
			case "1144": gcmKeys.put(s(head, "IMEINo"), s(b, "Regkey")); return reply("0", "Registered", null);
			case "1117": return feedback(b);
			case "1124": return billFetch(b);
			case "1155": return addBiller(b);
			case "1156": return checkBill(b);
			case "1134": return listBillers(b, false);
			case "1157": return listBillers(b, true);
			case "1133": return updateBiller(b);
			case "1154": return deleteBiller(b);
			case "1136": return billerReminders(s(b, "UserId"), s(b, "UserBillerId"));
			case "1137": return saveBillerReminder(b);
			case "1167": return reminderPrefs(s(b, "UserId"));
			case "1168": return saveReminderPrefs(b);
			case "1140": return oneTimeReminder(b);
			case "1123": return rechargeReminder(b);
			case "1135": return transactions(b);
			case "1116": return transaction(s(b, "TransactionId"));
			case "1171": return operators(s(b, "ServiceId"));
			case "1158": return payuRequest(items, head, base);
			case "1161": return topupRequest(b, base);
			case "1160": return walletPay(items);
			case "1159": return walletByEmail(s(b, "Emailid"));
			case "1147": return walletBalance(s(b, "UserId"));
			case "1148": return walletLedger(s(b, "UserId"), s(b, "month"));
			case "1162": return ledgerDetails(s(b, "Paymentid"));
			case "1163": return offers(s(b, "type"), false);
			case "1139": return offers("", true);
			case "1143": return userOffers(s(b, "UserId"));
			case "1122": return selectCoupon(b);
			default: return reply("103", "Request Code not exists.", null);
		}
	}

	// ---- catalogue

	static List<Map<String, Object>> withExt(List<Map<String, Object>> src) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : src) {
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("ExtensionData", new LinkedHashMap<String, Object>());
			c.putAll(m);
			out.add(c);
		}
		return out;
	}

	List<Map<String, Object>> billerList() {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> b : list("billers")) {
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("ExtensionData", new LinkedHashMap<String, Object>());
			c.putAll((Map<String, Object>) cat.get("billerDefaults"));
			c.put("ServiceName", serviceName(s(b, "ServiceId")));
			c.putAll(b);
			out.add(c);
		}
		return out;
	}

	List<Map<String, Object>> denominations() {
		List<Map<String, Object>> out = new ArrayList<>();
		int id = 1;
		for (Map<String, Object> d : list("denominations"))
			for (Object v : (List<Object>) d.get("values")) {
				Map<String, Object> c = new LinkedHashMap<>();
				c.put("ExtensionData", new LinkedHashMap<String, Object>());
				c.put("CircleId", s(d, "CircleId"));
				c.put("DenominationId", String.valueOf(id++));
				c.put("DenominationValue", v.toString());
				c.put("ProductId", s(d, "ProductId"));
				c.put("ServiceProviderId", s(d, "ServiceProviderId"));
				out.add(c);
			}
		return out;
	}

	List<Map<String, Object>> schemes(String spId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : list("schemes"))
			if (spId.isEmpty() || spId.equals("0") || spId.equals(s(m, "ServiceProviderId"))) out.add(m);
		return out;
	}

	Map<String, Object> operatorLookup(String number, String serviceId) {
		List<Map<String, Object>> out = new ArrayList<>();
		String digits = number.replaceAll("[^0-9]", "");
		if (digits.length() > 10) digits = digits.substring(digits.length() - 10);
		for (Map<String, Object> m : list("numberSeries")) {
			String series = s(m, "MobileSeriesNo");
			boolean match = digits.length() >= 4 && (digits.startsWith(series) || series.startsWith(digits));
			if (match && (serviceId.isEmpty() || serviceId.equals(s(m, "ServiceId")))) out.add(m);
		}
		if (out.isEmpty()) return reply("1", "Operator not found for this number", out);
		return ok(out);
	}

	Map<String, Object> plans(Map<String, Object> b, boolean filtered) {
		String op = s(b, "Operator"), circle = s(b, "CircleId");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : list("plans")) {
			String sp = s(p, "ServiceProviderId");
			if (!op.equals(sp) && !op.equalsIgnoreCase(billerName(sp))) continue;
			if (!s(p, "CircleId").equals("0") && !s(p, "CircleId").equals(circle)) continue;
			double price = num(s(p, "Denomination")), validity = num(s(p, "Validity")), talk = num(s(p, "TalkTime"));
			if (filtered) {
				String type = s(b, "ProducttypId"), classes = s(b, "MobClass");
				if (type.length() > 0 && !type.equals("0") && !type.equals(s(p, "ProductType"))) continue;
				if (!in(price, b, "PriceStart", "priceEnd") || !in(validity, b, "validityStart", "validityEnd")
						|| !in(talk, b, "talktimeStart", "talktimeEnd")) continue;
				if (classes.length() > 0 && !("," + classes.toLowerCase() + ",").contains("," + s(p, "MobClass").toLowerCase() + ","))
					continue;
			}
			Map<String, Object> c = new LinkedHashMap<>(p);
			if (s(p, "CircleId").equals("0")) c.put("CircleId", circle);
			out.add(c);
		}
		Map<String, Object> r = ok(out);
		((Map<String, Object>) r.get("ResponseHeader")).put("Row_Count", String.valueOf(out.size()));
		return r;
	}

	static boolean in(double v, Map<String, Object> b, String lo, String hi) {
		String l = s(b, lo), h = s(b, hi);
		return (l.isEmpty() || v >= num(l)) && (h.isEmpty() || v <= num(h));
	}

	// ---- users

	Map<String, Object> register(Map<String, Object> b) {
		String mobile = s(b, "MobileNo"), email = s(b, "EmailId"), password = s(b, "Password");
		if (!mobile.matches("[0-9]{10}") || !email.contains("@") || password.isEmpty())
			return reply("1", "Please enter a valid mobile number, email id and password", null);
		if (userByLogin(mobile) != null || userByLogin(email) != null)
			return reply("104", "This mobile number or email id is already registered", null);
		Map<String, String> u = new LinkedHashMap<>();
		for (String k : USER_KEYS) u.put(k, "");
		u.put("UserId", next());
		u.put("UserName", s(b, "FirstName"));
		u.put("MobileNo", mobile);
		u.put("EmailId", email);
		u.put("PinCode", s(b, "PinCode"));
		u.put("Password", password);
		u.put("BillerId", "0");
		u.put("LastTransactionId", "0");
		u.put("IsPwdChangeReq", "N");
		u.put("IsVerification", "N");
		u.put("IsUserVerified", "N");
		u.put("LastPassChangeDate", now());
		users.put(u.get("UserId"), u);
		return ok(userJson(u));
	}

	Map<String, Object> login(Map<String, Object> b) {
		Map<String, String> u = userByLogin(s(b, "LoginId"));
		if (u == null || !u.get("Password").equals(s(b, "Password")))
			return reply("1", "Invalid User Id Or Password.", null);
		Map<String, Object> out = userJson(u);
		u.put("LastLoginDate", now());
		u.put("LastVisitIp", s(b, "ClientIp"));
		u.put("LoggedIn", "Y");
		return ok(out);
	}

	Map<String, Object> updateProfile(Map<String, Object> b) {
		Map<String, String> u = users.get(s(b, "UserId"));
		if (u == null) return reply("1", "User not found", null);
		String email = s(b, "NewEmailId"), mobile = s(b, "NewMobile");
		Map<String, String> other = userByLogin(email);
		if (other == null) other = userByLogin(mobile);
		if (other != null && other != u) return reply("104", "This mobile number or email id is already registered", null);
		if (email.length() > 0) u.put("EmailId", email);
		if (mobile.length() > 0) u.put("MobileNo", mobile);
		if (s(b, "FirstName").length() > 0) u.put("UserName", s(b, "FirstName"));
		if (s(b, "PinCode").length() > 0) u.put("PinCode", s(b, "PinCode"));
		return ok(userJson(u));
	}

	Map<String, Object> changePassword(Map<String, Object> b) {
		Map<String, String> u = users.get(s(b, "UserId"));
		if (u == null) u = userByLogin(s(b, "EmailId"));
		if (u == null) return reply("1", "User not found", null);
		if (!u.get("Password").equals(s(b, "OldPassword"))) return reply("104", "Old password is incorrect", null);
		if (s(b, "NewPassword").isEmpty()) return reply("1", "Please enter a new password", null);
		u.put("Password", s(b, "NewPassword"));
		u.put("IsPwdChangeReq", "N");
		u.put("LastPassChangeDate", now());
		return ok(userJson(u));
	}

	Map<String, Object> alternate(Map<String, Object> b, boolean set) {
		Map<String, String> u = users.get(s(b, "UserId"));
		if (u == null) return reply("1", "User not found", null);
		boolean email = s(b, "Mode").equalsIgnoreCase("E");
		String value = email ? s(b, "Eamilid") : s(b, "MobileNo");
		if (set && value.isEmpty()) return reply("1", "Please enter a value", null);
		u.put(email ? "AlternateEmailId" : "AlternateMobileNo", set ? value : "");
		return reply("0", set ? "Alternate contact saved" : "Alternate contact deleted", null);
	}

	/** CloseWalletScreen: an OTP for the user's mobile (1164 with "Otp"), checked by 1165 and used up by 1166. */
	Map<String, Object> sendOtp(Map<String, Object> b) {
		Map<String, String> u = users.get(s(b, "UserId"));
		if (u == null) return reply("1", "User not found", null);
		String otp = String.format("%06d", Math.abs((u.get("UserId") + System.nanoTime()).hashCode()) % 1000000);
		otps.put(u.get("UserId"), otp);
		outbox.put(u.get("MobileNo"), otp);
		return reply("0", "OTP sent to " + u.get("MobileNo"), null);
	}

	Map<String, Object> checkOtp(Map<String, Object> b) {
		String otp = otps.get(s(b, "UserId"));
		if (otp == null || !otp.equals(s(b, "Otp"))) return reply("1", "Invalid OTP", null);
		return reply("0", "OTP verified", null);
	}

	Map<String, Object> closeWallet(Map<String, Object> b) {
		String userId = s(b, "UserId");
		Map<String, Object> r = checkOtp(b);
		if (!s((Map<String, Object>) r.get("ResponseHeader"), "Code").equals("0")) return r;
		if (s(b, "AccNo").isEmpty() || s(b, "Ifsc").isEmpty()) return reply("1", "Please give the bank account", null);
		otps.remove(userId);
		double bal = wallets.containsKey(userId) ? wallets.get(userId) : 0;
		wallets.put(userId, 0.0);
		ledgerRow(userId, 0, bal, 0, "Wallet closed, sent to " + s(b, "BankName") + " " + s(b, "AccNo"), next());
		return reply("0", "Rs " + money(bal) + " will be sent to account " + s(b, "AccNo") + ". Your wallet is closed.", null);
	}

	Map<String, Object> forgotPassword(Map<String, Object> b) {
		Map<String, String> u = userByLogin(s(b, "LoginId"));
		if (u == null) return reply("1", "This email id is not registered", null);
		String pass = "P" + Integer.toString(Math.abs((u.get("UserId") + now()).hashCode()) % 1000000, 10);
		u.put("Password", pass);
		u.put("IsPwdChangeReq", "Y");
		outbox.put(u.get("EmailId"), pass);
		return reply("0", "A new password has been sent to your email id", null);
	}

	Map<String, Object> logout(Map<String, Object> b) {
		Map<String, String> u = users.get(s(b, "UserId"));
		if (u == null) return reply("1", "User not found", null);
		u.put("LoggedIn", "N");
		return reply("0", "Logged out", null);
	}

	Map<String, Object> verify(Map<String, Object> b) {
		Map<String, String> u = users.get(s(b, "UserId"));
		if (u == null) return reply("1", "User not found", null);
		u.put("IsVerification", "Y");
		u.put("IsUserVerified", "Y");
		return reply("0", "User verified", null);
	}

	Map<String, Object> feedback(Map<String, Object> b) {
		if (s(b, "Body").isEmpty()) return reply("1", "Please enter your feedback", null);
		Map<String, String> f = new LinkedHashMap<>();
		f.put("Subject", s(b, "Subject"));
		f.put("Body", s(b, "Body"));
		f.put("EmailId", s(b, "EmailId"));
		feedback.add(f);
		return reply("0", "Thank you for your feedback", null);
	}

	// ---- billers and bills

	/** The current bill of a consumer number at a biller, made on first enquiry and kept. */
	Map<String, String> bill(String spId, String crn) {
		String key = spId + "|" + crn;
		Map<String, String> bill = bills.get(key);
		if (bill == null) {
			bill = new LinkedHashMap<>();
			int h = Math.abs((spId + crn).hashCode());
			bill.put("Amount", money(100 + h % 4900));
			bill.put("BillId", next());
			bill.put("BillInventoryId", "BI" + seq);
			bill.put("BillDate", day(-10, "dd/MM/yyyy"));
			bill.put("DueDate", day(5 + h % 20, "dd/MM/yyyy"));
			bill.put("IsPaid", "N");
			bill.put("LastPaidAmount", "0");
			bill.put("LastPaidDate", "");
			bills.put(key, bill);
		}
		return bill;
	}

	Map<String, Object> billFetch(Map<String, Object> b) {
		String spId = s(b, "BillerId").isEmpty() ? s(b, "ServiceProviderId") : s(b, "BillerId"), crn = s(b, "CRN");
		Map<String, Object> biller = biller(spId);
		if (biller == null) return reply("100", "Biller " + spId + " is not available", new ArrayList<Object>());
		String regex = s(biller, "Ref1Regex").split("AND")[0].trim();
		if (crn.isEmpty() || (regex.length() > 0 && !crn.matches(regex)))
			return reply("50000", "Invalid consumer number", new ArrayList<Object>());
		Map<String, String> bill = bill(spId, crn);
		if (bill.get("IsPaid").equals("Y")) return reply("32782", "This bill is already paid", new ArrayList<Object>());
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ExtensionData", new LinkedHashMap<String, Object>());
		m.put("BillAmountPostDue", money(num(bill.get("Amount")) + 50));
		m.put("BillAmountPreDue", bill.get("Amount"));
		m.put("BillDate", bill.get("BillDate"));
		m.put("BillId", bill.get("BillId"));
		m.put("BillInventoryId", bill.get("BillInventoryId"));
		m.put("BillRefNumber", bill.get("BillId"));
		m.put("BillerCrnNumber", crn);
		m.put("BillerId", spId);
		m.put("CreatedBy", "0");
		m.put("CreatedIP", "");
		m.put("Description", s(biller, "ServiceProviderDescription") + " bill");
		m.put("DueDate", bill.get("DueDate"));
		m.put("ErrorCode", "0");
		m.put("IsBillPaid", bill.get("IsPaid"));
		for (int i = 1; i <= 18; i++) m.put("Ref" + i, i == 1 ? crn : i == 2 ? s(b, "DateOfBirth") : "");
		m.put("RequestTypeId", "1");
		m.put("SlabId", "0");
		m.put("UtilityGTV", bill.get("Amount"));
		m.put("VendorId", "0");
		m.put("VendorTransactionNumber", bill.get("BillId"));
		List<Object> out = new ArrayList<>();
		out.add(m);
		return ok(out);
	}

	Map<String, Object> addBiller(Map<String, Object> b) {
		String userId = s(b, "UserID"), spId = s(b, "Serviceproviderid"), auth = s(b, "Auth1");
		if (!users.containsKey(userId)) return reply("1", "Please login to add a biller", null);
		if (biller(spId) == null) return reply("3", "Unknown biller", null);
		if (!spId.matches("[0-9]+")) spId = s(biller(spId), "ServiceProviderId");
		for (Map<String, String> ub : userBillers.values())
			if (ub.get("UserId").equals(userId) && ub.get("BillerId").equals(spId) && ub.get("Auth").equals(auth))
				return reply("2", "Biller Already Exists", null);
		Map<String, String> ub = new LinkedHashMap<>();
		ub.put("UserBillerId", next());
		ub.put("UserId", userId);
		ub.put("ServiceId", s(b, "ServiceId").isEmpty() ? s(biller(spId), "ServiceId") : s(b, "ServiceId"));
		ub.put("BillerId", spId);
		ub.put("CircleId", s(b, "Circleid"));
		ub.put("Auth", auth);
		ub.put("NickName", s(b, "Serviceprovidername").isEmpty() ? billerName(spId) : s(b, "Serviceprovidername"));
		ub.put("Freq", "1");
		ub.put("GenDate", day(0, "dd/MM/yyyy"));
		ub.put("Ip", "");
		userBillers.put(ub.get("UserBillerId"), ub);
		return reply("0", "Biller added successfully", null);
	}

	Map<String, Object> checkBill(Map<String, Object> b) {
		Map<String, String> u = userByLogin(s(b, "Emailid"));
		String exists = "No";
		String auth = s(b, "Auth1").replace('~', '$');
		if (u != null)
			for (Map<String, String> ub : userBillers.values())
				if (ub.get("UserId").equals(u.get("UserId")) && ub.get("BillerId").equals(s(b, "Serviceproviderid"))
						&& ub.get("Auth").equals(auth)) exists = "Yes";
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("IsRegister", u == null ? "No" : "Yes");
		m.put("IsBillIdExist", exists);
		return ok(m);
	}

	Map<String, Object> userBillerJson(Map<String, String> ub, boolean due) {
		String spId = ub.get("BillerId");
		Map<String, Object> biller = biller(spId);
		String[] auth = ub.get("Auth").split("\\$", -1);
		Map<String, String> bill = bill(spId, auth[0]);
		Map<String, Object> m = new LinkedHashMap<>();
		String name = billerName(spId), amount = bill.get("Amount");
		m.put("Amount", amount);
		m.put("BillDate", bill.get("BillDate"));
		m.put("BillExt", "");
		m.put("BillFileName", "");
		m.put("BillId", bill.get("BillId"));
		m.put("BillInventoryId", bill.get("BillInventoryId"));
		m.put("BillMonth", bill.get("BillDate").substring(3, 5));
		m.put("BillYear", bill.get("BillDate").substring(6));
		m.put("BillerId", spId);
		m.put("BillerName", name);
		m.put("CategoryId", ub.get("ServiceId"));
		m.put("CategoryName", serviceName(ub.get("ServiceId")));
		m.put("CustomerRefNo1", auth[0]);
		m.put("CustomerRefNo2", auth.length > 1 ? auth[1] : "");
		m.put("CustomerRefNo3", auth.length > 2 ? auth[2] : "");
		m.put("DateOfBirth", "");
		m.put("DueDate", bill.get("DueDate"));
		m.put("DueDateString", bill.get("DueDate"));
		m.put("Emailcabinetid", "0");
		m.put("FileName", "");
		m.put("Freq", ub.get("Freq"));
		m.put("GenDate", ub.get("GenDate"));
		m.put("GroupId", "0");
		m.put("GroupName", "");
		m.put("Ip", ub.get("Ip"));
		m.put("IsActive", "1");
		m.put("IsActive_Cab", "0");
		m.put("IsB2BBiller", "0");
		m.put("IsPaid", bill.get("IsPaid"));
		m.put("NickName", ub.get("NickName"));
		m.put("SPImagePath", "../splogo/" + spId + ".png");
		m.put("ServiceCSS", "");
		m.put("ServiceId", ub.get("ServiceId"));
		m.put("UserBillerId", ub.get("UserBillerId"));
		m.put("UserId", ub.get("UserId"));
		m.put("hdDueDateBillerNameUserBillerIDFreqServiceIdAmount", bill.get("DueDate") + "," + name + ","
				+ ub.get("UserBillerId") + "," + ub.get("Freq") + "," + ub.get("ServiceId") + "," + amount);
		m.put("LastPaidAmount", bill.get("LastPaidAmount"));
		m.put("LastPaidDate", bill.get("LastPaidDate"));
		m.put("AuthenticatorNames", s(biller, "AuthenticatorNames"));
		for (int i = 1; i <= 5; i++) m.put("Auth" + i, auth.length >= i ? auth[i - 1] : "0"); // "0": no such field (the app skips it)
		m.put("BilldeskBillerAcId", ub.get("UserBillerId"));
		m.put("SpshortName", s(biller, "SPshortname"));
		m.put("Actualbillertype", s(biller, "ActualBillerType"));
		m.put("BilldeskBillerLC", ub.get("CircleId"));
		if (due) {
			m.put("BillStatus", bill.get("IsPaid").equals("Y") ? "Paid" : "Due");
			m.put("Billdeskcustid", ub.get("UserId"));
			m.put("IMEINo", "");
			m.put("Noofauthenticators", s(biller, "BilldeskAuthenticators"));
			m.put("PushMsg", "Y");
			m.put("Source", "AND");
			m.put("hdnauthenticators", ub.get("Auth"));
			m.put("Markaspaid", bill.get("IsPaid").equals("Y") ? "1" : "0");
		}
		return m;
	}

	Map<String, Object> listBillers(Map<String, Object> b, boolean due) {
		String userId = s(b, "UserId"), service = s(b, "ServiceId"), one = s(b, "UserBillerId");
		List<Object> out = new ArrayList<>();
		if (!users.containsKey(userId)) return reply("1", "User not found", out);
		for (Map<String, String> ub : userBillers.values())
			if (ub.get("UserId").equals(userId) && (service.isEmpty() || service.equals("0") || service.equals(ub.get("ServiceId")))
					&& (one.isEmpty() || one.equals("0") || one.equals(ub.get("UserBillerId")))) out.add(userBillerJson(ub, due));
		return ok(out);
	}

	Map<String, Object> updateBiller(Map<String, Object> b) {
		Map<String, String> ub = userBillers.get(s(b, "UserBillerId"));
		if (ub == null || !ub.get("UserId").equals(s(b, "UserId"))) return reply("1", "Biller not found", null);
		if (s(b, "NickName").length() > 0) ub.put("NickName", s(b, "NickName"));
		if (s(b, "Freq").length() > 0) ub.put("Freq", s(b, "Freq"));
		ub.put("Ip", s(b, "Ip"));
		return reply("0", "Biller Updated Successfully.", null);
	}

	Map<String, Object> deleteBiller(Map<String, Object> b) {
		Map<String, String> ub = userBillers.get(s(b, "UserBillerId"));
		if (ub == null || !ub.get("UserId").equals(s(b, "UserId"))) return reply("1", "Biller not found", null);
		userBillers.remove(ub.get("UserBillerId"));
		billerReminders.remove(ub.get("UserBillerId"));
		return reply("0", "Biller deleted successfully.", null);
	}

	// ---- reminders

	Map<String, Object> billerReminders(String userId, String only) {
		List<Object> out = new ArrayList<>();
		Map<String, String> u = users.get(userId);
		if (u != null)
			for (Map<String, String> ub : userBillers.values()) {
				if (!ub.get("UserId").equals(userId) || (!only.isEmpty() && !only.equals("0") && !only.equals(ub.get("UserBillerId"))))
					continue;
				Map<String, String> r = billerReminders.get(ub.get("UserBillerId"));
				Map<String, String> bill = bill(ub.get("BillerId"), ub.get("Auth").split("\\$", -1)[0]);
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("Alert2Contact", r == null ? "0" : r.get("Alert2Contact"));
				m.put("Alert2Email", r == null ? "0" : r.get("Alert2Email"));
				m.put("AlertId", r == null ? "0" : r.get("AlertId"));
				m.put("AlertTimeId", r == null ? "1" : r.get("AlertTimeId"));
				m.put("BillAmount", bill.get("Amount"));
				m.put("BillerName", billerName(ub.get("BillerId")));
				m.put("BillerNickName", ub.get("NickName"));
				m.put("BillerShortName", s(biller(ub.get("BillerId")), "SPshortname"));
				m.put("CrnNo", ub.get("Auth").split("\\$", -1)[0]);
				m.put("DueDate", bill.get("DueDate"));
				m.put("EventId", r == null ? "0" : "1");
				m.put("IpAddress", r == null ? "" : r.get("IpAddress"));
				m.put("OnGendateEventId", r == null ? "0" : r.get("OnGendateEventId"));
				m.put("PrimaryContact", u.get("MobileNo"));
				m.put("PrimaryEmail", u.get("EmailId"));
				m.put("SendEmail", r == null ? "0" : r.get("SendEmail"));
				m.put("SendSMS", r == null ? "0" : r.get("SendSMS"));
				m.put("XDuedateEventId", r == null || r.get("XDuedateValue").equals("0") ? "0" : "2");
				m.put("XDuedateValue", r == null ? "0" : r.get("XDuedateValue"));
				m.put("XGendateEventId", r == null || r.get("XGendateValue").equals("0") ? "0" : "3");
				m.put("XGendateValue", r == null ? "0" : r.get("XGendateValue"));
				m.put("YDuedateEventId", r == null || r.get("YDuedateValue").equals("0") ? "0" : "4");
				m.put("YDuedateValue", r == null ? "0" : r.get("YDuedateValue"));
				m.put("notIsManulBiller", s(biller(ub.get("BillerId")), "ActualBillerType").equals("OFFLINE") ? "0" : "1");
				m.put("UserBillerId", ub.get("UserBillerId"));
				m.put("SendPushNotification", r == null ? "N" : r.get("PushMsg"));
				out.add(m);
			}
		if (out.isEmpty()) return reply("104", "Please add a biller first", out);
		return ok(out);
	}

	Map<String, Object> saveBillerReminder(Map<String, Object> b) {
		Map<String, String> ub = userBillers.get(s(b, "UserBillerId"));
		if (ub == null || !ub.get("UserId").equals(s(b, "UserId"))) return reply("1", "Biller not found", null);
		Map<String, String> r = new LinkedHashMap<>();
		for (String k : new String[] { "Alert2Contact", "Alert2Email", "SendEmail", "SendSMS", "OnGendateEventId",
				"AlertTimeId", "XGendateValue", "XDuedateValue", "YDuedateValue", "IpAddress", "PushMsg" })
			r.put(k, s(b, k).isEmpty() ? "0" : s(b, k));
		Map<String, String> old = billerReminders.get(ub.get("UserBillerId"));
		r.put("AlertId", old == null ? next() : old.get("AlertId"));
		billerReminders.put(ub.get("UserBillerId"), r);
		return reply("0", "Reminder saved", null);
	}

	Map<String, Object> reminderPrefs(String userId) {
		List<Object> out = new ArrayList<>();
		if (!users.containsKey(userId)) return reply("1", "User not found", out);
		Map<String, String> p = reminderPrefs.get(userId);
		if (p != null) out.add(new LinkedHashMap<String, Object>(p));
		return ok(out);
	}

	Map<String, Object> saveReminderPrefs(Map<String, Object> b) {
		String userId = s(b, "UserId");
		if (!users.containsKey(userId)) return reply("1", "User not found", null);
		Map<String, String> p = new LinkedHashMap<>();
		for (String k : new String[] { "AlertTimeId", "Days1", "Days2", "Days3" }) p.put(k, s(b, k).isEmpty() ? "0" : s(b, k));
		p.put("SendPushNotification", "Y");
		reminderPrefs.put(userId, p);
		return reply("0", "Reminder preferences saved", null);
	}

	Map<String, Object> oneTimeReminder(Map<String, Object> b) {
		String date = s(b, "SendAlertOn"), msg = s(b, "Message"), userId = s(b, "UserId");
		if (date.isEmpty() || msg.isEmpty()) return reply("1", "Please enter the date and message", null);
		for (Map<String, String> r : reminders)
			if (r.get("Kind").equals("once") && r.get("UserId").equals(userId) && r.get("SendAlertOn").equals(date)
					&& r.get("Message").equals(msg)) return reply("104", "This reminder already exists", null);
		Map<String, String> r = new LinkedHashMap<>();
		r.put("Kind", "once");
		r.put("ReminderId", next());
		for (String k : new String[] { "UserId", "EmailId", "MobileNo", "SendAlertOn", "Message", "AlertTimeId" }) r.put(k, s(b, k));
		reminders.add(r);
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("ReminderId", r.get("ReminderId"));
		body.put("SendAlertOn", date);
		return ok(body);
	}

	Map<String, Object> rechargeReminder(Map<String, Object> b) {
		String txn = s(b, "TransactionId"), days = s(b, "NoOfDay");
		if (!days.matches("[0-9]+")) return reply("1", "Please select the number of days", null);
		for (Map<String, String> r : reminders)
			if (r.get("Kind").equals("recharge") && txn.length() > 0 && r.get("TransactionId").equals(txn))
				return reply("209", "A reminder is already set for this recharge", null);
		Map<String, String> r = new LinkedHashMap<>();
		r.put("Kind", "recharge");
		r.put("ReminderId", next());
		for (String k : new String[] { "UserId", "EmailId", "MobileNo", "BillAmount", "BillerId", "NoOfDay", "PushMsg", "TransactionId" })
			r.put(k, s(b, k));
		r.put("SendAlertOn", day(Integer.parseInt(days), "dd/MM/yyyy"));
		reminders.add(r);
		return reply("0", "Reminder set for " + r.get("SendAlertOn"), null);
	}

	// ---- transactions

	Map<String, Object> transactions(Map<String, Object> b) {
		String userId = s(b, "UserId"), service = s(b, "ServiceId"), sp = s(b, "ServiceProviderId"),
				status = s(b, "TransactionStatusId"), from = s(b, "FromMonth"), to = s(b, "ToMonth");
		List<Object> out = new ArrayList<>();
		if (!users.containsKey(userId)) return reply("1", "User not found", out);
		List<Map<String, String>> all = new ArrayList<>(txns.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			Map<String, String> t = all.get(i);
			String date = t.get("Date").substring(0, 10);
			if (!t.get("UserId").equals(userId) || t.get("Kind").equals("topup")) continue;
			if (!service.isEmpty() && !service.equals("0") && !service.equals(t.get("ServiceId"))) continue;
			if (!sp.isEmpty() && !sp.equals("0") && !sp.equals(t.get("ServiceProviderId"))) continue;
			if (!status.isEmpty() && !status.equals("0") && !status.equals(statusId(t.get("Status")))) continue;
			if ((from.length() >= 10 && date.compareTo(from.substring(0, 10)) < 0) || (to.length() >= 10 && date.compareTo(to.substring(0, 10)) > 0))
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			String[] auth = t.get("Ref1").split("\\$", -1);
			m.put("AccDetails", t.get("Ref1"));
			m.put("Amount", num(t.get("Amount")));
			m.put("Biller", t.get("ServiceProviderId"));
			m.put("PaidOn", t.get("Date"));
			m.put("PaymentId", t.get("PaymentId"));
			m.put("Serviceprovidername", t.get("ServiceProviderName"));
			m.put("TransactionId", t.get("TransactionId"));
			m.put("Transactionstatus", t.get("Status"));
			m.put("PaymentMode", t.get("PaymentMode"));
			m.put("Product", serviceName(t.get("ServiceId")));
			for (int k = 1; k <= 5; k++) m.put("Auth" + k, auth.length >= k ? auth[k - 1] : "");
			m.put("SPShortName", s(biller(t.get("ServiceProviderId")), "SPshortname"));
			m.put("ServiceId", t.get("ServiceId"));
			m.put("Remarks", t.get("Remarks"));
			m.put("ResolutionTime", t.get("Status").equals("Fail") ? "Refund within 7 working days" : "");
			out.add(m);
		}
		return ok(out);
	}

	static String statusId(String status) {
		return status.equals("Success") ? "1" : status.equals("Fail") ? "2" : "3";
	}

	Map<String, Object> transaction(String id) {
		Map<String, String> t = txns.get(id);
		List<Object> out = new ArrayList<>();
		if (t == null) return reply("1", "Transaction not found", out);
		if (t.containsKey("Settles")) t.put("Status", t.remove("Settles"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Amount", t.get("Amount"));
		m.put("Biller", t.get("ServiceProviderName"));
		m.put("BillerImagepath", "../splogo/" + t.get("ServiceProviderId") + ".png");
		m.put("Date", t.get("Date"));
		m.put("ID", t.get("TransactionId"));
		m.put("Imagepath", "../splogo/" + t.get("ServiceProviderId") + ".png");
		m.put("Refundstatus", t.get("Status").equals("Fail") ? "Refund initiated" : "");
		m.put("StatusId", statusId(t.get("Status")));
		m.put("TransactionNumber", t.get("PaymentId"));
		m.put("Transactionstatus", t.get("Status"));
		m.put("UserId", t.get("UserId"));
		out.add(m);
		return ok(out);
	}

	Map<String, Object> operators(String serviceId) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> b : list("billers"))
			if (s(b, "ServiceId").equals(serviceId)) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("ServiceProvicereName", s(b, "ServiceProviderDescription"));
				m.put("ServiceProvicerId", s(b, "ServiceProviderId"));
				out.add(m);
			}
		return ok(out);
	}

	// ---- payments: the server records a payment and its transactions, the gateway (or wallet) decides the status

	Map<String, Object> newPayment(String kind, Map<String, String> user, String email, String mode) {
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("PaymentId", next());
		p.put("Kind", kind);
		p.put("UserId", user == null ? "0" : user.get("UserId"));
		p.put("EmailId", user == null ? email : user.get("EmailId"));
		p.put("MobileNo", user == null ? "" : user.get("MobileNo"));
		p.put("Mode", mode);
		p.put("Status", "Pending");
		p.put("Txns", new ArrayList<String>());
		p.put("Wallet", 0.0);
		payments.put((String) p.get("PaymentId"), p);
		return p;
	}

	/** Records one transaction of a payment from a request item (1158, 1160, web posts) or a top-up. */
	double addTxn(Map<String, Object> p, Map<String, Object> item, String kind) {
		Map<String, String> t = new LinkedHashMap<>();
		double amount = num(s(item, "Amount"));
		String sp = s(item, "ServiceProviderId");
		t.put("TransactionId", next());
		t.put("PaymentId", (String) p.get("PaymentId"));
		t.put("Kind", kind);
		t.put("UserId", (String) p.get("UserId"));
		t.put("EmailId", (String) p.get("EmailId"));
		t.put("MobileNo", (String) p.get("MobileNo"));
		t.put("ServiceId", kind.equals("topup") ? "0" : s(item, "ServiceId"));
		t.put("ServiceProviderId", sp);
		t.put("ServiceProviderName", kind.equals("topup") ? "Wallet Top-up"
				: s(item, "ServiceProviderName").isEmpty() ? billerName(sp) : s(item, "ServiceProviderName"));
		t.put("Ref1", s(item, "Ref1"));
		t.put("Ref4", s(item, "Ref4").equals("null") ? "" : s(item, "Ref4"));
		t.put("BillInventoryId", s(item, "BillInventoryId"));
		t.put("RetryID", s(item, "RetryId").isEmpty() ? s(item, "RetryID") : s(item, "RetryId"));
		t.put("UserBillerId", s(item, "UserBillerId"));
		t.put("Amount", money(amount));
		t.put("Date", now());
		t.put("Status", "Pending");
		t.put("PaymentMode", (String) p.get("Mode"));
		t.put("Remarks", "Awaiting payment");
		txns.put(t.get("TransactionId"), t);
		((List<String>) p.get("Txns")).add(t.get("TransactionId"));
		return amount;
	}

	static double total(Map<String, Object> p) { return (Double) p.get("Total"); }

	Map<String, Object> gatewayParams(Map<String, Object> p, double amount, String info, String base) throws Exception {
		Map<String, String> u = users.get(p.get("UserId"));
		String id = (String) p.get("PaymentId");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("MerchantId", "DORTALIOSTANDIN");
		m.put("Suvidhaareqid", id);
		m.put("Amount", money(amount));
		m.put("Productioninfo", info);
		m.put("Firstname", u == null ? "Guest" : u.get("UserName"));
		m.put("Email", p.get("EmailId"));
		m.put("Phoneno", p.get("MobileNo"));
		m.put("Surl", base + "/payuresult");
		String[] names = { "PaymentHash", "NamemerchantCodeHash", "MobileSdkHash", "PaymentRelatedDetailsForMobSdkHash" };
		for (String n : names) m.put(n, BackendServer.md5Hex(n + "|" + id + "|" + money(amount)));
		m.put("Udf1", id);
		for (String n : new String[] { "deleteHash", "getUserCardHash", "editUserCardHash", "saveUserCardHash", "detailsForMobileSdk" })
			m.put(n, BackendServer.md5Hex(n + "|" + p.get("EmailId")));
		return m;
	}

	Map<String, Object> payuRequest(List<Map<String, Object>> items, Map<String, Object> head, String base) throws Exception {
		if (items.isEmpty()) return reply("1", "Nothing to pay", null);
		String email = s(items.get(0), "EmailId");
		Map<String, String> u = userByLogin(email);
		Map<String, Object> p = newPayment("bill", u, email, "PayU");
		double sum = 0;
		for (Map<String, Object> it : items) {
			if (num(s(it, "Amount")) <= 0) { payments.remove(p.get("PaymentId")); return reply("1", "Invalid amount", null); }
			sum += addTxn(p, it, "bill");
		}
		double wallet = num(s(items.get(0), "WalletValue"));
		if (wallet > 0) {
			double bal = u == null || !wallets.containsKey(u.get("UserId")) ? 0 : wallets.get(u.get("UserId"));
			if (wallet > bal || wallet > sum) return failPayment(p, "Wallet balance is not enough");
			p.put("Wallet", wallet);
		}
		p.put("Total", sum);
		return ok(gatewayParams(p, sum - wallet, "Bill Payment", base));
	}

	Map<String, Object> failPayment(Map<String, Object> p, String msg) {
		for (String id : (List<String>) p.get("Txns")) txns.remove(id);
		payments.remove(p.get("PaymentId"));
		return reply("1", msg, null);
	}

	Map<String, Object> topupRequest(Map<String, Object> b, String base) throws Exception {
		Map<String, String> u = userByLogin(s(b, "EmailId"));
		if (u == null) return reply("1", "Please login to add money to your wallet", null);
		double amount = num(s(b, "Amount"));
		if (amount <= 0) return reply("1", "Invalid amount", null);
		Map<String, Object> p = newPayment("topup", u, s(b, "EmailId"), "PayU");
		addTxn(p, b, "topup");
		p.put("Total", amount);
		return ok(gatewayParams(p, amount, "Wallet Topup", base));
	}

	Map<String, Object> walletPay(List<Map<String, Object>> items) {
		if (items.isEmpty()) return reply("1", "Nothing to pay", null);
		Map<String, String> u = userByLogin(s(items.get(0), "EmailId"));
		if (u == null) return reply("1", "Please login to pay from your wallet", null);
		Map<String, Object> p = newPayment("bill", u, u.get("EmailId"), "Wallet");
		double sum = 0;
		for (Map<String, Object> it : items) sum += addTxn(p, it, "bill");
		double bal = wallets.containsKey(u.get("UserId")) ? wallets.get(u.get("UserId")) : 0;
		if (sum <= 0 || sum > bal) return failPayment(p, "Insufficient balance in your wallet");
		p.put("Total", sum);
		p.put("Wallet", sum);
		settle(p, true);
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("PaymentId", p.get("PaymentId"));
		body.put("Amount", money(sum));
		body.put("AvailableBalance", money(wallets.get(u.get("UserId"))));
		return reply("0", "Paid from wallet", body);
	}

	/** Gives every transaction of the payment its final status; a paid one debits/credits the wallet and clears bills. */
	void settle(Map<String, Object> p, boolean success) {
		if (!p.get("Status").equals("Pending")) return;
		p.put("Status", success ? "Success" : "Fail");
		String userId = (String) p.get("UserId");
		double wallet = (Double) p.get("Wallet");
		if (success && wallet > 0) {
			double bal = wallets.get(userId) - wallet;
			wallets.put(userId, bal);
			ledgerRow(userId, 0, wallet, bal, "Payment " + p.get("PaymentId"), (String) p.get("PaymentId"));
		}
		for (String id : (List<String>) p.get("Txns")) {
			Map<String, String> t = txns.get(id);
			t.put("Status", success ? "Success" : "Fail");
			t.put("Remarks", success ? "Paid" : "Payment not completed");
			// An operator whose catalogue entry has "Fulfilment": "Pending" has not answered yet: the
			// transaction stays Pending until a status request (1116) settles it as its payment went.
			if (s(biller(t.get("ServiceProviderId")), "Fulfilment").equals("Pending")) {
				t.put("Settles", t.get("Status"));
				t.put("Status", "Pending");
			}
			if (!success) continue;
			if (t.get("Kind").equals("topup")) {
				double bal = (wallets.containsKey(userId) ? wallets.get(userId) : 0) + num(t.get("Amount"));
				wallets.put(userId, bal);
				ledgerRow(userId, num(t.get("Amount")), 0, bal, "Wallet top-up", t.get("PaymentId"));
			} else {
				Map<String, String> bill = bills.get(t.get("ServiceProviderId") + "|" + t.get("Ref1").split("\\$", -1)[0]);
				if (bill != null) {
					bill.put("IsPaid", "Y");
					bill.put("LastPaidAmount", t.get("Amount"));
					bill.put("LastPaidDate", day(0, "dd/MM/yyyy"));
				}
			}
			Map<String, String> u = users.get(userId);
			if (u != null) u.put("LastTransactionId", id);
		}
	}

	void ledgerRow(String userId, double credit, double debit, double balance, String details, String paymentId) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("UserId", userId);
		r.put("Balance", String.valueOf((long) balance)); // the app appends ".00"
		r.put("Credit", money(credit));
		r.put("CretaeDate", now());
		r.put("Debit", money(debit));
		r.put("Details", details);
		r.put("TransactionID", paymentId);
		r.put("Number", String.valueOf(ledger.size() + 1));
		ledger.add(r);
	}

	/** The answer the app's PaymentResponseHandler reads: Code 100 with one item per transaction, or "0" for a paid top-up. */
	Map<String, Object> result(Map<String, Object> p) {
		boolean success = p.get("Status").equals("Success");
		List<Object> out = new ArrayList<>();
		String userId = (String) p.get("UserId");
		for (String id : (List<String>) p.get("Txns")) {
			Map<String, String> t = txns.get(id);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("MobileNo", t.get("MobileNo"));
			m.put("EmailId", t.get("EmailId"));
			m.put("PaymentId", t.get("PaymentId"));
			m.put("TransactionID", id);
			m.put("ServiceID", t.get("ServiceId"));
			m.put("ServiceName", serviceName(t.get("ServiceId")));
			m.put("ServiceProviderId", t.get("ServiceProviderId"));
			m.put("ServiceProviderName", t.get("ServiceProviderName"));
			boolean pending = t.get("Status").equals("Pending");
			m.put("Status", pending ? "PENDING" : success ? "SUCCESS" : "FAIL");
			Map<String, String> bill = bills.get(t.get("ServiceProviderId") + "|" + t.get("Ref1").split("\\$", -1)[0]);
			m.put("GenerationDate", bill == null ? "" : bill.get("BillDate"));
			m.put("DueDate", bill == null ? "" : bill.get("DueDate"));
			m.put("BillNo", bill == null ? "" : bill.get("BillId"));
			m.put("Amount", t.get("Amount"));
			m.put("TotalAmount", money(total(p)));
			m.put("CRNNo", t.get("Ref1"));
			m.put("PaymenMode", t.get("PaymentMode"));
			m.put("Ref1", t.get("Ref1"));
			m.put("UserDisplayMessage", pending ? "Your recharge is under process" : success ? "Your payment was successful"
					: "Your payment could not be completed");
			m.put("ActualErrorMessage", success || pending ? "" : "Payment not completed at the gateway");
			m.put("Ref4", t.get("Ref4"));
			m.put("PaymentModeId", t.get("PaymentMode").equals("Wallet") ? "2" : "1");
			m.put("UserId", userId);
			m.put("ErrorType", "");
			m.put("AvailableBalance", money(wallets.containsKey(userId) ? wallets.get(userId) : 0));
			m.put("RetryID", t.get("RetryID"));
			m.put("TransactionDate", t.get("Date"));
			m.put("WorkFlowCue", "");
			out.add(m);
		}
		if (success && p.get("Kind").equals("topup")) return reply("0", "Money added to your wallet", out);
		return reply("100", success ? "Transaction successful" : "Transaction failed", out);
	}

	/** The gateway's redirect to the Surl: status success or failure for the payment txnid. */
	Map<String, Object> gatewayResult(Map<String, String> form) {
		Map<String, Object> p = payments.get(form.get("txnid"));
		if (p == null) return reply("103", "Unknown transaction", new ArrayList<Object>());
		settle(p, "success".equalsIgnoreCase(form.get("status")));
		return result(p);
	}

	/** quickPay page (10005 / 10006): this server stands in for the gateway page, which answers unpaid. */
	Map<String, Object> quickPay(Object parsed) {
		Map<String, Object> req = (Map<String, Object>) (parsed instanceof List ? ((List<Object>) parsed).get(0) : parsed);
		List<Map<String, Object>> items = (List<Map<String, Object>>) req.get("RequestBody");
		if (items == null || items.isEmpty()) return reply("103", "Nothing to pay", new ArrayList<Object>());
		String email = s(items.get(0), "EmailId");
		Map<String, Object> p = newPayment("bill", userByLogin(email), email, "Net Banking");
		double sum = 0;
		for (Map<String, Object> it : items) sum += addTxn(p, it, "bill");
		p.put("Total", sum);
		settle(p, false);
		return result(p);
	}

	Map<String, Object> webTopup(Object parsed) {
		Map<String, Object> b = (Map<String, Object>) ((Map<String, Object>) parsed).get("RequestBody");
		Map<String, String> u = users.get(s(b, "UserId"));
		if (u == null) u = userByLogin(s(b, "EmailId"));
		if (u == null || num(s(b, "Amount")) <= 0) return reply("103", "Top-up not possible", new ArrayList<Object>());
		Map<String, Object> p = newPayment("topup", u, u.get("EmailId"), "Net Banking");
		addTxn(p, b, "topup");
		p.put("Total", num(s(b, "Amount")));
		settle(p, false);
		return result(p);
	}

	Map<String, Object> walletLanding(Object parsed) {
		Map<String, Object> body = (Map<String, Object>) ((Map<String, Object>) parsed).get("ResponseBody");
		Map<String, Object> p = payments.get(s(body, "PaymentId"));
		if (p == null) return reply("103", "Unknown payment", new ArrayList<Object>());
		return result(p);
	}

	Map<String, Object> walletByEmail(String email) {
		Map<String, String> u = userByLogin(email);
		Map<String, Object> m = new LinkedHashMap<>();
		double bal = u == null || !wallets.containsKey(u.get("UserId")) ? 0 : wallets.get(u.get("UserId"));
		m.put("CurrentBalance", walletText(bal));
		m.put("UserId", u == null ? "0" : u.get("UserId"));
		m.put("WalletID", u == null ? "0" : "W" + u.get("UserId"));
		// A guest's e-mail has no wallet: balance 0, so the app goes straight to the gateway.
		return ok(m);
	}

	Map<String, Object> walletBalance(String userId) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("CurrentBalance", walletText(wallets.containsKey(userId) ? wallets.get(userId) : 0));
		return users.containsKey(userId) ? ok(m) : reply("1", "User not found", m);
	}

	Map<String, Object> walletLedger(String userId, String month) {
		List<Object> out = new ArrayList<>();
		if (!users.containsKey(userId)) return reply("1", "User not found", out);
		int months = Math.abs((int) num(month));
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -months);
		String from = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		for (int i = ledger.size() - 1; i >= 0; i--) {
			Map<String, String> r = ledger.get(i);
			if (!r.get("UserId").equals(userId) || r.get("CretaeDate").compareTo(from) < 0) continue;
			Map<String, Object> m = new LinkedHashMap<String, Object>(r);
			m.remove("UserId");
			out.add(m);
		}
		return ok(out);
	}

	Map<String, Object> ledgerDetails(String paymentId) {
		List<Object> out = new ArrayList<>();
		Map<String, Object> p = payments.get(paymentId);
		if (p == null) return reply("1", "Payment not found", out);
		for (String id : (List<String>) p.get("Txns")) {
			Map<String, String> t = txns.get(id);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("Biller", t.get("ServiceProviderId"));
			m.put("CustomerRef1", t.get("Ref1"));
			m.put("Transactionstatus", t.get("Status"));
			out.add(m);
		}
		return ok(out);
	}

	// ---- offers and coupons

	Map<String, Object> offerJson(Map<String, Object> o) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] { "Amount", "CouponCode", "Description", "EndDate", "Imagepath", "Offercodeid", "Offerid",
				"Serviceid", "Serviceproviderid", "Terms", "Title", "URL", "Type" }) m.put(k, s(o, k));
		m.put("URL", base + s(o, "URL"));
		return m;
	}

	/** The page an offer's URL opens. */
	BackendServer.Reply offerPage(String id) {
		Map<String, Object> o = offer(id);
		if (o == null) {
			BackendServer.Reply r = new BackendServer.Reply("Unknown offer");
			r.status = 404;
			return r;
		}
		return new BackendServer.Reply("<html><body><h3>" + s(o, "Title") + "</h3><p>" + s(o, "Description") + "</p><p>"
				+ s(o, "Terms") + "</p><p>Valid till " + s(o, "EndDate") + "</p></body></html>");
	}

	Map<String, Object> offers(String type, boolean popular) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> o : list("offers"))
			if (popular ? s(o, "Popular").equals("Y") : type.isEmpty() || type.equalsIgnoreCase("All") || type.equalsIgnoreCase(s(o, "Type")))
				out.add(offerJson(o));
		return ok(out);
	}

	Map<String, Object> offer(String id) {
		for (Map<String, Object> o : list("offers")) if (s(o, "Offerid").equals(id)) return o;
		return null;
	}

	Map<String, Object> userOffers(String userId) {
		List<Object> out = new ArrayList<>();
		if (!users.containsKey(userId)) return reply("1", "User not found", out);
		List<String> services = new ArrayList<>();
		for (Map<String, String> t : txns.values()) if (t.get("UserId").equals(userId)) services.add(t.get("ServiceId"));
		for (Map<String, String> ub : userBillers.values()) if (ub.get("UserId").equals(userId)) services.add(ub.get("ServiceId"));
		for (Map<String, Object> o : list("offers")) {
			String code = "";
			for (Map<String, String> c : coupons)
				if (c.get("UserId").equals(userId) && c.get("OfferId").equals(s(o, "Offerid"))) code = c.get("CouponCode");
			if (code.isEmpty() && !services.contains(s(o, "Serviceid"))) continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("Amouont", s(o, "Amount"));
			m.put("CouponCode", code.isEmpty() ? s(o, "CouponCode") : code);
			m.put("Description", s(o, "Description"));
			m.put("EndDate", s(o, "EndDate"));
			m.put("ImagePath", s(o, "Imagepath"));
			m.put("IsSUVoffer", code.isEmpty() ? "N" : "Y");
			m.put("OfferId", s(o, "Offerid"));
			m.put("OfferURL", base + s(o, "URL"));
			m.put("ServiceId", s(o, "Serviceid"));
			m.put("Sponser", s(o, "Sponser"));
			m.put("StartDate", s(o, "StartDate"));
			m.put("Terms", s(o, "Terms"));
			m.put("Title", s(o, "Title"));
			out.add(m);
		}
		return ok(out);
	}

	Map<String, Object> selectCoupon(Map<String, Object> b) {
		Map<String, Object> o = offer(s(b, "OfferId"));
		if (o == null) return reply("1", "This offer is not available", null);
		String key = s(b, "TransactionId").isEmpty() ? s(b, "PaymentId") : s(b, "TransactionId");
		for (Map<String, String> c : coupons)
			if (c.get("Key").equals(key) && key.length() > 0 && !c.get("OfferId").equals(s(o, "Offerid")))
				return reply("2", "A coupon was already selected for this transaction", null);
		Map<String, String> c = new LinkedHashMap<>();
		c.put("UserId", s(b, "UserId"));
		c.put("OfferId", s(o, "Offerid"));
		c.put("Key", key);
		c.put("CouponCode", s(o, "CouponCode") + "-" + next());
		coupons.add(c);
		List<Object> out = new ArrayList<>();
		for (Map<String, String> x : coupons)
			if (x.get("UserId").equals(s(b, "UserId")) && x.get("Key").equals(key)) {
				Map<String, Object> m = offerJson(offer(x.get("OfferId")));
				m.remove("Offerid");
				m.remove("Type");
				m.put("CouponCode", x.get("CouponCode"));
				out.add(m);
			}
		return ok(out);
	}

	// ---- documents

	BackendServer.Reply receipt(String txnId) {
		Map<String, String> t = txnId == null ? null : txns.get(txnId.trim());
		if (t == null) {
			BackendServer.Reply r = new BackendServer.Reply("Unknown transaction");
			r.status = 404;
			return r;
		}
		List<String> lines = new ArrayList<>();
		lines.add("Payment receipt");
		lines.add("Transaction " + t.get("TransactionId") + "   Payment " + t.get("PaymentId"));
		lines.add("Date " + t.get("Date"));
		lines.add("Biller " + t.get("ServiceProviderName") + " (" + serviceName(t.get("ServiceId")) + ")");
		lines.add("Account " + t.get("Ref1"));
		lines.add("Amount Rs " + t.get("Amount") + "   Mode " + t.get("PaymentMode"));
		lines.add("Status " + t.get("Status"));
		return new BackendServer.Reply("application/pdf", Documents.pdf(lines));
	}

	BackendServer.Reply statement(String forMonth, String userEnv) throws Exception {
		String userId = userEnv == null ? "" : userEnv.contains(BackendServer.SEP) ? BackendServer.open(userEnv) : userEnv;
		Map<String, String> u = users.get(userId.trim());
		if (u == null || forMonth == null || !forMonth.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
			BackendServer.Reply r = new BackendServer.Reply("Unknown user or month");
			r.status = 404;
			return r;
		}
		String[] d = forMonth.split("/");
		String ym = d[2] + "-" + (d[1].length() == 1 ? "0" + d[1] : d[1]);
		List<String> lines = new ArrayList<>();
		lines.add("Monthly statement " + ym + " for " + u.get("UserName") + " (" + u.get("EmailId") + ")");
		double sum = 0;
		for (Map<String, String> t : txns.values())
			if (t.get("UserId").equals(u.get("UserId")) && t.get("Date").startsWith(ym)) {
				lines.add(t.get("Date").substring(0, 10) + "  " + t.get("TransactionId") + "  " + t.get("ServiceProviderName") + "  "
						+ t.get("Ref1") + "  Rs " + t.get("Amount") + "  " + t.get("Status"));
				if (t.get("Status").equals("Success")) sum += num(t.get("Amount"));
			}
		lines.add("Total paid Rs " + money(sum));
		return new BackendServer.Reply("application/pdf", Documents.pdf(lines));
	}
}
