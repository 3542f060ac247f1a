/*
 * Mutable holder for one receipt's fields: amount, customer name, date, email, payment method,
 * mobile, note, reference id and status. All nine are Strings that start null and are stored
 * exactly as passed to their setters.
 */
package com.dortalio.model;

public class Receipt {

	private String amount;
	private String customerName;
	/**
	 * The date is plain text with no imposed format, so sorting by it follows string order, where
	 * "10/01" comes before "9/01".
	 */
	private String date;
	private String email;
	private String method;
	private String mobile;
	private String note;
	private String referenceId;
	/**
	 * Free-text status; no fixed set of values is enforced here.
	 */
	private String status;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
