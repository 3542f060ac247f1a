/*
 * Describes one biller entry as a flat bag of strings covering amounts, bill and due dates,
 * customer references, authenticator values, paid and active flags, and category and group data.
 * Nothing is parsed or validated, so dates, amounts and flags stay in whatever text form the
 * setter received, and unset fields read null. The class implements Serializable and every field
 * is a String, so a whole instance can be written with Java serialization, for example as a
 * Serializable extra in an Android Bundle or Intent. Getters and setters are plain field access
 * with no side effects, so they can be called in any order.
 */
package com.dortalio.model;

import java.io.Serializable;

public class Biller implements Serializable {

	/**
	 * Pinning the version id at 1L keeps Java serialization from rejecting data written by another
	 * build of this class. Removing a field or changing its type still changes what can be read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The amount is text, so both "250" and "250.00" are accepted as they are; the caller must
	 * parse it before comparing or adding amounts.
	 */
	private String amount;
	/**
	 * billDate, billMonth, billYear, dueDate, dueDateString and genDate are stored as independent
	 * strings. Nothing here keeps them consistent with one another, so a due date and its string
	 * form can disagree if they are set separately.
	 */
	private String billDate;
	private String billId;
	private String billMonth;
	private String billYear;
	private String billerId;
	private String billerName;
	/**
	 * The three customer reference numbers are separate slots that can each be null independently
	 * of the others.
	 */
	private String customerRefNo1;
	private String customerRefNo2;
	private String customerRefNo3;
	private String dateOfBirth;
	private String dueDate;
	private String dueDateString;
	private String genDate;
	private String ip;
	/**
	 * isActive and isPaid are text flags rather than booleans, so callers must compare against
	 * whatever token the data source uses.
	 */
	private String isActive;
	private String isPaid;
	private String nickName;
	private String userBillerId;
	private String userId;
	private String serviceId;
	/**
	 * This single string is held and returned unchanged; this class never splits it into the
	 * separate fields of the same names.
	 */
	private String hdDueDateBillerNameUserBillerIdFreqServiceIdAmount;
	private String lastPaidAmount;
	private String lastPaidDate;
	/**
	 * authenticatorNames is kept beside the five numbered auth values, but this class does not
	 * link any name to any slot.
	 */
	private String authenticatorNames;
	/**
	 * auth1 to auth5 are independent string slots, and any of them may be null when fewer values
	 * were supplied.
	 */
	private String auth1;
	private String auth2;
	private String auth3;
	private String auth4;
	private String auth5;
	private String billdeskBillerAcId;
	private String spShortName;
	private String billDeskBillerLc;
	private String actualBillerType;
	/**
	 * From bmId down to spImagePath, each field has only a setter in this class, so its value is
	 * stored but can't be read back through this class's own methods.
	 */
	private String bmId;
	private String billExt;
	private String billFileName;
	private String billInventoryId;
	private String categoryId;
	private String categoryName;
	private String emailcabinetid;
	private String fileName;
	private String freq;
	private String groupId;
	private String groupName;
	private String isActiveCab;
	private String isB2BBiller;
	private String serviceCSS;
	private String spImagePath;
	/**
	 * No method of this class assigns billerTitle, billerCategory, billerLabel or billerType, so
	 * their getters return null unless the fields are filled by some means other than these
	 * setters.
	 */
	private String billerTitle;
	private String billerCategory;
	private String billerLabel;
	private String billerType;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public String getBillYear() {
		return billYear;
	}

