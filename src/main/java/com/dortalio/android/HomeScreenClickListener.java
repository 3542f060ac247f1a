/*
 * Leaves the custom home screen for HomeActivity on any click; finish removes this screen, so Back
 * from HomeActivity does not return to it.
 */
package com.dortalio.android;

import android.content.Intent;
import android.view.View;

class HomeScreenClickListener implements View.OnClickListener {

    final CustomHomeScreen screen;

    HomeScreenClickListener(CustomHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(screen.context, HomeActivity.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
