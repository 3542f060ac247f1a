/*
 * Holds a user's account and login details as mutable fields, filled and read through plain
 * setters and getters with no checks. Because the class is Serializable with a fixed
 * serialVersionUID, instances can go through standard Java serialization. uid, resultStatus,
 * password and isUserVerified have setters only here, while the remaining fields also have
 * getters. Flags such as isPwdChangeReq and isVerification are Strings, so they hold whatever text
 * the caller stores.
 */
package com.dortalio.model;

import java.io.Serializable;

public class UserProfile2 implements Serializable {

	/**
	 * Fixed at 1L so that serialized data stays readable while the field layout stays compatible.
	 * Changing this value makes data written under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * uid is an int kept apart from the String userId. It reads 0 until setUid is called.
	 */
	private int uid;
	private String address;
	private String billerId;
	private String emailId;
	/**
	 * isPwdChangeReq, isVerification and isUserVerified hold text, not booleans, so null, empty
	 * and any spelling can all be stored.
	 */
	private String isPwdChangeReq;
	private String isVerification;
	private String lastLoginDate;
	private String lastPassChangeDate;
	private String lastTransactionId;
	private String lastVisitIp;
	private String mobileNo;
	private String pinCode;
	private String userId;
	private String userName;
	private String alternateEmail;
	private String alternateMobile;
	/**
	 * resultCode is an int that defaults to 0. It is paired with the String resultStatus, which
	 * has no getter in this class.
	 */
	private int resultCode;
	private String resultStatus;
	private String password;
	private String isUserVerified;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getIsPwdChangeReq() {
		return isPwdChangeReq;
	}

	public void setIsPwdChangeReq(String isPwdChangeReq) {
		this.isPwdChangeReq = isPwdChangeReq;
	}

	public String getIsVerification() {
		return isVerification;
	}

	public void setIsVerification(String isVerification) {
		this.isVerification = isVerification;
	}

	public String getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public String getLastPassChangeDate() {
		return lastPassChangeDate;
	}

	public void setLastPassChangeDate(String lastPassChangeDate) {
		this.lastPassChangeDate = lastPassChangeDate;
	}

	public String getLastTransactionId() {
		return lastTransactionId;
	}

	public void setLastTransactionId(String lastTransactionId) {
		this.lastTransactionId = lastTransactionId;
	}

	public String getLastVisitIp() {
		return lastVisitIp;
	}

	public void setLastVisitIp(String lastVisitIp) {
		this.lastVisitIp = lastVisitIp;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAlternateEmail() {
		return alternateEmail;
	}

	public void setAlternateEmail(String alternateEmail) {
		this.alternateEmail = alternateEmail;
	}

	public String getAlternateMobile() {
		return alternateMobile;
	}

	public void setAlternateMobile(String alternateMobile) {
		this.alternateMobile = alternateMobile;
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

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIsUserVerified(String isUserVerified) {
		this.isUserVerified = isUserVerified;
	}
}
