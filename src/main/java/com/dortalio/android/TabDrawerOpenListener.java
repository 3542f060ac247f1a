/*
 * Drawer-open callback for TabActivity; its handler is empty, so opening the drawer triggers
 * nothing.
 */
package com.dortalio.android;

import android.widget.SlidingDrawer;

class TabDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
{
    final TabActivity activity;

    TabDrawerOpenListener(TabActivity modelActivity)
    {
        super();
        activity = modelActivity;
    }

    @Override
    public void onDrawerOpened()
    {
    }
}
