/*
 * Mutable holder for a set of version strings, for service provider, product, denomination and
 * app, together with a compulsory flag, a record id and a time. Each setter stores its argument as
 * given; because versions are text, "10" compares lower than "9" under String.compareTo, so
 * numeric comparison needs parsing first.
 */
package com.dortalio.model;

public class Statement {

	private String serviceProviderVersion;
	private String productVersion;
	private String denominationVersion;
	private String appVersion;
	private String isCompulsory;
	/**
	 * Text identifier stored unchanged; nothing here generates or checks it.
	 */
	private String recordId;
	private String time;

	public String getServiceProviderVersion() {
		return serviceProviderVersion;
	}

	public void setServiceProviderVersion(String serviceProviderVersion) {
		this.serviceProviderVersion = serviceProviderVersion;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getDenominationVersion() {
		return denominationVersion;
	}

	public void setDenominationVersion(String denominationVersion) {
		this.denominationVersion = denominationVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setIsCompulsory(String isCompulsory) {
		this.isCompulsory = isCompulsory;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
