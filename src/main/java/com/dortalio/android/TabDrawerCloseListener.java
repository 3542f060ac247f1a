/*
 * Drawer-close callback for TabActivity; its handler is empty, so closing the drawer triggers
 * nothing.
 */
package com.dortalio.android;

import android.widget.SlidingDrawer;

class TabDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
{
    final TabActivity activity;

    TabDrawerCloseListener(TabActivity modelActivity)
    {
        super();
        activity = modelActivity;
    }

    @Override
    public void onDrawerClosed()
    {
    }
}
