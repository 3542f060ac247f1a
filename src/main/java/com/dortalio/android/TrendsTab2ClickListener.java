/*
 * Handles a tap on the second Trends tab. It highlights this tab and greys the others, then
 * reloads the graph for type 2 and the first service, or shows a toast if no services are loaded.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class TrendsTab2ClickListener implements View.OnClickListener {
    TrendsTab2ClickListener(final Trends trends) {
        super();
        this.trends = trends;
    }

    final Trends trends;

    @Override
    public void onClick(final View arg0) {
        this.trends.tabType = 2;
        this.trends.tabOne.setTextColor(this.trends.getResources().getColor(
                R.color.black));
        this.trends.tabOne.setBackgroundResource(R.color.grey_silver);
        this.trends.tabTwo.setTextColor(this.trends.getResources().getColor(
                R.color.white));
        this.trends.tabTwo.setBackgroundResource(R.color.light_yellow);

        this.trends.tabThree.setTextColor(this.trends.getResources().getColor(
                R.color.black));
        this.trends.tabThree.setBackgroundResource(R.color.grey_silver);

        // Only serviceNames is checked for emptiness, while the first entry of serviceIds supplies
        // slot 3. The provider slot stays "0".
        if (this.trends.serviceNames.size() != 0) {

            this.trends.requestParams[0] = this.trends.tabType + "";
            this.trends.requestParams[1] = "-3";
            this.trends.requestParams[2] = AppUtils.getUserId(this.trends.context);
            this.trends.requestParams[3] = this.trends.serviceIds.get(0);
            this.trends.requestParams[4] = "0";
            this.trends.loadGraphPage();
        } else {
            // On this path tabType is already 2 and the tab is already highlighted, but
            // requestParams keep their earlier values and no graph load happens.
            Toast.makeText(this.trends.context,
                    "Unable to fetch types at the moment. Please try again later.",
                    Toast.LENGTH_LONG).show();

        }

    }

}