	public void setBillYear(String billYear) {
		this.billYear = billYear;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getCustomerRefNo1() {
		return customerRefNo1;
	}

	public void setCustomerRefNo1(String customerRefNo1) {
		this.customerRefNo1 = customerRefNo1;
	}

	public String getCustomerRefNo2() {
		return customerRefNo2;
	}

	public void setCustomerRefNo2(String customerRefNo2) {
		this.customerRefNo2 = customerRefNo2;
	}

	public String getCustomerRefNo3() {
		return customerRefNo3;
	}

	public void setCustomerRefNo3(String customerRefNo3) {
		this.customerRefNo3 = customerRefNo3;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getDueDateString() {
		return dueDateString;
	}

	public void setDueDateString(String dueDateString) {
		this.dueDateString = dueDateString;
	}

	public String getGenDate() {
		return genDate;
	}

	public void setGenDate(String genDate) {
		this.genDate = genDate;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getIsPaid() {
		return isPaid;
	}

	public void setIsPaid(String isPaid) {
		this.isPaid = isPaid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserBillerId() {
		return userBillerId;
	}

	public void setUserBillerId(String userBillerId) {
		this.userBillerId = userBillerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getHdDueDateBillerNameUserBillerIdFreqServiceIdAmount() {
		return hdDueDateBillerNameUserBillerIdFreqServiceIdAmount;
	}

	public void setHdDueDateBillerNameUserBillerIdFreqServiceIdAmount(String hdDueDateBillerNameUserBillerIdFreqServiceIdAmount) {
		this.hdDueDateBillerNameUserBillerIdFreqServiceIdAmount = hdDueDateBillerNameUserBillerIdFreqServiceIdAmount;
	}

	public String getLastPaidAmount() {
		return lastPaidAmount;
	}

	public void setLastPaidAmount(String lastPaidAmount) {
		this.lastPaidAmount = lastPaidAmount;
	}

	public String getLastPaidDate() {
		return lastPaidDate;
	}

	public void setLastPaidDate(String lastPaidDate) {
		this.lastPaidDate = lastPaidDate;
	}

	public String getAuthenticatorNames() {
		return authenticatorNames;
	}

	public void setAuthenticatorNames(String authenticatorNames) {
		this.authenticatorNames = authenticatorNames;
	}

	public String getAuth1() {
		return auth1;
	}

	public void setAuth1(String auth1) {
		this.auth1 = auth1;
	}

	public String getAuth2() {
		return auth2;
	}

	public void setAuth2(String auth2) {
		this.auth2 = auth2;
	}

	public String getAuth3() {
		return auth3;
	}

	public void setAuth3(String auth3) {
		this.auth3 = auth3;
	}

	public String getAuth4() {
		return auth4;
	}

	public void setAuth4(String auth4) {
		this.auth4 = auth4;
	}

	public String getAuth5() {
		return auth5;
	}

	public void setAuth5(String auth5) {
		this.auth5 = auth5;
	}

	public String getBilldeskBillerAcId() {
		return billdeskBillerAcId;
	}

	public void setBilldeskBillerAcId(String billdeskBillerAcId) {
		this.billdeskBillerAcId = billdeskBillerAcId;
	}

	public String getSpShortName() {
		return spShortName;
	}

	public void setSpShortName(String spShortName) {
		this.spShortName = spShortName;
	}

	public String getBillDeskBillerLc() {
		return billDeskBillerLc;
	}

	public void setBillDeskBillerLc(String billDeskBillerLc) {
		this.billDeskBillerLc = billDeskBillerLc;
	}

	public String getActualBillerType() {
		return actualBillerType;
	}

	public void setActualBillerType(String actualBillerType) {
		this.actualBillerType = actualBillerType;
	}

	public void setBmId(String bmId) {
		this.bmId = bmId;
	}

	public void setBillExt(String billExt) {
		this.billExt = billExt;
	}

	public void setBillFileName(String billFileName) {
		this.billFileName = billFileName;
	}

	public void setBillInventoryId(String billInventoryId) {
		this.billInventoryId = billInventoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setEmailcabinetid(String emailcabinetid) {
		this.emailcabinetid = emailcabinetid;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIsActiveCab(String isActiveCab) {
		this.isActiveCab = isActiveCab;
	}

	public void setIsB2BBiller(String isB2BBiller) {
		this.isB2BBiller = isB2BBiller;
	}

	public void setServiceCSS(String serviceCSS) {
		this.serviceCSS = serviceCSS;
	}

	public void setSpImagePath(String spImagePath) {
		this.spImagePath = spImagePath;
	}

	public String getBillerTitle() {
		return billerTitle;
	}

	public String getBillerCategory() {
		return billerCategory;
	}

	public String getBillerLabel() {
		return billerLabel;
	}

	public String getBillerType() {
		return billerType;
	}
}
