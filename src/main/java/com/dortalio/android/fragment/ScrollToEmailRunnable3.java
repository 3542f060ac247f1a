package com.dortalio.android.fragment;

class ScrollToEmailRunnable3 implements Runnable {
    private final AmountWatcher2 watcher;

    ScrollToEmailRunnable3(AmountWatcher2 watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        // Scrolls to the email field's position, which is relative to its parent.
        watcher.fragment.scrollView.smoothScrollTo((int) watcher.fragment.emailField.getX(),
                (int) watcher.fragment.emailField.getY());
    }
}
