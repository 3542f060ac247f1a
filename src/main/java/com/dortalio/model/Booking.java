/*
 * Holds one booking: guest contact details, room type, check-in and check-out dates, total amount,
 * payment status, booking status and remarks. Each field has a plain getter and setter, keeps its
 * value as given and starts as null.
 */
package com.dortalio.model;

public class Booking {

	private String bookingId;
	/**
	 * The dates are strings, so nothing here makes sure check-out comes after check-in; callers
	 * must parse both before comparing them.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String guestEmail;
	private String guestName;
	private String guestPhone;
	/**
	 * paymentStatus and status are separate fields, and setting one leaves the other unchanged.
	 */
	private String paymentStatus;
	private String remarks;
	private String roomType;
	private String status;
	/**
	 * The total is text and is not recomputed from the dates or the room type.
	 */
	private String totalAmount;

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getGuestEmail() {
		return guestEmail;
	}

	public void setGuestEmail(String guestEmail) {
		this.guestEmail = guestEmail;
	}

	public String getGuestName() {
		return guestName;
	}

	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}

	public String getGuestPhone() {
		return guestPhone;
	}

	public void setGuestPhone(String guestPhone) {
		this.guestPhone = guestPhone;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
