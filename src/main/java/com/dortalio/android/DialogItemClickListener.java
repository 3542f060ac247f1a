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
     * which indexes holder.list, so that list must follow the dialog's item order; the stored
     * value is one-based, so item 0 gives 1.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        holder.activity.mailSelected.setText(holder.list.get(which));
        holder.activity.oneToFourSelected = which + 1;
        dialog.dismiss();
    }
}
