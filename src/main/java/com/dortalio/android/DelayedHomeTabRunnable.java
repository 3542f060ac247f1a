/*
 * Selects a home drawer item after a 300 ms pause, calling onDrawerItemSelected with the stored
 * position on whichever thread runs it.
 */
package com.dortalio.android;

import java.util.concurrent.TimeUnit;

class DelayedHomeTabRunnable implements Runnable {

    final HomeActivity.HomeTabSelector tabHandler;
    final int position;

    DelayedHomeTabRunnable(HomeActivity.HomeTabSelector tabHandler, int position) {
        this.tabHandler = tabHandler;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks the running thread; if it is interrupted, the stack trace is
            // printed and no item is selected.
            TimeUnit.MILLISECONDS.sleep(300);
            tabHandler.homeActivity.onDrawerItemSelected(position);
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
