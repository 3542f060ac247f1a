/*
 * Holds a biller name, number, date, photo path and title for one card entry, all as strings read
 * and written directly with no conversion.
 */
package com.dortalio.model;

public class Card {

	private String billerName;
	private String number;
	private String date;
	/**
	 * The photo path is only stored, and this class never opens or checks the file.
	 */
	private String photoPath;
	private String title;

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
