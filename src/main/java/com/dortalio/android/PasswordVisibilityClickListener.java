/*
 * Switches the input type of the login password field on each tap, alternating by the parity of
 * the activity's status counter.
 */
package com.dortalio.android;

import android.text.InputType;
import android.view.View;

class PasswordVisibilityClickListener implements View.OnClickListener {

    final LoginActivity activity;

    PasswordVisibilityClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int l = activity.etPassword.getText().length();
        // An empty field is left alone, and the counter is not advanced.
        if (l > 0) {
            activity.status++;
            // Even counts set only the password variation flag; odd counts set the text class
            // together with that flag.
            if (activity.status % 2 == 0) {
                activity.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The cursor is placed after the last character, at index l.
                activity.etPassword.setSelection(l);
            } else {
                activity.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                activity.etPassword.setSelection(l);
            }
        }
    }
}
