/*
 * Covers two wallet account flows. In the first, WalletMobVerification sends a guest to login and,
 * when the login result carries a verified profile, goes on to the wallet; a logged-in user can
 * edit the profile, or verify, which stores IS_USER_VERIFIED as Y and opens the wallet. In the
 * second, closing a wallet with balance 120 runs from WalletFundScreen through CloseWalletScreen.
 * There, bank details are validated and saved locally, and a confirmation alert leads to an OTP
 * dialog. A wrong OTP is refused, the OTP last sent to the mobile is accepted, and the confirmed
 * close ends on Home with isSuccess set to success. Server answers arrive asynchronously, so each
 * step waits with TestBackend.waitFor before reading dialogs.
 */
package com.dortalio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.android.CloseWalletScreen;
import com.dortalio.android.HomeActivity;
import com.dortalio.android.LoginActivity;
import com.dortalio.android.ProfileActivity;
import com.dortalio.android.R;
import com.dortalio.android.WalletFundScreen;
import com.dortalio.android.WalletMobVerification;
import com.dortalio.model.UserProfile2;
import com.dortalio.server.BackendServer;
import com.dortalio.util.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Verifying the mobile number for the wallet, and closing the wallet to a bank account. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest {

	/**
	 * Throws if the intent is null or has no component.
	 */
	static String screen(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void verifyingTheMobileOpensTheWallet() throws Exception {
		// a guest logs in first; a verified user goes on to the wallet
		WalletMobVerification guest = Robolectric.buildActivity(WalletMobVerification.class).setup().get();
		// For a guest, this button opens the login screen.
		guest.findViewById(R.id.btnPayBills).performClick();
		Intent login = shadowOf(guest).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), screen(login));
		UserProfile2 verified = new UserProfile2();
		verified.setIsVerification("Y");
		// Returning the login result with code 1 and a profile whose verification flag is Y lets
		// the screen continue to the wallet.
		shadowOf(guest).receiveResult(login, 1, new Intent().putExtra("userDetails", verified));
		assertEquals(WalletFundScreen.class.getName(), screen(shadowOf(guest).getNextStartedActivity()));

		// Logging a new number in switches to the logged-in path, which is checked on a new
		// activity instance.
		TestBackend.loggedIn(Pay.newMobile());
		WalletMobVerification a = Robolectric.buildActivity(WalletMobVerification.class).setup().get();
		a.findViewById(R.id.mTxtEdit).performClick();
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), screen(profile));
		// The edit link marks the profile screen as opened from the wallet.
		assertTrue(profile.getBooleanExtra("fromWallet", false));
		// Verify stores the flag in preferences as well as opening the wallet.
		a.findViewById(R.id.mTxtVerify).performClick();
		assertEquals(WalletFundScreen.class.getName(), screen(Pay.started(a)));
		assertEquals("Y", AppUtils.getPrefString(a, "IS_USER_VERIFIED"));
	}

	@Test
	public void closingTheWalletKeepsTheAccountChecksTheOtpAndGoesHome() throws Exception {
		String mobile = Pay.newMobile();
		String userId = TestBackend.loggedIn(mobile);
		// The server holds a balance of 120 for this mobile before the wallet opens.
		BackendServer.setWalletBalance(mobile, 120);
		WalletFundScreen wallet = Robolectric.buildActivity(WalletFundScreen.class).setup().get();
		wallet.findViewById(R.id.mTxtCloseWallet).performClick();
		Intent close = shadowOf(wallet).getNextStartedActivity();
		CloseWalletScreen a = Robolectric.buildActivity(CloseWalletScreen.class, close).setup().get();

		// Submitting with every field empty flags the bank name.
		a.findViewById(R.id.tvSubmit).performClick();
		assertEquals("Enter Valid Value", ((EditText) a.findViewById(R.id.etBankName)).getError().toString());
		((EditText) a.findViewById(R.id.etBankName)).setText("Bank");
		((EditText) a.findViewById(R.id.etAccountNumber)).setText("1234567");
		((EditText) a.findViewById(R.id.etIfsc)).setText("BANK0000123");
		a.findViewById(R.id.tvSubmit).performClick();
		// With bank, account and IFSC filled in, the details are saved locally under the user's
		// id; the test checks the first saved row's account number.
		assertEquals("1234567", new DatabaseHelper(a).getCloseWalletDetails(userId).get(0).getAccNo());

		// Confirming the alert asks for an OTP, and the dialog with the etOtp field only appears
		// after the server answers, hence the wait.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etOtp) != null);
		Dialog otp = ShadowDialog.getLatestDialog();
		((EditText) otp.findViewById(R.id.etOtp)).setText("000000x");
		// 000000x is not the code sent to the mobile, so verification ends in Invalid OTP.
		otp.findViewById(R.id.tvVerifyOtp).performClick();
		TestBackend.waitFor(() -> "Invalid OTP".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("Invalid OTP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		((EditText) otp.findViewById(R.id.etOtp)).setText(BackendServer.lastMessageTo(mobile));
		// The OTP is now the last message the server sent to this mobile, so it passes and the
		// confirm-close button appears.
		otp.findViewById(R.id.tvVerifyOtp).performClick();
		TestBackend.waitFor(() -> otp.findViewById(R.id.tvConfirmClose).isShown());
		otp.findViewById(R.id.tvConfirmClose).performClick();
		// Waits for the closing alert, matching only on the word closed.
		TestBackend.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("closed"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting that alert goes Home with isSuccess set to success.
		Intent home = Pay.started(a);
		assertEquals(HomeActivity.class.getName(), screen(home));
		assertEquals("success", home.getStringExtra("isSuccess"));
	}
}
