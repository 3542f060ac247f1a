/*
 * Opens the system image picker when the gallery item at position 8 is tapped; taps on any other
 * position do nothing.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryActivity activity;

    GalleryItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if(position == 8) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 100 identifies the picker's result when it returns to
            // GalleryActivity.onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
    }
}
