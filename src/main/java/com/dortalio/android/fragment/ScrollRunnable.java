package com.dortalio.android.fragment;

class ScrollRunnable implements Runnable {

    ScrollRunnable(NumberTextWatcher numberTextWatcher) {
        owner = numberTextWatcher;
    }

    public void run() {
        // Scrolls so the next input's position becomes the scroll offset. Float coordinates are
        // truncated to whole pixels.
        owner.owner.scrollView.smoothScrollTo((int) owner.owner.nextInput.getX(), (int) owner.owner.nextInput.getY());
    }

    final NumberTextWatcher owner;

}
