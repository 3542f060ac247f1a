/*
 * Bundles the title, link, subtitle, image and caption of one banner. All five are fixed in the
 * constructor and no setters exist, so a Banner never changes after it is built.
 */
package com.dortalio.model;

import android.graphics.Bitmap;

public class Banner {

	private String title;
	private String link;
	private String subtitle;
	/**
	 * The caller's Bitmap is stored by reference, not copied, so changes made to that Bitmap
	 * elsewhere also show through getImage.
	 */
	private Bitmap image;
	private String caption;

	public Banner(String title, String link, String subtitle, Bitmap image, String caption) {
		this.title = title;
		this.link = link;
		this.subtitle = subtitle;
		this.image = image;
		this.caption = caption;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getCaption() {
		return caption;
	}
}
