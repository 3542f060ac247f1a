package com.dortalio.payment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortalio.TestBackend;
import com.dortalio.android.AppUtils;
import com.dortalio.model.Customer;
import com.dortalio.util.DatabaseHelper;
import com.payu.payuui.PayUBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Users, cart rows and the gateway stand-in, the way the app's own screens make and use them. */
class Pay {
	static int seq = (int) (System.nanoTime() % 1000000);

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static String newMobile() {
		TestBackend.start();
		return String.format("7%09d", ++seq);
	}

	/** A recharge put in the cart the way RechActivity's "add to cart" stores it. */
	static void addToCart(String ref1, String amount, String email) {
		Customer c = new Customer();
		c.setAmount(amount);
		c.setServiceId("100");
		c.setServiceProviderId("41");
		c.setServiceProviderName("Airtel");
		c.setEmailId(email);
		c.setRef1(ref1);
		c.setRef4("ESR");
		c.setCrn(ref1);
		c.setRetryId("0");
		c.setBillInventoryId("0");
		new DatabaseHelper(ctx()).saveCart(c);
	}

	/** Waits for the next activity the given one starts. */
	static Intent started(Activity a) {
		final Intent[] next = new Intent[1];
		TestBackend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertNotNull("nothing started", next[0]);
		return next[0];
	}

	/** Runs the gateway stand-in on the intent the caller started for result and hands its answer back. */
	static void gateway(Activity caller, Intent payu) {
		ActivityController<PayUBaseActivity> c = Robolectric.buildActivity(PayUBaseActivity.class, payu).setup();
		TestBackend.waitFor(() -> c.get().isFinishing());
		shadowOf(caller).receiveResult(payu, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
	}

	/** The 3DES envelope PaymentResponseHandler reads, around json. */
	static String envelope(String json) throws Exception {
		String enc = AppUtils.encrypt3DES(json);
		return enc + "<@|>" + AppUtils.md5Hex(enc);
	}
}
