/*
 * Checks the side screens: contact and support, feedback, about with its terms and privacy pages,
 * and the trends graph. Each test builds its activity directly, drives it with clicks, and reads
 * the outcome from Robolectric shadows such as requested permissions, started intents, toasts,
 * alert dialogs and WebView loads. There is no setUp: only the feedback test starts TestBackend,
 * and it polls with TestBackend.waitFor because the thank-you alert follows the server's reply.
 */
package com.dortalio.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dortalio.TestBackend;
import com.dortalio.android.AboutUsActivity;
import com.dortalio.android.AppUtils;
import com.dortalio.android.ContactUsActivity;
import com.dortalio.android.FeedbackActivity;
import com.dortalio.android.PrivacyPolicy;
import com.dortalio.android.R;
import com.dortalio.android.TermsActivity;
import com.dortalio.android.Trends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Support, feedback, about/terms/privacy, bill trends. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

	/**
	 * Message of the latest AlertDialog, or "" when there is none, so that polling comparisons can
	 * call equals without a null check. A dialog with no message yields "null" through
	 * String.valueOf.
	 */
	static String alertMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void supportCallsWithCallPermissionMailsAndStepsFaqTopics() {
		ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		// CALL_PHONE has not been granted yet, so the call icon requests it instead of calling.
		a.findViewById(R.id.ivCall).performClick();
		assertArrayEquals(new String[] { Manifest.permission.CALL_PHONE },
				shadowOf(a).getLastRequestedPermission().requestedPermissions);
		// Simulates a denial for request code 100, and the activity answers with a toast.
		a.onRequestPermissionsResult(100, new String[] { Manifest.permission.CALL_PHONE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("You cannot use this feature. Permission Denied.", ShadowToast.getTextOfLatestToast());

		// Once the permission is granted on the application, the call button starts ACTION_CALL
		// with a tel: URI directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		a.findViewById(R.id.mCall).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(call.getDataString().startsWith("tel:"));

		a.findViewById(R.id.mMail).performClick();
		// Mail goes through a chooser, and the ACTION_SEND intent with the recipient sits in its
		// EXTRA_INTENT.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "care@paynest.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		ExpandableListView faqs = (ExpandableListView) a.findViewById(R.id.lvExp);
		// The FAQ list stays hidden until its row is tapped.
		assertFalse(faqs.isShown());
		a.findViewById(R.id.relLayFaq).performClick();
		assertTrue(faqs.isShown());
		// The right arrow steps to the next FAQ topic, titled "Recharges", whose adapter has at
		// least one group.
		a.findViewById(R.id.rightArrow).performClick();
		assertEquals("Recharges", ((TextView) a.findViewById(R.id.mFaqPageTitle)).getText().toString());
		assertTrue(faqs.getExpandableListAdapter().getGroupCount() > 0);
	}

	@Test
	public void feedbackValidatesSendsAndRates() {
		TestBackend.start();
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText comment = (EditText) f.findViewById(R.id.etComment), email = (EditText) f.findViewById(R.id.etEmail);
		View submit = f.findViewById(R.id.btnFeedbackLLayout);
		// Validation runs in order: comment empty first, then a malformed email gives email_error
		// and an empty one gives "Enter Email address". Each failing click sets the error on one
		// field, and the request is sent only after all checks pass.
		submit.performClick();
		assertEquals("Please enter Comments", String.valueOf(comment.getError()));
		comment.setText("Works well");
		email.setText("asha@");
		submit.performClick();
		assertEquals(f.getString(R.string.email_error), String.valueOf(email.getError()));
		email.setText("");
		submit.performClick();
		assertEquals("Enter Email address", String.valueOf(email.getError()));
		email.setText("asha@example.com");
		submit.performClick();
		// On success the alert thanks the user and the comment box is emptied.
		assertTrue(TestBackend.waitFor(() -> alertMessage().equals("Thank you for your feedback.")));
		assertEquals("", comment.getText().toString());

		f.findViewById(R.id.playRating).performClick();
		// The rating link opens the store's market: URI for the app's package.
		assertEquals("market://details?id=com.dortalio.android", shadowOf(f).getNextStartedActivity().getDataString());
	}

	@Test
	public void aboutShowsVersionAndOpensTermsAndPrivacyPages() {
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
		a.findViewById(R.id.tvTermsOfUsage).performClick();
		// The intent started by the click is passed straight to buildActivity.
		TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Only the scheme is checked: the terms page loads https and the privacy page loads http.
		assertTrue(shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://"));
		a.findViewById(R.id.txtPrivacyPolicy).performClick();
		PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webViewPrivacy)).getLastLoadedUrl().startsWith("http://"));
	}

	@Test
	public void trendsLoadsTheGraphAndHandlesNoBillersAndErrors() {
		Trends t = Robolectric.buildActivity(Trends.class).setup().get();
		WebView graph = (WebView) t.findViewById(R.id.graphView);
		// On create the graph loads AppUtils.graphUrl with Type=1&Months=-3 appended.
		assertTrue(shadowOf(graph).getLastLoadedUrl().startsWith(AppUtils.graphUrl + "?Type=1&Months=-3"));
		// This test starts no TestBackend, and tabs two and three are expected to show their
		// failure toasts.
		t.findViewById(R.id.tabTwo).performClick();
		assertEquals("Unable to fetch types at the moment. Please try again later.", ShadowToast.getTextOfLatestToast());
		t.findViewById(R.id.tabThree).performClick();
		assertEquals("Unable to fetch Operators at the moment. Please try again later.", ShadowToast.getTextOfLatestToast());

		// Calls the WebViewClient callbacks directly, a page start and then a timeout error. The
		// screen answers with an alert and replaces the page with fallback text through loadData.
		WebViewClient client = shadowOf(graph).getWebViewClient();
		client.onPageStarted(graph, AppUtils.graphUrl, null);
		client.onReceivedError(graph, WebViewClient.ERROR_TIMEOUT, "timeout", AppUtils.graphUrl);
		assertEquals("Sorry.  Request Time Out", alertMessage());
		assertEquals("Sorry. Page Not Available", shadowOf(graph).getLastLoadData().data);
	}
}
