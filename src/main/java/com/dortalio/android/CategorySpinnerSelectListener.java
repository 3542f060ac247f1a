/*
 * Records the spinner position in the activity's selectedIndex without filtering anything; the
 * filter is applied only when CategoryFilterClickListener handles a click.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.AdapterView;

class CategorySpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    final CouponGridViewActivity activity;

    CategorySpinnerSelectListener(CouponGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
    }

    /**
     * When nothing is selected, the previous index is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
