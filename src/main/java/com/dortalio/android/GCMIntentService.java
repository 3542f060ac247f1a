/*
 * Receives push messages, stores them and shows them as system notifications, and registers the
 * device's push id with the server. onMessage copies the extras into a Booking whose fields are
 * reused as a carrier, saves it through DatabaseHelper, then passes it to showNotification.
 * showNotification reads those same fields back to pick the title, text and tap target.
 * onRegistered reports the registration id to the server and records success in a preference.
 */
package com.dortalio.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import com.dortalio.model.Booking;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.Random;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	private Context appContext;

	private static int getNotificationIcon() {
		// Returns ic_notify_black on API 21 and later and ic_notify below that.
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.ic_notify_black : R.drawable.ic_notify;
	}

	private static void showNotification(Context context, Booking bn) {
		NotificationCompat.Builder mBuilder;
		NotificationManager mNotifyMgr;
		Intent i;

		try {

			// Fields follow the mapping in onMessage: the title is the push "status" extra, and
			// both the body and the expanded text are the "msg" extra.
			mBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(getNotificationIcon())
					.setLargeIcon(
							BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.ic_launcher))
					.setContentTitle(bn.getRoomType())
					.setContentText(bn.getCheckOutDate())
					.setTicker("Examplepay Reminder")
					.setStyle(
							new NotificationCompat.BigTextStyle().bigText(bn
									.getCheckOutDate())).setAutoCancel(true);

			NotificationManagerCompat.from(context);
			// "DUBL" pushes are shown only when the user is logged in and the push's UserId
			// matches the stored user id, ignoring case; otherwise nothing is shown, though
			// onMessage has already saved it. Every other type opens HomeActivity.
			if (bn.getCheckInDate().equals("DUBL")) {
				if (AppUtils.isLoggedIn(context)
						&& bn.getStatus().equalsIgnoreCase(
								AppUtils.getUserId(context))) {
					i = new Intent(context, DueBillsActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					i.putExtra("source", "fromNotification");
					// Request code 0 with FLAG_UPDATE_CURRENT means every notification for this
					// activity shares one PendingIntent, and a newer one replaces its extras.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					mBuilder.setContentIntent(contentIntent);
					Uri soundUri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(context, soundUri);
					r.play();
					mNotifyMgr = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// A Random seeded with the current time gives a fresh id for each
					// notification, so a new notification normally adds an entry instead of
					// replacing the previous one.
					mNotifyMgr.notify(new Random(System.currentTimeMillis())
							.nextInt(), mBuilder.build());
				}
			} else {
				i = new Intent(context, HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				mBuilder.setContentIntent(contentIntent);
				Uri soundUri = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(context, soundUri);
				r.play();
				mNotifyMgr = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotifyMgr.notify(new Random(System.currentTimeMillis())
						.nextInt(), mBuilder.build());

			}
		} catch (Exception e) {
			// Any failure, such as a null field read from bn, is logged and the notification is
			// dropped.
			Log.e("GCMIntentService", "Failed to show notification", e);
		}

	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			Booking bn = new Booking();
			// If the "type" extra is missing, this throws, the catch below logs it, and the
			// push is ignored.
			String msgType = intent.getExtras().getString("type").trim();
			// Carrier mapping: type becomes the check-in date, msg the check-out date, status the
			// room type, UserId the status and EmailId the guest name; showNotification relies on
			// exactly this mapping.
			bn.setCheckInDate(intent.getExtras().getString("type"));
			bn.setCheckOutDate(intent.getExtras().getString("msg"));
			bn.setRoomType(intent.getExtras().getString("status"));
			bn.setStatus(intent.getExtras().getString("UserId"));
			bn.setGuestName(intent.getExtras().getString("EmailId"));
			// RECH pushes carry extra fields, which are stored in the guest phone, guest email,
			// total amount, payment status and remarks fields.
			if (intent.getExtras().getString("type").equals("RECH")) {
				bn.setGuestPhone(intent.getExtras().getString("amount"));
				bn.setGuestEmail(intent.getExtras().getString("serviceid"));
				bn.setTotalAmount(intent.getExtras().getString(
						"serviceproviderid"));
				bn.setPaymentStatus(intent.getExtras().getString("ref1"));
				bn.setRemarks(intent.getExtras().getString("ref4"));
			}
			// Only these five types are saved and shown; any other type is dropped without
			// logging.
			if (msgType.equals("RECH") || msgType.equals("DUBL")
					|| msgType.equals("ONET") || msgType.equals("UPDT")
					|| msgType.equals("INFO")) {
				bn.setGuestName(intent.getExtras().getString("EmailId"));
				new DatabaseHelper(context).saveNotification(bn);
				showNotification(context, bn);
			}

		} catch (Exception e) {
			Log.e("GCMIntentService", "Failed to handle push message", e);
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {

		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected String[] getSenderIds(Context context) {
		appContext = context;
		return new String[] { AppConstants.GCM_SENDER_ID };
	}

	@Override
	protected void onError(Context context, String s) {

	}

	@Override
	protected void onRegistered(Context context, String regId) {
		String responseStr = null;
		try {

			// The device's ANDROID_ID goes in the request header and the registration id in the
			// body.
			responseStr = ServerClient
					.postJson("{\"RequestHeader\": { \"Code\": \"1144\", \"IMEINo\": \""
							+ android.provider.Settings.Secure.getString(
									getContentResolver(),
									android.provider.Settings.Secure.ANDROID_ID)
							+ "\"},"
							+ "\"RequestBody\":"
							+ "{\"Regkey\": \""
							+ regId
							+ "\""
							+ "}}");

			// A null or non-JSON reply, or a header without Code, throws and is swallowed, leaving
			// "isgcmreg" unset; only Code "0" sets it to 1.
			JSONObject object = new JSONObject(responseStr);
			JSONObject header = object.getJSONObject("ResponseHeader");
			String code = header.getString("Code");
			if (code.equals("0")) {
				AppUtils.putPrefInt(context, "isgcmreg", 1);

			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onUnregistered(Context context, String s) {

	}
}
