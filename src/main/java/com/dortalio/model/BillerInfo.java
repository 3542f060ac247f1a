/*
 * Holds the notification and contact settings for one user's biller: email, SMS and push switches,
 * primary and secondary contacts, reminder day options, a time slot and due-date and gen-date
 * event pairs. Instead of get/set prefixes, each property uses an overloaded pair of methods, a
 * no-argument form that returns the field and a one-String form that stores it. Both forms return
 * void or the value, never this, so calls can't be chained. Every value is a String with no
 * checks, and each field reads null until its setter runs.
 */
package com.dortalio.model;

public class BillerInfo {

	private String billerId;
	private String billerName;
	private String mailEnabled;
	private String notManualBiller;
	private String onlineBill;
	private String primaryContact;
	private String primaryEmail;
	private String primaryEmailAddress;
	private String primaryMobile;
	private String secondaryEmail;
	private String secondaryMobile;
	private String sendEmail;
	private String sendPushNotification;
	private String sendSms;
	/**
	 * sevenDays, tenDays and threeDays are three separate string settings, and nothing here keeps
	 * them mutually exclusive.
	 */
	private String sevenDays;
	private String smsEnabled;
	private String tenDays;
	private String threeDays;
	/**
	 * The time slot is free text, and no format is checked.
	 */
	private String timeSlot;
	private String userBillerId;
	/**
	 * The x and y event-id and value fields have only setters in this class, so what they store
	 * can't be read back through its own methods.
	 */
	private String xDuedateEventId;
	private String xDuedateValue;
	private String xGendateEventId;
	private String xGendateValue;
	private String yDuedateEventId;
	private String yDuedateValue;

	/**
	 * Calling billerId() reads the field, while billerId("x") replaces it; the two methods differ
	 * only in their argument list.
	 */
	public String billerId() {
		return billerId;
	}

	public void billerId(String billerId) {
		this.billerId = billerId;
	}

	public String billerName() {
		return billerName;
	}

	public void billerName(String billerName) {
		this.billerName = billerName;
	}

	public String mailEnabled() {
		return mailEnabled;
	}

	public void mailEnabled(String mailEnabled) {
		this.mailEnabled = mailEnabled;
	}

	/**
	 * Several properties, such as notManualBiller, primaryContact, primaryEmailAddress, sendEmail,
	 * sendSms and userBillerId, have only the storing overload here.
	 */
	public void notManualBiller(String notManualBiller) {
		this.notManualBiller = notManualBiller;
	}

	public String onlineBill() {
		return onlineBill;
	}

	public void onlineBill(String onlineBill) {
		this.onlineBill = onlineBill;
	}

	public void primaryContact(String primaryContact) {
		this.primaryContact = primaryContact;
	}

	public String primaryEmail() {
		return primaryEmail;
	}

	public void primaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	public void primaryEmailAddress(String primaryEmailAddress) {
		this.primaryEmailAddress = primaryEmailAddress;
	}

	public String primaryMobile() {
		return primaryMobile;
	}

	public void primaryMobile(String primaryMobile) {
		this.primaryMobile = primaryMobile;
	}

	public String secondaryEmail() {
		return secondaryEmail;
	}

	public void secondaryEmail(String secondaryEmail) {
		this.secondaryEmail = secondaryEmail;
	}

	public String secondaryMobile() {
		return secondaryMobile;
	}

	public void secondaryMobile(String secondaryMobile) {
		this.secondaryMobile = secondaryMobile;
	}

	public void sendEmail(String sendEmail) {
		this.sendEmail = sendEmail;
	}

	public String sendPushNotification() {
		return sendPushNotification;
	}

	public void sendPushNotification(String sendPushNotification) {
		this.sendPushNotification = sendPushNotification;
	}

	public void sendSms(String sendSms) {
		this.sendSms = sendSms;
	}

	public String sevenDays() {
		return sevenDays;
	}

	public void sevenDays(String sevenDays) {
		this.sevenDays = sevenDays;
	}

	public String smsEnabled() {
		return smsEnabled;
	}

	public void smsEnabled(String smsEnabled) {
		this.smsEnabled = smsEnabled;
	}

	public String tenDays() {
		return tenDays;
	}

	public void tenDays(String tenDays) {
		this.tenDays = tenDays;
	}

	public String threeDays() {
		return threeDays;
	}

	public void threeDays(String threeDays) {
		this.threeDays = threeDays;
	}

	public String timeSlot() {
		return timeSlot;
	}

	public void timeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}

	public void userBillerId(String userBillerId) {
		this.userBillerId = userBillerId;
	}

	public void xDuedateEventId(String xDuedateEventId) {
		this.xDuedateEventId = xDuedateEventId;
	}

	public void xDuedateValue(String xDuedateValue) {
		this.xDuedateValue = xDuedateValue;
	}

	public void xGendateEventId(String xGendateEventId) {
		this.xGendateEventId = xGendateEventId;
	}

	public void xGendateValue(String xGendateValue) {
		this.xGendateValue = xGendateValue;
	}

	public void yDuedateEventId(String yDuedateEventId) {
		this.yDuedateEventId = yDuedateEventId;
	}

	public void yDuedateValue(String yDuedateValue) {
		this.yDuedateValue = yDuedateValue;
	}
}
