package com.dortalio.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the loan partner's site, the address shown in wwwText, in the browser.
 */
class ApplyClickListener implements View.OnClickListener {

    final PersonalLoan activity;

    ApplyClickListener(PersonalLoan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.wwwView.getText().toString()));
        activity.startActivity(intent);
    }
}
