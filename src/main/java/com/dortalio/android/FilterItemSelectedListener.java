/*
 * Spinner selection handler for TransactionFilterActivity that marks filtering as on and, on the
 * operator tab, loads operators for the chosen service type.
 */
package com.dortalio.android;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class FilterItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
    final TransactionFilterActivity activity;

    FilterItemSelectedListener(TransactionFilterActivity mtransactionfilteractivity)
    {
        super();
        activity = mtransactionfilteractivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        activity.filterEnabled = true;
        // The position indexes serviceTypeIds, so that list must match the spinner's item order;
        // the user id goes first in the task arguments.
        String args[] = {
            AppUtils.getUserId(activity.context), activity.serviceTypeIds.get(position)
        };
        // Other tab types only set filterEnabled.
        if (activity.tabType == 3)
        {
            (activity.new OperatorsTask()).execute(args);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview)
    {
    }
}
