/*
 * Touch handler that starts the sliding drawer's close animation on every touch event and returns
 * false, leaving the event unconsumed for the touched view.
 */
package com.dortalio.android;

import android.view.MotionEvent;
import android.view.View;

class TabTouchCloseDrawerListener implements android.view.View.OnTouchListener
{
    final TabActivity activity;

    TabTouchCloseDrawerListener(TabActivity modelActivity)
    {
        super();
        activity = modelActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.slidingDrawer.animateClose();
        return false;
    }
}
