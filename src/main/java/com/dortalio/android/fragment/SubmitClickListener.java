/*
 * Forwards every click on the attached view to the fragment's pickContact method.
 */
package com.dortalio.android.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RechargeFragment3 fragment;

    SubmitClickListener(RechargeFragment3 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.pickContact();
    }
}
