/*
 * Listeners built in onCreate drive the flow through validateBankDetails, confirmWithdraw,
 * requestOtp, verifyOtp and CloseWalletTask. OtpTask and CloseWalletTask both build their request
 * with post and show progress through showProgress. Both use the one progressDialog field, so each
 * task dismisses whichever dialog showProgress stored last. The OTP dialog is reused for both
 * steps: the result of OtpTask decides which of its two buttons is visible.
 */
package com.dortalio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.model.Payment;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Withdraws the wallet balance to a bank account and closes the wallet: the account is kept
 * locally, an OTP sent to the user's mobile (1164) is checked (1165), then the wallet is closed
 * (1166) and the user goes back to Home.
 */
public class CloseWalletScreen extends ActionBarActivity {
	/**
	 * This screen itself, used as the Context by the dialogs, the tasks and the preference
	 * lookups.
	 */
	Activity activity;
	/**
	 * Built once in onCreate and only shown or dismissed afterwards.
	 */
	Dialog otpDialog, accountTypeDialog;
	TextView accountTypeText, submitButton, verifyButton, confirmButton;
	List<String> accountTypes = Arrays.asList("Savings", "Current");
	EditText bankNameInput, bankAccountInput, ifscInput, otpInput;
	/**
	 * True when the database already held an account for this user when the screen opened.
	 */
	boolean hasSavedAccount = false;
	DatabaseHelper walletStore;
	/**
	 * CloseWalletTask sends the account fields from this object, not from the inputs, so it must
	 * be filled before 1166 is sent.
	 */
	Payment selectedAccount = new Payment();
	/**
	 * Shared by both tasks and replaced on every showProgress call.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		setContentView(R.layout.close_wallet_screen);
		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		activity = this;
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Close Wallet");

		accountTypeText = (TextView) findViewById(R.id.tvAccountType);
		bankNameInput = (EditText) findViewById(R.id.etBankName);
		bankAccountInput = (EditText) findViewById(R.id.etAccountNumber);
		ifscInput = (EditText) findViewById(R.id.etIfsc);
		submitButton = (TextView) findViewById(R.id.tvSubmit);

		// A bank account saved by an earlier attempt is shown again and updated on submit.
		walletStore = new DatabaseHelper(activity);
		// Only the first saved row is shown when several exist.
		ArrayList<Payment> saved = walletStore.getCloseWalletDetails(AppUtils.getUserId(activity));
		if (saved.size() > 0) {
			hasSavedAccount = true;
			accountTypeText.setText(saved.get(0).getAccType());
			bankNameInput.setText(saved.get(0).getBankName());
			bankAccountInput.setText(saved.get(0).getAccNo());
			ifscInput.setText(saved.get(0).getIfsc());
		}

		// Picking an item in this title-less list is handled by CloseWalletItemClickListener.
		accountTypeDialog = new Dialog(activity);
		accountTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ListView typeList = new ListView(activity);
		typeList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, accountTypes));
		typeList.setOnItemClickListener(new CloseWalletItemClickListener(this));
		accountTypeDialog.setContentView(typeList);

		otpDialog = new Dialog(activity);
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// One dialog serves both steps: OtpTask switches between the verify and confirm buttons.
		otpDialog.setContentView(R.layout.close_wallet_otp_dialog);
		otpInput = (EditText) otpDialog.findViewById(R.id.etOtp);
		verifyButton = (TextView) otpDialog.findViewById(R.id.tvVerifyOtp);
		confirmButton = (TextView) otpDialog.findViewById(R.id.tvConfirmClose);

		accountTypeText.setOnClickListener(new CloseWalletShowDialogListener(this));
		submitButton.setOnClickListener(new CloseWalletSubmitListener(this));
		findViewById(R.id.tvBack).setOnClickListener(new CloseWalletBackListener(this));
		verifyButton.setOnClickListener(new CloseWalletValidateListener(this));
		confirmButton.setOnClickListener(new CloseWalletConfirmListener(this));
	}

	boolean validateBankDetails() {
		// Checks name, account number, then IFSC. The first field that is empty or only spaces
		// gets the error, and checking stops there.
		for (EditText input : new EditText[] { bankNameInput, bankAccountInput, ifscInput }) {
			if (input.getText().toString().trim().length() == 0) {
				input.setError("Enter Valid Value");
				return false;
			}
		}
		return true;
	}

	void confirmWithdraw() {
		// The message quotes the account number as typed; Yes and No are handled by their
		// listeners.
		new AlertDialog.Builder(activity)
				.setMessage("Your wallet balance will be sent to account " + bankAccountInput.getText()
						+ " and your wallet will be closed. Continue?")
				.setPositiveButton("Yes", new CloseWalletDialogListener(this))
				.setNegativeButton("No", new CloseWalletCancelListener(this)).show();
	}

	void requestOtp() {
		if (AppUtils.isNetworkAvailableWithToast(activity))
			new OtpTask().execute("1164", "");
	}

	void verifyOtp() {
		if (AppUtils.isNetworkAvailableWithToast(activity))
			new OtpTask().execute("1165", otpInput.getText().toString());
	}

	/** The reply's header code and message, or null when there is no reply. */
	String[] post(String code, String body) {
		try {
			// The body must already be JSON text; it is placed as is under RequestBody. Example:
			// code "1164" gives {"RequestHeader": { "Code": "1164"},"RequestBody":{...}}. A
			// network failure, an unparsable reply or a missing Code or Message all return null.
			JSONObject header = new JSONObject(ServerClient.postString("{\"RequestHeader\": { \"Code\": \"" + code
					+ "\"},\"RequestBody\":" + body + "}")).getJSONObject("ResponseHeader");
			return new String[] { header.getString("Code"), header.getString("Message") };
		} catch (Exception e) {
			return null;
		}
	}

