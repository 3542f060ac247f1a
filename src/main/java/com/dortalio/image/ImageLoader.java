package com.dortalio.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image from a URL into an ImageView, off the main thread.
 */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void displayImage(String url, ImageView imageView) {
		Picasso.with(context).load(url).into(imageView);
	}
}
