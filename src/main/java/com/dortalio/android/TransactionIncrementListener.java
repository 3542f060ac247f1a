package com.dortalio.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plus button of the TransactionDetails day picker, which raises days by 1 and relabels dayText.
 * Its cap is 10, while the minus button's floor is 1.
 */
class TransactionIncrementListener implements android.view.View.OnClickListener
{
    final TransactionDetails details;
    final ImageView decreaseButton;
    final ImageView increaseButton;
    final TextView dayText;

    TransactionIncrementListener(TransactionDetails mtransactiondetails, ImageView imageview, ImageView imageview1, TextView textview)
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
        // Both buttons are re-enabled first; at 10 or more the value stays and only this button is
        // disabled. Going from 1 shows "2 Days".
        if (details.days >= 10)
        {
            increaseButton.setClickable(false);
        } else
        {
            TransactionDetails transactiondetails = details;
            transactiondetails.days = 1 + transactiondetails.days;
            dayText.setText((new StringBuilder()).append(details.days).append(details.days != 1 ? " Days" : " Day").toString());
        }
    }
}
