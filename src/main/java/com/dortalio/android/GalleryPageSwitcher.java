/*
 * Moves the gallery one image back or forward on a swipe, updating the image switcher, the preview
 * image and the gallery selection together. The current index is read from the adapter's position
 * field and is not changed here. thumbnailImages and backgroundImages are read at the same index,
 * so backgroundImages needs at least as many entries as thumbnailImages.
 */
package com.dortalio.android;

import android.widget.Gallery;
import android.widget.ImageView;
import com.dortalio.util.SwipeGestureListener;

class GalleryPageSwitcher extends SwipeGestureListener {

    final GalleryActivity.GalleryAdapter navigator;
    final ImageView preview;
    final Gallery gallery;

    GalleryPageSwitcher(GalleryActivity.GalleryAdapter navigator, ImageView preview, Gallery gallery) {
        this.navigator = navigator;
        this.preview = preview;
        this.gallery = gallery;
    }

    @Override
    public void onSwipeRight() {
        // At the first image, a right swipe stays in place and redraws the current image.
        if(navigator.position - 1 < 0) {
            navigator.galleryActivity.imageSwitcher.setImageResource(navigator.galleryActivity.thumbnailImages[navigator.position]);
            preview.setImageResource(navigator.galleryActivity.backgroundImages[navigator.position]);
            gallery.setSelection(navigator.position, false);
        }
        else {
            navigator.galleryActivity.imageSwitcher.setImageResource(navigator.galleryActivity.thumbnailImages[navigator.position - 1]);
            preview.setImageResource(navigator.galleryActivity.backgroundImages[navigator.position - 1]);
            // The selection is set to the current position first and then to the previous one, so
            // the gallery ends on position - 1.
            gallery.setSelection(navigator.position, false);
            gallery.setSelection(navigator.position - 1, false);
        }
    }

    @Override
    public void onSwipeLeft() {
        // The bound check uses the length of thumbnailImages. For example, with 5 images and
        // position 4, 5 >= 5 holds, so a left swipe stays on image 4.
        if(navigator.position + 1 >= navigator.galleryActivity.thumbnailImages.length) {
            navigator.galleryActivity.imageSwitcher.setImageResource(navigator.galleryActivity.thumbnailImages[navigator.position]);
            preview.setImageResource(navigator.galleryActivity.backgroundImages[navigator.position]);
            gallery.setSelection(navigator.position, false);
        }
        else {
            navigator.galleryActivity.imageSwitcher.setImageResource(navigator.galleryActivity.thumbnailImages[navigator.position + 1]);
            preview.setImageResource(navigator.galleryActivity.backgroundImages[navigator.position + 1]);
            gallery.setSelection(navigator.position + 1, false);
        }
    }
}
