/*
 * Collects a free-text comment and an email address and posts them to the server as request code
 * 1117. A five-star row only changes images, flags and a label. onCreate wires the views, hides
 * the stars and the rate-us field, and fills and locks the email field for a signed-in user.
 * Tapping the submit layout runs validateForm and then SendFeedbackTask, whose dialog blocks the
 * screen until parseFeedbackResponse shows a thank-you alert or a toast. The star flags are not
 * sent; the only submit call passes the fixed subject "5".
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import com.dortalio.util.ServerClient;

public class FeedbackActivity extends ActionBarActivity implements
		View.OnClickListener {

	private LinearLayout submitLayout;
	private EditText commentEditText;
	private EditText emailEditText;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	TextView ratingLabel;
	boolean unusedFlag = false;
	/**
	 * Counts taps on the first star only. Whether the count is odd or even decides if that tap
	 * selects or clears.
	 */
	int starClickCount = 0;
	/**
	 * Each star case sets its own flag and leaves the others as they were. Only the even tap on
	 * the first star resets them all.
	 */
	boolean star1Selected = false;
	boolean star2Selected = false;
	boolean star3Selected = false;
	boolean star4Selected = false;
	boolean star5Selected = false;

	Button playRatingButton;

	ProgressDialog progressDialog;

	private TextView feedbackTitle;
	private EditText rateUsEditText;
	private ActionBar actionBar;
	private  Context context;

	Typeface tf;
	LinearLayout starsLayout;

	/**
	 * Opens this app's store listing through a market: URI built from the package name. If no
	 * installed app handles that scheme, startActivity throws ActivityNotFoundException and a
	 * toast is shown instead.
	 */
	final void openMarketPage() {

		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so back and up both close the screen with this animation.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	/**
	 * Checks the fields in order and stops at the first failure, which gets the error text and the
	 * focus. The order is: empty comment, then a non-empty but invalid email, then an empty email.
	 * Text is trimmed first, so whitespace alone counts as empty. For example, comment "ok" with
	 * email "x" fails on the second check.
	 */
	public boolean validateForm() {

		boolean valid = false;
		if (commentEditText.getText().toString().trim().length() <= 0) {
			commentEditText.setError("Please enter Comments");
			commentEditText.requestFocus();
		} else if (emailEditText.getText().toString().trim().length() > 0
				&& !AppUtils.isValidEmail(emailEditText.getText().toString().trim())) {
			emailEditText.setError(getResources().getString(R.string.email_error));
			emailEditText.requestFocus();
		} else if (emailEditText.getText().toString().trim().length() <= 0) {

			emailEditText.setError("Enter Email address");
			emailEditText.requestFocus();
		} else {
			valid = true;
		}

		return valid;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {

		boolean nav = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return nav;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivStar1:
			// Incremented before the test. The first tap makes it 1 (odd, so the star is selected)
			// and the second makes it 2 (even, so all stars are cleared).
			starClickCount++;

			// every second tap on the first star clears the rating
			if (starClickCount % 2 == 0) {
				star1.setImageResource(R.drawable.star_normal);
				star2.setImageResource(R.drawable.star_normal);
				star3.setImageResource(R.drawable.star_normal);
				star4.setImageResource(R.drawable.star_normal);
				star5.setImageResource(R.drawable.star_normal);

				star1Selected = false;
				star2Selected = false;
				star3Selected = false;
				star4Selected = false;
				star5Selected = false;
				ratingLabel.setText("");
			} else {

				star1.setImageResource(R.drawable.star_selected);
				star2.setImageResource(R.drawable.star_normal);
				star3.setImageResource(R.drawable.star_normal);
				star4.setImageResource(R.drawable.star_normal);
				star5.setImageResource(R.drawable.star_normal);

				star1Selected = true;

				// Removes the comment error left by a failed validateForm once a star is chosen.
				if (commentEditText.getError() != null) {
					commentEditText.setError(null);

				}
				ratingLabel.setText("Very Poor");

			}

			break;
		case R.id.ivStar2:

			// Fills every star up to the tapped one and empties the rest, so the row shows the
			// last tap's rating.
			star1.setImageResource(R.drawable.star_selected);
			star2.setImageResource(R.drawable.star_selected);
			star3.setImageResource(R.drawable.star_normal);
			star4.setImageResource(R.drawable.star_normal);
			star5.setImageResource(R.drawable.star_normal);

			star2Selected = true;

			if (commentEditText.getError() != null) {
				commentEditText.setError(null);

			}
			ratingLabel.setText("Poor");

			break;
		case R.id.ivStar3:

			star1.setImageResource(R.drawable.star_selected);
			star2.setImageResource(R.drawable.star_selected);
			star3.setImageResource(R.drawable.star_selected);
			star4.setImageResource(R.drawable.star_normal);
			star5.setImageResource(R.drawable.star_normal);

			star3Selected = true;

			if (commentEditText.getError() != null) {
				commentEditText.setError(null);

			}
			ratingLabel.setText("Average");

			break;
		case R.id.ivStar4:

			star1.setImageResource(R.drawable.star_selected);
			star2.setImageResource(R.drawable.star_selected);
			star3.setImageResource(R.drawable.star_selected);
			star4.setImageResource(R.drawable.star_selected);
			star5.setImageResource(R.drawable.star_normal);

			star4Selected = true;
			if (commentEditText.getError() != null) {
				commentEditText.setError(null);

			}
			ratingLabel.setText("Good");

			break;
		case R.id.ivStar5:

			star1.setImageResource(R.drawable.star_selected);
			star2.setImageResource(R.drawable.star_selected);
			star3.setImageResource(R.drawable.star_selected);
			star4.setImageResource(R.drawable.star_selected);
			star5.setImageResource(R.drawable.star_selected);

			star5Selected = true;

			if (commentEditText.getError() != null) {
				commentEditText.setError(null);

			}
			ratingLabel.setText("Excellent");

			break;
		case R.id.btnFeedbackLLayout:

			// Nothing is sent unless validateForm passes and a network is found.
			if (validateForm()) {
				if (star1Selected || star2Selected || star3Selected
						|| star4Selected || !star5Selected) {
					
				}
				String comment = commentEditText.getText().toString().trim();
				String email = emailEditText.getText().toString().trim();
				if (AppUtils.isNetworkAvailableWithToast(context)) {
					// The trimmed comment and email follow the fixed subject, in the order
					// requestFeedback reads them.
					String[] params = { "5", comment.toString(),
							email.toString() };
					new SendFeedbackTask().execute(params);
				}
			}

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.feedback_activity);
		context = this;
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Feedback");

		starsLayout = (LinearLayout) findViewById(R.id.layoutStars);
		commentEditText = (EditText) findViewById(R.id.etComment);
		emailEditText = (EditText) findViewById(R.id.etEmail);
		rateUsEditText = (EditText) findViewById(R.id.etRateUs);
		feedbackTitle = (TextView) findViewById(R.id.tvFeedback);
		ratingLabel = (TextView) findViewById(R.id.mStarText);

		star1 = (ImageView) findViewById(R.id.ivStar1);
		star2 = (ImageView) findViewById(R.id.ivStar2);
		star3 = (ImageView) findViewById(R.id.ivStar3);
		star4 = (ImageView) findViewById(R.id.ivStar4);
		star5 = (ImageView) findViewById(R.id.ivStar5);
		playRatingButton = (Button) findViewById(R.id.playRating);

		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);

		submitLayout = (LinearLayout) findViewById(R.id.btnFeedbackLLayout);

		submitLayout.setOnClickListener(this);

		emailEditText
				.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);

		tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		commentEditText.setTypeface(tf);
		emailEditText.setTypeface(tf);
		feedbackTitle.setTypeface(tf);
		rateUsEditText.setTypeface(tf);
		ratingLabel.setTypeface(tf);
		playRatingButton.setTypeface(tf);

		// The rate-us field and the star row both start hidden. No code in this class makes them
		// visible again.
		rateUsEditText.setVisibility(View.GONE);

		starsLayout.setVisibility(View.GONE);

		if (AppUtils.isLoggedIn(context)) {
			// A signed-in user's stored email is filled in and the field is locked. validateForm
			// still checks it on submit.
			emailEditText.setEnabled(false);
			emailEditText.setText(AppUtils.getEmailId(context) + "");

		} else {
			emailEditText.setEnabled(true);

		}

		// This button is handled by FeedbackSubmitClickListener, not by onClick.
		playRatingButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up behaves the same as the back key.
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private class SendFeedbackTask extends AsyncTask {
		/**
		 * The comment and email go through JSONObject.quote, which adds the surrounding quotes and
		 * escapes characters such as quotes and newlines. The subject is inserted without
		 * escaping. An exception from the post returns an empty string, which the parser turns
		 * into the failure toast.
		 */
		protected String requestFeedback(String... params) {
			String response = "";
			try {
				response = ServerClient
						.postString("{\"RequestHeader\": { \"Code\": \"1117\"},\"RequestBody\":{"
								+ "\"Subject\": \""
								+ params[0]
								+ "\","
								+ "\"Body\": "
								+ JSONObject.quote(params[1])
								+ ","
								+ "\"EmailId\": "
								+ JSONObject.quote(params[2])
								+ "}}");
			} catch (Exception e) {
			}
			return response;
		}

		/**
		 * The dialog is dismissed first, so it closes even if parsing throws. A non-zero code, or
		 * any exception, shows the same toast as a failed request.
		 */
		protected void parseFeedbackResponse(String responseTxt) {
			progressDialog.dismiss();
			try {
				if (responseTxt.length() > 5) {
					JSONObject responseJSOObject = new JSONObject(responseTxt);
					JSONObject responseHeader = responseJSOObject
							.getJSONObject("ResponseHeader");
					if (responseHeader.getString("Code").equals("0")) {

						AppUtils.showAlert(FeedbackActivity.this,
								"Thank you for your feedback.", "", true);
						// Only the star images are reset here. The selected flags, the tap count
						// and the rating label keep their values.
						star1.setImageResource(R.drawable.star_normal);
						star2.setImageResource(R.drawable.star_normal);
						star3.setImageResource(R.drawable.star_normal);
						star4.setImageResource(R.drawable.star_normal);
						star5.setImageResource(R.drawable.star_normal);
						commentEditText.setText("");
						// A signed-in user's email is kept, because it came from the account and
						// the field is disabled.
						if (!AppUtils.isLoggedIn(context)) {
							emailEditText.setText("");
						}

					} else {
						Toast.makeText(context,
								"Unable to reach server. Please try again later.",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context,
							"Unable to reach server. Please try again later.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(context,
						"Unable to reach server. Please try again later.",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// execute always receives a String[] here, so the cast holds.
			return requestFeedback((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			parseFeedbackResponse((String) result);
		}

		@Override
		public void onPreExecute() {
			// Modal and not cancelable, so a second submit cannot start while the post is running.
			progressDialog = ProgressDialog.show(context, "", "Please wait...",
					true);
			progressDialog.setCancelable(false);
		}

	}
}
