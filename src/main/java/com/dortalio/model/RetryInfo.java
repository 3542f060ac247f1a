/*
 * Serializable holder for one transaction's retry details: transaction and retry ids, provider
 * name, two references, amount, payment mode, workflow cue, error type, email and service id.
 * Because it implements Serializable and every field is a String, an instance can be written whole
 * with Java serialization, such as into an Android Bundle, and rebuilt with the same values.
 * Setters store their arguments unchanged.
 */
package com.dortalio.model;

import java.io.Serializable;

public class RetryInfo implements Serializable {

	/**
	 * Fixed at 1; data serialized under a different value fails to deserialize with an
	 * InvalidClassException, so changing it cuts off previously stored instances.
	 */
	private static final long serialVersionUID = 1L;

	private String transactionId;
	private String serviceProviderName;
	/**
	 * Only ref1 and ref4 are carried, under the same names used by the other payment holders in
	 * this package.
	 */
	private String ref1;
	private String ref4;
	private String amount;
	private String paymentMode;
	private String retryId;
	private String workFlowCue;
	private String errorType;
	private String emailId;
	private String serviceId;

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getServiceProviderName() {
		return serviceProviderName;
	}

	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}

	public String getRef1() {
		return ref1;
	}

	public void setRef1(String ref1) {
		this.ref1 = ref1;
	}

	public String getRef4() {
		return ref4;
	}

	public void setRef4(String ref4) {
		this.ref4 = ref4;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getRetryId() {
		return retryId;
	}

	public void setRetryId(String retryId) {
		this.retryId = retryId;
	}

	public String getWorkFlowCue() {
		return workFlowCue;
	}

	public void setWorkFlowCue(String workFlowCue) {
		this.workFlowCue = workFlowCue;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
