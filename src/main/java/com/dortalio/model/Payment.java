/*
 * Mutable holder for a user's bank account details: account type, bank name, account number,
 * branch, IFSC code and city, tied to a user id. Every value is a String stored exactly as passed,
 * with no format check.
 */
package com.dortalio.model;

public class Payment {

	private String userId;
	private String accType;
	private String bankName;
	/**
	 * Kept as a String so leading zeros, as in "000123", survive; converting it to a number would
	 * drop them.
	 */
	private String accNo;
	private String branchName;
	private String ifsc;
	private String city;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccType() {
		return accType;
	}

	public void setAccType(String accType) {
		this.accType = accType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getIfsc() {
		return ifsc;
	}

	public void setIfsc(String ifsc) {
		this.ifsc = ifsc;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
