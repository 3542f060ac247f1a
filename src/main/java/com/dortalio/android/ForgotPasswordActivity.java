/*
 * Lets a user ask the server to send their password to a registered email address. A tap on the
 * submit layout runs validateEmail, then a network check, then starts PasswordRequestTask. That
 * task shows a blocking progress dialog, posts the trimmed email off the UI thread and hands the
 * raw reply to showResult. showResult dismisses the dialog and turns the reply into either the
 * confirmation dialog or an alert. Entering and leaving the screen both play slide animations.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalio.util.ServerClient;

import org.json.JSONObject;

public class ForgotPasswordActivity extends ActionBarActivity implements
		View.OnClickListener {

	private LinearLayout submitLayout;
	private TextView submitText;
	private EditText emailField;
	private ActionBar actionBar;
	Typeface typeface;
	private ProgressDialog progressDialog;
	private Context context;

	@Override
	public void finish() {
		// Each finish() call plays the reverse of the slide set in onCreate, so the screen leaves
		// the way it came in.
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);

	}

	public void showPasswordSentDialog() {
		// The dialog cannot be cancelled by back or outside taps, so the user must press OK, which
		// is handled by a ForgotPasswordDialogListener given this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage("Password is sent to registered Email ID.")
				.setCancelable(false).setTitle("")
				.setNegativeButton("OK", new ForgotPasswordDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns true only for a non-blank address that passes AppUtils.isValidEmail; otherwise it
	 * puts the email_error message on the field and moves focus there. The text is trimmed first,
	 * so whitespace-only input counts as empty and surrounding spaces are ignored.
	 */
	public boolean validateEmail() {
		boolean status = false;
		String emailFetched = emailField.getText().toString().trim();

		if (emailFetched != null && !emailFetched.equals("")) {
			if (AppUtils.isValidEmail(emailFetched)) {
				status = true;
			} else {
				emailField.setError(getResources().getString(
						R.string.email_error));
				emailField.requestFocus();
			}

		} else {
			emailField.setError(getResources().getString(R.string.email_error));
			emailField.requestFocus();
		}

		return status;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
		boolean flag = super.navigateUpTo(upIntent);
		// Same back animation as finish(), applied when navigating up on API 16 and later.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnSubmitForget:
			// Validation runs before the network check, so an invalid address never reaches the
			// network check or the request.
			if (validateEmail()) {
				String emailid = emailField.getText().toString().trim();

				boolean result = AppUtils
						.isNetworkAvailableWithToast(this.context);

				// check network connection
				if (result) {
					// AsyncTask.execute takes varargs, and a String[] is passed as the varargs
					// array itself, so doInBackground receives this same array and its cast back
					// to String[] holds.
					String[] params = { emailid };
					new PasswordRequestTask().execute(params);
				}
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// applyTheme is called before setContentView, so whatever it sets is in place before the
		// layout is inflated.
		AppUtils.applyTheme(this);
		setContentView(R.layout.forgot_password);
		// Kept as a field because the AlertDialog builder, the network check and the typeface
		// loading use the activity context.
		this.context = this;
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("Forgot Password");
		submitLayout = (LinearLayout) findViewById(R.id.btnSubmitForget);
		submitText = (TextView) findViewById(R.id.tvSubmit);
		emailField = (EditText) findViewById(R.id.etEmailIdForget);
		TextView emailTextView = (TextView) findViewById(R.id.tvEmailIdForget);

		submitLayout.setOnClickListener(this);

		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");

		submitText.setTypeface(typeface);

		emailTextView.setTypeface(typeface);
		emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The up arrow behaves like the back key, so it leaves through the same finish() path and
		// animation.
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * Raw AsyncTask, so parameters and result travel as Object and are cast in each step;
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
	 */
	private class PasswordRequestTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return requestPassword((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((String) result);
		}

		protected String requestPassword(String... params) {

			String responseStr = "";
			try {
				// The email goes through JSONObject.quote, which adds the surrounding quotes and
				// escapes characters such as quotes and backslashes, so the request body stays
				// valid JSON.
				responseStr = ServerClient
						.postString("{\"RequestHeader\": { \"Code\": \"1172\"},"
								+ "\"RequestBody\":"
								+ "{\"LoginId\": "
								+ JSONObject.quote(params[0])
								+ "}}");
			} catch (Exception e) {
			}

			// Any failure in the request leaves the empty string, and showResult then shows an
			// error alert.
			return responseStr;

		}

		protected void showResult(String response) {
			// Dismissed first, before the reply is examined, so the spinner closes on every
			// outcome, including the catch path.
			progressDialog.dismiss();
			try {
				// Replies of 5 characters or fewer are treated as no reply, and an error is shown.
				if (response.length() > 5) {
					// A reply that is not JSON, lacks ResponseHeader, Code or Message, or is null
					// throws and falls into the catch, which shows the fetch error. Code "0" shows
					// the password-sent dialog; every other code shows the server's Message as an
					// alert.
					JSONObject object = new JSONObject(response);
					JSONObject header = object.getJSONObject("ResponseHeader");
					String code = header.getString("Code");
					String message = header.getString("Message");
					if (code.equals("0")) {
						showPasswordSentDialog();
					} else if (code.equals("104")) {
						AppUtils.showAlert(ForgotPasswordActivity.this,
								message, "", false);
					} else {
						if (code == null || code.equals("null")) {
							AppUtils.showAlert(ForgotPasswordActivity.this,
									message, "", false);
						} else {
							AppUtils.showAlert(ForgotPasswordActivity.this,
									message, "", false);
						}
					}
				} else {
					AppUtils.showAlert(ForgotPasswordActivity.this,
							"Unable to reach server. Please try again later.", "", false);
				}
			} catch (Exception e) {
				AppUtils.showAlert(ForgotPasswordActivity.this,
						"Unable to fetch response from server.", "", false);
			}
		}

		@Override
		public void onPreExecute() {
			// Indeterminate and not cancelable, so the user cannot interact until showResult
			// dismisses it.
			progressDialog = ProgressDialog
					.show(ForgotPasswordActivity.this, "", "Please wait...",
							true);
			progressDialog.setCancelable(false);
		}
	}

}
