/*
 * Lets the user pick an app background from a strip of built-in images, previewed full-size in an
 * ImageSwitcher. Scrolling the Gallery calls onItemSelected, which updates the preview and
 * selectedPosition. The tick menu item writes that position to the "mytheme" preference, adds the
 * picked image's URI under "mybgimg" when the last entry is chosen, then returns to HomeActivity.
 * An image-pick result arriving under request code 100 decodes the chosen picture into the preview
 * and keeps its URI for that save.
 */
package com.dortalio.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import java.io.InputStream;

public class GalleryActivity extends ActionBarActivity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
	ImageSwitcher imageSwitcher;
	private ActionBar actionBar;
	private boolean imageChosen = false;
	Uri selectedImageUri;
	private Context context;
	private RelativeLayout rootLayout;

	@Override
	public void finish() {
		super.finish();
		// Plays the reverse of the entry animation set in onCreate.
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
	}

	@Override
	public View makeView() {
		// Called by the ImageSwitcher to build its child views; each one fills the switcher and
		// crops its image to cover it, on a white background.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.WHITE);
		i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean navigateUpTo(Intent upIntent) {
		boolean flag = super.navigateUpTo(upIntent);
		overridePendingTransition(R.anim.activity_transition_back_to_prev,
				R.anim.activity_transition_slide_out_new);
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				try {

					// The URI is stored before decoding, so it is kept for the tick action even if
					// decoding then fails; a result with no intent throws here and is caught
					// below.
					selectedImageUri = imageReturnedIntent.getData();
					imageChosen = true;

					final InputStream imageStream;

					imageStream = getContentResolver().openInputStream(
							selectedImageUri);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 2 halves both dimensions, so a 4000 by 3000 photo decodes
					// as 2000 by 1500, a quarter of the memory.
					options.inSampleSize = 2;

					final Bitmap selectedImage;
					try {
						selectedImage = BitmapFactory.decodeStream(
								imageStream, null, options);
					} finally {
						// Closed in finally so the stream is released even when decoding throws.
						imageStream.close();
					}
					BitmapDrawable bitmapDrawable = new BitmapDrawable(selectedImage);
					imageSwitcher.setImageDrawable(bitmapDrawable);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Supplies one thumbnail per entry of backgroundImages; items and ids are simply their
	 * positions.
	 */
	public class GalleryAdapter extends BaseAdapter {

		int position;
		private Context context;
		final GalleryActivity galleryActivity = GalleryActivity.this;

		public GalleryAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return backgroundImages.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View conArg1, ViewGroup father) {
			// A new ImageView is built on every call, and the root layout's touch listener is
			// replaced each time, so only the listener from the most recent call stays attached.
			ImageView imageView = new ImageView(this.context);
			this.position = position;
			final Gallery gallery = (Gallery) findViewById(R.id.gallery);
			rootLayout.setOnTouchListener(new GalleryPageSwitcher(this,
					imageView, gallery));
			imageView.setImageResource(backgroundImages[this.position]);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT));
			imageView.setBackgroundColor(Color.WHITE);
			imageView.setPadding(2, 2, 2, 2);

			// Positions 0 and 8 are the no-background entry and the bg_gallery entry, and they get
			// a bordered background instead of plain white.
			if (position == 0 || position == 8) {
				imageView.setBackgroundResource(R.drawable.image_border);
			}
			return imageView;
		}
	}

	/**
	 * Index order matters: the index is the value saved as "mytheme", index 0 is the no-background
	 * image, and index 8 is bg_gallery, which pairs with a user-picked URI.
	 */
	Integer[] backgroundImages = { R.drawable.bg_no_background,
			R.drawable.bg7, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
			R.drawable.bg5, R.drawable.bg6, R.drawable.bg1,
			R.drawable.bg_gallery };

	/**
	 * Same entries in the same order; onItemSelected reads the preview from here using the gallery
	 * position.
	 */
	Integer[] thumbnailImages = { R.drawable.bg_no_background,
			R.drawable.bg7, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
			R.drawable.bg5, R.drawable.bg6, R.drawable.bg1,
			R.drawable.bg_gallery };
	/**
	 * Starts at 0, so the first entry is selected when the screen opens; onItemSelected updates
	 * it.
	 */
	int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		this.context = this;

		overridePendingTransition(R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Select Background");
		imageSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
		rootLayout = (RelativeLayout) findViewById(R.id.rootNode);

		ImageView defaultImage = new ImageView(context);
		// setFactory must come before any image is set, because the switcher needs makeView to
		// create its views first.
		imageSwitcher.setFactory(this);
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		imageSwitcher.setOnClickListener(new ImageClickListener(this));

		final Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new GalleryAdapter(this));
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		gallery.setSelection(selectedPosition);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Reuses the invoice menu and hides every item except the tick, which confirms the choice.
		inflater.inflate(R.menu.invoice, menu);
		super.onCreateOptionsMenu(menu);

		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.action_filter).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_cart).setVisible(false);
		menu.findItem(R.id.action_cal).setVisible(false);
		menu.findItem(R.id.action_tick).setVisible(true);

		return true;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		imageSwitcher.setImageResource(thumbnailImages[position]);
		selectedPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		Intent homeIntent;
		switch (item.getItemId()) {
		case R.id.action_tick:
			// The position is saved every time, but the URI only when the gallery entry is chosen
			// and an image was picked; otherwise any earlier "mybgimg" value is left as is.
			AppUtils.putPrefInt(this, "mytheme", selectedPosition);
			if (selectedPosition == 8 && selectedImageUri != null)
				AppUtils.putPrefString(this, "mybgimg",
						selectedImageUri.toString());

			homeIntent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP brings an existing HomeActivity to the front and removes activities above
			// it, and finish() also closes this screen.
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
			result = true;
			break;

		case android.R.id.home:
			onBackPressed();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
}
