/*
 * Reacts to the radio group's selection. Picking the postpaid button logs an analytics event,
 * starts TabActivity with two tab-number extras and finishes the current activity.
 */
package com.dortalio.android.fragment;

import android.content.Intent;
import android.widget.RadioGroup;

import com.flurry.android.FlurryAgent;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;

class PostpaidSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final RechargeFragment3 fragment;

    PostpaidSelectionListener(RechargeFragment3 fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only radioPostpaid acts; every other checked id returns without doing anything.
        switch (i) {
            default:
                return;

            case R.id.radioPostpaid:
                FlurryAgent.logEvent("Pay Bills - Mobile");
                Intent intent = new Intent(fragment.getActivity(), TabActivity.class);
                intent.putExtra("intabno", 2);
                intent.putExtra("outtabno", 1);
                fragment.startActivity(intent);
                // Finishing the hosting activity means back does not return to this screen after
                // the switch.
                fragment.getActivity().finish();
                return;
        }
    }
}
