/*
 * Handles a tap on the third Trends tab. It highlights this tab, greys the others, then reloads
 * the graph for type 3 using the first service and the first provider, or shows a toast when no
 * providers are loaded.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.Toast;

class TrendsTab3ClickListener implements View.OnClickListener {
    TrendsTab3ClickListener(final Trends trends) {
        super();
        this.trends = trends;
    }

    final Trends trends;

    @Override
    public void onClick(final View arg0) {
        this.trends.tabType = 3;
        this.trends.tabOne.setTextColor(this.trends.getResources().getColor(
                R.color.black));
        this.trends.tabOne.setBackgroundResource(R.color.grey_silver);
        this.trends.tabTwo.setTextColor(this.trends.getResources().getColor(
                R.color.black));
        this.trends.tabTwo.setBackgroundResource(R.color.grey_silver);
        this.trends.tabThree.setTextColor(this.trends.getResources().getColor(
                R.color.white));
        this.trends.tabThree.setBackgroundResource(R.color.light_yellow);

        // Only providerIds is checked for emptiness, but serviceIds.get(0) is also read. For
        // example, with serviceIds ["5"] and providerIds ["9"] the params become "3", "-3", the
        // user id, "5" and "9".
        if (this.trends.providerIds.size() != 0) {
            this.trends.requestParams[0] = this.trends.tabType + "";
            this.trends.requestParams[1] = "-3";
            this.trends.requestParams[2] = AppUtils.getUserId(this.trends.context);
            this.trends.requestParams[3] = this.trends.serviceIds.get(0);
            this.trends.requestParams[4] = this.trends.providerIds.get(0);

            this.trends.loadGraphPage();
        } else {
            // As with tab 2, the highlight and tabType 3 remain even though no graph is loaded.
            Toast.makeText(this.trends.context,
                    "Unable to fetch Operators at the moment. Please try again later.",
                    Toast.LENGTH_LONG)
                    .show();

        }

    }

}
