/*
 * On a delete key, hides the view-plans link and clears the operator field once the trimmed mobile
 * number is shorter than five characters.
 */
package com.dortalio.android.fragment;

import android.view.KeyEvent;
import android.view.View;

class CardNumberKeyListener implements View.OnKeyListener {
    final RechargeFragment3 fragment;

    CardNumberKeyListener(RechargeFragment3 fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (fragment.mobileInput.getText().toString().trim().length() < 5) {
                fragment.viewPlansLink.setVisibility(View.GONE);
                fragment.operatorInput.setText("");
            }
        }
        // Returning false leaves the key unconsumed, so the deletion itself still happens.
        return false;
    }
}
