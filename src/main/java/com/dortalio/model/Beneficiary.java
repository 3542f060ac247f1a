/*
 * Carries the amount, payment type, email, user id and mobile number for one beneficiary as
 * strings. Each is set and read directly, and none is validated here.
 */
package com.dortalio.model;

public class Beneficiary {

	/**
	 * The amount stays text exactly as given, so "100.50" is stored as that string and not as a
	 * number.
	 */
	private String amount;
	private String paymentType;
	private String email;
	private String userId;
	private String mobileNo;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
}
