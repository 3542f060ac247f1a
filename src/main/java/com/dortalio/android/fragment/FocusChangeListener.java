package com.dortalio.android.fragment;

import android.view.View;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {

    FocusChangeListener(DthFragment dthFragment) {
        owner = dthFragment;
    }

    public void onFocusChange(View view, boolean flag) {
        // The email is restored only when the view gains focus and a click has already set
        // pending.
        if (flag && view.hasFocus()) {
            if (owner.pending)
                owner.rechargeFragment.restoreEmail();
        }
    }

    final DthFragment owner;

}
