/*
 * Mutable holder for a transaction result: user and contact data, payment and transaction ids,
 * service and provider details, bill dates and amounts, payment mode, references, user-facing and
 * raw error messages, available balance and a numeric result code with its status text. Most
 * fields are Strings stored exactly as given; id and resultCode are ints that read 0 when never
 * set, so an unset value cannot be told apart from an explicit 0. Unlike Transaction2 and
 * RetryInfo it does not implement Serializable, so it cannot be placed in a Bundle as a
 * Serializable value.
 */
package com.dortalio.model;

public class TransactionResponse {

	/**
	 * An int, so unlike the String ids below it can never be null; an unset id reads back as 0.
	 */
	private int id;
	private String mobileNo;
	private String emailId;
	/**
	 * paymentId and transactionId are kept separately and set independently.
	 */
	private String paymentId;
	private String transactionId;
	private String serviceId;
	private String serviceName;
	private String serviceProviderId;
	private String serviceProviderName;
	private String status;
	/**
	 * generationDate, dueDate and transactionDate are all plain text with no ordering check
	 * between them.
	 */
	private String generationDate;
	private String dueDate;
	private String billNo;
	/**
	 * amount and totalAmount are separate text values; the class never derives one from the other,
	 * so a caller that sets amount "100" must also set totalAmount itself.
	 */
	private String amount;
	private String totalAmount;
	private String crnNo;
	private String paymentMode;
	private String ref1;
	/**
	 * Kept beside actualErrorMessage so a short text for the user and the raw error can differ;
	 * neither setter touches the other.
	 */
	private String userDisplayMessage;
	private String actualErrorMessage;
	private String transactionDate;
	private String ref4;
	private String smsTypeCode;
	/**
	 * Held in addition to paymentMode; the two are set independently and can disagree unless
	 * callers set both.
	 */
	private String paymentModeId;
	private String userId;
	/**
	 * errorType and workFlowCue share names with fields in RetryInfo; any copying between the two
	 * classes happens outside this class.
	 */
	private String errorType;
	private String workFlowCue;
	/**
	 * Text, so a balance such as "1,250.00" keeps its formatting; parse it before arithmetic.
	 */
	private String availableBalance;
	/**
	 * resultCode is an int defaulting to 0, while resultStatus is free text; the class keeps no
	 * link between them.
	 */
	private int resultCode;
	private String resultStatus;
	private String customerName;
	private String extra;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGenerationDate() {
		return generationDate;
	}

	public void setGenerationDate(String generationDate) {
		this.generationDate = generationDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getCrnNo() {
		return crnNo;
	}

	public void setCrnNo(String crnNo) {
		this.crnNo = crnNo;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getRef1() {
		return ref1;
	}

	public void setRef1(String ref1) {
		this.ref1 = ref1;
	}

	public String getUserDisplayMessage() {
		return userDisplayMessage;
	}

	public void setUserDisplayMessage(String userDisplayMessage) {
		this.userDisplayMessage = userDisplayMessage;
	}

	public String getActualErrorMessage() {
		return actualErrorMessage;
	}

	public void setActualErrorMessage(String actualErrorMessage) {
		this.actualErrorMessage = actualErrorMessage;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getRef4() {
		return ref4;
	}

	public void setRef4(String ref4) {
		this.ref4 = ref4;
	}

	public String getSmsTypeCode() {
		return smsTypeCode;
	}

	public void setSmsTypeCode(String smsTypeCode) {
		this.smsTypeCode = smsTypeCode;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getWorkFlowCue() {
		return workFlowCue;
	}

	public void setWorkFlowCue(String workFlowCue) {
		this.workFlowCue = workFlowCue;
	}

	public String getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(String availableBalance) {
		this.availableBalance = availableBalance;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getExtra() {
		return extra;
	}
}
