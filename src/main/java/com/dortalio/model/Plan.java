/*
 * Mutable holder for one plan's values: amount, validity, day count, talk time, circle,
 * denomination, mobile class and product id, offer text, product type, provider id and operator.
 * All twelve fields are Strings that begin as null and are replaced whole by their setters, so the
 * class neither converts nor validates anything.
 */
package com.dortalio.model;

public class Plan {

	/**
	 * amount and denomination are separate fields; setting one does not update the other, so a
	 * caller that needs them equal must set both.
	 */
	private String amount;
	private String validityMin;
	/**
	 * Held as text, so "28" and "028" are distinct values; compare numerically only after parsing.
	 */
	private String daysNo;
	private String talkTime;
	private String circleId;
	private String denomination;
	private String mobClass;
	private String mobProductId;
	private String offerDetails;
	private String productType;
	private String serviceProviderId;
	private String operator;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getValidityMin() {
		return validityMin;
	}

	public void setValidityMin(String validityMin) {
		this.validityMin = validityMin;
	}

	public String getDaysNo() {
		return daysNo;
	}

	public void setDaysNo(String daysNo) {
		this.daysNo = daysNo;
	}

	public String getTalkTime() {
		return talkTime;
	}

	public void setTalkTime(String talkTime) {
		this.talkTime = talkTime;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getDenomination() {
		return denomination;
	}

	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}

	public String getMobClass() {
		return mobClass;
	}

	public void setMobClass(String mobClass) {
		this.mobClass = mobClass;
	}

	public String getMobProductId() {
		return mobProductId;
	}

	public void setMobProductId(String mobProductId) {
		this.mobProductId = mobProductId;
	}

	public String getOfferDetails() {
		return offerDetails;
	}

	public void setOfferDetails(String offerDetails) {
		this.offerDetails = offerDetails;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
