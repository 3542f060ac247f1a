/*
 * Mutable holder for one product line: name, code, price, quantity and unit, plus category,
 * operator id, mobile number, additional info, service type and biller id. Each of its eleven
 * String fields starts null and its setter stores the argument unchanged.
 */
package com.dortalio.model;

public class Product {

	private String name;
	private String code;
	/**
	 * price and quantity are both text, so a total such as 2 times "49.00" = 98.00 needs the
	 * caller to parse each first; the class computes no totals.
	 */
	private String price;
	private String quantity;
	private String unit;
	private String category;
	private String operatorId;
	/**
	 * Stored as text so a leading plus sign or leading zeros are kept as given.
	 */
	private String mobileNumber;
	private String additionalInfo;
	private String serviceType;
	private String billerId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}
}
