/*
 * Carries one payment request and its outcome: service and provider ids, the amount, an email,
 * reference values, the crn, error texts and codes, retry and cart ids, and display data such as a
 * title, a list position and an icon resource id. Most fields are strings stored as given, while
 * position and iconResId are ints. The class is Serializable, so an instance can travel as a
 * Serializable extra in an Android Bundle or Intent along with everything it holds.
 */
package com.dortalio.model;

import java.io.Serializable;

public class Customer implements Serializable {

	/**
	 * Pinning the version id at 1L keeps Java serialization reading older data as long as fields
	 * are not removed or retyped.
	 */
	private static final long serialVersionUID = 1L;

	private String amount;
	private String serviceId;
	private String serviceProviderId;
	private String serviceProviderName;
	private String emailId;
	/**
	 * ref1 to ref4 are independent slots, and any of them can stay null.
	 */
	private String ref1;
	private String ref2;
	private String ref3;
	private String ref4;
	private String crn;
	/**
	 * crnError, amountError and errorCode are plain text set by the caller; this class never fills
	 * them from its own checks.
	 */
	private String crnError;
	private String amountError;
	private String errorCode;
	private String billInventoryId;
	private String retryId;
	/**
	 * isLoggedIn is a text flag, not a boolean, so it must be compared as a string.
	 */
	private String isLoggedIn;
	private String workFlowCue;
	private String title;
	/**
	 * As an int, position defaults to 0 and not null, so an unset position looks the same as the
	 * first item.
	 */
	private int position;
	/**
	 * iconResId also defaults to 0 when unset, and 0 is never a valid Android resource id, so
	 * callers can test for it.
	 */
	private int iconResId;
	/**
	 * cartId has only a getter in this class and nationality only a setter, so cartId reads null
	 * unless filled some other way.
	 */
	private String cartId;
	private String nationality;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	public String getServiceProviderName() {
		return serviceProviderName;
	}

	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getRef1() {
		return ref1;
	}

	public void setRef1(String ref1) {
		this.ref1 = ref1;
	}

	public String getRef2() {
		return ref2;
	}

	public void setRef2(String ref2) {
		this.ref2 = ref2;
	}

	public String getRef3() {
		return ref3;
	}

	public void setRef3(String ref3) {
		this.ref3 = ref3;
	}

	public String getRef4() {
		return ref4;
	}

	public void setRef4(String ref4) {
		this.ref4 = ref4;
	}

	public String getCrn() {
		return crn;
	}

	public void setCrn(String crn) {
		this.crn = crn;
	}

	public String getCrnError() {
		return crnError;
	}

	public void setCrnError(String crnError) {
		this.crnError = crnError;
	}

	public String getAmountError() {
		return amountError;
	}

	public void setAmountError(String amountError) {
		this.amountError = amountError;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getBillInventoryId() {
		return billInventoryId;
	}

	public void setBillInventoryId(String billInventoryId) {
		this.billInventoryId = billInventoryId;
	}

	public String getRetryId() {
		return retryId;
	}

	public void setRetryId(String retryId) {
		this.retryId = retryId;
	}

	public String getIsLoggedIn() {
		return isLoggedIn;
	}

	public void setIsLoggedIn(String isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}

	public String getWorkFlowCue() {
		return workFlowCue;
	}

	public void setWorkFlowCue(String workFlowCue) {
		this.workFlowCue = workFlowCue;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getCartId() {
		return cartId;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
}
