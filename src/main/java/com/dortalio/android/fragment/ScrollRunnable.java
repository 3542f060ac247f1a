package com.dortalio.android.fragment;

class ScrollRunnable implements Runnable {

    ScrollRunnable(NumberTextWatcher numberTextWatcher) {
        owner = numberTextWatcher;
    }

    public void run() {
        // Scrolls so the email field's position becomes the scroll offset. Float coordinates are
        // truncated to whole pixels.
        owner.owner.scrollView.smoothScrollTo((int) owner.owner.emailField.getX(), (int) owner.owner.emailField.getY());
    }

    final NumberTextWatcher owner;

}
