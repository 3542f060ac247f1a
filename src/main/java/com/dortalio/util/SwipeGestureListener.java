/*
 * Converts a fling on the attached view into one of four direction callbacks that subclasses
 * override. onTouch feeds each event to a GestureDetector whose inner listener measures the fling.
 * The dominant axis decides between horizontal and vertical, and both distance and speed must
 * exceed 100 before a callback fires.
 */
package com.dortalio.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener implements android.view.View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public SwipeGestureListener() {
        // The detector is built once and reused for every touch on the view.
        this.gestureDetector = new GestureDetector(new FlingListener());
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    private final class FlingListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The distance threshold is in pixels between the first and last events; the velocity
         * threshold is in pixels per second.
         */
        private static final int SWIPE_THRESHOLD = 100;

        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true here keeps the detector tracking the gesture, so onFling can be
            // reported.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {

                float yDiff =  e2.getY() - e1.getY();
                float xDiff =  e2.getX() - e1.getX();
                // For example, a move of 150 px right and 40 px up at 300 px/s calls onSwipeRight.
                // Equal magnitudes are treated as vertical.
                if (Math.abs(xDiff) > Math.abs(yDiff)) {
                    if (Math.abs(xDiff) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (xDiff > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(yDiff) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (yDiff > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }

    }
}
