/*
 * Holds one record tying a product and service provider to a map id, with quantity and status, all
 * as plain strings filled through setters. No setter checks or converts its input, and every field
 * stays null until its setter runs. Callers reading a getter must therefore allow for null as well
 * as for text in any format the source supplied.
 */
package com.dortalio.model;

public class B2bMapInfo {

	private String b2bMapId;
	private String extensionData;
	private String productId;
	private String productName;
	private String serviceProviderId;
	/**
	 * Quantity is kept as text, so "3" stays a string, and any arithmetic needs the caller to
	 * parse it first.
	 */
	private String quantity;
	private String status;

	public String getB2bMapId() {
		return b2bMapId;
	}

	public void setB2bMapId(String b2bMapId) {
		this.b2bMapId = b2bMapId;
	}

	public String getExtensionData() {
		return extensionData;
	}

	public void setExtensionData(String extensionData) {
		this.extensionData = extensionData;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
