/*
 * Serializable holder for a full record of one payment: ids, provider names, status, biller,
 * amount, payment date and mode, product, five auth values, resolution time, reason, user,
 * description, email and bill details. Every field is a String stored exactly as its setter
 * receives it, with no conversion or validation. Implementing Serializable lets an instance travel
 * whole through Java serialization, such as in an Android Bundle, keeping all field values
 * including those without getters.
 */
package com.dortalio.model;

import java.io.Serializable;

public class Transaction2 implements Serializable {

	/**
	 * Fixed version id; deserializing data written under a different value throws
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * transactionId and paymentId are separate fields; neither setter derives one from the other.
	 */
	private String transactionId;
	private String accDetails;
	private String paymentId;
	private String serviceProviderName;
	private String status;
	private String billerId;
	/**
	 * Amount is text, so "250.00" and "250" are different values here; parse before comparing.
	 */
	private String amount;
	private String paidOn;
	private String paymentMode;
	private String product;
	/**
	 * auth1 to auth5 are five independent slots with no order imposed; any of them may stay null.
	 */
	private String auth1;
	private String auth2;
	private String auth3;
	private String auth4;
	private String auth5;
	/**
	 * Held apart from serviceProviderName; setting one leaves the other unchanged.
	 */
	private String spShortName;
	private String serviceId;
	/**
	 * Free text; the class does not interpret it as a duration.
	 */
	private String resolutionTime;
	private String reason;
	private String userId;
	private String description;
	private String emailId;
	private String extra;
	private String customerName;
	/**
	 * billDate and dueDate are plain text with no check that the due date follows the bill date.
	 */
	private String billDate;
	private String dueDate;
	private String billerCategory;

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getAccDetails() {
		return accDetails;
	}

	public void setAccDetails(String accDetails) {
		this.accDetails = accDetails;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getServiceProviderName() {
		return serviceProviderName;
	}

	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPaidOn() {
		return paidOn;
	}

	public void setPaidOn(String paidOn) {
		this.paidOn = paidOn;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getAuth1() {
		return auth1;
	}

	public void setAuth1(String auth1) {
		this.auth1 = auth1;
	}

	public String getAuth2() {
		return auth2;
	}

	public void setAuth2(String auth2) {
		this.auth2 = auth2;
	}

	public String getAuth3() {
		return auth3;
	}

	public void setAuth3(String auth3) {
		this.auth3 = auth3;
	}

	public String getAuth4() {
		return auth4;
	}

	public void setAuth4(String auth4) {
		this.auth4 = auth4;
	}

	public String getAuth5() {
		return auth5;
	}

	public void setAuth5(String auth5) {
		this.auth5 = auth5;
	}

	public String getSpShortName() {
		return spShortName;
	}

	public void setSpShortName(String spShortName) {
		this.spShortName = spShortName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getResolutionTime() {
		return resolutionTime;
	}

	public void setResolutionTime(String resolutionTime) {
		this.resolutionTime = resolutionTime;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setBillerCategory(String billerCategory) {
		this.billerCategory = billerCategory;
	}
}
