/*
 * Handles the prepaid/postpaid group in DataCardFragment, and only checking the postpaid button
 * acts. That logs an analytics event, starts TabActivity with intabno 2 and outtabno 4, and
 * finishes the current activity. Any other checked id is ignored.
 */
package com.dortalio.android.fragment;

import android.content.Intent;
import android.widget.RadioGroup;

import com.dortalio.android.R;
import com.dortalio.android.TabActivity;

class RadioTypeListener implements RadioGroup.OnCheckedChangeListener {
    private final DataCardFragment fragment;

    RadioTypeListener(DataCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
          		public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioPostpaid:
                com.flurry.android.FlurryAgent.logEvent("Pay Bills - Data Card");
                Intent intent = new Intent(fragment.getActivity(), TabActivity.class);
                intent.putExtra("intabno", 2);
                intent.putExtra("outtabno", 4);
                fragment.startActivity(intent);
                fragment.getActivity().finish();
                break;
        }
    }
}
