package com.dortalio.android.fragment;

/**
 * Posted by the amount watcher onto the scroll view's queue. It smooth-scrolls to the email
 * field's x and y position within its parent.
 */
class ScrollToEmailRunnable2 implements Runnable {
    final AutoAdvanceWatcher watcher;

    ScrollToEmailRunnable2(AutoAdvanceWatcher autoadvancewatcher) {
        watcher = autoadvancewatcher;
    }

    public void run() {
        watcher.fragment.scrollView.smoothScrollTo((int)watcher.fragment.emailField.getX(), (int)watcher.fragment.emailField.getY());
    }
}
