package com.dortalio.android;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ReminderSettingsConfirmListener implements android.view.View.OnClickListener
{
    final SetReminderActivity activity;
    final Dialog dialog;
    final TextView errorText;
    final CheckBox noBox;
    final CheckBox yesBox;

    ReminderSettingsConfirmListener(SetReminderActivity msetreminderactivity, CheckBox checkbox, CheckBox checkbox1, TextView textview, Dialog dialog1)
    {
        super();
        activity = msetreminderactivity;
        yesBox = checkbox;
        noBox = checkbox1;
        errorText = textview;
        dialog = dialog1;
    }

    /**
     * At least one box must be checked; otherwise the error text is shown and the dialog stays
     * open.
     */
    @Override
    public void onClick(View v)
    {
        if (yesBox.isChecked() || noBox.isChecked())
        {
            errorText.setVisibility(8);
            // mailMode picks whether the boxes drive the mobile pair or the mail pair. Both boxes
            // may be checked, and each one controls its own text.
            if (!activity.mailMode)
            {
                activity.secondEnabledFlag = yesBox.isChecked();
                activity.secondDisabledFlag = noBox.isChecked();
                if (!activity.secondEnabledFlag)
                {
                    // 8 is View.GONE, which frees the space; 0 is View.VISIBLE.
                    activity.mobileText.setVisibility(8);
                } else
                {
                    activity.mobileText.setVisibility(0);
                }
                if (!activity.secondDisabledFlag)
                {
                    activity.addMoreMobileText.setVisibility(8);
                } else
                {
                    activity.addMoreMobileText.setVisibility(0);
                }
            } else
            {
                activity.enabledFlag = yesBox.isChecked();
                activity.disabledFlag = noBox.isChecked();
                if (!activity.enabledFlag)
                {
                    activity.mailText.setVisibility(8);
                } else
                {
                    activity.mailText.setVisibility(0);
                }
                if (!activity.disabledFlag)
                {
                    activity.addMoreMailText.setVisibility(8);
                } else
                {
                    activity.addMoreMailText.setVisibility(0);
                }
            }
            dialog.dismiss();
            return;
        } else
        {
            errorText.setVisibility(0);
            return;
        }
    }
}
