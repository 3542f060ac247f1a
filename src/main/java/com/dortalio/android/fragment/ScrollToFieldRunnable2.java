/*
 * Smoothly scrolls the fragment's scroll view to the email field's position, but only while that
 * field is visible.
 */
package com.dortalio.android.fragment;

import android.view.View;

class ScrollToFieldRunnable2 implements Runnable {
    final ScrollOnTextChangeWatcher parent;

    ScrollToFieldRunnable2(ScrollOnTextChangeWatcher parent) {
        this.parent = parent;
    }

    public void run() {
        // A hidden or gone field is skipped, so the view does not scroll to it.
        if (parent.fragment.emailInput.getVisibility() == View.VISIBLE) {
            parent.fragment.scrollView.smoothScrollTo((int) parent.fragment.emailInput.getX(), (int) parent.fragment.emailInput.getY());
        }
    }
}
