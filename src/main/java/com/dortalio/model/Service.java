/*
 * Mutable holder for one service entry: text fields for amount, coupon, description, dates, image
 * path, offer ids, sponsor, terms, title, type, URL and view type, plus an int label resource and
 * a Bitmap logo. It mixes types: most fields are Strings stored as given, labelResource is a
 * primitive that reads 0 until set, and logo holds an already decoded image. An instance can
 * therefore carry both a text reference to an image and the image itself, with no link kept
 * between the two.
 */
package com.dortalio.model;

import android.graphics.Bitmap;

public class Service {

	private String amount;
	private String couponCode;
	private String description;
	/**
	 * startDate and endDate are plain text with no check that the end follows the start.
	 */
	private String endDate;
	/**
	 * imagePath and logo are independent: setting the path loads no bitmap, and setting a logo
	 * does not update the path.
	 */
	private String imagePath;
	/**
	 * A flag kept as a String, not a boolean; its accepted values are set by callers.
	 */
	private String isSuvOffer;
	/**
	 * Defaults to 0 when never set; 0 is not a valid Android resource id, so an unset field cannot
	 * be mistaken for a real label.
	 */
	private int labelResource;
	/**
	 * The setter stores the reference it is given, so the caller and this instance share the same
	 * pixels, and recycling the bitmap elsewhere affects this one too.
	 */
	private Bitmap logo;
	private String offerCodeId;
	private String offerId;
	private String serviceId;
	private String serviceProviderId;
	private String sponsor;
	private String startDate;
	private String terms;
	private String title;
	private String type;
	private String url;
	private String viewType;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getIsSuvOffer() {
		return isSuvOffer;
	}

	public void setIsSuvOffer(String isSuvOffer) {
		this.isSuvOffer = isSuvOffer;
	}

	public int getLabelResource() {
		return labelResource;
	}

	public void setLabelResource(int labelResource) {
		this.labelResource = labelResource;
	}

	public Bitmap getLogo() {
		return logo;
	}

	public void setLogo(Bitmap logo) {
		this.logo = logo;
	}

	public void setOfferCodeId(String offerCodeId) {
		this.offerCodeId = offerCodeId;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTerms() {
		return terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
}
