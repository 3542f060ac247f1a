/*
 * Mutable holder for one offer's text fields: extension data, circle id, denomination id and
 * value, product id and service provider id. Each field starts null and each setter stores its
 * argument unchanged.
 */
package com.dortalio.model;

public class Offer {

	/**
	 * Free-form string; the class attaches no structure to it.
	 */
	private String extensionData;
	private String circleId;
	private String denominationId;
	/**
	 * Text, not a number, so a value like "10" must be parsed by the caller before any comparison
	 * or sum.
	 */
	private String denominationValue;
	private String productId;
	private String serviceProviderId;

	public String getExtensionData() {
		return extensionData;
	}

	public void setExtensionData(String extensionData) {
		this.extensionData = extensionData;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getDenominationId() {
		return denominationId;
	}

	public void setDenominationId(String denominationId) {
		this.denominationId = denominationId;
	}

	public String getDenominationValue() {
		return denominationValue;
	}

	public void setDenominationValue(String denominationValue) {
		this.denominationValue = denominationValue;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}
}
