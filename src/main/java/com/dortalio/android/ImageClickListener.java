package com.dortalio.android;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the large preview of slot 8 opens the image picker, like a tap on its thumbnail
 * (GalleryItemClickListener); the result returns with request code 100.
 */
class ImageClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    ImageClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.selectedPosition == 8) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 100);
        }
    }
}
