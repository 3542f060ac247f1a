/*
 * Handles a tap on the first Trends tab. It highlights that tab with white text on light yellow,
 * greys the other two, then fills the shared request parameters and reloads the graph.
 */
package com.dortalio.android;

import android.view.View;

class TrendsTab1ClickListener implements View.OnClickListener {
    TrendsTab1ClickListener(final Trends trends) {
        super();
        this.trends = trends;
    }

    final Trends trends;

    @Override
    public void onClick(final View arg0) {
        this.trends.tabType = 1;
        this.trends.tabOne.setTextColor(this.trends.getResources().getColor(
                R.color.white));
        this.trends.tabOne.setBackgroundResource(R.color.light_yellow);
        this.trends.tabTwo.setTextColor(this.trends.getResources().getColor(
                R.color.black));
        this.trends.tabTwo.setBackgroundResource(R.color.grey_silver);

        this.trends.tabThree.setTextColor(this.trends.getResources().getColor(
                R.color.black));
        this.trends.tabThree.setBackgroundResource(R.color.grey_silver);

        // requestParams needs at least five slots. Tab 1 sends type "1", a fixed "-3", the user
        // id, and "0" for both service and provider, so it never reads the service or provider
        // lists.
        this.trends.requestParams[0] = this.trends.tabType + "";
        this.trends.requestParams[1] = "-3";
        this.trends.requestParams[2] = AppUtils.getUserId(this.trends.context);
        this.trends.requestParams[3] = "0";
        this.trends.requestParams[4] = "0";
        this.trends.loadGraphPage();
    }

}
