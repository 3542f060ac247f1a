/*
 * Holds the settings of one biller service: the prompt, pattern, data type and length limits for
 * its customer reference number, the amount limits, payment-mode flags, circle and organization
 * ids, and authenticator and gateway details. Every value, numeric or boolean in meaning, is kept
 * as a String exactly as set, and none is parsed, compiled or enforced inside the class. Code that
 * validates user input must read crnRegex, crnMinLength, crnMaxLength, minAmount and maxAmount
 * itself and convert them, handling null when a field was never set.
 */
package com.dortalio.model;

public class Biller2 {

	private String extensionData;
	private String billingFreq;
	private String crnPrompt;
	/**
	 * The pattern is stored as raw text; it must be compiled, for example with
	 * java.util.regex.Pattern, before it can check anything, and a null value means no pattern was
	 * supplied.
	 */
	private String crnRegex;
	private String crnDataType;
	/**
	 * Both length limits are strings, so a limit of "10" must be parsed to an int before comparing
	 * it with an input length, and non-numeric text would make Integer.parseInt throw.
	 */
	private String crnMaxLength;
	private String crnMinLength;
	private String circleId;
	private String createdIp;
	/**
	 * isAdhocPayment and isPartPayment are text flags, so any comparison must match the exact
	 * token the source uses.
	 */
	private String isAdhocPayment;
	private String isPartPayment;
	private String mobileSeries;
	private String organizationId;
	private String organizationName;
	private String serviceId;
	private String serviceName;
	private String serviceProviderDescription;
	private String serviceProviderId;
	private String status;
	/**
	 * The amount bounds are strings; comparing "900" with "1000" as text puts "1000" first, so
	 * they must be converted to numbers before any range check.
	 */
	private String maxAmount;
	private String minAmount;
	private String authenticatorName;
	/**
	 * billDeskAuthenticators and billDeskBillerTypes are each one string, and this class does not
	 * split either one into parts.
	 */
	private String billDeskAuthenticators;
	private String billDeskBillerTypes;
	private String billDeskBillerId;
	private String gatewayRout;
	private String helpText;
	private String isBillDeskAuthenticator;
	private String isBillDeskCircle;
	/**
	 * ref1Regex has both a getter and a setter, while ref2Regex to ref5Regex below have only
	 * setters, so just the first pattern can be read back through this class.
	 */
	private String ref1Regex;
	private String spShortName;
	private String actualBillerType;
	/**
	 * result has only a setter, so a value stored here can't be read back through this class's own
	 * methods.
	 */
	private String result;
	private String ref2Regex;
	private String ref3Regex;
	private String ref4Regex;
	private String ref5Regex;

	public String getExtensionData() {
		return extensionData;
	}

	public void setExtensionData(String extensionData) {
		this.extensionData = extensionData;
	}

	public String getBillingFreq() {
		return billingFreq;
	}

	public void setBillingFreq(String billingFreq) {
		this.billingFreq = billingFreq;
	}

	public String getCrnPrompt() {
		return crnPrompt;
	}

	public void setCrnPrompt(String crnPrompt) {
		this.crnPrompt = crnPrompt;
	}

	public String getCrnRegex() {
		return crnRegex;
	}

	public void setCrnRegex(String crnRegex) {
		this.crnRegex = crnRegex;
	}

	public String getCrnDataType() {
		return crnDataType;
	}

	public void setCrnDataType(String crnDataType) {
		this.crnDataType = crnDataType;
	}

	public String getCrnMaxLength() {
		return crnMaxLength;
	}

	public void setCrnMaxLength(String crnMaxLength) {
		this.crnMaxLength = crnMaxLength;
	}

	public String getCrnMinLength() {
		return crnMinLength;
	}

	public void setCrnMinLength(String crnMinLength) {
		this.crnMinLength = crnMinLength;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getCreatedIp() {
		return createdIp;
	}

	public void setCreatedIp(String createdIp) {
		this.createdIp = createdIp;
	}

	public String getIsAdhocPayment() {
		return isAdhocPayment;
	}

	public void setIsAdhocPayment(String isAdhocPayment) {
		this.isAdhocPayment = isAdhocPayment;
	}

	public String getIsPartPayment() {
		return isPartPayment;
	}

	public void setIsPartPayment(String isPartPayment) {
		this.isPartPayment = isPartPayment;
	}

	public String getMobileSeries() {
		return mobileSeries;
	}

	public void setMobileSeries(String mobileSeries) {
		this.mobileSeries = mobileSeries;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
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

	public String getServiceProviderDescription() {
		return serviceProviderDescription;
	}

	public void setServiceProviderDescription(String serviceProviderDescription) {
		this.serviceProviderDescription = serviceProviderDescription;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}

	public String getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}

	public String getAuthenticatorName() {
		return authenticatorName;
	}

	public void setAuthenticatorName(String authenticatorName) {
		this.authenticatorName = authenticatorName;
	}

	public String getBillDeskAuthenticators() {
		return billDeskAuthenticators;
	}

	public void setBillDeskAuthenticators(String billDeskAuthenticators) {
		this.billDeskAuthenticators = billDeskAuthenticators;
	}

	public String getBillDeskBillerTypes() {
		return billDeskBillerTypes;
	}

	public void setBillDeskBillerTypes(String billDeskBillerTypes) {
		this.billDeskBillerTypes = billDeskBillerTypes;
	}

	public String getBillDeskBillerId() {
		return billDeskBillerId;
	}

	public void setBillDeskBillerId(String billDeskBillerId) {
		this.billDeskBillerId = billDeskBillerId;
	}

	public String getGatewayRout() {
		return gatewayRout;
	}

	public void setGatewayRout(String gatewayRout) {
		this.gatewayRout = gatewayRout;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getIsBillDeskAuthenticator() {
		return isBillDeskAuthenticator;
	}

	public void setIsBillDeskAuthenticator(String isBillDeskAuthenticator) {
		this.isBillDeskAuthenticator = isBillDeskAuthenticator;
	}

	public String getIsBillDeskCircle() {
		return isBillDeskCircle;
	}

	public void setIsBillDeskCircle(String isBillDeskCircle) {
		this.isBillDeskCircle = isBillDeskCircle;
	}

	public String getRef1Regex() {
		return ref1Regex;
	}

	public void setRef1Regex(String ref1Regex) {
		this.ref1Regex = ref1Regex;
	}

	public String getSpShortName() {
		return spShortName;
	}

	public void setSpShortName(String spShortName) {
		this.spShortName = spShortName;
	}

	public String getActualBillerType() {
		return actualBillerType;
	}

	public void setActualBillerType(String actualBillerType) {
		this.actualBillerType = actualBillerType;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setRef2Regex(String ref2Regex) {
		this.ref2Regex = ref2Regex;
	}

	public void setRef3Regex(String ref3Regex) {
		this.ref3Regex = ref3Regex;
	}

	public void setRef4Regex(String ref4Regex) {
		this.ref4Regex = ref4Regex;
	}

	public void setRef5Regex(String ref5Regex) {
		this.ref5Regex = ref5Regex;
	}
}
