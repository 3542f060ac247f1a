/*
 * Minus button of the TransactionDetails day picker, which lowers days by 1 and relabels dayText.
 * Its floor is 1, while the plus button's cap is 10.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TransactionDecrementListener implements android.view.View.OnClickListener
{
    final TransactionDetails details;
    final ImageView decreaseButton;
    final ImageView increaseButton;
    final TextView dayText;

    TransactionDecrementListener(TransactionDetails mtransactiondetails, ImageView imageview, ImageView imageview1, TextView textview)
    {
        super();
        details = mtransactiondetails;
        decreaseButton = imageview;
        increaseButton = imageview1;
        dayText = textview;
    }

    @Override
    public void onClick(View v)
    {
        decreaseButton.setClickable(true);
        increaseButton.setClickable(true);
        // Both buttons are re-enabled first; at 1 or below the value stays and only this button is
        // disabled. Going from 2 shows "1 Day".
        if (details.days <= 1)
        {
            decreaseButton.setClickable(false);
        } else
        {
            TransactionDetails transactiondetails = details;
            transactiondetails.days = transactiondetails.days - 1;
            dayText.setText((new StringBuilder()).append(details.days).append(details.days != 1 ? " Days" : " Day").toString());
        }
    }
}
