/*
 * Confirm button of a yes/no checkbox dialog in SetReminderActivity. At least one box must be
 * ticked; otherwise the error text is shown and the dialog stays open. The activity's mailMode
 * decides which flag pair and which pair of views the choice drives: the mail settings or the
 * second (mobile) settings.
 */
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

    @Override
    public void onClick(View v)
    {
        // Both boxes may be ticked at once; then both flags are true and both views below are
        // shown.
        if (yesBox.isChecked() || noBox.isChecked())
        {
            errorText.setVisibility(View.GONE);
            // Each flag drives one view: the enabled flag shows or hides the main text, and the
            // disabled flag shows or hides the add-more text.
            if (!activity.mailMode)
            {
                activity.secondEnabledFlag = yesBox.isChecked();
                activity.secondDisabledFlag = noBox.isChecked();
                if (!activity.secondEnabledFlag)
                {
                    // View.GONE frees the space.
                    activity.mobileText.setVisibility(View.GONE);
                } else
                {
                    activity.mobileText.setVisibility(View.VISIBLE);
                }
                if (!activity.secondDisabledFlag)
                {
                    activity.addMoreMobileText.setVisibility(View.GONE);
                } else
                {
                    activity.addMoreMobileText.setVisibility(View.VISIBLE);
                }
            } else
            {
                activity.enabledFlag = yesBox.isChecked();
                activity.disabledFlag = noBox.isChecked();
                if (!activity.enabledFlag)
                {
                    activity.mailText.setVisibility(View.GONE);
                } else
                {
                    activity.mailText.setVisibility(View.VISIBLE);
                }
                if (!activity.disabledFlag)
                {
                    activity.addMoreMailText.setVisibility(View.GONE);
                } else
                {
                    activity.addMoreMailText.setVisibility(View.VISIBLE);
                }
            }
            // The dialog closes only on this valid path, and the error text was hidden first so an
            // earlier error does not linger.
            dialog.dismiss();
            return;
        } else
        {
            errorText.setVisibility(View.VISIBLE);
            return;
        }
    }
}
