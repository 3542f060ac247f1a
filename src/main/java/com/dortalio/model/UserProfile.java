/*
 * Holds one mutable record of a user's personal, contact, bank, bill and vendor details as plain
 * fields. They are filled through setters that do no validation, conversion or copying; each
 * setter just stores the reference it is given. Only the first eight fields, code through userId,
 * can be read back through getters here; every later field has a setter alone. Nearly everything
 * is kept as a String, so amounts, dates, flags and ids keep whatever text the caller passes; only
 * age and status are ints. With no constructor of its own, a new instance starts with every String
 * null and both ints at 0.
 */
package com.dortalio.model;

public class UserProfile {

	/**
	 * code and errorCode are separate fields, so setting one leaves the other unchanged. getCode
	 * returns exactly what setCode last stored, or null before any call.
	 */
	private String code;
	/**
	 * billAmountPreDue and billAmountPostDue are text, not numbers. No parsing, rounding or
	 * currency handling happens in this class, so an empty or non-numeric value is stored exactly
	 * as given.
	 */
	private String billAmountPreDue;
	private String billInventoryId;
	private String billerId;
	private String address;
	private String email;
	private String gender;
	private String userId;
	private String aadhaar;
	private String accountNumber;
	/**
	 * age is a primitive int, so a profile whose age was never set reads 0, the same as one
	 * explicitly set to 0. Nothing in this class can tell those two cases apart.
	 */
	private int age;
	private String bankName;
	private String billAmountPostDue;
	/**
	 * billDate, dueDate and dob are Strings with no format check. Any spelling of a date, or any
	 * other text, is accepted and kept as written.
	 */
	private String billDate;
	private String billId;
	private String billRefNumber;
	private String billerCrnNumber;
	private String bloodGroup;
	private String branch;
	private String city;
	private String country;
	private String createdBy;
	private String createdIp;
	private String description;
	private String designation;
	private String dob;
	private String dueDate;
	private String education;
	private String employer;
	private String errorCode;
	private String experience;
	private String extensionData;
	private String facebookId;
	private String fax;
	private String height;
	private String hobby;
	private String ifsc;
	private String income;
	/**
	 * isBillPaid is a String rather than a boolean, so null, empty text and any spelling are all
	 * possible values. Code comparing it must agree on the exact text used.
	 */
	private String isBillPaid;
	private String landmark;
	private String language;
	private String maritalStatus;
	private String message;
	private String mobile;
	private String name;
	private String nationality;
	private String nomineeName;
	private String nomineeRelation;
	private String occupation;
	private String panNumber;
	private String photoUrl;
	private String pincode;
	/**
	 * ref1 to ref18 are eighteen independent String slots with one setter each and no indexed
	 * access. Filling all of them takes eighteen separate calls, and unset slots stay null.
	 */
	private String ref1;
	private String ref2;
	private String ref3;
	private String ref4;
	private String ref5;
	private String ref6;
	private String ref7;
	private String ref8;
	private String ref9;
	private String ref10;
	private String ref11;
	private String ref12;
	private String ref13;
	private String ref14;
	private String ref15;
	private String ref16;
	private String ref17;
	private String ref18;
	private String referralCode;
	private String religion;
	private String requestTypeId;
	private String salary;
	private String slabId;
	private String state;
	/**
	 * status is an int kept alongside the String statusText. The two are set independently, and
	 * nothing in this class keeps them consistent with each other.
	 */
	private int status;
	private String statusText;
	private String twitterHandle;
	private String utilityGtv;
	private String vendorId;
	private String vendorTransactionNumber;
	private String website;
	private String weight;

	/**
	 * Getters exist only for code, billAmountPreDue, billInventoryId, billerId, address, email,
	 * gender and userId. Each returns the stored reference unchanged.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Every setter stores its argument as is, so passing null clears the field and a later call
	 * simply overwrites the earlier value.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getBillAmountPreDue() {
		return billAmountPreDue;
	}

	public void setBillAmountPreDue(String billAmountPreDue) {
		this.billAmountPreDue = billAmountPreDue;
	}

	public String getBillInventoryId() {
		return billInventoryId;
	}

	public void setBillInventoryId(String billInventoryId) {
		this.billInventoryId = billInventoryId;
	}

	public String getBillerId() {
		return billerId;
	}

	public void setBillerId(String billerId) {
		this.billerId = billerId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * From setAadhaar to the end of the class, each field has a setter and no getter. Values
	 * written through these methods cannot be read back through this class's public methods.
	 */
	public void setAadhaar(String aadhaar) {
		this.aadhaar = aadhaar;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * Any int is accepted here, including negative values; no range is enforced.
	 */
	public void setAge(int age) {
		this.age = age;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBillAmountPostDue(String billAmountPostDue) {
		this.billAmountPostDue = billAmountPostDue;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setBillRefNumber(String billRefNumber) {
		this.billRefNumber = billRefNumber;
	}

	public void setBillerCrnNumber(String billerCrnNumber) {
		this.billerCrnNumber = billerCrnNumber;
	}

	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreatedIp(String createdIp) {
		this.createdIp = createdIp;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setExtensionData(String extensionData) {
		this.extensionData = extensionData;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setIfsc(String ifsc) {
		this.ifsc = ifsc;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setIsBillPaid(String isBillPaid) {
		this.isBillPaid = isBillPaid;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNomineeName(String nomineeName) {
		this.nomineeName = nomineeName;
	}

	public void setNomineeRelation(String nomineeRelation) {
		this.nomineeRelation = nomineeRelation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setPanNumber(String panNumber) {
		this.panNumber = panNumber;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public void setRef1(String ref1) {
		this.ref1 = ref1;
	}

	public void setRef2(String ref2) {
		this.ref2 = ref2;
	}

	public void setRef3(String ref3) {
		this.ref3 = ref3;
	}

	public void setRef4(String ref4) {
		this.ref4 = ref4;
	}

	public void setRef5(String ref5) {
		this.ref5 = ref5;
	}

	public void setRef6(String ref6) {
		this.ref6 = ref6;
	}

	public void setRef7(String ref7) {
		this.ref7 = ref7;
	}

	public void setRef8(String ref8) {
		this.ref8 = ref8;
	}

	public void setRef9(String ref9) {
		this.ref9 = ref9;
	}

	public void setRef10(String ref10) {
		this.ref10 = ref10;
	}

	public void setRef11(String ref11) {
		this.ref11 = ref11;
	}

	public void setRef12(String ref12) {
		this.ref12 = ref12;
	}

	public void setRef13(String ref13) {
		this.ref13 = ref13;
	}

	public void setRef14(String ref14) {
		this.ref14 = ref14;
	}

	public void setRef15(String ref15) {
		this.ref15 = ref15;
	}

	public void setRef16(String ref16) {
		this.ref16 = ref16;
	}

	public void setRef17(String ref17) {
		this.ref17 = ref17;
	}

	public void setRef18(String ref18) {
		this.ref18 = ref18;
	}

	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public void setRequestTypeId(String requestTypeId) {
		this.requestTypeId = requestTypeId;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setSlabId(String slabId) {
		this.slabId = slabId;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * As with age, any int is accepted, and 0 is also the value before the first call.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setTwitterHandle(String twitterHandle) {
		this.twitterHandle = twitterHandle;
	}

	public void setUtilityGtv(String utilityGtv) {
		this.utilityGtv = utilityGtv;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setVendorTransactionNumber(String vendorTransactionNumber) {
		this.vendorTransactionNumber = vendorTransactionNumber;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
