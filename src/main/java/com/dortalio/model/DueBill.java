/*
 * Describes one due bill as a large set of strings: amount, biller and service ids and names, due
 * dates, customer references, five authenticator slots and their names, category and group data,
 * paid and active flags, and file and image paths. No value is parsed or checked, and unset fields
 * read null. The class implements Serializable with every field a String, so a whole instance can
 * pass through Java serialization, for example as a Bundle extra. Getters exist for the fields
 * most often read, such as amount, biller, due date, status and auth values, while the rest have
 * only setters.
 */
package com.dortalio.model;

import java.io.Serializable;

public class DueBill implements Serializable {

	/**
	 * A fixed version id of 1L keeps earlier serialized data readable until a field is removed or
	 * its type changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * uid has only a setter here, so it can't be read back through this class.
	 */
	private String uid;
	/**
	 * The amount is text, so "1200" and "1,200.00" are both stored as they are; callers must
	 * normalise and parse it before doing any arithmetic.
	 */
	private String amount;
	private String billerName;
	private String billerId;
	private String customerRefNo1;
	/**
	 * dueDate and dueDateString are separate fields, and nothing keeps one derived from the other.
	 */
	private String dueDate;
	private String dueDateString;
	private String nickName;
	private String serviceId;
	private String serviceName;
	private String userId;
	/**
	 * status and billStatus are two distinct fields, and updating one leaves the other unchanged.
	 */
	private String status;
	private String userBillerId;
	/**
	 * The five auth slots are independent and each can be null; noOfAuthenticators is only a
	 * string and is not kept in step with how many slots are filled.
	 */
	private String auth1;
	private String auth2;
	private String auth3;
	private String auth4;
	private String auth5;
	/**
	 * This one string is stored and returned unchanged, and it is never split into the separate
	 * fields of the same names.
	 */
	private String hdDueDateBillerNameUserBillerIdFreqServiceIdAmount;
	/**
	 * label has a getter and a setter and is independent of every other field.
	 */
	private String label;
	/**
	 * From actualBillerType onward, each field has only a setter in this class, so its value is
	 * kept but can't be read back through this class's own methods.
	 */
	private String actualBillerType;
	private String authenticatorNames;
	private String billDate;
	private String billExt;
	private String billFileName;
	private String billId;
	private String billInventoryId;
	private String billMonth;
	private String billStatus;
	private String billYear;
	/**
	 * billdeskBillerAcId, billdeskBillerLc and billdeskCustId are stored as three separate
	 * identifiers, with no link checked between them.
	 */
	private String billdeskBillerAcId;
	private String billdeskBillerLc;
	private String billdeskCustId;
	private String categoryId;
	private String categoryName;
	private String customerRefNo2;
	private String customerRefNo3;
	private String dateOfBirth;
	private String emailCabinetId;
	private String fileName;
	private String freq;
	private String genDate;
	private String groupId;
	private String groupName;
	private String hdnAuthenticators;
	private String imeiNo;
	private String ip;
	private String isActive;
	private String isActiveCab;
	private String isB2BBiller;
	/**
	 * isPaid, isActive, isActiveCab and isB2BBiller are text flags, not booleans, so any
	 * comparison must match the source's exact token.
	 */
	private String isPaid;
	private String lastPaidAmount;
	private String lastPaidDate;
	/**
	 * The authenticator count is kept as text and must be parsed before use as a number.
	 */
	private String noOfAuthenticators;
	private String pushMsg;
	private String serviceCss;
	private String source;
	private String spImagePath;
	/**
	 * billType is stored apart from actualBillerType, and setting one never changes the other.
	 */
	private String billType;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public String getCustomerRefNo1() {
		return customerRefNo1;
	}

	public void setCustomerRefNo1(String customerRefNo1) {
		this.customerRefNo1 = customerRefNo1;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserBillerId() {
		return userBillerId;
	}

	public void setUserBillerId(String userBillerId) {
		this.userBillerId = userBillerId;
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

	public String getHdDueDateBillerNameUserBillerIdFreqServiceIdAmount() {
		return hdDueDateBillerNameUserBillerIdFreqServiceIdAmount;
	}

	public void setHdDueDateBillerNameUserBillerIdFreqServiceIdAmount(String hdDueDateBillerNameUserBillerIdFreqServiceIdAmount) {
		this.hdDueDateBillerNameUserBillerIdFreqServiceIdAmount = hdDueDateBillerNameUserBillerIdFreqServiceIdAmount;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setActualBillerType(String actualBillerType) {
		this.actualBillerType = actualBillerType;
	}

	public void setAuthenticatorNames(String authenticatorNames) {
		this.authenticatorNames = authenticatorNames;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public void setBillExt(String billExt) {
		this.billExt = billExt;
	}

	public void setBillFileName(String billFileName) {
		this.billFileName = billFileName;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setBillInventoryId(String billInventoryId) {
		this.billInventoryId = billInventoryId;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}

	public void setBillYear(String billYear) {
		this.billYear = billYear;
	}

	public void setBilldeskBillerAcId(String billdeskBillerAcId) {
		this.billdeskBillerAcId = billdeskBillerAcId;
	}

	public void setBilldeskBillerLc(String billdeskBillerLc) {
		this.billdeskBillerLc = billdeskBillerLc;
	}

	public void setBilldeskCustId(String billdeskCustId) {
		this.billdeskCustId = billdeskCustId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCustomerRefNo2(String customerRefNo2) {
		this.customerRefNo2 = customerRefNo2;
	}

	public void setCustomerRefNo3(String customerRefNo3) {
		this.customerRefNo3 = customerRefNo3;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setEmailCabinetId(String emailCabinetId) {
		this.emailCabinetId = emailCabinetId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public void setGenDate(String genDate) {
		this.genDate = genDate;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHdnAuthenticators(String hdnAuthenticators) {
		this.hdnAuthenticators = hdnAuthenticators;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setIsActiveCab(String isActiveCab) {
		this.isActiveCab = isActiveCab;
	}

	public void setIsB2BBiller(String isB2BBiller) {
		this.isB2BBiller = isB2BBiller;
	}

	public void setIsPaid(String isPaid) {
		this.isPaid = isPaid;
	}

	public void setLastPaidAmount(String lastPaidAmount) {
		this.lastPaidAmount = lastPaidAmount;
	}

	public void setLastPaidDate(String lastPaidDate) {
		this.lastPaidDate = lastPaidDate;
	}

	public void setNoOfAuthenticators(String noOfAuthenticators) {
		this.noOfAuthenticators = noOfAuthenticators;
	}

	public void setPushMsg(String pushMsg) {
		this.pushMsg = pushMsg;
	}

	public void setServiceCss(String serviceCss) {
		this.serviceCss = serviceCss;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSpImagePath(String spImagePath) {
		this.spImagePath = spImagePath;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}
}
