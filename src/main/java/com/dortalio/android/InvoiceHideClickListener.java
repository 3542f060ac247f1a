/*
 * Hides whichever view was clicked by setting it to GONE, so it stops taking layout space.
 */
package com.dortalio.android;

import android.view.View;

class InvoiceHideClickListener implements View.OnClickListener{

    final DueBillInvoiceActivity activity;

    InvoiceHideClickListener(DueBillInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
