/*
 * Links the home navigation drawer to the action bar. The title switches between the app title
 * while the drawer is open and the current screen title while it is closed, the options menu is
 * rebuilt on each change, and each slide step is forwarded to the activity's content scaling.
 */
package com.dortalio.android;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.FrameLayout;

class HomeDrawerToggle extends ActionBarDrawerToggle {

    final HomeActivity activity;

    float startOffset = 0.0f;
    float endOffset = 1.0f;
    FrameLayout contentFrame;

    /**
     * The HomeActivity is kept for its fields and methods, while activity1 is what the base toggle
     * is built with; findViewById needs the activity's layout already set, or contentFrame is
     * null.
     */
    HomeDrawerToggle(HomeActivity activity, Activity activity1, DrawerLayout layout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity1, layout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
        contentFrame = (FrameLayout) activity.findViewById(R.id.content_frame);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.getSupportActionBar().setTitle(this.activity.appTitle);
        activity.invalidateOptionsMenu(); //create a call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        float scaleFactor = 1.0f - (1.0f - 0.95f) * slideOffset;
        // The activity receives the raw offset, 0 when the drawer is closed and 1 when it is fully
        // open, before the base class updates the drawer indicator.
        activity.animateContentScale(slideOffset);

        super.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.getSupportActionBar().setTitle(activity.currentTitle);
        activity.invalidateOptionsMenu(); //create a call to onPrepareOptionsMenu()
    }
}
