package com.dortalio.android;

import android.content.DialogInterface;

class DialogItemClickListener implements DialogInterface.OnClickListener
{
    final BillerFrequencyClickListener holder;

    DialogItemClickListener(BillerFrequencyClickListener mbillerfrequencyclicklistener)
    {
        super();
        holder = mbillerfrequencyclicklistener;
    }

    /**
     * which indexes holder.list, so that list must follow the dialog's item order.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        holder.activity.billFrequencyField.setText((String) holder.list.get(which));
        dialog.dismiss();
    }
}