	void showProgress() {
		// Indeterminate and not cancelable, so the screen cannot be used while a request runs.
		progressDialog = ProgressDialog.show(activity, "", "Please wait...", true);
		progressDialog.setCancelable(false);
	}

	/** params: request code (1164 sends an OTP, 1165 checks it) and the OTP typed. */
	class OtpTask extends AsyncTask<String, Void, String[]> {
		/**
		 * Kept so onPostExecute can tell the send step from the check step.
		 */
		String code;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected String[] doInBackground(String... params) {
			code = params[0];
			// JSONObject.quote escapes each value, so quotes or backslashes typed in the OTP keep
			// the body valid JSON.
			return post(code, "{\"UserId\": " + JSONObject.quote(AppUtils.getUserId(activity)) + ",\"MobileNo\": "
					+ JSONObject.quote(AppUtils.getMobileNo(activity)) + ",\"Otp\": " + JSONObject.quote(params[1]) + "}");
		}

		@Override
		protected void onPostExecute(String[] reply) {
			progressDialog.dismiss();
			if (reply == null) {
				Toast.makeText(activity, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
			} else if (!reply[0].equals("0")) {
				AppUtils.showAlert(activity, reply[1], "Error!", false);
			} else if (code.equals("1164")) {
				// A fresh OTP resets the dialog: empty input, verify shown and confirm hidden,
				// even after an earlier check passed.
				otpInput.setText("");
				verifyButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.GONE);
				otpDialog.show();
			} else {
				// The OTP is right: the closure can be confirmed.
				verifyButton.setVisibility(View.GONE);
				confirmButton.setVisibility(View.VISIBLE);
			}
		}
	}

	class CloseWalletTask extends AsyncTask<String, Void, String[]> {
		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected String[] doInBackground(String... params) {
			// Sends the OTP again along with the closure, read from the dialog's input at the
			// moment the task runs.
			return post("1166", "{\"UserId\": " + JSONObject.quote(AppUtils.getUserId(activity))
					+ ",\"AccType\": " + JSONObject.quote(selectedAccount.getAccType())
					+ ",\"BankName\": " + JSONObject.quote(selectedAccount.getBankName())
					+ ",\"AccNo\": " + JSONObject.quote(selectedAccount.getAccNo())
					+ ",\"Ifsc\": " + JSONObject.quote(selectedAccount.getIfsc())
					+ ",\"Otp\": " + JSONObject.quote(otpInput.getText().toString()) + "}");
		}

		@Override
		protected void onPostExecute(String[] reply) {
			progressDialog.dismiss();
			if (reply == null) {
				Toast.makeText(activity, "Unable to reach server. Please try again later.", Toast.LENGTH_LONG).show();
			} else if (reply[0].equals("0")) {
				// Not cancelable, so the user can only leave through OK, which
				// CloseWalletHomeListener handles.
				new AlertDialog.Builder(activity).setMessage(reply[1]).setCancelable(false)
						.setPositiveButton("OK", new CloseWalletHomeListener(CloseWalletScreen.this)).show();
			} else {
				AppUtils.showAlert(activity, reply[1], "Error!", false);
			}
		}
	}

	@Override
	public void finish() {
		// Plays the reverse of the slide-in set in onCreate, whatever path closes the screen.
		super.finish();
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's Up arrow acts as Back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
