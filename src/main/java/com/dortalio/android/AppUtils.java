package com.dortalio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers shared by all screens: the stored session and settings, the background theme, network
 * checks, alerts, input validation, dates, the 3DES/md5 envelope of the server and its URLs.
 */
public class AppUtils {

	// every URL below is built from this one setting, so all requests go to the backend on this machine
	static final String SERVER = System.getProperty("dortalio.server", "http://localhost:8585");
	// ServerClient posts the JSON requests here as they are (nothing appended)
	public static String masterHandlerUrl = SERVER + "/master";
	// receipt PDF: callers POST the form "transactionId=<id>" to it as is
	public static String receiptUrl = SERVER + "/receipt";
	// biller logos: callers append "<logo name or biller id>.png"
	public static String splogoUrl = SERVER + "/splogo/";
	// statement PDF: callers POST "ForMonth=<dd/MM/yyyy>&UserId=<3DES envelope>" to it as is
	public static String monthlyStatementUrl = SERVER + "/statement";
	// wallet top-up page: WebView posts "WalletTopup=<3DES envelope>" to it as is (in these three forms only the
	// Base64 text is URL-encoded, "<@|>" and the md5 follow raw)
	public static String topupUrl = SERVER + "/topup";
	// payment page: WebView posts "TransactionInputList=<3DES envelope>" to it as is
	public static String quickPayUrl = SERVER + "/quickpay";
	// pay by wallet page: WebView posts "WalletTopup=<3DES envelope>" to it as is
	public static String walletTranLandingUrl = SERVER + "/walletlanding";
	// bill trends graph page: Trends loads it with "?Type=&Months=&UserId=&ServiceId=&ServiceProviderId=" appended
	public static String graphUrl = SERVER + "/graph";

	// key and mode of the server envelope
	static final String CIPHER = "DESede/ECB/PKCS5Padding";
	static final byte[] KEY = "DortalioStandInKey24Byte".getBytes();

	static final String DB_DATE = "yyyy-MM-dd";
	static final String DISPLAY_DATE = "dd/MM/yyyy";

	/** Background chosen in GalleryActivity ("mytheme"): -1 unset, 0 none, 1..7 pictures, 8 own image. */
	public static int currentTheme = -1;
	static boolean animationShown = false;

	static final int[] BACKGROUNDS = { 0, R.drawable.bg7, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
			R.drawable.bg5, R.drawable.bg6, R.drawable.bg1 };

	// ---- preferences and session

	static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getPrefString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putPrefString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void removePref(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	public static int getPrefInt(Context context, String key) {
		return prefs(context).getInt(key, -1);
	}

	public static void putPrefInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static boolean isLoggedIn(Context context) {
		return getUserId(context).length() > 0;
	}

	public static String getUserId(Context context) {
		return getPrefString(context, "USER_ID");
	}

	public static String getEmailId(Context context) {
		return getPrefString(context, "EMAIL_ID");
	}

	public static String getMobileNo(Context context) {
		return getPrefString(context, "MOBILE_NO");
	}

	public static String getCartId(Context context) {
		return getPrefString(context, "CART_ID");
	}

	/** True only for the first call in this run of the app. */
	public static boolean isFirstTimeAnimation(Context context) {
		boolean first = !animationShown;
		animationShown = true;
		return first;
	}

	// ---- theme

	/** Loads the chosen background into currentTheme and puts it behind the activity's window. */
	public static void applyTheme(Context context) {
		currentTheme = getPrefInt(context, "mytheme");
		if (!(context instanceof Activity))
			return;
		Activity activity = (Activity) context;
		if (currentTheme >= 1 && currentTheme <= 7) {
			activity.getWindow().setBackgroundDrawableResource(BACKGROUNDS[currentTheme]);
		} else if (currentTheme == 8) {
			try {
				String uri = getPrefString(context, "mybgimg");
				InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
				try {
					activity.getWindow().setBackgroundDrawable(Drawable.createFromStream(in, uri));
				} finally {
					if (in != null)
						in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ---- network and dialogs

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailableWithToast(Context context) {
		boolean available = isNetworkAvailable(context);
		if (!available)
			Toast.makeText(context, "Sorry. Network is not available", Toast.LENGTH_SHORT).show();
		return available;
	}

	/** Alert with an OK button; with finishActivity the activity closes on OK. */
	public static void showAlert(final Context context, String message, String title, final boolean finishActivity) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (finishActivity && context instanceof Activity)
							((Activity) context).finish();
					}
				}).show();
	}

	public static void showConfirmDialog(Context context, String message, String title) {
		showAlert(context, message, title, false);
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isMarshmallowOrAbove() {
		return Build.VERSION.SDK_INT >= 23;
	}

	// ---- validation

	public static boolean isValidEmail(String email) {
		return email != null && Pattern.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", email);
	}

	/** Digits of a mobile series (first digit 6-9); callers check the length (10, or a 5-digit prefix). */
	public static boolean isValidMobileNumber(String number) {
		return number != null && Pattern.matches("[6-9][0-9]*", number);
	}

	/** Letters and spaces. */
	public static boolean matchesName(String name) {
		return name != null && Pattern.matches("[A-Za-z ]+", name.trim());
	}

	public static boolean matchesPattern(String regex, String value) {
		return Pattern.matches(regex, value);
	}

	public static boolean isPositiveNumber(String value) {
		try {
			return Double.parseDouble(value) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	// ---- dates: the database and the server use yyyy-MM-dd (a time may follow), screens dd/MM/yyyy

	static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	static String daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -days);
		return format(DB_DATE, calendar.getTime());
	}

	/** Today as yyyy-MM-dd. */
	public static String getCurrentDate() {
		return format(DB_DATE, new Date());
	}

	public static String getDate30DaysAgo() {
		return daysAgo(30);
	}

	public static String getDate60DaysAgo() {
		return daysAgo(60);
	}

	public static String getDate90DaysAgo() {
		return daysAgo(90);
	}

	public static String getFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return format(DB_DATE, calendar.getTime());
	}

	/** Start of the transactions refresh: the 1st of the month six months back ("Last 6 Months"). */
	public static String getRefreshFromMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, -6);
		return format(DB_DATE, calendar.getTime());
	}

	/** Server date ("yyyy-MM-dd" with or without time) to yyyy-MM-dd; other text comes back as is. */
	public static String toDatabaseDate(String date) {
		try {
			return format(DB_DATE, new SimpleDateFormat(DB_DATE).parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	/** yyyy-MM-dd (a time may follow) to dd/MM/yyyy; other text comes back as is. */
	public static String toDisplayDate(String date) {
		try {
			return format(DISPLAY_DATE, new SimpleDateFormat(DB_DATE).parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	public static String formatDate(Date date) {
		return format(DISPLAY_DATE, date);
	}

	/** dd/MM/yyyy (as the date picker writes it, d/M/yyyy too); null when it isn't one. */
	public static Date parseDate(String date) {
		try {
			return new SimpleDateFormat(DISPLAY_DATE).parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	// ---- Base64 image codec

	public static String encodeBitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap decodeBitmap(String text) {
		byte[] bytes = Base64.decode(text, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	// ---- server envelope: 3DES text (Base64, never holds '<', '@', '|', '>') and its md5

	public static String encrypt3DES(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt3DES(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}

	/** Lower-case hex of the MD5 of the UTF-8 text. */
	public static String md5Hex(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
