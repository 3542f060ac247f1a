/*
 * Holds a bitmap together with a title string, both supplied through the constructor and stored as
 * given.
 */
package com.dortalio.model;

import android.graphics.Bitmap;

public class ImageItem {

	private Bitmap image;
	private String title;

	public ImageItem(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}
}
