/*
 * Handles the recharge type radio group: checking radioPrepaid logs a Flurry event, opens
 * RechActivity with extras intabno 1 and outtabno 3, and finishes the current activity; any other
 * id is ignored.
 */
package com.dortalio.android.fragment;

import android.content.Intent;
import android.widget.RadioGroup;

import com.flurry.android.FlurryAgent;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;

class RechargeTypeListener implements RadioGroup.OnCheckedChangeListener {
    final RechargeFragment5 fragment;

    RechargeTypeListener(RechargeFragment5 dfragment) {
        this.fragment = dfragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Intent intent;
        switch (checkedId) {
            case R.id.radioPrepaid:
                FlurryAgent.logEvent("Recharge - Data Card");
                intent = new Intent(this.fragment.getActivity(), RechActivity.class);
                intent.putExtra("intabno", 1);
                intent.putExtra("outtabno", 3);
                this.fragment.startActivity(intent);
                // Finishing the host activity keeps it off the back stack, so Back from
                // RechActivity does not return to this screen.
                this.fragment.getActivity().finish();
                return;
            default:
                return;
        }
    }
}
