/*
 * Passes a click straight to the feedback activity's openMarketPage and adds no behaviour of its
 * own.
 */
package com.dortalio.android;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMarketPage();
    }
}
