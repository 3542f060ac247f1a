package com.dortalio.android.fragment;

import android.view.View;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {

    FocusChangeListener(DthFragment dthFragment) {
        owner = dthFragment;
    }

    public void onFocusChange(View view, boolean flag) {
        // The operator menu is toggled only when the view gains focus and a click has already set
        // visibleHintShown.
        if (flag && view.hasFocus()) {
            if (owner.visibleHintShown)
                owner.slidingMenu.toggle();
        }
    }

    final DthFragment owner;

}
