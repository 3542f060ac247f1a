/*
 * Mutable holder for one payment's text values: amount, contact details, operator, reference
 * strings, provider and service ids, retry and workflow markers and a bill inventory id. Every
 * field is a String that starts as null and is replaced whole by its setter, with no parsing,
 * trimming or checks, so any format rules belong to the code that fills or reads it.
 */
package com.dortalio.model;

public class Invoice {

	/**
	 * Kept as text, so a value such as "199.50" stays exactly as set; any arithmetic needs the
	 * caller to parse it first.
	 */
	private String amount;
	private String email;
	/**
	 * A flag held as a String rather than a boolean, so its accepted spellings are whatever
	 * callers agree on; null means it was never set.
	 */
	private String isLoginInMobile;
	private String mobileNo;
	private String operator;
	/**
	 * The numbered reference slots are independent; setting one never touches the others.
	 */
	private String ref1;
	private String ref2;
	private String ref3;
	private String ref4;
	/**
	 * Null until setRetryId is called; the class never generates one itself.
	 */
	private String retryId;
	private String serviceId;
	private String serviceProviderId;
	private String statusFlag;
	private String userBillerId;
	private String workFlowCue;
	private String billInventoryId;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIsLoginInMobile() {
		return isLoginInMobile;
	}

	public void setIsLoginInMobile(String isLoginInMobile) {
		this.isLoginInMobile = isLoginInMobile;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getRef1() {
		return ref1;
	}

	public void setRef1(String ref1) {
		this.ref1 = ref1;
	}

	public void setRef2(String ref2) {
		this.ref2 = ref2;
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

	public String getRetryId() {
		return retryId;
	}

	public void setRetryId(String retryId) {
		this.retryId = retryId;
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

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public String getUserBillerId() {
		return userBillerId;
	}

	public void setUserBillerId(String userBillerId) {
		this.userBillerId = userBillerId;
	}

	public String getWorkFlowCue() {
		return workFlowCue;
	}

	public void setWorkFlowCue(String workFlowCue) {
		this.workFlowCue = workFlowCue;
	}

	public String getBillInventoryId() {
		return billInventoryId;
	}

	public void setBillInventoryId(String billInventoryId) {
		this.billInventoryId = billInventoryId;
	}
}
