/*
 * Smoothly scrolls the fragment's scrollView to emailField's position, truncating its float X and
 * Y to ints; runs later via post.
 */
package com.dortalio.android.fragment;

class ScrollRunnable2 implements Runnable {
    final ScrollOnInputWatcher watcher;

    ScrollRunnable2(ScrollOnInputWatcher inputWatcher) {
        this.watcher = inputWatcher;
    }

    @Override
    public void run() {
        this.watcher.fragment.scrollView.smoothScrollTo((int) this.watcher.fragment.emailField.getX(), (int) this.watcher.fragment.emailField.getY());
    }
}
